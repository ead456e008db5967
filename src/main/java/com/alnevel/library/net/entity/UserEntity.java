/*
 * Holds the logged-in teacher's profile, school and grades in a plain mutable bean; each getter
 * and setter only reads or writes one field. Most strings start as empty strings, so readers get
 * "" rather than null until a setter fills them. grade is the exception and starts null. Setters
 * store whatever they are given, including null.
 */
package com.alnevel.library.net.entity;

import java.util.ArrayList;
import java.util.List;

/** The logged-in teacher (base/teacher/info, with the school fields of business/school/detail). posts: 1 class teacher, 2 teaching director, 3 grade leader, 4 subject teacher, 5 principal; subjects is the teacher's subject id; section 1 primary, 2 junior, 3 senior. */
public class UserEntity {
    private String teacherId = "";
    private String teacherName = "";
    private String phone = "";
    private String headImg = "";
    /**
     * It is 0 until set, and 0 matches none of the post codes in the class comment.
     */
    private int posts;
    private int subjects;
    private String subjectName = "";
    /**
     * Unlike the other strings it starts null, so callers must handle null before a value is set.
     */
    private String grade;
    /**
     * It is 0 until set, which is outside the 1 to 3 range in the class comment.
     */
    private int section;
    private String schoolId = "";
    private String schoolName = "";
    private String regionName = "";
    /**
     * Starts as an empty mutable list; setTeacherGrades replaces the reference without copying, so
     * the caller's list and this one are the same object.
     */
    private List<TeacherGrade> teacherGrades = new ArrayList<>();
    private boolean allSubjectSchool;
    /**
     * The field is named isBindWxAccount, but its accessors are isBindWxAccount and
     * setBindWxAccount.
     */
    private boolean isBindWxAccount;
    private boolean useHxb;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getPosts() {
        return posts;
    }

    public void setPosts(int posts) {
        this.posts = posts;
    }

    public int getSubjects() {
        return subjects;
    }

    public void setSubjects(int subjects) {
        this.subjects = subjects;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<TeacherGrade> getTeacherGrades() {
        return teacherGrades;
    }

    public void setTeacherGrades(List<TeacherGrade> teacherGrades) {
        this.teacherGrades = teacherGrades;
    }

    public boolean isAllSubjectSchool() {
        return allSubjectSchool;
    }

    /**
     * Returns the same field as isAllSubjectSchool, so both names read the same value.
     */
    public boolean getAllSubjectSchool() {
        return allSubjectSchool;
    }

    public void setAllSubjectSchool(boolean allSubjectSchool) {
        this.allSubjectSchool = allSubjectSchool;
    }

    public boolean isBindWxAccount() {
        return isBindWxAccount;
    }

    public void setBindWxAccount(boolean isBindWxAccount) {
        this.isBindWxAccount = isBindWxAccount;
    }

    public boolean getUseHxb() {
        return useHxb;
    }

    public void setUseHxb(boolean useHxb) {
        this.useHxb = useHxb;
    }

    /** A grade the teacher teaches. */
    public static class TeacherGrade {
        /**
         * Both start as empty strings, and TeacherGrade has no setters.
         */
        private String grade = "";
        private String gradeName = "";

        public String getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName;
        }
    }

}
