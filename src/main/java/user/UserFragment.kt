/*
 * Shows the signed-in user's profile header and a settings menu, and routes each menu tap by the
 * item's type code. initView fills the header from UserInfoHolder, attaches the adapter and click
 * handler, then calls onStatusRetry so the view model fetches the user. onRequestSuccess
 * subscribes to view-model and shared event LiveData; their results update the header image, the
 * WeChat row, the survey link and the login state. Binding WeChat takes two steps: onBindWechat
 * sends an auth request, and the code that later arrives through eventViewModel goes to bindWx.
 * surveyUrl and surveyTitle are fragment state written by onSurveyData and read by the type 13
 * tap.
 */
package user

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.alnevel.libary.jetpack.base.BaseVbFragment
import com.alnevel.libary.jetpack.base.eventViewModel
import com.alnevel.library.bridge.core.AgentWebActivity
import com.alnevel.library.net.entity.EventBusEntity
import com.alnevel.library.net.entity.UserEntity
import com.alnevel.library.user.R
import com.alnevel.library.user.activity.FeedbackActivity
import com.alnevel.library.user.activity.MyDownloadActivity
import com.alnevel.library.user.activity.PushMangerActivity
import com.alnevel.library.user.activity.SafetyActivity
import com.alnevel.library.user.databinding.UserFragmentUserBinding
import com.alnevel.library.net.entity.SurveyEntity
import com.alnevel.library.user.entity.UserItemEntity
import util.ImageUtils
import db.RecyclerViewHelper
import db.ViewUtils
import viewclick.setClickListeners as setOnClickListeners
import com.chad.library.adapter.base.BaseQuickAdapter
import startup.InitHelper
import usermenu.UserMenuItems
import user.viewmodel.UserViewModel
import utils.ConfigUtils
import util.JsonUtil
import util.ResUtils
import rk.SpUtils
import analytics.AnalyticsUtils
import kc.ToastUtils
import chooser.ImageChooser
import selector.ImageSelector
import app.launch.ShortcutHandler
import role.PostType
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList

/**
 * The CheckResult lint warning is suppressed for the whole class, so unused return values are not
 * flagged anywhere in it.
 */
@SuppressLint("CheckResult")
class UserFragment : BaseVbFragment<UserViewModel, UserFragmentUserBinding>() {

    companion object {
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    /**
     * The menu rows come from UserMenuItems.buildUserItems when the adapter is first used, and are
     * rebuilt in full whenever userItemsChanged fires.
     */
    private val mAdapter: UserItemAdapter by lazy { UserItemAdapter(UserMenuItems.buildUserItems()) }
    /**
     * The first object returned by getUserInfo is kept here; later reads through this field do not
     * call getUserInfo again, while the header code below calls it on every read.
     */
    private val userInfo: UserEntity by lazy { UserInfoHolder.getUserInfo() }
    override fun initView(savedInstanceState: Bundle?) {
        // An empty headImg shows the bundled default drawable instead of loading a URL.
        if (UserInfoHolder.getUserInfo().headImg.isEmpty()) {
            mBind.userTopHeadImg.setImageResource(R.drawable.ic_head_img)
        } else {
            ImageUtils.load(mBind.userTopHeadImg, UserInfoHolder.getUserInfo().headImg)
        }
        // Name and role are joined as name(role); for example, teacherName "A" with a post whose
        // displayName is "B" shows "A(B)".
        mBind.userTopName.text = UserInfoHolder.getUserInfo().teacherName + "(" + PostType.from(
            UserInfoHolder.getUserInfo().posts
        ).displayName() + ")"
        mBind.userTopPhone.text = "账号：" + UserInfoHolder.getUserInfo().phone
        mBind.userTopSchool.text =
            UserInfoHolder.getUserInfo().schoolName
        RecyclerViewHelper.init(mBind.recyclerView).adapter = mAdapter
        // The branch is chosen by the row's type field, not its position, so reordering the menu
        // does not change behaviour; types not listed here do nothing when tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (mAdapter.data[position].type) {
                2 -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/paper/collect").navigation()
                // Type 5 acts as a toggle: a bound account gets a confirm dialog and is unbound
                // only after the confirm button, an unbound one starts the auth request directly.
                5 -> if (userInfo.isBindWxAccount) {
                    com.lxj.xpopup.XPopup.Builder(mActivity).asConfirm(
                        null,
                        "解绑后，您将不再能使用微信登录",
                        "取消",
                        "解绑",
                        { onUnbindWechat() },
                        null,
                        false
                    ).show()
                } else {
                    onBindWechat(mActivity)
                }

                7 -> {
                    AnalyticsUtils.onEvent(
                        mActivity,
                        AnalyticsUtils.PageType.PERSONAL_CENTER,
                        "个人中心/账户管理"
                    )
                    SafetyActivity.start(1)
                }

                8 -> {
                    AnalyticsUtils.onEvent(
                        mActivity,
                        AnalyticsUtils.PageType.PUSH_MANAGEMENT,
                        "个人中心/消息推送管理"
                    )
                    ResUtils.startActivity(PushMangerActivity::class.java)
                }

                9 -> {
                    AnalyticsUtils.onEvent(
                        mActivity,
                        AnalyticsUtils.PageType.PERSONAL_CENTER,
                        "个人中心/意见反馈"
                    )
                    ResUtils.startActivity(FeedbackActivity::class.java)
                }

                // surveyUrl stays empty until onSurveyData receives non-null data, so before that
                // this tap is ignored.
                13 -> if (surveyUrl.isNotEmpty()) {
                    AgentWebActivity.start(surveyUrl, surveyTitle)
                }

                14 -> MyDownloadActivity.start()
                // Posts an EventBusEntity with code 3 and no payload to the default EventBus for
                // any subscriber that handles that code.
                15 -> org.greenrobot.eventbus.EventBus.getDefault().post(EventBusEntity(3, null))
                // Any Exception thrown while adding the shortcut is caught and dropped, so the tap
                // gives no feedback on failure.
                16 -> try {
                    ShortcutHandler.addScanShortcut(mActivity)
                } catch (e: Exception) {
                    // failures here are ignored
                }
                17 -> {
                    AnalyticsUtils.onEvent(
                        mActivity,
                        AnalyticsUtils.PageType.PERSONAL_CENTER,
                        "个人中心/协议条款"
                    )
                    SafetyActivity.start(0)
                }
            }
        }
        // The user is requested once when the view is set up; the same call serves the base
        // class's retry path.
        onStatusRetry()
    }

    override fun onBindViewClick() {
        // Both views share one listener, which tells them apart by identity with the bound views.
        setOnClickListeners(
            *arrayOf<View>(
                mBind.userLoginOut,
                mBind.userTopHeadImg
            )
        ) { v: View ->
            if (v == mBind.userLoginOut) {
                AnalyticsUtils.onEvent(mActivity, AnalyticsUtils.PageType.PERSONAL_CENTER, "个人中心/退出登录")
                // Logout is requested only when the user confirms the dialog; cancel does nothing.
                com.lxj.xpopup.XPopup.Builder(mActivity).asConfirm(
                    null,
                    ResUtils.getString(R.string.user_logout_dialog_content),
                    ResUtils.getString(R.string.cancel),
                    ResUtils.getString(R.string.ok),
                    { onLogout() },
                    null,
                    false
                ).show()
            } else if (v == mBind.userTopHeadImg) {
                // After the chooser step, at most one image is requested from the selector.
                ImageChooser.choose(mActivity) {
                    ImageSelector.select(
                        this, 1,
                        object : ImageSelector.Callback() {
                            override fun onResult(list: MutableList<LocalMedia?>?) {
                                super.onResult(list)
                                // A null result, such as a cancelled pick, leaves the current head
                                // image unchanged.
                                if (list == null) {
                                    return
                                }
                                // prefer the compressed file, fall back to the original path
                                val array =
                                    list.map { item: LocalMedia? ->
                                        if (item!!.compressPath.isNullOrEmpty()) item.path else item.compressPath
                                    }
                                // Only the first picked path is uploaded; an empty list passes an
                                // empty string.
                                mViewModel.uploadHeadImg(array.firstOrNull() ?: "")
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The view-model observers use viewLifecycleOwner, so LiveData removes them when the
     * fragment's view is destroyed.
     */
    override fun onRequestSuccess() {
        eventViewModel.wechatAuthCode().observeInFragment(this, Observer { s ->
            onBindSuccess(
                s
            )
        })
        mViewModel.bindWxLiveData.observe(viewLifecycleOwner, Observer { onBindUserInfo() })
        mViewModel.unbindWxLiveData.observe(viewLifecycleOwner, Observer { onUnbindUserInfo() })
        mViewModel.loginOutLiveData
            .observe(viewLifecycleOwner, Observer { onLogoutEvent() })
        // Each emitted value is loaded straight into the header image, replacing the picture set
        // in initView.
        mViewModel.headImgLiveData.observe(viewLifecycleOwner, Observer { s -> ImageUtils.load(mBind.userTopHeadImg, s) })
        mViewModel.surveyLiveData
            .observe(viewLifecycleOwner, Observer { entity ->
                onSurveyData(
                    entity
                )
            })
        // setList replaces the whole adapter list, dropping any content text set on rows in place,
        // such as the WeChat bind status.
        eventViewModel.userItemsChanged().observeInFragment(
            this,
            Observer { mAdapter.setList(UserMenuItems.buildUserItems()) })
    }

    override fun onStatusRetry() {
        mViewModel.getUser()
    }

    /**
     * Both fields start empty and are filled together in onSurveyData.
     */
    private var surveyUrl: String = ""
    private var surveyTitle: String = ""

    private fun onSurveyData(data: SurveyEntity?) {
        if (data != null) {
            val posts = UserInfoHolder.getUserInfo().posts
            var roleName = ""
            // Unknown post codes give an empty role, so the URL then carries "role=" with no
            // value.
            roleName = when (posts) {
                1 -> "班主任"
                2 -> "教研主任"
                3 -> "年级主任"
                4 -> "任课老师"
                5 -> "校长"
                else -> ""
            }
            var gradeName = ""
            // Grade names are joined with commas and no trailing comma; grades "G1", "G2", "G3"
            // give "G1,G2,G3", a single grade gives just its name, and an empty list leaves "".
            if (!ResUtils.isEmpty(UserInfoHolder.getUserInfo().teacherGrades)) {
                for ((i, grades) in UserInfoHolder.getUserInfo().teacherGrades.withIndex()) {
                    gradeName += if (i != UserInfoHolder.getUserInfo().teacherGrades.size - 1) {
                        grades.gradeName + ","
                    } else {
                        grades.gradeName
                    }
                }
            }
            surveyTitle = data.title
            // The survey URL is built once a survey arrives, its values URL-encoded, so names with
            // spaces, '&' or non-ASCII reach the page as they are. Until then surveyUrl stays empty and
            // tapping type 13 does nothing.
            surveyUrl = StringBuilder().append(data.url).append("?openid=")
                .append(UserInfoHolder.getUserInfo().teacherId)
                .append("&account=")
                .append(UserInfoHolder.getUserInfo().phone)
                .append("&name=")
                .append(Uri.encode(UserInfoHolder.getUserInfo().teacherName))
                .append("&school=")
                .append(Uri.encode(UserInfoHolder.getUserInfo().schoolName))
                .append("&grade=")
                .append(Uri.encode(gradeName))
                .append("&subject=")
                .append(Uri.encode(UserInfoHolder.getUserInfo().subjectName))
                .append("&role=")
                .append(Uri.encode(roleName))
                .append("&province=")
                .append(Uri.encode(UserInfoHolder.getUserInfo().regionName)).toString()
        }
    }


    /**
     * The stored token has its "Bearer " prefix removed before sending; "Bearer abc" becomes
     * "abc". The code is the WeChat auth code passed on by the observer.
     */
    private fun onBindSuccess(code: String?) {
        mViewModel.bindWx(
            SpUtils.getString("NEW_TOKEN").replace("Bearer ", ""),
            code!!
        )
    }

    /**
     * The bind flag is set on the cached entity, which is then serialized to JSON, encrypted with
     * USER_KEY and USER_MODE, and stored under "USER" so the new state is kept in storage.
     */
    private fun onBindUserInfo() {
        userInfo.isBindWxAccount = true
        SpUtils.putString(
            "USER",
            ConfigUtils.encrypt(JsonUtil.toJson(userInfo), UserInfoHolder.USER_KEY, UserInfoHolder.USER_MODE)
        )
        // The row is found by type 5 and its content text changed in place; the adapter shows it
        // only after the notify below.
        val wechat = mAdapter.data.firstOrNull { item -> item.type == 5 }
        if (wechat != null) {
            wechat.content = "已绑定"
        }
        val position =
            mAdapter.data.indexOfFirst { item -> item.type == 5 }
        // notifyItemChanged redraws just that row, so convert reads the new content text.
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Mirrors onBindUserInfo with the flag cleared and the row text set to the unbound label.
     */
    private fun onUnbindUserInfo() {
        userInfo.isBindWxAccount = false
        SpUtils.putString(
            "USER",
            ConfigUtils.encrypt(JsonUtil.toJson(userInfo), UserInfoHolder.USER_KEY, UserInfoHolder.USER_MODE)
        )
        val wechat = mAdapter.data.firstOrNull { item -> item.type == 5 }
        if (wechat != null) {
            wechat.content = "未绑定"
        }
        val position =
            mAdapter.data.indexOfFirst { item -> item.type == 5 }
        mAdapter.notifyItemChanged(position)
    }

    private fun onUnbindWechat() {
        mViewModel.unBindWx(SpUtils.getString("NEW_TOKEN").replace("Bearer ", ""))
    }

    private fun onLogout() {
        mViewModel.loginOut(SpUtils.getString("NEW_TOKEN").replace("Bearer ", ""))
    }

    /**
     * If WeChat is not installed, a toast is shown and no request is sent. Otherwise a SendAuth
     * request with scope snsapi_userinfo is sent; the result comes back asynchronously as a code
     * through wechatAuthCode, observed in onRequestSuccess.
     */
    private fun onBindWechat(context: Context) {
        val api: IWXAPI = InitHelper.getWxApi(context)
        if (!api.isWXAppInstalled) {
            ToastUtils.show(R.string.wechat_not_install)
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login_zsy_teacher"
        api.sendReq(req)
    }

    /**
     * Runs after the logout request reports back: the login flag is cleared, then dynamic app
     * shortcuts are removed.
     */
    private fun onLogoutEvent() {
        UserInfoHolder.setLogin(false)
        // ShortcutManager is only available from API 25 (N_MR1), so older devices skip shortcut
        // removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mActivity.getSystemService(ShortcutManager::class.java).removeAllDynamicShortcuts()
        }
    }

    /**
     * Binds title, content and icon for each row; the content view is hidden when its text is
     * empty.
     */
    class UserItemAdapter(data: ArrayList<UserItemEntity>) :
        BaseQuickAdapter<UserItemEntity, BaseViewHolder>(R.layout.layout_user_item, data) {
        override fun convert(holder: BaseViewHolder, item: UserItemEntity) {
            holder.setText(R.id.userItemTitle, item.title).setText(R.id.userItemContent, item.content)
                .setImageResource(R.id.userItemIcon, item.icon)
                .setVisible(R.id.userItemContent, item.content.isNotEmpty())
            // The extra image view's visibility is set by whether the row's type is 15.
            ViewUtils.gone(holder.getView<View>(R.id.imageView3), item.type != 15)
        }
    }

}
