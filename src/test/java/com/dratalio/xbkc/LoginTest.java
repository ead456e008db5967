/*
 * Covers the login screen's paths: password, SMS code, a captcha after repeated failures, a
 * disabled account, a required password change, and a first WeChat login that binds a phone. It
 * also covers the forgotten-password flow and the server environment switch. Each test starts the
 * server and records privacy consent, then drives views by id. It follows the chain of started
 * screens with next(), building each one from its intent. The server's captcha map, SMS outbox and
 * stored records are read to supply codes and to check what the app wrote.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratalio.xbkc.activity.ForgetPassWordActivity;
import com.dratalio.xbkc.activity.LoginActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.dratalio.xbkc.activity.SetPassWordActivity;
import com.dratalio.xbkc.activity.SplashActivity;
import com.dratalio.xbkc.activity.UpdatePassWordActivity;
import com.dratalio.xbkc.activity.WxBindPhoneActivity;
import com.dratalio.xbkc.util.WxLoginHelper;
import com.dratalio.xbkc.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.UrlConfig;
import app.bridge.GradeUtils;
import db.MmkvStore;
import rk.SpUtils;
import user.UserInfoHolder;
import util.UuidUtils;
import xbkc.stub.StandInServer;

/** Logging in, switching the server, and the account screens around login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Consent is recorded before any screen opens. openLogin still ticks the agreement box on
        // the login screen itself.
        GradeUtils.agreePrivacy();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * setText runs any text listeners on the field, so checks that enable the submit button react
     * as if the text had been typed.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Every login test submits from a screen where the agreement box has been clicked once, right
     * after launch.
     */
    private static LoginActivity openLogin() {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class, new Intent()).get();
        click(login, R.id.login_cb_agree);
        return login;
    }

    /** Waits until the app starts a screen, and returns that screen built from its intent. */
    private static <T extends Activity> T next(Class<T> type) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Intents for other screens are taken off the queue and dropped while waiting. A screen
        // started before the awaited one is therefore skipped instead of keeping the wait from
        // ever succeeding.
        AppTestSupport.waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            if (i != null && !i.getComponent().getClassName().equals(type.getName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return i != null && i.getComponent().getClassName().equals(type.getName());
        });
        // setup() runs the built screen through to visible, so its onCreate work, including any
        // further navigation it starts, happens before it is returned.
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void passwordLoginStoresTheTeacherAndARestartGoesToMain() {
        LoginActivity login = openLogin();
        type(login, R.id.loginPhone, "13800000001");
        // With a phone but no password, the submit button must stay disabled.
        assertFalse("no password yet", login.findViewById(R.id.login_btn_sm).isEnabled());
        type(login, R.id.loginPwd, "abc123");
        click(login, R.id.login_btn_sm);
        next(MainActivity.class);
        // After login, the stored token carries the Bearer prefix and the teacher's profile and id
        // are saved locally.
        assertTrue(SpUtils.getString("NEW_TOKEN").startsWith("Bearer "));
        assertEquals("王老师", UserInfoHolder.getUserInfo().getTeacherName());
        assertEquals("第一实验中学", UserInfoHolder.getUserInfo().getSchoolName());
        assertEquals("T1001", SpUtils.getString("teacherId"));

        // Relaunching through the launcher intent checks that the saved login sends the splash
        // screen straight to the main screen.
        AppTestSupport.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        next(MainActivity.class);
    }

    @Test
    public void wrongPasswordsShowTheServerMessageThenTheCaptchaIsDemanded() {
        LoginActivity login = openLogin();
        type(login, R.id.loginPhone, "13800000001");
        type(login, R.id.loginPwd, "wrong1");
        // Each of three wrong passwords shows the server's message. The toast is reset each time,
        // so the next wait sees a new toast and not the one already shown.
        for (int i = 0; i < 3; i++) {
            click(login, R.id.login_btn_sm);
            AppTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // The fourth attempt must make the captcha row visible.
        click(login, R.id.login_btn_sm);
        View codeRow = login.findViewById(R.id.login_code_layout);
        AppTestSupport.waitFor(() -> codeRow.getVisibility() == View.VISIBLE);
        // The server records each captcha it showed under the device UUID the app sends, so that
        // key gives the test the right code.
        String captcha = server.captchaShown.get(UuidUtils.getUUID(login));
        type(login, R.id.loginCode, captcha);
        type(login, R.id.loginPwd, "abc123");
        click(login, R.id.login_btn_sm);
        next(MainActivity.class);
    }

    @Test
    public void smsLoginCountsDownAndLogsIn() {
        LoginActivity login = openLogin();
        click(login, R.id.login_mode_text);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_verification_code_layout).getVisibility());
        type(login, R.id.loginPhone, "13800000001");
        click(login, R.id.loginGetCode);
        TextView getCode = login.findViewById(R.id.loginGetCode);
        AppTestSupport.waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重试"));
        // Idling the main looper for 59 seconds must be enough for the countdown to finish, enable
        // the button again and restore its label.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(59, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
        // The code is read from the server's outbox entry for this phone.
        type(login, R.id.loginVerificationCode, server.smsOutbox.get("13800000001"));
        click(login, R.id.login_btn_sm);
        next(MainActivity.class);
    }

    @Test
    public void aDisabledAccountShowsTheLoginDialog() {
        LoginActivity login = openLogin();
        type(login, R.id.loginPhone, "13800000004");
        type(login, R.id.loginPwd, "abc123");
        click(login, R.id.login_btn_sm);
        // Both checks are needed because latestDialog may return null, or a dialog without the
        // message view, before the right one shows.
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null
                && AppTestSupport.latestDialog().findViewById(R.id.login_dialog_message) != null);
        TextView message = AppTestSupport.latestDialog().findViewById(R.id.login_dialog_message);
        assertEquals("该账号已被停用，请联系学校管理员", message.getText().toString());
    }

    @Test
    public void theChosenEnvironmentHoldsAfterARestart() {
        LoginActivity login = openLogin();
        click(login, R.id.change_mode);
        AlertDialog dialog = (AlertDialog) AppTestSupport.latestDialog();
        // Picking list position 1 selects environment 1, whose base URL ends with /dev/.
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        assertEquals(1, UrlConfig.getEnv());
        assertTrue(UrlConfig.getBaseUrl().endsWith("/dev/"));
        // Setting env 2 and then calling init must bring back the saved choice. Env returns to 1,
        // the value stored under URL_TYPE_KEY.
        UrlConfig.setEnv(2);
        UrlConfig.init();
        assertEquals(1, UrlConfig.getEnv());
        assertEquals(1, MmkvStore.get().getInt("URL_TYPE_KEY", 0));
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndThenLogsIn() {
        ForgetPassWordActivity forget = AppTestSupport.launch(ForgetPassWordActivity.class, new Intent()).get();
        type(forget, R.id.forget_phone, "13800000002");
        click(forget, R.id.forget_get_code);
        AppTestSupport.waitFor(() -> server.smsOutbox.containsKey("13800000002"));
        type(forget, R.id.forget_verification_code, server.smsOutbox.get("13800000002"));
        // Submitting the SMS code leads to the update screen, and there two different passwords
        // must give the mismatch toast.
        click(forget, R.id.forget_submit);
        UpdatePassWordActivity update = next(UpdatePassWordActivity.class);
        type(update, R.id.update_pass_1, "newpass1");
        type(update, R.id.update_pass_2, "newpass2");
        click(update, R.id.update_pass_submit);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.update_pass_2, "newpass1");
        click(update, R.id.update_pass_submit);
        next(MainActivity.class);
        // The teacher record on the server, found by phone, must now hold the new password.
        assertEquals("newpass1", server.find("teachers", "phone", "13800000002").get("password").getAsString());
    }

    @Test
    public void aRequiredPasswordChangeComesBeforeMain() {
        LoginActivity login = openLogin();
        type(login, R.id.loginPhone, "13800000003");
        // Logging in with this account's initial password must lead to the set-password screen
        // before main.
        type(login, R.id.loginPwd, "init01");
        click(login, R.id.login_btn_sm);
        SetPassWordActivity set = next(SetPassWordActivity.class);
        type(set, R.id.set_pass_1, "better1");
        type(set, R.id.set_pass_2, "better1");
        click(set, R.id.set_pass_submit);
        next(MainActivity.class);
        assertEquals("赵老师", UserInfoHolder.getUserInfo().getTeacherName());
    }

    @Test
    public void firstWechatLoginBindsAnAccount() {
        LoginActivity login = openLogin();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The response is handed straight to onResp with errCode 0 and the login state. Auth code
        // auth-code-1 has no bound account yet, so the bind screen follows.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code-1";
        resp.state = WxLoginHelper.LOGIN_STATE;
        entry.onResp(resp);
        WxBindPhoneActivity bind = next(WxBindPhoneActivity.class);
        // A ten-digit phone keeps the bind button disabled, and the eleven-digit one enables it.
        type(bind, R.id.bindPhone, "1380000000");
        type(bind, R.id.bindPwd, "abc123");
        assertFalse("an invalid phone can't bind", bind.findViewById(R.id.bindLogin).isEnabled());
        type(bind, R.id.bindPhone, "13800000001");
        assertTrue(bind.findViewById(R.id.bindLogin).isEnabled());
        click(bind, R.id.bindLogin);
        next(MainActivity.class);
        // The stored open id is the auth code with a wx- prefix. It is saved on T1001, the account
        // that phone belongs to.
        assertEquals("wx-auth-code-1", server.find("teachers", "teacherId", "T1001").get("wxOpenId").getAsString());
    }
}
