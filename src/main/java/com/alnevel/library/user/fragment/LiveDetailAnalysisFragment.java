/*
 * Lists the per-student rows of a live-course analysis for one course and one date, page by page
 * through PagedAdapter. The text in mAnalysisSelectTime is the query date. Every load reads the
 * date from that view, and picking a day in the date dialog writes it there and calls refresh.
 * Requests pass the current pageNo and a mode: 0 for retry, 1 for refresh and 2 for load more.
 * refresh resets pageNo to 1, and nextPage is the only method that raises it. showStatus draws
 * empty and error states inside the fragment, and the status image also works as a retry button.
 */
package com.alnevel.library.user.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.LiveDetailAnalysisEntity;
import com.alnevel.library.user.R;
import com.alnevel.library.user.impl.LiveDetailAnalysisPresenterImpl;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import paging.PagedAdapter;

import contract.AnalysisView;

import holder.ItemViewHolder;

import util.DateUtils;
import util.ResUtils;

import listener.PageListener;

public class LiveDetailAnalysisFragment extends BaseMvpFragment<LiveDetailAnalysisPresenterImpl, Object> implements AnalysisView<Object>, PageListener, View.OnClickListener {
    @BindDrawable(R.drawable.user_ic_net_error)
    Drawable errorDrawable;
    @BindDrawable(R.drawable.user_ic_empty)
    Drawable emptyDrawable;
    @BindView(R.id.item_analysis_select_time)
    AppCompatTextView mAnalysisSelectTime;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindString(R.string.user_live_analysis_select_time)
    String analysisSelectTimeStr;
    @BindView(R.id.user_analysis_net_status_iv)
    AppCompatImageView ivNetStatus;
    /**
     * Starts at 1. refresh sets it back to 1 and nextPage raises it by one, while onStatusRetry
     * and loadMore send it unchanged.
     */
    private int pageNo = 1;
    private String courseId;
    private PagedAdapter<LiveDetailAnalysisEntity.DetailBeanList> adapter;
    private Calendar calendar;
    private String date;

    public static LiveDetailAnalysisFragment newInstance(String courseId, String date) {
        LiveDetailAnalysisFragment fragment = new LiveDetailAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The calendar is captured once here, so the date dialog always opens at the day the fragment
     * was created, not at the last picked day.
     */
    public LiveDetailAnalysisFragment() {
        calendar = Calendar.getInstance(Locale.CHINA);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_live_detail_analysis;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the in-fragment empty image is shown and no request is made; adapter
        // stays null.
        if (bundle == null) {
            showStatus("StatusLayout:Empty");
            return;
        }
        // A missing course id falls back to "0" and a missing date to an empty string, which is
        // then shown and sent as the query date.
        courseId = bundle.getString("courseId", "0");
        date = bundle.getString("date", "");
        ivNetStatus.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new PagedAdapter<>();
        adapter.setOnLoadMoreListener(this::loadMore).bindRecyclerView(mRecyclerView).setLayoutId(R.layout.user_item_live_detail_analysis)
                .setAnimationEnabled(true)
                .setLoadMoreEnabled(true)
                .setPageListener(this)
                .setItemCallback((holder, position, item) -> bindDetailItem(holder, position, item));
        mRecyclerView.setAdapter(adapter);
        mAnalysisSelectTime.setText(date);
        // The first load runs after the date text is set, because the request reads its date from
        // that view.
        onStatusRetry();
    }

    private static void bindDetailItem(ItemViewHolder holder, int position, LiveDetailAnalysisEntity.DetailBeanList item) {

        holder.setText(R.id.item_analysis_detail_no, String.valueOf(item.getNo()));
        holder.setText(R.id.item_analysis_detail_student_name, item.getStudentName());
        holder.setText(R.id.item_analysis_detail_actual_listen_time, item.getActualListenTime());
        holder.setText(R.id.item_analysis_detail_enter_time, item.getEnterTime());
        holder.setText(R.id.item_analysis_detail_leave_time, item.getLeaveTime());
    }

    @Override
    protected LiveDetailAnalysisPresenterImpl initPresenter() {
        return new LiveDetailAnalysisPresenterImpl(this);
    }

    @OnClick({R.id.item_analysis_select_time, R.id.user_analysis_net_status_iv})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_analysis_select_time) {
            // No date-set listener is passed here; the positive button is replaced below and reads
            // the picker itself.
            DatePickerDialog builder = new DatePickerDialog(mActivity, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = builder.getDatePicker();
            // Days after the current moment cannot be picked.
            datePicker.setMaxDate(System.currentTimeMillis());
            builder.setButton(DialogInterface.BUTTON_POSITIVE, ResUtils.getString(R.string.user_live_course_time_dialog_complete_btn),
                    (dialog, which) -> onDatePicked(datePicker, dialog, which));
            if (!builder.isShowing()) {
                builder.show();
            }
        } else if (v.getId() == R.id.user_analysis_net_status_iv) {
            // The status image shown by showStatus acts as a retry button.
            onStatusRetry();
        }
    }

    private void onDatePicked(DatePicker datePicker, DialogInterface dialog, int which) {
        // DatePicker months are zero-based, so January is 0; formatDate takes 1 for January.
        String chooseTime = DateUtils.formatDate(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        mAnalysisSelectTime.setText(chooseTime);
        refresh();
    }

    @Override
    protected void onStatusRetry() {
        // Retries with whatever page is current, without resetting it.
        mPresenter.loadAnalysis(courseId, mAnalysisSelectTime.getText().toString(), pageNo, 0);
    }

    @Override
    public void refresh() {
        if (mActivity != null && !mActivity.isFinishing()) {
            pageNo = 1;
            mPresenter.loadAnalysis(courseId, mAnalysisSelectTime.getText().toString(), pageNo, 1);
        }
    }

    @Override
    public void loadMore() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mPresenter.loadAnalysis(courseId, mAnalysisSelectTime.getText().toString(), pageNo, 2);
        }
    }


    @Override
    public int getPage() {
        return pageNo;
    }

    @Override
    public void nextPage() {
        pageNo++;
    }

    @Override
    public void setLoadStatus(int status) {
        adapter.setLoadStatus(status);
    }

    @Override
    public void finishLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            adapter.completeLoading();
        }
    }

    @Override
    public void showStatus(String type) {
        // The root layout is set to its success state, and the failure is drawn inline in place of
        // the list. The empty drawable is used only for type StatusLayout:Empty, and the error
        // drawable for any other type.
        onChangeRootUI("StatusLayout:Success");
        ivNetStatus.setVisibility(View.VISIBLE);
        ivNetStatus.setImageDrawable(TextUtils.equals(type, "StatusLayout:Empty") ? emptyDrawable : errorDrawable);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showData(List<LiveDetailAnalysisEntity.DetailBeanList> data) {
        // Results that arrive while the activity is finishing are dropped; otherwise the list is
        // shown again in place of any status image.
        if (mActivity.isFinishing()) {
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        ivNetStatus.setVisibility(View.GONE);
        adapter.submitData(data);
    }

    @Override
    public void showEmpty() {
        // Unlike showStatus, showEmpty and showError leave the list's visibility as it is and let
        // the adapter show the state.
        adapter.loadEmpty();
    }

    @Override
    public void showError(int errorType) {
        adapter.loadError(errorType);
    }
}
