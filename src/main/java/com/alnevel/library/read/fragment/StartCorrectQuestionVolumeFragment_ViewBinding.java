/*
 * Hooks StartCorrectQuestionVolumeFragment to its layout. The network-status image, the result
 * list and the search text field are stored in the fragment, and the search button's taps go to
 * onClick. unbind clears the three fields, detaches the listener and refuses a second call.
 */
package com.alnevel.library.read.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the search, the list and the status image of StartCorrectQuestionVolumeFragment. */
public class StartCorrectQuestionVolumeFragment_ViewBinding implements Unbinder {
  private StartCorrectQuestionVolumeFragment target;
  /**
   * The button has no field in the fragment, so this reference is the only way unbind can reach it
   * to remove the listener.
   */
  private View searchView;

  public StartCorrectQuestionVolumeFragment_ViewBinding(StartCorrectQuestionVolumeFragment target, View source) {
    this.target = target;

    target.ivNetStatus = Utils.findRequiredViewAsType(source, R.id.question_volume_iv_net_status, "field 'ivNetStatus'", AppCompatImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.question_volume_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.question_volume_edit_text, "field 'editText'", AppCompatEditText.class);
    searchView = Utils.findRequiredView(source, R.id.question_volume_btn_search, "method 'onClick'");
    searchView.setOnClickListener(target::onClick);
  }

  @Override
  public void unbind() {
    StartCorrectQuestionVolumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeat call fail at the check above.
    this.target = null;

    target.ivNetStatus = null;
    target.mRecyclerView = null;
    target.editText = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
