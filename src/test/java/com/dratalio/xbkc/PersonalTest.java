/*
 * Robolectric tests for the personal tab and the screens its menu opens, run against the stub
 * server. openPersonal stores a login, launches MainActivity, taps the third bottom tab and waits
 * for the UserFragment to have a view. tapMenu then finds a menu row by its type, drains the
 * started-activity queue, taps the row and returns the Intent the tap started. Screens are
 * launched from those Intents through open(). Each test checks both what the app shows or stores
 * locally and the teacher's JSON row on the server. The test instance is registered on the default
 * EventBus for each test, and onEvent records posted tags in tags.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevel.library.bridge.core.AgentWebActivity;
import com.alnevel.library.bridge.core.WebViewActivity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.paper.subject.activity.SubjectUserFeedbackActivity;
import com.alnevel.library.user.R;
import com.alnevel.library.user.activity.ChangePWActivity;
import com.alnevel.library.user.activity.FeedbackActivity;
import com.alnevel.library.user.activity.LogoutActivity;
import com.alnevel.library.user.activity.MyDownloadActivity;
import com.alnevel.library.user.activity.PushMangerActivity;
import com.alnevel.library.user.activity.SafetyActivity;
import com.alnevel.library.user.entity.UserItemEntity;
import com.dratalio.xbkc.activity.LoginActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.dratalio.xbkc.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import db.MmkvStore;
import rk.DownloadCacheUtils;
import rk.SpUtils;
import user.UserFragment;
import user.UserInfoHolder;
import xbkc.stub.StandInServer;

/** The personal centre and its menu, from the main screen's personal tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /**
     * Set in setUp; tests read and edit teacher rows and other collections through it.
     */
    private StandInServer server;
    /**
     * Null until openPersonal runs; tests use it for activity-result shadows and system services.
     */
    private MainActivity main;
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<Integer> tags = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Cleared before MainActivity can launch.
        server.list("surveys").asList().clear(); // no questionnaire popup over the tab
        // Stored before any MainActivity launch in this class.
        MmkvStore.get().put("schoolPermission", true);
        // Registering makes onEvent receive what the app posts on the default bus during the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so unregistering keeps this instance from receiving
        // events posted in later tests.
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    @Subscribe
    public void onEvent(EventBusEntity<?> event) {
        // Only the tag is kept; tests check for it with contains.
        tags.add(event.getTag());
    }

    /** Logs the teacher in, starts the main screen and opens the personal tab. */
    private UserFragment openPersonal(String teacherId) {
        // The login must be stored before MainActivity starts, since the screen reads it at
        // launch.
        AppTestSupport.storeLogin(teacherId);
        main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        ((com.alnevel.libary.jetpack.widget.bootomBar.BottomBar) main.findViewById(com.dratalio.xbkc.R.id.main_navigation)).getTab(2).performClick();
        // FragmentStateAdapter tags its fragments "f" plus the item id, so with default ids "f2"
        // is the third page's fragment.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        UserFragment fragment = (UserFragment) main.getSupportFragmentManager().findFragmentByTag("f2");
        // The fragment can be found before its view is created, so the view is waited for too.
        AppTestSupport.waitFor(() -> fragment.getView() != null);
        return fragment;
    }

    private static List<UserItemEntity> menu(UserFragment f) {
        RecyclerView list = f.requireView().findViewById(R.id.recyclerView);
        // Only works while the menu's adapter is a UserItemAdapter.
        return ((UserFragment.UserItemAdapter) list.getAdapter()).getData();
    }

    /** Taps the menu row of the given type; returns the screen it started (or null). */
    private Intent tapMenu(UserFragment f, int type) {
        RecyclerView list = f.requireView().findViewById(R.id.recyclerView);
        List<UserItemEntity> items = menu(f);
        int position = -1;
        // The loop does not stop at the first match, so with duplicate types the last one is
        // tapped.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                position = i;
            }
        }
        // A 4000 pixel tall layout gives every menu row a bound view holder, so the lookup by
        // adapter position finds it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Empties the queue of screens started before the tap, so the returned Intent belongs to
        // the tap.
        while (next() != null) {
            // screens the main screen started before the tap
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTestSupport.waitFor(() -> true);
        // Null when the tap started no screen, as for items that only post an event.
        return next();
    }

    private static <T extends Activity> T open(Class<T> type, Intent started) {
        // The two checks fail with a clear message before launch, instead of launching the wrong
        // or a missing screen.
        assertNotNull("a screen was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return AppTestSupport.launch(type, started).get();
    }

    private static AlertDialog dialogSaying(String message) {
        // getShownDialogs can still list dismissed dialogs, so isShowing is checked;
        // String.valueOf turns a null message into "null" rather than throwing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog saying " + message);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Calls the stub server directly, bypassing the app, with the token sent as a Bearer header.
     */
    private static String get(String path, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // HttpURLConnection's getInputStream throws on an HTTP error status, so a rejected token
        // has to come back as a JSON body with a code field for the caller to read it.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private JsonObject teacher(String id) {
        // Returns the server's live row for the teacher; edits made on it change what the server
        // serves.
        return server.find("teachers", "teacherId", id);
    }

    @Test
    public void personalTabShowsTheStoredTeacherAndItsMenu() {
        UserFragment f = openPersonal("T1001");
        View v = f.requireView();
        assertEquals("王老师(任课老师)", ((TextView) v.findViewById(R.id.userTopName)).getText().toString());
        assertEquals("账号：13800000001", ((TextView) v.findViewById(R.id.userTopPhone)).getText().toString());
        List<Integer> types = new ArrayList<>();
        // Only the type of each menu row is collected, so the check is on order and presence, not
        // titles.
        for (UserItemEntity item : menu(f)) {
            types.add(item.getType());
        }
        // junior teacher at a school that is not all-subject: no collection; WeChat (5) and survey (13) are never built
        assertEquals(List.of(14, 8, 15, 9, 16, 7, 17), types);
        // Index 2 is the row of type 15 in the list above; its content is the version text.
        assertEquals("v1.0.0", menu(f).get(2).getContent());
        // the loaded teacher, with its school, is stored where the app reads it
        AppTestSupport.waitFor(() -> !UserInfoHolder.getUserInfo().getSchoolName().isEmpty());
        // The expected name is read from the seeded school S1, not written out in the test.
        assertEquals(server.find("schools", "schoolId", "S1").get("schoolName").getAsString(), UserInfoHolder.getUserInfo().getSchoolName());
    }

    @Test
    public void changedAvatarIsUploadedSavedAndKept() throws Exception {
        UserFragment f = openPersonal("T1001");
        // The fake gallery image goes in the app's cache dir, where the app can read it through a
        // file Uri.
        File picked = new File(AppTestSupport.context().getCacheDir(), "gallery.jpg");
        // ImageIO writes a real 64 by 48 JPEG, so the upload is given a decodable image.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        f.requireView().findViewById(R.id.userTopHeadImg).performClick();
        // The avatar tap is expected to start a picker for a result from MainActivity.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker with the file's Uri, as a gallery would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Both the server row and the locally held user must have changed before the URLs are
        // compared.
        AppTestSupport.waitFor(() -> !teacher("T1001").get("headImg").getAsString().isEmpty()
                && !UserInfoHolder.getUserInfo().getHeadImg().isEmpty());
        String url = teacher("T1001").get("headImg").getAsString();
        assertTrue(url, url.contains("/ufile/img/"));
        assertEquals(url, UserInfoHolder.getUserInfo().getHeadImg());
    }

    @Test
    public void logoutAfterConfirmingReturnsToLoginAndForgetsTheLogin() throws Exception {
        UserFragment f = openPersonal("T1001");
        // The subject is waited for so the later login can be seen to replace it.
        AppTestSupport.waitFor(() -> SpUtils.getInt("SP_SUBJECT_ID_KEY", 0) == 2); // the workbench keeps the math subject
        // The stored token carries the Bearer prefix, which is stripped because get() adds it
        // again.
        String token = SpUtils.getString("NEW_TOKEN").replace("Bearer ", "");
        f.requireView().findViewById(R.id.userLoginOut).performClick();
        // The logout asks for confirmation; only the positive button logs out.
        dialogSaying("确定要退出登录吗？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> SpUtils.getString("NEW_TOKEN").isEmpty());
        Intent next = shadowOf((android.app.Application) AppTestSupport.context()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored user is cleared along with the token.
        assertTrue(SpUtils.getString("USER").isEmpty());
        // The old token, sent straight to the server, is rejected after logout.
        assertTrue("the server forgot the token", get("base/teacher/info", token).contains("\"code\":401"));

        // The next teacher, of English, gets their own subject on the workbench.
        teacher("T1003").addProperty("updatePassword", 0);
        // The Intent the logout started is launched so the next login goes through the real login
        // screen.
        LoginActivity login = open(LoginActivity.class, next);
        // The agreement box is ticked first, before the login button is pressed.
        login.findViewById(com.dratalio.xbkc.R.id.login_cb_agree).performClick();
        type(login, com.dratalio.xbkc.R.id.loginPhone, "13800000003");
        type(login, com.dratalio.xbkc.R.id.loginPwd, "init01");
        login.findViewById(com.dratalio.xbkc.R.id.login_btn_sm).performClick();
        // A successful login starts MainActivity again.
        MainActivity second = open(MainActivity.class, AppTestSupport.nextStarted());
        // The workbench header shows the second teacher's subject once it has loaded.
        AppTestSupport.waitFor(() -> second.findViewById(com.dratalio.xbkc.R.id.homeTopSubjectName) != null
                && "英语".contentEquals(((TextView) second.findViewById(com.dratalio.xbkc.R.id.homeTopSubjectName)).getText()));
    }

    @Test
    public void wechatBindAndUnbindAreSavedForTheTeacher() {
        UserFragment f = openPersonal("T1001");
        // The callback activity is launched on its own, and its response is built by hand.
        WXEntryActivity entry = AppTestSupport.launch(WXEntryActivity.class, new Intent()).get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks success, and the state is the value this response is sent with for the
        // bind to be handled.
        resp.errCode = 0;
        resp.code = "bind-1";
        resp.state = "wx_login_zsy_teacher";
        entry.onResp(resp);
        AppTestSupport.waitFor(() -> UserInfoHolder.getUserInfo().isBindWxAccount());
        // The stored open id is the sent code with a wx- prefix.
        assertEquals("wx-bind-1", teacher("T1001").get("wxOpenId").getAsString());

        // Unbinding is called on the view model with the raw token, without a menu tap.
        f.mViewModel.unBindWx(SpUtils.getString("NEW_TOKEN").replace("Bearer ", ""));
        AppTestSupport.waitFor(() -> !UserInfoHolder.getUserInfo().isBindWxAccount());
        assertEquals("", teacher("T1001").get("wxOpenId").getAsString());
    }

    @Test
    public void pushSettingsAreSavedAndReadBackAfterARestart() {
        UserFragment f = openPersonal("T1001");
        Intent started = tapMenu(f, 8);
        PushMangerActivity push = open(PushMangerActivity.class, started);
        SwitchCompat read = push.findViewById(R.id.userPushReadSwitch);
        SwitchCompat work = push.findViewById(R.id.userPushWorkSwitch);
        // The read switch starts on, from the server's saved setting.
        AppTestSupport.waitFor(read::isChecked);
        push.findViewById(R.id.userPushRead).performClick();
        AppTestSupport.waitFor(() -> !read.isChecked());
        push.findViewById(R.id.userPushWork).performClick();
        // Each click is waited on before the next, so the saves happen in order: read off, work
        // off, read on.
        AppTestSupport.waitFor(() -> !work.isChecked());
        push.findViewById(R.id.userPushRead).performClick();
        AppTestSupport.waitFor(read::isChecked);
        // The server's saved string after those three clicks.
        assertEquals("1,3,0", teacher("T1001").get("pushSetting").getAsString());

        // A new instance from the same Intent must read the settings back from the server, not
        // from the first screen.
        PushMangerActivity again = AppTestSupport.launch(PushMangerActivity.class, started).get();
        AppTestSupport.waitFor(() -> ((SwitchCompat) again.findViewById(R.id.userPushReadSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.userPushReportSwitch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.userPushWorkSwitch)).isChecked());
        assertTrue("the last switch reads back too", ((SwitchCompat) again.findViewById(R.id.userPushSuggestSwitch)).isChecked());
    }

    private void tapRow(Activity a, int position) {
        RecyclerView rows = a.findViewById(R.id.safetyRecyclerView);
        // Laid out so every row has a view holder before one is tapped by position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent next() {
        // Same queue as the application shadow's, reached through the test context.
        return shadowOf((android.app.Application) AppTestSupport.context()).getNextStartedActivity();
    }

    @Test
    public void accountManagementChangesThePassword() {
        UserFragment f = openPersonal("T1001");
        // Menu type 7 opens the account safety screen, and its row 0 opens the password change.
        SafetyActivity safety = open(SafetyActivity.class, tapMenu(f, 7));
        tapRow(safety, 0);
        ChangePWActivity change = open(ChangePWActivity.class, next());
        type(change, R.id.changePwOld, "wrong1");
        type(change, R.id.changePwNew, "newpass1");
        type(change, R.id.changePwConfirm, "newpass1");
        change.findViewById(R.id.changePwSubmit).performClick();
        // A wrong old password is refused with a toast and leaves the stored password as it was.
        AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abc123", teacher("T1001").get("password").getAsString());

        // Only the old password is retyped; the new and confirm fields keep their text.
        type(change, R.id.changePwOld, "abc123");
        change.findViewById(R.id.changePwSubmit).performClick();
        // A successful change closes the screen.
        AppTestSupport.waitFor(change::isFinishing);
        assertEquals("newpass1", teacher("T1001").get("password").getAsString());
    }

    @Test
    public void cancellingTheAccountNeedsThePasswordThenLogsOut() {
        UserFragment f = openPersonal("T1001");
        SafetyActivity safety = open(SafetyActivity.class, tapMenu(f, 7));
        // Row 1 of the same safety screen opens account cancellation.
        tapRow(safety, 1);
        LogoutActivity logout = open(LogoutActivity.class, next());
        type(logout, R.id.logoutPassword, "nope");
        logout.findViewById(R.id.logoutSubmit).performClick();
        AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancellation does not even add the disabled property.
        assertFalse(teacher("T1001").has("disabled"));

        type(logout, R.id.logoutPassword, "abc123");
        logout.findViewById(R.id.logoutSubmit).performClick();
        // After a correct password the token is cleared as in logout, and the teacher is disabled
        // on the server.
        AppTestSupport.waitFor(() -> SpUtils.getString("NEW_TOKEN").isEmpty());
        assertTrue(teacher("T1001").get("disabled").getAsBoolean());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void agreementsOpenTheServedPages() {
        UserFragment f = openPersonal("T1001");
        // Menu type 17 also opens the safety screen, with agreement rows; row 1 is the one
        // checked.
        SafetyActivity safety = open(SafetyActivity.class, tapMenu(f, 17));
        tapRow(safety, 1);
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected address comes from the app's own URL config rather than being written out.
        assertEquals(app.api.UrlConfig.INSTANCE.getUrl("privacy-policy"), page.getStringExtra("url"));
        assertEquals("隐私政策", page.getStringExtra("title"));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        UserFragment f = openPersonal("T1001");
        FeedbackActivity feedback = open(FeedbackActivity.class, tapMenu(f, 9));
        // An empty submit must show the toast and keep the screen open.
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        AppTestSupport.waitFor(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.feedbackContent, "阅卷页面加载较慢");
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        AppTestSupport.waitFor(feedback::isFinishing);
        // Reads the first stored feedback, so this works only while the list starts empty.
        JsonObject row = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("T1001", row.get("teacherId").getAsString());
        assertEquals("阅卷页面加载较慢", row.get("content").getAsString());
    }

    @Test
    public void schoolSurveysAreListedAndOpenWithTheTeacher() {
        // No MainActivity here; the survey screen is launched with only a stored login.
        AppTestSupport.storeLogin("T1001");
        SubjectUserFeedbackActivity surveys = AppTestSupport.launch(SubjectUserFeedbackActivity.class, new Intent()).get();
        RecyclerView list = surveys.findViewById(com.alnevel.library.paper.R.id.subjectUserFeedbackRv);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Position 1 is the second of the two surveys listed.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = next();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("阅卷功能满意度调查", web.getStringExtra("title"));
        // The opened page address carries the teacher's id and account as query values.
        assertTrue(web.getStringExtra("url").startsWith("http://127.0.0.1:18765/h5/survey?openid=T1001&account=13800000001"));
    }

    @Test
    public void fileCentreListsDownloadsAndOpensThemByType() throws Exception {
        UserFragment f = openPersonal("T1001");
        // The file is written into the app's paper download folder before the screen lists it.
        File paper = new File(DownloadCacheUtils.getDownloadDir(AppTestSupport.context(), "paper_download_paper"), "期中卷.pdf");
        try (FileOutputStream out = new FileOutputStream(paper)) {
            // Only a PDF header is written; the file is opened by type, not parsed.
            out.write("%PDF-1.4".getBytes());
        }
        // Robolectric's MimeTypeMap shadow starts with no mappings, so pdf has to be added for the
        // app to find a type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // FileProvider keeps the folders of the first application it served; this test's are others
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        MyDownloadActivity files = open(MyDownloadActivity.class, tapMenu(f, 14));
        RecyclerView list = files.findViewById(R.id.myDownloadRv);
        // One item, the file written above.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the file starts an ACTION_VIEW Intent that carries the MIME type.
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void versionItemAsksTheMainScreenForTheUpgradeCheck() {
        UserFragment f = openPersonal("T1001");
        tapMenu(f, 15);
        // The version row posts an event with tag 3, which onEvent recorded.
        assertTrue(tags.contains(3));
    }

    @Test
    public void askingForARatingAddsTheDesktopShortcut() {
        UserFragment f = openPersonal("T1001");
        tapMenu(f, 16);
        // The shortcut is read back from the system service of the activity that made it.
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        assertEquals("code", shortcuts.getDynamicShortcuts().get(0).getId());
    }

    @Test
    public void primaryTeacherGetsMyCollectionRoutedToPaperCollect() throws Exception {
        // Must run before openPersonal so the router can find this application's routes when the
        // row is tapped.
        AppTestSupport.pointARouterAtThisApplication();
        UserFragment f = openPersonal("T1002");
        // For T1002 the collection row comes first in the menu.
        assertEquals(2, menu(f).get(0).getType());
        assertEquals("我的收藏", menu(f).get(0).getTitle());
        Intent started = tapMenu(f, 2);
        // The collection row routes to the collect jump screen.
        assertEquals(com.alnevel.library.paper.collect.activity.CollectJumpActivity.class.getName(), started.getComponent().getClassName());
    }
}
