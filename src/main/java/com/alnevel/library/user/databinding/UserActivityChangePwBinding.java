/*
 * View binding for the change-password layout: three text fields and a submit button. Both inflate
 * methods end in bind, which looks up each view by id in a fixed order. It returns the binding
 * only when all four are found, and otherwise throws with the name of the first missing id.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alnevel.library.user.R;

/** Binding for R.layout.user_activity_change_pw: changePwOld, changePwNew, changePwConfirm, changePwSubmit. */
public final class UserActivityChangePwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText changePwOld;

  @NonNull
  public final EditText changePwNew;

  @NonNull
  public final EditText changePwConfirm;

  @NonNull
  public final Button changePwSubmit;

  /**
   * Private, so an instance comes only from bind, which has already checked that every view is
   * present.
   */
  private UserActivityChangePwBinding(@NonNull LinearLayout rootView, @NonNull EditText changePwOld, @NonNull EditText changePwNew, @NonNull EditText changePwConfirm, @NonNull Button changePwSubmit) {
    this.rootView = rootView;
    this.changePwOld = changePwOld;
    this.changePwNew = changePwNew;
    this.changePwConfirm = changePwConfirm;
    this.changePwSubmit = changePwSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityChangePwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller then adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityChangePwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand, so bind always receives the layout's
    // own root. Passing attachToParent as true with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.user_activity_change_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityChangePwBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first view not found. For
    // example, if changePwNew is missing, the error reports changePwNew even though changePwOld
    // was found.
    missingId: {
      id = R.id.changePwOld;
      EditText changePwOld = ViewBindings.findChildViewById(rootView, id);
      if (changePwOld == null) {
        break missingId;
      }

      id = R.id.changePwNew;
      EditText changePwNew = ViewBindings.findChildViewById(rootView, id);
      if (changePwNew == null) {
        break missingId;
      }

      id = R.id.changePwConfirm;
      EditText changePwConfirm = ViewBindings.findChildViewById(rootView, id);
      if (changePwConfirm == null) {
        break missingId;
      }

      id = R.id.changePwSubmit;
      Button changePwSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changePwSubmit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new UserActivityChangePwBinding((LinearLayout) rootView, changePwOld, changePwNew, changePwConfirm, changePwSubmit);
    }
    // getResourceName gives the full package-qualified name of the id, which the message then
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
