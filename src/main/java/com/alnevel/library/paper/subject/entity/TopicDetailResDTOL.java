/*
 * Carries one topic and its knowledge points, and can be passed between screens as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in exactly the same order, so a new
 * field has to be added at the same place in both. The knowledge list is written as a count
 * followed by one id and name pair per point.
 */
package com.alnevel.library.paper.subject.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One topic of a reviewed paper or of the subject basket, with the knowledge points it tests. */
public class TopicDetailResDTOL implements Parcelable {
    private String topicId = "";
    private String topicNo = "";
    private int topicType;
    private int basicType;
    /** 1 when the teacher has collected the topic (read as a field, and as isCollectTopic()). */
    public int isCollectTopic;
    /**
     * Has no default, unlike the other strings, so it may be null; writeString and readString
     * carry a null through the parcel.
     */
    private String audioUrl;
    private String difficultyDegree = "";
    private String difficultyDegreeText = "";
    private String title = "";
    private ArrayList<KnowledgeResDTO> knowledgeResDTOList = new ArrayList<>();

    public String getTopicId() { return topicId; }
    public String getTopicNo() { return topicNo; }
    public int getTopicType() { return topicType; }
    public int getBasicType() { return basicType; }
    public int isCollectTopic() { return isCollectTopic; }
    public String getAudioUrl() { return audioUrl; }
    public String getDifficultyDegree() { return difficultyDegree; }
    public String getDifficultyDegreeText() { return difficultyDegreeText; }
    public String getTitle() { return title; }
    public ArrayList<KnowledgeResDTO> getKnowledgeResDTOList() { return knowledgeResDTOList; }

    /** A knowledge point a topic tests. */
    public static class KnowledgeResDTO {
        private String knowledgeId = "";
        private String knowledgeName = "";

        public KnowledgeResDTO(String knowledgeId, String knowledgeName) {
            this.knowledgeId = knowledgeId;
            this.knowledgeName = knowledgeName;
        }

        public String getKnowledgeId() { return knowledgeId; }
        public String getKnowledgeName() { return knowledgeName; }
    }

    /**
     * 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(topicId);
        out.writeString(topicNo);
        out.writeInt(topicType);
        out.writeInt(basicType);
        out.writeInt(isCollectTopic);
        out.writeString(audioUrl);
        out.writeString(difficultyDegree);
        out.writeString(difficultyDegreeText);
        out.writeString(title);
        // The count comes first so the reader knows how many pairs follow; two points are written
        // as 2, id1, name1, id2, name2.
        out.writeInt(knowledgeResDTOList.size());
        for (KnowledgeResDTO k : knowledgeResDTOList) {
            out.writeString(k.knowledgeId);
            out.writeString(k.knowledgeName);
        }
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild the object from a parcel.
     */
    public static final Creator<TopicDetailResDTOL> CREATOR = new Creator<TopicDetailResDTOL>() {
        @Override
        public TopicDetailResDTOL createFromParcel(Parcel in) {
            // The new object's fields begin at their declared defaults and are then overwritten in
            // the order they were written.
            TopicDetailResDTOL t = new TopicDetailResDTOL();
            t.topicId = in.readString();
            t.topicNo = in.readString();
            t.topicType = in.readInt();
            t.basicType = in.readInt();
            t.isCollectTopic = in.readInt();
            t.audioUrl = in.readString();
            t.difficultyDegree = in.readString();
            t.difficultyDegreeText = in.readString();
            t.title = in.readString();
            // Counts down from the stored size, reading one id and then its name for each point; a
            // count of 0 leaves the list empty.
            for (int n = in.readInt(); n > 0; n--) {
                t.knowledgeResDTOList.add(new KnowledgeResDTO(in.readString(), in.readString()));
            }
            return t;
        }

        @Override
        public TopicDetailResDTOL[] newArray(int size) {
            return new TopicDetailResDTOL[size];
        }
    };
}
