/*
 * Holds typed references to the views of the activity_login layout, so callers reach its input
 * fields, checkbox, buttons, text views and images as fields instead of doing their own lookups.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each required
 * child id in turn and constructs the holder only when all of them are found. Otherwise it throws
 * with the resource name of the first id it could not find. The instance never changes after
 * construction, and its root is the top scroll view, which is also exposed as loginRootView.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.noober.background.view.BLTextView;
import com.dratalio.xbkc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and is set once by the private constructor, which only bind calls,
 * so an instance exists only when every required view was found and had the declared type.
 */
@SuppressWarnings("unused")
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is kept private and returned by getRoot, typed as
   * NestedScrollView rather than View so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BLTextView changeMode;

  @NonNull
  public final AppCompatImageView loginBg;

  @NonNull
  public final AppCompatButton loginBtnSm;

  @NonNull
  public final CheckBox loginCbAgree;

  @NonNull
  public final AppCompatEditText loginCode;

  @NonNull
  public final ConstraintLayout loginCodeLayout;

  @NonNull
  public final AppCompatImageView loginCodeView;

  @NonNull
  public final AppCompatTextView loginForget;

  @NonNull
  public final AppCompatTextView loginGetCode;

  @NonNull
  public final AppCompatImageView loginIcCode;

  @NonNull
  public final AppCompatImageView loginIcPhone;

  @NonNull
  public final AppCompatImageView loginIcPwd;

  @NonNull
  public final AppCompatImageView loginIcVerificationCode;

  @NonNull
  public final AppCompatTextView loginModeText;

  @NonNull
  public final AppCompatEditText loginPhone;

  @NonNull
  public final AppCompatEditText loginPwd;

  @NonNull
  public final ConstraintLayout loginPwdLayout;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child, so this
   * field is always identical to getRoot().
   */
  @NonNull
  public final NestedScrollView loginRootView;

  @NonNull
  public final AppCompatTextView loginTvProtocol;

  @NonNull
  public final AppCompatEditText loginVerificationCode;

  @NonNull
  public final ConstraintLayout loginVerificationCodeLayout;

  /**
   * Typed as plain View, so bind performs no cast for it and any widget type with that id is
   * accepted.
   */
  @NonNull
  public final View loginView;

  @NonNull
  public final AppCompatImageView loginWx;

  @NonNull
  public final AppCompatImageView logo;

  /**
   * Only stores the arguments; it does no lookups or checks of its own and relies on bind to pass
   * views that were all found.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull CardView cardView,
      @NonNull BLTextView changeMode, @NonNull AppCompatImageView loginBg,
      @NonNull AppCompatButton loginBtnSm, @NonNull CheckBox loginCbAgree,
      @NonNull AppCompatEditText loginCode, @NonNull ConstraintLayout loginCodeLayout,
      @NonNull AppCompatImageView loginCodeView, @NonNull AppCompatTextView loginForget,
      @NonNull AppCompatTextView loginGetCode, @NonNull AppCompatImageView loginIcCode,
      @NonNull AppCompatImageView loginIcPhone, @NonNull AppCompatImageView loginIcPwd,
      @NonNull AppCompatImageView loginIcVerificationCode,
      @NonNull AppCompatTextView loginModeText, @NonNull AppCompatEditText loginPhone,
      @NonNull AppCompatEditText loginPwd, @NonNull ConstraintLayout loginPwdLayout,
      @NonNull NestedScrollView loginRootView, @NonNull AppCompatTextView loginTvProtocol,
      @NonNull AppCompatEditText loginVerificationCode,
      @NonNull ConstraintLayout loginVerificationCodeLayout, @NonNull View loginView,
      @NonNull AppCompatImageView loginWx, @NonNull AppCompatImageView logo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.changeMode = changeMode;
    this.loginBg = loginBg;
    this.loginBtnSm = loginBtnSm;
    this.loginCbAgree = loginCbAgree;
    this.loginCode = loginCode;
    this.loginCodeLayout = loginCodeLayout;
    this.loginCodeView = loginCodeView;
    this.loginForget = loginForget;
    this.loginGetCode = loginGetCode;
    this.loginIcCode = loginIcCode;
    this.loginIcPhone = loginIcPhone;
    this.loginIcPwd = loginIcPwd;
    this.loginIcVerificationCode = loginIcVerificationCode;
    this.loginModeText = loginModeText;
    this.loginPhone = loginPhone;
    this.loginPwd = loginPwd;
    this.loginPwdLayout = loginPwdLayout;
    this.loginRootView = loginRootView;
    this.loginTvProtocol = loginTvProtocol;
    this.loginVerificationCode = loginVerificationCode;
    this.loginVerificationCodeLayout = loginVerificationCodeLayout;
    this.loginView = loginView;
    this.loginWx = loginWx;
    this.logo = logo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to produce LayoutParams from,
   * so the container the caller later adds the root to decides them.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate LayoutParams for the root
    // while the return value stays the inflated root; with true, inflate would return parent and
    // bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a lookup fails and control leaves the labelled
    // block, id still names the view that was missing.
    int id;
    // Any break out of this block skips the constructor and falls through to the throw below;
    // lookups run in declaration order and stop at the first missing id, so later missing ids are
    // never reported.
    missingId: {
      id = R.id.cardView;
      // Searches rootView's descendants for the id; if a view with this id has another type, the
      // cast throws ClassCastException instead of reaching the missing-id path.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.change_mode;
      BLTextView changeMode = (BLTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeMode == null) {
        break missingId;
      }

      id = R.id.login_bg;
      AppCompatImageView loginBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.login_btn_sm;
      AppCompatButton loginBtnSm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSm == null) {
        break missingId;
      }

      id = R.id.login_cb_agree;
      CheckBox loginCbAgree = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (loginCbAgree == null) {
        break missingId;
      }

      id = R.id.loginCode;
      AppCompatEditText loginCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginCode == null) {
        break missingId;
      }

      id = R.id.login_code_layout;
      ConstraintLayout loginCodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginCodeLayout == null) {
        break missingId;
      }

      id = R.id.loginCodeView;
      AppCompatImageView loginCodeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginCodeView == null) {
        break missingId;
      }

      id = R.id.loginForget;
      AppCompatTextView loginForget = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginForget == null) {
        break missingId;
      }

      id = R.id.loginGetCode;
      AppCompatTextView loginGetCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginGetCode == null) {
        break missingId;
      }

      id = R.id.login_ic_code;
      AppCompatImageView loginIcCode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginIcCode == null) {
        break missingId;
      }

      id = R.id.login_ic_phone;
      AppCompatImageView loginIcPhone = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginIcPhone == null) {
        break missingId;
      }

      id = R.id.login_ic_pwd;
      AppCompatImageView loginIcPwd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginIcPwd == null) {
        break missingId;
      }

      id = R.id.login_ic_verification_code;
      AppCompatImageView loginIcVerificationCode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginIcVerificationCode == null) {
        break missingId;
      }

      id = R.id.login_mode_text;
      AppCompatTextView loginModeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginModeText == null) {
        break missingId;
      }

      id = R.id.loginPhone;
      AppCompatEditText loginPhone = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.loginPwd;
      AppCompatEditText loginPwd = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginPwd == null) {
        break missingId;
      }

      id = R.id.login_pwd_layout;
      ConstraintLayout loginPwdLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLayout == null) {
        break missingId;
      }

      // Not looked up: the root itself is reused, so no id is assigned here, and a root of another
      // type fails with ClassCastException instead of the missing-id message.
      NestedScrollView loginRootView = (NestedScrollView) rootView;

      id = R.id.login_tv_protocol;
      AppCompatTextView loginTvProtocol = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loginTvProtocol == null) {
        break missingId;
      }

      id = R.id.loginVerificationCode;
      AppCompatEditText loginVerificationCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (loginVerificationCode == null) {
        break missingId;
      }

      id = R.id.login_verification_code_layout;
      ConstraintLayout loginVerificationCodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginVerificationCodeLayout == null) {
        break missingId;
      }

      id = R.id.login_view;
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.loginWx;
      AppCompatImageView loginWx = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginWx == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as loginRootView, so both fields point
      // at the same scroll view.
      return new ActivityLoginBinding((NestedScrollView) rootView, cardView, changeMode, loginBg,
          loginBtnSm, loginCbAgree, loginCode, loginCodeLayout, loginCodeView, loginForget,
          loginGetCode, loginIcCode, loginIcPhone, loginIcPwd, loginIcVerificationCode,
          loginModeText, loginPhone, loginPwd, loginPwdLayout, loginRootView, loginTvProtocol,
          loginVerificationCode, loginVerificationCodeLayout, loginView, loginWx, logo);
    }
    // getResourceName gives the full name in package:type/entry form; for example, a missing
    // R.id.loginForget yields a message ending in id/loginForget after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing view as a null failure carrying the
    // offending resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
