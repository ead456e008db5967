/*
 * Bottom dialog that shows grade and subject tags in two three-column grids and reports each tap
 * through a SelectTagListener. The caller sets the lists, the listener and setHideGrade before the
 * fragment's activity is created, because onActivityCreated reads them once to build the adapters.
 * Later content changes go through refreshGrades and refreshSubjects, which replace what an
 * adapter shows. Taps never change an item's checked state here; they only call the listener.
 * Dismissing the dialog calls onDismissed when a listener is set.
 */
package com.alnevel.library.read.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseDialogFragment;
import com.alnevel.library.paper.definition.entity.dialog.SelectTagDialogEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.R2;

import java.util.List;

import adapter.RecyclerAdapter;

import holder.ItemViewHolder;

import db.DimensionUtils;
import util.ResUtils;

public class ReadSelectTagDialog extends BaseDialogFragment {
    @BindView(R2.id.m_rc_subject)
    RecyclerView mSubjectRecyclerView;

    @BindView(R2.id.m_rc_grade)
    RecyclerView mGradeRecyclerView;

    @BindView(R2.id.dialog_content_grade_ll)
    LinearLayout dialogContentGradeLl;
    private RecyclerAdapter<SelectTagDialogEntity> subjectAdapter;
    private RecyclerAdapter<SelectTagDialogEntity> gradeAdapter;
    /**
     * This list is handed to the grade adapter as its initial data when the adapter is built.
     * Assigning a new list afterwards does not reach the existing adapter.
     */
    private List<SelectTagDialogEntity> gradeList;
    private List<SelectTagDialogEntity> subjectList;
    private SelectTagListener listener;
    /**
     * Read only in onActivityCreated. When true, the grade grid and its container are hidden and
     * gradeAdapter stays null.
     */
    private Boolean hideGrade = false;

    @Override
    public int getLayoutId() {
        return R.layout.read_dialog_select_tag;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.BottomDialog;
    }

    @Override
    protected boolean isCancelableDialog() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three @BindView fields must already be filled at this point, since they are used
        // directly here.
        if (!hideGrade) {
            mGradeRecyclerView.setHasFixedSize(true);
            // The grid has three columns, so for example seven grades take three rows.
            mGradeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            this.gradeAdapter = this.createGradeAdapter(this.mGradeRecyclerView);
            mGradeRecyclerView.setAdapter(this.gradeAdapter);
        } else {
            mGradeRecyclerView.setVisibility(View.GONE);
            dialogContentGradeLl.setVisibility(View.GONE);
        }
        // Subjects are set up whatever hideGrade is.
        mSubjectRecyclerView.setHasFixedSize(true);
        mSubjectRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.subjectAdapter = this.createSubjectAdapter(this.mSubjectRecyclerView);
        mSubjectRecyclerView.setAdapter(this.subjectAdapter);
    }

    // Closing dismisses the dialog; onDismiss then tells the listener once.
    @OnClick(R2.id.dialog_iv_title_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null listener is skipped, so dismissing without a listener has no further effect.
        if (ResUtils.isNotNull(this.listener)) {
            this.listener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();

        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();

        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();

        if (params == null) {
            return;
        }

        // 这里写宽度和高度 
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 70% of the screen height, truncated to int; for example, a 2000 px screen
        // gives 1400 px.
        params.height = (int) (DimensionUtils.getScreenHeight(this.getContext()) * 0.7);
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    /**
     * This has an effect only if called before onActivityCreated, the sole reader of hideGrade.
     */
    public void setHideGrade(Boolean hideGrade) {
        this.hideGrade = hideGrade;
    }

    public void setListener(SelectTagListener listener) {
        this.listener = listener;
    }

    public void setGradeList(List<SelectTagDialogEntity> gradeList) {
        this.gradeList = gradeList;
    }

    public void setSubjectList(List<SelectTagDialogEntity> subjectList) {
        this.subjectList = subjectList;
    }

    public List<SelectTagDialogEntity> getGradeList() {
        return this.gradeList;
    }

    public List<SelectTagDialogEntity> getSubjectList() {
        return this.subjectList;
    }

    /**
     * Does nothing until onActivityCreated has built the grade adapter, and never does anything if
     * grades were hidden at that point. Otherwise the new list replaces the shown items through
     * removeAll and then addAll.
     */
    public void refreshGrades(List<SelectTagDialogEntity> list) {
        if (this.gradeAdapter == null) {
            return;
        }
        this.gradeAdapter.removeAll();
        this.gradeAdapter.addAll(list);
    }

    /**
     * Works like refreshGrades but for the subject grid, which is built whether or not grades are
     * hidden.
     */
    public void refreshSubjects(List<SelectTagDialogEntity> list) {
        if (this.subjectAdapter == null) {
            return;
        }
        this.subjectAdapter.removeAll();
        this.subjectAdapter.addAll(list);
    }

    /**
     * onGradeSelected and onSubjectSelected receive the tapped entity; onDismissed is called from
     * onDismiss.
     */
    public interface SelectTagListener {
        void onDismissed();

        void onSubjectSelected(SelectTagDialogEntity bean);

        void onGradeSelected(SelectTagDialogEntity bean);
    }

    /**
     * The adapter takes whatever getGradeList returns at this moment, and the subject grid uses
     * the same item layout.
     */
    private RecyclerAdapter<SelectTagDialogEntity> createGradeAdapter(RecyclerView recyclerView) {
        return new RecyclerAdapter<SelectTagDialogEntity>()
                .setRecyclerView(recyclerView)
                .setData(this.getGradeList())
                .setLayoutId(R.layout.read_item_dialog_select_tag)
                .onBind((holder, position, dialogBean) -> this.bindGradeItem(holder, position, dialogBean));
    }

    private RecyclerAdapter<SelectTagDialogEntity> createSubjectAdapter(RecyclerView recyclerView) {
        return new RecyclerAdapter<SelectTagDialogEntity>()
                .setRecyclerView(recyclerView)
                .setData(this.getSubjectList())
                .setLayoutId(R.layout.read_item_dialog_select_tag)
                .onBind((holder, position, dialogBean) -> this.bindSubjectItem(holder, position, dialogBean));
    }

    private void bindGradeItem(ItemViewHolder adapterHelper, int position, SelectTagDialogEntity dialogBean) {
        AppCompatTextView subjectTextView = adapterHelper.getView(R.id.item_dialog_tv_selects_tag);
        subjectTextView.setText(dialogBean.getSelectName());
        // Checked items get the green button background with white text. Unchecked items get the
        // read_shape_dialog_select_tag background with green text. The background and text color
        // calls must stay in step.
        subjectTextView.setBackground(dialogBean.isChecked() ? ResUtils.getDrawable(R.drawable.shape_btn_green) : ResUtils.getDrawable(R.drawable.read_shape_dialog_select_tag));
        subjectTextView.setTextColor(dialogBean.isChecked() ? ResUtils.getColor(R.color.colorWhite) : ResUtils.getColor(R.color.colorGreen));
        // A new click listener is set on every bind, so a recycled row reports the entity it
        // currently shows.
        adapterHelper.itemView.setOnClickListener(v -> this.onGradeItemClick(dialogBean, v));
    }

    private void onGradeItemClick(SelectTagDialogEntity dialogBean, View view) {
        if (ResUtils.isNotNull(this.listener)) {
            this.listener.onGradeSelected(dialogBean);
        }
    }

    /**
     * Identical to bindGradeItem, except that a tap is routed to onSubjectSelected.
     */
    private void bindSubjectItem(ItemViewHolder adapterHelper, int position, SelectTagDialogEntity dialogBean) {
        AppCompatTextView subjectTextView = adapterHelper.getView(R.id.item_dialog_tv_selects_tag);
        subjectTextView.setText(dialogBean.getSelectName());
        subjectTextView.setBackground(dialogBean.isChecked() ? ResUtils.getDrawable(R.drawable.shape_btn_green) : ResUtils.getDrawable(R.drawable.read_shape_dialog_select_tag));
        subjectTextView.setTextColor(dialogBean.isChecked() ? ResUtils.getColor(R.color.colorWhite) : ResUtils.getColor(R.color.colorGreen));
        adapterHelper.itemView.setOnClickListener(v -> this.onSubjectItemClick(dialogBean, v));
    }

    private void onSubjectItemClick(SelectTagDialogEntity dialogBean, View view) {
        if (ResUtils.isNotNull(this.listener)) {
            this.listener.onSubjectSelected(dialogBean);
        }
    }
}
