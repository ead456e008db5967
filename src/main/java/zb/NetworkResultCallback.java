/*
 * Sits between an RxJava request and a view: each answer arrives in onNext as a BaseEntity, and
 * only a code of exactly 200 is unwrapped; everything else becomes an ApiException. Any failure
 * reaches onNetWorkError with either its server code or -1. RxJava ends a stream with onError or
 * onComplete, and both of them finish in onNetWorkComplete, which hides the view's progress. The
 * bug-log body given at construction is shared by every failure of this callback, and each failure
 * overwrites its code and message before it is posted.
 */
package zb;

import com.alnevel.library.bridge.core.net.BugLogMsgBody;
import com.alnevel.library.net.entity.BaseEntity;

import ac.ApiClient;
import bc.RequestTags;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import mvp.BaseView;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import util.JsonUtil;
import util.ResUtils;

/**
 * Receives an API answer: code 200 hands its data to onSuccess; any other code, or a failed
 * request, goes to onNetWorkError, which tells the view, shows the message and writes the bug log.
 */
public abstract class NetworkResultCallback<T> extends DisposableObserver<BaseEntity<T>> {
    public static final int SUCCESS = 200;
    protected final BaseView<?> view;
    /**
     * When true, onStart switches the view's root to its loading state before the request runs.
     */
    protected final boolean showLoading;
    protected final BugLogMsgBody body;

    public NetworkResultCallback(BaseView<?> view, boolean showLoading, BugLogMsgBody body) {
        this.view = view;
        this.showLoading = showLoading;
        this.body = body;
    }

    public NetworkResultCallback(BaseView<?> view, BugLogMsgBody body) {
        this(view, false, body);
    }

    /**
     * Same as passing RequestTags.create(tag, null) as the bug-log body, with loading left off.
     */
    public NetworkResultCallback(BaseView<?> view, String tag) {
        this(view, false, RequestTags.create(tag, null));
    }

    protected abstract void onSuccess(T data);

    /** A refused or failed request. */
    public void onNetWorkError(Throwable e) {
        // Only an ApiException carries a server code; an IO or timeout failure reports -1, and the
        // toast then shows the fixed network-failure text instead of e.getMessage().
        int code = e instanceof ApiException ? ((ApiException) e).code : -1;
        if (view != null) {
            view.onLoadError(code);
        }
        ResUtils.showToast(e instanceof ApiException ? e.getMessage() : "网络连接失败，请稍后重试");
        writeBugLog(code, e.getMessage());
    }

    public void onNetWorkComplete() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.onChangeRootUI("StatusLayout:Loading");
        }
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (entity != null && entity.getCode() == SUCCESS) {
            onSuccess(entity.getData());
        } else {
            // Example: an entity with code 500 and a server message gives the view
            // onLoadError(500) and shows that message. A null entity gives code -1 with a fixed
            // text.
            onNetWorkError(new ApiException(entity == null ? -1 : entity.getCode(), entity == null ? "请求失败" : entity.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetWorkError(e);
        // The error goes to the view first and the progress is hidden afterwards; onComplete never
        // follows onError, so this is the only place a failed stream hides it.
        onNetWorkComplete();
    }

    @Override
    public void onComplete() {
        onNetWorkComplete();
    }

    private void writeBugLog(int code, String message) {
        if (body == null) {
            return;
        }
        body.setCode(code);
        body.setMessage(message);
        RequestBody log = RequestBody.create(JsonUtil.toJson(body), MediaType.parse("application/json; charset=utf-8"));
        // Posted on the io scheduler with empty handlers, so a failed log post is dropped and
        // never comes back into onNetWorkError.
        ApiClient.getInstance().getApi().writeBugLog(log).subscribeOn(Schedulers.io())
                .subscribe(x -> { }, x -> { });
    }

    /** The server refused the request: its code and message. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
