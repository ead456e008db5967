/*
 * A presenter that pages through problem papers for a QuestionVolumeView, PAGE_SIZE at a time.
 * Each call resets the shared paramsMap to the current query and posts it. The reply is sorted
 * into empty, load-more-empty, page or end states from the page index and the row count. Searches
 * reuse the same path as a refresh from page 1.
 */
package com.alnevel.library.read.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.body.MarkingProblemBody;
import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;

import java.util.List;

import ac.ApiClient;
import bc.RequestTags;
import contract.QuestionVolumeView;
import zb.NetworkResultCallback;

/** The problem papers of an old marking task, page by page, or those of the students searched. */
public class StartCorrectQuestionVolumePresenterImpl extends MVPresenterImpl<QuestionVolumeView> {
    public static final int PAGE_SIZE = 10;
    static final String URL = "teacher/marking/problems";

    public StartCorrectQuestionVolumePresenterImpl(QuestionVolumeView view) {
        super(view);
    }

    /** type: 0 first load or retry, 1 refresh, 2 the next page. */
    public void requestQuestionVolumes(int pageIndex, int type, String examGroupId, String studentName) {
        if (type == 0) {
            // Refresh and next-page loads skip the full-screen loading state.
            mView.onChangeRootUI("StatusLayout:Loading");
        }
        // paramsMap is shared across calls, so it is cleared before the new query goes in. Its
        // contents feed the request tag.
        paramsMap.clear();
        paramsMap.put("examGroupId", examGroupId);
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("studentName", studentName);
        request(URL, ApiClient.getInstance().getApi().problemList(new MarkingProblemBody(examGroupId, pageIndex, PAGE_SIZE, studentName)),
                new NetworkResultCallback<List<StartCorrectQuestionVolumeEntity>>(mView, RequestTags.create(URL, paramsMap)) {
                    @Override
                    protected void onSuccess(List<StartCorrectQuestionVolumeEntity> data) {
                        if (mView == null) {
                            return;
                        }
                        mView.onChangeRootUI("StatusLayout:Success");
                        int size = data == null ? 0 : data.size();
                        // An empty reply means different things by page. On page 1 there are no
                        // papers at all. On a later page, the previous page was exactly full: for
                        // example, 20 papers give two full pages and an empty third.
                        if (size == 0 && pageIndex == 1) {
                            mView.showEmptyView();
                            return;
                        }
                        if (size == 0) {
                            mView.onLoadMoreEmpty(pageIndex);
                            return;
                        }
                        mView.onViewSuccess(data);
                        // A full page of 10 means more may follow, so the view is told to move to
                        // the next page. Fewer rows, for example 7, mark this as the last page.
                        if (size == PAGE_SIZE) {
                            mView.nextPage();
                            mView.onLoadMoreComplete();
                        } else {
                            mView.onLoadMoreEnd(pageIndex);
                        }
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.onChangeRootUI("StatusLayout:Success");
                        // An error on a later page stays inline as a load-more error. Page 1, or
                        // any index below 2, shows the full error view. The success state is set
                        // first either way, so the loading overlay is removed.
                        if (pageIndex > 1) {
                            mView.onLoadMoreError();
                        } else {
                            mView.showErrorView();
                        }
                    }
                });
    }

    /** The first page of the problem papers of the students whose name holds the text. */
    public void searchQuestionVolumes(String examGroupId, String studentName) {
        // Type 1 skips the loading overlay, and page 1 starts the filtered results from the top.
        requestQuestionVolumes(1, 1, examGroupId, studentName);
    }
}
