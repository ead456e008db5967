package com.alnevel.library.user.activity

import android.os.Bundle
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.user.R
import com.alnevel.library.user.databinding.UserActivityScanCodeBinding
import viewclick.setClickListeners

class ScanCodeActivity : BaseVbActivity<BaseViewModel, UserActivityScanCodeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // The toolbar background is set to white here.
        mToolbar.setBackgroundResource(R.color.colorWhite)
    }

    override fun onBindViewClick() {
        setClickListeners(mBind.scanCodeLogin, mBind.scanCodeCancel) {
            when (it.id) {
                mBind.scanCodeLogin.id -> {}
                // Cancel only closes this screen, with no result or further action.
                mBind.scanCodeCancel.id -> {
                    finish()
                }
            }
        }
    }
}
