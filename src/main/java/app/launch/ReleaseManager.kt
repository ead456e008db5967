/*
 * Sets up the push and analytics SDK and handles notification taps and a missing notification
 * permission. preInit passes only the key and channel, while initUmeng does the full setup: manual
 * page collection, the click handler, the registration callback and, in the main process only, the
 * vendor push channels. A successful registration publishes the device token through a LiveData. A
 * notification tap goes to RedirectRouter when MainActivity exists, to LoginActivity when only
 * that exists, and otherwise to the SDK default. checkNotificationPermission shows a dialog that,
 * once answered, is never shown again because of the stored "hasNotify" flag.
 */
package app.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import bc.AppConfig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import com.dratalio.xbkc.activity.LoginActivity
import com.dratalio.xbkc.activity.MainActivity
import com.alnevel.libary.jetpack.base.appContext
import com.alnevel.libary.jetpack.base.eventViewModel
import helper.AppInfo
import db.AppLogger
import db.MmkvStore
import e2.DialogButton
import e2.MessageDialog
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import rk.ProcessKiller

/**
 * postValue may be called from any thread, so the token reaches observers whichever thread the SDK
 * calls back on.
 */
private class PushRegisterCallback : UPushRegisterCallback {
    override fun onSuccess(deviceToken: String) {
        eventViewModel.deviceTokenLiveData().postValue(deviceToken)
        AppLogger.d("注册成功：deviceToken：--> $deviceToken")
    }

    /**
     * A failed registration is only logged; nothing here retries it.
     */
    override fun onFailure(s: String, s1: String) {
        AppLogger.d("注册失败：--> s:$s,s1:$s1")
    }
}

private class NotificationClickHandler : UmengNotificationClickHandler() {

    /**
     * Custom-action messages are left without handling.
     */
    override fun dealWithCustomAction(context: Context, msg: UMessage) {
    }

    override fun launchApp(context: Context, msg: UMessage) {
        super.launchApp(context, msg)
    }

    /**
     * MainActivity is checked first, so a tap routes through RedirectRouter whenever the main
     * screen exists, even if a login screen exists too.
     */
    override fun openActivity(context: Context, uMessage: UMessage) {
        if (ProcessKiller.isExistActivity(MainActivity::class.java)) {
            RedirectRouter.routeNotification(ReleaseManager, uMessage)
        } else if (ProcessKiller.isExistActivity(LoginActivity::class.java)) {
            val intent = Intent(context, LoginActivity::class.java)
            // The context passed in need not be an Activity, so the new-task flag is set before
            // starting.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            super.openActivity(context, uMessage)
        }
    }

    override fun openUrl(context: Context, msg: UMessage) {
        super.openUrl(context, msg)
    }
}

/**
 * Holds no fields; its only persisted state is the "hasNotify" flag in MmkvStore.
 */
object ReleaseManager {
    fun initUmeng(context: Application) {
        /*
          初始化友盟统计
         */
        UMConfigure.setLogEnabled(false)
        // Initialized with ProcessKiller.getContext(), not with the Application passed in.
        UMConfigure.init(
            ProcessKiller.getContext(),
            AppConfig.umengAppKey(), AppConfig.umengChannel(),
            UMConfigure.DEVICE_TYPE_PHONE, AppConfig.umengPushSecret()
        )
        // In manual mode, page statistics are recorded only where pages are reported explicitly.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.setPushCheck(false)
        pushAgent.notificationClickHandler = NotificationClickHandler()
        pushAgent.register(PushRegisterCallback())
        if (UMUtils.isMainProgress(context)) { //只在主进程中注册厂商推送通道
            registerVendorPush(context)
        }
    }

    fun preInit(context: Application) {
        UMConfigure.preInit(
            context,
            AppConfig.umengAppKey(), AppConfig.umengChannel()
        )
    }

    /**
     * Mi, Meizu and Oppo registration take credentials from AppConfig; Huawei and Vivo
     * registration take only the application here.
     */
    private fun registerVendorPush(application: Application) {
        MiPushRegistar.register(application, AppConfig.miAppId(), AppConfig.miAppKey())
        HuaWeiRegister.register(application)
        MeizuRegister.register(application, AppConfig.meizuAppId(), AppConfig.meizuAppKey())
        VivoRegister.register(application)
        OppoRegister.register(application, AppConfig.oppoAppKey(), AppConfig.oppoAppSecret())
    }

    /**
     * 检查通知权限
     */
    fun checkNotificationPermission() {
        // Once either dialog button has stored the flag, the check ends here on every later call,
        // even if notifications are switched off again.
        if (MmkvStore.get().getBoolean("hasNotify", false)) return
        val isEnabled = NotificationManagerCompat.from(appContext).areNotificationsEnabled()
        // When notifications are enabled the flag is not written, so a later call checks the
        // system setting again.
        if (!isEnabled) {
            val activity: Activity? = ProcessKiller.currentActivity()
            // With no current activity no dialog is shown and the flag stays unset, so the next
            // call tries again.
            if (activity != null) {
                MessageDialog.Builder(activity)
                    .title("温馨提示")
                    .message("检查到您没有开启通知权限，请去开启")
                    .positiveButton("开启")
                    .negativeButton("取消")
                    .onNegative { dialog, which -> onDismissNotifyDialog(dialog, which) }
                    .onPositive { dialog, which -> onOpenNotifySettings(activity, dialog, which) }
                    .show()
            }
        }
    }

    private fun onOpenNotifySettings(activity: Activity, dialog: MessageDialog, which: DialogButton) {
        // The flag is stored before the settings screen is opened, so the dialog does not come
        // back even if that launch fails.
        MmkvStore.get().put("hasNotify", true)
        try {
            val intent = Intent()
            // The two version ranges do not overlap: O is API 26 and N_MR1 is API 25. An API 26
            // device fills only this block, an API 25 device only the next one, and every version
            // takes exactly one of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppInfo.packageName(appContext))
                intent.putExtra("android.intent.extra.CHANNEL_ID", appContext.applicationInfo.uid)
            }
            //旧版本系统通过 app_package 和 app_uid 传参
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", AppInfo.packageName(appContext))
                intent.putExtra("app_uid", appContext.applicationInfo.uid)
            }
            // If no activity can handle the intent, the exception is caught below and the
            // app-details screen is opened instead.
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 出现异常跳转到本应用的信息详情
            val localIntent = Intent()
            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            localIntent.data = Uri.fromParts("package", AppInfo.packageName(appContext), null)
            activity.startActivity(localIntent)
        }
    }

    private fun onDismissNotifyDialog(dialog: MessageDialog, which: DialogButton) {
        // Cancel also stores the flag, so declining stops the dialog for good, just as accepting
        // does.
        MmkvStore.get().put("hasNotify", true)
    }
}
