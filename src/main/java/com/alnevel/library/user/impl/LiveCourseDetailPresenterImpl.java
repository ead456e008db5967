/*
 * Sends two requests per load for a course, both through the same conversion endpoint. The first
 * fetches the chapter list, whose result drives the view's status layout and list. The second
 * fetches the chapter live now and passes it on only when present. paramsMap is presenter state
 * rebuilt on each call, and its path both forms the first request and keys its tag.
 */
package com.alnevel.library.user.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.LiveCourseDetailEntity;
import com.alnevel.library.net.entity.UserNearLiveEntity;

import java.util.List;

import ac.ApiClient;
import bc.RequestTags;
import contract.CourseDetailView;
import util.JsonUtil;
import zb.NetworkResultCallback;

/**
 * Loads a live course's chapters and the chapter live now through the course service
 * (business/convert-request/zbkte, whose "path" names the course service's own request).
 */
public class LiveCourseDetailPresenterImpl extends MVPresenterImpl<CourseDetailView> {
    public static final String URL = "business/convert-request/zbkte";

    public LiveCourseDetailPresenterImpl(CourseDetailView view) {
        super(view);
    }

    /** type: 0 first load or retry (shows loading), 1 or 2 a reload. */
    public void loadCourseDetail(String courseId, int type, int liveType) {
        // Only type 0 switches to the loading state; reloads keep the current content on screen
        // while new data arrives.
        if (type == 0 && mView != null) {
            mView.onChangeRootUI("StatusLayout:Loading");
        }
        paramsMap.clear();
        // For courseId 42 and liveType 1 the path is live/course/chapters?courseId=42&liveType=1,
        // with the values inserted as given.
        paramsMap.put("path", "live/course/chapters?courseId=" + courseId + "&liveType=" + liveType);
        request(URL, ApiClient.getInstance().getApi().getLiveCourseDetail((String) paramsMap.get("path")),
                new NetworkResultCallback<List<LiveCourseDetailEntity>>(mView, RequestTags.create(URL, paramsMap)) {
                    @Override
                    protected void onSuccess(List<LiveCourseDetailEntity> data) {
                        if (mView == null) {
                            return;
                        }
                        if (data == null || data.isEmpty()) {
                            mView.onChangeRootUI("StatusLayout:Empty");
                        } else {
                            mView.onChangeRootUI("StatusLayout:Success");
                            mView.onViewSuccess(data);
                        }
                        // finishLoading runs after both an empty and a filled result, and is
                        // skipped only when the view is gone.
                        mView.finishLoading();
                    }
                });
        request(URL, ApiClient.getInstance().getApi().getConvertData("live/course/near?courseId=" + courseId),
                new NetworkResultCallback<Object>(null, URL) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (mView != null && data != null) {
                            // The untyped result is serialised and parsed again to map it onto
                            // UserNearLiveEntity; a null result leaves the view untouched.
                            mView.onNearLiveLoaded(JsonUtil.fromJson(JsonUtil.toJson(data), UserNearLiveEntity.class));
                        }
                    }

                    // Network failures of the near-live request are dropped here.
                    @Override
                    public void onNetWorkError(Throwable e) {
                    }
                });
    }
}
