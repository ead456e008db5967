/*
 * Holds the state of the report-setting screen. getSetting loads the current school's setting into
 * reportSetting. saveSetting sends an edited setting with PUT and posts the reply to saveResult.
 * Both run inside rxHttpRequest blocks, which also choose a loading style.
 */
package report.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.report.entity.ReportSettingEntity

import state.LoadingType

import com.google.gson.reflect.TypeToken

import json.toJson

import ko.RequestExecutor

import network.rxHttpRequest

import rxhttp.wrapper.param.RxHttp

class ReportSettingViewModel : BaseViewModel() {
    val reportSetting = MutableLiveData<ReportSettingEntity>()
    val saveResult = MutableLiveData<Any?>()
    val state = MutableLiveData<Int>(0)
    fun getSetting() {
        rxHttpRequest {
            setRequest {
                reportSetting.value =
                    RequestExecutor.execute(
                        RxHttp.get("business/school-report-setting/cur-school"),
                        object : TypeToken<ReportSettingEntity?>() {}).await()
            }
            setLoading(LoadingType.LOADING_XML)
        }
    }

    fun saveSetting(body: ReportSettingEntity) {
        rxHttpRequest {
            setRequest {
                saveResult.value =
                    RequestExecutor.execute(
                        RxHttp.putJson("teacher/academic/school-report-setting/modify")
                            .addAll(body.toJson()),
                        object : TypeToken<Any?>() {}).await()
            }
            // Saving shows LOADING_DIALOG, whereas getSetting uses LOADING_XML.
            setLoading(LoadingType.LOADING_DIALOG)
        }
    }
}
