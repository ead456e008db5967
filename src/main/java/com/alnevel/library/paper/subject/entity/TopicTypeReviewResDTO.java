package com.alnevel.library.paper.subject.entity;

import java.util.ArrayList;

/** One topic type of a reviewed paper or of the basket, with its topics. */
public class TopicTypeReviewResDTO {
    private int topicType;
    private String topicTypeName = "";
    private double totalTopicScore;
    /**
     * Starts as an empty list rather than null; totalTopicScore is the score of this type's
     * topics.
     */
    private ArrayList<TopicDetailResDTOL> topicDetailResDTOList = new ArrayList<>();

    public int getTopicType() { return topicType; }
    public String getTopicTypeName() { return topicTypeName; }
    public double getTotalTopicScore() { return totalTopicScore; }
    public ArrayList<TopicDetailResDTOL> getTopicDetailResDTOList() { return topicDetailResDTOList; }
}
