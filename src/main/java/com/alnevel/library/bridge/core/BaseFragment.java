package com.alnevel.library.bridge.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mvp.BasePresenter;

/**
 * A page of getLayoutId: an MVP page when it gives a presenter, a plain page otherwise; the
 * arguments as mBundle.
 */
public abstract class BaseFragment<P extends BasePresenter, T> extends BaseMvpFragment<P, T> {
    protected Bundle mBundle;

    @Override
    protected P initPresenter() {
        return null;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
