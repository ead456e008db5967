package com.alnevel.library.read.utils

/** The subject of the task being marked, set before a marking screen opens and read by it. */
class MarkingUtils private constructor() {
    /**
     * The subject is 0 until setSubject runs. There is one shared instance, so the last set wins.
     */
    private var subject = 0

    fun setSubject(subject: Int) {
        this.subject = subject
    }

    fun getSubject() = subject

    companion object {
        @JvmStatic
        val instance = MarkingUtils()
    }
}
