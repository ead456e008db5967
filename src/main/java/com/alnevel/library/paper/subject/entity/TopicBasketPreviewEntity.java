/*
 * Holds a paper review's header figures and its topic types, which are read only through getters.
 * The defaults stand while a field is unset: an empty name, "0" as the update time, zero counts
 * and an empty type list.
 */
package com.alnevel.library.paper.subject.entity;

import java.util.ArrayList;

/**
 * A subject paper's review (qxk/paper/paper-lib/personalized-assessment/review/{paperId}), and the
 * subject basket seen as a paper (qxk/paper/topic-basket/review/{subjectId}).
 */
public class TopicBasketPreviewEntity {
    private String paperName = "";
    private double totalScore;
    private int paperTopicCount;
    private String updateTime = "0";
    private int useNum;
    private int adaptNum;
    private int downLoadNum;
    private ArrayList<TopicTypeReviewResDTO> topicTypeReviewResDTOList = new ArrayList<>();

    public String getPaperName() { return paperName; }
    public double getTotalScore() { return totalScore; }
    public int getPaperTopicCount() { return paperTopicCount; }
    public String getUpdateTime() { return updateTime; }
    public int getUseNum() { return useNum; }
    public int getAdaptNum() { return adaptNum; }
    public int getDownLoadNum() { return downLoadNum; }
    public ArrayList<TopicTypeReviewResDTO> getTopicTypeReviewResDTOList() { return topicTypeReviewResDTOList; }
}
