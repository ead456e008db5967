/*
 * View binding for the account-cancellation layout: a password field, a reason field and a submit
 * button. Both inflate methods go through bind, which looks up the three views by id in a fixed
 * order. It returns the binding only when all three exist, and otherwise throws naming the first
 * missing one.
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

/** Binding for R.layout.user_activity_logout: logoutPassword, logoutReason, logoutSubmit. */
public final class UserActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText logoutPassword;

  @NonNull
  public final EditText logoutReason;

  @NonNull
  public final Button logoutSubmit;

  /**
   * Private, so bind, which has checked every view, is the only way to build an instance.
   */
  private UserActivityLogoutBinding(@NonNull LinearLayout rootView, @NonNull EditText logoutPassword, @NonNull EditText logoutReason, @NonNull Button logoutSubmit) {
    this.rootView = rootView;
    this.logoutPassword = logoutPassword;
    this.logoutReason = logoutReason;
    this.logoutSubmit = logoutSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand only when attachToParent is true.
    // That case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.user_activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first view not found, and id then holds its id. For example, with
    // logoutReason missing, logoutSubmit is never searched and the message names logoutReason.
    missingId: {
      id = R.id.logoutPassword;
      EditText logoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (logoutPassword == null) {
        break missingId;
      }

      id = R.id.logoutReason;
      EditText logoutReason = ViewBindings.findChildViewById(rootView, id);
      if (logoutReason == null) {
        break missingId;
      }

      id = R.id.logoutSubmit;
      Button logoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (logoutSubmit == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new UserActivityLogoutBinding((LinearLayout) rootView, logoutPassword, logoutReason, logoutSubmit);
    }
    // getResourceName turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
