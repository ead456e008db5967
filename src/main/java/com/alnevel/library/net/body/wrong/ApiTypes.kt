package com.alnevel.library.net.body.wrong

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

/** A training paper from the wrong-topic record (examGroupId) of these topics. */
data class TrainingCreateBody(var examGroupId: String = "", var topicIds: List<String> = emptyList())
