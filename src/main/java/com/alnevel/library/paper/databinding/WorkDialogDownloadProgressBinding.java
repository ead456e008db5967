/*
 * Wraps the inflated download progress dialog layout, giving typed access to its title text view,
 * its progress bar and the btnDownloadProgress text view. Inflation and lookup work as in the
 * other bindings: inflate builds the tree and calls bind, which resolves the three views by id in
 * order and throws on the first one that is missing.
 */
package com.alnevel.library.paper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnevel.library.paper.R;

public final class WorkDialogDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnDownloadProgress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView tvDownloadTitle;

  private WorkDialogDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnDownloadProgress, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView tvDownloadTitle) {
    this.rootView = rootView;
    this.btnDownloadProgress = btnDownloadProgress;
    this.progressBar = progressBar;
    this.tvDownloadTitle = tvDownloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDialogDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.work_dialog_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDialogDownloadProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_download_progress;
      AppCompatTextView btnDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadProgress == null) {
        break missingId;
      }

      // Lookup order matters only for the error message: the first missing view of the three is
      // the one named.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      AppCompatTextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new WorkDialogDownloadProgressBinding((RelativeLayout) rootView, btnDownloadProgress,
          progressBar, tvDownloadTitle);
    }
    // For example, if only tv_download_title is absent, the first two lookups pass and the message
    // names ":id/tv_download_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
