package user

import com.alnevel.library.net.entity.UserEntity
import rk.SpUtils
import util.JsonUtil
import utils.ConfigUtils

/**
 * The logged-in teacher, read from the encoded USER entry; the same object is returned until that
 * entry changes, so changes made to it can be saved back.
 */
object UserInfoHolder {
    const val USER_KEY = "com.dratalio.xbkc"
    const val USER_MODE = 2
    private var cachedRaw: String? = null
    private var cached = UserEntity()

    @JvmStatic
    fun getUserInfo(): UserEntity {
        val raw = SpUtils.getString("USER")
        if (raw != cachedRaw) {
            cached = JsonUtil.fromJson(ConfigUtils.decrypt(raw, USER_KEY, USER_MODE), UserEntity::class.java) ?: UserEntity()
            cachedRaw = raw
        }
        return cached
    }

    @JvmStatic fun getUser() = getUserInfo()
    @JvmStatic fun get() = getUserInfo()
    @JvmStatic fun info() = getUserInfo()

    @JvmStatic fun isClassTeacher() = getUserInfo().posts == 1
    @JvmStatic fun isSubjectTeacher() = getUserInfo().posts == 4

    /** A teacher who teaches classes: class teacher or subject teacher. */
    @JvmStatic fun isTeacher() = isClassTeacher() || isSubjectTeacher()
    @JvmStatic fun isSchoolAdmin() = getUserInfo().posts == 5
    @JvmStatic fun isSubjectLeader() = getUserInfo().posts == 2
    @JvmStatic fun isGradeLeader() = getUserInfo().posts == 3
    @JvmStatic fun isClassLeader() = isClassTeacher()
    @JvmStatic fun isSchoolManager() = isSchoolAdmin()

    /**
     * Logging out (false) forgets the stored login and the teacher's own choices (subject, textbook,
     * semester...; the device's id stays) and opens the login screen in a new task.
     */
    @JvmStatic
    fun setLogin(login: Boolean) {
        if (login) return
        val device = SpUtils.getString("DEVICE_UUID")
        SpUtils.clear()
        if (device.isNotEmpty()) SpUtils.put("DEVICE_UUID", device)
        val context = com.alnevel.libary.jetpack.base.appContext
        context.startActivity(android.content.Intent(context, com.dratalio.xbkc.activity.LoginActivity::class.java)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
    /** Roles that see their own classes: class teachers and subject teachers; grade leaders also see their grade's. */
    @JvmStatic fun isOwnClazzRole() = isClassTeacher()
    @JvmStatic fun isOwnClazzMember() = isSubjectTeacher()
    @JvmStatic fun isGradeClazzTeacher() = isGradeLeader()
    /** A principal sees every subject's tasks. */
    @JvmStatic fun isAdmin() = isSchoolAdmin()
    /** A teaching director manages every subject's tasks. */
    @JvmStatic fun isLeader() = getUserInfo().posts == 2
    @JvmStatic fun isManager() = isAdmin()
    @JvmStatic fun viewsAllSubjects() = isAdmin()
    @JvmStatic fun isSubjectFixed() = isAdmin()
    @JvmStatic fun isDirector() = isLeader()
    @JvmStatic fun managesAllSubjects() = isLeader()
    @JvmStatic fun isSubjectAll() = isLeader()
    @JvmStatic fun getInstance() = getUserInfo()
    @JvmStatic fun isSubjectUnset() = getUserInfo().subjects == 0
    @JvmStatic fun isGradeUnset() = getUserInfo().grade.isNullOrEmpty() || getUserInfo().grade == "0"
}
