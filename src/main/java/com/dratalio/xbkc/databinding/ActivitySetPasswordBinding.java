/*
 * Binds the activity_set_password layout, a NestedScrollView containing a card, a background
 * image, two AppCompatEditText inputs, two text views and a button. Either inflate overload builds
 * the tree and passes it to bind. bind checks each required child id in a fixed order and
 * constructs the holder only if all are present, otherwise throwing with the name of the first
 * missing id. Several ids, such as cardView, login_bg, login_verification_code_layout and
 * login_view, are the same R.id constants used by the login binding, and each lookup searches only
 * the layout being bound.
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

import com.dratalio.xbkc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivitySetPasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView loginBg;

  /**
   * Same object as rootView; bind reuses the root cast to NestedScrollView rather than searching
   * for it.
   */
  @NonNull
  public final NestedScrollView loginRootView;

  @NonNull
  public final ConstraintLayout loginVerificationCodeLayout;

  /**
   * Declared as plain View, so any widget type carrying login_view is accepted without a cast.
   */
  @NonNull
  public final View loginView;

  /**
   * setPass1 and setPass2 are separate inputs; nothing in this holder compares or checks their
   * text.
   */
  @NonNull
  public final AppCompatEditText setPass1;

  @NonNull
  public final AppCompatEditText setPass2;

  @NonNull
  public final AppCompatTextView setPassBackText;

  @NonNull
  public final AppCompatTextView setPassProtocol;

  @NonNull
  public final AppCompatButton setPassSubmit;

  private ActivitySetPasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView loginBg,
      @NonNull NestedScrollView loginRootView,
      @NonNull ConstraintLayout loginVerificationCodeLayout, @NonNull View loginView,
      @NonNull AppCompatEditText setPass1, @NonNull AppCompatEditText setPass2,
      @NonNull AppCompatTextView setPassBackText, @NonNull AppCompatTextView setPassProtocol,
      @NonNull AppCompatButton setPassSubmit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.loginBg = loginBg;
    this.loginRootView = loginRootView;
    this.loginVerificationCodeLayout = loginVerificationCodeLayout;
    this.loginView = loginView;
    this.setPass1 = setPass1;
    this.setPass2 = setPass2;
    this.setPassBackText = setPassBackText;
    this.setPassProtocol = setPassProtocol;
    this.setPassSubmit = setPassSubmit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the scroll view that bind expects;
    // attaching happens afterwards only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the failing lookup, skipping the constructor and
    // reaching the throw.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.login_bg;
      AppCompatImageView loginBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      // The root is reused directly, so its type is enforced only by the cast, which throws
      // ClassCastException rather than the missing-id message.
      NestedScrollView loginRootView = (NestedScrollView) rootView;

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

      id = R.id.set_pass_1;
      AppCompatEditText setPass1 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (setPass1 == null) {
        break missingId;
      }

      id = R.id.set_pass_2;
      AppCompatEditText setPass2 = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (setPass2 == null) {
        break missingId;
      }

      id = R.id.set_pass_back_text;
      AppCompatTextView setPassBackText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (setPassBackText == null) {
        break missingId;
      }

      id = R.id.set_pass_protocol;
      AppCompatTextView setPassProtocol = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (setPassProtocol == null) {
        break missingId;
      }

      id = R.id.set_pass_submit;
      AppCompatButton setPassSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (setPassSubmit == null) {
        break missingId;
      }

      // rootView appears twice in the arguments, making the private root and loginRootView the
      // same object.
      return new ActivitySetPasswordBinding((NestedScrollView) rootView, cardView, loginBg,
          loginRootView, loginVerificationCodeLayout, loginView, setPass1, setPass2, setPassBackText,
          setPassProtocol, setPassSubmit);
    }
    // getResourceName turns the int id into package:id/name form; for example, a missing
    // set_pass_2 gives a message ending in id/set_pass_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
