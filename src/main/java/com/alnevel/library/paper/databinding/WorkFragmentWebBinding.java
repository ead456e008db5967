/*
 * Wraps the inflated web fragment layout so its single CustomWebView can be reached as a field;
 * inflate builds the tree and bind looks the view up, throwing if it is absent.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;
import com.alnevel.library.widget.custom.CustomWebView;

public final class WorkFragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWebView reportTeacherWeb;

  private WorkFragmentWebBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWebView reportTeacherWeb) {
    this.rootView = rootView;
    this.reportTeacherWeb = reportTeacherWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only lends layout params; with attachToParent true it must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.work_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFragmentWebBinding bind(@NonNull View rootView) {
    // The id is recorded first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.report_teacher_web;
      CustomWebView reportTeacherWeb = ViewBindings.findChildViewById(rootView, id);
      if (reportTeacherWeb == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WorkFragmentWebBinding((LinearLayout) rootView, reportTeacherWeb);
    }
    // With a single lookup, id can only be R.id.report_teacher_web here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
