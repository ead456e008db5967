package ch

import com.liulishuo.filedownloader.BaseDownloadTask

/** What a paper download tells its screen, as FileDownloader reports it. */
interface DownloadCallback {
    /**
     * Byte counts are Int values, as FileDownloader reports them for files that fit in an Int.
     */
    fun onDownloadPending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    fun onDownloadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    fun onDownloadPaused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
    /**
     * Called once, when the file is fully written.
     */
    fun completed(task: BaseDownloadTask?)
    fun onDownloadError(task: BaseDownloadTask?, e: Throwable?)
    fun onDownloadWarn(task: BaseDownloadTask?)
}
