/*
 * Presenter that loads the section metrics for one topic of an exam group and passes them to the
 * view. It shows an empty state when the reply is missing or has no sections. The request is sent
 * with sendRequest, and onDestroy cancels it by the same URL template when the lifecycle state is
 * not CREATED.
 */
package com.alnevel.library.grade.subject.read.newx.impl;

import ac.ApiClient;

import ae.ScoreMarkingCurveView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import bc.RequestTags;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.entity.ScoreMarkingCurveEntity;

import java.util.HashMap;

import util.ResUtils;

import zb.NetworkResultCallback;

public class ScoreMarkingCurvePresenterImpl extends MVPresenterImpl<ScoreMarkingCurveView> {
    public ScoreMarkingCurvePresenterImpl(ScoreMarkingCurveView view) {
        super(view);
    }

    public void loadSectionMetrics(String examGroupId, String topicId) {
        params = null;
        params = new HashMap<>();
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().taskMetricsSection(
                examGroupId,
                topicId);
        String url = "qxk/marking/task-metrics/{examGroupId}/section/{topicId}";
        sendRequest(url, observable,
                new NetworkResultCallback<ScoreMarkingCurveEntity>(getMvpView(),
                        RequestTags.create
                                (url,
                                        params)) {
                    @Override
                    protected void onSuccess(ScoreMarkingCurveEntity response) {
                        // A null reply and an empty section list both lead to the empty state. In
                        // both cases the view is checked for null before use, because the reply
                        // can arrive after the view is gone.
                        if (ResUtils.isNull(response) || ResUtils.isEmpty(response.getSectionList())) {
                            if (ResUtils.isNotNull(getMvpView()))
                                getMvpView().onChangeRootUI("StatusLayout:Empty");
                            return;
                        }
                        if (ResUtils.isNotNull(getMvpView())) {
                            getMvpView().onViewSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // 非 CREATED 状态时取消请求
        params = null;
        // The cancel string matches the one given to RequestTags.create in loadSectionMetrics.
        // When the state is CREATED no cancel is made, and super.onDestroy runs in both cases.
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.CREATED) {
            ApiClient.getInstance().cancel("qxk/marking/task-metrics/{examGroupId}/section/{topicId}");
        }
        super.onDestroy(owner);
    }
}
