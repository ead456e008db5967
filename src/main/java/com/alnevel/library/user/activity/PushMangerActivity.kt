/*
 * Shows four push switches (read, report, work and suggest) and keeps them in step with a stored
 * setting that lists the enabled type codes 0 to 3, separated by commas. Settings are loaded at
 * startup and on retry, and settingData then sets every switch from the stored string. Tapping a
 * row does not flip its switch. Instead the row builds the list as it would be after the toggle
 * and passes it to saveSetting, and the switch flips only when toggleData reports that type.
 * Flipping the suggest switch also stores its state and posts it to a shared event.
 */
package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.eventViewModel
import com.alnevel.library.user.databinding.UserActivityPushMangerBinding
import rk.SpUtils
import viewclick.setClickListeners
import viewmodel.PushSettingViewModel

class PushMangerActivity : BaseVbActivity<PushSettingViewModel, UserActivityPushMangerBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("消息推送管理")
        onStatusRetry()
    }

    //type 0: userPushRead 1: userPushReport 2: userPushWork 3: userPushSuggest, 返回切换 type 后的设置
    private fun buildSettingString(type: Int): String {
        // Starts from the switches as currently shown, so the result is the full new setting, not
        // just the change.
        val result = mutableListOf<Int>()

        //已经选中的
        if (mBind.userPushReadSwitch.isChecked) result.add(0)
        if (mBind.userPushReportSwitch.isChecked) result.add(1)
        if (mBind.userPushWorkSwitch.isChecked) result.add(2)
        if (mBind.userPushSuggestSwitch.isChecked) result.add(3)

        // Flips only the tapped type: a checked type is removed and an unchecked one is appended
        // at the end. An unknown type leaves the list unchanged.
        when (type) {
            0 -> if (mBind.userPushReadSwitch.isChecked) {
                result.remove(0)
            } else {
                result.add(0)
            }
            1 -> if (mBind.userPushReportSwitch.isChecked) {
                result.remove(1)
            } else {
                result.add(1)
            }
            2 -> if (mBind.userPushWorkSwitch.isChecked) {
                result.remove(2)
            } else {
                result.add(2)
            }
            3 -> if (mBind.userPushSuggestSwitch.isChecked) {
                result.remove(3)
            } else {
                result.add(3)
            }
        }
        // Example: read and work on, type 1 gives [0, 2, 1], returned as "0,2,1". Order follows
        // the switch order, with the toggled type appended last when it is turned on.
        return when {
            // With no switch on this gives an empty string, which the settingData observer reads
            // back as all switches off.
            result.isEmpty() -> ""
            result.size == 1 -> "" + result[0]
            else -> result.joinToString(",")
        }
    }


    override fun onBindViewClick() {
        // The rows carry the click, not the switches, and each row passes its own type both as the
        // first argument and to buildSettingString.
        setClickListeners(
            mBind.userPushRead,
            mBind.userPushReport,
            mBind.userPushWork,
            mBind.userPushSuggest
        ) {
            when (it.id) {
                mBind.userPushRead.id -> {
                    mViewModel.saveSetting(0, buildSettingString(0))
                }
                mBind.userPushReport.id -> {
                    mViewModel.saveSetting(1, buildSettingString(1))
                }
                mBind.userPushWork.id -> {
                    mViewModel.saveSetting(2, buildSettingString(2))
                }
                mBind.userPushSuggest.id -> {
                    mViewModel.saveSetting(3, buildSettingString(3))
                }
            }
        }
    }

    override fun onRequestSuccess() {
        // A null entity turns every switch on. Otherwise the string is read as empty, as a comma
        // list or as a single code.
        mViewModel.settingData().observe(this) { settingEntity ->
            if (settingEntity == null) {
                mBind.userPushReadSwitch.isChecked = true
                mBind.userPushReportSwitch.isChecked = true
                mBind.userPushWorkSwitch.isChecked = true
                mBind.userPushSuggestSwitch.isChecked = true

                mBind.userPushSuggestSwitch.isChecked = true
                return@observe
            }
            if (settingEntity.setting.isEmpty()) {
                mBind.userPushReadSwitch.isChecked = false
                mBind.userPushReportSwitch.isChecked = false
                mBind.userPushWorkSwitch.isChecked = false
                mBind.userPushSuggestSwitch.isChecked = false
            } else if (settingEntity.setting.contains(",")) {
                // For example "0,2" splits to ["0","2"], so read and work are on and report and
                // suggest are off.
                val setting = settingEntity.setting.split(",")
                mBind.userPushReadSwitch.isChecked =
                    setting.contains("0")
                mBind.userPushReportSwitch.isChecked =
                    setting.contains("1")
                mBind.userPushWorkSwitch.isChecked =
                    setting.contains("2")
                mBind.userPushSuggestSwitch.isChecked =
                    setting.contains("3")
            } else if (settingEntity.setting.isNotEmpty()) {
                // A single code such as "2" first clears all four switches, then turns on the
                // first switch whose code the string contains.
                mBind.userPushReadSwitch.isChecked = false
                mBind.userPushReportSwitch.isChecked = false
                mBind.userPushWorkSwitch.isChecked = false
                mBind.userPushSuggestSwitch.isChecked = false

                if (settingEntity.setting.contains("0")) {
                    mBind.userPushReadSwitch.isChecked =
                        true
                } else if (settingEntity.setting.contains("1")) {
                    mBind.userPushReportSwitch.isChecked =
                        true
                } else if (settingEntity.setting.contains("2")) {
                    mBind.userPushWorkSwitch.isChecked =
                        true
                } else if (settingEntity.setting.contains("3")) {
                    mBind.userPushSuggestSwitch.isChecked =
                        true
                }
            }
        }
        // Flips the switch that matches the reported type code. Null and values outside 0 to 3
        // change nothing.
        mViewModel.toggleData().observe(this) { result: Int? ->
            if (result == 0) {
                mBind.userPushReadSwitch.isChecked =
                    !mBind.userPushReadSwitch.isChecked
            } else if (result == 1) {
                mBind.userPushReportSwitch.isChecked =
                    !mBind.userPushReportSwitch.isChecked
            } else if (result == 2) {
                mBind.userPushWorkSwitch.isChecked =
                    !mBind.userPushWorkSwitch.isChecked
            } else if (result == 3) {
                mBind.userPushSuggestSwitch.isChecked =
                    !mBind.userPushSuggestSwitch.isChecked
                // The new suggest state is saved under "isCanShare" and posted to canShare, so the
                // stored value and other observers follow this switch.
                SpUtils.put("isCanShare", mBind.userPushSuggestSwitch.isChecked)
                eventViewModel.canShare().value = mBind.userPushSuggestSwitch.isChecked
            }
        }
    }

    /**
     * Also called from initView, so the first load and each retry go through the same request.
     */
    override fun onStatusRetry() {
        mViewModel.loadSettings()
    }
}
