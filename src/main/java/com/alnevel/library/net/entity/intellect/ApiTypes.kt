package com.alnevel.library.net.entity.intellect

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

class BilateralTableEntity
class ReviewTopicEntity
class SearchTopicEntity
class SearcherTopicSubjectEntity
class TopicSettingEntity
