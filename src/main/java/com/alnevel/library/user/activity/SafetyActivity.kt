/*
 * Lists account and safety entries for one of two modes, chosen by the type the screen is launched
 * with, and opens the screen for whichever entry is tapped. start puts the type in the bundle, and
 * initView reads it, picks the title, loads the entries for that type and binds them through
 * SafetyAdapter. Taps are routed by each entry's id, so the same handler serves both modes.
 */
package com.alnevel.library.user.activity

import analytics.AnalyticsUtils
import android.os.Bundle
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnevel.libary.jetpack.base.BaseVbActivity
import com.alnevel.libary.jetpack.base.BaseViewModel
import com.alnevel.library.bridge.core.WebViewActivity
import com.alnevel.library.user.R
import com.alnevel.library.user.databinding.UserActivitySafetyBinding
import com.alnevel.library.user.entity.SafetyEntity
import app.api.UrlConfig
import datasource.SafetyDataSource
import db.DimensionUtils
import db.ResourceUtils
import db.divider
import db.setup
import decoration.Orientation
import usermenu.setEndIcon
import util.ResUtils

class SafetyActivity : BaseVbActivity<BaseViewModel, UserActivitySafetyBinding>() {
    //type: 0 安全中心 1 账号管理设置
    private var type = 0

    override fun initView(savedInstanceState: Bundle?) {
        // A missing bundle or key falls back to 0, the safety-center mode.
        type = bundle?.getInt("type", 0) ?: 0
        if (type == 1) mToolbar.setCenterTvText("账号管理")
        else mToolbar.setCenterTvText(ResourceUtils.getString(R.string.safety_center_title))

        // Each row uses user_item_user, and the data list comes from SafetyDataSource for the
        // current type.
        mBind.safetyRecyclerView.setup(SafetyAdapter(R.layout.user_item_user, SafetyDataSource.load(type)).apply {
            setOnItemClickListener { _, _, position ->
                when (data[position].id) {
                    0 -> WebViewActivity.start(
                        UrlConfig.getUrl("software-usage-agreement"),
                        ResUtils.getString(R.string.statement_protocol_title),
                        true
                    )
                    1 -> WebViewActivity.start(
                        UrlConfig.getUrl("privacy-policy"),
                        ResUtils.getString(R.string.statement_privacy_title),
                        true
                    )
                    2 -> {

                        AnalyticsUtils.trackEvent(
                            this@SafetyActivity,
                            AnalyticsUtils.Page.USER_CENTER,
                            "个人中心/修改密码"
                        )
                        ResUtils.startActivity(ChangePWActivity::class.java)
                    }
                    3 -> {
                        ResUtils.startActivity(LogoutActivity::class.java)
                    }
                }
            }
        }).divider {
            color(ResourceUtils.getColor(R.color.colorRecyclerLine))
            size(DimensionUtils.dp(1))
            orientation = Orientation.VERTICAL
            showLastDivider(true)
        }
    }

    class SafetyAdapter(layoutId: Int, data: ArrayList<SafetyEntity>) :
        BaseQuickAdapter<SafetyEntity, BaseViewHolder>(layoutId, data) {
        /**
         * Each row shows the entry's name, with a forward arrow at the end of the sign text view.
         */
        override fun convert(holder: BaseViewHolder, item: SafetyEntity) {

            holder.getView<TextView>(R.id.tv_user_sign).setEndIcon(
                R.drawable.ic_arrow_forward_light_detail
            )
            holder.setText(R.id.tv_user_title, item.name)
        }
    }

    companion object SafetyLauncher {
        /**
         * Packs type under "type", the key that initView reads.
         */
        fun start(type: Int) {
            Bundle().apply {
                putInt("type", type)
                ResUtils.startActivity(SafetyActivity::class.java, this)
            }
        }
    }
}
