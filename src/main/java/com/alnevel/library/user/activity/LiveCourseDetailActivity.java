/*
 * Opens a live-course detail page with tabs. launch packs a course id and a live type into a
 * Bundle and passes it, together with this class, to ResUtils.startActivity. initCreate reads both
 * values back from args and uses them to build a ViewPager2 whose tab titles come from the
 * tab_values string array. The MagicIndicator is bound to the same pager and titles. A page-change
 * callback sends an analytics event when the second tab is selected. No presenter is created.
 */
package com.alnevel.library.user.activity;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import indicator.IndicatorUtils;

import analytics.AnalyticsUtils;

import butterknife.BindArray;
import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpActivity;
import com.alnevel.library.user.R;

import java.util.Arrays;

import pager.LiveCoursePagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;

import util.ResUtils;

import mvp.BasePresenter;

public class LiveCourseDetailActivity extends BaseMvpActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_paper2)
    ViewPager2 viewPaper2;
    @BindArray(R.array.tab_values)
    String[] tabValues;

    public static void launch(String courseId, int liveType) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in initCreate, or the page falls back to the
        // defaults there.
        bundle.putString("courseId", courseId);
        bundle.putInt("liveType", liveType);
        ResUtils.startActivity(LiveCourseDetailActivity.class, bundle);
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_live_course_detail;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        toolbar.setCenterTvText(R.string.user_live_course_title);
        // With no arguments the page shows the empty status and returns before any adapter,
        // indicator or callback is attached.
        if (args == null) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        // Missing keys fall back to an empty course id and live type 0, so a bundle without
        // liveType is tracked as type 0.
        String courseId = args.getString("courseId", "");
        int liveType = args.getInt("liveType", 0);
        LiveCoursePagerAdapter pagerAdapter = new LiveCoursePagerAdapter(this, tabValues, courseId, liveType);
        // The limit equals the page count, so every tab stays alive once it is built; with three
        // tab titles the limit is 3.
        viewPaper2.setOffscreenPageLimit(pagerAdapter.getItemCount());
        viewPaper2.setAdapter(pagerAdapter);
        IndicatorUtils.bind(this, magicIndicator, viewPaper2, Arrays.asList(tabValues));
        viewPaper2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Only index 1 is tracked, and only for live types 0 and 1; any other type selects
                // the page without an event.
                if(position == 1){
                    if(liveType == 0){
                        // 进行中
                        AnalyticsUtils.track(getApplicationContext(), AnalyticsUtils.PageType.DETAIL, "个人中心/直播课程/正在进行/详情/学生列表");
                    } else if(liveType == 1){
                        // 已结束
                        AnalyticsUtils.track(getApplicationContext(), AnalyticsUtils.PageType.DETAIL, "个人中心/直播课程/已结束/详情/学生列表");
                    }
                }
            }
        });
    }
}
