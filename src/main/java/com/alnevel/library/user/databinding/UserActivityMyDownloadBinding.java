/*
 * View binding for the download-list layout: a list and an empty-state text inside a FrameLayout.
 * inflate leads to bind, which finds the two views by id, the list first. It builds the binding
 * only when both exist and otherwise throws naming the missing one.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alnevel.library.user.R;

/** Binding for R.layout.user_activity_my_download: myDownloadRv, myDownloadEmpty. */
public final class UserActivityMyDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myDownloadRv;

  @NonNull
  public final TextView myDownloadEmpty;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private UserActivityMyDownloadBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView myDownloadRv, @NonNull TextView myDownloadEmpty) {
    this.rootView = rootView;
    this.myDownloadRv = myDownloadRv;
    this.myDownloadEmpty = myDownloadEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The root is a FrameLayout here, unlike the LinearLayout roots of the other bindings in this
    // package.
    return rootView;
  }

  @NonNull
  public static UserActivityMyDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityMyDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand when asked. A null parent with
    // attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.user_activity_my_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityMyDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the view not found. If
    // myDownloadRv is missing, myDownloadEmpty is never looked up.
    missingId: {
      id = R.id.myDownloadRv;
      RecyclerView myDownloadRv = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadRv == null) {
        break missingId;
      }

      id = R.id.myDownloadEmpty;
      TextView myDownloadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadEmpty == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new UserActivityMyDownloadBinding((FrameLayout) rootView, myDownloadRv, myDownloadEmpty);
    }
    // The missing id's full resource name is put into the exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
