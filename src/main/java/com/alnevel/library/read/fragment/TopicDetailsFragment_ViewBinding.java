/*
 * Binds TopicDetailsFragment's number-tab list, topic counter text and pager, and reads the
 * colorBlue resource through the source view's context. unbind clears only the three view fields.
 * colorBlue is an int, not a view, so it stays set.
 */
package com.alnevel.library.read.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the number tabs, the counter, the pager and the counter's colour of TopicDetailsFragment. */
public class TopicDetailsFragment_ViewBinding implements Unbinder {
  private TopicDetailsFragment target;

  public TopicDetailsFragment_ViewBinding(TopicDetailsFragment target, View source) {
    this.target = target;

    target.topicDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_details_recycler_view, "field 'topicDetailsRecyclerView'", RecyclerView.class);
    target.tvTopicNum = Utils.findRequiredViewAsType(source, R.id.topic_details_tv_topic_num, "field 'tvTopicNum'", AppCompatTextView.class);
    target.topicViewPager = Utils.findRequiredViewAsType(source, R.id.topic_details_view_pager, "field 'topicViewPager'", ViewPager.class);
    // The colour is resolved once at bind time and stored as a plain int, so unbind has nothing to
    // release for it.
    target.colorBlue = ContextCompat.getColor(source.getContext(), R.color.colorBlue);
  }

  @Override
  public void unbind() {
    TopicDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicDetailsRecyclerView = null;
    target.tvTopicNum = null;
    target.topicViewPager = null;
  }
}
