/*
 * Exercises the screens that show one paper's detail under Robolectric. Math papers open from the
 * class evaluation list or the home feed; subject papers open from the home feed or by paper id.
 * Tests add topics to the basket and watch the badge, collect and uncollect papers, download PDF
 * and Word files, build parallel papers, adapt papers into previews and retry a failed load. Each
 * test gets a freshly started server and a stored login. Assertions check both the screens and the
 * server rows those screens change. Where a screen only records the intent it starts, the test
 * launches that intent itself, usually after draining older intents.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.selection.clazz.activity.SelectionSubjectTopicsDetailsActivity;
import com.alnevel.library.paper.selection.clazz.activity.SelectionTopicsDetailsActivity;
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectPreviewPaperActivity;
import com.alnevel.library.report.ui.activity.ClassReportActivity;
import com.dratalio.xbkc.activity.MainActivity;
import app.intellect.home.RecordMePaperFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import xbkc.stub.StandInServer;

/** A paper's detail (math, subject): opened from the class evaluation list or the home feed. */
@RunWith(RobolectricTestRunner.class)
public class PaperDetailTest {
    /**
     * Assigned in setUp. Tests use it to read the basket, collect and download rows the screens
     * change, and to mark request paths as failing.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        server.list("surveys").asList().clear();
        // Set up before any screen is launched, because taps on the home feed open their screens
        // by route.
        AppTestSupport.pointARouterAtThisApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Unlike a lenient lookup, this cast throws if the view is missing, so callers use it only on
     * screens whose layout is already in place.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The main screen on the home feed, with its basket badge loaded. */
    private static ActivityController<MainActivity> home(String badge) {
        // The controller is returned, not the activity, so tests can pause, stop and later restart
        // the main screen and check that its badge refreshes on return.
        ActivityController<MainActivity> main = AppTestSupport.launch(MainActivity.class, new Intent());
        AppTestSupport.waitFor(() -> badge.equals(text(main.get(), R.id.mainHomeBasketText)));
        return main;
    }

    /** Taps the home feed's first recommended paper: the detail its route opens. */
    private static Intent openFirstPaper(MainActivity main) {
        RecyclerView feed = AppTestSupport.laidOut(main.findViewById(R.id.mainHomeRecyclerView));
        // The feed holds the paper list as a nested recycler view. Both it and its rows appear
        // only after loading, so each pass lays them out again before looking.
        AppTestSupport.waitFor(() -> {
            RecyclerView papers = AppTestSupport.laidOut(feed).findViewById(R.id.mainHomePaperRecyclerView);
            return papers != null && AppTestSupport.laidOut(papers).getChildCount() > 0;
        });
        RecyclerView papers = AppTestSupport.laidOut(feed.findViewById(R.id.mainHomePaperRecyclerView));
        // A pilot school's feed has opened its grade paper list by now.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        papers.getChildAt(0).performClick();
        return AppTestSupport.nextStarted();
    }

    /**
     * The row count includes the header and one section line per type, not just topics. M1 has a
     * header, three type lines and three topics, giving 7. P1's four topics give 1 + 3 + 4 = 8.
     */
    private static SelectionTopicsDetailsActivity mathDetail(Intent intent, int rows) {
        SelectionTopicsDetailsActivity screen = AppTestSupport.launch(SelectionTopicsDetailsActivity.class, intent).get();
        AppTestSupport.waitFor(() -> screen.getPageProvider().getData().size() == rows);
        return screen;
    }

    @Test
    public void mathDetailOpensFromTheClassListWithItsTopics() {
        ClassReportActivity list = AppTestSupport.launch(ClassReportActivity.class, new Intent()).get();
        RecyclerView rows = list.findViewById(com.alnevel.library.report.R.id.reportSingleRecycler);
        // The class list must hold all ten reports before its first row is tapped.
        AppTestSupport.waitFor(() -> ((com.alnevel.library.report.ui.activity.ClassReportAdapter) rows.getAdapter()).getItems().size() == 10);
        AppTestSupport.laidOut(rows).getChildAt(0).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(SelectionTopicsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row passes its paper's id to the detail as the paperId extra.
        assertEquals("M1", opened.getStringExtra("paperId"));

        // M1: the header, then a line and the topics of each type (choice, completion, answer).
        SelectionTopicsDetailsActivity screen = mathDetail(opened, 7);
        RecyclerView topics = AppTestSupport.laidOut(screen.findViewById(R.id.rvSelectionPaperDetail));
        assertEquals("有理数同步练习1", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_selection_paper_header_title)).getText().toString());
        assertEquals("一、选择题（1小题，共5分）", ((TextView) topics.getChildAt(1)).getText().toString());
        // With one topic per type, the rows run: header, choice line, choice topic, completion
        // line, completion topic, answer line. That puts the answer line at child 5.
        assertEquals("三、解答题（1小题，共10分）", ((TextView) topics.getChildAt(5)).getText().toString());
        assertEquals("the download button stays", View.VISIBLE, screen.getToolbar().getRightTv().getVisibility());
    }

    @Test
    public void aTopicAddedInTheDetailRaisesTheHomeBadgeOnReturn() {
        ActivityController<MainActivity> main = home("3");
        Intent opened = openFirstPaper(main.get());
        assertEquals(SelectionTopicsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Pausing and stopping the main screen mirrors leaving it for the detail, so that the
        // later restart exercises its return path.
        main.pause().stop();
        SelectionTopicsDetailsActivity screen = mathDetail(opened, 8);
        AppTestSupport.waitFor(() -> "3".equals(text(screen, R.id.tvSelectBasketText)));

        RecyclerView topics = AppTestSupport.laidOut(screen.findViewById(R.id.rvSelectionPaperDetail));
        // Child 2 is the first topic row, after the header at 0 and the first type line at 1.
        View add = topics.getChildAt(2).findViewById(R.id.item_tv_select_topic_organize_paper);
        assertFalse(add.isSelected());
        add.performClick();
        AppTestSupport.waitFor(() -> "4".equals(text(screen, R.id.tvSelectBasketText)) && add.isSelected());
        assertNotNull(server.find("basketTopics", "topicId", "T101"));

        // Bringing the main screen back must refresh its badge from the server, because the topic
        // was added on another screen.
        main.restart().start().resume();
        AppTestSupport.waitFor(() -> "4".equals(text(main.get(), R.id.mainHomeBasketText)));

        // Taken out again, the topic leaves the server's basket too.
        add.performClick();
        // A second tap on the same button removes the topic. The badge drops back to 3 and the
        // button is deselected.
        AppTestSupport.waitFor(() -> "3".equals(text(screen, R.id.tvSelectBasketText)) && !add.isSelected());
        assertEquals(null, server.find("basketTopics", "topicId", "T101"));
    }

    @Test
    public void aCollectedPaperStaysCollected() {
        Intent intent = new Intent().putExtra("paperId", "P1");
        SelectionTopicsDetailsActivity screen = mathDetail(intent, 8);
        TextView collect = screen.findViewById(R.id.tvSelectionExamPaperCollect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // The teacher's folders ("全部" left out); the one tapped holds the paper.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The folder dialog's content holds a container whose first child lists the folders. Its
        // child at index 2 is the second folder named by the teacher.
        ViewGroup folders = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TextView second = (TextView) ((ViewGroup) folders.getChildAt(0)).getChildAt(2);
        assertEquals("单元练习", second.getText().toString());
        second.performClick();
        AppTestSupport.waitFor(collect::isSelected);
        assertEquals("已收藏", collect.getText().toString());
        // The collect row on the server records the chosen folder's id, 12, for 单元练习.
        assertEquals(12, server.find("paperCollects", "paperId", "P1").get("folderId").getAsInt());

        // A second detail screen for the same paper loads its collected state from the server, so
        // its button starts selected.
        SelectionTopicsDetailsActivity again = mathDetail(intent, 8);
        TextView collectAgain = again.findViewById(R.id.tvSelectionExamPaperCollect);
        assertTrue(collectAgain.isSelected());
        collectAgain.performClick();
        AppTestSupport.waitFor(() -> !collectAgain.isSelected());
        // Tapping again removes the collect row, leaving the server's list empty.
        assertEquals(0, server.list("paperCollects").size());
    }

    private static void startDownloader() throws Exception {
        // FileProvider keeps the folders of the first application it served; this test's are others.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The system starts FileDownloader's service when the app asks; here the test starts it.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        // Marks external storage as mounted, so code that needs a download directory finds storage
        // available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    private static Button button(String label) {
        // Walks the dialog's content down two container levels to the column that holds its
        // buttons, then picks the first Button whose text equals the label. It throws
        // AssertionError otherwise, so a missing choice fails the test with its name.
        ViewGroup column = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        column = (ViewGroup) ((ViewGroup) column).getChildAt(0);
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i) instanceof Button && ((Button) column.getChildAt(i)).getText().toString().equals(label)) {
                return (Button) column.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static File written(File dir, String suffix) {
        // A one-element array lets the lambda record the file it finds, since a captured local
        // variable must be effectively final.
        File[] found = {null};
        AppTestSupport.waitFor(() -> {
            // Each pass runs the main looper for 20 milliseconds, so download callbacks posted to
            // the main thread can run between checks.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
                files.filter(p -> p.toString().endsWith(suffix)).findFirst().ifPresent(p -> found[0] = p.toFile());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // The file's presence alone is not enough: the wait also requires the toast 下载完成, so
            // the file is read only after the download has reported completion.
            return found[0] != null && ShadowToast.showedToast("下载完成");
        });
        return found[0];
    }

    @Test
    public void aMathDownloadWritesThePapersPdf() throws Exception {
        startDownloader();
        SelectionTopicsDetailsActivity screen = mathDetail(new Intent().putExtra("paperId", "P1"), 8);
        screen.getToolbar().getRightTv().performClick();
        button("下载PDF").performClick();
        File pdf = written(rk.DownloadCacheUtils.getDownloadDir(screen, "paper_download_paper"), ".pdf");
        // ISO-8859-1 maps each byte to exactly one char, so the byte content can be searched as
        // text without decoding errors.
        String content = new String(Files.readAllBytes(pdf.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF-1.4") && content.trim().endsWith("%%EOF"));
        // The paper's name, in the font's two-byte codes.
        assertTrue(content.contains(String.format("%04X%04X", (int) '七', (int) '年')));
        // The server's download counter for P1 reads 2 after this download.
        assertEquals(2, server.find("paperDetails", "paperId", "P1").get("downLoadNum").getAsInt());
        // Once finished, the download starts a viewer intent for the file with type
        // application/pdf. The test takes the next recorded intent to check it.
        Intent view = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void subjectDetailOpensFromTheHomeFeedAndFillsItsBasket() {
        // Teacher T1005 starts with an empty basket, so the home badge reads an empty string
        // rather than 0.
        AppTestSupport.storeLogin("T1005");
        ActivityController<MainActivity> main = home("");
        Intent opened = openFirstPaper(main.get());
        assertEquals(SelectionSubjectTopicsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        main.pause().stop();
        SelectionSubjectTopicsDetailsActivity screen = AppTestSupport.launch(SelectionSubjectTopicsDetailsActivity.class, opened).get();
        AppTestSupport.waitFor(() -> "高三数学一模".equals(text(screen, R.id.tvSelectionPaperHeaderTitle)));
        assertEquals("下载2次", text(screen, R.id.tvSelectionPaperHeaderDownloadCount));
        RecyclerView types = AppTestSupport.laidOut(screen.findViewById(R.id.rvSelectionPaperDetail));
        // The subject detail groups topics by type. Each type row carries a format line and a
        // nested recycler view of that type's topics.
        assertEquals("一、选择题 （1小题，5分）", ((TextView) types.getChildAt(0).findViewById(R.id.itemSubjectPreviewPaperFormatTv)).getText().toString());

        // The first type row's nested list is laid out on its own, because its rows are attached
        // only inside the outer row.
        RecyclerView topics = AppTestSupport.laidOut(types.getChildAt(0).findViewById(R.id.itemSubjectPreviewPaperRv));
        View add = topics.getChildAt(0).findViewById(R.id.itemSubjectPreviewAddTopic);
        add.performClick();
        AppTestSupport.waitFor(() -> "1".equals(text(screen, R.id.tvSelectBasketText)) && add.isSelected());
        main.restart().start().resume();
        AppTestSupport.waitFor(() -> "1".equals(text(main.get(), R.id.mainHomeBasketText)));
    }

    @Test
    public void aSubjectDownloadNamesItsPaperAndWritesTheWordFile() throws Exception {
        startDownloader();
        SelectionSubjectTopicsDetailsActivity screen = AppTestSupport.launch(SelectionSubjectTopicsDetailsActivity.class,
                new Intent().putExtra("paperId", "P21")).get();
        AppTestSupport.waitFor(() -> "高三数学一模".equals(text(screen, R.id.tvSelectionPaperHeaderTitle)));
        screen.findViewById(R.id.tvSelectionExamPaperDownload).performClick();
        button("下载Word").performClick();
        // The Word download is looked for under the cache path for the same key, rather than the
        // download directory used for the PDF.
        File docx = written(new File(rk.DownloadCacheUtils.cachePath(screen, "paper_download_paper")), ".docx");
        // A .docx file is a zip archive whose body is the entry word/document.xml, read here as
        // UTF-8. Finding the title and a topic's text there shows that the paper was written into
        // the document.
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(docx)) {
            String document = new String(zip.getInputStream(zip.getEntry("word/document.xml")).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(document, document.contains("高三数学一模") && document.contains("已知等差数列"));
        }
        // P21's download counter reads 3 after this download.
        assertEquals(3, server.find("paperDetails", "paperId", "P21").get("downLoadNum").getAsInt());
    }

    @Test
    public void aParallelPaperFillsTheBasketWithParallelTopics() {
        // The main screen is launched so that its feed runs, which can start its grade paper list
        // while the dialog is in use.
        home("3");
        SelectionTopicsDetailsActivity screen = mathDetail(new Intent().putExtra("paperId", "P1"), 8);
        screen.findViewById(R.id.btnSelectionExamTopic).performClick();
        // Every topic ticked but the last: that one stays as it is.
        ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        ((android.widget.CheckBox) column.getChildAt(6)).setChecked(false);
        // The last child of the dialog's column is the confirm control. Tapping it builds the
        // parallel paper and opens its preview.
        column.getChildAt(column.getChildCount() - 1).performClick();
        // The feed's grade paper list may have been recorded first, so one further intent is taken
        // if the first is not the preview.
        Intent preview = AppTestSupport.nextStarted();
        if (!DefinitionPreviewPaperActivity.class.getName().equals(preview.getComponent().getClassName())) {
            preview = AppTestSupport.nextStarted(); // the feed's own grade paper list opened late, before it
        }
        assertEquals(DefinitionPreviewPaperActivity.class.getName(), preview.getComponent().getClassName());
        // The preview's basket id joins the teacher id and the subject id, here T1001 and 2.
        assertEquals("T1001-2", preview.getStringExtra("basketId"));
        java.util.Set<String> basket = new java.util.TreeSet<>();
        for (JsonElement e : server.list("basketTopics")) {
            JsonObject row = e.getAsJsonObject();
            // Only rows of teacher T1001 in subject 2 are kept, so baskets of other teachers or
            // subjects do not count.
            if (row.get("teacherId").getAsString().equals("T1001") && row.get("subjectId").getAsInt() == 2) {
                basket.add(row.get("topicId").getAsString());
            }
        }
        // A TreeSet equals Set.of with the same members regardless of order. Three parallel topics
        // replace the ticked ones, and T104, left unticked, stays in the basket as it is.
        assertEquals(java.util.Set.of("T111", "T112", "T113", "T104"), basket);
    }

    @Test
    public void adaptingOpensThePreviewOfTheAdaptedPaper() {
        SelectionTopicsDetailsActivity math = mathDetail(new Intent().putExtra("paperId", "P1"), 8);
        math.findViewById(R.id.btnSelectionExamPaperEdit).performClick();
        Intent preview = AppTestSupport.nextStarted();
        assertEquals(DefinitionPreviewPaperActivity.class.getName(), preview.getComponent().getClassName());
        // Adapting the math paper opens its preview under the exam group id of the adapted record,
        // EG-P1-1.
        assertEquals("EG-P1-1", preview.getStringExtra("examGroupId"));
        // The adapted paper is the teacher's record of the paper's four topics.
        DefinitionPreviewPaperActivity adapted = AppTestSupport.launch(DefinitionPreviewPaperActivity.class, preview).get();
        AppTestSupport.waitFor(() -> ((RecyclerView) adapted.findViewById(R.id.definitionPreviewList)).getAdapter().getItemCount() == 4);

        // Switching the stored login makes the next screen load as teacher T1005, whose subject
        // paper P21 already counts one adaptation.
        AppTestSupport.storeLogin("T1005");
        SelectionSubjectTopicsDetailsActivity subject = AppTestSupport.launch(SelectionSubjectTopicsDetailsActivity.class,
                new Intent().putExtra("paperId", "P21")).get();
        AppTestSupport.waitFor(() -> "改编1次".equals(text(subject, R.id.tvSelectionPaperHeaderEditCount)));
        subject.findViewById(R.id.btnSelectionExamPaperEdit).performClick();
        Intent subjectPreview = AppTestSupport.nextStarted();
        assertEquals(SubjectPreviewPaperActivity.class.getName(), subjectPreview.getComponent().getClassName());
        // Adapting a subject paper opens a preview of the copy, identified by its own paper id
        // P21-A5.
        assertEquals("P21-A5", subjectPreview.getStringExtra("paperId"));
        Activity copy = AppTestSupport.launch(SubjectPreviewPaperActivity.class, subjectPreview).get();
        AppTestSupport.waitFor(() -> "高三数学一模".equals(text(copy, R.id.tvSelectionPaperHeaderTitle)));
        RecyclerView types = AppTestSupport.laidOut(copy.findViewById(R.id.rvSelectionPaperDetail));
        assertEquals("一、选择题 （1小题，5分）", ((TextView) types.getChildAt(0).findViewById(R.id.itemSubjectPreviewPaperFormatTv)).getText().toString());

        // The copy is the teacher's own: 查看试卷 lists it first in 我的试卷, and it opens with its topics.
        RecyclerView feed = AppTestSupport.launch(MainActivity.class, new Intent()).get().findViewById(R.id.mainHomeRecyclerView);
        AppTestSupport.waitFor(() -> AppTestSupport.laidOut(feed).findViewHolderForAdapterPosition(0) != null);
        // The view for feed position 0 is taken from the holder, which the wait has already shown
        // to exist.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homeTop3).performClick();
        Intent mine;
        // Intents recorded by the main screen and its feed are skipped until the records screen's
        // intent appears.
        while (!(mine = AppTestSupport.nextStarted()).getComponent().getClassName().equals(SubjectPaperRecordActivity.class.getName())) {
        }
        RecyclerView papers = AppTestSupport.launch(SubjectPaperRecordActivity.class, mine).get().findViewById(R.id.record_me_recycler);
        AppTestSupport.waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() > 0);
        // The copy heads the teacher's paper list, so adapter item 0 carries its paper id.
        assertEquals("P21-A5", ((RecordMePaperFragment.RecordMePaperAdapter) papers.getAdapter()).getData().get(0).getPaperId());
        AppTestSupport.laidOut(papers).getChildAt(0).performClick();
        // Tapping the listed copy opens the same preview screen, which is launched from the next
        // recorded intent.
        Activity listed = AppTestSupport.launch(SubjectPreviewPaperActivity.class, AppTestSupport.nextStarted()).get();
        AppTestSupport.waitFor(() -> "高三数学一模".equals(text(listed, R.id.tvSelectionPaperHeaderTitle)));
        RecyclerView listedTypes = AppTestSupport.laidOut(listed.findViewById(R.id.rvSelectionPaperDetail));
        assertEquals("一、选择题 （1小题，5分）", ((TextView) listedTypes.getChildAt(0).findViewById(R.id.itemSubjectPreviewPaperFormatTv)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetries() {
        // Requests to this path fail while it is listed, so the detail's first load returns an
        // error.
        server.failing.add("teacher/paper/personalized-assessment/review/P1");
        SelectionTopicsDetailsActivity screen = AppTestSupport.launch(SelectionTopicsDetailsActivity.class, new Intent().putExtra("paperId", "P1")).get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The status text sits at a fixed spot in the content layout: its first child's second
        // child, then that child's second child.
        TextView status = (TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(1);
        AppTestSupport.waitFor(() -> "加载失败，点击重试".equals(status.getText().toString()));
        // The failing path is cleared before the tap, so the retry reaches the server and loads
        // P1's 8 rows.
        server.failing.clear();
        status.performClick();
        AppTestSupport.waitFor(() -> screen.getPageProvider().getData().size() == 8);
        // Once the rows have loaded, the status text is hidden.
        assertEquals(View.GONE, status.getVisibility());
    }
}
