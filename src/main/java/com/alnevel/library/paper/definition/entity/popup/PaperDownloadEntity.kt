package com.alnevel.library.paper.definition.entity.popup

/** A paper size a paper can be downloaded in. */
data class PaperDownloadEntity(var name: String = "")
