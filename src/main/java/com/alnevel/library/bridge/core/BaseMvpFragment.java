package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Base of the MVP pages: the layout of getLayoutId with its ButterKnife bindings, the presenter of
 * initPresenter following the page's lifecycle, the arguments as bundle, the host as mActivity,
 * and a status text over the content for the loading, empty and error states (tapping the error
 * retries).
 */
public abstract class BaseMvpFragment<P extends BasePresenter, T> extends Fragment implements BaseView<T> {
    protected P mPresenter;
    protected Bundle bundle;
    protected Activity mActivity;
    private Unbinder unbinder;
    private TextView statusView;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected abstract void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onStatusRetry() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        bundle = getArguments();
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        statusView = new TextView(inflater.getContext());
        statusView.setGravity(Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(v -> {
            statusView.setVisibility(View.GONE);
            onStatusRetry();
        });
        root.addView(statusView, new FrameLayout.LayoutParams(-1, -1));
        unbinder = ButterKnife.bind(this, root);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        initCreate(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onChangeRootUI(String status) {
        currentStatus = status;
        if (statusView == null) {
            return;
        }
        if ("StatusLayout:Empty".equals(status)) {
            statusView.setText("暂无数据");
        } else if ("StatusLayout:Error".equals(status)) {
            statusView.setText("加载失败，点击重试");
        } else if ("StatusLayout:Loading".equals(status)) {
            statusView.setText("加载中…");
        }
        statusView.setEnabled("StatusLayout:Error".equals(status));
        statusView.setVisibility("StatusLayout:Success".equals(status) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** Shows that a load is under way. */
    protected void showLoading() {
        onChangeRootUI("StatusLayout:Loading");
    }

    private String currentStatus = "";

    /** The status last shown ("StatusLayout:Loading" and the others of onChangeRootUI). */
    protected String getCurrentStatus() {
        return currentStatus;
    }

    /** Runs once the page's view is made, with its host attached. */
    protected void initActivityCreated() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActivityCreated();
    }

    /** No progress dialog of its own: the status text shows loading. */
    protected boolean isShowProgress() {
        return false;
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }
}
