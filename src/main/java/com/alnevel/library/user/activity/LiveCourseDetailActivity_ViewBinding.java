/*
 * Binds LiveCourseDetailActivity's tab strip and pager by their view ids and reads its tab titles
 * from a string array resource. unbind clears the two views and allows only one call.
 */
package com.alnevel.library.user.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.user.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binds the tab strip, the pager and the tab titles of LiveCourseDetailActivity. */
public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
  private LiveCourseDetailActivity target;

  public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or has another type, and its message
    // names the field.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPaper2 = Utils.findRequiredViewAsType(source, R.id.view_paper2, "field 'viewPaper2'", ViewPager2.class);
    // The titles are read once from resources. unbind does not clear them, since they hold no
    // views.
    target.tabValues = source.getContext().getResources().getStringArray(R.array.tab_values);
  }

  @Override
  public void unbind() {
    LiveCourseDetailActivity target = this.target;
    // A second call to unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPaper2 = null;
  }
}
