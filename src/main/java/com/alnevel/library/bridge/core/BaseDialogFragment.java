package com.alnevel.library.bridge.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog whose content is the layout of getLayoutId (contentView) in the theme of getThemeStyle,
 * cancelable as isCancelableDialog says; its ButterKnife bindings are made once it is created.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
    protected View contentView;
    protected Dialog dialog;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected int getThemeStyle() {
        return getDialogStyle();
    }

    protected boolean isCancelableDialog() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(isCancelableDialog());
        contentView = inflateView(getLayoutId());
        dialog = new AlertDialog.Builder(context, getThemeStyle()).setView(contentView).create();
        dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
        mRootView = contentView;
        mBundle = getArguments() != null ? getArguments() : new Bundle();
        return dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (unbinder == null && contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /** The content view and the arguments under the names the paper dialogs read. */
    protected View mRootView;
    protected Bundle mBundle = new Bundle();

    /** The theme under the name the paper dialogs use (getThemeStyle answers it). */
    protected int getDialogStyle() {
        return 0;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
}
