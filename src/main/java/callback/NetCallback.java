/*
 * Adapts an RxJava DisposableObserver into request callbacks: each Rx event is forwarded to a
 * matching onNetWork hook, so subclasses implement onNetWorkSuccess and override only the other
 * hooks they need. The constructor reads T from the subclass's generic superclass, so callers
 * create a concrete subclass.
 */
package callback;

import com.alnevel.library.bridge.core.net.BugLogMsgBody;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.observers.DisposableObserver;
import util.ResUtils;

/**
 * Receives a plain request's answer, read as T whole (as `new NetCallback<BaseEntity<X>>(body) {}`);
 * body says which request it is.
 */
public abstract class NetCallback<T> extends DisposableObserver<T> {
    public final BugLogMsgBody body;
    public final Type type;

    protected NetCallback(BugLogMsgBody body) {
        this.body = body;
        // For new NetCallback<BaseEntity<X>>(body){} this yields BaseEntity<X>; for a raw subclass
        // the superclass is a plain Class and the cast throws.
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onNetWorkSuccess(T entity);

    public void onNetWorkStart() {
    }

    public void onNetWorkError(Throwable e) {
        // By default every error shows the same toast; override to react differently.
        ResUtils.showToast("网络连接失败，请稍后重试");
    }

    public void onNetWorkComplete() {
    }

    @Override
    protected void onStart() {
        onNetWorkStart();
    }

    @Override
    public void onNext(T t) {
        onNetWorkSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onNetWorkError(e);
    }

    @Override
    public void onComplete() {
        onNetWorkComplete();
    }
}
