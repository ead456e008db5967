/*
 * Two-tab screen: a ViewPager2 fills its pages from a TabPagerAdapter built from a string array of
 * tab titles and the fragment's bundle, and two text labels act as the tab headers. selectTab is
 * the one place that restyles the labels and moves the pager. It is reached by label taps, by
 * swipes through the page callback, and once at startup with a tab read from the bundle's
 * replaceFragment entry, or 0. No presenter is created.
 */
package debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.AnalyticsUtils;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.R2;

import db.DimensionUtils;
import util.ResUtils;

import mvp.BasePresenter;

import pager.TabPagerAdapter;

public class DebugOrganizePaperFragment extends BaseMvpFragment {

    @BindView(R2.id.view_pager)
    ViewPager2 mViewPager2;
    @BindView(R2.id.tv_definition_create_paper)
    AppCompatTextView tvCreatePaper;
    @BindView(R2.id.tv_definition_test_paper_record)
    AppCompatTextView tvTestPaperRecord;
    /**
     * Tab titles from a resource array, handed to TabPagerAdapter along with the bundle.
     */
    @BindArray(R2.array.definition_test_paper)
    String[] tabValues;

    @Override
    protected int getLayoutId() {
        return R.layout.definition_fragment_test_paper;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: all logic here is local tab switching.
        return null;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    protected void initActivityCreated() {
        TabPagerAdapter tabAdapter = new TabPagerAdapter(this, tabValues, bundle);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not recreate them.
        mViewPager2.setOffscreenPageLimit(tabAdapter.getItemCount());
        mViewPager2.setAdapter(tabAdapter);
        // A swipe restyles the labels as a tap does.
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The start tab is 0 when there is no bundle; otherwise it is the replaceFragment int,
        // which falls back to 0 if the key is absent, so replaceFragment=1 opens the second tab.
        if (bundle == null) {
            selectTab(0);
        } else {
            selectTab(bundle.getInt("replaceFragment", 0));
        }
    }

    /**
     * Restyles both labels, then moves the pager; when a swipe calls back in, the page is already
     * current, so setCurrentItem on it starts no further selection.
     */
    private void selectTab(int position) {
        // Dimensions are read in pixels and converted to sp, the default unit of setTextSize: the
        // selected label gets sp_18 and the other sp_16.
        tvCreatePaper.setTextSize(DimensionUtils.px2sp(mActivity, ResUtils.getDimension(position == 0 ? R.dimen.sp_18 : R.dimen.sp_16)));
        tvTestPaperRecord.setTextSize(DimensionUtils.px2sp(mActivity, ResUtils.getDimension(position != 0 ? R.dimen.sp_18 : R.dimen.sp_16)));
        // The selected label's paint gets fake bold and the other's loses it; their other flags,
        // such as anti-aliasing, stay. Any position other than 0 counts as tab 1 here.
        tvTestPaperRecord.getPaint().setFakeBoldText(position != 0);
        tvCreatePaper.getPaint().setFakeBoldText(position == 0);
        // Placed last, so a tap moves the pager only after both labels are restyled.
        mViewPager2.setCurrentItem(position);
    }

    @OnClick({R2.id.tv_definition_create_paper, R2.id.tv_definition_test_paper_record})
    public void onViewClick(View view) {
        // Two separate ifs rather than else-if; the ids differ, so at most one branch runs for a
        // view.
        if (view.getId() == R.id.tv_definition_create_paper) {
            selectTab(0);
        }
        if (view.getId() == R.id.tv_definition_test_paper_record) {
            selectTab(1);
            // Only tapping the second label logs this analytics event; swiping to that tab goes
            // through selectTab alone and logs nothing.
            AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.Event.ORGANIZE_PAPER, "组卷/查看试卷");
        }
    }
}
