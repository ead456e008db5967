/*
 * Shows the marking progress of an exam group as a list of items, each with a type badge, a nested
 * list of teacher names and a progress bar, plus a footer button that finishes the marking.
 * initCreate reads markType and examGroupId from the arguments, builds the paged adapter and
 * starts a load through onStatusRetry. The presenter answers through onDataSuccess, which replaces
 * the list and sets up the footer. Retries and visibility reloads ask the presenter with 0 and
 * load-more asks with 1. After the confirm dialog the presenter is asked to finish the group, and
 * onComplete reloads, routes to "/app/main" and closes the host activity.
 */
package com.alnevel.library.read.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.StartCorrectCommentEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.impl.StartCorrectCommentPresenterImpl;
import com.alnevel.library.read.utils.DialogUtils;

import e2.DialogButton;
import e2.MessageDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import paging.PagedAdapter;

import holder.ItemViewHolder;

import util.ResUtils;

import sa.StatusListener;
import sa.ItemConverter;

import pairs.CommentView;

@Deprecated
public class StartCorrectCommentFragment extends BaseMvpFragment<StartCorrectCommentPresenterImpl, StartCorrectCommentEntity>
        implements CommentView, ItemConverter<StartCorrectCommentEntity.ProcessBean>, StatusListener {

    @BindView(R.id.comment_progress_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.comment_progress_btn_commit)
    AppCompatButton mBtnCommit;

    @BindView(R.id.comment_progress_fl_layout)
    FrameLayout flLayout;

    private PagedAdapter<StartCorrectCommentEntity.ProcessBean> adapter;

    private String examGroupId;
    /**
     * Zero until initCreate copies it from the arguments; convert shows the type badge only for 0,
     * and onDataSuccess hides the footer for 1.
     */
    private int markType = 0;

    /**
     * initCreate reads markType and examGroupId back from these argument keys.
     */
    public static StartCorrectCommentFragment newInstance(int markType, String examGroupId, int subjectId) {
        StartCorrectCommentFragment fragment = new StartCorrectCommentFragment();
        Bundle args = new Bundle();
        args.putInt("markType", markType);
        args.putInt("subjectId", subjectId);
        args.putString("examGroupId", examGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StartCorrectCommentPresenterImpl initPresenter() {
        return new StartCorrectCommentPresenterImpl(this);
    }

    @Override
    public void onLoadMoreEnd() {
    }

    @Override
    public void onLoadMore() {
        // Skips the request once the host activity is gone or finishing, so no load starts for a
        // closing screen.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Passes 1 for a load-more request, where onStatusRetry passes 0.
        mPresenter.loadCommentProgress(examGroupId, 1);
    }

    @Override
    public void onLoadMoreState(int state) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        adapter.setLoadMoreState(state);
    }

    @Override
    public void onDataSuccess(StartCorrectCommentEntity entity) {
        // Clears before adding, so each response redraws the whole list instead of appending to
        // it.
        adapter.removeAll();
        adapter.addAll(entity.getProcess());
        // The footer shows only when markType is not 1 and the entity asks for the button.
        // Otherwise the whole FrameLayout is hidden, not just the button.
        if (markType != 1 && entity.isFinishedBtnShow()) {
            flLayout.setVisibility(View.VISIBLE);
            // The button is green and enabled only when isIsFinished is true; otherwise it is gray
            // and cannot be pressed.
            mBtnCommit.setBackground(entity.isIsFinished() ?
                    ResUtils.getDrawable(R.drawable.shape_btn_green) : ResUtils.getDrawable(R.drawable.shape_btn_gray));
            mBtnCommit.setEnabled(entity.isIsFinished());
            // The listener is set again on every response, so the dialog always shows the counts
            // from the latest entity.
            mBtnCommit.setOnClickListener(view -> showCommitDialog(entity, view));
        } else {
            flLayout.setVisibility(View.GONE);
        }
    }

    private void showCommitDialog(StartCorrectCommentEntity entity, View view) {
        // Both counts are passed as strings, and commitConfirmed runs as the dialog's callback.
        DialogUtils.showCommentFinishDialog(mActivity, String.valueOf(entity.getTotalNum()),
                String.valueOf(entity.getJoinNum()), this::commitConfirmed);
    }

    private void commitConfirmed(MessageDialog dialog, DialogButton action) {
        mPresenter.finishComment(examGroupId);
    }

    @Override
    public void onClearData() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        adapter.removeAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_fragment_comment_progress;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no bundle the list is never configured and no load starts.
        if (bundle == null) {
            return;
        }
        markType = bundle.getInt("markType");
        examGroupId = bundle.getString("examGroupId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        adapter = createAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Loads only when the adapter holds no rows yet.
        if (adapter.getData().isEmpty()) {
            onStatusRetry();
        }
    }

    @Override
    protected void onStatusRetry() {
        // The base retry runs first, then the first load for the group is requested with 0.
        super.onStatusRetry();
        mPresenter.loadCommentProgress(examGroupId, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public PagedAdapter<StartCorrectCommentEntity.ProcessBean> createAdapter(RecyclerView recyclerView) {
        // Load-more is on and this fragment is the status listener, so the adapter calls back into
        // onLoadMore and onLoadMoreState; convert binds each row.
        return new PagedAdapter<StartCorrectCommentEntity.ProcessBean>()
                .bindRecyclerView(recyclerView)
                .setLoadMoreEnabled(true)
                .setStatusListener(this)
                .setLayoutId(R.layout.read_item_comment_progress)
                .setItemConverter(this);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, StartCorrectCommentEntity.ProcessBean bean) {
        holder.setText(R.id.item_comment_progress_tv_topic_num, bean.getAlis());

        AppCompatTextView mTvType = holder.getView(R.id.item_comment_progress_tv_topic_type);
        // Each label is the first two characters of a string resource, so each of those strings
        // needs at least two characters or substring throws; topic type 7 and any type other than
        // 5 get blue, and 5 gets orange.
        if (markType == 0) {
            switch (bean.getTopicType()) {
                case 7:
                    mTvType.setBackground(ResUtils.getDrawable(R.drawable.shape_btn_blue));
                    mTvType.setText(ResUtils.getString(R.string.read_answer_topic_num).substring(0, 2));
                    break;
                case 5:
                    mTvType.setBackground(ResUtils.getDrawable(R.drawable.shape_btn_orange));
                    mTvType.setText(ResUtils.getString(R.string.read_fill_topic_num).substring(0, 2));
                    break;
                default:
                    mTvType.setBackground(ResUtils.getDrawable(R.drawable.shape_btn_blue));
                    mTvType.setText(ResUtils.getString(R.string.read_choose_topic_num).substring(0, 2));
                    break;
            }
        } else {
            mTvType.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.item_comment_progress_recycler_view);
        // Each bind builds a fresh layout manager and adapter for the row's teacher names, so a
        // recycled row shows the current bean's names.
        recyclerView.setLayoutManager(new LinearLayoutManager(ResUtils.getContext()));
        recyclerView.setHasFixedSize(true);

        PagedAdapter<String> adapter = new PagedAdapter<String>()
                .setData(bean.getTeacherNames())
                .bindRecyclerView(recyclerView)
                .setLayoutId(R.layout.read_item_user_name)
                .setItemConverter(StartCorrectCommentFragment::bindTeacherName);
        recyclerView.setAdapter(adapter);

        ProgressBar mProgressBar = holder.getProgressBar(R.id.item_comment_progress_progress_bar);
        // Both percents must parse as numbers or Double.valueOf throws, and the label shows the
        // parsed double, so "25" appears as 25.0 before the percent suffix.
        double marked = Double.valueOf(bean.getMarkedPercent());
        double assigned = Double.valueOf(bean.getAssignedPercent());
        // The maximum is total times 100 and the progress is percent times total, so the bar fills
        // by the percent; with total 4 and marked 25, max is 400 and progress is 100, a quarter of
        // the bar.
        mProgressBar.setMax(bean.getTotal() * 100);
        holder.setText(R.id.item_comment_progress_tv_progress_num,
                TextUtils.concat(String.valueOf(marked), ResUtils.getString(R.string.read_progress_percent)));
        // Cases in order: marked at or above assigned and not zero uses the marked drawable; both
        // zero shows an empty gray bar; marked zero with assigned above it draws the assigned
        // share; what is left, marked above zero but below assigned, uses the combined drawable
        // filled to the marked share.
        if (marked >= assigned && marked != 0) {
            mProgressBar.setProgressDrawable(ResUtils.getDrawable(R.drawable.read_layer_marked_progress));
            mProgressBar.setProgress((int) (marked * bean.getTotal()));
        } else if (marked == 0 && assigned == 0) {
            mProgressBar.setProgressDrawable(ResUtils.getDrawable(R.drawable.shape_btn_gray));
            mProgressBar.setProgress(0);
        } else if (marked == 0 && assigned > marked) {
            mProgressBar.setProgressDrawable(ResUtils.getDrawable(R.drawable.read_layer_assigned_progress));
            mProgressBar.setProgress((int) (assigned * bean.getTotal()));
        } else {
            mProgressBar.setProgressDrawable(ResUtils.getDrawable(R.drawable.read_layer_all_progress));
            mProgressBar.setProgress((int) (marked * bean.getTotal()));
        }
    }

    private static void bindTeacherName(ItemViewHolder holder, int position, String bean) {
        holder.setText(R.id.tv_userName, bean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // examGroupId is still null before initCreate has run, so no load starts then.
        if (isVisibleToUser && null != examGroupId) {
            onStatusRetry();
            // Swapping in the same adapter with true drops the views already on screen, so every
            // row binds again.
            mRecyclerView.swapAdapter(adapter, true);
        }
    }

    @Override
    public void onComplete() {
        // Starts a reload before routing to the main screen and finishing the host activity.
        onStatusRetry();
        ARouter.getInstance().build("/app/main").navigation();
        mActivity.finish();
    }

}
