/*
 * Lets the user pick which classes a custom exam paper targets. A grade choice asks the presenter
 * for paper objects of that grade and the teacher's subject, while a subject choice only filters
 * the already loaded list. Each object becomes a row with a checkbox and a three-column grid of
 * class tags, and row and tag checks are kept in step both ways. After every check change, the
 * checked tag ids of the shown rows are written into the host activity's paper setting, as
 * clazzIds or clazzIdList depending on the activity's flag. One selection dialog serves both
 * selectors.
 */
package com.alnevel.library.paper.definition.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.alnevel.library.bridge.core.BaseMvpFragment;
import com.alnevel.library.net.entity.definition.SettingTestPaperObjectEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.R2;
import com.alnevel.library.paper.definition.activity.DefinitionSettingExamPaperAttributeActivity;
import com.alnevel.library.paper.definition.entity.SettingPaperObjectListEntity;
import com.alnevel.library.paper.definition.entity.dialog.SelectTagDialogEntity;
import com.alnevel.library.paper.definition.impl.DefinitionSettingExamPaperObjectPresenterImpl;

import app.definition.view.SettingPaperObjectView;

import java.util.ArrayList;
import java.util.List;

import adapter.RecyclerAdapter;

import holder.ItemViewHolder;

import listener.ItemCallback;

import collection.CollectionUtils;
import helper.SelectTagConverter;

import util.ResUtils;
import db.ViewUtils;

import paper.dialog.SelectTagDialog;

public class DefinitionSettingExamPaperObjectFragment extends
        BaseMvpFragment<DefinitionSettingExamPaperObjectPresenterImpl, List<SettingTestPaperObjectEntity>>
        implements SettingPaperObjectView, ItemCallback<SettingPaperObjectListEntity> {

    @BindView(R2.id.tv_definition_setting_object_grade)
    AppCompatTextView tvGrade;
    /**
     * Grade labels shown in the selector; the first entry is the initial grade and is converted
     * into gradeTags for the dialog.
     */
    @BindArray(R2.array.definition_setting_exam_paper_grades)
    String[] gradeArray;
    @BindArray(R2.array.definition_setting_exam_paper_branches)
    String[] branchArray;
    @BindView(R2.id.tv_definition_setting_object_subject)
    AppCompatTextView tvSubject;
    @BindView(R2.id.recycler_view_definition_setting_object)
    RecyclerView recyclerView;

    /**
     * Taken from the chosen grade tag and sent with each load request.
     */
    private String gradeId;
    /**
     * Id of the chosen subject tag, parsed as an int when filtering rows by subject.
     */
    private String subjectId;
    private int teacherSubjectId = 3;
    /**
     * Set just before the dialog opens, because the dialog callback does not say which list it
     * came from; onSelect reads it to decide which list, label and id to update.
     */
    private boolean isSelectingGrade = true;

    private List<SelectTagDialogEntity> gradeTags;
    private List<SelectTagDialogEntity> subjectTags;
    /**
     * Last loaded result, kept so a subject change can refilter rows without a new request.
     */
    private List<SettingTestPaperObjectEntity> paperObjects;
    /**
     * At most one dialog is held; each selector click dismisses and replaces it.
     */
    private SelectTagDialog selectDialog;

    /**
     * Outer row adapter, also read by the child tag click handlers to update and rebind the parent
     * row.
     */
    private RecyclerAdapter<SettingPaperObjectListEntity> objectAdapter;

    /**
     * The fragment must be hosted by this activity type, or the cast fails.
     */
    private DefinitionSettingExamPaperAttributeActivity getAttributeActivity() {
        return (DefinitionSettingExamPaperAttributeActivity) mActivity;
    }

    public static DefinitionSettingExamPaperObjectFragment newInstance() {
        return new DefinitionSettingExamPaperObjectFragment();
    }

    /**
     * Returns true for an empty list, since no tag is unchecked.
     */
    private boolean isAllTagsChecked(List<SettingPaperObjectListEntity.ItemBean> tagBeans) {
        for (SettingPaperObjectListEntity.ItemBean tagBean : tagBeans) {
            if (!tagBean.isTagChecked()) return false;
        }
        return true;
    }

    /**
     * Builds the tag grid adapter for the row at parentPosition; the click handler keeps that
     * row's checkbox equal to "all tags checked".
     */
    private RecyclerAdapter<SettingPaperObjectListEntity.ItemBean> createChildAdapter(RecyclerView recyclerView,
                                                                                            int parentPosition,
                                                                                            List<SettingPaperObjectListEntity.ItemBean> tagBeans) {
        return new RecyclerAdapter<SettingPaperObjectListEntity.ItemBean>()
                .setData(tagBeans)
                .setRecyclerView(recyclerView)
                .setItemLayout(R.layout.definition_item_setting_exam_paper_child)
                .setItemBinder((holder, position, item) -> {
                    AppCompatTextView textView = holder.findView(R.id.child_tv_setting_exam_paper_tag);

                    if (item.isTagChecked()) {
                        ViewUtils.setDrawable(textView, R.drawable.definition_ic_setting_paper_object_clazz_true, R.color.colorPrimary);
                    } else {
                        ViewUtils.clearDrawable(textView);
                    }
                    textView.setText(item.getTagContent());
                    textView.setSelected(item.isTagChecked());
                    textView.setOnClickListener(v -> {
                        // Reads the adapter the grid holds at click time, since each rebind of the
                        // row sets a new one.
                        RecyclerAdapter<SettingPaperObjectListEntity.ItemBean> adapter = (RecyclerAdapter<SettingPaperObjectListEntity.ItemBean>) recyclerView.getAdapter();
                        // The view's selected state mirrors the tag's checked flag as last bound,
                        // so this flips the flag; position is the one captured at bind time.
                        adapter.getData().get(position).setTagChecked(!textView.isSelected());
                        // Rebinding the parent row makes bindItem build a new child adapter over
                        // the same tag list, so the changed tag is redrawn with the row; only when
                        // the row state stays the same is the single tag rebound.
                        if (isAllTagsChecked(adapter.getData()) && !objectAdapter.getData().get(parentPosition).isChecked()) {
                            objectAdapter.getData().get(parentPosition).setChecked(true);
                            objectAdapter.notifyItemChanged(parentPosition);
                        } else if (!isAllTagsChecked(adapter.getData()) && objectAdapter.getData().get(parentPosition).isChecked()) {
                            objectAdapter.getData().get(parentPosition).setChecked(false);
                            objectAdapter.notifyItemChanged(parentPosition);
                        } else adapter.notifyItemChanged(position);
                        // 如果后台接收选中的班级ID字段是ClazzIds
                        if (getAttributeActivity().isUseClazzIds()) {
                            // Recomputed from every shown row on each click, so the stored list
                            // replaces the previous selection rather than amending it.
                            getAttributeActivity().getPaperSetting().setClazzIds(collectSelectedClazzIds());
                        } else { // 如果是ClazzList
                            getAttributeActivity().getPaperSetting().setClazzIdList(collectSelectedClazzIds());
                        }
                    });
                });
    }

    /**
     * Walks the rows in adapter order and collects checked tag ids, giving an empty list when the
     * adapter is null or empty. Rows hidden by the subject filter are not in the adapter, so their
     * tags are not counted. Example: row A with t1 checked and t2 not, row B with t3 checked,
     * gives [t1, t3].
     */
    private List<String> collectSelectedClazzIds() {
        List<String> selectedClazz = new ArrayList<>();
        if (objectAdapter == null || ResUtils.isEmpty(objectAdapter.getData())) return selectedClazz;

        for (SettingPaperObjectListEntity entity : objectAdapter.getData()) {
            if (!ResUtils.isEmpty(entity.getTagBeans())) {
                for (SettingPaperObjectListEntity.ItemBean tagBean : entity.getTagBeans()) {
                    if (tagBean.isTagChecked()) selectedClazz.add(tagBean.getTagId());
                }
            }
        }
        return selectedClazz;
    }

    /**
     * Outer row binder; each bind gives the row a fresh three-column tag grid over its own tag
     * list.
     */
    @Override
    public void bindItem(ItemViewHolder holder, int position, SettingPaperObjectListEntity item) {
        AppCompatImageView checkbox = holder.getChildView(R.id.item_iv_checkbox_setting_exam_paper);
        holder.setText(R.id.item_tv_setting_exam_paper_title, item.getContent());
        checkbox.setSelected(item.isChecked());

        RecyclerView flow = holder.getView(R.id.item_recycler_view_flow);
        flow.setHasFixedSize(true);
        flow.setLayoutManager(new GridLayoutManager(holder.getContext(), 3));
        flow.setAdapter(createChildAdapter(flow, position, item.getTagBeans()));

        // Sets every tag and the row itself to the opposite of the checkbox's current state, so a
        // checked row clears all its tags and an unchecked one checks them all, then rebinds the
        // row so the grid redraws.
        checkbox.setOnClickListener(v -> {
            if (objectAdapter == null) return;

            for (int i = 0; i < item.getTagBeans().size(); i++) {
                item.getTagBeans().get(i).setTagChecked(!checkbox.isSelected());
            }
            item.setChecked(!checkbox.isSelected());
            objectAdapter.notifyItemChanged(position);

            // 如果后台接收选中的班级ID字段是ClazzIds
            if (getAttributeActivity().isUseClazzIds()) {
                getAttributeActivity().getPaperSetting().setClazzIds(collectSelectedClazzIds());
            } else { // 如果是ClazzList
                getAttributeActivity().getPaperSetting().setClazzIdList(collectSelectedClazzIds());
            }
        });
    }


    @Override
    protected DefinitionSettingExamPaperObjectPresenterImpl initPresenter() {
        return new DefinitionSettingExamPaperObjectPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.definition_fragment_setting_exam_paper_object;
    }

    /**
     * Labels and gradeId start from the first array entries, and the adapter is attached before
     * the first load so onViewSuccess has somewhere to put rows.
     */
    @Override
    protected void initCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tvGrade.setText(gradeArray[0]);
        tvSubject.setText(branchArray[0]);
        // gradeTags must exist before gradeId can be read from its first entry.
        gradeTags = SelectTagConverter.fromArray(gradeArray);
        gradeId = gradeTags.get(0).getSelectId();
        // Replaces the default subject 3 with the teacher's own before the first load.
        teacherSubjectId = getAttributeActivity().getTestPaperSetting().getSubjects();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ResUtils.getContext()));
        objectAdapter = new RecyclerAdapter<SettingPaperObjectListEntity>()
                .setRecyclerView(recyclerView)
                .setItemLayout(R.layout.definition_item_setting_exam_paper)
                .setItemBinder(this);
        recyclerView.setAdapter(objectAdapter);
        onStatusRetry();
    }

    /**
     * The entity returned by the dialog replaces the old one at its position, keeping the dialog's
     * checked state for the next open.
     */
    public void onSelect(SelectTagDialogEntity entity, int position, boolean isSelected) {
        if (isSelectingGrade) {
            gradeId = entity.getSelectId();
            gradeTags.set(position, entity);
            tvGrade.setText(entity.getSelectName());
        } else {
            subjectId = entity.getSelectId();
            subjectTags.set(position, entity);
            tvSubject.setText(entity.getSelectName());
        }
        selectDialog.dismiss();
        // A subject change only refilters cached objects, while a grade change reloads, and the
        // reply rebuilds subjectTags.
        if (!isSelectingGrade) {
            objectAdapter.clear();
            objectAdapter.addAll(CollectionUtils.filterBySubjectId(paperObjects, Integer.valueOf(subjectId)));
        } else onStatusRetry();
    }

    /**
     * The request uses teacherSubjectId, not the chosen subjectId, so a subject choice never
     * triggers a reload.
     */
    @Override
    protected void onStatusRetry() {
        mPresenter.loadSettingObjects(gradeId, teacherSubjectId);
    }

    @OnClick({R2.id.tv_definition_setting_object_grade, R2.id.tv_definition_setting_object_subject})
    public void onViewClick(View view) {
        if (selectDialog != null) {
            selectDialog.dismiss();
            selectDialog = null;
        }
        selectDialog = new SelectTagDialog();
        // The listener is a Kotlin function type, so the Java lambda must return Unit.
        selectDialog.setSelectListener((entity, position) -> {
            onSelect(entity, position, true);
            return kotlin.Unit.INSTANCE;
        });

        List<SelectTagDialogEntity> dialogEntities;
        if (view.getId() == R.id.tv_definition_setting_object_grade) {
            // Grade tags come from the resource array and are rebuilt only if empty, so a prior
            // choice stays marked.
            if (ResUtils.isEmpty(gradeTags)) gradeTags = SelectTagConverter.fromArray(gradeArray);
            dialogEntities = gradeTags;
            isSelectingGrade = true;
        } else {
            // Subject tags come from the last loaded objects when none are held yet.
            if (ResUtils.isEmpty(subjectTags)) subjectTags = SelectTagConverter.fromEntities(paperObjects);
            dialogEntities = subjectTags;
            isSelectingGrade = false;
        }
        selectDialog.setEntities(dialogEntities);
        selectDialog.show(getFragmentManager(), SelectTagDialog.class.getSimpleName());
    }

    @Override
    public void onViewSuccess(List<SettingTestPaperObjectEntity> settingTestPaperObjectEntities) {
        // Skips updating views once the host activity is finishing.
        if (mActivity.isFinishing()) return;

        boolean isExisted = false;
        subjectTags = SelectTagConverter.fromEntities(settingTestPaperObjectEntities);
        paperObjects = settingTestPaperObjectEntities;
        // Keeps the current subject if the new result still offers a tag with the same name; with
        // duplicate names, every match is checked and the last one's id is used.
        for (SelectTagDialogEntity entity : subjectTags) {
            entity.setChecked(false);
            if (TextUtils.equals(tvSubject.getText(), entity.getSelectName())) {
                entity.setChecked(true);
                subjectId = entity.getSelectId();
                isExisted = true;
            }
        }
        // Otherwise the first tag becomes the subject and its name replaces the label. Example:
        // label "Math" with tags [Chinese, English] becomes Chinese. With no tags, subjectId keeps
        // its earlier value.
        if (!isExisted && !ResUtils.isEmpty(subjectTags)) {
            subjectTags.get(0).setChecked(true);
            subjectId = subjectTags.get(0).getSelectId();
            tvSubject.setText(subjectTags.get(0).getSelectName());
        }
        objectAdapter.clear();
        // A subjectId that is still null or empty filters by 0.
        objectAdapter.addAll(CollectionUtils.filterBySubjectId(settingTestPaperObjectEntities,
                TextUtils.isEmpty(subjectId) ? 0 : Integer.valueOf(subjectId)));
    }

    @Override
    public void onDataEmpty() {

    }
}
