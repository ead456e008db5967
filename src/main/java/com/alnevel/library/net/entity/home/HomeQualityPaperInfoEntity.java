/*
 * Holds one paper's summary: its id, name, subject, times and counts. Each getter and setter only
 * reads or writes its own field. paperId and paperName start empty. The two times start null and
 * are kept as text, with no parsing here. HomeQualityTopicEntity.PageInfoBean holds a list of
 * these.
 */
package com.alnevel.library.net.entity.home;

/** A recommended paper on the home screen. */
public class HomeQualityPaperInfoEntity {
    private String paperId = "";
    private String paperName = "";
    private int subjectId;
    /**
     * Text, not a number, and null until set; publishTime is the same.
     */
    private String updateTime;
    private String publishTime;
    /**
     * The counts from here down start at 0 until set.
     */
    private int totalTopicCount;
    private int useNum;
    private int viewNumber;
    private int downLoadNum;

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getTotalTopicCount() {
        return totalTopicCount;
    }

    public void setTotalTopicCount(int totalTopicCount) {
        this.totalTopicCount = totalTopicCount;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public int getDownLoadNum() {
        return downLoadNum;
    }

    public void setDownLoadNum(int downLoadNum) {
        this.downLoadNum = downLoadNum;
    }

}
