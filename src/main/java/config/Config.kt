package config

/** The id that asks the paper resources of every subject at once. */
const val subjectIdAllExt = "all"
