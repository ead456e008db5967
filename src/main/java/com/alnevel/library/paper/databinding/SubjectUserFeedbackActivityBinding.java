/*
 * Binds subject_user_feedback_activity: a FrameLayout holding a RecyclerView and a status
 * ImageView. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument one inflates without attaching, adds the view to parent when asked, and passes
 * the root to bind. bind looks up both children and fails with a NullPointerException that names
 * the first missing id.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alnevel.library.paper.R;

/** Binding for R.layout.subject_user_feedback_activity: subjectUserFeedbackRv, ivSubjectUserFeedbackStatus. */
public final class SubjectUserFeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView subjectUserFeedbackRv;

  @NonNull
  public final ImageView ivSubjectUserFeedbackStatus;

  private SubjectUserFeedbackActivityBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView subjectUserFeedbackRv, @NonNull ImageView ivSubjectUserFeedbackStatus) {
    this.rootView = rootView;
    this.subjectUserFeedbackRv = subjectUserFeedbackRv;
    this.ivSubjectUserFeedbackStatus = ivSubjectUserFeedbackStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectUserFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot resolve the root's layout_* params, and
    // attachToParent false keeps addView from being reached with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubjectUserFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subject_user_feedback_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubjectUserFeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump past the return while id still holds the id
    // that failed, so code after the block runs only when a view is missing. For example, if the
    // RecyclerView is found but the ImageView is not, id is R.id.ivSubjectUserFeedbackStatus when
    // the message is built.
    missingId: {
      id = R.id.subjectUserFeedbackRv;
      RecyclerView subjectUserFeedbackRv = ViewBindings.findChildViewById(rootView, id);
      if (subjectUserFeedbackRv == null) {
        break missingId;
      }

      id = R.id.ivSubjectUserFeedbackStatus;
      ImageView ivSubjectUserFeedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectUserFeedbackStatus == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a non-FrameLayout root throws
      // ClassCastException here.
      return new SubjectUserFeedbackActivityBinding((FrameLayout) rootView, subjectUserFeedbackRv, ivSubjectUserFeedbackStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
