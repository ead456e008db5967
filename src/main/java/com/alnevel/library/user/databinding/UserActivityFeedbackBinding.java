/*
 * View binding for the feedback layout: one text field and a submit button. inflate leads to bind,
 * which finds both views by id in order and builds the binding. If either is missing, it throws
 * and names that id.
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

/** Binding for R.layout.user_activity_feedback: feedbackContent, feedbackSubmit. */
public final class UserActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText feedbackContent;

  @NonNull
  public final Button feedbackSubmit;

  /**
   * Private, so only bind builds an instance, and only after it has found both views.
   */
  private UserActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText feedbackContent, @NonNull Button feedbackSubmit) {
    this.rootView = rootView;
    this.feedbackContent = feedbackContent;
    this.feedbackSubmit = feedbackSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand when asked. A null parent with
    // attachToParent set to true throws when addView is called.
    View root = inflater.inflate(R.layout.user_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the view that was not found. If
    // feedbackContent is missing, feedbackSubmit is never looked up.
    missingId: {
      id = R.id.feedbackContent;
      EditText feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
        break missingId;
      }

      id = R.id.feedbackSubmit;
      Button feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new UserActivityFeedbackBinding((LinearLayout) rootView, feedbackContent, feedbackSubmit);
    }
    // The full resource name of the missing id goes into the exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
