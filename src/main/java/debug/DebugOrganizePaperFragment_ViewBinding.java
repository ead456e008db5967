/*
 * Wires DebugOrganizePaperFragment's views in the ButterKnife manner. The constructor finds each
 * required view, sets one debounced listener on both labels and reads the tab titles array; unbind
 * removes the listeners and clears the view fields. After unbind those fields are null, so the
 * fragment must not touch them again.
 */
package debug;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnevel.library.paper.R;

/** Binds the two tab labels (clicked through onViewClick), the pager and the tab titles of DebugOrganizePaperFragment. */
public class DebugOrganizePaperFragment_ViewBinding implements Unbinder {
  private DebugOrganizePaperFragment target;

  public DebugOrganizePaperFragment_ViewBinding(final DebugOrganizePaperFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.tvCreatePaper = Utils.findRequiredViewAsType(source, R.id.tv_definition_create_paper, "field 'tvCreatePaper'", AppCompatTextView.class);
    target.tvTestPaperRecord = Utils.findRequiredViewAsType(source, R.id.tv_definition_test_paper_record, "field 'tvTestPaperRecord'", AppCompatTextView.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager2'", ViewPager2.class);
    // One shared listener, so both labels send the view that was clicked to onViewClick.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    };
    target.tvCreatePaper.setOnClickListener(click);
    target.tvTestPaperRecord.setOnClickListener(click);
    target.tabValues = source.getContext().getResources().getStringArray(R.array.definition_test_paper);
  }

  @Override
  public void unbind() {
    DebugOrganizePaperFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvCreatePaper.setOnClickListener(null);
    target.tvTestPaperRecord.setOnClickListener(null);
    target.tvCreatePaper = null;
    target.tvTestPaperRecord = null;
    target.mViewPager2 = null;
  }
}
