/*
 * Holds the query parameters for a paged request of marking records, with a getter and setter for
 * each field. Log hands the whole object to LogUtils. The two constructors fill two different
 * request shapes. The first sets a single topicId and leaves topicIdList and clazzId null. The
 * second sets topicIdList and clazzId and leaves topicId null. Callers pick the constructor that
 * matches the fields their request sends, or fill the rest through setters afterwards.
 */
package com.alnevel.library.net.body.grade;

import com.alnevel.library.net.body.IBody;

import logging.LogUtils;

import java.util.List;

public class MarkingRecordBody implements IBody {
    private String examGroupId;
    private String isProblem;
    private int pageIndex;
    private int pageSize;
    private String scoring;
    private int specialAnswerType;
    private String topicId;
    private String examId;


    /**
     * Set only by the second constructor or setTopicIdList; it stays null after the first
     * constructor.
     */
    private List<String> topicIdList;
    private String clazzId;

    /**
     * Leaves topicIdList and clazzId null, so only the single topicId identifies the topic.
     */
    public MarkingRecordBody(String examGroupId, String isProblem, int pageIndex, int pageSize, String scoring, int specialAnswerType, String topicId, String examId) {
        this.examGroupId = examGroupId;
        this.isProblem = isProblem;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.scoring = scoring;
        this.specialAnswerType = specialAnswerType;
        this.topicId = topicId;
        this.examId = examId;
    }
    /**
     * Leaves topicId null. The list reference is stored as given, so later changes the caller
     * makes to it show up in this body.
     */
    public MarkingRecordBody(String examGroupId, String isProblem, int pageIndex, int pageSize, String scoring, int specialAnswerType,  List<String> topicIdList, String examId, String clazzId) {
        this.examGroupId = examGroupId;
        this.isProblem = isProblem;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.scoring = scoring;
        this.specialAnswerType = specialAnswerType;
        this.topicIdList = topicIdList;
        this.examId = examId;
        this.clazzId = clazzId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getExamGroupId() {
        return examGroupId;
    }

    public String getExamId() {
        return examId;
    }

    public String getIsProblem() {
        return isProblem;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getScoring() {
        return scoring;
    }

    public int getSpecialAnswerType() {
        return specialAnswerType;
    }

    public String getTopicId() {
        return topicId;
    }

    public List<String> getTopicIdList() {
        return topicIdList;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setExamGroupId(String examGroupId) {
        this.examGroupId = examGroupId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setIsProblem(String isProblem) {
        this.isProblem = isProblem;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }

    public void setSpecialAnswerType(int specialAnswerType) {
        this.specialAnswerType = specialAnswerType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicIdList(List<String> topicIdList) {
        this.topicIdList = topicIdList;
    }

    /**
     * Passes the whole object to LogUtils.log, so what gets printed depends on that utility.
     */
    @Override
    public void Log() {
        LogUtils.log(this);
    }

}
