package com.alnevel.library.net.entity.selction

// Request bodies and answers of api.ApiService that no screen in the build reads yet; each gets
// its fields when a screen that reads it comes in.

data class AdaptationPaperEntity(var examGroupId: String = "")
