/*
 * Waits 3000 ms, then hands the activity's subject-topic shadow view to ViewUtils.gone; invoke
 * must be called from a coroutine because delay suspends.
 */
package com.alnevel.library.paper.collect.activity

import db.ViewUtils
import kotlinx.coroutines.delay

class DelayedShadowHide(private val activity: MyCollectionActivity) {
    suspend operator fun invoke() {
        delay(3000)
        ViewUtils.gone(activity.mBind.subjectSelectTopicShadow)
    }
}
