/*
 * Binds the activity_scan layout, whose only referenced view is its FrameLayout root, exposed both
 * through getRoot and as scanContainer. No child lookup happens, so bind cannot fail with a
 * missing-id error.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratalio.xbkc.R;

import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout scanContainer;

  private ActivityScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout scanContainer) {
    this.rootView = rootView;
    this.scanContainer = scanContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView, before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // scanContainer is the root itself, so both fields always refer to the same FrameLayout; a
    // root of another type throws ClassCastException.
    FrameLayout scanContainer = (FrameLayout) rootView;

    return new ActivityScanBinding((FrameLayout) rootView, scanContainer);
  }
}
