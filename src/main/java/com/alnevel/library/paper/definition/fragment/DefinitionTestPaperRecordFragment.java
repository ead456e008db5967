/*
 * Shows a paged list of paper records with semester, teacher and status filters, and acts as the
 * view for DefinitionTestPaperRecordPresenterImpl. Until a list load has succeeded, onStatusRetry
 * asks the presenter for the merged filter data, and showMergedRecord fills the three popup lists.
 * Later loads call getRecordList with the filters read back from SpUtils plus pageIndex. Presenter
 * callbacks fill the PagedAdapter or replace the list with an empty or error image. Row clicks
 * open an editor, web preview or reuse screen, and EventBus tag 19, request 5 results and becoming
 * visible all reload the list.
 */
package com.alnevel.library.paper.definition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.PopupItemBinder;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.net.entity.SurveyEntity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.R2;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.definition.activity.DefinitionReuseSelectPaperActivity;
import com.alnevel.library.paper.definition.activity.DefinitionWebViewActivity;
import com.alnevel.library.paper.definition.entity.OrganizePaperRecordMergeEntity;
import com.alnevel.library.paper.definition.entity.popup.PopupEntity;
import com.alnevel.library.paper.definition.impl.DefinitionTestPaperRecordPresenterImpl;
import com.alnevel.library.paper.intellect.activity.IntellectPaperActivity;
import com.alnevel.library.paper.wrong.activity.WrongCreateDetailActivity;

import analytics.AnalyticsUtils;

import app.definition.view.TestPaperRecordView;

import fg.FilterPopupWindow;

import java.net.URLEncoder;
import java.util.List;

import state.AppState;
import user.UserInfoHolder;

import paging.PagedAdapter;

import app.decoration.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import holder.ItemViewHolder;

import util.DateUtils;
import rk.DrawableUtils;
import rk.SpUtils;
import util.ResUtils;

import sa.OnItemBindListener;
import sa.OnItemClickListener;
import sa.OnRetryListener;

import xf.PopupConverter;

/**
 * 组卷记录
 */

public class DefinitionTestPaperRecordFragment extends BaseMvpFragment<DefinitionTestPaperRecordPresenterImpl, List<TestPaperRecordEntity>> implements TestPaperRecordView, PopupItemBinder<PopupEntity>, OnItemBindListener<TestPaperRecordEntity>, OnRetryListener, OnItemClickListener<TestPaperRecordEntity> {
    /**
     * Format with three arguments, filled in bindRecordItem with the formatted exam date, the
     * author and the class count.
     */
    @BindString(R2.string.definition_text_paper_record_content)
    String contentFormat;
    /**
     * showEmptyOrError shows this image for status 0 and errorDrawable for any other status.
     */
    @BindDrawable(R2.drawable.definition_ic_no_paper_default)
    Drawable emptyDrawable;
    @BindDrawable(R2.drawable.definition_ic_load_faild)
    Drawable errorDrawable;
    @BindView(R2.id.iv_test_paper_record_net_status)
    AppCompatImageView ivNetStatus;
    @BindView(R2.id.recyclerview_test_paper_record_content)
    RecyclerView recyclerViewContent;
    @BindView(R2.id.tv_test_paper_record_semester)
    AppCompatTextView tvSemester;
    @BindView(R2.id.tv_test_paper_record_status)
    AppCompatTextView tvStatus;
    @BindView(R2.id.tv_test_paper_record_teacher)
    AppCompatTextView tvTeacher;
    /**
     * Anchor view passed to popupWindow.showData for all three filter tabs.
     */
    @BindView(R2.id.view_test_paper_record_tab_line)
    View viewTabLine;
    private PagedAdapter<TestPaperRecordEntity> adapter;
    private OrganizePaperRecordMergeEntity organizeEntity;
    private FilterPopupWindow<PopupEntity> popupWindow;
    /**
     * The three popup lists are set only in showMergedRecord. onViewClick does nothing for a tab
     * whose list is still empty, and bindStatus indexes statusEntities directly.
     */
    private List<PopupEntity> semesterEntities;
    /**
     * These mirror the latest popup choices, but every list request reads the SpUtils copies
     * instead.
     */
    private String selectedSemesterId, selectedTeacherId, selectedStatusId;
    private List<PopupEntity> statusEntities;
    private List<PopupEntity> teacherEntities;
    /**
     * Tracks which list the shared popup shows (0 semester, 1 teacher, 2 status), so that tapping
     * the same tab again closes it.
     */
    private int tabIndex = 0;
    /**
     * One-based page number. Filter changes, refresh and retry reset it to 1, and only nextPage
     * advances it.
     */
    private int pageIndex = 1;
    /**
     * Stays true until onViewSuccess runs. While it is true, onStatusRetry fetches the merged
     * filter data again, and it is also passed to PopupConverter.toSemesterPopups.
     */
    private boolean firstLoad = true;

    /**
     * 点击popup item
     */
    private void onPopupItemSelected(PopupEntity entity, int position, View itemView) {
        // Tapping the entry that is already checked only closes the popup and sends no request.
        if (!entity.isChecked()) {
            // A new filter always starts again from the first page.
            pageIndex = 1;
            // The branch comes from the entity's own tab position, not from tabIndex.
            switch (entity.getTabPosition()) {
                case 0:
                    selectedSemesterId = entity.getId();
                    tvSemester.setText(entity.getContent());
                    // Leaves only the tapped position checked, so the popup highlights a single
                    // semester the next time it opens.
                    for (int i = 0, size = semesterEntities.size(); i < size; i++) {
                        semesterEntities.get(i).setChecked(i == position);
                    }
                    // The chosen filters are kept in SpUtils under "semesterId", "recordTeacherId"
                    // and "status". Refresh, load-more and retry read them back from there, not from
                    // the fields, so these keys must stay in step with the fields.
                    SpUtils.putString("semesterId",selectedSemesterId);
                    // A semester change goes through changeSemester rather than getRecordList. The
                    // subject is the one stored, else the teacher's own.
                    mPresenter.changeSemester(selectedSemesterId, String.valueOf(AppState.subjectId()),false);
                    break;
                case 1:
                    selectedTeacherId = entity.getId();
                    tvTeacher.setText(entity.getContent());
                    for (int i = 0, size = teacherEntities.size(); i < size; i++) {
                        teacherEntities.get(i).setChecked(i == position);
                    }
                    // A teacher change combines the new teacher with the stored semester and
                    // status. Mode 0 marks the request as a filter load rather than a refresh (1)
                    // or a load-more (2).
                    SpUtils.putString("recordTeacherId",selectedTeacherId);
                    mPresenter.getRecordList(SpUtils.getString("semesterId",""), selectedTeacherId, String.valueOf(AppState.subjectId()), pageIndex, SpUtils.getString("status",""),0,false);
                    break;
                case 2:
                    // Only the status tab logs the chosen entry to analytics.
                    AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.Event.STATUS_SELECT,  "组卷/查看试卷/全部状态/" + entity.getContent());
                    selectedStatusId = entity.getId();
                    tvStatus.setText(entity.getContent());
                    for (int i = 0, size = statusEntities.size(); i < size; i++) {
                        statusEntities.get(i).setChecked(i == position);
                    }
                    SpUtils.putString("status",selectedStatusId);
                    // Combines the stored semester and teacher with the newly chosen status.
                    mPresenter.getRecordList(SpUtils.getString("semesterId",""), SpUtils.getString("recordTeacherId",""), String.valueOf(AppState.subjectId()), pageIndex, selectedStatusId,0,false);
                    break;
                default:
                    break;
            }
            // The popup closes after the request has been sent.
            dismissPopupWindow();
        } else {
            dismissPopupWindow();
        }
    }

    /**
     * 绑定状态
     */
    private void bindStatus(AppCompatTextView tvStatus, TestPaperRecordEntity entity) {
        // Status codes 0 to 3 map to statusEntities entries 1 to 4, and any other code maps to
        // entry 5. The list therefore needs at least six entries, and entry 0 is never shown on a
        // row. For example, status 2 shows entry 3's text with the exam-end icon.
        switch (entity.getStatus()) {
            case 0:
                tvStatus.setText(statusEntities.get(1).getContent());
                DrawableUtils.setTextDrawable(tvStatus, R.drawable.definition_ic_edit);
                break;
            case 1:
                tvStatus.setText(statusEntities.get(2).getContent());
                DrawableUtils.setTextDrawable(tvStatus, R.drawable.definition_ic_send_print);
                break;
            case 2:
                tvStatus.setText(statusEntities.get(3).getContent());
                DrawableUtils.setTextDrawable(tvStatus, R.drawable.definition_ic_exam_end);
                break;
            case 3:
                tvStatus.setText(statusEntities.get(4).getContent());
                DrawableUtils.setTextDrawable(tvStatus, R.drawable.definition_ic_complte_read);
                break;
            default:
                //隐藏
                tvStatus.setText(statusEntities.get(5).getContent());
                DrawableUtils.setTextDrawable(tvStatus, R.drawable.definition_ic_hide);
                break;
        }
    }

    /**
     * 删除记录
     */
    private void deleteRecord(TestPaperRecordEntity entity, int position, View view) {
        // The presenter reports success back through onRecordDeleted with the same position.
        mPresenter.deleteRecord(entity, position);
    }

    /**
     * Stores the bundle as fragment arguments. initActivityCreated later checks its isPreviewPaper
     * flag.
     */
    public static DefinitionTestPaperRecordFragment newInstance(Bundle bundle) {
        DefinitionTestPaperRecordFragment fragment = new DefinitionTestPaperRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.definition_fragment_test_paper_record;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    protected void initActivityCreated() {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // once. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter must exist before onStatusRetry, because the callbacks it triggers write to
        // the adapter.
        initRecyclerView();

        onStatusRetry();

        // If the caller asked to preview a paper, both flags are cleared before the preview opens,
        // so the same bundle does not open it a second time.
        if (bundle != null && bundle.getBoolean("isPreviewPaper", false)) {
            bundle.putBoolean("isPreviewPaper", false);
            bundle.putBoolean("isWrong", false);
            DefinitionPreviewPaperActivity.start(bundle);
        }
    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void hidePopup() {
        dismissPopupWindow();
    }

    /**
     * 重新加载
     */
    @Override
    public void onChangeLoadMore(int status) {
        // The status argument is ignored. Every reload request becomes a full retry through
        // onStatusRetry.
        if (mActivity != null && !mActivity.isFinishing()) {
            onStatusRetry();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // Load-more uses mode 2 and sends pageIndex unchanged, so the page requested depends on
        // nextPage having been called after the previous page.
        if (mActivity != null && !mActivity.isFinishing())
            mPresenter.getRecordList(SpUtils.getString("semesterId",""), SpUtils.getString("recordTeacherId",""), String.valueOf(AppState.subjectId()), pageIndex, SpUtils.getString("status",""),2,false);
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Refresh goes back to page 1 and uses mode 1, keeping the stored filters.
            pageIndex = 1;
            mPresenter.getRecordList(SpUtils.getString("semesterId",""), SpUtils.getString("recordTeacherId",""), String.valueOf(AppState.subjectId()), pageIndex, SpUtils.getString("status",""),1,false);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        recyclerViewContent.setHasFixedSize(true);
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(ResUtils.getContext()));
        recyclerViewContent.addItemDecoration(new SpaceItemDecoration(0, (int) ResUtils.getDimension(R.dimen.dp_10)));
        // The fragment is the adapter's load-more, click, retry and bind listener, so the
        // loadMore, onItemClick, onStatusRetry and bindRecordItem methods are all driven by the
        // adapter.
        adapter = new PagedAdapter<TestPaperRecordEntity>()
                .setOnLoadMoreListener(this::loadMore)
                .bindRecyclerView(recyclerViewContent)
                .setItemLayout(R.layout.definition_item_test_paper_record)
                .setLoadMoreEnabled(true)
                .setClickEnabled(true)
                .setOnItemClickListener(this)
                .setOnRetryListener(this)
                .setOnItemBindListener(this);
        recyclerViewContent.setAdapter(adapter);
    }

    /**
     * 显示组卷列表
     */
    @Override
    public void onViewSuccess(List<TestPaperRecordEntity> recordEntity) {
        // This method checks only isFinishing, unlike the null-checking callbacks.
        if (mActivity.isFinishing()) return;
        // Clearing this flag switches later onStatusRetry calls to getRecordList once
        // organizeEntity is also set.
        firstLoad = false;
        recyclerViewContent.setVisibility(View.VISIBLE);
        ivNetStatus.setVisibility(View.GONE);
        adapter.setData(recordEntity);
    }

    /**
     * 删除记录后
     */
    @Override
    public void onRecordDeleted(int position) {
        if (mActivity == null || mActivity.isFinishing()) return;
        // Removes the row by position. notifyDataSetChanged then rebinds every row, so the
        // positions captured by the delete listeners in bindRecordItem are refreshed.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        // Deleting the last row shows the empty image (status 0) in place of the list.
        if (adapter.getData().isEmpty()) {
            showEmptyOrError(0);
        }
    }

    /**
     * 加载更多失败
     */
    @Override
    public void onLoadMoreFailed(int status) {
        if (mActivity.isFinishing()) return;
        // The progress indicator is hidden first, so it does not stay over the failed footer.
        if (isShowProgress()) {
            hideProgress();
        }
        adapter.showLoadMoreFailed(status);
    }

    /**
     * 加载更多完成
     */
    @Override
    public void onLoadComplete() {
        if (mActivity != null && !mActivity.isFinishing())
            adapter.loadComplete();
    }

    /**
     * 加载列表为空或失败
     */
    @Override
    public void showEmptyOrError(int status) {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (isShowProgress()) {
                hideProgress();
            }
            // The base root UI is set to success, so its own status screen does not cover the
            // image shown here.
            onChangeRootUI("StatusLayout:Success");
            ivNetStatus.setVisibility(View.VISIBLE);
            // Status 0 means an empty result, and any other value means a failure. For example,
            // onRecordDeleted passes 0 and gets emptyDrawable.
            ivNetStatus.setImageDrawable(status == 0 ? emptyDrawable : errorDrawable);
            recyclerViewContent.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void changeList(EventBusEntity event) {
        // Only events tagged 19 reload the list, and other tags are ignored.
        if (event.getTag() == 19) {
            onStatusRetry();
        }
    }

    /** A sent record reused (request 5) has added the teacher's new record: the list reloads. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the two startActivityForResult calls in onItemClick that open
        // DefinitionReuseSelectPaperActivity.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            onStatusRetry();
        }
    }


    /**
     * 显示无更多数据
     */
    @Override
    public void onNoMoreData() {
        // The adapter's footer shows that no more pages exist.
        adapter.showNoMore();
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadError(int status) {
        if (isShowProgress()) {
            hideProgress();
        }
        adapter.showLoadError(status);
    }

    /**
     * 获取页数
     */
    @Override
    public int getPageIndex() {
        // The presenter reads the current page through this method.
        return pageIndex;
    }

    /**
     * 增加页数
     */
    @Override
    public void nextPage() {
        // Called from the presenter after a page loads. This is the only place pageIndex grows.
        pageIndex++;
    }

    /**
     * 点击item
     */
    @Override
    public void onItemClick(View view, int position, TestPaperRecordEntity entity) {
        // The bundle is shared by the preview and reuse screens. Editing is allowed only for
        // status 0, and isOperation is true when homework is 1.
        Bundle bundle = new Bundle();
        bundle.putString("examGroupId", entity.getExamGroupId());
        bundle.putBoolean("isReviewPaperRecordEdit", entity.getStatus() == 0);
        bundle.putBoolean("isReviewPaperRecord", true);
        bundle.putBoolean("isOperation", entity.getHomework() == 1);

        // The branches are tried in order. For example, createType 1 with status 2 and template 0
        // falls through to the reuse screen, and createType 6 with status 0 never reaches the
        // later createType 6 branch.
        if (entity.getCreateType() == 6 && entity.getStatus() == 0 ) {
            IntellectPaperActivity.Companion.start(entity.getExamGroupId(), entity.getSubjectId(), entity.getTextBookId(), false, 2);
        } else if (entity.getStatus() == 0 && entity.getExamCreateType()==2
                && entity.getTeacherId().equals(UserInfoHolder.getUserInfo().getTeacherId()) ) {
            //学校老师的错题
            WrongCreateDetailActivity.Companion.start(entity.getExamGroupId(),true);
        } else if (entity.getCreateType() == 2) {
            // For createType 2, status 0 opens an editor, and any other status opens the reuse
            // screen for a result.
            if (entity.getStatus() == 0) {
                if (entity.getIntelligencePaperSource()==1){
                    // The whole path, including its own query, is encoded as a single path value
                    // with the one-argument URLEncoder.encode, which uses the platform default
                    // charset. Status 2 is fixed here.
                    String intelligencePaperStr = "&path=" + URLEncoder.encode("/ai/preview&paperId=" + entity.getPaperId() + "&status=" + 2 + "&from=app" + "&subjectId=" + entity.getSubjectId());
                    DefinitionWebViewActivity.start(intelligencePaperStr);
                } else {
                    // Unlike the createType 6 branch above, this call passes true and mode 5.
                    IntellectPaperActivity.Companion.start(entity.getExamGroupId(), entity.getSubjectId(), entity.getTextBookId(),true,5);

                }
            } else {
                ResUtils.startActivityForResult(this, DefinitionReuseSelectPaperActivity.class, 5, bundle);
            }
        } else if (entity.getCreateType() == 1 && entity.getHomework() == 1 && entity.getStatus() == 0) {
            // Homework papers with createType 1 and status 0 open the native preview directly,
            // before the template check below.
            DefinitionPreviewPaperActivity.start(bundle);
        } else if (entity.getCreateType() == 1 || entity.getCreateType() == 6) {
            if (entity.getTemplate() == 1) {
                // Unsent papers (status 0) request web status 2 and all others request status 3.
                // For example, status 1 sends status=3 inside the encoded path.
                String webPressHtml = "&path=" + URLEncoder.encode("/previewGeneral&paperId=" + entity.getPaperId() + "&status=" + (entity.getStatus() == 0 ? 2 : 3) + "&from=app" + "&subjectId=" + entity.getSubjectId());
                DefinitionWebViewActivity.start(webPressHtml);
            } else {
                if (entity.getStatus() == 0) {
                    // isWrong is set to false before the native preview opens.
                    bundle.putBoolean("isWrong", false);
                    DefinitionPreviewPaperActivity.start(bundle);
                } else {
                    ResUtils.startActivityForResult(this, DefinitionReuseSelectPaperActivity.class, 5, bundle);
                }
            }
        } else {
            // Any other create type opens the general web preview, with the same 2 or 3 status
            // mapping.
            String webPressHtml = "&path=" + URLEncoder.encode("/previewGeneral&paperId=" + entity.getPaperId() + "&status=" + (entity.getStatus() == 0 ? 2 : 3) + "&from=app" + "&subjectId=" + entity.getSubjectId());
            DefinitionWebViewActivity.start(webPressHtml);
        }
    }

    /**
     * 绑定popup控件
     */
    @Override
    public void bindPopupItem(ItemViewHolder holder, int position, PopupEntity itemInfo) {
        AppCompatTextView tvContent = (AppCompatTextView) holder.getTextView(R.id.item_popup_view_default_tv_content);
        // The checkbox image is hidden, so a checked entry is shown only through the text's
        // selected state.
        holder.getImageView(R.id.item_popup_view_default_iv_checkbox).setVisibility(View.GONE);
        tvContent.setSelected(itemInfo.isChecked());
        tvContent.setText(itemInfo.getContent());
        // The listener captures this binding's position, which onPopupItemSelected uses to mark
        // the checked entry.
        holder.itemView.setOnClickListener(v -> onPopupItemSelected(itemInfo, position, v));
    }

    /**
     * 界面状态change
     */
    @Override
    public void onChangeRootUI(String uiType) {
        // Any change of root state also clears a visible progress indicator.
        if (isShowProgress()) {
            hideProgress();
        }
        super.onChangeRootUI(uiType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initActivityCreated, so no events reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏所有窗口
     */
    @Override
    public void onDestroyView() {
        // The popup window is closed before the view goes, so it does not outlive its anchor.
        hideAllPopups();
        super.onDestroyView();
    }

    /**
     * 界面状态重试
     */
    @Override
    protected void onStatusRetry() {
        // The merged filter data is fetched when no list has loaded yet or no merged entity is
        // held. Otherwise the list reloads from page 1 with the stored filters. For example, after
        // a successful first page, a tap on the error image takes the second path.
        if (firstLoad||ResUtils.isNull(organizeEntity)) {
            mPresenter.getMergedRecord(String.valueOf(AppState.subjectId()));
        } else {
            pageIndex = 1;
            mPresenter.getRecordList(SpUtils.getString("semesterId",""), SpUtils.getString("recordTeacherId",""), String.valueOf(AppState.subjectId()), pageIndex, SpUtils.getString("status",""),0, false);
        }
    }

    @OnClick({
            R2.id.tv_test_paper_record_semester, R2.id.ll_test_paper_record_semester,
            R2.id.tv_test_paper_record_teacher, R2.id.ll_test_paper_record_teacher,
            R2.id.ll_test_paper_record_status, R2.id.tv_test_paper_record_status,
            R2.id.iv_test_paper_record_net_status
    })
    public void onViewClick(View view) {
        // The popup is created on the first filter tap and reused for all three tabs.
        if (popupWindow == null) {
            popupWindow = new FilterPopupWindow<>(ResUtils.getContext(), R.layout.definition_item_popup_default, this);
        }
        int id = view.getId();
        if (id == R.id.tv_test_paper_record_semester || id == R.id.ll_test_paper_record_semester) {//学期
            AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.Event.FILTER_CLICK,  "组卷/查看试卷/全部班级");
            if (ResUtils.isEmpty(semesterEntities)) return;
            // Tapping the tab that is already showing closes the popup. Tapping another tab swaps
            // the data into the window.
            if (tabIndex == 0 && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            tabIndex = 0;
            // Passing isShowing lets showData tell a data swap from a fresh show.
            popupWindow.showData(semesterEntities, viewTabLine, popupWindow.isShowing());
        } else if (id == R.id.tv_test_paper_record_teacher || id == R.id.ll_test_paper_record_teacher) {//老师
            if (ResUtils.isEmpty(teacherEntities)) return;
            if (tabIndex == 1 && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            tabIndex = 1;
            popupWindow.showData(teacherEntities, viewTabLine, popupWindow.isShowing());
        } else if (id == R.id.ll_test_paper_record_status || id == R.id.tv_test_paper_record_status) {//状态
            AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.Event.FILTER_CLICK,  "组卷/查看试卷/全部状态");
            if (ResUtils.isEmpty(statusEntities)) return;
            if (tabIndex == 2 && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return;
            }
            tabIndex = 2;
            popupWindow.showData(statusEntities, viewTabLine, popupWindow.isShowing());
        } else if (id == R.id.iv_test_paper_record_net_status) {
            // Tapping the empty or error image retries the load.
            onStatusRetry();
        }
    }

    /**
     * 显示学期/老师/状态筛选条件
     */
    @Override
    public void showRecordResult(String semester, String teacher, String status) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Sets the filter tab labels shown above the list.
            tvSemester.setText(semester);
            tvTeacher.setText(teacher);
            tvStatus.setText(status);
        }
    }

    /**
     * 显示学期/老师/状态数据
     */
    @Override
    public void showMergedRecord(OrganizePaperRecordMergeEntity entity) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Keeping the entity lets onStatusRetry skip the merged fetch on later reloads, once
            // firstLoad is also false.
            this.organizeEntity=entity;
            // Semester entries depend on firstLoad. Teacher entries are converted without it, and
            // the status list is used as delivered.
            semesterEntities = PopupConverter.toSemesterPopups(entity.getSemesterEntities(), firstLoad);
            teacherEntities = PopupConverter.toTeacherPopups(entity.getTeacherEntities());
            statusEntities = entity.getPopupEntities();
        }
    }

    @Override
    public void bindRecordItem(ItemViewHolder holder, int position, TestPaperRecordEntity entity) {
        AppCompatImageView ivDelete = (AppCompatImageView) holder.getImageView(R.id.item_organize_paper_record_delete);
        AppCompatTextView tvStatus = (AppCompatTextView) holder.getTextView(R.id.item_organize_paper_record_edit_mode);
        bindStatus(tvStatus, entity);
        // The delete icon shows only for status 0 records owned by the current teacher that have a
        // non-empty exam group id.
        ivDelete.setVisibility(entity.getStatus() == 0 && TextUtils.equals(UserInfoHolder.getUserInfo().getTeacherId(), entity.getTeacherId()) && !TextUtils.equals(entity.getExamGroupId(), "") ? View.VISIBLE : View.GONE);
        // The type label appears only for createType 2, and the homework label appears only when
        // homework is 1.
        holder.getTextView(R.id.item_organize_paper_record_type).setVisibility(entity.getCreateType() == 2 ? View.VISIBLE : View.GONE);
        holder.getTextView(R.id.item_organize_paper_record_home_work).setVisibility(entity.getHomework() == 1 ? View.VISIBLE : View.GONE);
        holder.setText(R.id.item_organize_paper_record_title, entity.getExamName());
        holder.setText(R.id.item_organize_paper_record_exam_type, entity.getExamTypeName());
        // The date, author and class count are filled into contentFormat in that order.
        holder.setText(R.id.item_organize_paper_record_content, String.format(contentFormat, DateUtils.formatDate(entity.getExamDate()), entity.getAuthor(), entity.getClazzNum()));
        // The delete action uses the position captured at bind time, which the full rebind in
        // onRecordDeleted keeps current.
        ivDelete.setOnClickListener(view -> deleteRecord(entity, position, view));
    }

    @Override
    public void hideAllPopups() {
        dismissPopupWindow();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page closes any open filter popup, and showing it again reloads through
        // onStatusRetry each time.
        if (!isVisibleToUser) {
            dismissPopupWindow();
        } else {
            onStatusRetry();
        }
    }

    @Override
    public void showSurvey(SurveyEntity surveyEntity) {

    }

    @Override
    protected DefinitionTestPaperRecordPresenterImpl initPresenter() {
        // The presenter is given this fragment as its view, so every list callback above comes
        // back here.
        return new DefinitionTestPaperRecordPresenterImpl(this);
    }

}
