package com.dratalio.xbkc.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.login.LoginViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.user.activity.ScanCodeActivity
import com.dratalio.xbkc.databinding.ActivityScanBinding
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import eb.LoadStatus
import kc.ToastUtils
import rk.SpUtils

/**
 * Scans the QR code a PC's login page shows: the device's camera takes the picture, the code is
 * read here, the server is told it was scanned, and ScanCodeActivity asks the teacher to confirm.
 */
@Route(path = "/app/scan")
class ScanActivity : BaseVbActivity<LoginViewModel, ActivityScanBinding>() {
    /**
     * TakePicturePreview returns a small bitmap, or null when the camera is cancelled.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { onPicture(it) }

    override fun showToolBar(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        mToolbar.setCenterTvText("扫一扫")
        // The camera opens only on first creation; after a recreation the result still arrives
        // through the registered launcher.
        if (savedInstanceState == null) takePicture.launch(null)
    }

    override fun onRequestSuccess() {
        mViewModel.qrId.observe(this) {
            if (it != null) {
                ScanCodeActivity.start(it)
                // RESULT_OK tells the caller that a code was read and accepted by the server.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /** A refused scan (an expired code) shows the server's message and closes, as a success or a cancel does. */
    override fun onRequestError(loadStatus: LoadStatus) {
        super.onRequestError(loadStatus)
        finish()
    }

    private fun onPicture(picture: Bitmap?) {
        // The prefix is stripped only when present, so a code without it passes whole as the id.
        // No picture or no readable code shows a message and closes the screen.
        val qrId = picture?.let { decode(it) }?.removePrefix(QR_PREFIX)
        if (qrId == null) {
            ToastUtils.show("未识别到二维码")
            finish()
            return
        }
        mViewModel.scanVerifyStatus(qrId, loginToken())
    }

    companion object {
        /** What the PC login page's code holds before its id. */
        const val QR_PREFIX = "xbkc-qrlogin:"

        /** The login token without its "Bearer " prefix, as the QR endpoints take it. */
        fun loginToken(): String = SpUtils.getString("NEW_TOKEN").removePrefix("Bearer ")

        /** The text of the QR code in the picture, or null when there is none. */
        fun decode(picture: Bitmap): String? {
            // One ARGB int per pixel; a 160 by 120 picture needs 19,200.
            val pixels = IntArray(picture.width * picture.height)
            picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
            val source = RGBLuminanceSource(picture.width, picture.height, pixels)
            return try {
                MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: Exception) {
                null
            }
        }
    }
}
