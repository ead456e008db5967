/*
 * Binds the views of layout_user_item to typed fields. inflate builds the layout and passes its
 * root to bind. bind looks up each of the five child views by id and builds the binding only if
 * every one is found. getRoot returns the ConstraintLayout that bind was given.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.user.R;

public final class LayoutUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  /**
   * textView5 is typed as a plain View, so callers need a cast to use TextView methods.
   */
  @NonNull
  public final View textView5;

  @NonNull
  public final TextView userItemContent;

  @NonNull
  public final ImageView userItemIcon;

  @NonNull
  public final TextView userItemTitle;

  private LayoutUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull View textView5, @NonNull TextView userItemContent, @NonNull ImageView userItemIcon,
      @NonNull TextView userItemTitle) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.textView5 = textView5;
    this.userItemContent = userItemContent;
    this.userItemIcon = userItemIcon;
    this.userItemTitle = userItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself rather than the parent, so bind
    // always receives the item layout; the parent's layout params still apply, and addView
    // attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.layout_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and the first null ends the block; if userItemIcon is missing, id
    // still holds R.id.userItemIcon when the exception below is built.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      View textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.userItemContent;
      TextView userItemContent = ViewBindings.findChildViewById(rootView, id);
      if (userItemContent == null) {
        break missingId;
      }

      id = R.id.userItemIcon;
      ImageView userItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (userItemIcon == null) {
        break missingId;
      }

      id = R.id.userItemTitle;
      TextView userItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (userItemTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutUserItemBinding((ConstraintLayout) rootView, imageView3, textView5,
          userItemContent, userItemIcon, userItemTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // view id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
