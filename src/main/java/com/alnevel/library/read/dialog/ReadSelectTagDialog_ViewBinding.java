/*
 * Fills the dialog's subject grid, grade grid and grade container from the inflated layout, and
 * makes the close image call onViewClicked. All lookups run in the constructor, so the dialog's
 * fields are set as soon as the binding exists. unbind nulls them, removes the listener and may
 * run only once.
 */
package com.alnevel.library.read.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnevel.library.read.R;

/** Binds the grade and subject grids of ReadSelectTagDialog and its close button. */
public class ReadSelectTagDialog_ViewBinding implements Unbinder {
  private ReadSelectTagDialog target;
  private View closeView;

  public ReadSelectTagDialog_ViewBinding(ReadSelectTagDialog target, View source) {
    this.target = target;

    target.mSubjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_rc_subject, "field 'mSubjectRecyclerView'", RecyclerView.class);
    target.mGradeRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_rc_grade, "field 'mGradeRecyclerView'", RecyclerView.class);
    target.dialogContentGradeLl = Utils.findRequiredViewAsType(source, R.id.dialog_content_grade_ll, "field 'dialogContentGradeLl'", LinearLayout.class);
    closeView = Utils.findRequiredView(source, R.id.dialog_iv_title_close, "method 'onViewClicked'");
    // The lambda ignores the clicked view because onViewClicked takes no argument. It captures
    // target directly, so the dialog stays referenced until unbind removes the listener.
    closeView.setOnClickListener(v -> target.onViewClicked());
  }

  @Override
  public void unbind() {
    ReadSelectTagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectRecyclerView = null;
    target.mGradeRecyclerView = null;
    target.dialogContentGradeLl = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
