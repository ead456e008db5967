package com.alnevel.library.bridge.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mvp.BasePresenter;

/**
 * A page that starts its work once its view stands (initActivityCreated): an MVP page when it
 * gives a presenter, a plain page of getLayoutId otherwise; the arguments as mBundle.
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

    protected void initActivityCreated() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActivityCreated();
    }
}
