package com.alnevel.library.bridge.core;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alnevel.libary.jetpack.widget.CustomToolBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Base of the MVP screens: the layout of getLayoutId under the title bar (when showToolBar), the
 * ButterKnife bindings, the presenter of initPresenter following the screen's lifecycle, and the
 * launch extras as bundle (also args, mBundle). A status text covers the content for the empty
 * and error states.
 */
public abstract class BaseMvpActivity<P extends BasePresenter, T> extends AppCompatActivity implements BaseView<T> {
    protected P mPresenter;
    protected CustomToolBar toolbar;
    protected CustomToolBar mToolbar;
    protected Bundle bundle;
    protected Bundle args;
    protected Bundle mBundle;
    private Unbinder unbinder;
    private TextView statusView;

    protected abstract int getLayoutId();

    protected boolean showToolBar() {
        return true;
    }

    protected abstract P initPresenter();

    protected abstract void initCreate(@Nullable Bundle savedInstanceState);

    protected void initToolBar() {
    }

    /** Loads again after the error state is tapped. */
    protected void onStatusRetry() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = args = mBundle = getIntent().getExtras();
        toolbar = mToolbar = new CustomToolBar(this);
        toolbar.getLeftIv().setOnClickListener(v -> finish());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (showToolBar()) {
            root.addView(toolbar);
        }
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        statusView = new TextView(this);
        statusView.setGravity(android.view.Gravity.CENTER);
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(v -> {
            statusView.setVisibility(View.GONE);
            onStatusRetry();
        });
        content.addView(statusView, new FrameLayout.LayoutParams(-1, -1));
        root.addView(content, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        unbinder = ButterKnife.bind(this);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        initToolBar();
        initCreate(savedInstanceState);
    }

    @Override
    public void onChangeRootUI(String status) {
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
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
