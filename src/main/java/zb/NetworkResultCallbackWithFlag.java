package zb;

import com.alnevel.library.bridge.core.net.BugLogMsgBody;

import mvp.BaseView;

/** A NetworkResultCallback that carries a flag (such as a tab type) for the one who handles the result. */
public abstract class NetworkResultCallbackWithFlag<T> extends NetworkResultCallback<T> {
    protected final int flag;

    public NetworkResultCallbackWithFlag(BaseView<?> view, int flag, BugLogMsgBody body) {
        super(view, body);
        this.flag = flag;
    }

    public abstract void onResult(T data);

    /**
     * The data reaches onResult unchanged. Subclasses implement onResult and read flag themselves.
     */
    @Override
    protected void onSuccess(T data) {
        onResult(data);
    }
}
