package com.alnevel.library.net.entity.definition

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class BasketPaperReviewEntity
class BasketTopicsEntity
class ExamPaperTopicEntity
class FolderEntity
class SchoolTopicFolderDetailEntity
class SchoolTopicFolderEntity
class SemesterEntity
class SettingTestPaperObjectEntity
class TestPaperRecordEntity
class TextBookModuleEntity
class TextBookModuleTreeEntity
class TopicBasketAnalysisEntity
class PaperTopicDetailEntity
