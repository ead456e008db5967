/*
 * View binding for the push-settings layout: four rows, each a LinearLayout paired with a
 * SwitchCompat. The pairs are read, report, work and suggest. Both inflate methods end in bind,
 * which looks up all eight views by id in that pair order. It returns the binding only when every
 * view exists, and otherwise throws naming the first missing id.
 */
package com.alnevel.library.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alnevel.library.user.R;

/** Binding for R.layout.user_activity_push_manger: userPushRead, userPushReadSwitch, userPushReport, userPushReportSwitch, userPushWork, userPushWorkSwitch, userPushSuggest, userPushSuggestSwitch. */
public final class UserActivityPushMangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row and its switch are separate views, so code using this binding can attach click
   * handling to either one.
   */
  @NonNull
  public final LinearLayout userPushRead;

  @NonNull
  public final SwitchCompat userPushReadSwitch;

  @NonNull
  public final LinearLayout userPushReport;

  @NonNull
  public final SwitchCompat userPushReportSwitch;

  @NonNull
  public final LinearLayout userPushWork;

  @NonNull
  public final SwitchCompat userPushWorkSwitch;

  @NonNull
  public final LinearLayout userPushSuggest;

  @NonNull
  public final SwitchCompat userPushSuggestSwitch;

  /**
   * Private, and takes all eight views together, so an instance exists only once bind has found
   * every view.
   */
  private UserActivityPushMangerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userPushRead, @NonNull SwitchCompat userPushReadSwitch, @NonNull LinearLayout userPushReport, @NonNull SwitchCompat userPushReportSwitch, @NonNull LinearLayout userPushWork, @NonNull SwitchCompat userPushWorkSwitch, @NonNull LinearLayout userPushSuggest, @NonNull SwitchCompat userPushSuggestSwitch) {
    this.rootView = rootView;
    this.userPushRead = userPushRead;
    this.userPushReadSwitch = userPushReadSwitch;
    this.userPushReport = userPushReport;
    this.userPushReportSwitch = userPushReportSwitch;
    this.userPushWork = userPushWork;
    this.userPushWorkSwitch = userPushWorkSwitch;
    this.userPushSuggest = userPushSuggest;
    this.userPushSuggestSwitch = userPushSuggestSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityPushMangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityPushMangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand only when attachToParent is true. A
    // null parent in that case throws when addView is called, and bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.user_activity_push_manger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityPushMangerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and a break skips every later lookup. For example, if
    // userPushWorkSwitch is missing, userPushSuggest and its switch are never searched, and the
    // message names userPushWorkSwitch.
    missingId: {
      id = R.id.userPushRead;
      LinearLayout userPushRead = ViewBindings.findChildViewById(rootView, id);
      if (userPushRead == null) {
        break missingId;
      }

      // Each switch is looked up by its own id, not through its row, so a switch placed anywhere
      // under the root still binds.
      id = R.id.userPushReadSwitch;
      SwitchCompat userPushReadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPushReadSwitch == null) {
        break missingId;
      }

      id = R.id.userPushReport;
      LinearLayout userPushReport = ViewBindings.findChildViewById(rootView, id);
      if (userPushReport == null) {
        break missingId;
      }

      id = R.id.userPushReportSwitch;
      SwitchCompat userPushReportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPushReportSwitch == null) {
        break missingId;
      }

      id = R.id.userPushWork;
      LinearLayout userPushWork = ViewBindings.findChildViewById(rootView, id);
      if (userPushWork == null) {
        break missingId;
      }

      id = R.id.userPushWorkSwitch;
      SwitchCompat userPushWorkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPushWorkSwitch == null) {
        break missingId;
      }

      id = R.id.userPushSuggest;
      LinearLayout userPushSuggest = ViewBindings.findChildViewById(rootView, id);
      if (userPushSuggest == null) {
        break missingId;
      }

      id = R.id.userPushSuggestSwitch;
      SwitchCompat userPushSuggestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (userPushSuggestSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The eight views are passed in
      // the same row and switch order the constructor expects.
      return new UserActivityPushMangerBinding((LinearLayout) rootView, userPushRead, userPushReadSwitch, userPushReport, userPushReportSwitch, userPushWork, userPushWorkSwitch, userPushSuggest, userPushSuggestSwitch);
    }
    // getResourceName gives the full package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
