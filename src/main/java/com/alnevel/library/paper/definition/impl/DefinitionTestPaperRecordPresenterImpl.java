/*
 * Drives the paper records screen in three chained steps. getMergedRecord loads the semesters and
 * builds the status choices, changeSemester loads that semester's teachers, and getRecordList
 * fetches a page of records. merged gathers the three choice lists and is handed whole to the
 * view. records accumulates pages, so each success shows everything loaded so far. Filter values
 * pass between the steps through SpUtils, so the status label read in changeSemester is the value
 * stored before it runs.
 */
package com.alnevel.library.paper.definition.impl;

import com.alnevel.library.bridge.MVPresenterImpl;
import com.alnevel.library.net.body.definition.OrganizePaperRecordBody;
import com.alnevel.library.net.entity.definition.SemesterEntity;
import com.alnevel.library.net.entity.definition.TeacherEntity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.entity.OrganizePaperRecordMergeEntity;
import com.alnevel.library.paper.definition.entity.popup.PopupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ac.ApiClient;
import app.definition.view.TestPaperRecordView;
import bc.RequestTags;
import rk.SpUtils;
import util.ResUtils;
import zb.NetworkResultCallback;

/**
 * The paper records (组卷记录): the semesters, teachers and statuses to filter by, the records of
 * the chosen filters page by page, and deleting a draft. The chosen filters are kept in SpUtils
 * under "semesterId", "recordTeacherId" and "status" (empty for all).
 */
public class DefinitionTestPaperRecordPresenterImpl extends MVPresenterImpl<TestPaperRecordView> {
    /**
     * Number of records asked for per page; a page shorter than this ends paging.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Serves as the tag of every page request.
     */
    private static final String URL = "teacher/paper/math-record/query-for-page";
    /**
     * Filled step by step and reused across semester changes: semesters and statuses are set on
     * each getMergedRecord, teachers on each changeSemester.
     */
    private final OrganizePaperRecordMergeEntity merged = new OrganizePaperRecordMergeEntity();
    /**
     * All pages loaded so far for the current filters; a request for page 1 starts it over.
     */
    private final List<TestPaperRecordEntity> records = new ArrayList<>();

    public DefinitionTestPaperRecordPresenterImpl(TestPaperRecordView view) {
        super(view);
    }

    /** The filters' choices, with the current semester, all teachers and all statuses chosen; then page 1. */
    public void getMergedRecord(String subjectId) {
        request("base/semester/all", ApiClient.getInstance().getApi().getSemesterEntity(),
                new NetworkResultCallback<List<SemesterEntity>>(mView, RequestTags.create("base/semester/all", null)) {
                    @Override
                    protected void onSuccess(List<SemesterEntity> semesters) {
                        // A null reply is treated as no semesters, so the loop below and nameOf
                        // see an empty list.
                        merged.setSemesterEntities(semesters == null ? Collections.emptyList() : semesters);
                        String current = "";
                        // The first semester with status 1 is taken as current; if none has it,
                        // the ID stays empty and is still passed on.
                        for (SemesterEntity semester : merged.getSemesterEntities()) {
                            if (semester.getStatus() == 1) {
                                current = semester.getSemesterId();
                                break;
                            }
                        }
                        List<PopupEntity> statuses = new ArrayList<>();
                        // The first name stands for all statuses, with ID "" and chosen. Each
                        // later name i gets ID i - 1, so four names get the IDs "", "0", "1", "2".
                        String[] names = ResUtils.getContext().getResources().getStringArray(R.array.definition_record_status);
                        for (int i = 0; i < names.length; i++) {
                            statuses.add(new PopupEntity(2, i == 0 ? "" : String.valueOf(i - 1), names[i], i == 0));
                        }
                        merged.setPopupEntities(statuses);
                        // The teacher and status filters go back to all before the semester's
                        // records load.
                        SpUtils.putString("recordTeacherId", "");
                        SpUtils.putString("status", "");
                        // The loading state is shown for this first page.
                        changeSemester(current, subjectId, true);
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        if (mView != null) {
                            // Passing 1 asks the view for the error state; getRecordList passes 0
                            // for the empty state.
                            mView.showEmptyOrError(1);
                        }
                    }
                });
    }

    /** The teachers of the semester, all of them chosen, then page 1 of the semester's records. */
    public void changeSemester(String semesterId, String subjectId, boolean showLoading) {
        // Stored before the request, so a failed teachers request still leaves the new semester
        // stored.
        SpUtils.putString("semesterId", semesterId);
        // A new semester always starts with all teachers, which matches the label and the empty
        // teacher ID sent below.
        SpUtils.putString("recordTeacherId", "");
        String url = "teacher/paper/math-record/get/teacher-for-mathPaper";
        request(url, ApiClient.getInstance().getApi().getMathTeacher(semesterId, subjectId),
                new NetworkResultCallback<List<TeacherEntity>>(mView, RequestTags.create(url, null)) {
                    @Override
                    protected void onSuccess(List<TeacherEntity> teachers) {
                        if (mView == null) {
                            return;
                        }
                        merged.setTeacherEntities(teachers == null ? Collections.emptyList() : teachers);
                        mView.showMergedRecord(merged);
                        // The teacher label is fixed because the teacher filter was just reset.
                        // The status label comes from the stored status, looked up among merged's
                        // status entries.
                        mView.showRecordResult(nameOf(merged.getSemesterEntities(), semesterId), "全部老师", statusName(SpUtils.getString("status", "")));
                        // Asks for page 1 in mode 0, so a failure shows the error state rather
                        // than a load-more failure.
                        getRecordList(semesterId, "", subjectId, 1, SpUtils.getString("status", ""), 0, showLoading);
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        if (mView != null) {
                            mView.showEmptyOrError(1);
                        }
                    }
                });
    }

    /** A page of records; mode 0 a filter change or retry, 1 a refresh, 2 the next page. */
    public void getRecordList(String semesterId, String teacherId, String subjectId, int pageIndex, String status, int mode, boolean showLoading) {
        // pageIndex counts from 1, and page 1 is the page that clears the accumulated list.
        OrganizePaperRecordBody body = new OrganizePaperRecordBody(semesterId, teacherId, subjectId, pageIndex, PAGE_SIZE, status);
        request(URL, ApiClient.getInstance().getApi().getOrganizeList(body),
                new NetworkResultCallback<List<TestPaperRecordEntity>>(mView, showLoading, RequestTags.create(URL, null)) {
                    @Override
                    protected void onSuccess(List<TestPaperRecordEntity> page) {
                        if (mView == null) {
                            return;
                        }
                        if (pageIndex == 1) {
                            // Page 1 replaces what was loaded before, whether it comes from a
                            // refresh or a filter change.
                            records.clear();
                        }
                        if (page != null) {
                            records.addAll(page);
                        }
                        // The list counts as empty only when nothing is loaded at all, so an empty
                        // later page still shows the rows already loaded.
                        if (records.isEmpty()) {
                            mView.showEmptyOrError(0);
                            return;
                        }
                        mView.onChangeRootUI("StatusLayout:Success");
                        // A copy is passed, so later pages or deletions change records without
                        // changing the list the view holds.
                        mView.onViewSuccess(new ArrayList<>(records));
                        // nextPage is called for every page shown, before the view learns whether
                        // more pages remain.
                        mView.nextPage();
                        // A short or null page ends paging: 7 of 10 means there are no more. A
                        // full page of 10 leaves paging open. If the next page then comes back
                        // empty, records stays non-empty and that empty page ends paging.
                        if (page == null || page.size() < PAGE_SIZE) {
                            mView.onNoMoreData();
                        } else {
                            mView.onLoadComplete();
                        }
                    }

                    @Override
                    public void onNetWorkError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // Only a next-page failure keeps the list and reports a load-more failure;
                        // the other modes replace the screen with the error state.
                        if (mode == 2) {
                            mView.onLoadMoreFailed(PAGE_SIZE);
                        } else {
                            mView.showEmptyOrError(1);
                        }
                    }
                });
    }

    /** Deletes a draft; the screen drops its row. */
    public void deleteRecord(TestPaperRecordEntity entity, int position) {
        String url = "teacher/paper/math-record/remove";
        request(url, ApiClient.getInstance().getApi().removeRecord(entity.getExamGroupId()),
                new NetworkResultCallback<Object>(mView, RequestTags.create(url, null)) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Removed from the accumulated list by equals, so a later page is shown
                        // without the deleted record.
                        records.remove(entity);
                        if (mView != null) {
                            mView.onRecordDeleted(position);
                        }
                    }
                });
    }

    /**
     * Returns the semester's display name, or empty when the ID is not among the loaded semesters.
     */
    private static String nameOf(List<SemesterEntity> semesters, String semesterId) {
        for (SemesterEntity semester : semesters) {
            if (semester.getSemesterId().equals(semesterId)) {
                return semester.getSemesterName();
            }
        }
        return "";
    }

    /**
     * Returns the display name of a status ID from the built status entries, or empty when none
     * matches.
     */
    private String statusName(String status) {
        for (PopupEntity entity : merged.getPopupEntities()) {
            if (entity.getId().equals(status)) {
                return entity.getContent();
            }
        }
        return "";
    }
}
