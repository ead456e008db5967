/*
 * Holds an exam group's marking topics and subject and crosses a Parcel as one JSON string.
 * writeToParcel converts the whole object with JsonUtil, and CREATOR parses that string back. The
 * parcel form therefore depends only on how the fields map to JSON, not on writes made field by
 * field. The nested topic class follows the same scheme on its own. Its checked flag is declared
 * transient, which marks it as state outside the serialized form.
 */
package com.alnevel.library.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import util.JsonUtil;

/** The marking topics of an old marking exam group, one tab each; it travels as its JSON. */
public class ExamDetailsEntity implements Parcelable {
    private List<MarkingTopicBean> markingTopics = new ArrayList<>();
    private int subject;

    /**
     * The list is stored as given, not copied, so changes the caller makes show through
     * getMarkingTopics.
     */
    public ExamDetailsEntity(List<MarkingTopicBean> markingTopics, int subject) {
        this.markingTopics = markingTopics;
        this.subject = subject;
    }

    public List<MarkingTopicBean> getMarkingTopics() {
        return markingTopics;
    }

    public int getSubject() {
        return subject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the nested topics are written inside this one string.
        dest.writeString(JsonUtil.toJson(this));
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<ExamDetailsEntity> CREATOR = new Creator<ExamDetailsEntity>() {
        @Override
        public ExamDetailsEntity createFromParcel(Parcel in) {
            // This reads the single string written by writeToParcel, so both sides must keep to
            // one writeString.
            return JsonUtil.fromJson(in.readString(), ExamDetailsEntity.class);
        }

        @Override
        public ExamDetailsEntity[] newArray(int size) {
            return new ExamDetailsEntity[size];
        }
    };

    /** A topic of the exam: its id, number and full marks; checked while its tab is the current one. */
    public static class MarkingTopicBean implements Parcelable {
        private String topicId;
        private String topicNo;
        private double topicScore;
        private transient boolean checked;

        public MarkingTopicBean(String topicId, String topicNo, double topicScore) {
            this.topicId = topicId;
            this.topicNo = topicNo;
            this.topicScore = topicScore;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicNo() {
            return topicNo;
        }

        public double getTopicScore() {
            return topicScore;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only this instance changes; nothing else is notified.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same single-string JSON scheme as the outer class, so one topic can be parcelled by
            // itself.
            dest.writeString(JsonUtil.toJson(this));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MarkingTopicBean> CREATOR = new Creator<MarkingTopicBean>() {
            @Override
            public MarkingTopicBean createFromParcel(Parcel in) {
                return JsonUtil.fromJson(in.readString(), MarkingTopicBean.class);
            }

            @Override
            public MarkingTopicBean[] newArray(int size) {
                return new MarkingTopicBean[size];
            }
        };
    }
}
