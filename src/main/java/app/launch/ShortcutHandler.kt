/*
 * Publishes a scan shortcut and requests the camera before opening the scan screen. On API 25 and
 * above, addScanShortcut sets a single dynamic shortcut that opens MainActivity with extra
 * "shortcut"="code". requestCameraPermission asks for the camera through PermissionRequester, with
 * a reason text. Only when everything is granted does it open "/app/scan" for a result.
 */
package app.launch

import android.Manifest
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.OnPermissionCallback
import com.dratalio.xbkc.R
import com.dratalio.xbkc.activity.MainActivity
import gb.PermissionRequester
import com.alibaba.android.arouter.launcher.ARouter

object ShortcutHandler {
    fun addScanShortcut(context: AppCompatActivity) {
        // ShortcutManager exists from API 25, so older devices get no shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortCodeIntent = Intent(context, MainActivity::class.java)
            // An action is set because a shortcut intent without one makes
            // ShortcutInfo.Builder.build throw.
            shortCodeIntent.action = Intent.ACTION_VIEW
            shortCodeIntent.putExtra("shortcut", "code")
            val intents = arrayOf(shortCodeIntent)
            val pinShortcutInfo = ShortcutInfo.Builder(context, "code")
                .setShortLabel("扫一扫")
                .setLongLabel("扫一扫")
                .setIcon(
                    Icon.createWithResource(
                        context,
                        R.mipmap.ic_shortcut_code
                    )
                )
                .setIntents(intents)
                .build()
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            // Assigning dynamicShortcuts replaces the whole list, so other dynamic shortcuts are
            // removed; calling again with the same id "code" leaves one shortcut.
            shortcutManager.dynamicShortcuts = listOf(pinShortcutInfo)
        }
    }

    fun requestCameraPermission(activity: MainActivity) {
        val permissions = listOf(Manifest.permission.CAMERA)
        PermissionRequester.request(
            activity,
            permissions,
            "启用您的相机拍照和扫码，以及提交反馈图片帮助我们优化功能体验",
            PermissionCallback(activity)
        )
    }

    private class PermissionCallback(private val activity: MainActivity) : OnPermissionCallback {
        override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
            // A partial grant does nothing, and no denial callback is overridden.
            if (!allGranted) {
                return
            }
            // Started for a result with request code 999, so the scan result returns to this
            // MainActivity.
            ARouter.getInstance().build("/app/scan").navigation(activity, 999)
        }
    }
}
