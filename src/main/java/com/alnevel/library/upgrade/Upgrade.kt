/*
 * Runs an app upgrade as a chain of coroutines on one main-thread scope. start asks the server for
 * the newest version and reports to the callback. offer shows a dialog only when that version's
 * number exceeds this app's versionCode, and download streams the APK to a cache file on the IO
 * dispatcher while updating a progress dialog. install then hands the file to the system
 * installer. The offer dialog is also kept in a companion field shared by every instance, and
 * onDestroy closes it and cancels the scope.
 */
package com.alnevel.library.upgrade

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.alnevel.library.upgrade.callback.UpgradeCallback
import e2.MessageDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import parser.toResponse
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.RxHttp
import java.io.File

/**
 * Checks the server for a newer version of a software (GET base/software/version with softwareId,
 * versionNum and the fixed flag); when it is newer than this app's versionCode, offers it and
 * downloads the APK with progress, then hands it to the system installer.
 */
class Upgrade private constructor(private val activity: Activity) {
    /**
     * The Main dispatcher lets dialogs and callbacks run straight from the coroutines. The Job is
     * what onDestroy cancels, and once it is cancelled this instance can start no more work.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var type = 0
    private var icon = 0
    /**
     * Used as the downloaded file's base name, with ".apk" added in download.
     */
    private var apkName = UpgradeConst.UPGRADE_FILE_NAME
    private var softwareId = ""
    private var packageName = ""
    private var callback: UpgradeCallback? = null
    private var offer: MessageDialog? = null

    fun setType(type: Int) = apply { this.type = type }
    fun setIcon(icon: Int) = apply { this.icon = icon }
    fun setApkName(apkName: String) = apply { this.apkName = apkName }
    fun setSoftwareId(softwareId: String) = apply { this.softwareId = softwareId }
    fun setPackageName(packageName: String) = apply { this.packageName = packageName }
    fun setUpgradeCallback(callback: UpgradeCallback) = apply { this.callback = callback }

    /**
     * The callback hears onUpgradeStart at once. It then hears either onUpgradeError, or
     * onUpgradeSuccess with the server's answer, and the success call comes even when the answer
     * is not newer. The method returns before the request finishes.
     */
    fun start(): Upgrade {
        callback?.onUpgradeStart()
        scope.launch {
            // Any exception from the request or from parsing its response ends the check here:
            // only onUpgradeError is called and no offer is shown.
            val latest = try {
                RxHttp.get(VERSION_URL)
                    .add(UpgradeConst.SOFTWARE_ID_KEY, softwareId)
                    .add(UpgradeConst.VERSION_NUM_KEY, currentVersion())
                    .add("flag", UpgradeConst.VERSION_FLAG)
                    .toResponse<VersionUploadEntity>().await()
            } catch (e: Exception) {
                callback?.onUpgradeError()
                return@launch
            }
            callback?.onUpgradeSuccess(latest)
            // For example, an installed versionCode of 12 and a server versionNum of 13 show the
            // offer, while 12 or lower shows nothing. A finishing activity gets no dialog.
            if (latest.versionNum > currentVersion() && !activity.isFinishing) offer(latest)
        }
        return this
    }

    @Suppress("DEPRECATION")
    private fun currentVersion(): Int =
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

    /**
     * Builds the offer dialog, whose positive button starts download with the same version.
     */
    private fun offer(version: VersionUploadEntity) {
        // Every resume checks: while an offer shows, this check takes it over rather than adding another.
        showing?.takeIf { it.isShowing() }?.let { offer = it; return }
        val builder = MessageDialog.Builder(activity)
            .title("发现新版本 ${version.versionName}")
            .message(version.content)
            .positiveButton("立即更新")
            .onPositive { _, _ -> download(version) }
        // When forceUpdate is 1 there is no "later" button and the dialog cannot be cancelled, so
        // the only way out is to update. Any other value adds the "later" button.
        if (version.forceUpdate != 1) builder.negativeButton("以后再说") else builder.cancelable(false)
        // The dialog is kept both on this instance, for onDestroy, and in the shared showing
        // field, so another instance's check can take it over.
        offer = builder.show().also { showing = it }
    }

    @Suppress("DEPRECATION")
    private fun download(version: VersionUploadEntity) {
        // The dialog cannot be cancelled and has a maximum of 100 to match the 0 to 100
        // percentages that fetch reports.
        val progress = ProgressDialog(activity).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setTitle("正在下载")
            max = 100
            setCancelable(false)
            show()
        }
        scope.launch {
            // Falls back to the internal cache when the external cache directory is null. The same
            // file name is reused, so each download overwrites the last one.
            val file = File(activity.externalCacheDir ?: activity.cacheDir, "$apkName.apk")
            val ok = try {
                // fetch blocks on the IO dispatcher. Each percentage is posted back through
                // scope.launch so the dialog is only touched on the main thread.
                withContext(Dispatchers.IO) { fetch(version.downloadUrl, file) { p -> scope.launch { progress.progress = p } } }
                true
            } catch (e: Exception) {
                false
            }
            // The progress dialog closes on both outcomes before the callback or the installer
            // runs.
            progress.dismiss()
            if (ok) {
                callback?.onDownloadSuccess(version)
                install(file)
            } else {
                callback?.onUpgradeError()
            }
        }
    }

    /**
     * Downloads url into file, blocking the calling thread. It throws on a non-success status or
     * on any I/O failure, which download turns into onUpgradeError.
     */
    private fun fetch(url: String, file: File, onProgress: (Int) -> Unit) {
        // A relative address is joined to RxHttpPlugins' domain. An address starting with "http"
        // also covers "https".
        val full = if (url.startsWith("http")) url else RxHttpPlugins.domain() + url
        RxHttpPlugins.okClient.newCall(Request.Builder().url(full).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val body = response.body!!
            // contentLength is -1 when the server sends no length. In that case no progress is
            // reported and the bar stays at 0.
            val total = body.contentLength()
            var read = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // The product is taken in Long, so large files do not overflow. For
                        // example, 2,621,440 read of 10,485,760 gives 25.
                        if (total > 0) onProgress((read * 100 / total).toInt())
                    }
                }
            }
        }
    }

    /** Installing is the device's part: the APK goes to the system's package installer. */
    private fun install(file: File) {
        // NEW_TASK lets the installer start as its own task.
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
        } else {
            android.net.Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }

    /**
     * Closes this instance's offer, clears the shared field only when it holds that same dialog,
     * and cancels any check or download still running.
     */
    fun onDestroy() {
        offer?.dismiss()
        if (showing === offer) showing = null
        scope.cancel()
    }

    companion object {
        const val VERSION_URL = "base/software/version"
        /**
         * Shared by every Upgrade instance, so an offer left showing by one instance is reused by
         * the next instead of a second dialog stacking on top.
         */
        private var showing: MessageDialog? = null

        /**
         * Each call builds a new Upgrade. The only state the instances share is showing.
         */
        @JvmStatic
        fun getInstance(activity: Activity) = Upgrade(activity)
    }
}
