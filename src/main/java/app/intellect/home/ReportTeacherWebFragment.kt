/*
 * Shows the teacher report page in a WebView and downloads files that the page links to. Each load
 * goes through onStatusRetry, which clears hasError and loads the report URL with the stored
 * token. ReportWebViewClient sets hasError on a main-page failure, and onPageFinished reads it to
 * choose the success UI or the error path. A download from the page goes through startDownload,
 * which builds a path under the app cache and starts a FileDownloader task. That task's listener
 * shows, updates and dismisses downloadPopWindow, and the popup's cancel action pauses the task.
 */
package app.intellect.home

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.libary.jetpack.base.eventViewModel
import com.alnevel.library.paper.R
import com.alnevel.library.paper.databinding.WorkFragmentWebBinding
import com.alnevel.library.paper.subject.popup.WorkDownloadPopWindow
import app.api.UrlConfig
import java.io.File
import kc.ToastUtils
import rk.DownloadCacheUtils
import util.ResUtils
import rk.SpUtils
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException

class ReportTeacherWebFragment : BaseVbFragment<BaseViewModel, WorkFragmentWebBinding>() {

    /**
     * Set by either onReceivedError and read in onPageFinished; reset by each load.
     */
    private var hasError = false
    /**
     * Holds the latest task so that the popup's cancel action can pause it; each new download
     * replaces it.
     */
    private var downloadTask: BaseDownloadTask? = null

    /**
     * Created on first use, so the popup exists only once a download starts.
     */
    private val downloadPopWindow by lazy { WorkDownloadPopWindow(mActivity) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        mBind.reportTeacherWeb.apply {
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.useWideViewPort = false
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            webViewClient = ReportWebViewClient()

            // Page scripts reach JsBridge methods through the global name "injectedObject".
            addJavascriptInterface(JsBridge(mActivity), "injectedObject")
            setDownloadListener { url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long ->
                startDownload(
                    url,
                    userAgent,
                    contentDisposition,
                    mimetype,
                    contentLength
                )
            }

        }
        hasError = false
        // The first load also goes through onStatusRetry, so a retry and the first open build the
        // URL the same way.
        onStatusRetry()
    }

    override fun onStatusRetry() {
        super.onStatusRetry()
        hasError = false
        // Uri.encode turns the space in a stored "Bearer abc" into "%20", giving "Bearer%20abc".
        // The replace call then leaves only "abc" as the token value. It acts on the whole URL,
        // not just the token.
        mBind.reportTeacherWeb.loadUrl(UrlConfig.teacherReportUrl().let {
            "$it?token=${Uri.encode(SpUtils.getString("NEW_TOKEN"))}"
        }.replace("Bearer%20", ""))
    }

    override fun onRequestSuccess() {}

    /**
     * Placed between the cache folder and the file name by buildSavePath, and also passed as the
     * task tag.
     */
    private var saveDir = ""

    private fun startDownload(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Set again before each download so that cancel pauses the task created below.
        downloadPopWindow.onCancelAction = {
            downloadTask?.pause()
        }
        // Takes the file name from Content-Disposition, the URL and the MIME type.
        URLUtil.guessFileName(
            url,
            contentDisposition,
            mimetype
        ).also {
            // Decoding turns percent-escapes in the guessed name into plain characters. Any file
            // already at that path is deleted first.
            Uri.decode(buildSavePath(saveDir, it)).also { path ->
                DownloadCacheUtils.deleteFile(path)
                // url!! throws if the WebView passed a null URL.
                downloadTask = createDownloadTask(path, url!!, saveDir, "")
                downloadTask?.start()
            }
        }
    }

    private fun createDownloadTask(path: String, url: String, tag: Any, extra: String): BaseDownloadTask {
        // Passing false to setPath marks the path as a file rather than a folder. The task always
        // downloads again, retries up to 5 times, and reports progress at most 300 times and no
        // more often than every 400 ms.
        return FileDownloader.getImpl()
            .create(url)
            .setPath(path, false)
            .setForceReDownload(true)
            .setAutoRetryTimes(5)
            .setCallbackProgressTimes(300)
            .setCallbackProgressMinInterval(400)
            .setTag(tag)
            .setListener(object : FileDownloadSampleListener() {
                override fun completed(task: BaseDownloadTask) {
                    super.completed(task)
                    downloadPopWindow.dismiss()
                    // The saved path is shown in a toast only while external storage is mounted.
                    // The popup is dismissed either way.
                    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return
                    ToastUtils.show(task.targetFilePath)
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    super.error(task, e)
                    // An out-of-space cause gets the insufficient-space message. Every other
                    // failure gets the generic reload message.
                    if (task.errorCause is FileDownloadOutOfSpaceException) {
                        ToastUtils.show(ResUtils.getString(R.string.insufficient_memory_capacity))
                    } else {
                        ToastUtils.show(ResUtils.getString(R.string.download_error_please_reload))
                    }
                    downloadPopWindow.dismiss()
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.paused(task, soFarBytes, totalBytes)
                    downloadPopWindow.dismiss()
                }

                // The popup appears when the task is queued, and progress then updates its
                // numbers.
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.pending(task, soFarBytes, totalBytes)
                    downloadPopWindow.show()
                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    super.progress(task, soFarBytes, totalBytes)
                    downloadPopWindow.updateProgress(soFarBytes, totalBytes)
                }

                override fun warn(task: BaseDownloadTask) {
                    // FileDownloader calls warn when an equal task is already running, so no
                    // second download starts and the popup closes.
                    super.warn(task)
                    ToastUtils.show(ResUtils.getString(R.string.already_in_download_queue))
                    downloadPopWindow.dismiss()
                }
            })
    }

    /**
     * The result is the cache folder, a separator, dir, a separator, then the file name.
     */
    private fun buildSavePath(dir: String, fileName: String) = "${DownloadCacheUtils.cachePath(mActivity, "download_teacher_report")}${File.separator}${dir}${File.separator}${fileName}"

    inner class ReportWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!hasError) {
                showSuccessUi()
                // The posted value is true only for URLs containing "pages-homework/index", and
                // null when url is null. After an error, true is always posted.
                eventViewModel.homeworkPageLiveData().value = (url?.contains("pages-homework/index"))
            } else
                eventViewModel.homeworkPageLiveData().value = true
        }

        override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
            super.onPageStarted(view, url, bitmap)
            showLoadingUi()
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // From API 23 the request-based overload below handles errors, so this one returns
            // early to avoid reporting the same error twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return
            showErrorUi()
            hasError = true
            ToastUtils.show("(错误码:${errorCode}  $description)")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // 证书校验失败时按默认处理取消加载
            super.onReceivedSslError(view, handler, error)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Only main-frame failures switch to the error UI. Failed sub-resources such as images
            // are ignored. error!! assumes the platform passes an error.
            if (request != null && request.isForMainFrame) {
                showErrorUi()
                ToastUtils.show("(错误码:${error!!.errorCode}  ${error.description})")
                hasError = true
            }
        }
    }

    inner class JsBridge(private val context: Context) {

        /** 网页点击老师教学考评事件 */
        @JavascriptInterface
        fun sendClickEventTeacherAssessment(teacherId: String){
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state is set in initView.
         */
        fun create() = ReportTeacherWebFragment()
    }
}
