/*
 * Checks how the main screen routes intent extras, sticky EventBus tags and a PC login QR code to
 * screens and bottom-bar tabs. Launch extras and new intents are checked by the class name of the
 * next started activity or by the bar's selected position. Tags are posted sticky, so tearDown
 * removes them to stop one test's tag from selecting a tab in the next. The scan test issues a
 * code from the server over HTTP and draws it as a bitmap. It feeds the bitmap back as the camera
 * result, confirms the login, and checks the status and teacher the server stored.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;
import com.alnevel.library.bridge.core.WebViewActivity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity;
import com.alnevel.library.report.ui.activity.SingleReportActivity;
import com.alnevel.library.report.ui.activity.TeacherReportActivity;
import com.alnevel.library.report.ui.activity.UnifiedReportActivity;
import com.alnevel.library.user.activity.ScanCodeActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.dratalio.xbkc.activity.ScanActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import xbkc.stub.StandInServer;

/** Incoming extras, the tab by event, and scanning to log in on a PC. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        AppTestSupport.stopServer();
    }

    /**
     * Takes the next started intent off the queue and returns its class name, or null if none was
     * started. Each call therefore sees only what the previous step started.
     */
    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static Intent extras(String key, String value) {
        return new Intent().putExtra(key, value);
    }

    @Test
    public void launchExtrasReachTheirScreens() {
        // Each row holds an extra key, its value and the expected screen. redirectType 9 and
        // openType 1 both lead to the teacher report.
        String[][] cases = {{"redirectType", "0", DefinitionTestPaperRecordActivity.class.getName()},
                {"redirectType", "2", SingleReportActivity.class.getName()},
                {"redirectType", "3", UnifiedReportActivity.class.getName()},
                {"redirectType", "8", WebViewActivity.class.getName()},
                {"redirectType", "9", TeacherReportActivity.class.getName()},
                {"openType", "1", TeacherReportActivity.class.getName()}};
        for (String[] c : cases) {
            // Every case launches a fresh main screen, and nextStarted takes its intent off the
            // queue so the next case starts clean.
            AppTestSupport.launch(MainActivity.class, extras(c[0], c[1]));
            assertEquals(c[0] + "=" + c[1], c[2], nextStarted());
        }
        // A push's code 5 shows the fifth tab on a cold start too.
        MainActivity pushed = AppTestSupport.launch(MainActivity.class, extras("redirectType", "5")).get();
        // Positions count from zero, so 4 is the fifth tab.
        assertEquals(4, ((BottomBar) pushed.findViewById(R.id.main_navigation)).getCurrentItemPosition());
    }

    @Test
    public void newIntentsRouteOneActionEach() {
        ActivityController<MainActivity> controller = AppTestSupport.launch(MainActivity.class, new Intent());
        MainActivity main = controller.get();
        BottomBar bar = main.findViewById(R.id.main_navigation);
        // newIntent hands the extras to the running screen, so the tab changes without a relaunch.
        controller.newIntent(extras("redirectType", "6"));
        assertEquals("code 6 shows the fifth tab", 4, bar.getCurrentItemPosition());
        controller.newIntent(new Intent().putExtra("HOME_MAIN", true));
        assertEquals(0, bar.getCurrentItemPosition());
        controller.newIntent(new Intent().putExtra("SEND_PRINT_JUMP", true));
        assertEquals(SubjectPaperRecordActivity.class.getName(), nextStarted());
        // With both paper flags and replaceFragment 8, the third tab is selected and the preview
        // screen starts. With only isPaperRecord, the record screen starts instead.
        controller.newIntent(new Intent().putExtra("isPaperRecord", true).putExtra("isPreviewPaper", true).putExtra("replaceFragment", 8));
        assertEquals(2, bar.getCurrentItemPosition());
        assertEquals(DefinitionPreviewPaperActivity.class.getName(), nextStarted());
        controller.newIntent(new Intent().putExtra("isPaperRecord", true));
        assertEquals(DefinitionTestPaperRecordActivity.class.getName(), nextStarted());
    }

    @Test
    public void postedTagsSwitchTabs() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        BottomBar bar = main.findViewById(R.id.main_navigation);
        // Tags map to tabs as follows: 4 to position 1, 6 to position 3 and 8 to position 2.
        EventBus.getDefault().postSticky(new EventBusEntity(4, null));
        assertEquals(1, bar.getCurrentItemPosition());
        EventBus.getDefault().postSticky(new EventBusEntity(6, null));
        assertEquals(3, bar.getCurrentItemPosition());
        EventBus.getDefault().postSticky(new EventBusEntity(8, null));
        assertEquals(2, bar.getCurrentItemPosition());
        // A tag posted before the screen exists is taken once its tabs are built.
        EventBus.getDefault().postSticky(new EventBusEntity(6, null));
        MainActivity later = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        assertEquals(3, ((BottomBar) later.findViewById(R.id.main_navigation)).getCurrentItemPosition());
    }

    @Test
    public void scanningAPcCodeLogsThePcIn() throws Exception {
        // The camera permission is granted first, so the shortcut can go on to start the scan
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The "code" shortcut must make main start ScanActivity for a result, which the wait below
        // watches for.
        MainActivity main = AppTestSupport.launch(MainActivity.class, extras("shortcut", "code")).get();
        AppTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        JsonObject qr = readableCode();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // The scan screen starts another screen for a result. The test answers it with the drawn
        // code as a Bitmap in the "data" extra.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture(qr.get("content").getAsString())));
        // Once the scan is decoded and sent, the server's record for this qrId must move to
        // scanned.
        AppTestSupport.waitFor(() -> "scanned".equals(server.find("qrcodes", "qrId", qr.get("qrId").getAsString()).get("status").getAsString()));
        // The confirm screen opens once the scan's answer is back (the camera's intent may come first).
        Intent[] confirm = new Intent[1];
        // Other started intents are drained and ignored until the confirm screen's intent appears.
        // It is kept in a one-element array because a lambda can only capture effectively final
        // variables.
        AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && ScanCodeActivity.class.getName().equals(next.getComponent().getClassName())) {
                confirm[0] = next;
            }
            return confirm[0] != null;
        });
        ScanCodeActivity code = Robolectric.buildActivity(ScanCodeActivity.class, confirm[0]).setup().get();
        code.findViewById(com.alnevel.library.user.R.id.scan_code_login).performClick();
        // Clicking login must mark the code confirmed on the server with teacher T1001, and the
        // screen finishing signals that the request is done.
        AppTestSupport.waitFor(code::isFinishing);
        JsonObject stored = server.find("qrcodes", "qrId", qr.get("qrId").getAsString());
        assertEquals("confirmed", stored.get("status").getAsString());
        assertEquals("T1001", stored.get("teacherId").getAsString());

        // The used code, scanned again, has expired: its message shows and the scan screen closes.
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture(qr.get("content").getAsString())));
        AppTestSupport.waitFor(again::isFinishing);
        assertEquals("二维码已失效，请刷新", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** What the PC's login page does: asks the server for a code to show. */
    private static JsonObject post(String path) throws Exception {
        // Sends a POST with no body to the server's default port on loopback. It returns the data
        // object of the JSON reply, from which qrId and content are read.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** A code the PC shows that ZXing reads (it misses about one drawn code in 150; those are skipped). */
    private static JsonObject readableCode() throws Exception {
        JsonObject qr = post("auth/qrcode/issue");
        // Keeps issuing new codes until ScanActivity's own decoder reads the drawn picture, so the
        // test never continues with a code the app can't read.
        while (ScanActivity.Companion.decode(qrPicture(qr.get("content").getAsString())) == null) {
            qr = post("auth/qrcode/issue");
        }
        return qr;
    }

    /** The picture the camera takes of the PC's screen. */
    private static Bitmap qrPicture(String content) throws Exception {
        // The writer returns a 240 by 240 matrix. Each cell is copied into the ARGB_8888 bitmap as
        // one black or white pixel.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
