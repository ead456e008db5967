package com.alnevel.library.bridge;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import ac.ApiClient;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import mvp.BasePresenter;
import mvp.BaseView;
import zb.NetworkResultCallback;

/**
 * Base of the presenters: the view it reports to (mView, null once the screen is gone), the
 * parameters of the request being built (paramsMap, for the bug log), and its requests, tagged by
 * their path and cancelled with the screen (only its own: another screen may ask under the same tag).
 */
public class MVPresenterImpl<V extends BaseView<?>> implements BasePresenter {
    protected V mView;
    protected Map<String, Object> paramsMap = new HashMap<>();
    private final CompositeDisposable requests = new CompositeDisposable();

    public MVPresenterImpl(V view) {
        this.mView = view;
    }

    public V getMvpView() {
        return mView;
    }

    public void request(String tag, Observable<?> observable, NetworkResultCallback<?> callback) {
        requests.add(callback);
        ApiClient.getInstance().request(tag, observable, callback);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        requests.dispose();
        mView = null;
    }

    /** The request's parameters under the names the scoring presenters use (paramMap, params). */
    protected Map<String, Object> paramMap = paramsMap;
    protected Map<String, Object> params = paramsMap;

    public void sendRequest(String tag, Observable<?> observable, NetworkResultCallback<?> callback) {
        request(tag, observable, callback);
    }

    public void addRequest(String tag, Observable<?> observable, NetworkResultCallback<?> callback) {
        request(tag, observable, callback);
    }
}
