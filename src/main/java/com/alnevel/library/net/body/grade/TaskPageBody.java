/*
 * Holds the parameters for a paged task request, and its toString prints every field. There are
 * three constructors for different requests. Any field a constructor skips keeps its Java default:
 * null for strings, false for firstGet and 0 for the ints.
 */
package com.alnevel.library.net.body.grade;

import com.alnevel.library.net.body.IBody;

import logging.LogUtils;

public class TaskPageBody implements IBody {

    private String examGroupId;
    private String examId;
    private boolean firstGet;
    private int pageIndex;
    private int pageSize;
    private String studentId;
    private String topicId;

    public TaskPageBody(String examGroupId, String examId, boolean firstGet, int pageIndex, int pageSize, String studentId, String topicId) {
        this.examGroupId = examGroupId;
        this.examId = examId;
        this.firstGet = firstGet;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.studentId = studentId;
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null field prints as 'null'.
        return "TaskPageBody{" +
                "examGroupId='" + examGroupId + '\'' +
                ", examId='" + examId + '\'' +
                ", firstGet=" + firstGet +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", studentId='" + studentId + '\'' +
                ", topicId='" + topicId + '\'' +
                '}';
    }

    /**
     * Same as the full constructor except that studentId stays null.
     */
    public TaskPageBody(String examGroupId, String examId, boolean firstGet, int pageIndex, int pageSize, String topicId) {
        this.examGroupId = examGroupId;
        this.examId = examId;
        this.firstGet = firstGet;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.topicId = topicId;
    }

    /**
     * Leaves firstGet false, pageIndex 0 and studentId null, so the request asks for page index 0.
     */
    public TaskPageBody(String examGroupId, String examId, int pageSize, String topicId) {
        this.examGroupId = examGroupId;
        this.pageSize = pageSize;
        this.examId = examId;
        this.topicId = topicId;
    }

    @Override
    public void Log() {
        LogUtils.log(this);
    }

}
