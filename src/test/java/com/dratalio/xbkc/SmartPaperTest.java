/*
 * Robolectric tests for the smart paper screen and the wrong-topic training screen. Both are
 * reached from the paper-record list on MainActivity's second bottom tab, or launched directly
 * with extras. openRecord walks to that list and returns the intent a record row starts. paper
 * launches a smart paper and waits for its seven topics, topics and ids read its adapter, and
 * sheet taps a topic and then a row of the bottom sheet that opens. The tests check that
 * replacing, moving and rescoring topics survive a reopen with the same intent, that another
 * difficulty rebuilds the paper, and what a training paper posts to "paperRecords".
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;
import com.alnevel.library.net.entity.definition.BasketTopicsEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.intellect.activity.IntellectPaperActivity;
import com.alnevel.library.paper.wrong.activity.WrongCreateDetailActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import adapter.RecyclerAdapter;
import db.MmkvStore;
import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** Smart papers and wrong-topic training papers, opened from the paper records. */
@RunWith(RobolectricTestRunner.class)
public class SmartPaperTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1005");
        // Subject 2 is stored before any screen starts; the direct-launch test passes the same
        // subject id as an extra.
        rk.SpUtils.put("SP_SUBJECT_ID_KEY", 2);
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** From the main screen's settings tab to the records, then the record at that row. */
    private static Intent openRecord(int row) {
        MmkvStore.get().put("schoolPermission", false);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        ((BottomBar) main.findViewById(com.dratalio.xbkc.R.id.main_navigation)).getTab(1).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.tv_definition_test_paper_record) != null);
        main.findViewById(R.id.tv_definition_test_paper_record).performClick();
        AppTestSupport.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerview_test_paper_record_content);
            // The list must hold both records: row 0 opens a smart paper and row 1 a training
            // paper.
            return list != null && list.getAdapter() != null && ((PagedAdapter<?>) list.getAdapter()).getData().size() == 2;
        });
        // Drains every intent started so far, so nextStarted below returns the one started by the
        // row click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // getChildAt takes a child index, not an adapter position; the two agree here because the
        // list is laid out from its top.
        AppTestSupport.laidOut(main.findViewById(R.id.recyclerview_test_paper_record_content)).getChildAt(row).performClick();
        return AppTestSupport.nextStarted();
    }

    @SuppressWarnings("unchecked")
    private static List<BasketTopicsEntity> topics(IntellectPaperActivity screen) {
        RecyclerView list = screen.findViewById(R.id.intellectPaperList);
        return ((RecyclerAdapter<BasketTopicsEntity>) list.getAdapter()).getData();
    }

    private static List<String> ids(IntellectPaperActivity screen) {
        List<String> ids = new ArrayList<>();
        topics(screen).forEach(t -> ids.add(t.getTopicId()));
        return ids;
    }

    private static IntellectPaperActivity paper(Intent opened) {
        IntellectPaperActivity screen = AppTestSupport.launch(IntellectPaperActivity.class, opened).get();
        // Every later index from 0 to 6 relies on the paper having exactly seven topics.
        AppTestSupport.waitFor(() -> topics(screen).size() == 7);
        return screen;
    }

    /** Taps a topic, then the bottom sheet's entry at that place. */
    private static void sheet(IntellectPaperActivity screen, int topic, int entry) {
        // The sheet opens as a dialog; its rvBottom rows are laid out first so getChildAt finds
        // the entry. Entry 0 replaces the topic, 3 moves it up and 4 moves it down.
        AppTestSupport.laidOut(screen.findViewById(R.id.intellectPaperList)).getChildAt(topic).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing()
                && AppTestSupport.latestDialog().findViewById(R.id.rvBottom) != null);
        RecyclerView rows = AppTestSupport.laidOut(AppTestSupport.latestDialog().findViewById(R.id.rvBottom));
        rows.getChildAt(entry).performClick();
    }

    @Test
    public void aSmartPaperOpensFromTheRecordsAndItsChangesHoldOnReopening() {
        Intent opened = openRecord(0);
        assertEquals(IntellectPaperActivity.class.getName(), opened.getComponent().getClassName());
        IntellectPaperActivity screen = paper(opened);
        List<String> first = ids(screen);
        int type = topics(screen).get(0).getTopicType();

        // The first topic of its type can't move up: the sheet says so and stays open.
        sheet(screen, 0, 3);
        Dialog open = AppTestSupport.latestDialog();
        assertTrue(open.isShowing());
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.intellect_paper_last_topic_toast)));
        // Dismissed so the next sheet call waits for a newly shown dialog instead of finding this
        // one.
        open.dismiss();

        sheet(screen, 0, 0);
        // The replacement keeps the topic type, and the other six ids, indexes 1 to 6, are
        // unchanged.
        AppTestSupport.waitFor(() -> !ids(screen).get(0).equals(first.get(0)));
        assertEquals(type, topics(screen).get(0).getTopicType());
        assertEquals(first.subList(1, 7), ids(screen).subList(1, 7));

        String replaced = ids(screen).get(0);
        sheet(screen, 0, 4);
        // Entry 4 moves the topic down one place, from index 0 to index 1.
        AppTestSupport.waitFor(() -> ids(screen).get(1).equals(replaced));

        screen.findViewById(R.id.intellectPaperScore).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() instanceof AlertDialog && AppTestSupport.latestDialog().isShowing()
                && AppTestSupport.latestDialog().findViewById(androidx.appcompat.R.id.custom) != null);
        AlertDialog scores = (AlertDialog) AppTestSupport.latestDialog();
        // The score dialog's custom view holds a LinearLayout of EditText fields; the first one
        // gets 6.
        LinearLayout fields = (LinearLayout) ((ViewGroup) scores.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("6");
        scores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> topics(screen).get(0).getScore() == 6.0);
        List<String> changed = ids(screen);

        // Reopening with the same intent launches a new screen that loads the saved paper: same
        // order, 6.0 at index 2 and 10.0 at index 6.
        IntellectPaperActivity again = paper(opened);
        assertEquals(changed, ids(again));
        assertEquals(6.0, topics(again).get(2).getScore(), 0);
        assertEquals(10.0, topics(again).get(6).getScore(), 0);

        // Recreating builds a paper that shares no topic id with the saved one.
        again.findViewById(R.id.intellectPaperRecreate).performClick();
        AppTestSupport.waitFor(() -> !ids(again).equals(changed));
        for (String id : ids(again)) {
            assertFalse(id, changed.contains(id));
        }
    }

    @Test
    public void theDifficultySheetMarksTheCurrentOneAndAnotherMakesThePaperAnewAtIt() {
        IntellectPaperActivity screen = paper(new Intent().putExtra("examGroupId", "EGS1").putExtra("subjectId", 2));
        List<String> first = ids(screen);
        screen.findViewById(R.id.intellectPaperDifficulty).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing()
                && AppTestSupport.latestDialog().findViewById(R.id.rvBottom) != null);
        RecyclerView rows = AppTestSupport.laidOut(AppTestSupport.latestDialog().findViewById(R.id.rvBottom));
        // The sheet marks row 1 as the paper's current difficulty.
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_intellect_difficulty).isSelected());
        // The difficulty the paper has: nothing is asked for and the sheet stays.
        rows.getChildAt(1).performClick();
        assertTrue(AppTestSupport.latestDialog().isShowing());
        // Row 2 is another difficulty; choosing it rebuilds the paper, which changes the info line
        // and the topic ids.
        rows.getChildAt(2).performClick();
        AppTestSupport.waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.intellectPaperInfo)).getText().toString().startsWith("难度：较难"));
        assertNotEquals(first, ids(screen));
    }

    @Test
    public void aTrainingPaperIsMadeFromTheWrongTopics() {
        Intent opened = openRecord(1);
        assertEquals(WrongCreateDetailActivity.class.getName(), opened.getComponent().getClassName());
        WrongCreateDetailActivity screen = AppTestSupport.launch(WrongCreateDetailActivity.class, opened).get();
        LinearLayout list = screen.findViewById(R.id.wrongCreateTopics);
        // One checkbox per wrong topic; only the second and third start ticked.
        AppTestSupport.waitFor(() -> list.getChildCount() == 3);
        // Only the topics the classes scored under the pass rate on are ticked.
        assertFalse(((CheckBox) list.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(2)).isChecked());
        screen.findViewById(R.id.wrongCreateButton).performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        // The new paper is the last entry of "paperRecords"; its papers["1"].topics lists only the
        // ticked topics in order, ST9 at 5 and ST14 at 10.
        JsonObject made = server.list("paperRecords").get(server.list("paperRecords").size() - 1).getAsJsonObject();
        assertEquals("[{\"topicId\":\"ST9\",\"score\":5},{\"topicId\":\"ST14\",\"score\":10}]",
                made.getAsJsonObject("papers").getAsJsonObject("1").get("topics").toString());
        // The new record gets an examGroupId other than EGW1.
        assertNotEquals("EGW1", made.get("examGroupId").getAsString());
    }
}
