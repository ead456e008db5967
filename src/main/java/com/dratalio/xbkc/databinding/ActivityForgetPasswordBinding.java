/*
 * Gives typed access to the views of the forget-password layout, all held under a NestedScrollView
 * root. inflate always inflates this layout and hands it to bind. bind finds each required child
 * by id, in a fixed order, and either builds the binding or throws with the name of the first view
 * it could not find.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratalio.xbkc.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView forgetBackImg;

  @NonNull
  public final AppCompatTextView forgetBackText;

  @NonNull
  public final AppCompatTextView forgetGetCode;

  @NonNull
  public final AppCompatEditText forgetPhone;

  @NonNull
  public final AppCompatButton forgetSubmit;

  @NonNull
  public final AppCompatEditText forgetVerificationCode;

  @NonNull
  public final AppCompatImageView loginBg;

  @NonNull
  public final AppCompatImageView loginIcPhone;

  @NonNull
  public final AppCompatImageView loginIcVerificationCode;

  /**
   * Same object as rootView; bind takes it from the root by cast.
   */
  @NonNull
  public final NestedScrollView loginRootView;

  @NonNull
  public final ConstraintLayout loginVerificationCodeLayout;

  @NonNull
  public final View loginView;

  /**
   * Only bind calls this, after all twelve child lookups have succeeded and the root has been
   * cast.
   */
  private ActivityForgetPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView forgetBackImg,
      @NonNull AppCompatTextView forgetBackText, @NonNull AppCompatTextView forgetGetCode,
      @NonNull AppCompatEditText forgetPhone, @NonNull AppCompatButton forgetSubmit,
      @NonNull AppCompatEditText forgetVerificationCode, @NonNull AppCompatImageView loginBg,
      @NonNull AppCompatImageView loginIcPhone, @NonNull AppCompatImageView loginIcVerificationCode,
      @NonNull NestedScrollView loginRootView,
      @NonNull ConstraintLayout loginVerificationCodeLayout, @NonNull View loginView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.forgetBackImg = forgetBackImg;
    this.forgetBackText = forgetBackText;
    this.forgetGetCode = forgetGetCode;
    this.forgetPhone = forgetPhone;
    this.forgetSubmit = forgetSubmit;
    this.forgetVerificationCode = forgetVerificationCode;
    this.loginBg = loginBg;
    this.loginIcPhone = loginIcPhone;
    this.loginIcVerificationCode = loginIcVerificationCode;
    this.loginRootView = loginRootView;
    this.loginVerificationCodeLayout = loginVerificationCodeLayout;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView that is also exposed as loginRootView.
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, the root is added to parent
    // by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and breaks out of this labeled block when its view is absent,
    // leaving id pointing at that view. Example: if forget_get_code is absent, the three earlier
    // lookups succeed, the fourth breaks out, and the message names forget_get_code; the eight
    // later lookups are never attempted.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.forget_back_img;
      AppCompatImageView forgetBackImg = ViewBindings.findChildViewById(rootView, id);
      if (forgetBackImg == null) {
        break missingId;
      }

      id = R.id.forget_back_text;
      AppCompatTextView forgetBackText = ViewBindings.findChildViewById(rootView, id);
      if (forgetBackText == null) {
        break missingId;
      }

      id = R.id.forget_get_code;
      AppCompatTextView forgetGetCode = ViewBindings.findChildViewById(rootView, id);
      if (forgetGetCode == null) {
        break missingId;
      }

      id = R.id.forget_phone;
      AppCompatEditText forgetPhone = ViewBindings.findChildViewById(rootView, id);
      if (forgetPhone == null) {
        break missingId;
      }

      id = R.id.forget_submit;
      AppCompatButton forgetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (forgetSubmit == null) {
        break missingId;
      }

      id = R.id.forget_verification_code;
      AppCompatEditText forgetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (forgetVerificationCode == null) {
        break missingId;
      }

      id = R.id.login_bg;
      AppCompatImageView loginBg = ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.login_ic_phone;
      AppCompatImageView loginIcPhone = ViewBindings.findChildViewById(rootView, id);
      if (loginIcPhone == null) {
        break missingId;
      }

      id = R.id.login_ic_verification_code;
      AppCompatImageView loginIcVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (loginIcVerificationCode == null) {
        break missingId;
      }

      // Taken from the root itself by cast, so it never causes a break; the same cast is repeated
      // when the binding is built.
      NestedScrollView loginRootView = (NestedScrollView) rootView;

      id = R.id.login_verification_code_layout;
      ConstraintLayout loginVerificationCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginVerificationCodeLayout == null) {
        break missingId;
      }

      id = R.id.login_view;
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      return new ActivityForgetPasswordBinding((NestedScrollView) rootView, cardView,
          forgetBackImg, forgetBackText, forgetGetCode, forgetPhone, forgetSubmit,
          forgetVerificationCode, loginBg, loginIcPhone, loginIcVerificationCode, loginRootView,
          loginVerificationCodeLayout, loginView);
    }
    // Reached only through a break from the block above; the resource name of the stored id
    // becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
