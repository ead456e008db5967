package app.bridge

import app.launch.ReleaseManager
import com.alnevel.libary.jetpack.base.appContext
import db.MmkvStore
import state.AppState
import user.UserInfoHolder

/** The teacher's consent to the agreements, and the defaults the paper screens start from. */
object GradeUtils {
    private const val PRIVACY_KEY = "privacyAgreed"

    /** The subject new papers start in: the one chosen on the home screen, else the teacher's. */
    @JvmStatic
    fun defaultSubjectId(): Int = AppState.subjectId().takeIf { it > 0 } ?: UserInfoHolder.getUserInfo().subjects

    /** The teacher's grade as a number (0 when unset). */
    @JvmStatic
    fun defaultGradeId(): Int = UserInfoHolder.getUserInfo().grade?.toIntOrNull() ?: 0

    /**
     * This is the same as defaultGradeId: a null or non-numeric grade gives 0.
     */
    @JvmStatic
    fun currentGrade(): Int = defaultGradeId()

    /** The teacher's school section (1 primary, 2 junior, 3 senior). */
    @JvmStatic
    fun getSection(): Int = UserInfoHolder.getUserInfo().section

    /**
     * Consent is false until agreePrivacy has run.
     */
    @JvmStatic
    fun isPrivacyAgreed(): Boolean = MmkvStore.get().getBoolean(PRIVACY_KEY, false)

    /** Stores the consent; push, which waits for it, starts from here on. */
    @JvmStatic
    fun agreePrivacy() {
        // Consent is stored before Umeng starts.
        MmkvStore.get().put(PRIVACY_KEY, true)
        ReleaseManager.initUmeng(appContext)
    }

    fun getSubjectId(): Int = defaultSubjectId()

    /** The math basket the home feed last loaded (SpUtils "basketId"). */
    @JvmStatic
    fun getBasketId(): String = rk.SpUtils.getString("basketId")

    @JvmStatic
    fun setBasketId(basketId: String) = rk.SpUtils.put("basketId", basketId)
}
