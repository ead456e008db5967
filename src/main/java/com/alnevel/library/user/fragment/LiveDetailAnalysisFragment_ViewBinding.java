/*
 * Wires LiveDetailAnalysisFragment to its layout on construction. It stores three views in the
 * fragment's fields and routes clicks on the date text and the status icon to the fragment's
 * onClick. It also loads two drawables and a string through the source's context. unbind reverses
 * the view part, nulling the fields and removing both listeners, and works once per instance.
 */
package com.alnevel.library.user.fragment;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevel.library.user.R;

/**
 * Binds the date, the list, the status icon, the icons' drawables and the date text of
 * LiveDetailAnalysisFragment; the date and the status icon are clicked through onClick.
 */
public class LiveDetailAnalysisFragment_ViewBinding implements Unbinder {
  private LiveDetailAnalysisFragment target;
  /**
   * view1 and view2 keep the two clicked views so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view1;
  private View view2;

  public LiveDetailAnalysisFragment_ViewBinding(final LiveDetailAnalysisFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.item_analysis_select_time, "field 'mAnalysisSelectTime' and method 'onClick'");
    target.mAnalysisSelectTime = Utils.castView(view, R.id.item_analysis_select_time, "field 'mAnalysisSelectTime'", AppCompatTextView.class);
    view1 = view;
    // A debounced listener, so rapid repeated taps reach the fragment's onClick once instead of
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_analysis_net_status_iv, "field 'ivNetStatus' and method 'onClick'");
    target.ivNetStatus = Utils.castView(view, R.id.user_analysis_net_status_iv, "field 'ivNetStatus'", AppCompatImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    target.errorDrawable = ContextCompat.getDrawable(context, R.drawable.user_ic_net_error);
    target.emptyDrawable = ContextCompat.getDrawable(context, R.drawable.user_ic_empty);
    target.analysisSelectTimeStr = context.getResources().getString(R.string.user_live_analysis_select_time);
  }

  @Override
  public void unbind() {
    LiveDetailAnalysisFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnalysisSelectTime = null;
    target.mRecyclerView = null;
    target.ivNetStatus = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
