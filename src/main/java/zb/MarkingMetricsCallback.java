package zb;

import com.alnevel.library.bridge.core.net.BugLogMsgBody;

import mvp.BaseView;

/** The answer to a marking-metrics load; requestCode tells the view which load it was. */
public abstract class MarkingMetricsCallback<T> extends NetworkResultCallback<T> {
    protected final int requestCode;

    /**
     * Built without the loading state; requestCode is only stored here for subclasses to read.
     */
    public MarkingMetricsCallback(BaseView<?> view, int requestCode, BugLogMsgBody body) {
        super(view, body);
        this.requestCode = requestCode;
    }
}
