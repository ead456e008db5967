package com.alnevel.library.paper.definition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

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

/**
 * Two text labels act as tabs over a ViewPager2. Tab 0 is paper creation and tab 1 is the record.
 */
@Deprecated
public class DefinitionTestPaperFragment extends BaseMvpFragment {

    @BindView(R2.id.tv_definition_create_paper)
    AppCompatTextView tvCreatePaper;
    @BindView(R2.id.tv_definition_test_paper_record)
    AppCompatTextView tvTestPaperRecord;
    @BindArray(R2.array.definition_test_paper)
    String[] tabValues;
    @BindView(R2.id.view_pager)
    ViewPager2 mViewPager2;

    @Override
    protected int getLayoutId() {
        return R.layout.definition_fragment_test_paper;
    }

    @Override
    protected void initActivityCreated() {
        TabPagerAdapter adapter = new TabPagerAdapter(this, tabValues, bundle);
        // A limit equal to the page count keeps every page alive once created.
        mViewPager2.setOffscreenPageLimit(adapter.getItemCount());
        mViewPager2.setAdapter(adapter);
        // A swipe restyles the labels as a tap does.
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });
        // The start tab comes from the bundle key "replaceFragment". It defaults to 0 when there
        // is no bundle or no key.
        switchTab(bundle != null ? bundle.getInt("replaceFragment", 0) : 0);
    }

    /**
     * The selected label gets the 18sp dimension (a pixel size read back as sp) and fake bold, and
     * the other gets 16sp without it. Any position other than 0 is treated as the record tab.
     */
    private void switchTab(int position) {
        tvCreatePaper.setTextSize(DimensionUtils.px2sp(mActivity, ResUtils.getDimension(position == 0 ? R.dimen.sp_18 : R.dimen.sp_16)));
        tvTestPaperRecord.setTextSize(DimensionUtils.px2sp(mActivity, ResUtils.getDimension(position == 0 ? R.dimen.sp_16 : R.dimen.sp_18)));
        // Only the fake-bold flag changes; the paint's other flags, such as anti-aliasing, stay.
        tvTestPaperRecord.getPaint().setFakeBoldText(position != 0);
        tvCreatePaper.getPaint().setFakeBoldText(position == 0);
        mViewPager2.setCurrentItem(position);
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick({R2.id.tv_definition_create_paper, R2.id.tv_definition_test_paper_record})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_definition_create_paper) switchTab(0);
        if (view.getId() == R.id.tv_definition_test_paper_record) switchTab(1);
    }
}
