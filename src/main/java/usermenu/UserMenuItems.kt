/*
 * Builds the ordered list of user-menu entries. The favorites entry is added only when a stored
 * permission flag and the user's section allow it, and the other entries are added every time in a
 * fixed order.
 */
package usermenu

import com.alnevel.libary.jetpack.base.appContext
import com.alnevel.library.user.R
import com.alnevel.library.user.entity.UserItemEntity

import common.AppUtils
import db.MmkvStore

import user.UserInfoHolder

import util.ResUtils

import app.bridge.GradeUtils

object UserMenuItems {

    fun buildUserItems(): ArrayList<UserItemEntity> {
        val itemList = ArrayList<UserItemEntity>()

        // A missing key counts as granted.
        if (MmkvStore.get().getBoolean("schoolPermission", true)) {
            // && binds tighter than ||, so this reads: primary, or junior at an all-subject
            // school, or section 3. A junior user at another school whose section is not 3 gets no
            // favorites entry.
            if (ResUtils.isPrimary(GradeUtils.getSection()) || ResUtils.isJunior(GradeUtils.getSection()) && UserInfoHolder.get().isAllSubjectSchool
                || UserInfoHolder.get().section == 3
            ) {
                itemList.add(UserItemEntity(2, R.drawable.ic_user_collect, "我的收藏"))
            }
        }
        itemList.add(UserItemEntity(14, R.drawable.ic_user_file, "文件管理中心"))
        itemList.add(UserItemEntity(8, R.drawable.ic_user_message, "消息推送管理"))
        // The version entry carries a fourth argument, "v" plus the version name, so version name
        // 2.1.0 gives "v2.1.0".
        itemList.add(
            UserItemEntity(
                15,
                R.drawable.ic_user_update,
                "版本更新",
                "v${AppUtils.getVersionName(appContext)}"
            )
        )
        itemList.add(UserItemEntity(9, R.drawable.ic_user_feedback, "投诉与反馈"))
        itemList.add(UserItemEntity(16, R.drawable.ic_user_good, "求个好评"))
        itemList.add(UserItemEntity(7, R.drawable.ic_user_manage, "账号管理"))

        itemList.add(UserItemEntity(17, R.drawable.ic_user_agreement, "协议与条款"))

        return itemList
    }
}
