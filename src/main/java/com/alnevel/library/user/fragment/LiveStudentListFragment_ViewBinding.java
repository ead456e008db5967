/*
 * Puts the source's recycler_view into LiveStudentListFragment's mRecyclerView on construction and
 * nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.alnevel.library.user.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.user.R;

/** Binds the roster list of LiveStudentListFragment. */
public class LiveStudentListFragment_ViewBinding implements Unbinder {
  private LiveStudentListFragment target;

  public LiveStudentListFragment_ViewBinding(LiveStudentListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the layout has no
    // recycler_view or when that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveStudentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
