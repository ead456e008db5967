/*
 * Sets StartCorrectProgressFragment's mRecyclerView from the read_base_recycler_view ID and clears
 * it in unbind, which throws on a second call.
 */
package com.alnevel.library.read.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the list of StartCorrectProgressFragment. */
public class StartCorrectProgressFragment_ViewBinding implements Unbinder {
  private StartCorrectProgressFragment target;

  public StartCorrectProgressFragment_ViewBinding(StartCorrectProgressFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or not a RecyclerView, rather than
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.read_base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StartCorrectProgressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
