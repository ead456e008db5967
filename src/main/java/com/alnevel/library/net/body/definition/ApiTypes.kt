package com.alnevel.library.net.body.definition

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

data class AddTopicBody(var basketId: String = "", var topicId: String = "", var sort: Int = 0)
/** The collected topics asked for: the subject, the words searched for, and the page. */
data class CollectTopicBody(var subjectId: Int = 0, var keyword: String = "", var page: Int = 1, var size: Int = 20)
class ErrorCorrectionBody
/** Replaces a smart paper's topic by another of its type. */
data class IntellectReplaceBody(var examGroupId: String = "", var paper: String = "", var topicId: String = "")
/** A page of the paper records: teacherId and status empty for all. */
data class OrganizePaperRecordBody(var semesterId: String = "", var teacherId: String = "", var subjectId: String = "",
                                   var pageIndex: Int = 1, var pageSize: Int = 10, var status: String = "")
class SchoolTopicFolderRecordBody
/** A page of the school library's topics in a folder (its sub-folders' included; empty for all) whose title holds the keyword. */
data class SchoolTopicMethodBody(var folderId: String = "", var keyword: String = "", var page: Int = 1, var size: Int = 20)
/** A paper's exam settings and the classes it is sent to. */
data class SendPrintBody(var examGroupId: String = "", var paperName: String = "", var grade: Int = 0, var subjectId: Int = 0,
                         var clazzIds: List<String> = emptyList(), var clazzIdList: List<String> = emptyList(), var examTime: Int = 0,
                         var examType: String = "")
class SubjectTextbookEntityBody
