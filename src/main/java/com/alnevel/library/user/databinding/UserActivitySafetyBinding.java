/*
 * Wraps the inflated safety-screen layout, a LinearLayout root holding a RecyclerView, so callers
 * reach the list through a field. Both inflate overloads end in bind, which looks the list up once
 * by id and throws when the layout lacks it.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alnevel.library.user.R;

/** Binding for R.layout.user_activity_safety: safetyRecyclerView. */
public final class UserActivitySafetyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView safetyRecyclerView;

  private UserActivitySafetyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView safetyRecyclerView) {
    this.rootView = rootView;
    this.safetyRecyclerView = safetyRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivitySafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivitySafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given, so the parent
    // only supplies layout params and inflate returns the layout's own root. Attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.user_activity_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivitySafetyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.safetyRecyclerView;
      RecyclerView safetyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (safetyRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type passed to
      // bind throws ClassCastException.
      return new UserActivitySafetyBinding((LinearLayout) rootView, safetyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
