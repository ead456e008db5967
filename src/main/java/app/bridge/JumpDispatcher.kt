/*
 * Turns banner and bottom-tab configuration into navigation by scanning each item's config list by
 * configType. The first matching kind opens a web page, a survey, an ARouter route, an EventBus
 * event or a reflectively loaded Activity class. Web targets go through openWebWithToken, which
 * appends the saved login token. Class targets go through openNativePage, which fills a Bundle
 * from typed parameters. Both handlers read the current user from UserInfoHolder.
 */
package app.bridge

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnevel.library.bridge.core.AgentWebActivity
import com.alnevel.library.bridge.core.WebViewActivity
import com.alnevel.library.bridge.entity.BannerEntity
import com.alnevel.library.bridge.entity.ConfigListEntity
import com.alnevel.library.bridge.entity.JumpTypeEntity
import com.alnevel.library.bridge.entity.TabNavEntity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.SurveyEntity
import org.greenrobot.eventbus.EventBus
import user.UserInfoHolder
import util.JsonUtil
import util.ResUtils
import rk.SpUtils

/**
 * 功能：Banner 点击事件处理
 * 用途：按配置类型打开网页、问卷或原生页面
 */
fun onBannerClick(banner: BannerEntity){
    // Config order is fixed: a configType 0 entry wins, then a configType 10 survey, then a
    // configType 1 native jump, and only the first match of each type is used.
    when(val webConfig = banner.configList.firstOrNull { it.configType == 0 } ) {
        null -> {
            // 没有网页配置，继续匹配其他配置
        }
        else -> {
            openWebWithToken(webConfig.value)
            return
        }
    }
    // ✅ 处理「问卷跳转」configType == 10
    val configSurvey = banner.configList.find { it.configType == 10 }
    // Once a survey config exists the function ends here, even when its JSON fails to parse and
    // nothing is opened.
    if (configSurvey != null) {
        val surveyEntity = configSurvey.value?.let {
            try {
                Gson().fromJson<SurveyEntity>(it, object : TypeToken<SurveyEntity>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (surveyEntity != null) {
            // 1️⃣ 构建岗位字符串
            val postText = when (UserInfoHolder.getUserInfo().posts) {
                1 -> "班主任"
                2 -> "教研主任"
                3 -> "年级主任"
                4 -> "任课老师"
                5 -> "校长"
                else -> ""
            }

            // 2️⃣ 拼接年级
            val gradeLabel = if (!ResUtils.isEmpty(UserInfoHolder.getUserInfo().teacherGrades)) {
                buildString {
                    UserInfoHolder.getUserInfo().teacherGrades.forEachIndexed { index, it ->
                        append(it.gradeName)
                        if (index != UserInfoHolder.getUserInfo().teacherGrades.size - 1) {
                            append(",")
                        }
                    }
                }
            } else {
                ""
            }

            // Text fields are URL-encoded while teacherId and phone are appended as they are, and
            // the query always starts with '?'.
            val url =
                surveyEntity.url +
                        "?openid=${UserInfoHolder.getUserInfo().teacherId}" +
                        "&account=${UserInfoHolder.getUserInfo().phone}" +
                        "&name=${Uri.encode(UserInfoHolder.getUserInfo().teacherName)}" +
                        "&school=${Uri.encode(UserInfoHolder.getUserInfo().schoolName)}" +
                        "&grade=${Uri.encode(gradeLabel)}" +
                        "&subject=${Uri.encode(UserInfoHolder.getUserInfo().subjectName)}" +
                        "&role=${Uri.encode(postText)}" +
                        "&province=${Uri.encode(UserInfoHolder.getUserInfo().regionName)}"
            AgentWebActivity.start(url, surveyEntity.title)
        }
        return
    }
    when(val nativeConfig = banner.configList.firstOrNull { it.configType == 1 } ) {
        null -> {
            // 没有配置原生跳转
            return
        }
        else -> {
            // Returns without navigating when the parameter is null or empty or when JsonUtil
            // yields null for it.
            val jumpTypeEntity = nativeConfig.parameter.let { if (it.isNullOrEmpty()) return@let null  else JsonUtil.fromJson(nativeConfig.parameter, JumpTypeEntity::class.java) } ?: return
            when (jumpTypeEntity.jumpType) {
                // 0 代表通过路由跳转
                0 -> {
                    val bundle = Bundle()
                    bundle.putInt("subjectId", UserInfoHolder.getUserInfo().subjects)
                    if (ResUtils.hasSubject(UserInfoHolder.getUserInfo().subjects)) {
                        nativeConfig.value?.let { ARouter.getInstance().build(it.trim()).with(bundle).navigation() }
                    } else {
                        nativeConfig.value?.let { ARouter.getInstance().build(it.trim()).with(bundle).navigation() }
                    }
                    return
                }

                2 -> {
                    // 2 代表通过 eventBus 发送对应的事件
                    when (nativeConfig.value?.toIntOrNull()) {
                        0 -> EventBus.getDefault().post(EventBusEntity(3, null))
                        1 -> EventBus.getDefault().post(EventBusEntity(4, null))
                        2 -> EventBus.getDefault().post(EventBusEntity(8, null))
                        3 -> EventBus.getDefault().post(EventBusEntity(6, null))
                        4 -> EventBus.getDefault().post(EventBusEntity(7, null))
                        else -> return
                    }
                    return
                }

                else -> {
                    // Any other jumpType, 1 included, opens the Activity class named by the config
                    // value.
                    openNativePage(nativeConfig,  jumpTypeEntity)
                }
            }
        }
    }
}
private fun openWebWithToken(targetUrl: String?) {
    // The stored token string is split on single spaces and its second part is the token, e.g. "X
    // abc" yields "abc"; with fewer than two parts or an empty second part nothing opens.
    val tokenParts = SpUtils.getString("NEW_TOKEN").split(Regex(" ")).toTypedArray()
    if (tokenParts.size < 2) return
    val token = SpUtils.getString("NEW_TOKEN").split(Regex(" ")).toTypedArray()[1]
    if (TextUtils.isEmpty(token)) return
    if (!TextUtils.isEmpty(targetUrl)) {
        // Uses '&' when the url already has a query, so "/page?a=1" becomes "/page?a=1&token=abc"
        // and "/page" becomes "/page?token=abc".
        WebViewActivity.start(targetUrl + (if (targetUrl!!.contains("?")) "&" else "?") + "token=" + Uri.encode(token), "", true)
    }
}

private fun openNativePage(config: ConfigListEntity?, jumpTypeEntity: JumpTypeEntity) {
    // A null config value or an unknown class name lands in the catch, and the method returns
    // without navigating.
    val clazz =
        try { Class.forName(config?.value!!) } catch (e: Exception) { null } ?: return
    val bundle = Bundle()
    if (ResUtils.isNotEmpty(jumpTypeEntity.value)) {
        // 遍历混带参数
        jumpTypeEntity.value.forEach {
            // Unknown valueType strings are skipped, "subjectId" ignores the entry's value and
            // uses the user's subjects, and a number that does not parse throws out of this
            // method.
            when (it.valueType) {
                "String" -> bundle.putString(it.key, it.value)
                "Int" -> bundle.putInt(it.key, it.value.toInt())
                "Long" -> bundle.putLong(it.key, it.value.toLong())
                "subjectId" -> bundle.putInt(it.key, UserInfoHolder.getUserInfo().subjects)
                "Boolean" -> bundle.putBoolean(it.key, it.value.toBoolean())
                "Double" -> bundle.putDouble(it.key, it.value.toDouble())
            }
        }
    }
    ResUtils.navigateTo(clazz, bundle)
}


/**
 * 底部导航点击事件处理
 * 用途：统一处理 TabNavEntity 的跳转逻辑
 */
fun onTabNavClick(
    tabNavEntity: TabNavEntity,  onClickAction: (type: Int) -> Unit
) {
    // A configType 1 entry takes priority; without one, a configType 0 entry opens as a tokenized
    // web page, and the function returns either way.
    val nativeConfig = tabNavEntity.configs.find { it.configType == 1 } ?: run {
        tabNavEntity.configs.find { it.configType == 0 }?.let { openWebWithToken(it.value) }
        return
    }

    val jumpTypeEntity =
        nativeConfig.parameter.takeIf { !it.isNullOrEmpty() }?.let {
            JsonUtil.fromJson(it, JumpTypeEntity::class.java)
        } ?: return

    // 统计标签监听
    if (!TextUtils.isEmpty(jumpTypeEntity.eventId)) {
        EventTracker.track(jumpTypeEntity.eventId, null)
    }
    when (jumpTypeEntity.jumpType) {
        0 -> {
            // The subject id comes from the stored "SUBJECT_SUBJECT_ID" setting, with the user's
            // subjects as the default value.
            nativeConfig.value?.let { it ->
                ARouter.getInstance().build(it.trim()).with(Bundle().apply { putInt(
                    "subjectId", SpUtils.getInt(
                        "SUBJECT_SUBJECT_ID", UserInfoHolder.getUserInfo().subjects
                    )
                ) }).navigation()
            }
        }

        -1 -> {
             openNativePage(nativeConfig, jumpTypeEntity)
        }

        else -> {
            // Any jumpType other than 0 and -1 is handed back to the caller, so the caller defines
            // what those codes mean.
            onClickAction(jumpTypeEntity.jumpType)
        }
    }
}
