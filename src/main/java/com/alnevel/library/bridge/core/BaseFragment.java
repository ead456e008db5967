package com.alnevel.library.bridge.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Base of the plain pages: the layout of getLayoutId, the host as mActivity, the arguments as mBundle. */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Bundle mBundle;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        return inflater.inflate(getLayoutId(), container, false);
    }
}
