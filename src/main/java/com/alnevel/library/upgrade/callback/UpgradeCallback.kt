package com.alnevel.library.upgrade.callback

import com.alnevel.library.upgrade.VersionUploadEntity

/** What an upgrade check reports: started, failed, checked (with the newest version), downloaded. */
interface UpgradeCallback {
    fun onUpgradeStart()
    fun onUpgradeError()
    /**
     * Called after every successful check, even when no newer version exists.
     */
    fun onUpgradeSuccess(data: VersionUploadEntity)
    fun onDownloadSuccess(versionUploadEntity: VersionUploadEntity)
}
