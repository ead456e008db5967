/*
 * Fills LiveCourseDetailFragment's list field and three string fields from the source view on
 * construction, and clears the list field again on unbind.
 */
package com.alnevel.library.user.fragment;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.user.R;

/** Binds the chapter list and the button texts of LiveCourseDetailFragment. */
public class LiveCourseDetailFragment_ViewBinding implements Unbinder {
  private LiveCourseDetailFragment target;

  public LiveCourseDetailFragment_ViewBinding(LiveCourseDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The strings are read through the source view's context, so they follow that context's
    // configuration. unbind leaves them set because they hold no view.
    Resources res = source.getContext().getResources();
    target.mEnterRoomStr = res.getString(R.string.user_live_enter_room);
    target.mVideoNumFormat = res.getString(R.string.user_live_video_num);
    target.mLookVideoStr = res.getString(R.string.user_live_look_video);
  }

  @Override
  public void unbind() {
    LiveCourseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
