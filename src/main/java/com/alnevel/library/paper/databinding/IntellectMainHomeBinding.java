/*
 * Gives typed access to the home layout's basket frame and badge text, its feed list, and the
 * SwipeRefreshLayout around it. bind tries the four required children in a fixed order inside a
 * labeled block, and the first null breaks out to one shared throw. Otherwise it builds the holder
 * with all four. Both inflate overloads create the view tree and delegate to bind.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

/** Binding for R.layout.intellect_main_home: the refreshable feed and the basket badge. */
public final class IntellectMainHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainHomeBasketFrame;

  @NonNull
  public final TextView mainHomeBasketText;

  @NonNull
  public final RecyclerView mainHomeRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mainHomeSwipe;

  private IntellectMainHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainHomeBasketFrame,
      @NonNull TextView mainHomeBasketText, @NonNull RecyclerView mainHomeRecyclerView,
      @NonNull SwipeRefreshLayout mainHomeSwipe) {
    this.rootView = rootView;
    this.mainHomeBasketFrame = mainHomeBasketFrame;
    this.mainHomeBasketText = mainHomeBasketText;
    this.mainHomeRecyclerView = mainHomeRecyclerView;
    this.mainHomeSwipe = mainHomeSwipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntellectMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntellectMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.intellect_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntellectMainHomeBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it holds the id that was not found.
    int id;
    // Any break leaves this block and skips the return, so control reaches the exception with the
    // failing id.
    missingId: {
      id = R.id.mainHomeBasketFrame;
      FrameLayout mainHomeBasketFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeBasketFrame == null) {
        break missingId;
      }

      id = R.id.mainHomeBasketText;
      TextView mainHomeBasketText = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeBasketText == null) {
        break missingId;
      }

      id = R.id.mainHomeRecyclerView;
      RecyclerView mainHomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainHomeSwipe;
      SwipeRefreshLayout mainHomeSwipe = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeSwipe == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a FrameLayout.
      return new IntellectMainHomeBinding((FrameLayout) rootView, mainHomeBasketFrame,
          mainHomeBasketText, mainHomeRecyclerView, mainHomeSwipe);
    }
    // Example: if the badge text is absent, id still equals R.id.mainHomeBasketText, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
