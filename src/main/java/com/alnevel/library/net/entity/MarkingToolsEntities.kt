package com.alnevel.library.net.entity

import com.google.gson.annotations.SerializedName

/** A page of rows in the server's envelope: data is the page's rows. */
open class ListEntity<T> : BaseEntity<List<T>>()

/** A marking group (one topic) of my progress in blend marking (teacher/marking/group/{eg}/{clazzId}). */
class BlendStartCorrectProgressEntity {
    var examGroupId: String = ""
    var markingGroupId: String = ""
    var clazzId: String = ""
    var topicId: String = ""
    var topicIndexName: String = ""
    var topicType: Int = 0
    var topicTypeName: String = ""
    /** Whole percent marked, as the server writes it ("45"). */
    var markedPercent: String = "0"
    var markingNum: Int = 0
    var markedNum: Int = 0
}

/** My progress by class in single marking (teacher/marking/exam/{eg}). */
class SingleStartCorrectProgressEntity {
    var examGroupId: String = ""
    var examName: String = ""
    var clazzes: List<ClazzesBean> = emptyList()

    /**
     * One class's row of my single-marking progress. markedPercent is a whole-percent string, like
     * the blend progress's.
     */
    class ClazzesBean {
        var clazzId: String = ""
        var clazzName: String = ""
        var markedPercent: String = "0"
        var markingNum: Int = 0
        var totalNum: Int = 0
        // Without this, Gson would look for the key isFinished, because that is the backing
        // field's name. The server's key is finished.
        @SerializedName("finished")
        var isFinished: Boolean = false
    }
}

/** The comment (review) progress of an exam group by topic (teacher/marking/progress/{eg}). */
class StartCorrectCommentEntity {
    var process: List<ProcessBean> = emptyList()
    /**
     * The server's key is finishedBtnShow, but the backing field is isFinishedBtnShow, so the key
     * must be given.
     */
    @SerializedName("finishedBtnShow")
    var isFinishedBtnShow: Boolean = false
    /**
     * The server's key is isFinished, but the property had to be named isIsFinished. Only this
     * annotation ties the two together.
     */
    @SerializedName("isFinished")
    var isIsFinished: Boolean = false
    var totalNum: Int = 0
    var joinNum: Int = 0

    /**
     * One topic's row of the comment progress. markedPercent and assignedPercent are percent
     * strings that start as "0".
     */
    class ProcessBean {
        var alis: String = ""
        var topicType: Int = 0
        var teacherNames: List<String> = emptyList()
        var markedPercent: String = "0"
        var assignedPercent: String = "0"
        var total: Int = 0
    }
}

/** A problem paper: a student's answer that a teacher marked as a problem (teacher/marking/problems). */
class StartCorrectQuestionVolumeEntity {
    var examGroupId: String = ""
    var markingGroupId: String = ""
    var studentId: String = ""
    var studentName: String = ""
    var clazzName: String = ""
    var typeAlis: String = ""
    var topicType: Int = 0
    /** 0 not scored yet, 1 scored (can be fixed). */
    var problemStatus: Int = 0
}

/** A topic of a paper (teacher/paper/topic/detail/{topicId}/{mode}): stem, answer and analysis as HTML. */
class PaperTopicDetailEntity(var topicId: String = "", var title: String = "", var answer: String = "", var analysis: String = "")

/** A topic of an English paper within its exam group: stem, answer and analysis as HTML. */
class PaperEnglishTopicDetailEntity(var topicId: String = "", var title: String = "", var answer: String = "", var analysis: String = "")

/** A child task of the paired auto marking. */
class PairsAutoReadChildEntity

/** The allotment of an old task (teacher/marking/assign/{eg}): each topic of each class and who marks its papers. */
open class ClassBlendReadEntity {
    var examGroupId: String = ""
    var examName: String = ""
    var assigns: List<AssignBean> = emptyList()
    /** The teachers a share can go to. */
    var teachers: List<TeacherBean> = emptyList()

    /**
     * One topic of one class. Of its totalNum papers, unassignedNum have not yet gone to a
     * teacher.
     */
    class AssignBean {
        var assignId: String = ""
        var topicIndexName: String = ""
        var clazzName: String = ""
        var totalNum: Int = 0
        var unassignedNum: Int = 0
        var teachers: List<TeacherBean> = emptyList()
    }

    /**
     * A teacher as listed for a share, or among all the teachers a share can go to.
     */
    class TeacherBean {
        var teacherId: String = ""
        var teacherName: String = ""
        var num: Int = 0
    }
}
