/*
 * Hosts the app's main screen: a ViewPager2 that cannot be swiped and changes page only through a
 * bottom tab bar, which has five tabs or, when the stored schoolPermission flag is false, two.
 * Routing requests arrive three ways: launch extras in initCreate, later intents in onNewIntent,
 * and sticky EventBus events in setSelectedItem. Each request either selects a tab through
 * selectTabByIndex, hands off to RedirectRouter or ShortcutHandler, or opens another screen. It
 * also shows a privacy dialog until the user agrees, runs an upgrade check on each resume, and
 * exits the whole process on a second back press within two seconds.
 */
package com.dratalio.xbkc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dratalio.xbkc.R;
import com.dratalio.xbkc.mvp.presenter.impl.MainPresenterImpl;
import com.dratalio.xbkc.util.LoginPrivacyDialog;
import com.dratalio.xbkc.util.TraceLog;
import com.alnevel.libary.jetpack.base.BaseApplicationKt;
import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;
import com.alnevel.libary.jetpack.widget.bootomBar.BottomBarTab;
import com.alnevel.library.bridge.core.BaseMvpActivity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity;
import com.alnevel.library.upgrade.Upgrade;

import user.UserInfoHolder;

import adapter.MainPagerAdapter;

import app.bridge.GradeUtils;

import contract.MainView;

import db.MmkvStore;

import app.launch.RedirectRouter;
import app.launch.ReleaseManager;
import app.launch.ShortcutHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import page.ResultAwareFragment;

import popup.Popup;

import startup.InitHelper;

import rk.ActivityUtils;
import rk.ProcessKiller;
import util.ResUtils;
import utils.BarUtils;

@Route(path = "/app/main")
public class MainActivity extends BaseMvpActivity<MainPresenterImpl, Object> implements MainView {

    @BindView(R.id.main_view_pager2)
    ViewPager2 mainViewPager2;
    @BindView(R.id.main_navigation)
    BottomBar mainNavigation;

    /**
     * Set once in initCreate from whether the current user has any subjects; later changes to the
     * subjects do not update it, and onActivityResult forwards results only while it is true.
     */
    private boolean hasSubjects;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; because it starts at
     * 0 and the current time is far past 2000, the first press always shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Holds only the most recent upgrade checker, because onUpgrade replaces it on every resume
     * and on tag-3 events; onDestroy releases this latest one.
     */
    private Upgrade upgrade;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected MainPresenterImpl initPresenter() {
        return new MainPresenterImpl(this);
    }

    /**
     * Codes 4, 6, 7 and 8 pick the tab by its label; any other positive code falls back to the
     * workbench tab. The two-tab bar has only the personal and settings tabs, so there 7 and 8 work
     * and the other codes, whose label is not in the bar, change nothing. Zero or negative codes
     * change nothing.
     */
    public void selectTabByIndex(int index) {
        // The view check returns early if this runs before ButterKnife has bound the pager and bar
        // fields.
        if (index <= 0 || mainNavigation == null || mainViewPager2 == null) {
            return;
        }

        if (index == 4) {
            mainNavigation.setCurrentItem(mainNavigation.getTabIndex(ResUtils.getString(R.string.home)));
        } else if (index == 6) {
            mainNavigation.setCurrentItem(mainNavigation.getTabIndex(ResUtils.getString(R.string.booking)));
        } else if (index == 7) {
            mainNavigation.setCurrentItem(mainNavigation.getTabIndex(ResUtils.getString(R.string.settings)));
        } else if (index == 8) {
            mainNavigation.setCurrentItem(mainNavigation.getTabIndex(ResUtils.getString(R.string.personal)));
        } else {
            mainNavigation.setCurrentItem(mainNavigation.getTabIndex(ResUtils.getString(R.string.workbench)));
        }
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        InitHelper.init(this);
        ShortcutHandler.INSTANCE.addScanShortcut(this);

        // Push alias ids arrive through a shared event, observed with this activity as lifecycle
        // owner, and are handled by bindPushAlias.
        BaseApplicationKt.getEventViewModel().getPushAliasEvent().observe(this, s -> bindPushAlias(s));
        ReleaseManager.INSTANCE.checkNotificationPermission();

        BarUtils.setColor(this, ResUtils.getColor(R.color.colorPrimary));
        hasSubjects = ResUtils.isNotEmpty(UserInfoHolder.get().getSubjects());

        MainPagerAdapter adapter = new MainPagerAdapter(this, bundle);
        // Keeping as many offscreen pages as the adapter has items keeps every page alive once
        // created, and disabling swipes means only the tab listener below changes the page.
        mainViewPager2.setOffscreenPageLimit(adapter.getItemCount());
        mainViewPager2.setUserInputEnabled(false);
        mainViewPager2.setAdapter(adapter);
        toolbar.setVisibility(View.GONE);

        mainViewPager2.setOffscreenPageLimit(adapter.getItemCount());
        mainViewPager2.setUserInputEnabled(false);
        mainViewPager2.setAdapter(adapter);
        toolbar.setVisibility(View.GONE);
        // A missing schoolPermission entry reads as true, so the five-tab bar is the default; the
        // adapter's page order must match this tab order because the listener maps a tab position
        // straight to a page position.
        if (MmkvStore.getInstance().getBoolean("schoolPermission", true)) {
            mainNavigation.addTab(new BottomBarTab(this, R.mipmap.bottom_1_p, R.mipmap.bottom_1_n, R.string.workbench))
                    .addTab(new BottomBarTab(this, R.mipmap.bottom_2_p, R.mipmap.bottom_2_n, R.string.home))
                    .addTab(new BottomBarTab(this, R.mipmap.bottom_3_p, R.mipmap.bottom_3_n, R.string.personal))
                    .addTab(new BottomBarTab(this, R.mipmap.bottom_4_p, R.mipmap.bottom_4_n, R.string.booking))
                    .addTab(new BottomBarTab(this, R.mipmap.bottom_5_p, R.mipmap.bottom_5_n, R.string.settings));
        } else {
            mainNavigation.addTab(new BottomBarTab(this, R.mipmap.bottom_3_p, R.mipmap.bottom_3_n, R.string.personal))
                    .addTab(new BottomBarTab(this, R.mipmap.bottom_5_p, R.mipmap.bottom_5_n, R.string.settings));
        }
        mainNavigation.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // false switches pages without the scroll animation.
                mainViewPager2.setCurrentItem(position, false);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // The extras are routed and a pending sticky event is taken only once the tabs exist, since
        // both may select a tab.
        // Router
        if (bundle != null) {
            String redirectType = bundle.getString("redirectType", "");
            if (!TextUtils.isEmpty(redirectType)) {
                RedirectRouter.jumpTo(this, redirectType, bundle);
            }
            String openType = bundle.getString("openType", "");
            if (!TextUtils.isEmpty(openType)) {
                RedirectRouter.openTeacherReport(this, openType);
            }
            String shortcutLabel = bundle.getString("shortcut", "");
            if (!TextUtils.isEmpty(shortcutLabel)) {
                ShortcutHandler.INSTANCE.requestCameraPermission(this);
            }
        }
        // This registration is undone in onDestroy; because the subscriber is sticky, a matching
        // event posted before this call is delivered right here.
        EventBus.getDefault().register(this);

        // The dialog cannot be dismissed by back or an outside touch, so the user must either
        // agree, which calls GradeUtils.agreePrivacy and logs a trace, or reject, which finishes
        // this activity.
        if (!GradeUtils.isPrivacyAgreed()) {
            new Popup.DialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).setContentView(new LoginPrivacyDialog(this, () -> {
                onPrivacyAgreed();
                return null;
            }, () -> {
                onPrivacyRejected();
                return null;
            })).show();
        }

        // 底部导航栏显示隐藏事件
        BaseApplicationKt.getEventViewModel().getNavigationVisibleEvent().observe(this, isVisible -> setNavigationVisible(isVisible));
    }

    /**
     * A null or empty track id is ignored; otherwise it is bound together with the current teacher
     * id.
     */
    private void bindPushAlias(String trackId) {
        if (TextUtils.isEmpty(trackId)) {
            return;
        }
        PushAliasHelper.bind(trackId, UserInfoHolder.get().getTeacherId());
    }

    private static Unit onPrivacyAgreed() {
        GradeUtils.agreePrivacy();
        TraceLog.log("mainAgreeService");
        return null;
    }

    private Unit onPrivacyRejected() {
        finish();
        return null;
    }

    /**
     * true shows the bar; false uses GONE, so the bar also gives up its layout space.
     */
    private void setNavigationVisible(Boolean isVisible) {
        mainNavigation.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initToolBar() {
        toolbar.getLeftIv().setVisibility(View.GONE);
        toolbar.setCenterTvText(R.string.home);
        toolbar.setElevation(0);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (ResUtils.isNull(bundle)) {
            return;
        }

        // The flags are checked in a fixed order and the first that applies wins: HOME_MAIN,
        // SEND_PRINT_JUMP, redirectType, openType, shortcut. A key that is present but holds an
        // empty string falls through to the next check. HOME_MAIN passes 3, which takes the
        // workbench fallback in selectTabByIndex.
        if (bundle.containsKey("HOME_MAIN") && bundle.getBoolean("HOME_MAIN")) {
            selectTabByIndex(3);
            return;
        }
        if (bundle.containsKey("SEND_PRINT_JUMP") && bundle.getBoolean("SEND_PRINT_JUMP")) {
            SubjectPaperRecordActivity.Companion.onSendPrintJump();
            return;
        }
        if (bundle.containsKey("redirectType")) {
            // Router
            String redirectType = bundle.getString("redirectType", "");
            if (!TextUtils.isEmpty(redirectType)) {
                RedirectRouter.jumpTo(this, redirectType, bundle);
                return;
            }
        }
        if (bundle.containsKey("openType")) {
            String openType = bundle.getString("openType", "");
            if (!TextUtils.isEmpty(openType)) {
                RedirectRouter.openTeacherReport(this, openType);
                return;
            }
        }
        if (bundle.containsKey("shortcut")) {
            String shortcutLabel = bundle.getString("shortcut", "");
            if (!TextUtils.isEmpty(shortcutLabel)) {
                ShortcutHandler.INSTANCE.requestCameraPermission(this);
                return;
            }
        }
        // Without a replaceFragment value the default 0 leaves the tab unchanged. The paper-record
        // check still runs after any tab change: replaceFragment 8 with isPaperRecord true both
        // selects the personal tab and opens a record screen.
        selectTabByIndex(bundle.getInt("replaceFragment", 0));
        if (bundle.getBoolean("isPaperRecord", false)) {
            // The preview flags are reset in this bundle before it is passed on, so the preview
            // screen receives isPreviewPaper and isWrong as false.
            if (bundle.getBoolean("isPreviewPaper", false)) {
                bundle.putBoolean("isPreviewPaper", false);
                bundle.putBoolean("isWrong", false);
                DefinitionPreviewPaperActivity.start(bundle);
            } else {
                DefinitionTestPaperRecordActivity.start(intent.getExtras());
            }
        }
    }

    /**
     * Delivered on the main thread, and sticky events are delivered as well. Tags 4, 6 and 8
     * select the matching tab, tag 3 starts an upgrade check, and any other tag, including 7, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setSelectedItem(EventBusEntity event) {
        if (event.getTag() == 4) {
            selectTabByIndex(4);
        } else if (event.getTag() == 6) {
            selectTabByIndex(6);
        } else if (event.getTag() == 8) {
            selectTabByIndex(8);
        } else if (event.getTag() == 3) {
            onUpgrade();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first fragment in the manager's list gets the result, and only when it is a
        // ResultAwareFragment and the user had subjects at creation.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (ResUtils.isEmpty(fragmentList)) {
            return;
        }

        Fragment fragment = fragmentList.get(0);
        if (hasSubjects && ResUtils.isNotNull(fragment) && fragment instanceof ResultAwareFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onUpgrade();
    }

    /**
     * Each call builds and starts a fresh check with a fixed type, icon, apk name, software id and
     * package name, then stores it in upgrade.
     */
    private void onUpgrade() {
        // 是否检测有新版本
        upgrade = Upgrade.getInstance(this)
                .setType(0)
                .setIcon(R.mipmap.ic_app)
                .setApkName("zxhx_teacher")
                .setSoftwareId("19")
                .setPackageName("com.dratalio.xbkc")
                .start();
    }

    @Override
    protected void onDestroy() {
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        // upgrade is null here only if onUpgrade never ran.
        if (upgrade != null) {
            upgrade.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and records 10000. A second press at
            // 11500 ms is within 2000 ms, so all activities finish and the process is killed,
            // while a second press at 12500 ms would show the toast again. Returning true consumes
            // the back key, so the default back handling never runs.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ResUtils.showToast(ResUtils.getString(R.string.click_again_to_exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAll(this);
                // 退出程序
                ProcessKiller.kill();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
