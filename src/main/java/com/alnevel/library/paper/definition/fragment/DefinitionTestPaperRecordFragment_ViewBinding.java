/*
 * Fills the records fragment's view fields from its root view, routes clicks on seven views into
 * one handler, and reads one string and two drawables from resources, all when the binding is
 * constructed. The CLICKED list is shared by the constructor and unbind, so the listeners that
 * unbind clears are the same ones the constructor set. unbind may run only once, and it leaves the
 * fragment's view fields null.
 */
package com.alnevel.library.paper.definition.fragment;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevel.library.paper.R;

/**
 * Binds the records page's filter tabs, list, status image, drawables and row text of
 * DefinitionTestPaperRecordFragment; the tabs and the status image are clicked through onViewClick.
 */
public class DefinitionTestPaperRecordFragment_ViewBinding implements Unbinder {
  /**
   * Each text view and its enclosing layout are both listed, so a tap on either reaches
   * onViewClick, which receives the tapped view and can tell them apart by its ID.
   */
  private static final int[] CLICKED = {
      R.id.tv_test_paper_record_semester, R.id.ll_test_paper_record_semester,
      R.id.tv_test_paper_record_teacher, R.id.ll_test_paper_record_teacher,
      R.id.ll_test_paper_record_status, R.id.tv_test_paper_record_status,
      R.id.iv_test_paper_record_net_status};
  /**
   * Non-final because unbind sets it to null; a null target is how a second unbind is detected.
   */
  private DefinitionTestPaperRecordFragment target;
  /**
   * Kept so that unbind can find the clicked views again by their IDs.
   */
  private final View source;

  public DefinitionTestPaperRecordFragment_ViewBinding(final DefinitionTestPaperRecordFragment target, View source) {
    this.target = target;
    this.source = source;
    // Each lookup fails at once if the ID is absent from source or the view has another type; the
    // quoted text names the field in that error.
    target.ivNetStatus = Utils.findRequiredViewAsType(source, R.id.iv_test_paper_record_net_status, "field 'ivNetStatus'", AppCompatImageView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_test_paper_record_content, "field 'recyclerViewContent'", RecyclerView.class);
    target.tvSemester = Utils.findRequiredViewAsType(source, R.id.tv_test_paper_record_semester, "field 'tvSemester'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_paper_record_status, "field 'tvStatus'", AppCompatTextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_test_paper_record_teacher, "field 'tvTeacher'", AppCompatTextView.class);
    target.viewTabLine = Utils.findRequiredView(source, R.id.view_test_paper_record_tab_line, "field 'viewTabLine'");
    for (int id : CLICKED) {
      // The debouncing listener drops a click that arrives while an earlier one is still pending,
      // so a quick double tap calls onViewClick once.
      Utils.findRequiredView(source, id, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
    // These three resources come from the view's context and are read once here, not refreshed
    // later.
    Context context = source.getContext();
    target.contentFormat = context.getResources().getString(R.string.definition_text_paper_record_content);
    target.emptyDrawable = ContextCompat.getDrawable(context, R.drawable.definition_ic_no_paper_default);
    target.errorDrawable = ContextCompat.getDrawable(context, R.drawable.definition_ic_load_faild);
  }

  @Override
  public void unbind() {
    DefinitionTestPaperRecordFragment target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivNetStatus = null;
    target.recyclerViewContent = null;
    target.tvSemester = null;
    target.tvStatus = null;
    target.tvTeacher = null;
    target.viewTabLine = null;
    for (int id : CLICKED) {
      // Clearing the listeners drops their references to the fragment, together with the view
      // fields nulled above.
      source.findViewById(id).setOnClickListener(null);
    }
  }
}
