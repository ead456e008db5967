/*
 * Robolectric tests for the paper-record screens, run against a local stub server that each test
 * starts and seeds with a login for teacher T1001. A test launches an activity and waits with
 * AppTestSupport.waitFor until the list adapter holds an exact number of rows. It lays the
 * RecyclerView out by hand so child views exist, then clicks rows, delete icons or filter popups.
 * Results are checked in two places: the Intent at the head of the application shadow's
 * started-activity queue, and the JSON rows the server keeps. Before each tap that is expected to
 * start a screen, the queue is drained so the next read returns only what that tap started.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.bridge.core.WebViewActivity;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.definition.activity.DefinitionReuseSelectPaperActivity;
import com.alnevel.library.paper.definition.activity.DefinitionWebViewActivity;
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectPreviewPaperActivity;

import app.intellect.home.RecordMePaperFragment;
import com.dratalio.xbkc.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import db.MmkvStore;
import debug.DebugOrganizePaperFragment;
import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** Building papers: the records, a draft's preview. */
@RunWith(RobolectricTestRunner.class)
public class PaperRecordsTest {
    /**
     * Set in setUp for each test; tests edit its collections to seed a case, such as marking EG10
     * as a template, and read them back to check what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The login is stored before any activity launches, so every screen in this class loads as
        // T1001; the server's surveys list is emptied for every test.
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        // Pairs with startServer in setUp so each test begins with a server it started itself.
        AppTestSupport.stopServer();
    }

    /**
     * With nothing scrolled, an EXACTLY 1080 by 20000 pixel measure and layout gives the list room
     * to bind every loaded row, so getChildAt(i) reaches the row at adapter position i; binding
     * the last rows is also what lets a paged adapter ask for its next page.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<TestPaperRecordEntity> rows(RecyclerView list) {
        // Only works while the list's adapter is a PagedAdapter of record entities; any other
        // adapter fails with ClassCastException.
        return ((PagedAdapter<TestPaperRecordEntity>) list.getAdapter()).getData();
    }

    private static String names(List<TestPaperRecordEntity> rows) {
        StringBuilder sb = new StringBuilder();
        for (TestPaperRecordEntity r : rows) {
            // The separator is skipped while the builder is still empty, so [EG12, EG11] gives
            // "EG12,EG11" and an empty list gives "".
            sb.append(sb.length() == 0 ? "" : ",").append(r.getExamGroupId());
        }
        return sb.toString();
    }

    /**
     * Waits for exactly count rows, not at least count, so a page that overshoots the expected
     * size never satisfies the wait.
     */
    private static RecyclerView records(Activity screen, int count) {
        AppTestSupport.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerview_test_paper_record_content);
            return list != null && list.getAdapter() != null && rows(list).size() == count;
        });
        // The view is looked up again because the lambda's local is out of reach here.
        return screen.findViewById(R.id.recyclerview_test_paper_record_content);
    }

    /** Taps a filter tab, then the popup's choice of that text. */
    private static void choose(Activity screen, int tab, String choice) {
        screen.findViewById(tab).performClick();
        // The tap is expected to open a popup window whose content view is a RecyclerView; the
        // application shadow hands back the most recently shown one.
        RecyclerView popup = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's rows have no children until it is laid out.
        laidOut(popup);
        for (int i = 0; i < popup.getChildCount(); i++) {
            TextView text = popup.getChildAt(i).findViewById(R.id.item_popup_view_default_tv_content);
            // contentEquals compares the CharSequence directly, so only an exact text match is
            // tapped, and the first matching row wins.
            if (text != null && choice.contentEquals(text.getText())) {
                popup.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no row carries the text, so a renamed choice fails here rather than at
        // a later count check.
        throw new AssertionError("no choice " + choice);
    }

    /** The labels over the settings tab's pages: 18sp and bold for the selected one, after a swipe as after a tap. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabLabelsFollowASwipeAndATap() {
        // Stored before MainActivity launches, as in the other MainActivity test of this class.
        MmkvStore.get().put("schoolPermission", false);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        ((BottomBar) main.findViewById(com.dratalio.xbkc.R.id.main_navigation)).getTab(1).performClick();
        // Tab 1's page is built after the tap, so the record label is waited for before anything
        // reads it.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_definition_test_paper_record) != null);
        // The label's grandparent is taken as the view holding both labels and the pager, so both
        // can be found from one root.
        View tabs = (View) main.findViewById(R.id.tv_definition_test_paper_record).getParent().getParent();
        ((ViewPager2) tabs.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Setting the page in code stands in for a swipe: page 1 must select the record label
        // without that label being tapped.
        assertSelected(tabs, R.id.tv_definition_test_paper_record, R.id.tv_definition_create_paper);

        // A second, bare host carries the debug fragment, so the same label behaviour is checked
        // outside MainActivity.
        AppCompatActivity host = AppTestSupport.launch(AppCompatActivity.class, new Intent()).get();
        DebugOrganizePaperFragment twin = new DebugOrganizePaperFragment();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, twin).commitNow();
        twin.requireView().findViewById(R.id.tv_definition_test_paper_record).performClick();
        // The tap direction: tapping the record label must move the pager to page 1.
        assertEquals(1, ((ViewPager2) twin.requireView().findViewById(R.id.view_pager)).getCurrentItem());
        ((ViewPager2) twin.requireView().findViewById(R.id.view_pager)).setCurrentItem(0);
        // And back: page 0 selects the create-paper label.
        assertSelected(twin.requireView(), R.id.tv_definition_create_paper, R.id.tv_definition_test_paper_record);
    }

    private static void assertSelected(View tabs, int selected, int other) {
        // scaledDensity converts sp to pixels; under the xxhdpi qualifier at the default font
        // scale it is 3, so the selected size is 18 × 3 = 54 px and the other 16 × 3 = 48 px, each
        // checked to within half a pixel.
        float sp = tabs.getResources().getDisplayMetrics().scaledDensity;
        TextView on = tabs.findViewById(selected);
        TextView off = tabs.findViewById(other);
        assertEquals(18 * sp, on.getTextSize(), 0.5f);
        assertEquals(16 * sp, off.getTextSize(), 0.5f);
        // Bold is checked as the paint's fake-bold flag rather than a typeface, and the selected
        // label must also keep anti-aliasing on.
        assertTrue("bold", on.getPaint().isFakeBoldText());
        assertTrue("smooth", on.getPaint().isAntiAlias());
        assertFalse(off.getPaint().isFakeBoldText());
    }

    @Test
    public void settingsTabShowsTheSemestersRecordsAndADraftOpensItsPreview() {
        MmkvStore.get().put("schoolPermission", false);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        ((BottomBar) main.findViewById(com.dratalio.xbkc.R.id.main_navigation)).getTab(1).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_definition_test_paper_record) != null);
        // The record page is opened by tapping its label this time, not by moving the pager.
        main.findViewById(R.id.tv_definition_test_paper_record).performClick();
        // Ten rows is the first page the server returns.
        RecyclerView list = records(main, 10);
        assertEquals("2026-2027学年上学期", ((TextView) main.findViewById(R.id.tv_test_paper_record_semester)).getText().toString());
        // Newest first; another school's, another subject's and last semester's papers are left out.
        assertEquals("EG12,EG11,EG10,EG9,EG8,EG7,EG6,EG5,EG4,EG3", names(rows(list)));
        // Empties the started-activity queue of whatever MainActivity launched, so the read after
        // the row tap sees only that tap's Intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Child 1 is EG11, the second row in newest-first order.
        laidOut(list).getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefinitionPreviewPaperActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("EG11", opened.getStringExtra("examGroupId"));
        assertEquals(true, opened.getBooleanExtra("isReviewPaperRecordEdit", false));
        // The draft's own topics, reordered and scored in it.
        DefinitionPreviewPaperActivity preview = AppTestSupport.launch(DefinitionPreviewPaperActivity.class, opened).get();
        // The preview's topics load asynchronously; three rows means the draft's topics have
        // arrived.
        AppTestSupport.waitFor(() -> ((RecyclerView) preview.findViewById(R.id.definitionPreviewList)).getAdapter().getItemCount() == 3);
        assertEquals("不等式练习", ((android.widget.EditText) preview.findViewById(R.id.definitionPreviewName)).getText().toString());
        PaperBuildTest.reorderAndScore(preview);
        // After reordering and scoring, the server's stored first topic of EG11 is read back;
        // topicId and score are joined into one string so a failure shows both.
        JsonObject topic = server.find("paperRecords", "examGroupId", "EG11").getAsJsonArray("topics").get(0).getAsJsonObject();
        assertEquals("Q2 6", topic.get("topicId").getAsString() + " " + topic.get("score").getAsInt());
    }

    private static DefinitionTestPaperRecordActivity recordsScreen() {
        // Opens the records screen directly, with no MainActivity around it.
        return AppTestSupport.launch(DefinitionTestPaperRecordActivity.class, new Intent()).get();
    }

    @Test
    public void teacherAndStatusFiltersLeaveRowsOutAndTheTeacherKeyStaysTheLogin() {
        DefinitionTestPaperRecordActivity screen = recordsScreen();
        // The first page must be in before a filter is used, so the later counts can only come
        // from the filter.
        records(screen, 10);
        choose(screen, R.id.tv_test_paper_record_teacher, "钱老师");
        // The teacher filter cuts the list to four rows.
        RecyclerView list = records(screen, 4);
        assertEquals("EG12,EG9,EG6,EG3", names(rows(list)));
        assertEquals("钱老师", ((TextView) screen.findViewById(R.id.tv_test_paper_record_teacher)).getText().toString());
        // The status filter is applied on top of the teacher filter, leaving one row.
        choose(screen, R.id.tv_test_paper_record_status, "编辑中");
        assertEquals("EG9", names(rows(records(screen, 1))));
        // The login's own id is left as it was.
        assertEquals("T1001", user.UserInfoHolder.getUserInfo().getTeacherId());
        // Going back to all teachers keeps the status filter; EG1 was not among the ten unfiltered
        // first-page rows, yet it now shows.
        choose(screen, R.id.tv_test_paper_record_teacher, "全部老师");
        assertEquals("EG11,EG9,EG7,EG5,EG1", names(rows(records(screen, 5))));
    }

    @Test
    public void aTemplatePaperOpensItsWebPreviewWithThePathAsOneQueryPart() {
        // The server row is changed before launch so the first load already carries the template
        // flag.
        server.find("paperRecords", "examGroupId", "EG10").addProperty("template", 1);
        DefinitionTestPaperRecordActivity screen = recordsScreen();
        RecyclerView list = laidOut(records(screen, 10));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Child 2 is EG10, the row marked as a template.
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefinitionWebViewActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra(WebViewActivity.URL);
        // The path value is URL-encoded as a single query part ("/" as %2F, "&" as %26, "=" as
        // %3D), so paperId and status stay inside path; for a paperId P the slice reads
        // "&path=%2FpreviewGeneral%26paperId%3DP%26status%3D3". If either marker is missing,
        // indexOf gives -1 and substring throws.
        assertEquals("&path=%2FpreviewGeneral%26paperId%3D" + rows(list).get(2).getPaperId() + "%26status%3D3", url.substring(url.indexOf("&path="), url.indexOf("%26from")));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        DefinitionTestPaperRecordActivity screen = recordsScreen();
        RecyclerView list = records(screen, 10);
        // Laying out the first page binds its last rows, which starts the load of the next page.
        laidOut(list);
        records(screen, 12);
        // After the second page brings the total to 12, the adapter reports LOAD_END.
        assertEquals(PagedAdapter.LOAD_END, ((PagedAdapter<?>) list.getAdapter()).getLoadStatus());
    }

    @Test
    public void onlyOwnDraftsCanBeDeleted() {
        DefinitionTestPaperRecordActivity screen = recordsScreen();
        // The first layout is taken at ten rows.
        RecyclerView list = laidOut(records(screen, 10));
        // Laid out again at twelve rows so the children are bound to the full list before their
        // icons are read.
        laidOut(records(screen, 12));
        // EG11 is the teacher's own draft, EG9 another teacher's draft, EG10 a marked paper.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_organize_paper_record_delete).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.item_organize_paper_record_delete).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.item_organize_paper_record_delete).getVisibility());
        // Unlike the my-papers delete, no confirmation dialog is answered here.
        list.getChildAt(1).findViewById(R.id.item_organize_paper_record_delete).performClick();
        AppTestSupport.waitFor(() -> !names(rows(list)).contains("EG11"));
        assertNull(server.find("paperRecords", "examGroupId", "EG11"));
        // Twelve rows less the deleted one.
        assertEquals(11, rows(list).size());
    }

    @Test
    public void sendPrintJumpOpensMyPapersWhereOneIsDeletedAfterConfirming() {
        MmkvStore.get().put("schoolPermission", false);
        // The jump flag in the launch Intent makes MainActivity start the my-papers screen.
        Intent jump = new Intent().putExtra("SEND_PRINT_JUMP", true);
        AppTestSupport.launch(MainActivity.class, jump);
        Intent opened = null;
        // Drains every queued Intent and keeps the last one aimed at SubjectPaperRecordActivity,
        // skipping other screens MainActivity starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened = next.getComponent().getClassName().equals(SubjectPaperRecordActivity.class.getName()) ? next : opened;
        }
        SubjectPaperRecordActivity screen = AppTestSupport.launch(SubjectPaperRecordActivity.class, opened).get();
        RecyclerView list = screen.findViewById(R.id.record_me_recycler);
        // At least ten, since this adapter's count is not held to one page.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        RecordMePaperFragment.RecordMePaperAdapter adapter = (RecordMePaperFragment.RecordMePaperAdapter) list.getAdapter();
        // Newest first; another subject's and another teacher's papers are left out.
        assertEquals("MP12", adapter.getData().get(0).getPaperId());
        laidOut(list).getChildAt(0).findViewById(R.id.record_me_paper_item_del).performClick();
        ((androidx.appcompat.app.AlertDialog) AppTestSupport.latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete finishes once the first row is no longer MP12.
        AppTestSupport.waitFor(() -> !"MP12".equals(adapter.getData().get(0).getPaperId()));
        // The server's row is gone too, not just the list row.
        assertNull(server.find("myPapers", "paperId", "MP12"));

        // The next paper opens showing its topics by type.
        laidOut(list).getChildAt(0).performClick();
        // The tap on the first remaining row started the preview; its Intent is launched as a real
        // activity.
        SubjectPreviewPaperActivity preview = AppTestSupport.launch(SubjectPreviewPaperActivity.class, AppTestSupport.nextStarted()).get();
        // The title arrives with the loaded paper, so its text is what the wait checks.
        AppTestSupport.waitFor(() -> "我的数学卷11".equals(((TextView) preview.findViewById(R.id.tvSelectionPaperHeaderTitle)).getText().toString()));
        // The detail list must be laid out before its first type header can be read.
        RecyclerView types = laidOut(preview.findViewById(R.id.rvSelectionPaperDetail));
        assertEquals("一、选择题 （2小题，10分）", ((TextView) types.getChildAt(0).findViewById(R.id.itemSubjectPreviewPaperFormatTv)).getText().toString());
    }

    @Test
    public void aSentRecordOpensAsAPreviewAndIsReusedAsANewDraftTheListShows() {
        DefinitionTestPaperRecordActivity screen = recordsScreen();
        RecyclerView list = laidOut(records(screen, 10));
        // Drains the queue so the next started Intent is the one the row tap launches.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // EG12 is a colleague's marked paper.
        list.getChildAt(0).performClick();
        // Kept because the same Intent is later used to return the result to the records screen.
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(DefinitionReuseSelectPaperActivity.class.getName(), opened.getComponent().getClassName());
        DefinitionReuseSelectPaperActivity reuse = AppTestSupport.launch(DefinitionReuseSelectPaperActivity.class, opened).get();
        // Two rows means the sent paper's topics have loaded into the reuse screen.
        AppTestSupport.waitFor(() -> ((RecyclerView) reuse.findViewById(R.id.definitionPreviewList)).getAdapter().getItemCount() == 2);
        // Two topics of one type, but a sent paper's order isn't changed here.
        assertEquals(View.INVISIBLE, laidOut(reuse.findViewById(R.id.definitionPreviewList)).findViewById(R.id.previewTopicDown).getVisibility());
        // Submitting creates a new draft on the server and finishes the reuse screen.
        reuse.findViewById(R.id.definitionPreviewSubmit).performClick();
        AppTestSupport.waitFor(reuse::isFinishing);
        // The screen the submit starts carries the new draft's examGroupId.
        String examGroupId = AppTestSupport.nextStarted().getStringExtra("examGroupId");
        // The new draft holds both topics of the sent paper.
        assertEquals(2, server.find("paperRecords", "examGroupId", examGroupId).getAsJsonArray("topics").size());

        // Delivering RESULT_OK for the reuse request is what makes the records list reload.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        // The new draft goes to the top of the list.
        AppTestSupport.waitFor(() -> examGroupId.equals(rows(list).get(0).getExamGroupId()));
        // The reused paper comes back with status 0, not the sent paper's status.
        assertEquals(0, rows(list).get(0).getStatus());
    }
}
