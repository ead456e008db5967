/*
 * Holds the password-update layout's views as typed fields, so a screen need not look each one up
 * itself. inflate inflates the layout and passes its root to bind; bind can also be called on a
 * view that is already inflated. bind looks up each required child by id and returns a complete
 * binding, or throws naming the first id it could not find. getRoot returns the NestedScrollView
 * that the screen sets as its content.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratalio.xbkc.R;

/**
 * Binding for R.layout.activity_update_password: the two password fields, the protocol text, the
 * submit button and the two back views are required.
 */
public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * The layout's root. bind casts whatever view it is given to NestedScrollView, so the layout's
   * root element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatEditText updatePass1;

  @NonNull
  public final AppCompatEditText updatePass2;

  @NonNull
  public final AppCompatImageView updatePassBackImg;

  @NonNull
  public final AppCompatTextView updatePassBackText;

  @NonNull
  public final AppCompatTextView updatePassProtocol;

  @NonNull
  public final AppCompatButton updatePassSubmit;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * is ever null.
   */
  private ActivityUpdatePasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatEditText updatePass1, @NonNull AppCompatEditText updatePass2,
      @NonNull AppCompatImageView updatePassBackImg, @NonNull AppCompatTextView updatePassBackText,
      @NonNull AppCompatTextView updatePassProtocol, @NonNull AppCompatButton updatePassSubmit) {
    this.rootView = rootView;
    this.updatePass1 = updatePass1;
    this.updatePass2 = updatePass2;
    this.updatePassBackImg = updatePassBackImg;
    this.updatePassBackText = updatePassBackText;
    this.updatePassProtocol = updatePassProtocol;
    this.updatePassSubmit = updatePassSubmit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added by hand afterwards; passing
    // attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error can name the view that
    // was missing.
    int id;
    // Each lookup that finds nothing breaks out of this block; code after the block runs only in
    // that case, because the block otherwise returns.
    missingId: {
      // Lookups run in this order, so when several views are missing, the first one in this order
      // is the one reported.
      id = R.id.update_pass_1;
      AppCompatEditText updatePass1 = ViewBindings.findChildViewById(rootView, id);
      if (updatePass1 == null) {
        break missingId;
      }

      id = R.id.update_pass_2;
      AppCompatEditText updatePass2 = ViewBindings.findChildViewById(rootView, id);
      if (updatePass2 == null) {
        break missingId;
      }

      id = R.id.update_pass_back_img;
      AppCompatImageView updatePassBackImg = ViewBindings.findChildViewById(rootView, id);
      if (updatePassBackImg == null) {
        break missingId;
      }

      id = R.id.update_pass_back_text;
      AppCompatTextView updatePassBackText = ViewBindings.findChildViewById(rootView, id);
      if (updatePassBackText == null) {
        break missingId;
      }

      id = R.id.update_pass_protocol;
      AppCompatTextView updatePassProtocol = ViewBindings.findChildViewById(rootView, id);
      if (updatePassProtocol == null) {
        break missingId;
      }

      id = R.id.update_pass_submit;
      AppCompatButton updatePassSubmit = ViewBindings.findChildViewById(rootView, id);
      if (updatePassSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, even when all
      // six children were found.
      return new ActivityUpdatePasswordBinding((NestedScrollView) rootView, updatePass1,
          updatePass2, updatePassBackImg, updatePassBackText, updatePassProtocol, updatePassSubmit);
    }
    // getResourceName gives the package:type/name form, ending in something like id/update_pass_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
