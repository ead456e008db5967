package app.api;

import com.alnevel.library.net.entity.BaseEntity;

import io.reactivex.rxjava3.functions.Function;
import zb.NetworkResultCallback;

/** Passes a successful answer on as it is; a refused one (code other than 200) fails the request. */
public class ResultMapper<T extends BaseEntity<?>> implements Function<T, T> {
    @Override
    public T apply(T entity) {
        // Throwing inside an Rx map turns the answer into onError carrying the code and message.
        if (entity.getCode() != NetworkResultCallback.SUCCESS) {
            throw new NetworkResultCallback.ApiException(entity.getCode(), entity.getMsg());
        }
        return entity;
    }
}
