/*
 * Requests one page of a course's students through the shared conversion endpoint and passes the
 * untyped result to the view as JSON. The page's size decides both the status layout and paging.
 * No rows on page 1 shows the empty state. A full page of PAGE_SIZE calls nextPage and keeps
 * load-more, and a shorter page ends the list.
 */
package com.alnevel.library.user.impl;

import com.alnevel.library.bridge.MVPresenterImpl;

import java.util.List;

import ac.ApiClient;
import bc.RequestTags;
import contract.StudentView;
import paging.PagedAdapter;
import util.JsonUtil;
import zb.NetworkResultCallback;

/** Loads a course's students page by page through the course service. */
public class LiveStudentPresenterImpl extends MVPresenterImpl<StudentView<Object>> {
    public static final int PAGE_SIZE = 20;

    public LiveStudentPresenterImpl(StudentView<Object> view) {
        super(view);
    }

    /** type: 0 first load or retry, 1 refresh, 2 the next page. */
    public void loadStudents(String courseId, int pageNo, int type) {
        if (type == 0 && mView != null) {
            mView.onChangeRootUI("StatusLayout:Loading");
        }
        paramsMap.clear();
        paramsMap.put("path", "live/course/students?courseId=" + courseId + "&pageNo=" + pageNo + "&pageSize=" + PAGE_SIZE);
        String url = LiveCourseDetailPresenterImpl.URL;
        request(url, ApiClient.getInstance().getApi().getConvertData((String) paramsMap.get("path")),
                new NetworkResultCallback<Object>(mView, RequestTags.create(url, paramsMap)) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (mView == null) {
                            return;
                        }
                        // The result arrives untyped. Anything other than a List counts as zero
                        // rows, so on page 1 a non-list answer shows the empty state.
                        int size = data instanceof List ? ((List<?>) data).size() : 0;
                        if (size == 0 && pageNo == 1) {
                            mView.onChangeRootUI("StatusLayout:Empty");
                            mView.showEmpty();
                        } else {
                            mView.onChangeRootUI("StatusLayout:Success");
                            // The list is serialised to JSON for the view to read; the second
                            // argument is passed empty.
                            mView.onJsonLoaded(JsonUtil.toJson(data), "");
                            if (size == PAGE_SIZE) {
                                mView.nextPage();
                            }
                            mView.setLoadStatus(size == PAGE_SIZE ? PagedAdapter.LOAD_MORE : PagedAdapter.LOAD_END);
                        }
                        mView.finishLoading();
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        // A failure on a later page marks only the list footer and keeps the rows
                        // already shown. Failures on page 1, or any failure once the view is gone,
                        // go to the base callback's handling.
                        if (pageNo > 1 && mView != null) {
                            mView.showError(PagedAdapter.LOAD_ERROR);
                        } else {
                            super.onNetWorkError(e);
                        }
                    }
                });
    }
}
