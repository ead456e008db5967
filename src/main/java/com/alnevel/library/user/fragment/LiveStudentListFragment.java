/*
 * Shows the paged list of students for one live course, numbered and striped by row. The presenter
 * is called with the current pageNo and a mode: 0 for the first load or retry, 1 for refresh and 2
 * for load more. The first two reset pageNo to 1, and only nextPage raises it. Results arrive as
 * raw JSON in onJsonLoaded, which parses them into LiveStudentEntity objects before handing them
 * to the adapter.
 */
package com.alnevel.library.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.LiveStudentEntity;
import com.alnevel.library.user.R;
import com.alnevel.library.user.impl.LiveStudentPresenterImpl;

import java.util.List;

import paging.PagedAdapter;

import contract.StudentView;

import holder.ItemViewHolder;

import util.JsonUtil;
import util.ResUtils;

import listener.PageListener;

public class LiveStudentListFragment extends BaseMvpFragment<LiveStudentPresenterImpl, Object> implements StudentView<Object>, PageListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private String courseId;
    private PagedAdapter<LiveStudentEntity> adapter;
    private int pageNo = 1;

    public static LiveStudentListFragment newInstance(String courseId) {
        LiveStudentListFragment fragment = new LiveStudentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_fragment_student_list;
    }

    @Override
    protected LiveStudentPresenterImpl initPresenter() {
        return new LiveStudentPresenterImpl(this);
    }

    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, the root shows the empty state and the adapter is never created.
        if (bundle == null) {
            onChangeRootUI("StatusLayout:Empty");
            return;
        }
        // A missing course id falls back to "0".
        courseId = bundle.getString("courseId", "0");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        adapter = new PagedAdapter<>();
        adapter.setOnLoadMoreListener(this::loadMore)
                .bindRecyclerView(mRecyclerView)
                .setLayoutId(R.layout.user_item_live_course_student_list)
                .setAnimationEnabled(true)
                .setLoadMoreEnabled(true)
                .setItemCallback((holder, position, entity) -> bindStudentItem(holder, position, entity))
                .setPageListener(this);
        mRecyclerView.setAdapter(adapter);
        onStatusRetry();
    }

    private static void bindStudentItem(ItemViewHolder holder, int position, LiveStudentEntity item) {
        // Even positions get the gray background and odd ones white, so rows alternate starting
        // with gray at the top.
        holder.itemView.setBackground(ResUtils.getDrawable(position % 2 == 0 ? R.color.colorGray_10 : R.color.colorWhite_10));
        // Row numbers count from one, so position 0 shows 1; they follow the list position, not
        // any value from the entity.
        holder.setText(R.id.item_student_num, String.valueOf(position + 1));
        holder.setText(R.id.item_student_name, item.getStudentName());
    }

    @Override
    protected void onStatusRetry() {
        // Unlike loadMore, a retry always starts again from page 1.
        pageNo = 1;
        mPresenter.loadStudents(courseId, pageNo, 0);
    }

    @Override
    public void refresh() {
        if (mActivity != null && !mActivity.isFinishing()) {
            pageNo = 1;
            mPresenter.loadStudents(courseId, pageNo, 1);
        }
    }

    @Override
    public void loadMore() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mPresenter.loadStudents(courseId, pageNo, 2);
        }
    }

    @Override
    public void onJsonLoaded(String json, String msg) {
        // Results that arrive while the activity is finishing are dropped.
        if (mActivity.isFinishing()) {
            return;
        }
        // Gson needs the anonymous TypeToken subclass to keep the List element type at runtime; a
        // plain List.class would lose it.
        List<LiveStudentEntity> students = JsonUtil.fromJson(json,
                new TypeToken<List<LiveStudentEntity>>() {
                });
        adapter.submitData(students);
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
    public void showEmpty() {
        adapter.loadEmpty();
    }

    @Override
    public void showError(int errorType) {
        adapter.loadError(errorType);
    }
}
