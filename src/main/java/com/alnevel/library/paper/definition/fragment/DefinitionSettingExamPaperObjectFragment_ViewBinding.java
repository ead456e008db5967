/*
 * Wires the fragment's views and string arrays with ButterKnife. The constructor finds the grade
 * label, the subject label and the list by id, and gives both labels one shared debounced click
 * listener. It also loads the grade and branch arrays from the source view's resources. unbind
 * removes the listeners and nulls the view fields, and it can run only once.
 */
package com.alnevel.library.paper.definition.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevel.library.paper.R;

/** Binds the grade and subject selectors (clicked through onViewClick), the rows and the two arrays of DefinitionSettingExamPaperObjectFragment. */
public class DefinitionSettingExamPaperObjectFragment_ViewBinding implements Unbinder {
  private DefinitionSettingExamPaperObjectFragment target;

  public DefinitionSettingExamPaperObjectFragment_ViewBinding(final DefinitionSettingExamPaperObjectFragment target, View source) {
    this.target = target;
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_definition_setting_object_grade, "field 'tvGrade'", AppCompatTextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_definition_setting_object_subject, "field 'tvSubject'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_definition_setting_object, "field 'recyclerView'", RecyclerView.class);
    // One listener serves both labels, and onViewClick tells them apart by the view passed in.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    };
    target.tvGrade.setOnClickListener(click);
    target.tvSubject.setOnClickListener(click);
    // Both arrays come from the resources of the source view's context and are left set by unbind.
    target.gradeArray = source.getContext().getResources().getStringArray(R.array.definition_setting_exam_paper_grades);
    target.branchArray = source.getContext().getResources().getStringArray(R.array.definition_setting_exam_paper_branches);
  }

  @Override
  public void unbind() {
    DefinitionSettingExamPaperObjectFragment target = this.target;
    // A second unbind throws, because the fragment was already forgotten.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed while the fields still point at the views; nulling the fields first
    // would leave nothing to clear.
    target.tvGrade.setOnClickListener(null);
    target.tvSubject.setOnClickListener(null);
    target.tvGrade = null;
    target.tvSubject = null;
    target.recyclerView = null;
  }
}
