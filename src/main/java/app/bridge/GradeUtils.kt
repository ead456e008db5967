package app.bridge

import db.MmkvStore

/** The teacher's consent to the agreements, and the defaults the paper screens start from. */
object GradeUtils {
    private const val PRIVACY_KEY = "privacyAgreed"

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = MmkvStore.get().getBoolean(PRIVACY_KEY, false)

    /** Stores the consent; the services that wait for it start from here on. */
    @JvmStatic
    fun agreePrivacy() = MmkvStore.get().put(PRIVACY_KEY, true)
}
