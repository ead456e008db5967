/*
 * Walks a teacher through building a paper from the topic basket under Robolectric. From the home
 * screen's basket badge it opens the basket, then the basket's preview as a paper, where topics
 * are reordered, scored, named and saved. From there it also opens the paper's analysis and the
 * teacher's paper records. The shared server field lets tests alter seeded data before a screen
 * loads and inspect what the screens saved. Helpers such as basketFromHome, preview and
 * reorderAndScore must be called in that order, since each one starts from the screen the previous
 * one returns.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectExamPaperAnalysisActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** Building a paper: the home feed's basket, its preview as a paper, its analysis and its records. */
@RunWith(RobolectricTestRunner.class)
public class PaperBuildTest {
    /**
     * Started anew for each test in setUp. Tests use it to change seeded rows before launching a
     * screen and to read back what a screen sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        // Empties the surveys list so no survey data reaches the screens under test.
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** The home feed's basket button: the basket screen it opens. */
    static DefinitionBasketActivity basketFromHome() {
        // Waiting for the badge to read 3 shows that the basket count has loaded before the badge
        // is tapped.
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        AppTestSupport.waitFor(() -> "3".equals(((TextView) main.findViewById(R.id.mainHomeBasketText)).getText().toString()));
        // Drains the intents already recorded while the main screen started, so nextStarted
        // returns the one produced by the basket tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.mainHomeBasketFrame).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(DefinitionBasketActivity.class.getName(), opened.getComponent().getClassName());
        return AppTestSupport.launch(DefinitionBasketActivity.class, opened).get();
    }

    private static String tab(DefinitionBasketActivity basket, int i) {
        // String.valueOf turns a tab with no text into the string "null" instead of throwing, so a
        // mismatch shows up as a failed comparison.
        return String.valueOf(((TabLayout) basket.findViewById(R.id.definitionBasketTabs)).getTabAt(i).getText());
    }

    @Test
    public void basketShowsATabPerTypeAndDeletesAfterConfirming() {
        // Q4, of another textbook, made a completion topic: the tab lists its own textbook's only.
        server.find("basketTopics", "topicId", "Q4").addProperty("topicType", 3);
        // The basket is opened only after the seeded row has been changed, so the tabs are built
        // from the altered data.
        DefinitionBasketActivity basket = basketFromHome();
        AppTestSupport.waitFor(() -> ((TabLayout) basket.findViewById(R.id.definitionBasketTabs)).getTabCount() == 2);
        // Each tab label pairs a topic type with its count in the basket. Two choice topics give
        // 选择题(2), and the single completion topic left after Q4's textbook is filtered out gives
        // 填空题(1).
        assertEquals("选择题(2)", tab(basket, 0));
        assertEquals("填空题(1)", tab(basket, 1));
        RecyclerView list = basket.findViewById(R.id.recycler_view_definition);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        AppTestSupport.laidOut(list).getChildAt(0).findViewById(R.id.item_tv_delete_definition_basket).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete takes effect only after the dialog's positive button is tapped. Then the list
        // drops from 2 rows to 1, and the tab label is recounted to 选择题(1).
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("选择题(1)", tab(basket, 0));
        // The next tab's page asks under the same path as the one it replaces, whose end must not cancel it.
        ((TabLayout) basket.findViewById(R.id.definitionBasketTabs)).getTabAt(1).select();
        // Checking that the recycler view is a different instance from the old list shows that the
        // second tab's page has replaced the first. Its single row shows that its request was not
        // cancelled.
        AppTestSupport.waitFor(() -> basket.findViewById(R.id.recycler_view_definition) != list
                && ((RecyclerView) basket.findViewById(R.id.recycler_view_definition)).getAdapter().getItemCount() == 1);
        // After the delete, the server still holds two basket topics of textbook 21.
        assertEquals(2, server.list("basketTopics").asList().stream().filter(e -> e.getAsJsonObject().get("textbookId").getAsInt() == 21).count());
    }

    /**
     * Opens the preview from the basket's preview button and waits for its three topic rows: the
     * basket's two choice topics and one completion topic.
     */
    static DefinitionPreviewPaperActivity preview(DefinitionBasketActivity basket) {
        basket.findViewById(R.id.definitionBasketPreview).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(DefinitionPreviewPaperActivity.class.getName(), opened.getComponent().getClassName());
        DefinitionPreviewPaperActivity preview = AppTestSupport.launch(DefinitionPreviewPaperActivity.class, opened).get();
        AppTestSupport.waitFor(() -> ((RecyclerView) preview.findViewById(R.id.definitionPreviewList)).getAdapter().getItemCount() == 3);
        return preview;
    }

    /**
     * The list is laid out again before reading, because the row index is a child position among
     * the views currently attached, not an adapter position.
     */
    private static String row(DefinitionPreviewPaperActivity preview, int i) {
        RecyclerView list = AppTestSupport.laidOut(preview.findViewById(R.id.definitionPreviewList));
        return ((TextView) list.getChildAt(i).findViewById(R.id.previewTopicTitle)).getText().toString();
    }

    /** The first topic moved below the next, then the choice topics scored 6: a paper of Q1, Q2 (5 each) and Q3 (4). */
    static void reorderAndScore(DefinitionPreviewPaperActivity preview) {
        // Moving the first topic down swaps it with the second one. The wait checks that the row
        // now at the top is numbered 1, which shows that the titles are renumbered after the move.
        AppTestSupport.laidOut(preview.findViewById(R.id.definitionPreviewList)).getChildAt(0).findViewById(R.id.previewTopicDown).performClick();
        AppTestSupport.waitFor(() -> row(preview, 0).startsWith("1. 下列各数中"));

        preview.findViewById(R.id.definitionPreviewScore).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog scores = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = new ArrayList<>();
        // The score dialog's fields are collected in view order, so the first field belongs to the
        // first type section, the choice topics.
        edits(scores.getWindow().getDecorView(), fields);
        assertEquals("选择题、填空题各一栏", 2, fields.size());
        fields.get(0).setText("6");
        scores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first row ending in （6分） shows that the new choice score has been applied. With two
        // choice topics at 6 and the completion topic at 4, the total is 6 + 6 + 4 = 16, up from 5
        // + 5 + 4 = 14.
        AppTestSupport.waitFor(() -> row(preview, 0).endsWith("（6分）"));
        assertEquals("共3题，总分16分", ((TextView) preview.findViewById(R.id.definitionPreviewTotal)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void basketPreviewsAsAPaperThatIsReorderedScoredRenamedAndSaved() {
        DefinitionPreviewPaperActivity preview = preview(basketFromHome());
        // An unnamed paper starts with the default name 数学组卷, and its first row shows number,
        // title and score.
        assertEquals("数学组卷", ((EditText) preview.findViewById(R.id.definitionPreviewName)).getText().toString());
        assertEquals("1. 2的相反数是（　）（5分）", row(preview, 0));

        reorderAndScore(preview);

        EditText name = preview.findViewById(R.id.definitionPreviewName);
        // A name of a single space is rejected just like an empty one. The error appears on the
        // field at once, without a server round trip.
        name.setText(" ");
        preview.findViewById(R.id.definitionPreviewSave).performClick();
        assertEquals("试卷名称不能为空", String.valueOf(name.getError()));
        name.setText("七年级上有理数小测");
        preview.findViewById(R.id.definitionPreviewSave).performClick();
        // The preview holds an exam group id only after the save has returned. The test uses that
        // id to find the stored record on the server.
        AppTestSupport.waitFor(() -> preview.getExamGroupId() != null);
        JsonObject record = server.find("paperRecords", "examGroupId", preview.getExamGroupId());
        assertEquals("七年级上有理数小测", record.get("paperName").getAsString());
        // The stored topic order follows the reordering: Q2, moved to the top, comes first and
        // carries the new score of 6.
        assertEquals("Q2", record.getAsJsonArray("topics").get(0).getAsJsonObject().get("topicId").getAsString());
        assertEquals(6, record.getAsJsonArray("topics").get(0).getAsJsonObject().get("score").getAsInt());

        // The saved paper heads the records of its subject.
        DefinitionTestPaperRecordActivity records = AppTestSupport.launch(DefinitionTestPaperRecordActivity.class, new Intent()).get();
        // The records screen pages its data in the background, so the condition also guards
        // against a missing list or adapter. It is met only when the first record's exam group id
        // equals the one just saved.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = records.findViewById(R.id.recyclerview_test_paper_record_content);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && preview.getExamGroupId().equals(((PagedAdapter<TestPaperRecordEntity>) list.getAdapter()).getData().get(0).getExamGroupId());
        });
    }

    @Test
    public void basketAnalysisCountsThePreviewedTopicsByTypeAndDifficulty() {
        DefinitionPreviewPaperActivity preview = preview(basketFromHome());
        preview.findViewById(R.id.definitionPreviewAnalysis).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(SubjectExamPaperAnalysisActivity.class.getName(), opened.getComponent().getClassName());
        SubjectExamPaperAnalysisActivity screen = AppTestSupport.launch(SubjectExamPaperAnalysisActivity.class, opened).get();
        // The analysis screen's views may not be inflated yet, so the condition checks for the
        // view before reading its text.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.tv_paper_difficulty_rate) != null
                && "试卷难度系数：0.7（中等）".equals(((TextView) screen.findViewById(R.id.tv_paper_difficulty_rate)).getText().toString()));
        RecyclerView types = AppTestSupport.laidOut(screen.findViewById(R.id.recycler_view_topic_type_difficulty_type));
        assertEquals(2, types.getChildCount());
        assertEquals("选择题", ((TextView) types.getChildAt(0).findViewById(R.id.tv_topic_type_difficulty_num)).getText().toString());
        // The two choice topics are worth 10 of the paper's 14 points (5 + 5 + 4), so 10/14 =
        // 71.4%. Non-breaking spaces are turned into plain ones before comparing.
        assertEquals("(数量：2  分值：10  占比：71.4%)",
                ((TextView) types.getChildAt(0).findViewById(R.id.tv_topic_type_difficulty_info)).getText().toString().replace('\u00a0', ' '));
    }

    /**
     * Depth-first, in child order, it adds each EditText found under the view to the list. Any
     * other leaf view is skipped.
     */
    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                edits(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
