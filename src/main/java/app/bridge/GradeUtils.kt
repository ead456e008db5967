package app.bridge

import app.launch.ReleaseManager
import com.alnevel.libary.jetpack.base.appContext
import db.MmkvStore

/** The teacher's consent to the agreements, and the defaults the paper screens start from. */
object GradeUtils {
    private const val PRIVACY_KEY = "privacyAgreed"

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = MmkvStore.get().getBoolean(PRIVACY_KEY, false)

    /** Stores the consent; push, which waits for it, starts from here on. */
    @JvmStatic
    fun agreePrivacy() {
        MmkvStore.get().put(PRIVACY_KEY, true)
        ReleaseManager.initUmeng(appContext)
    }
}
