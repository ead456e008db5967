package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnevel.libary.jetpack.base.AppAccessKt;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.subject.popup.WorkDownloadPopWindow;
import com.alnevel.library.report.ui.activity.ReportSettingActivity;
import com.alnevel.library.report.util.popup.FiftyDownloadDialog;
import com.dratalio.xbkc.activity.MainActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.intellect.home.ReportTeacherWebFragment;
import xbkc.stub.StandInServer;

/** Reports: the report page and its downloads, report screens, the setting. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Handle on the running server, used to read and change its named record lists such as
     * surveys, scores and reportSettings.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        app = RuntimeEnvironment.getApplication();
        // Clears the surveys list, so every test starts with no surveys whatever the server
        // loaded.
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Launches MainActivity with an empty intent and returns the first ReportTeacherWebFragment
     * among its fragments; if there is none, the AssertionError fails the calling test.
     */
    private ReportTeacherWebFragment reportPage() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportTeacherWebFragment) {
                return (ReportTeacherWebFragment) f;
            }
        }
        throw new AssertionError("no report page");
    }

    @Test
    public void reportPageLoadsWithTheTokenAndADownloadCompletes() throws Exception {
        // The system starts FileDownloader's service when the app asks; here the test starts it.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // Storage is marked as mounted before the page opens, so the download has mounted storage
        // to write to.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ReportTeacherWebFragment page = reportPage();
        WebView web = page.requireView().findViewById(R.id.report_teacher_web);
        // The expected URL carries the stored NEW_TOKEN value with its "Bearer " prefix removed,
        // and the page must have loaded exactly this URL.
        String token = rk.SpUtils.getString("NEW_TOKEN").replace("Bearer ", "");
        assertEquals("http://127.0.0.1:18765/report/teacher?token=" + token, shadowOf(web).getLastLoadedUrl());

        String url = "http://127.0.0.1:18765/files/report/T1001.csv";
        // Calls the page's download listener the way the WebView would for a CSV link, passing an
        // empty user agent and content disposition and a length of zero.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "text/csv", 0);
        // The file is expected in the download_teacher_report cache folder, named after the last
        // segment of the URL.
        File file = new File(rk.DownloadCacheUtils.cachePath(app, "download_teacher_report"), "T1001.csv");
        // The downloader batches its callbacks on the main thread a few milliseconds apart.
        AppTestSupport.waitFor(() -> {
            // Each poll runs the main looper for 20 ms so queued callbacks fire, and the wait ends
            // once a toast shows the file path with the slash before T1001 doubled.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            return ShadowToast.showedToast(file.getPath().replace("/T1001", "//T1001"));
        });
        // The saved CSV must contain a row with the exam name, the class name and 3 as the next
        // field.
        String csv = Files.readString(file.toPath());
        assertTrue(csv, csv.contains("七年级上期中数学,七年级1班,3,"));
        // Once the download is done, the most recent dialog must no longer be showing.
        assertFalse(AppTestSupport.latestDialog().isShowing());
    }

    @Test
    public void aReloadAfterAnErrorShowsThePageAgain() {
        ReportTeacherWebFragment page = reportPage();
        WebView web = page.requireView().findViewById(R.id.report_teacher_web);
        // A main-frame GET request for the last loaded URL, so the error is reported against the
        // page itself and not against a sub-resource.
        WebResourceRequest mainFrame = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(web).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // An error followed by a finished load must set homeworkPageLiveData to true; after
        // onStatusRetry and another finished load it must read false, so the retry clears the
        // flag.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame, error);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:18765/report/teacher");
        assertEquals(true, AppAccessKt.getEventViewModel().homeworkPageLiveData().getValue());

        page.onStatusRetry();
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:18765/report/teacher");
        assertEquals(false, AppAccessKt.getEventViewModel().homeworkPageLiveData().getValue());
    }

    @Test
    public void downloadPopupsCancelAndReportTheirClose() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        // Single-element arrays let the lambdas set flags that the test reads later, because
        // captured locals must be effectively final.
        boolean[] cancelled = {false};
        // The callback returns kotlin.Unit because the popup takes a Kotlin function.
        WorkDownloadPopWindow popup = new WorkDownloadPopWindow(main, () -> {
            cancelled[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        popup.show();
        // With progress at 30 of 60, the click on btn_download_progress must call the cancel
        // callback and close the popup.
        popup.updateProgress(30, 60);
        popup.findViewById(R.id.btn_download_progress).performClick();
        assertTrue("cancel pauses the download", cancelled[0]);
        assertFalse(popup.isShow());

        FiftyDownloadDialog dialog = new FiftyDownloadDialog(main);
        boolean[] closed = {false};
        dialog.setDismissListener(() -> closed[0] = true);
        dialog.show();
        dialog.updateProgress(30, 60);
        dialog.findViewById(R.id.btn_download_progress).performClick();
        // The dismiss listener may run later than the click, so the test waits for it instead of
        // asserting at once.
        AppTestSupport.waitFor(() -> closed[0]);
    }

    @Test
    public void reportSettingReadsAndSavesTheRates() {
        ReportSettingActivity screen = AppTestSupport.launch(ReportSettingActivity.class, new Intent()).get();
        // Views are found by position: the child at index 2 of the root layout is the
        // excellent-rate field, and the last child is the save button.
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        EditText excellent = (EditText) root.getChildAt(2);
        // Waits until the field shows 85, the value loaded from the server, before editing it.
        AppTestSupport.waitFor(() -> "85".equals(excellent.getText().toString()));
        excellent.setText("90");
        root.getChildAt(root.getChildCount() - 1).performClick();
        // Saving 90 must update the server's reportSettings record for school S1.
        AppTestSupport.waitFor(() -> server.find("reportSettings", "schoolId", "S1").get("excellentRate").getAsInt() == 90);

        // 150 is out of range, so saving it must show the range toast while the server keeps 90.
        excellent.setText("150");
        root.getChildAt(root.getChildCount() - 1).performClick();
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("比例应在0到100之间"));
        assertEquals(90, server.find("reportSettings", "schoolId", "S1").get("excellentRate").getAsInt());
    }

    /**
     * Collects the text of each row in the list at child 0 of the root's second child; every
     * screen passed in must have this layout with TextView rows, or the casts fail.
     */
    private static java.util.List<String> rows(android.app.Activity screen) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) root.getChildAt(1)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void reportScreensComputeFromTheScores() {
        com.alnevel.library.report.ui.activity.SingleReportActivity single =
                AppTestSupport.launch(com.alnevel.library.report.ui.activity.SingleReportActivity.class, new Intent()).get();
        // The class report is loaded once the list shows six rows.
        AppTestSupport.waitFor(() -> rows(single).size() == 6);
        // 七年级1班 sat E1 and E2 (the teacher's own exams, type 1); E3 is a unified exam.
        double sum = 0;
        // Adds up every topic score of exam E1 for class C701; the expected average is sum / 3,
        // rounded to one decimal, so a sum of 200 gives 666.67 rounded to 667 and then 66.7.
        for (com.google.gson.JsonElement e : server.list("scores")) {
            com.google.gson.JsonObject score = e.getAsJsonObject();
            if (score.get("examId").getAsString().equals("E1") && score.get("clazzId").getAsString().equals("C701")) {
                for (com.google.gson.JsonElement t : score.getAsJsonArray("topics")) {
                    sum += t.getAsDouble();
                }
            }
        }
        assertEquals("七年级1班", rows(single).get(0));
        assertTrue(rows(single).get(1), rows(single).get(1).startsWith("七年级上期中数学  3人  平均分 " + Math.round(sum / 3 * 10) / 10.0));

        // Clicking the second row must grow the list to ten rows, and each of the last three ends
        // in a score rate.
        android.view.ViewGroup list = (android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
                ((android.view.ViewGroup) single.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        list.getChildAt(1).performClick();
        AppTestSupport.waitFor(() -> rows(single).size() == 10);
        java.util.List<Double> rates = new java.util.ArrayList<>();
        for (String row : rows(single).subList(7, 10)) {
            // The regex keeps only the number between 得分率 and %, and the rates must already be in
            // ascending order.
            rates.add(Double.parseDouble(row.replaceAll(".*得分率 ([0-9.]+)%", "$1")));
        }
        java.util.List<Double> sorted = new java.util.ArrayList<>(rates);
        java.util.Collections.sort(sorted);
        assertEquals("lowest score rate first", sorted, rates);

        // start only sends an intent, so the test takes it from the application's started
        // activities and launches the screen with it, expecting four rows whose second names the
        // unified exam.
        com.alnevel.library.report.ui.activity.TeacherReportActivity.start(1, true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        android.app.Activity teacher = AppTestSupport.launch(com.alnevel.library.report.ui.activity.TeacherReportActivity.class, opened).get();
        AppTestSupport.waitFor(() -> rows(teacher).size() == 4);
        assertTrue(rows(teacher).get(1).startsWith("区统考数学"));
    }

    /**
     * Resolves a router path carrying a paperId extra to its destination activity class, then
     * launches that class directly with the card's extras.
     */
    private static android.app.Activity route(String path, String paperId) {
        com.alibaba.android.arouter.facade.Postcard card = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path)
                .withString("paperId", paperId);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(card);
        return AppTestSupport.launch((Class<? extends android.app.Activity>) card.getDestination(), new Intent().putExtras(card.getExtras())).get();
    }

    @Test
    public void mathAnalysisAndClassDifficultyComputeFromThePapersScores() {
        // P1 was sat as exam E1 by the teacher's two classes, three students each.
        double first = 0;
        // Adds the first-topic score of each E1 record; difficulty is that sum over six students
        // divided by the full mark of 40, rounded to two decimals, so a sum of 180 gives 180 / 6 /
        // 40 = 0.75.
        for (com.google.gson.JsonElement e : server.list("scores")) {
            if (e.getAsJsonObject().get("examId").getAsString().equals("E1")) {
                first += e.getAsJsonObject().getAsJsonArray("topics").get(0).getAsDouble();
            }
        }
        // The clazz_analysis path must resolve to HomeClazzMathDifficultyActivity.
        android.app.Activity difficulty = route("/math/clazz_analysis", "P1");
        assertEquals(com.alnevel.library.home.ui.activity.HomeClazzMathDifficultyActivity.class, difficulty.getClass());
        AppTestSupport.waitFor(() -> rows(difficulty).size() == 4);
        assertEquals("第1题  满分 40.0  难度 " + Math.round(first / 6 / 40 * 100) / 100.0, rows(difficulty).get(1));

        android.app.Activity analysis = route("/math/analysis", "P1");
        AppTestSupport.waitFor(() -> rows(analysis).size() == 4);
        // The analysis must report two uses, two classes and six students, and its fourth row
        // gives the school with the same counts.
        assertTrue(rows(analysis).get(1), rows(analysis).get(1).startsWith("使用 2次  2个班  6人  得分率 "));
        assertEquals("第一实验中学  2个班  6人", rows(analysis).get(3));

        // An unknown paper id must end in the toast for a missing paper rather than in rows.
        route("/math/analysis", "P404");
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("试卷不存在"));

        // T1003 teaches only 七年级1班: the difficulty counts that class alone.
        double own = 0;
        for (com.google.gson.JsonElement e : server.list("scores")) {
            com.google.gson.JsonObject score = e.getAsJsonObject();
            if (score.get("examId").getAsString().equals("E1") && score.get("clazzId").getAsString().equals("C701")) {
                own += score.getAsJsonArray("topics").get(0).getAsDouble();
            }
        }
        // Screens opened after this run as T1003, so the expected difficulty divides by the three
        // students of the one class.
        AppTestSupport.storeLogin("T1003");
        android.app.Activity theirs = route("/math/clazz_analysis", "P1");
        AppTestSupport.waitFor(() -> rows(theirs).size() == 4);
        assertEquals("第1题  满分 40.0  难度 " + Math.round(own / 3 / 40 * 100) / 100.0, rows(theirs).get(1));
    }
}
