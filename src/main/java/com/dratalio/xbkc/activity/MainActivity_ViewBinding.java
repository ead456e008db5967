/*
 * Binds MainActivity's pager and bottom bar fields from its layout. The constructor throws if
 * either required view is absent, and unbind clears both fields and can run only once.
 */
package com.dratalio.xbkc.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.dratalio.xbkc.R;
import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainViewPager2 = Utils.findRequiredViewAsType(source, R.id.main_view_pager2, "field 'mainViewPager2'", ViewPager2.class);
    target.mainNavigation = Utils.findRequiredViewAsType(source, R.id.main_navigation, "field 'mainNavigation'", BottomBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager2 = null;
    target.mainNavigation = null;
  }
}
