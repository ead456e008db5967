/*
 * The presenter behind an old marking task's progress screen, feeding a ProgressView. The two list
 * loaders, one per class and one per topic group, each make a single request. Each routes its rows
 * through show, which clears the view and picks the empty or success state before the rows are
 * passed on. The return and finish actions report success together with the list position the
 * caller passed in.
 */
package com.alnevel.library.read.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.SingleStartCorrectProgressEntity;

import java.util.List;

import ac.ApiClient;
import bc.RequestTags;
import pairs.ProgressView;
import paging.PagedAdapter;
import zb.NetworkResultCallback;

/**
 * My progress of an old marking task: by class (single) from the exam, or by topic (blend) from my
 * marking groups; returning a topic's task and finishing a class's marking.
 */
public class StartCorrectProgressPresenterImpl extends MVPresenterImpl<ProgressView> {
    /** The blend groups of all my classes. */
    static final String ALL_CLAZZES = "0";

    public StartCorrectProgressPresenterImpl(ProgressView view) {
        super(view);
    }

    /** flag 0 loads the list afresh; 1 asks for more, and these lists come whole. */
    public void loadSingleProgress(String examGroupId, int flag) {
        // Any nonzero flag ends loading immediately with no request, since these lists are never
        // paged.
        if (flag != 0) {
            mView.onLoadMoreState(PagedAdapter.LOAD_END);
            return;
        }
        String url = "teacher/marking/exam/" + examGroupId;
        request(url, ApiClient.getInstance().getApi().getSingleStartCorrectProgressEntity(examGroupId),
                new NetworkResultCallback<SingleStartCorrectProgressEntity>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(SingleStartCorrectProgressEntity data) {
                        // data is checked for null before getClazzes, so a null body reaches show
                        // as null and produces the empty state. When mView is null, the
                        // short-circuit skips show entirely.
                        if (mView != null && show(data == null ? null : data.getClazzes())) {
                            // This line runs only when show returned true, so data is non-null and
                            // its class list is non-empty here.
                            mView.onSingleProgressSuccess(data.getClazzes());
                            mView.onLoadMoreState(PagedAdapter.LOAD_END);
                        }
                    }
                });
    }

    public void loadBlendProgress(String examGroupId, int flag) {
        if (flag != 0) {
            mView.onLoadMoreState(PagedAdapter.LOAD_END);
            return;
        }
        // ALL_CLAZZES fills the class slot of both the path and the API call. For example, group
        // 42 gives teacher/marking/group/42/0.
        String url = "teacher/marking/group/" + examGroupId + "/" + ALL_CLAZZES;
        request(url, ApiClient.getInstance().getApi().getBlendStartCorrectProgressEntities(examGroupId, ALL_CLAZZES),
                new NetworkResultCallback<List<BlendStartCorrectProgressEntity>>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(List<BlendStartCorrectProgressEntity> data) {
                        if (mView != null && show(data)) {
                            mView.onBlendProgressSuccess(data);
                            mView.onLoadMoreState(PagedAdapter.LOAD_END);
                        }
                    }
                });
    }

    /** Clears the rows; false, with the empty state, when there are none to show. */
    private boolean show(List<?> rows) {
        // Clearing first means both the empty path and the success path start from no rows. On
        // success, the caller then supplies the new ones.
        mView.onClearData();
        if (rows == null || rows.isEmpty()) {
            mView.onDataEmpty();
            return false;
        }
        mView.onChangeRootUI("StatusLayout:Success");
        return true;
    }

    /** Gives the rest of a marking group's papers back. */
    public void returnTask(String examGroupId, String markingGroupId, int position) {
        String url = "teacher/marking/reject/" + examGroupId + "/" + markingGroupId;
        request(url, ApiClient.getInstance().getApi().getReject(examGroupId, markingGroupId),
                new NetworkResultCallback<String>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(String data) {
                        if (mView != null) {
                            // position is the caller's value returned unchanged. Nothing here
                            // checks it against the list.
                            mView.onReturnTaskSuccess(position);
                        }
                    }
                });
    }

    /** Finishes the marking of a class. */
    public void completeRead(String clazzId, String examGroupId, int position) {
        // The path has the exam group before the class, while getClazzFinished receives clazzId
        // first.
        String url = "teacher/marking/finish/" + examGroupId + "/" + clazzId;
        request(url, ApiClient.getInstance().getApi().getClazzFinished(clazzId, examGroupId),
                new NetworkResultCallback<Object>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (mView != null) {
                            mView.onFinishReadSuccess(position);
                        }
                    }
                });
    }
}
