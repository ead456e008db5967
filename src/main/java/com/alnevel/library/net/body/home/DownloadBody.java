/*
 * Describes a paper download request: the paper's identity, names, exam time, total score and
 * layout flags. It also holds a list of question types (TypeBean), each with its own topics
 * (TopicBean). Most setters return this so a request can be built in one chain. setIsZxhx,
 * setShowCopyright, setShowLogo and setShowWatermark return void, so they must be called
 * separately or last. wordType, isZxhx and the three show flags start with preset values, and
 * every other field starts at its Java default. TopicBean uses the same option type as the paper
 * detail entity, so option lists pass between the two unchanged.
 */
package com.alnevel.library.net.body.home;

import com.alnevel.library.net.entity.home.HomeMathTestPaperDetailEntity;

import java.util.List;

public class DownloadBody {
    private String applyBy;
    private String createBy;
    private int downloadType;
    private long examTime;
    private int hasBindLine;
    private int hasSealFlag;
    private String paperId;
    private String paperName;
    private int paperSheet;
    private String semesterId;
    private String subPaperName;
    /**
     * Set directly by the caller and never computed from the topic scores in types, so the two can
     * disagree.
     */
    private double totalScore;
    private List<TypeBean> types;
    /**
     * Starts at 1, not 0, so a request that never calls setWordType sends 1.
     */
    private int wordType = 1;
    /**
     * Preset to 3, and its setter returns void, unlike most setters here.
     */
    private int isZxhx = 3;
    /**
     * The three show flags all default to 0 and change only through setters that return void.
     */
    private int showCopyright = 0;
    private int showLogo = 0;
    private int showWatermark = 0;

    /**
     * Leaves every field at its default or preset value; the chained setters fill in the rest.
     */
    public DownloadBody() {
    }


    public String getApplyBy() {
        return applyBy;
    }

    public String getCreateBy() {
        return createBy;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public long getExamTime() {
        return examTime;
    }

    public int getHasBindLine() {
        return hasBindLine;
    }

    public int getHasSealFlag() {
        return hasSealFlag;
    }

    public int getIsZxhx() {
        return isZxhx;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public int getPaperSheet() {
        return paperSheet;
    }

    public String getSemesterId() {
        return semesterId;
    }

    public int getShowCopyright() {
        return showCopyright;
    }

    public int getShowLogo() {
        return showLogo;
    }

    public int getShowWatermark() {
        return showWatermark;
    }

    public String getSubPaperName() {
        return subPaperName;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public List<TypeBean> getTypes() {
        return types;
    }

    public int getWordType() {
        return wordType;
    }

    public DownloadBody setApplyBy(String applyBy) {
        this.applyBy = applyBy;
        return this;
    }

    public DownloadBody setCreateBy(String createBy) {
        this.createBy = createBy;
        return this;
    }

    public DownloadBody setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public DownloadBody setExamTime(long examTime) {
        this.examTime = examTime;
        return this;
    }

    public DownloadBody setHasBindLine(int hasBindLine) {
        this.hasBindLine = hasBindLine;
        return this;
    }

    public DownloadBody setHasSealFlag(int hasSealFlag) {
        this.hasSealFlag = hasSealFlag;
        return this;
    }

    /**
     * Returns void, so it cannot sit mid-chain. new DownloadBody().setPaperId(id).setIsZxhx(1)
     * compiles only as a statement and yields no DownloadBody to keep.
     */
    public void setIsZxhx(int isZxhx) {
        this.isZxhx = isZxhx;
    }

    public DownloadBody setPaperId(String paperId) {
        this.paperId = paperId;
        return this;
    }

    public DownloadBody setPaperName(String paperName) {
        this.paperName = paperName;
        return this;
    }

    public DownloadBody setPaperSheet(int paperSheet) {
        this.paperSheet = paperSheet;
        return this;
    }

    public DownloadBody setSemesterId(String semesterId) {
        this.semesterId = semesterId;
        return this;
    }

    public void setShowCopyright(int showCopyright) {
        this.showCopyright = showCopyright;
    }

    public void setShowLogo(int showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowWatermark(int showWatermark) {
        this.showWatermark = showWatermark;
    }

    public DownloadBody setSubPaperName(String subPaperName) {
        this.subPaperName = subPaperName;
        return this;
    }

    public DownloadBody setTotalScore(double totalScore) {
        this.totalScore = totalScore;
        return this;
    }

    /**
     * Stores the list reference as given, so changes the caller makes to it afterwards show up in
     * this request.
     */
    public DownloadBody setTypes(List<TypeBean> types) {
        this.types = types;
        return this;
    }

    public DownloadBody setWordType(int wordType) {
        this.wordType = wordType;
        return this;
    }

    /**
     * Groups the topics of one question type under a type name and description.
     */
    public static class TypeBean {
        private String description;
        private String typeName;
        private List<TopicBean> topics;
        private int topicType;


        /**
         * Leaves every field null or 0 so callers can fill it through the setters.
         */
        public TypeBean() {
        }

        public String getDescription() {
            return description;
        }

        public int getTopicType() {
            return topicType;
        }

        public List<TopicBean> getTopics() {
            return topics;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public void setTopics(List<TopicBean> topics) {
            this.topics = topics;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * topicType is not taken here and stays 0.
         */
        public TypeBean(String description, String typeName, List<TopicBean> topics) {
            this.description = description;
            this.typeName = typeName;
            this.topics = topics;
        }

        /**
         * Unlike the three-argument form, topicType comes before the topic list in the argument
         * order.
         */
        public TypeBean(String description, String typeName, int topicType, List<TopicBean> topics) {
            this.description = description;
            this.typeName = typeName;
            this.topics = topics;
            this.topicType = topicType;
        }
        /**
         * One question on the paper. Its five constructors set growing sets of fields, and
         * anything not passed stays null, 0 or false.
         */
        public static class TopicBean {

            private String topicId;
            private String topicNo;
            private String typeName;
            private double score;
            private int topicType;
            private String title;
            //试题是否被添加到试题篮
            private boolean testBasketFlag;
            private int isAddTopic;
            private int isCollectTopic;
            /**
             * Same option type as the paper detail entity, so a detail's option list can be passed
             * straight in without conversion.
             */
            private List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> options;

            public int getIsAddTopic() {
                return isAddTopic;
            }

            public int getIsCollectTopic() {
                return isCollectTopic;
            }

            public List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> getOptions() {
                return options;
            }

            public double getScore() {
                return score;
            }

            public boolean getTestBasketFlag() {
                return testBasketFlag;
            }

            public String getTitle() {
                return title;
            }

            public String getTopicId() {
                return topicId;
            }

            public String getTopicNo() {
                return topicNo;
            }

            public int getTopicType() {
                return topicType;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setIsAddTopic(int isAddTopic) {
                this.isAddTopic = isAddTopic;
            }

            public void setIsCollectTopic(int isCollectTopic) {
                this.isCollectTopic = isCollectTopic;
            }

            public void setOptions(List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> options) {
                this.options = options;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setTestBasketFlag(boolean testBasketFlag) {
                this.testBasketFlag = testBasketFlag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }

            public void setTopicNo(String topicNo) {
                this.topicNo = topicNo;
            }

            public void setTopicType(int topicType) {
                this.topicType = topicType;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            /**
             * Sets only id, number and score. typeName, title and options stay null, and topicType
             * and both int flags stay 0.
             */
            public TopicBean(String topicId, String topicNo, double score) {
                this.topicId = topicId;
                this.topicNo = topicNo;
                this.score = score;
            }

            /**
             * Adds typeName. title and options stay null, and topicType stays 0.
             */
            public TopicBean(String topicId, String topicNo, String typeName, double score) {
                this.typeName = typeName;
                this.score = score;
                this.topicId = topicId;
                this.topicNo = topicNo;
            }

            /**
             * Adds title and options. topicType stays 0, and the basket flag stays false.
             */
            public TopicBean(String topicId, String topicNo, String typeName, String title, List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> options, double score) {
                this.typeName = typeName;
                this.score = score;
                this.topicId = topicId;
                this.topicNo = topicNo;
                this.title = title;
                this.options = options;
            }

            /**
             * Adds topicType. testBasketFlag stays false, and isAddTopic and isCollectTopic stay
             * 0.
             */
            public TopicBean(String topicId, String topicNo, int topicType, String typeName, String title, List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> options, double score) {
                this.topicType = topicType;
                this.typeName = typeName;
                this.score = score;
                this.topicId = topicId;
                this.topicNo = topicNo;
                this.title = title;
                this.options = options;
            }

            /**
             * The only constructor that sets all ten fields, including the basket flag and the two
             * int flags.
             */
            public TopicBean(String topicId, String topicNo, int topicType, String typeName, String title, List<HomeMathTestPaperDetailEntity.TopicInfoBean.TopicV2Bean.OptionsBean> options, double score, boolean testBasketFlag, int isAddTopic, int isCollectTopic) {
                this.topicType = topicType;
                this.typeName = typeName;
                this.score = score;
                this.topicId = topicId;
                this.topicNo = topicNo;
                this.title = title;
                this.options = options;
                this.testBasketFlag = testBasketFlag;
                this.isAddTopic = isAddTopic;
                this.isCollectTopic = isCollectTopic;
            }
        }
    }
}
