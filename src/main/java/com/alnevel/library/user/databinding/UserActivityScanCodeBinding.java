/*
 * Wraps the scan-confirm layout, a LinearLayout root with a cancel text and a login button, and
 * exposes both views as fields. Both inflate overloads end in bind. bind looks the views up in a
 * fixed order and builds the binding only when every one is found.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.user.R;

/** Binding for R.layout.user_activity_scan_code: the confirm button and the cancel text. */
public final class UserActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView scanCodeCancel;

  @NonNull
  public final AppCompatButton scanCodeLogin;

  private UserActivityScanCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView scanCodeCancel, @NonNull AppCompatButton scanCodeLogin) {
    this.rootView = rootView;
    this.scanCodeCancel = scanCodeCancel;
    this.scanCodeLogin = scanCodeLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityScanCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still names the view that
      // was not found; the error message below reads it.
      id = R.id.scan_code_cancel;
      AppCompatTextView scanCodeCancel = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeCancel == null) {
        break missingId;
      }

      // This line is reached only when the cancel text was found. A missing button breaks out with
      // id now naming the button.
      id = R.id.scan_code_login;
      AppCompatButton scanCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeLogin == null) {
        break missingId;
      }

      return new UserActivityScanCodeBinding((LinearLayout) rootView, scanCodeCancel, scanCodeLogin);
    }
    // getResourceName turns the numeric id into its package:type/name form, such as
    // com.alnevel.library.user:id/scan_code_login, so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
