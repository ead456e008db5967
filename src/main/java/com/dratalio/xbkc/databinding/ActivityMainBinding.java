/*
 * Binds the activity_main layout, whose LinearLayout root holds a BottomBar and a ViewPager2, so
 * callers drive paging and navigation through two typed fields. inflate passes the new tree to
 * bind, which requires both ids and throws naming the first one absent.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.dratalio.xbkc.R;
import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBar mainNavigation;

  @NonNull
  public final ViewPager2 mainViewPager;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomBar mainNavigation, @NonNull ViewPager2 mainViewPager) {
    this.rootView = rootView;
    this.mainNavigation = mainNavigation;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so root stays the layout's own top view, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // main_navigation is checked before main_view_pager2, so if both are absent only
    // main_navigation appears in the exception.
    missingId: {
      id = R.id.main_navigation;
      BottomBar mainNavigation = (BottomBar) ViewBindings.findChildViewById(rootView, id);
      if (mainNavigation == null) {
        break missingId;
      }

      id = R.id.main_view_pager2;
      ViewPager2 mainViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type fails here,
      // after both lookups have succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, mainNavigation, mainViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
