package com.alnevel.library.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a legacy score screen is opened with: the score type (5 fill, 7 answer), the exam and
 * marking group, and either the class being read (from my progress) or the student of a problem
 * paper.
 */
public class ScoreParameterEntity implements Parcelable {
    private int scoreType;
    private String examGroupId;
    private String markingGroupId;
    private String clazzId;
    private String studentId;
    private String progressJson;
    private String topicId;
    private int subjectId;
    private boolean paperReader;
    private int markingWay;
    private long totalNum;
    private boolean problem;

    public ScoreParameterEntity() {
    }

    /** From my progress: score the class's answers of one marking group. */
    public static ScoreParameterEntity newCorrectProgressV1(int scoreType, String examGroupId, String markingGroupId, String clazzId, String progressJson,
                                                            int subjectId, boolean paperReader, int markingWay, String topicId, long totalNum) {
        ScoreParameterEntity e = new ScoreParameterEntity();
        e.scoreType = scoreType;
        e.examGroupId = examGroupId;
        e.markingGroupId = markingGroupId;
        e.clazzId = clazzId;
        e.progressJson = progressJson;
        e.subjectId = subjectId;
        e.paperReader = paperReader;
        e.markingWay = markingWay;
        e.topicId = topicId;
        e.totalNum = totalNum;
        return e;
    }

    /** From the problem papers: score again one student's answer. */
    public static ScoreParameterEntity newProblemInstanceV1(int scoreType, String examGroupId, String markingGroupId, String studentId, int subjectId, int markingWay, long totalNum) {
        ScoreParameterEntity e = new ScoreParameterEntity();
        e.scoreType = scoreType;
        e.examGroupId = examGroupId;
        e.markingGroupId = markingGroupId;
        e.studentId = studentId;
        e.subjectId = subjectId;
        e.markingWay = markingWay;
        e.totalNum = totalNum;
        e.problem = true;
        return e;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getExamGroupId() {
        return examGroupId;
    }

    public String getMarkingGroupId() {
        return markingGroupId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getProgressJson() {
        return progressJson;
    }

    public boolean isProblem() {
        return problem;
    }

    protected ScoreParameterEntity(Parcel in) {
        scoreType = in.readInt();
        examGroupId = in.readString();
        markingGroupId = in.readString();
        clazzId = in.readString();
        studentId = in.readString();
        progressJson = in.readString();
        topicId = in.readString();
        subjectId = in.readInt();
        paperReader = in.readInt() == 1;
        markingWay = in.readInt();
        totalNum = in.readLong();
        problem = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scoreType);
        dest.writeString(examGroupId);
        dest.writeString(markingGroupId);
        dest.writeString(clazzId);
        dest.writeString(studentId);
        dest.writeString(progressJson);
        dest.writeString(topicId);
        dest.writeInt(subjectId);
        dest.writeInt(paperReader ? 1 : 0);
        dest.writeInt(markingWay);
        dest.writeLong(totalNum);
        dest.writeInt(problem ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreParameterEntity> CREATOR = new Creator<ScoreParameterEntity>() {
        @Override
        public ScoreParameterEntity createFromParcel(Parcel in) {
            return new ScoreParameterEntity(in);
        }

        @Override
        public ScoreParameterEntity[] newArray(int size) {
            return new ScoreParameterEntity[size];
        }
    };
}
