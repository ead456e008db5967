/*
 * Pages through an exam's marking topics with a ViewPager and a horizontal strip of topic-number
 * tabs kept in step with it. initCreate reads the exam detail and builds both through
 * setupTopicPager. Each topic's checked flag marks the current tab. Swiping calls onPageSelected
 * and tapping a tab calls selectTopic; both rewrite the position header, move the checked flag to
 * one topic and scroll the strip.
 */
package com.alnevel.library.read.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.ExamDetailsEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.utils.TopicNumUtils;

import paging.PagedAdapter;

import pager.TopicDetailsPagerAdapter;

import holder.ItemViewHolder;

import util.ResUtils;

import mvp.BasePresenter;

/**
 * <p>desc：题目详情===试卷===答题卷</p>
 *
 */

public class TopicDetailsFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.topic_details_recycler_view)
    RecyclerView topicDetailsRecyclerView;
    @BindColor(R.color.colorBlue)
    int colorBlue;
    @BindView(R.id.topic_details_tv_topic_num)
    AppCompatTextView tvTopicNum;
    @BindView(R.id.topic_details_view_pager)
    ViewPager topicViewPager;

    /**
     * Tab strip adapter; its data list gives the topic count and holds the checked flags that
     * onPageSelected and selectTopic rewrite.
     */
    private PagedAdapter<ExamDetailsEntity.MarkingTopicBean> topicTabAdapter;
    private String examGroupId;

    public static TopicDetailsFragment newInstance(String examGroupId, ExamDetailsEntity examDetailsEntity) {
        TopicDetailsFragment topicDetailsFragment = new TopicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examGroupId", examGroupId);
        bundle.putParcelable("examDetail", examDetailsEntity);
        topicDetailsFragment.setArguments(bundle);
        return topicDetailsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_fragment_topic_details;
    }

    /**
     * This fragment uses no presenter.
     *
     * @return null
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == bundle) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        examGroupId = bundle.getString("examGroupId");
        ExamDetailsEntity examDetailEntity = bundle.getParcelable("examDetail");
        // An exam with no marking topics shows the empty state, so setupTopicPager can assume a
        // first topic exists.
        if (null == examDetailEntity || examDetailEntity.getMarkingTopics().isEmpty()) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        // The header starts at position 1 out of the topic count, for example 1 and 8 for eight
        // topics, drawn with the blue colour.
        tvTopicNum.setText(TopicNumUtils.formatTopicNum(1, examDetailEntity.getMarkingTopics().size(), colorBlue));
        setupTopicPager(examDetailEntity);
    }

    @SuppressLint("WrongConstant")
    private void setupTopicPager(ExamDetailsEntity examDetailsEntity) {
        // The first topic is checked before the adapters are built, so the first tab binds as
        // selected and gets no click listener.
        examDetailsEntity.getMarkingTopics().get(0).setChecked(true);
        TopicDetailsPagerAdapter topicDetailsAdapter =
                new TopicDetailsPagerAdapter(getChildFragmentManager(), examGroupId, examDetailsEntity);
        // The offscreen limit equals the page count, so every topic page stays created while
        // swiping.
        topicViewPager.setOffscreenPageLimit(topicDetailsAdapter.getCount());
        topicViewPager.setAdapter(topicDetailsAdapter);
        topicViewPager.addOnPageChangeListener(this);

        topicDetailsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ResUtils.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        topicDetailsRecyclerView.setLayoutManager(layoutManager);
        topicTabAdapter = new PagedAdapter<ExamDetailsEntity.MarkingTopicBean>()
                .setData(examDetailsEntity.getMarkingTopics())
                .setRecyclerView(topicDetailsRecyclerView).setLayoutId(R.layout.read_item_topic_num).setOnBindListener((helper, position, item) -> bindTopicTab(helper, position, item));
        topicDetailsRecyclerView.setAdapter(topicTabAdapter);
    }

    private void bindTopicTab(ItemViewHolder helper, int position, ExamDetailsEntity.MarkingTopicBean item) {
        helper.getView(R.id.tv_topic_tab_child).setSelected(item.isChecked());
        helper.setText(R.id.tv_topic_tab_child, item.getTopicNo());
        // The selected tab gets a null listener, so tapping it does nothing; other tabs pass their
        // position to selectTopic.
        if (!item.isChecked())//当前选中不让操作
            helper.itemView.setOnClickListener(v -> selectTopic(position, v));
        else helper.itemView.setOnClickListener(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so the header shows position + 1; after the loop exactly one item
        // is checked.
        tvTopicNum.setText(TopicNumUtils.formatTopicNum(position + 1, topicTabAdapter.getData().size(), colorBlue));
        for (int i = 0; i < topicTabAdapter.getData().size(); i++)
            topicTabAdapter.getData().get(i).setChecked(i == position);
        topicTabAdapter.notifyDataSetChanged();
        scrollTabToPosition(topicDetailsRecyclerView, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void selectTopic(int position, View view) {
        tvTopicNum.setText(TopicNumUtils.formatTopicNum(position + 1, topicTabAdapter.getData().size(), colorBlue));//选择题目
        // When the page changes, ViewPager also calls onPageSelected, which repeats the header and
        // check updates and scrolls the strip with scrollTabToPosition.
        topicViewPager.setCurrentItem(position);
        for (int i = 0; i < topicTabAdapter.getData().size(); i++)
            topicTabAdapter.getData().get(i).setChecked(i == position);
        topicTabAdapter.notifyDataSetChanged();
        // Tabs at positions 0 to 4 stay where they are; later tabs are centred.
        if (position <= 4)
            return;
        scrollTabToCenter(view);
    }

    /**
     * 题目列表滚动到中间
     *
     * @param v
     */
    public void scrollTabToCenter(View v) {
        int width = v.getWidth();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen, a 200 px header and a 100 px tab at left 700 give a target of
        // 540 - 4 - 200 - 50 = 286, so dis is 414 and scrolling by it moves the tab's left edge to
        // 286.
        int dis = v.getLeft() - (screenWidth / 2 - 4 - tvTopicNum.getWidth() - width / 2);
        topicDetailsRecyclerView.scrollBy(dis, 0);
    }

    private void scrollTabToPosition(RecyclerView mRecyclerView, int n) {
        // firstItem and lastItem are the adapter positions of the first and last attached
        // children, which bounds the range handled by smoothScrollBy.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (n < firstItem) {
            //如果跳转位置 firstItem 前面，则使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //跳转位置在firstItem 和lastItem 之间，则使用smoothScrollBy
            int otherRow = n - firstItem;
            // For a target already attached, its child index is n - firstItem; for example,
            // firstItem 3 and n 5 give child 2, and scrolling by its left edge brings tab 5 to the
            // strip's start. The range check keeps the index within the attached children.
            if (otherRow >= 0 && otherRow < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(otherRow).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            //如果要跳转的位置在 lastItem之后，则使用smoothScrollToPosition 将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(n);
        }
    }
}
