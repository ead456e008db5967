package com.alnevel.libary.jetpack.base

import androidx.lifecycle.ViewModel

/** Events that cross screens, held by the application. */
class EventViewModel : ViewModel() {
    /** The WeChat auth code for logging in, set by WXEntryActivity. */
    val messageLiveData = EventLiveData<String>()
    private val wechatAuthCode = EventLiveData<String>()
    private val userItemsChanged = EventLiveData<Boolean>()
    private val deviceToken = EventLiveData<String>()
    private val subjectId = EventLiveData<Int>()
    private val refreshRecordEvent = EventLiveData<Boolean>()
    private val homeworkPage = EventLiveData<Boolean>()
    private val navigationVisibleEvent = EventLiveData<Boolean>()
    private val canShare = EventLiveData<Boolean>()

    /** The WeChat auth code for binding an account, set by WXEntryActivity. */
    fun wechatAuthCode() = wechatAuthCode
    fun userItemsChanged() = userItemsChanged
    /**
     * deviceTokenLiveData and getPushAliasEvent return the same LiveData.
     */
    fun deviceTokenLiveData() = deviceToken

    /** The push device token: MainActivity binds it as the alias of the teacher. */
    fun getPushAliasEvent() = deviceToken
    fun subjectIdData() = subjectId
    fun getRefreshRecordEvent() = refreshRecordEvent
    fun homeworkPageLiveData() = homeworkPage
    fun getNavigationVisibleEvent() = navigationVisibleEvent
    fun canShare() = canShare
}
