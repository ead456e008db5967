package com.alnevel.library.net.body.definition

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

data class AddTopicBody(var basketId: String = "", var topicId: String = "", var sort: Int = 0)
class CollectTopicBody
class ErrorCorrectionBody
class IntellectReplaceBody
/** A page of the paper records: teacherId and status empty for all. */
data class OrganizePaperRecordBody(var semesterId: String = "", var teacherId: String = "", var subjectId: String = "",
                                   var pageIndex: Int = 1, var pageSize: Int = 10, var status: String = "")
class SchoolTopicFolderRecordBody
class SchoolTopicMethodBody
class SendPrintBody
class SubjectTextbookEntityBody
