package com.alnevel.library.grade.subject.read.newx.impl;

import ae.ScoreView;

import com.alnevel.library.bridge.core.net.BugLogMsgBody;

import pd.ScoreResult;
import zb.NetworkResultCallback;

/**
 * Hands a scoring load's result to the screen with the request tag it was asked under and whether
 * the finished or the pending list was loaded.
 */
public class TaskResultCallback extends NetworkResultCallback<ScoreResult> {
    private final int code;
    private final int requestTag;
    /**
     * Not final: set after construction through setFinished, and false until then.
     */
    private boolean finished;

    public TaskResultCallback(ScoreView view, int code, int requestTag, BugLogMsgBody body) {
        super(view, body);
        this.code = code;
        this.requestTag = requestTag;
    }

    /**
     * Returns this so it can be chained straight onto the constructor.
     */
    public TaskResultCallback setFinished(boolean finished) {
        this.finished = finished;
        return this;
    }

    @Override
    protected void onSuccess(ScoreResult result) {
        // The code is set on the result before the view sees it.
        result.setResultCode(code);
        // No view means the screen is gone, and the result is dropped.
        if (view != null) {
            ((ScoreView) view).onScoreResult(result, requestTag, finished);
        }
    }
}
