/*
 * Shows marking progress for an exam group in one of two modes chosen by markType: 0 lists topics
 * in a blend adapter, and any other value lists classes in a single adapter. initCreate creates
 * only the adapter for that mode, and each load, load-more, clear and load-state call branches on
 * markType to reach it. Topic rows open the score screen through the router or return a task after
 * a confirm dialog. Class rows open SelectReadActivity or ask the presenter to complete reading.
 * The list reloads after a returned task, when the fragment is shown again and when a started
 * screen comes back without cancelling, while onFinishReadSuccess routes to "/app/main" and closes
 * the host activity.
 */
package com.alnevel.library.read.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.BaseEntity;
import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.ScoreParameterEntity;
import com.alnevel.library.net.entity.SingleStartCorrectProgressEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.activity.SelectReadActivity;
import com.alnevel.library.read.impl.StartCorrectProgressPresenterImpl;
import com.alnevel.library.read.utils.DialogUtils;

import e2.DialogButton;
import e2.MessageDialog;

import fl.DialogBuilder;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

import paging.PagedAdapter;

import holder.ItemViewHolder;

import util.JsonUtil;
import util.ResUtils;

import sa.StatusListener;
import sa.ItemConverter;

import navigation.NavigationHelper;

import pairs.ProgressView;

@Deprecated
public class StartCorrectProgressFragment extends BaseMvpFragment<StartCorrectProgressPresenterImpl, BaseEntity<Object>>
        implements ProgressView, ItemConverter<BlendStartCorrectProgressEntity>, StatusListener {
    @BindView(R.id.read_base_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Only one of these two adapters is created, matching markType; the other stays null, so every
     * use checks markType first.
     */
    private PagedAdapter<BlendStartCorrectProgressEntity> blendAdapter;
    private PagedAdapter<SingleStartCorrectProgressEntity.ClazzesBean> singleAdapter;
    private String examGroupId;
    /**
     * markType 0 selects the blend list; subjectId is forwarded to the score screen and to
     * SelectReadActivity.
     */
    private int markType, subjectId;

    @Override
    protected StartCorrectProgressPresenterImpl initPresenter() {
        return new StartCorrectProgressPresenterImpl(this);
    }

    @Override
    public void onLoadMore() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Page argument 1 marks load-more here, while onStatusRetry sends 0.
        if (markType != 0) {
            mPresenter.loadSingleProgress(examGroupId, 1);
            return;
        }
        mPresenter.loadBlendProgress(examGroupId, 1);
    }

    @Override
    public void onLoadMoreState(int state) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (markType != 0) {
            singleAdapter.setLoadMoreState(state);
            return;
        }
        blendAdapter.setLoadMoreState(state);
    }

    @Override
    public void onLoadMoreEnd() {
    }


    @Override
    public void onReturnTaskSuccess(int position) {
        // Reloads the whole list from the start instead of updating the single row at position.
        onStatusRetry();
    }

    @Override
    public void onSingleProgressSuccess(List<SingleStartCorrectProgressEntity.ClazzesBean> list) {
        // Appends to the existing rows; emptying them is left to onClearData.
        singleAdapter.addAll(list);
    }

    @Override
    public void onBlendProgressSuccess(List<BlendStartCorrectProgressEntity> list) {
        // Appends as well, so a fresh load depends on onClearData having emptied the adapter
        // first.
        blendAdapter.addAll(list);
    }

    @Override
    public void onFinishReadSuccess(int type) {
        // Routes to the main screen and closes the host activity.
        ARouter.getInstance().build("/app/main").navigation();
        mActivity.finish();
    }


    @Override
    public void onClearData() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (markType != 0) {
            singleAdapter.removeAll();
            return;
        }
        blendAdapter.removeAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_fragment_recycler_view_base;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no bundle no adapter is created and no load starts.
        if (bundle == null) {
            return;
        }
        examGroupId = bundle.getString("examGroupId");
        markType = bundle.getInt("markType");
        subjectId = bundle.getInt("subjectId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        // The mode is fixed once here; later calls reuse whichever adapter this branch created.
        if (markType == 0) {
            blendAdapter = createBlendAdapter(mRecyclerView);
            mRecyclerView.setAdapter(blendAdapter);
        } else {
            singleAdapter = createSingleAdapter(mRecyclerView);
            mRecyclerView.setAdapter(singleAdapter);
        }
        // Starts the first load for the chosen mode.
        onStatusRetry();
    }

    /**
     * Rows are bound by convert through this fragment as item converter, and load-more callbacks
     * reach onLoadMore and onLoadMoreState.
     */
    public PagedAdapter<BlendStartCorrectProgressEntity> createBlendAdapter(RecyclerView recyclerView) {
        return new PagedAdapter<BlendStartCorrectProgressEntity>()
                .bindRecyclerView(recyclerView)
                .setLoadMoreEnabled(true)
                .setStatusListener(this)
                .setLayoutId(R.layout.read_item_my_progress_blend)
                .setItemConverter(this);
    }

    @Override
    public void convert(ItemViewHolder holder, int position, BlendStartCorrectProgressEntity bean) {
        holder.setText(R.id.item_my_progress_blend_tv_topic_num, String.format(ResUtils.getString(R.string.read_topic_index), bean.getTopicIndexName()));
        holder.setText(R.id.item_my_progress_blend_tv_progress_num, TextUtils.concat(bean.getMarkedPercent(), ResUtils.getString(R.string.read_progress_percent)));
        holder.setText(R.id.item_my_progress_blend_tv_surplus, String.format(ResUtils.getString(R.string.read_still_have_share), bean.getMarkingNum()));

        AppCompatTextView mTvType = holder.getView(R.id.item_my_progress_blend_tv_topic_type);
        // The badge text is the first two characters of the type name, so that name needs at least
        // two characters or substring throws; type 5 is orange and the rest are blue.
        mTvType.setText(bean.getTopicTypeName().substring(0, 2));
        if (bean.getTopicType() != 5) {
            mTvType.setBackground(ResUtils.getDrawable(R.drawable.shape_btn_blue));
        } else {
            mTvType.setBackground(ResUtils.getDrawable(R.drawable.shape_btn_orange));
        }

        // When the marked percent string equals the 100 resource, the return-task icon is made
        // INVISIBLE, so it keeps its space but cannot be seen.
        boolean based100 = TextUtils.equals(bean.getMarkedPercent(), ResUtils.getString(R.string.read_progress_num_100));
        holder.getView(R.id.item_my_progress_blend_iv_return_task).setVisibility(based100 ? View.INVISIBLE : View.VISIBLE);
        holder.getView(R.id.item_my_progress_blend_iv_return_task).setOnClickListener(view -> onReturnTaskClick(bean, position, view));

        // The row total is the pieces still being marked plus those already marked, for example 3
        // plus 7 gives 10.
        int total = bean.getMarkingNum() + bean.getMarkedNum();
        holder.getButton(R.id.item_my_progress_blend_btn_read).setOnClickListener(v -> onReadClick(bean, v));
        holder.setText(R.id.item_my_progress_blend_tv_total_num, String.format(ResUtils.getString(R.string.read_in_all_num_share), total));
        ProgressBar mProgressBar = holder.getProgressBar(R.id.item_my_progress_blend_progress_bar);
        mProgressBar.setMax(100);
        // The marked percent must be a plain integer string, since Integer.valueOf throws on text
        // such as 12.5; with max 100 it maps straight onto the bar.
        int progress = Integer.valueOf(bean.getMarkedPercent());
        mProgressBar.setProgress(progress);
    }

    private void onReturnTaskClick(BlendStartCorrectProgressEntity bean, int position, View v) {
        // Opens a sheet with one item; picking it leads to the confirm dialog in
        // showReturnTaskDialog.
        new DialogBuilder(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addItem(ResUtils.getString(R.string.read_my_progress_return_task), DialogBuilder.ButtonColor.Black, i -> showReturnTaskDialog(bean, position, i))
                .show();
    }

    private void onReadClick(BlendStartCorrectProgressEntity bean, View v) {
        // Topic type 5 is passed on unchanged and every other type is sent as 7. The whole blend
        // list goes along as JSON with its summed count, and markType == 0 is true here because
        // only the blend adapter binds these rows. The result returns through onActivityResult.
        NavigationHelper.navigateForResult(this, 300,
                ARouter.getInstance().build("/grade/v1/score")
                        .withParcelable("GRADE_SCORE_ENTITY",
                                ScoreParameterEntity.newCorrectProgressV1(
                                        bean.getTopicType() == 5 ? bean.getTopicType() : 7,
                                        bean.getExamGroupId(),
                                        bean.getMarkingGroupId(),
                                        bean.getClazzId(),
                                        JsonUtil.toJson(blendAdapter.getData()),
                                        subjectId,
                                        markType == 0,
                                        1,
                                        bean.getTopicId(),
                                        countTotalNum(blendAdapter.getData())
                                )
                        ));
    }

    /**
     * Adds the marking and marked counts of every row into a long, so rows of (3, 2) and (1, 4)
     * give 10; an empty list returns 0.
     */
    private long countTotalNum(List<BlendStartCorrectProgressEntity> list) {
        if (ResUtils.isEmpty(list)) {
            return 0;
        }
        long total = 0;
        for (BlendStartCorrectProgressEntity entity : list) {
            total += entity.getMarkingNum() + entity.getMarkedNum();
        }
        return total;
    }

    private void showReturnTaskDialog(BlendStartCorrectProgressEntity bean, int position, int tag) {
        // Titles the confirm dialog with the topic's index name.
        DialogUtils.showReturnTaskDialog(mActivity, bean.getTopicIndexName(),
                (dialog, action) -> onReturnTaskConfirmed(bean, position, dialog, action));
    }

    private void onReturnTaskConfirmed(BlendStartCorrectProgressEntity bean, int position,
                                       MessageDialog dialog, DialogButton action) {
        // Only the positive button sends returnTask and dismisses the dialog; other actions do
        // nothing here.
        if (action == DialogButton.POSITIVE) {
            mPresenter.returnTask(bean.getExamGroupId(), bean.getMarkingGroupId(), position);
            dialog.dismiss();
        }
    }

    @Override
    protected void showLoading() {
        // Switches the root view to its loading state by this status key.
        onChangeRootUI("StatusLayout:Loading");
    }

    /**
     * Rows here are bound by bindSingleItem rather than convert.
     */
    public PagedAdapter<SingleStartCorrectProgressEntity.ClazzesBean> createSingleAdapter(RecyclerView recyclerView) {
        return new PagedAdapter<SingleStartCorrectProgressEntity.ClazzesBean>()
                .bindRecyclerView(recyclerView)
                .setLoadMoreEnabled(true)
                .setStatusListener(this)
                .setLayoutId(R.layout.read_item_my_progress_single)
                .setItemConverter(this::bindSingleItem);
    }

    private void bindSingleItem(ItemViewHolder holder, int position, SingleStartCorrectProgressEntity.ClazzesBean bean) {
        // The topic number is always hidden in class rows.
        holder.getChildView(R.id.item_my_progress_single_tv_topic_num).setVisibility(View.GONE);
        holder.setText(R.id.item_my_progress_single_tv_progress_num, TextUtils.concat(bean.getMarkedPercent(), ResUtils.getString(R.string.read_progress_percent)));
        holder.setText(R.id.item_my_progress_single_tv_surplus, String.format(ResUtils.getString(R.string.read_still_have_share), bean.getMarkingNum()));

        holder.setText(R.id.item_my_progress_single_tv_class, bean.getClazzName());
        holder.setText(R.id.item_my_progress_single_tv_total_num,
                String.format(ResUtils.getString(R.string.read_in_all_num_share), bean.getTotalNum()));
        ProgressBar mProgressBar = holder.getProgressBar(R.id.item_my_progress_single_progress_bar);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(Integer.valueOf(bean.getMarkedPercent()));
        // Finished classes hide both buttons and return before any listener is set.
        if (bean.isFinished()) {
            holder.getButton(R.id.item_my_progress_single_btn_select_read).setVisibility(View.GONE);
            holder.getButton(R.id.item_my_progress_single_btn_complete_read).setVisibility(View.GONE);
            return;
        }

        // Views are recycled, so an unfinished row has to show its buttons again after a finished
        // row hid them.
        holder.getButton(R.id.item_my_progress_single_btn_complete_read).setBackground(ResUtils.getDrawable(R.drawable.shape_btn_orange));
        holder.getButton(R.id.item_my_progress_single_btn_complete_read).setVisibility(View.VISIBLE);
        holder.getButton(R.id.item_my_progress_single_btn_select_read).setVisibility(View.VISIBLE);

        holder.getButton(R.id.item_my_progress_single_btn_select_read).setOnClickListener(view -> onSelectReadClick(bean, view));
        // The complete button made visible above stays visible only when the marked percent equals
        // the 100 resource, and is hidden otherwise.
        boolean isFinished = bean.getMarkedPercent().equals(ResUtils.getString(R.string.read_progress_num_100));
        holder.getButton(R.id.item_my_progress_single_btn_complete_read).setVisibility(isFinished ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.item_my_progress_single_btn_complete_read).setOnClickListener(view -> onCompleteReadClick(bean, position, view));
    }

    private void onSelectReadClick(SingleStartCorrectProgressEntity.ClazzesBean bean, View view) {
        openSelectRead(examGroupId, bean.getClazzId());
    }

    private void openSelectRead(String examGroupId, String classId) {
        // These keys match what SelectReadActivity receives here, and request code 0x65 brings its
        // result back to onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("examGroupId", examGroupId);
        bundle.putString("classId", classId);
        bundle.putInt("subjectId", subjectId);
        ResUtils.startActivityForResult(this, SelectReadActivity.class, 0x65, bundle);
    }

    private void onCompleteReadClick(SingleStartCorrectProgressEntity.ClazzesBean bean, int position, View view) {
        // Sends the class id, the group and the row position to the presenter.
        mPresenter.completeRead(bean.getClazzId(), examGroupId, position);
    }

    /**
     * initCreate reads all three values back from these argument keys.
     */
    public static StartCorrectProgressFragment newInstance(int markType, String examGroupId, int subjectId) {
        StartCorrectProgressFragment fragment = new StartCorrectProgressFragment();
        Bundle args = new Bundle();
        args.putInt("markType", markType);
        args.putInt("subjectId", subjectId);
        args.putString("examGroupId", examGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onStatusRetry() {
        // The base retry runs first, then the first page for the current mode is requested with 0.
        super.onStatusRetry();
        if (markType != 0) {
            mPresenter.loadSingleProgress(examGroupId, 0);
            return;
        }
        mPresenter.loadBlendProgress(examGroupId, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the fragment reloads and swaps in its own adapter with true, dropping
        // the views on screen so every row binds again.
        if (!hidden) {
            onStatusRetry();
            if (markType != 0) {
                mRecyclerView.swapAdapter(singleAdapter, true);
                return;
            }
            mRecyclerView.swapAdapter(blendAdapter, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves the list as it is.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Any other result, including from the score screen and SelectReadActivity, reloads the
        // list.
        onStatusRetry();
    }
}
