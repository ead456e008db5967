/*
 * Carries a scoring submission for one exam group and class as a list of per-student items. Each
 * item holds a batch number, a numeric score, a scoring string, and the student and topic ids.
 * After construction, only the student list can be read or replaced. examGroupId and clazzId are
 * fixed by the constructor and have no accessors.
 */
package com.alnevel.library.net.body.grade;

import com.alnevel.library.net.body.IBody;

import logging.LogUtils;

import java.util.List;

public class ProblemTaskSubmitBody implements IBody {

    private String examGroupId;
    private String clazzId;
    private List<StudentsBean> students;

    public ProblemTaskSubmitBody(String examGroupId, String clazzId, List<StudentsBean> students) {
        this.examGroupId = examGroupId;
        this.clazzId = clazzId;
        this.students = students;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }


    /**
     * There are no accessors for batchNo or scoring, so both are set only through the constructor.
     */
    public static class StudentsBean {

        private long batchNo;
        private double scoring;
        private String questionScoring;
        private String studentId;
        private String topicId;

        public StudentsBean(long batchNo, double scoring, String questionScoring, String studentId, String topicId) {
            this.batchNo = batchNo;
            this.scoring = scoring;
            this.questionScoring = questionScoring;
            this.studentId = studentId;
            this.topicId = topicId;
        }

        public String getQuestionScoring() {
            return questionScoring;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setQuestionScoring(String questionScoring) {
            this.questionScoring = questionScoring;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * Passes the whole body, including the student list, to LogUtils.log.
     */
    @Override
    public void Log() {
        LogUtils.log(this);
    }

}
