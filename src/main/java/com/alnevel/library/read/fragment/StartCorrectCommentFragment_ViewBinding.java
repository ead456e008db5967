/*
 * Fills StartCorrectCommentFragment's list, finish button and frame container from the layout when
 * the binding is constructed. It fails at once if any of the three IDs is absent or has another
 * view type. unbind nulls those fields and throws if called a second time.
 */
package com.alnevel.library.read.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the list and the finish button of StartCorrectCommentFragment. */
public class StartCorrectCommentFragment_ViewBinding implements Unbinder {
  private StartCorrectCommentFragment target;

  public StartCorrectCommentFragment_ViewBinding(StartCorrectCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_progress_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // No listener is attached to the button here, so unbind has only fields to clear and no view
    // reference to keep.
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.comment_progress_btn_commit, "field 'mBtnCommit'", AppCompatButton.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.comment_progress_fl_layout, "field 'flLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StartCorrectCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnCommit = null;
    target.flLayout = null;
  }
}
