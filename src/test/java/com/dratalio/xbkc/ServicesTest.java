/*
 * Robolectric tests for app-wide services: the forced upgrade offer and its APK download, push
 * token binding and notification-tap routing through PushAgent, the notification-permission
 * prompt, and batching of analytics points through EventTracker and PointManager. setUp starts the
 * server, logs in T1001, stores hasNotify as true so the permission prompt stays hidden, and
 * empties the surveys before any activity launches. The prompt test switches hasNotify off again
 * to bring the prompt up.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alnevel.library.report.ui.activity.SingleReportActivity;
import com.alnevel.library.bridge.entity.BuryingPointEntity;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.bridge.EventTracker;
import app.bridge.PointManager;
import db.MmkvStore;
import xbkc.stub.StandInServer;

/** Upgrade, push and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        app = RuntimeEnvironment.getApplication();
        // Only withNotificationsOffThePromptOpensTheSettingsOnce resets this to false, so every
        // other test runs without the permission prompt.
        MmkvStore.get().put("hasNotify", true);
        while (server.list("surveys").size() > 0) {
            server.list("surveys").remove(0); // no questionnaire popup over the dialogs these tests read
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void aForcedNewerVersionCantBeDismissedAndIsDownloaded() throws Exception {
        // The version is added before MainActivity starts, so the check at launch finds versionNum
        // 2 with forceUpdate 1.
        JsonObject v2 = new JsonObject();
        v2.addProperty("softwareId", "19");
        v2.addProperty("versionNum", 2);
        v2.addProperty("versionName", "1.1.0");
        v2.addProperty("content", "修复问题");
        v2.addProperty("downloadUrl", "apk/xbkc-1.1.0.apk");
        v2.addProperty("forceUpdate", 1);
        server.list("versions").add(v2);
        ActivityController<MainActivity> controller = AppTestSupport.launch(MainActivity.class, new Intent());
        MainActivity main = controller.get();
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() instanceof AlertDialog && AppTestSupport.latestDialog().isShowing());
        AlertDialog offer = (AlertDialog) AppTestSupport.latestDialog();
        // For a forced update the negative button is hidden and back does nothing, leaving the
        // install as the only choice.
        assertEquals(View.GONE, offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        offer.onBackPressed();
        assertTrue("Back leaves a forced upgrade's offer", offer.isShowing());
        // Each resume checks again; while the offer shows, none is added.
        controller.pause().resume().pause().resume();
        // Idles the main looper every 20 ms for 3 s of real time, so results from background
        // threads posted after each resume get handled before dialogs are counted.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        // The positive button downloads the APK and then starts an ACTION_VIEW install intent.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> {
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The app writes to the external cache dir, falling back to the internal cache dir when
        // that is null; the file must be 64 KiB.
        File apk = new File(main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir(), "zxhx_teacher.apk");
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void theDeviceTokenIsBoundToTheTeacherAndATapRoutes() throws Exception {
        AppTestSupport.launch(MainActivity.class, new Intent());
        // Calls the registration callback directly with a device token; the app sends it to the
        // server along with the logged-in teacher id.
        PushAgent.getInstance(app).getRegisterCallback().onSuccess("device-token-1");
        AppTestSupport.waitFor(() -> server.list("pushTokens").size() == 1);
        JsonObject token = server.list("pushTokens").get(0).getAsJsonObject();
        assertEquals("device-token-1", token.get("deviceToken").getAsString());
        assertEquals("T1001", token.get("teacherId").getAsString());

        JSONObject body = new JSONObject().put("after_open", "go_activity").put("activity", MainActivity.class.getName())
                .put("title", "成绩报告").put("text", "单科报告已生成");
        // The body names MainActivity, yet SingleReportActivity is the one started, so the extra's
        // redirectType of "2" decides the target.
        UMessage message = new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", body).put("extra", new JSONObject().put("redirectType", "2")));
        // Marks the message as a click rather than a dismiss.
        message.clickOrDismiss = true;
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(SingleReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNotificationsOffThePromptOpensTheSettingsOnce() {
        // Both the stored flag and the system setting must be off for the prompt to show.
        MmkvStore.get().put("hasNotify", false);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppTestSupport.launch(MainActivity.class, new Intent());
        AlertDialog prompt = (AlertDialog) AppTestSupport.latestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The flag is set to true after the settings are opened, so the prompt does not come back.
        assertTrue(MmkvStore.get().getBoolean("hasNotify", false));
    }

    @Test
    public void pointsAreSentAtAHundredAndKeptWhenTheServerFails() {
        // Points other screens recorded earlier in this process count toward the hundred.
        int earlier = PointManager.Companion.getCachedPoints().size();
        // Tops the cache up to exactly 100, for example tracking 70 when 30 are already cached;
        // the hundredth point sends the whole batch.
        for (int i = earlier; i < 100; i++) {
            EventTracker.track("event_" + i, null);
        }
        AppTestSupport.waitFor(() -> server.list("points").size() == 100);
        assertEquals(0, PointManager.Companion.getCachedPoints().size());

        // With the batch endpoint failing, the next hundred points stay cached in the order they
        // were tracked.
        server.failing.add("cms/api/bury-point/batch-add");
        for (int i = 0; i < 100; i++) {
            EventTracker.track("offline_" + i, null);
        }
        AppTestSupport.waitFor(() -> PointManager.Companion.getCachedPoints().size() == 100);
        BuryingPointEntity first = PointManager.Companion.getCachedPoints().get(0);
        assertEquals("offline_0", first.getEventId());
    }
}
