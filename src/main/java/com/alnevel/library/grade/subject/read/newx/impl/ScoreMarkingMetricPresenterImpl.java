/*
 * Presenter that loads the marking metrics for an exam group and shows them, an empty state, or an
 * error state. The request tag is "teacher/marking/v2/task-metrics", even though the request goes
 * to a "qxk" URL. onDestroy cancels by that same tag when the lifecycle state is not CREATED.
 * requestCode is handed unchanged to MarkingMetricsCallback.
 */
package com.alnevel.library.grade.subject.read.newx.impl;

import ac.ApiClient;

import ae.ScoreMarkingMetricView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import bc.RequestTags;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity;

import java.util.HashMap;

import util.ResUtils;

import zb.MarkingMetricsCallback;

public class ScoreMarkingMetricPresenterImpl extends MVPresenterImpl<ScoreMarkingMetricView> {

    public ScoreMarkingMetricPresenterImpl(ScoreMarkingMetricView mvpView) {
        super(mvpView);
    }

    public void loadTaskMetrics(String examGroupId, int requestCode) {
        params = null;
        params = new HashMap<>();
        io.reactivex.rxjava3.core.Observable observable = ApiClient.getInstance().getApi().taskMetricsForExamGroup(
                examGroupId);
        String url = "qxk/marking/task-metrics/{examGroupId}";
        sendRequest(url, observable,
                new MarkingMetricsCallback<ScoreMarkingMetricsEntity>(getMvpView(), requestCode, RequestTags.create
                        ("teacher/marking/v2/task-metrics", params)) {
                    @Override
                    public void onSuccess(ScoreMarkingMetricsEntity body) {
                        // showStateView gets 0 for a null or empty metric list and 1 on a network
                        // error. Only a non-empty list leads to showMetrics followed by the
                        // success status.
                        if (ResUtils.isNull(body) || ResUtils.isEmpty(body.getMetricList())) {
                            getMvpView().showStateView(0);
                            return;
                        }
                        getMvpView().showMetrics(body);
                        getMvpView().onChangeRootUI("StatusLayout:Success");
                    }

                    @Override
                    public void onNetWorkError(Throwable throwable) {
                        // The base handler runs first, and the view is then null-checked because
                        // it may already be detached.
                        super.onNetWorkError(throwable);
                        if (getMvpView() == null) return;
                        getMvpView().showStateView(1);
                    }
                });
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        // 非 CREATED 状态时取消请求
        params = null;
        // This string matches the tag given to RequestTags.create above, not the request URL.
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.CREATED) {
            ApiClient.getInstance().cancel("teacher/marking/v2/task-metrics");
        }
        super.onDestroy(owner);
    }
}
