/*
 * Binds the activity_splash layout: a ConstraintLayout root holding a text view, an image view and
 * a LinearLayoutCompat. bind treats the root itself as splashRoot and looks up the three children.
 * It constructs the holder only when all three are found and otherwise throws with the name of the
 * first missing id.
 */
package com.dratalio.xbkc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dratalio.xbkc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final AppCompatTextView splashRootIc1;

  @NonNull
  public final AppCompatImageView splashRootTop1;

  @NonNull
  public final LinearLayoutCompat splashRootTopLlc;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout splashRoot, @NonNull AppCompatTextView splashRootIc1,
      @NonNull AppCompatImageView splashRootTop1,
      @NonNull LinearLayoutCompat splashRootTopLlc) {
    this.rootView = rootView;
    this.splashRoot = splashRoot;
    this.splashRootIc1 = splashRootIc1;
    this.splashRootTop1 = splashRootTop1;
    this.splashRootTopLlc = splashRootTopLlc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attachToRoot false returns the layout root rather than parent, so bind gets the
    // ConstraintLayout it casts.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is assigned. If it is not a ConstraintLayout,
      // ClassCastException is thrown and the missing-id path is never reached. Because every break
      // comes after an assignment, id is always set by the time the throw below reads it.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      // Lookups run in this order, so if splash_root_ic_1 and splash_root_top_llc are both absent,
      // only splash_root_ic_1 is reported.
      id = R.id.splash_root_ic_1;
      AppCompatTextView splashRootIc1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashRootIc1 == null) {
        break missingId;
      }

      id = R.id.splash_root_top_1;
      AppCompatImageView splashRootTop1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashRootTop1 == null) {
        break missingId;
      }

      id = R.id.splash_root_top_llc;
      LinearLayoutCompat splashRootTopLlc = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashRootTopLlc == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, splashRoot, splashRootIc1,
          splashRootTop1, splashRootTopLlc);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
