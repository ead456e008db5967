package com.dratalio.xbkc.mvp.presenter.impl;

import contract.MainView;
import mvp.BasePresenter;

/** The main screen's presenter: the screen makes no requests through it. */
public class MainPresenterImpl implements BasePresenter {
    private final MainView view;

    /**
     * The view is held for as long as this presenter lives.
     */
    public MainPresenterImpl(MainView view) {
        this.view = view;
    }
}
