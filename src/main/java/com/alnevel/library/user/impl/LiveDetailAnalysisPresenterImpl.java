/*
 * Fetches one page of attendance for a course and date through the course-detail presenter's
 * conversion endpoint and hands it to the view. The page's size drives paging: a full page calls
 * nextPage and offers load-more, and a short page ends the list. Errors split the same way: a
 * failure on a later page marks only the list's footer, while a failure on the first page switches
 * the whole status layout.
 */
package com.alnevel.library.user.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.LiveClazzAnalysisEntity;

import ac.ApiClient;
import bc.RequestTags;
import contract.AnalysisView;
import paging.PagedAdapter;
import zb.NetworkResultCallback;

/** Loads the attendance of a course on a date, page by page, through the course service. */
public class LiveDetailAnalysisPresenterImpl extends MVPresenterImpl<AnalysisView<Object>> {
    public static final int PAGE_SIZE = 20;

    public LiveDetailAnalysisPresenterImpl(AnalysisView<Object> view) {
        super(view);
    }

    /** type: 0 first load or retry, 1 refresh, 2 the next page. */
    public void loadAnalysis(String courseId, String date, int pageNo, int type) {
        paramsMap.clear();
        // pageNo 3 asks for rows 41 to 60, since each page holds PAGE_SIZE 20 rows.
        paramsMap.put("path", "live/course/attendance?courseId=" + courseId + "&date=" + date + "&pageNo=" + pageNo + "&pageSize=" + PAGE_SIZE);
        String url = LiveCourseDetailPresenterImpl.URL;
        request(url, ApiClient.getInstance().getApi().getLiveCourseAnalysis((String) paramsMap.get("path")),
                new NetworkResultCallback<LiveClazzAnalysisEntity>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(LiveClazzAnalysisEntity data) {
                        if (mView == null) {
                            return;
                        }
                        int size = data == null ? 0 : data.getList().size();
                        // The empty state is shown only on the first page. An empty list on a
                        // later page falls through, adds nothing and ends the list with LOAD_END.
                        if (size == 0 && pageNo == 1) {
                            mView.showStatus("StatusLayout:Empty");
                        } else {
                            mView.showData(data.getList());
                            // Exactly 20 rows is taken to mean more may follow, so nextPage is
                            // called and the footer becomes LOAD_MORE; 19 rows or fewer set
                            // LOAD_END.
                            if (size == PAGE_SIZE) {
                                mView.nextPage();
                            }
                            mView.setLoadStatus(size == PAGE_SIZE ? PagedAdapter.LOAD_MORE : PagedAdapter.LOAD_END);
                        }
                        mView.finishLoading();
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        if (pageNo > 1) {
                            mView.showError(PagedAdapter.LOAD_ERROR);
                        } else {
                            mView.showStatus("StatusLayout:Error");
                        }
                    }
                });
    }
}
