/*
 * Holds typed references to the views of the bind-phone layout, whose root is a NestedScrollView.
 * inflate builds the layout and passes it to bind, which looks up each required child by id. bind
 * either returns a binding holding all of them or throws, naming the first one it could not find.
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

public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView bindCancel;

  @NonNull
  public final AppCompatButton bindLogin;

  @NonNull
  public final AppCompatEditText bindPhone;

  @NonNull
  public final AppCompatEditText bindPwd;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView loginBg;

  @NonNull
  public final AppCompatImageView loginIcPhone;

  @NonNull
  public final AppCompatImageView loginIcPwd;

  @NonNull
  public final ConstraintLayout loginPwdLayout;

  /**
   * Same object as rootView, since bind takes it from the root by cast rather than by lookup.
   */
  @NonNull
  public final NestedScrollView loginRootView;

  @NonNull
  public final View loginView;

  /**
   * Private, so bind is the only way to create an instance, and bind does so only after every view
   * was found.
   */
  private ActivityBindPhoneBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView bindCancel, @NonNull AppCompatButton bindLogin,
      @NonNull AppCompatEditText bindPhone, @NonNull AppCompatEditText bindPwd,
      @NonNull CardView cardView, @NonNull AppCompatImageView loginBg,
      @NonNull AppCompatImageView loginIcPhone, @NonNull AppCompatImageView loginIcPwd,
      @NonNull ConstraintLayout loginPwdLayout, @NonNull NestedScrollView loginRootView,
      @NonNull View loginView) {
    this.rootView = rootView;
    this.bindCancel = bindCancel;
    this.bindLogin = bindLogin;
    this.bindPhone = bindPhone;
    this.bindPwd = bindPwd;
    this.cardView = cardView;
    this.loginBg = loginBg;
    this.loginIcPhone = loginIcPhone;
    this.loginIcPwd = loginIcPwd;
    this.loginPwdLayout = loginPwdLayout;
    this.loginRootView = loginRootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so parent serves only for
    // layout parameters; passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the code breaks out of this
    // block, id still names the absent view, and no later lookups are tried. For example, if
    // bindPwd is absent, the exception names bindPwd and cardView is never looked up.
    missingId: {
      id = R.id.bindCancel;
      AppCompatTextView bindCancel = ViewBindings.findChildViewById(rootView, id);
      if (bindCancel == null) {
        break missingId;
      }

      id = R.id.bindLogin;
      AppCompatButton bindLogin = ViewBindings.findChildViewById(rootView, id);
      if (bindLogin == null) {
        break missingId;
      }

      id = R.id.bindPhone;
      AppCompatEditText bindPhone = ViewBindings.findChildViewById(rootView, id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.bindPwd;
      AppCompatEditText bindPwd = ViewBindings.findChildViewById(rootView, id);
      if (bindPwd == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      id = R.id.login_ic_pwd;
      AppCompatImageView loginIcPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginIcPwd == null) {
        break missingId;
      }

      id = R.id.login_pwd_layout;
      ConstraintLayout loginPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot break out; a root that is not
      // a NestedScrollView throws ClassCastException instead.
      NestedScrollView loginRootView = (NestedScrollView) rootView;

      id = R.id.login_view;
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((NestedScrollView) rootView, bindCancel, bindLogin,
          bindPhone, bindPwd, cardView, loginBg, loginIcPhone, loginIcPwd, loginPwdLayout,
          loginRootView, loginView);
    }
    // getResourceName gives the full resource name, which is appended to the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
