/*
 * A presenter that loads an exam group's comment progress in one request and posts the finish
 * call, reporting the results to a CommentView. There is no paging: a load-more ends loading at
 * once with no request, and a successful load also marks loading as ended.
 */
package com.alnevel.library.read.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.StartCorrectCommentEntity;

import ac.ApiClient;
import bc.RequestTags;
import pairs.CommentView;
import paging.PagedAdapter;
import zb.NetworkResultCallback;

/** The comment progress of an old marking task by topic, and finishing its marking. */
public class StartCorrectCommentPresenterImpl extends MVPresenterImpl<CommentView> {
    public StartCorrectCommentPresenterImpl(CommentView view) {
        super(view);
    }

    /** flag 0 loads the progress afresh; 1 asks for more, and it comes whole. */
    public void loadCommentProgress(String examGroupId, int flag) {
        // Any nonzero flag is treated as load-more, not only 1.
        if (flag != 0) {
            mView.onLoadMoreState(PagedAdapter.LOAD_END);
            return;
        }
        String url = "teacher/marking/progress/" + examGroupId;
        request(url, ApiClient.getInstance().getApi().getStartCorrectCommentData(examGroupId),
                new NetworkResultCallback<StartCorrectCommentEntity>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(StartCorrectCommentEntity data) {
                        // A null mView means the view has gone, so the response is dropped.
                        if (mView == null) {
                            return;
                        }
                        // A null body and an empty process list are handled alike. The old rows
                        // are cleared before the empty state is shown, so stale rows do not remain
                        // behind it.
                        if (data == null || data.getProcess().isEmpty()) {
                            mView.onClearData();
                            mView.onDataEmpty();
                            return;
                        }
                        mView.onChangeRootUI("StatusLayout:Success");
                        mView.onDataSuccess(data);
                        mView.onLoadMoreState(PagedAdapter.LOAD_END);
                    }
                });
    }

    /**
     * Posts the finish request for the whole exam group. onComplete is called only from onSuccess.
     */
    public void finishComment(String examGroupId) {
        String url = "teacher/marking/finish/" + examGroupId;
        request(url, ApiClient.getInstance().getApi().getFinished(examGroupId),
                new NetworkResultCallback<String>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(String data) {
                        if (mView != null) {
                            mView.onComplete();
                        }
                    }
                });
    }
}
