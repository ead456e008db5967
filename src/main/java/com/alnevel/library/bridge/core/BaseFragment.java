package com.alnevel.library.bridge.core;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mvp.BasePresenter;

/** An MVP page that starts its work once its view stands (initActivityCreated). */
public abstract class BaseFragment<P extends BasePresenter, T> extends BaseMvpFragment<P, T> {
    protected void initActivityCreated() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActivityCreated();
    }
}
