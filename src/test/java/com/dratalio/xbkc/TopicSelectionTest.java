/*
 * Walks the topic-selection screens from a teacher's home feed. The tests cover the custom tile's
 * textbook chapter tree and keyword search; a topic's detail screen with its basket, collection
 * and school-library toggles; the school library's folder tree; and another subject's unit list.
 * The helpers chain together: feed logs in and waits for the home tiles, open takes the next
 * started intent and launches it, and customSelect combines both to reach the chapter tree with
 * its basket count. Each step that changes server state first waits for a label or count on
 * screen, then checks the server's basketTopics, collectedTopics or schoolTopics list.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity;
import com.alnevel.library.paper.definition.activity.DefinitionSelectTestPaperActivity;
import com.alnevel.library.paper.definition.activity.TopicDetailActivity;
import com.alnevel.library.paper.subject.activity.SubjectSelectionTopicActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.SubjectHomeAdapter;
import xbkc.stub.StandInServer;

/** Choosing topics: by textbook and chapter or keyword from the custom tile (a topic's detail, collecting it), by unit from 选题, into the basket. */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectionTest {
    /**
     * Assigned in each setUp; the tests read its lists to check what a tap stored.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Emptied before any screen opens, so the server returns no surveys during these tests.
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** The teacher's home feed, once its tiles show; the screens started so far are passed over. */
    private static RecyclerView feed(String teacherId) {
        // The login is stored before MainActivity launches, because the feed loads for the stored
        // teacher.
        AppTestSupport.storeLogin(teacherId);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        RecyclerView list = main.findViewById(R.id.mainHomeRecyclerView);
        // Ready once any ModuleItem is among the adapter's items. ModuleItem is the feed row type
        // that carries the tile grid.
        AppTestSupport.waitFor(() -> ((SubjectHomeAdapter) list.getAdapter()).getItems().stream().anyMatch(i -> i instanceof SubjectHomeAdapter.ModuleItem));
        // Drains every intent recorded so far, so the next intent read is the screen started by a
        // tap. The loop body is empty because getNextStartedActivity itself removes each intent as
        // it returns it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return AppTestSupport.laidOut(list);
    }

    /**
     * Asserts the class of the next started screen before launching it, so a wrong route fails
     * here with a clear message instead of later on a cast.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return AppTestSupport.launch(type, opened).get();
    }

    /**
     * Lays the list out before reading a child, since a RecyclerView that has not been laid out
     * has no children. i is a position among the laid-out children, not an adapter position.
     */
    private static View row(Activity screen, int list, int i) {
        return AppTestSupport.laidOut(screen.findViewById(list)).getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items rather than laid-out children, so the count works before layout and
     * includes rows that are off screen.
     */
    private static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Counts matching rows rather than testing for presence, so a duplicate add would show up as 2
     * instead of passing as 1.
     */
    private long inBasket(String topicId) {
        return server.list("basketTopics").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(r -> r.get("topicId").getAsString().equals(topicId)).count();
    }

    /** The custom tile's screen, once its textbook's chapters and basket show. */
    private static DefinitionSelectTestPaperActivity customSelect() {
        // T1001's feed. Position 1 is the row that holds the tile grid, and the first tile in that
        // grid opens the custom selection screen.
        RecyclerView home = feed("T1001");
        RecyclerView tiles = AppTestSupport.laidOut(home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainHomeGridRecyclerView));
        tiles.getChildAt(0).performClick();
        DefinitionSelectTestPaperActivity select = open(DefinitionSelectTestPaperActivity.class);
        // Ready when the tree shows the textbook's two top nodes and the basket label shows the
        // three topics already stored for that textbook.
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTree) == 2
                && "试题篮(3)".equals(((TextView) select.findViewById(R.id.topicSelectionBasket)).getText().toString()));
        return select;
    }

    /** The keyword searched, once the topics found show. */
    private static void search(DefinitionSelectTestPaperActivity select, String keyword, int found) {
        EditText box = select.findViewById(R.id.topicSelectionSearch);
        // The search runs on the IME search action, not on text changes, so both the text and the
        // action are needed.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTopics) == found);
    }

    /** The first topic's detail, once it shows. */
    private static TopicDetailActivity detail(DefinitionSelectTestPaperActivity select) {
        // Always opens the first topic. Callers therefore search first, so that the wanted topic
        // is the only one listed.
        row(select, R.id.topicSelectionTopics, 0).performClick();
        TopicDetailActivity detail = open(TopicDetailActivity.class);
        // The basket button becomes visible only once the detail has loaded, so its visibility is
        // the wait's signal.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.topicDetailBasket).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void aTopicOfAChapterChosenFromTheCustomTileLandsInTheBasketAndLeavesIt() {
        DefinitionSelectTestPaperActivity select = customSelect();
        assertEquals("人教版七年级上册", ((TextView) select.findViewById(R.id.topicSelectionTextbook)).getText().toString());

        // Expanding the first node grows the tree from 2 rows to 6. Row 3 is then the node checked
        // below, and row 2 is the node whose two topics get listed.
        row(select, R.id.topicSelectionTree, 0).performClick();
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTree) == 6);
        assertEquals("1.2.3 相反数", text(row(select, R.id.topicSelectionTree, 3), R.id.topicSelectionNode));
        row(select, R.id.topicSelectionTree, 2).performClick();
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTopics) == 2);
        View topic = row(select, R.id.topicSelectionTopics, 0);
        assertEquals("选择题 · 中等\n下列各数中，最小的是（　）", text(topic, R.id.topicSelectionTopicTitle));

        // Adding T102 raises the label from 3 to 4 and turns the row's button into the remove
        // text.
        topic.findViewById(R.id.topicSelectionTopicBasket).performClick();
        AppTestSupport.waitFor(() -> "试题篮(4)".equals(((TextView) select.findViewById(R.id.topicSelectionBasket)).getText().toString()));
        assertEquals("移出试题篮", text(row(select, R.id.topicSelectionTopics, 0), R.id.topicSelectionTopicBasket));
        assertEquals(1, inBasket("T102"));
        select.findViewById(R.id.topicSelectionBasket).performClick();
        // The basket screen groups topics by type: 2 tabs, the first counting 3 choice topics.
        DefinitionBasketActivity basket = open(DefinitionBasketActivity.class);
        AppTestSupport.waitFor(() -> ((TabLayout) basket.findViewById(R.id.definitionBasketTabs)).getTabCount() == 2);
        assertEquals("选择题(3)", String.valueOf(((TabLayout) basket.findViewById(R.id.definitionBasketTabs)).getTabAt(0).getText()));

        // The selection screen is still live, so the same row's button now removes T102. The label
        // returns to 3 and the server holds no row for it.
        row(select, R.id.topicSelectionTopics, 0).findViewById(R.id.topicSelectionTopicBasket).performClick();
        AppTestSupport.waitFor(() -> "试题篮(3)".equals(((TextView) select.findViewById(R.id.topicSelectionBasket)).getText().toString()));
        assertEquals(0, inBasket("T102"));

        // Switched to 北师大版: the basket is that textbook's, its rows as many as its tab counts.
        select.findViewById(R.id.topicSelectionTextbook).performClick();
        ((androidx.appcompat.app.AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, 1, 1);
        // Index 1 in the textbook dialog switches the textbook. That textbook's basket holds a
        // single topic.
        AppTestSupport.waitFor(() -> "试题篮(1)".equals(((TextView) select.findViewById(R.id.topicSelectionBasket)).getText().toString()));
        select.findViewById(R.id.topicSelectionBasket).performClick();
        DefinitionBasketActivity other = open(DefinitionBasketActivity.class);
        AppTestSupport.waitFor(() -> ((TabLayout) other.findViewById(R.id.definitionBasketTabs)).getTabCount() == 1);
        assertEquals("解答题(1)", String.valueOf(((TabLayout) other.findViewById(R.id.definitionBasketTabs)).getTabAt(0).getText()));
        // The tab count and the row count agree: one 解答题 tab with one row in its list.
        AppTestSupport.waitFor(() -> count(other, R.id.recycler_view_definition) == 1);
    }

    @Test
    public void aKeywordSearchedListsTheTextbooksTopicsWhoseTitleHoldsIt() {
        DefinitionSelectTestPaperActivity select = customSelect();
        // §2.1 chosen, then the textbook switched away and back: the search is of the whole textbook again.
        row(select, R.id.topicSelectionTree, 1).performClick();
        // Choosing node 1 leaves 3 tree rows, and row 2 then lists 2 topics. This narrows the
        // topic list to that section before the textbook switch.
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTree) == 3);
        row(select, R.id.topicSelectionTree, 2).performClick();
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTopics) == 2);
        // Picks index 1 and then index 0, switching away from the first textbook and back to it.
        for (int textbook : new int[] {1, 0}) {
            select.findViewById(R.id.topicSelectionTextbook).performClick();
            ((androidx.appcompat.app.AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, textbook, textbook);
        }
        // Four topics now match, more than the two the chosen section listed. This shows the
        // section choice was dropped by the switch.
        search(select, "计算", 4);
        assertEquals("解答题 · 较难\n计算：(-3)×4-(-8)÷2", text(row(select, R.id.topicSelectionTopics, 2), R.id.topicSelectionTopicTitle));
    }

    @Test
    public void aTopicTappedShowsItsDetailWhichPutsItInTheBasket() {
        DefinitionSelectTestPaperActivity select = customSelect();
        // 最小 matches only one topic, so detail opens it.
        search(select, "最小", 1);
        TopicDetailActivity detail = detail(select);
        assertEquals("选择题 · 中等", ((TextView) detail.findViewById(R.id.topicDetailType)).getText().toString());
        assertEquals("下列各数中，最小的是（　）", ((TextView) detail.findViewById(R.id.topicDetailTitle)).getText().toString());
        TextView basket = detail.findViewById(R.id.topicDetailBasket);
        assertEquals("加入试题篮", basket.getText().toString());
        // The label changes only after the server has answered, so the test waits for it before
        // checking the basket row.
        basket.performClick();
        AppTestSupport.waitFor(() -> "移出试题篮".equals(basket.getText().toString()));
        assertEquals(1, inBasket("T102"));
    }

    @Test
    public void aTopicCollectedFromItsDetailIntoAFolderStaysCollectedTillCancelled() {
        DefinitionSelectTestPaperActivity select = customSelect();
        search(select, "最小", 1);
        TextView collect = detail(select).findViewById(R.id.topicDetailCollect);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        // Collecting opens a folder picker dialog. The wait holds until that dialog is both
        // created and showing.
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing());
        // The picker's rows are reached by position, not by id. The first child of the content
        // view holds the folder rows, and child 2 of the first row is tapped. The server then
        // records folder 12 for T102.
        ViewGroup folders = (ViewGroup) ((ViewGroup) AppTestSupport.latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) folders.getChildAt(0)).getChildAt(2).performClick();
        AppTestSupport.waitFor(collect::isSelected);
        assertEquals(12, server.find("collectedTopics", "topicId", "T102").get("folderId").getAsInt());

        // Opening the detail again reads the stored state, so the label now shows the topic as
        // collected.
        TextView again = detail(select).findViewById(R.id.topicDetailCollect);
        assertEquals("已收藏", again.getText().toString());
        again.performClick();
        // Cancelling deletes the server row rather than clearing its folder.
        AppTestSupport.waitFor(() -> !again.isSelected());
        assertNull(server.find("collectedTopics", "topicId", "T102"));
    }

    @Test
    public void theSchoolLibrarysFoldersStandInForTheChaptersAndAFolderListsItsSubFoldersTopicsToo() {
        DefinitionSelectTestPaperActivity select = customSelect();
        // The school toggle swaps the chapter tree for the school library's folders. The wait ends
        // when row 1 reads 有理数.
        select.findViewById(R.id.topicSelectionSchool).performClick();
        AppTestSupport.waitFor(() -> "有理数".equals(text(row(select, R.id.topicSelectionTree, 1), R.id.topicSelectionNode)));
        row(select, R.id.topicSelectionTree, 0).performClick();
        // Folder 0 lists 3 topics, including the one that row 2 shows. The test name describes
        // that topic as coming from a subfolder.
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTopics) == 3);
        assertEquals("解答题 · 较难\n计算：(-3)×4-(-8)÷2", text(row(select, R.id.topicSelectionTopics, 2), R.id.topicSelectionTopicTitle));
    }

    @Test
    public void aTopicsDetailTakesItOutOfTheSchoolLibraryAndAddsItBack() {
        DefinitionSelectTestPaperActivity select = customSelect();
        // This search matches only T101, which starts out in the school library.
        search(select, "-3的", 1);
        TextView school = detail(select).findViewById(R.id.topicDetailSchool);
        AppTestSupport.waitFor(() -> "移出校本题库".equals(school.getText().toString()));
        school.performClick();
        AppTestSupport.waitFor(() -> "加入校本题库".equals(school.getText().toString()));
        // Removing the topic deletes T101's row from schoolTopics.
        assertNull(server.find("schoolTopics", "topicId", "T101"));
        school.performClick();
        AppTestSupport.waitFor(() -> "移出校本题库".equals(school.getText().toString()));
        // Adding the topic back stores a folderId property that is present and empty, not absent.
        assertEquals("", server.find("schoolTopics", "topicId", "T101").get("folderId").getAsString());
    }

    @Test
    public void anotherSubjectListsItsOwnUnitsAndTopics() {
        RecyclerView home = feed("T1003");
        // T1003's feed opens the top row's first button. That leads to the unit-based selection
        // screen rather than the custom tile's screen.
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homeTop1).performClick();
        SubjectSelectionTopicActivity select = open(SubjectSelectionTopicActivity.class);
        // Four tree rows are the units. Row 2 is the unit checked below, and opening it lists one
        // topic.
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTree) == 4);
        assertEquals("Unit 2 This is my sister.", text(row(select, R.id.topicSelectionTree, 2), R.id.topicSelectionNode));
        row(select, R.id.topicSelectionTree, 2).performClick();
        AppTestSupport.waitFor(() -> count(select, R.id.topicSelectionTopics) == 1);
        assertTrue(text(row(select, R.id.topicSelectionTopics, 0), R.id.topicSelectionTopicTitle).endsWith("I ____ a student."));

        row(select, R.id.topicSelectionTopics, 0).findViewById(R.id.topicSelectionTopicBasket).performClick();
        AppTestSupport.waitFor(() -> "试题篮(1)".equals(((TextView) select.findViewById(R.id.topicSelectionBasket)).getText().toString()));
        // On this screen an added topic's button reads as already added, and the basket label
        // counts 1.
        assertEquals("已加入试题篮", text(row(select, R.id.topicSelectionTopics, 0), R.id.topicSelectionTopicBasket));
        assertEquals(1, inBasket("E302"));
    }
}
