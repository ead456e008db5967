/*
 * Carries the score screen's arguments through an Android Bundle as a Parcelable. Callers build it
 * with one of two static factories: newCorrectProgressV1 for a progress row of a class, and
 * newProblemInstanceV1 for one student's problem paper. Any field a factory leaves out stays null,
 * false or 0. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so a field added to one must go in at the same place in the other, or every later field is
 * read wrong.
 */
package com.alnevel.library.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the score screen (route /grade/v1/score) is opened with: the score type (5 fill, 7
 * answer), the exam group, marking group and class or student, the subject, and for my progress
 * the rows of the list as JSON with their summed share count.
 */
public class ScoreParameterEntity implements Parcelable {
    private int scoreType;
    private String examGroupId;
    private String markingGroupId;
    private String clazzId;
    private String studentId;
    private String progressJson;
    private int subjectId;
    private boolean blend;
    private boolean problem;
    private int version;
    private String topicId;
    /**
     * A long, so it is written with writeLong and read back with readLong.
     */
    private long totalNum;

    /**
     * Leaves every field at its default; the factories below fill them in.
     */
    public ScoreParameterEntity() {
    }

    /**
     * The progress case: studentId stays null and problem stays false.
     */
    public static ScoreParameterEntity newCorrectProgressV1(int scoreType, String examGroupId, String markingGroupId, String clazzId,
                                                            String progressJson, int subjectId, boolean blend, int version,
                                                            String topicId, long totalNum) {
        ScoreParameterEntity e = new ScoreParameterEntity();
        e.scoreType = scoreType;
        e.examGroupId = examGroupId;
        e.markingGroupId = markingGroupId;
        e.clazzId = clazzId;
        e.progressJson = progressJson;
        e.subjectId = subjectId;
        e.blend = blend;
        e.version = version;
        e.topicId = topicId;
        e.totalNum = totalNum;
        return e;
    }

    /**
     * The problem case: clazzId, progressJson and topicId stay null and blend stays false.
     */
    public static ScoreParameterEntity newProblemInstanceV1(int scoreType, String examGroupId, String markingGroupId, String studentId,
                                                            int subjectId, int version, long totalNum) {
        ScoreParameterEntity e = new ScoreParameterEntity();
        e.scoreType = scoreType;
        e.examGroupId = examGroupId;
        e.markingGroupId = markingGroupId;
        e.studentId = studentId;
        e.subjectId = subjectId;
        // Only this factory sets problem, so isProblem tells the two cases apart once the object
        // has been parcelled and rebuilt.
        e.problem = true;
        e.version = version;
        e.totalNum = totalNum;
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

    public int getSubjectId() {
        return subjectId;
    }

    public boolean isBlend() {
        return blend;
    }

    public boolean isProblem() {
        return problem;
    }

    public int getVersion() {
        return version;
    }

    public String getTopicId() {
        return topicId;
    }

    public long getTotalNum() {
        return totalNum;
    }

    /**
     * Each readString returns null where null was written, so the fields a factory left null come
     * back null.
     */
    protected ScoreParameterEntity(Parcel in) {
        scoreType = in.readInt();
        examGroupId = in.readString();
        markingGroupId = in.readString();
        clazzId = in.readString();
        studentId = in.readString();
        progressJson = in.readString();
        subjectId = in.readInt();
        // A boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // as true.
        blend = in.readByte() != 0;
        problem = in.readByte() != 0;
        version = in.readInt();
        topicId = in.readString();
        totalNum = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scoreType);
        dest.writeString(examGroupId);
        dest.writeString(markingGroupId);
        dest.writeString(clazzId);
        dest.writeString(studentId);
        dest.writeString(progressJson);
        dest.writeInt(subjectId);
        // Keeps the same field order as the constructor above; moving one write shifts every read
        // after it.
        dest.writeByte((byte) (blend ? 1 : 0));
        dest.writeByte((byte) (problem ? 1 : 0));
        dest.writeInt(version);
        dest.writeString(topicId);
        dest.writeLong(totalNum);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild the object; newArray only
     * allocates an array of nulls of the given size.
     */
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
