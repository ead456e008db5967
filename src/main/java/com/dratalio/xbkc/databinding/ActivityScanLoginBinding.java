/*
 * Binds the activity_scan_login layout: a ConstraintLayout root with a Guideline, a button and a
 * text view. inflate hands the freshly built tree to bind, which finds the three children in turn
 * and throws naming the first id not found; the holder is built only when all three exist.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.dratalio.xbkc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a layout helper that draws nothing, yet bind still requires it, so removing it
   * from the layout makes binding throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton scanLoginBtnSm;

  @NonNull
  public final AppCompatTextView scanLoginCancel;

  private ActivityScanLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatButton scanLoginBtnSm,
      @NonNull AppCompatTextView scanLoginCancel) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.scanLoginBtnSm = scanLoginBtnSm;
    this.scanLoginCancel = scanLoginCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent; addView
    // attaches it only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error: guideline is tried first, then scan_login_btn_sm, then
      // scan_login_cancel.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.scan_login_btn_sm;
      AppCompatButton scanLoginBtnSm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (scanLoginBtnSm == null) {
        break missingId;
      }

      id = R.id.scan_login_cancel;
      AppCompatTextView scanLoginCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (scanLoginCancel == null) {
        break missingId;
      }

      return new ActivityScanLoginBinding((ConstraintLayout) rootView, guideline, scanLoginBtnSm,
          scanLoginCancel);
    }
    // id holds the failing id here because every lookup assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
