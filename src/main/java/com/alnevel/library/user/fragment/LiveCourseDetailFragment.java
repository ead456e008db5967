/*
 * Shows the chapters of one live course as a list, filled by the presenter and bound row by row in
 * bindItem. The course id and live type come from the arguments set in newInstance. Every later
 * load, click and analysis launch reads them back from fields. Each chapter row shows either one
 * action button or a nested list of its videos, and the watch and enter actions only show a
 * not-yet-open toast. The analysis button passes the course id and the chapter date to
 * LiveCourseAnalysisActivity. The near-live entity delivered by onNearLiveLoaded gates the enter
 * action for live chapters.
 */
package com.alnevel.library.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsUtils;

import butterknife.BindString;
import butterknife.BindView;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.LiveCourseDetailEntity;
import com.alnevel.library.net.entity.UserEntity;
import com.alnevel.library.net.entity.UserNearLiveEntity;
import com.alnevel.library.user.R;
import com.alnevel.library.user.activity.LiveCourseAnalysisActivity;
import com.alnevel.library.user.impl.LiveCourseDetailPresenterImpl;

import kc.ToastUtils;

import java.util.List;

import user.UserInfoHolder;

import contract.CourseDetailView;

import adapter.RecyclerAdapter;

import holder.ItemViewHolder;

import util.ResUtils;
import db.ViewUtils;

import listener.ItemCallback;
import listener.PageListener;

public class LiveCourseDetailFragment extends BaseMvpFragment<LiveCourseDetailPresenterImpl, List<LiveCourseDetailEntity>> implements CourseDetailView, PageListener, ItemCallback<LiveCourseDetailEntity> {
    @BindString(R.string.user_live_enter_room)
    String mEnterRoomStr;
    @BindString(R.string.user_live_video_num)
    String mVideoNumFormat;
    @BindString(R.string.user_live_look_video)
    String mLookVideoStr;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private String courseId;
    private int liveType;
    private RecyclerAdapter<LiveCourseDetailEntity> adapter;
    /**
     * Lets the load in initCreate run only once, and tells setUserVisibleHint that later
     * visibility changes should reload.
     */
    private boolean isFirstLoad = true;
    private UserEntity userEntity;
    /**
     * Stays null until onNearLiveLoaded delivers it; while it is null, onEnterRoomClick does
     * nothing for chapters that are not playback.
     */
    private UserNearLiveEntity nearLiveEntity;
    private boolean enterClicked = false;

    /**
     * Arguments are stored under the keys courseId and liveType, the same keys initCreate reads
     * back.
     */
    public static LiveCourseDetailFragment newInstance(String courseId, int liveType) {
        LiveCourseDetailFragment fragment = new LiveCourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putInt("liveType", liveType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LiveCourseDetailPresenterImpl initPresenter() {
        return new LiveCourseDetailPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_live_detail;
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments there is no course to load, so the root shows the empty state and the
        // list is never set up; adapter stays null.
        if (bundle == null) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        // The user is read once here and kept for the enter-room check in onEnterRoomClick.
        userEntity = UserInfoHolder.getUser();
        courseId = bundle.getString("courseId", "");
        liveType = bundle.getInt("liveType", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapter<LiveCourseDetailEntity>()
                .bindRecyclerView(mRecyclerView)
                .setLayoutId(R.layout.user_item_live_course_detail)
                .setAnimationEnabled(true)
                .setItemCallback(this)
                .setPageListener(this);
        mRecyclerView.setAdapter(adapter);
        // The first load goes through onStatusRetry; after that, reloads come from
        // setUserVisibleHint.
        if (isFirstLoad) {
            onStatusRetry();
            isFirstLoad = false;
        }
    }

    @Override
    public void refresh() {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Same request as onStatusRetry, except it passes 2 as the second argument where
            // onStatusRetry passes 0.
            mPresenter.loadCourseDetail(courseId, 2, liveType);
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (mActivity != null && !mActivity.isFinishing()) {
            adapter.refreshItem(position);
        }
    }

    @Override
    protected void onStatusRetry() {
        mPresenter.loadCourseDetail(courseId, 0, liveType);
    }

    @Override
    public void onViewSuccess(List<LiveCourseDetailEntity> data) {
        if (mActivity.isFinishing()) {
            return;
        }
        adapter.submitData(data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible, but only after initCreate has done the first
        // load; before that isFirstLoad is still true and adapter may be null.
        if (isVisibleToUser && !isFirstLoad && adapter != null) {
            onStatusRetry();
        }
    }

    @Override
    public void finishLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            adapter.completeLoading();
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, LiveCourseDetailEntity item) {
        holder.setText(R.id.item_live_course_chapter, item.getCourseChapterName());
        holder.setText(R.id.item_live_course_date, item.getChapterTime());
        RecyclerView recyclerView = holder.getView(R.id.item_video_list_recycler_view);
        AppCompatButton lookLiveCourseBtn = holder.obtainView(R.id.item_user_look_live_course_btn);
        AppCompatButton liveAnalysisBtn = holder.obtainView(R.id.item_user_live_analysis_btn);
        // The analysis button is hidden only for live type 2; for types 0 and 1, openAnalysis also
        // logs a click event.
        liveAnalysisBtn.setVisibility(liveType != 2 ? View.VISIBLE : View.GONE);
        liveAnalysisBtn.setOnClickListener(v -> {
            openAnalysis(item, v);
        });
        // a single video is opened by the item button, several get their own list
        if (ResUtils.isEmpty(item.getVideoList()) || item.getVideoList().size() == 1) {
            ViewUtils.hide(recyclerView);
            // With zero or one video, the row button appears for playback chapters or when the
            // entity asks for the open-live button. It reads look video for playback and enter
            // room otherwise.
            lookLiveCourseBtn.setVisibility(item.getIsPlayback() == 1 || item.isShowOpenLiveBtn() ? View.VISIBLE : View.GONE);
            lookLiveCourseBtn.setText(item.getIsPlayback() == 1 ? mLookVideoStr : mEnterRoomStr);
            lookLiveCourseBtn.setOnClickListener(v -> {
                onEnterRoomClick(item, v);
            });
        } else {
            // With two or more videos, each video gets its own row and button in the nested list,
            // so the chapter button is hidden.
            ViewUtils.show(recyclerView);
            ViewUtils.hide(lookLiveCourseBtn);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        recyclerView.setHasFixedSize(true);

        // A new nested adapter is built on every bind, so a recycled row never keeps the previous
        // chapter's videos; it is set even when the nested list is hidden.
        recyclerView.setAdapter(new RecyclerAdapter<LiveCourseDetailEntity.VideoListBean>()
                .setData(item.getVideoList())
                .bindRecyclerView(recyclerView)
                .setLayoutId(R.layout.user_item_live_course_detail_video_list)
                .setItemCallback((videoHolder, videoPosition, video) -> bindVideoItem(item, videoHolder, videoPosition, video)));
    }

    private void bindVideoItem(LiveCourseDetailEntity item, ItemViewHolder holder, int position, LiveCourseDetailEntity.VideoListBean video) {
        // Labels count from one: the first video, at position 0, is formatted with 1.
        holder.setText(R.id.item_video_list_chapter_name, String.format(mVideoNumFormat, position + 1));
        AppCompatButton appCompatButton = holder.findView(R.id.item_video_list_enter_room);
        // Video buttons show only when the parent chapter is playback, matching their fixed look
        // video label.
        appCompatButton.setVisibility(item.getIsPlayback() == 1 ? View.VISIBLE : View.GONE);
        appCompatButton.setText(mLookVideoStr);
        appCompatButton.setOnClickListener(v -> onVideoClick(video, v));
    }

    private void onVideoClick(LiveCourseDetailEntity.VideoListBean video, View v) {
        showNotOpenToast(courseId, video);
    }

    private void onEnterRoomClick(LiveCourseDetailEntity item, View v) {
        if (item.getIsPlayback() == 1) {
            // The playback path reads the first video, when the chapter has one.
            showNotOpenToast(courseId, ResUtils.isEmpty(item.getVideoList()) ? null : item.getVideoList().get(0));
            return;
        }
        // A live chapter reacts only once both the user and the near-live entity are present;
        // otherwise the click is ignored.
        if (userEntity != null && nearLiveEntity != null) {
            enterClicked = true;
            ToastUtils.show("暂未开放,敬请期待");
        }
    }

    private void showNotOpenToast(String courseIdVal, LiveCourseDetailEntity.VideoListBean item) {
        ToastUtils.show("暂未开放,敬请期待");
    }

    @Override
    public void onNearLiveLoaded(UserNearLiveEntity entity) {
        nearLiveEntity = entity;
    }

    @Override
    public void loadMore() {

    }

    private void openAnalysis(LiveCourseDetailEntity item, View liveAnalysisBtn) {
        // Only live types 0 and 1 log a click event; any other type opens the activity without
        // one.
        if (liveType == 0) {
            AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.EventType.CLICK, "个人中心/直播课程/正在进行/详情/查看数据");
        } else if (liveType == 1) {
            AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.EventType.CLICK, "个人中心/直播课程/已结束/详情/查看数据");
        }
        // The first ten characters of the chapter time are passed as the date, so getChapterTime
        // must be at least ten characters long or substring throws.
        LiveCourseAnalysisActivity.start(courseId, item.getChapterTime().substring(0, 10));
    }
}
