/*
 * Decides where the app goes after launch. onCreate finishes a duplicate launcher copy. initView
 * reads the stored user and either moves on at once or waits for the view model's schoolPermission
 * LiveData. checkPrivacyAndNavigate packs deep-link and intent data into a Bundle and, until
 * privacy is agreed, shows a dialog the user cannot dismiss. navigateNext then opens the main or
 * login screen with that Bundle and finishes the splash.
 */
package com.dratalio.xbkc.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import app.bridge.GradeUtils
import app.login.LoginViewModel
import com.dratalio.xbkc.databinding.ActivitySplashBinding
import com.dratalio.xbkc.util.LoginPrivacyDialog
import com.dratalio.xbkc.util.TraceLog
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.library.net.entity.UserEntity
import popup.Popup as DialogFactory
import utils.ConfigUtils
import util.JsonUtil
import util.ResUtils
import rk.SpUtils

class SplashActivity : BaseVbActivity<LoginViewModel, ActivitySplashBinding>() {


    override fun showToolBar(): Boolean {
        return false
    }

    private fun navigateNext(bundle: Bundle?) {
        // Both stored values must be non-empty for MainActivity; for example, a saved NEW_TOKEN
        // with an empty USER still leads to LoginActivity.
        val targetActivity: Class<out Any> = if (!TextUtils.isEmpty(SpUtils.get("NEW_TOKEN")) && !TextUtils.isEmpty(SpUtils.get("USER"))) {
            MainActivity::class.java
        } else {
            LoginActivity::class.java
        }
        ResUtils.startActivity(targetActivity, bundle)
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }

    private fun checkPrivacyAndNavigate() {
        val bundle = Bundle()
        // Only an ACTION_VIEW intent with a data Uri contributes openType; if the query lacks that
        // parameter, null is stored under the key.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri: Uri? = intent.data
            if (uri != null) {
                val openType = uri.getQueryParameter("openType")
                bundle.putString("openType", openType)
            }
        }
        // Every extra is copied as a String, and Bundle.getString yields null for non-String
        // values. Extras are copied after the deep-link value, so an extra named openType replaces
        // it.
        intent.extras?.let { extras ->
            for (key in extras.keySet()) {
                bundle.putString(key, extras.getString(key))
            }
        }

        // The dialog cannot be cancelled, so the user must pick. Agreeing records the choice, logs
        // an event and navigates; declining only finishes the splash.
        if (!GradeUtils.isPrivacyAgreed()) {
            DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCustomView(LoginPrivacyDialog(this, {
                    GradeUtils.agreePrivacy()
                    TraceLog.log("splashAgreeService")
                    navigateNext(bundle)
                }, {
                    finish()
                }))
                .show()
        } else {
            navigateNext(bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            // When the launcher reopens the app while a task already exists, this copy is not the
            // task root and finishes, so the user returns to the existing screens instead of a
            // fresh splash. super.onCreate still runs afterwards, and initView then stops.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (isFinishing) return
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        val userJson = SpUtils.get("USER")
        // The stored user string is decrypted before being parsed into UserEntity.
        val userEntity = JsonUtil.fromJson(ConfigUtils.decrypt(userJson, "com.dratalio.xbkc", 2), UserEntity::class.java)
        // With no user or an empty teacherId, navigation starts at once. Otherwise it waits for
        // schoolPermission, whose value is ignored, and each emission runs
        // checkPrivacyAndNavigate.
        if (userEntity == null || userEntity.teacherId.isEmpty()) {
            checkPrivacyAndNavigate()
        } else {
            mViewModel.schoolPermission.observe(this) {
                checkPrivacyAndNavigate()
            }
        }
    }
}
