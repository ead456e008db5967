/*
 * Shows a searchable, paged list of answer sheets for one exam group and opens a score-entry
 * screen for a chosen sheet. initCreate reads the arguments from newInstance and builds a
 * PagedAdapter. The adapter's refresh and load-more callbacks ask the presenter for pages, and the
 * presenter reports back through the QuestionVolumeView callbacks, which switch between the list
 * and a status image. pageIndex is the shared cursor: retry and refresh reset it to 1, load-more
 * reuses it, and nextPage advances it. Becoming visible, or returning from score entry with any
 * result except cancel, clears the search box and reloads from page 1.
 */
package com.alnevel.library.read.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.ScoreParameterEntity;
import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.impl.StartCorrectQuestionVolumePresenterImpl;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import paging.PagedAdapter;

import util.ResUtils;

import holder.ItemViewHolder;

import listener.RefreshListener;
import listener.ItemBindListener;

import contract.QuestionVolumeView;

import navigation.NavigationHelper;

/**
 * <p>desc：开始阅卷===试卷===答题卷</p>
 *
 */

@Deprecated
public class StartCorrectQuestionVolumeFragment extends BaseMvpFragment<StartCorrectQuestionVolumePresenterImpl, List<StartCorrectQuestionVolumeEntity>> implements QuestionVolumeView, RefreshListener, TextView.OnEditorActionListener, ItemBindListener<StartCorrectQuestionVolumeEntity> {

    @BindView(R.id.question_volume_iv_net_status)
    AppCompatImageView ivNetStatus;
    @BindView(R.id.question_volume_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.question_volume_edit_text)
    AppCompatEditText editText;

    /**
     * Created in initCreate; the load-more and result callbacks use it, so they rely on initCreate
     * having run.
     */
    private PagedAdapter<StartCorrectQuestionVolumeEntity> adapter;
    /**
     * Page cursor sent with each list request; it starts at 1, retry and refresh reset it to 1,
     * and only nextPage advances it.
     */
    private int pageIndex = 1;
    private String examGroupId;
    private int subjectId;

    /**
     * Packs the arguments into the fragment's Bundle; initCreate reads examGroupId and subjectId
     * back from these same keys.
     */
    public static StartCorrectQuestionVolumeFragment newInstance(int markType, String examGroupId, int subjectId) {
        StartCorrectQuestionVolumeFragment fragment = new StartCorrectQuestionVolumeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("markType", markType);
        bundle.putInt("subjectId", subjectId);
        bundle.putString("examGroupId", examGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_fragment_question_volume;
    }

    @Override
    protected StartCorrectQuestionVolumePresenterImpl initPresenter() {
        return new StartCorrectQuestionVolumePresenterImpl(this);
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the method returns before wiring the views, so no list or search
        // listener is set up and examGroupId stays null.
        if (null == bundle)
            return;
        examGroupId = bundle.getString("examGroupId");
        subjectId = bundle.getInt("subjectId");
        ivNetStatus.setVisibility(View.GONE);
        editText.setOnEditorActionListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        (adapter = new PagedAdapter<StartCorrectQuestionVolumeEntity>()).setOnLoadMoreListener(this::onLoadMore).setRecyclerView(mRecyclerView).setLoadMoreEnabled(true).setAutoLoadMore(true).setOnRefreshListener(this).setLayoutId(R.layout.read_item_question_volume).setOnBindListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStatusRetry() {
        super.onStatusRetry();
        // Resets pageIndex to 1 inside the argument and passes mode 0 with an empty search term;
        // onRefresh and onLoadMore differ only in passing 1 and 2.
        mPresenter.requestQuestionVolumes(pageIndex = 1, 0, examGroupId, "");
    }

    @Override
    public void onRefresh() {
        // Skips the request when the host activity is missing or finishing.
        if (null == mActivity || mActivity.isFinishing())
            return;
        mPresenter.requestQuestionVolumes(pageIndex = 1, 1, examGroupId, "");
    }

    @Override
    public void onLoadMore() {
        if (null == mActivity || mActivity.isFinishing())
            return;
        // Uses the current pageIndex without changing it; advancing the page is left to nextPage.
        mPresenter.requestQuestionVolumes(pageIndex, 2, examGroupId, "");
    }

    @Override
    public void onLoadMoreError() {
        adapter.loadMoreError();
    }

    @Override
    public void showErrorView() {
        // The error and empty views share one image and differ only in the drawable; both hide the
        // list, and onViewSuccess shows it again.
        ivNetStatus.setVisibility(View.VISIBLE);
        ivNetStatus.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_net_error));
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        ivNetStatus.setVisibility(View.VISIBLE);
        ivNetStatus.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_net_empty));
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreComplete() {
        if (null == mActivity || mActivity.isFinishing())
            return;
        adapter.loadMoreComplete();
    }

    @Override
    public void onBindItem(ItemViewHolder helper, int position, StartCorrectQuestionVolumeEntity item) {
        helper.setText(R.id.item_question_volume_tv_class, item.getClazzName());
        helper.setText(R.id.item_question_volume_tv_student_name, item.getStudentName());
        helper.setText(R.id.item_question_volume_tv_topic_type, String.format(ResUtils.getString(R.string.read_topic_index), item.getTypeAlis()));
        // Status 0 shows the upload-score label and any other status shows the fixes label; both
        // buttons open the same score-entry screen.
        helper.setButtonText(R.id.item_question_volume_btn_submit, item.getProblemStatus() == 0 ? ResUtils.getString(R.string.read_question_volume_upload_score) : ResUtils.getString(R.string.read_fixes));
        helper.findView(R.id.item_question_volume_btn_submit).setOnClickListener(view -> openScoreEntry(item, view));
    }

    @Override
    public void onViewSuccess(List<StartCorrectQuestionVolumeEntity> startCorrectQuestionVolumeEntities) {
        if (mActivity.isFinishing())
            return;
        // Brings the list back and hides the status image before handing the rows to the adapter.
        mRecyclerView.setVisibility(View.VISIBLE);
        ivNetStatus.setVisibility(View.GONE);
        adapter.loadData(startCorrectQuestionVolumeEntities);
    }

    @Override
    public void nextPage() {
        // Advances the cursor so the next onLoadMore asks for the following page; getPage exposes
        // the current value.
        pageIndex++;
    }

    @Override
    public int getPage() {
        return pageIndex;
    }

    @Override
    public void onLoadMoreEnd(int position) {
        adapter.loadMoreEnd(position);
    }

    @Override
    public void onLoadMoreEmpty(int position) {
        adapter.loadMoreEmpty(position);
    }

    @OnClick(R.id.question_volume_btn_search)
    public void onClick(View view) {
        // The search term is trimmed; the search call takes no page index and leaves pageIndex
        // unchanged.
        mPresenter.searchQuestionVolumes(examGroupId, editText.getText().toString().trim());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is consumed; returning false for other actions leaves
        // them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ResUtils.hideSoftInput(editText);
            mPresenter.searchQuestionVolumes(examGroupId, editText.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // examGroupId is null until initCreate has read the arguments, so visibility changes
        // before that, or with no arguments, trigger no reload.
        if (!isVisibleToUser || null == examGroupId)
            return;
        editText.setText("");
        onStatusRetry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel counts as a change and reloads page 1 with the search
        // cleared; the request code is not checked.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        editText.setText("");
        onStatusRetry();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void openScoreEntry(StartCorrectQuestionVolumeEntity item, View v) {
        // Uses request code 300 so the result returns to onActivityResult. Topic type 5 is passed
        // through and every other type is sent as 7; for example, type 3 becomes 7.
        NavigationHelper.navigateForResult(this, 300, ARouter.getInstance().build("/grade/v1/score")
                .withParcelable("GRADE_SCORE_ENTITY", ScoreParameterEntity.newProblemInstanceV1(
                        item.getTopicType() == 5 ? item.getTopicType() : 7, item.getExamGroupId(),
                        item.getMarkingGroupId(), item.getStudentId(), subjectId, 1, 0L)));

    }
}
