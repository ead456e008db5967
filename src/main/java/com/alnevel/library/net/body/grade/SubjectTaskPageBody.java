/*
 * A paging request for subject marking tasks whose six final fields are set only by the
 * constructor and have no getters. Log passes the whole object to LogUtils.
 */
package com.alnevel.library.net.body.grade;

import com.alnevel.library.net.body.IBody;

import logging.LogUtils;

/** Paging body for subject (qxk) marking tasks. */
public class SubjectTaskPageBody implements IBody {
    private final String examGroupId;
    private final boolean firstGet;
    private final int pageIndex;
    private final int pageSize;
    private final String studentId;
    private final String topicId;

    public SubjectTaskPageBody(String examGroupId, boolean firstGet, int pageIndex, int pageSize, String studentId, String topicId) {
        this.examGroupId = examGroupId;
        this.firstGet = firstGet;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.studentId = studentId;
        this.topicId = topicId;
    }

    @Override
    public void Log() {
        LogUtils.log(this);
    }
}
