package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.activity.DefinitionPreviewPaperActivity;
import com.alnevel.library.paper.definition.activity.DefinitionSettingExamPaperAttributeActivity;
import com.alnevel.library.paper.selection.clazz.activity.SelectionSubjectTopicsDetailsActivity;
import com.alnevel.library.paper.subject.activity.SubjectSettingExamPaperAttributeActivity;
import com.alnevel.library.net.entity.definition.TestPaperRecordEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xbkc.stub.StandInServer;

/** Publishing a paper with its single-choice sheets: from the preview of the home feed's basket. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Set afresh in setUp; tests read its named lists directly and compare the stored JSON.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Every test runs as T1001 unless it stores another login afterwards, as the subject-paper
        // test does with T1005.
        AppTestSupport.storeLogin("T1001");
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** Home feed → basket → preview, saved, renamed and submitted: the publishing screen it opens. */
    private static DefinitionSettingExamPaperAttributeActivity publishFromHome() {
        // Saving comes first and the test waits for the preview to report an exam group id, so the
        // submit works on a saved paper and the id can later find its record.
        DefinitionPreviewPaperActivity preview = PaperBuildTest.preview(PaperBuildTest.basketFromHome());
        preview.findViewById(R.id.definitionPreviewSave).performClick();
        AppTestSupport.waitFor(() -> preview.getExamGroupId() != null);
        ((EditText) preview.findViewById(R.id.definitionPreviewName)).setText("有理数小测");
        preview.findViewById(R.id.definitionPreviewSubmit).performClick();
        // The submit must start the publishing activity; its intent is taken and launched here so
        // the test drives an instance with the same extras.
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(DefinitionSettingExamPaperAttributeActivity.class.getName(), opened.getComponent().getClassName());
        DefinitionSettingExamPaperAttributeActivity publish = AppTestSupport.launch(DefinitionSettingExamPaperAttributeActivity.class, opened).get();
        AppTestSupport.waitFor(() -> "有理数小测".equals(((EditText) publish.findViewById(R.id.publishExamName)).getText().toString()));
        return settled(publish);
    }

    /** Waits for the first grade's classes, asked for on opening: answering after a chosen grade's, they would replace them. */
    private static DefinitionSettingExamPaperAttributeActivity settled(DefinitionSettingExamPaperAttributeActivity publish) {
        // findViewsWithText collects every view under the decor view whose text contains the
        // loading label; the condition holds once none of them is shown, and also when there are
        // none.
        AppTestSupport.waitFor(() -> {
            java.util.ArrayList<android.view.View> loading = new java.util.ArrayList<>();
            publish.getWindow().getDecorView().findViewsWithText(loading, "加载中…", android.view.View.FIND_VIEWS_WITH_TEXT);
            return loading.stream().noneMatch(android.view.View::isShown);
        });
        return publish;
    }

    /** Taps the row of the latest single-choice sheet that shows the text. */
    private static void pick(String text) {
        // The dialog must be showing and already hold the single-choice list, so an earlier
        // dismissed dialog or one still inflating is not searched.
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing()
                && AppTestSupport.latestDialog().findViewById(R.id.recycler_view_single) != null);
        RecyclerView list = AppTestSupport.laidOut((RecyclerView) AppTestSupport.latestDialog().findViewById(R.id.recycler_view_single));
        // Only the list's current children are searched, so a match depends on the row being among
        // the views laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the whole CharSequence from getText, so a row whose text
            // merely contains the argument is not matched.
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_tv_paper_dialog_template)).getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView rows(DefinitionSettingExamPaperAttributeActivity publish) {
        return AppTestSupport.laidOut((RecyclerView) publish.findViewById(R.id.recycler_view_definition_setting_object));
    }

    /** The row (kind of class) at the position, as now bound. */
    private static android.view.View row(DefinitionSettingExamPaperAttributeActivity publish, int position) {
        // Idling the main looper first runs pending posts, so the holder reflects the latest
        // adapter change; an unbound position gives a null holder and a NullPointerException here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return rows(publish).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapClass(DefinitionSettingExamPaperAttributeActivity publish, int position, int clazz) {
        // position selects the class-kind row and clazz the tag inside that row's own flow list;
        // clicking the tag's text view toggles that one class.
        RecyclerView tags = AppTestSupport.laidOut((RecyclerView) row(publish, position).findViewById(R.id.item_recycler_view_flow));
        tags.findViewHolderForAdapterPosition(clazz).itemView.findViewById(R.id.child_tv_setting_exam_paper_tag).performClick();
    }

    @Test
    public void aPaperSavedFromThePreviewIsPublishedToTwoClassesOfTheChosenGrade() {
        DefinitionSettingExamPaperAttributeActivity publish = publishFromHome();
        String examGroupId = publish.getIntent().getStringExtra("examGroupId");
        // Records are counted by an examGroupId ending in the teacher id, so the save and the
        // submit together must leave exactly one record, not two.
        assertEquals("saved, then submitted: one record", 1, server.list("paperRecords").asList().stream()
                .filter(e -> e.getAsJsonObject().get("examGroupId").getAsString().endsWith("-T1001")).count());
        assertEquals("七年级 is not the first grade, so no class is listed yet", 0, rows(publish).getAdapter().getItemCount());

        publish.findViewById(R.id.tv_definition_setting_object_grade).performClick();
        pick("七年级");
        // Picking the grade reloads the class kinds; the two rows are then checked by title.
        AppTestSupport.waitFor(() -> rows(publish).getAdapter().getItemCount() == 2);
        assertEquals("行政班", ((TextView) row(publish, 0).findViewById(R.id.item_tv_setting_exam_paper_title)).getText().toString());
        assertEquals("分层班", ((TextView) row(publish, 1).findViewById(R.id.item_tv_setting_exam_paper_title)).getText().toString());
        // Only the first row's box is ticked, yet the record below holds two class ids, so ticking
        // a row selects all of its classes.
        row(publish, 0).findViewById(R.id.item_iv_checkbox_setting_exam_paper).performClick();

        publish.findViewById(R.id.publishExamType).performClick();
        pick("月考");
        assertEquals("月考", ((TextView) publish.findViewById(R.id.publishExamType)).getText().toString());
        ((EditText) publish.findViewById(R.id.publishExamTime)).setText("90");
        // Sending finishes the screen on success; when no class is ticked the screen stays open
        // instead.
        publish.findViewById(R.id.publishSend).performClick();
        AppTestSupport.waitFor(publish::isFinishing);

        JsonObject record = server.find("paperRecords", "examGroupId", examGroupId);
        // Status 1 marks the record as published; a paper only saved keeps 0, as the unticked test
        // shows. The chosen exam type is stored as the string "2", and the typed time 90 as a
        // number.
        assertEquals(1, record.get("status").getAsInt());
        assertEquals(2, record.get("clazzNum").getAsInt());
        assertEquals("[\"C701\",\"C702\"]", record.get("clazzIds").toString());
        assertEquals("2", record.get("examType").getAsString());
        assertEquals(90, record.get("examTime").getAsInt());

        // The records list shows it first, sent to print to two classes.
        com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity records = AppTestSupport.launch(
                com.alnevel.library.paper.subject.activity.DefinitionTestPaperRecordActivity.class, new Intent()).get();
        AppTestSupport.waitFor(() -> {
            RecyclerView list = records.findViewById(R.id.recyclerview_test_paper_record_content);
            return list != null && list.getAdapter() != null && !recordRows(list).isEmpty();
        });
        // The first entry of the adapter data is compared rather than its views, so the newly
        // published record must sort first.
        TestPaperRecordEntity top = recordRows(records.findViewById(R.id.recyclerview_test_paper_record_content)).get(0);
        assertEquals(examGroupId, top.getExamGroupId());
        assertEquals(1, top.getStatus());
        assertEquals(2, top.getClazzNum());
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<TestPaperRecordEntity> recordRows(RecyclerView list) {
        // Unchecked cast: the adapter is taken to be a paging adapter of record entities, and any
        // other adapter throws ClassCastException.
        return ((paging.PagedAdapter<TestPaperRecordEntity>) list.getAdapter()).getData();
    }

    /** 使用 on a paper's detail, the grade picked and its first row of classes ticked, sent: the paper printed as an assessment for them. */
    private void justUse(android.app.Activity detail, Class<? extends DefinitionSettingExamPaperAttributeActivity> screen, String grade, String paperId, String classes) {
        detail.findViewById(R.id.btnSelectionExamPaperUse).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // settled runs before a grade is picked, so classes for the first grade arriving late
        // cannot replace the picked grade's.
        DefinitionSettingExamPaperAttributeActivity publish = settled(AppTestSupport.launch(screen, opened).get());
        publish.findViewById(R.id.tv_definition_setting_object_grade).performClick();
        pick(grade);
        // More than zero rather than an exact count, since each caller's grade has its own number
        // of class kinds.
        AppTestSupport.waitFor(() -> rows(publish).getAdapter().getItemCount() > 0);
        row(publish, 0).findViewById(R.id.item_iv_checkbox_setting_exam_paper).performClick();
        publish.findViewById(R.id.publishSend).performClick();
        AppTestSupport.waitFor(publish::isFinishing);
        // clazzIdList is compared as JSON text, so both the order and the quoting of the ids must
        // match.
        assertEquals(classes, server.find("assessmentPrints", "paperId", paperId).get("clazzIdList").toString());
    }

    @Test
    public void aClassPapersJustUseSendsItAsAnAssessmentToTheTickedClasses() throws Exception {
        // The class-paper detail is launched after this call; the subject-paper test launches its
        // detail without it.
        AppTestSupport.pointARouterAtThisApplication();
        com.alnevel.library.paper.selection.clazz.activity.SelectionTopicsDetailsActivity detail = AppTestSupport.launch(
                com.alnevel.library.paper.selection.clazz.activity.SelectionTopicsDetailsActivity.class, new Intent().putExtra("paperId", "P1")).get();
        AppTestSupport.waitFor(() -> detail.getPageProvider().getData().size() == 8);
        justUse(detail, DefinitionSettingExamPaperAttributeActivity.class, "七年级", "P1", "[\"C701\",\"C702\"]");
    }

    @Test
    public void aSubjectPapersUseSendsItToTheTickedClasses() {
        // Overrides the T1001 login stored in setUp before the subject paper P21 is opened.
        AppTestSupport.storeLogin("T1005");
        SelectionSubjectTopicsDetailsActivity detail = AppTestSupport.launch(SelectionSubjectTopicsDetailsActivity.class, new Intent().putExtra("paperId", "P21")).get();
        AppTestSupport.waitFor(() -> "高三数学一模".equals(((TextView) detail.findViewById(R.id.tvSelectionPaperHeaderTitle)).getText().toString()));
        justUse(detail, SubjectSettingExamPaperAttributeActivity.class, "高三", "P21", "[\"C1201\",\"C1202\"]");
    }

    @Test
    public void withNoClassTickedNothingIsSentAndUntickingARowsLastClassUnticksTheRow() {
        DefinitionSettingExamPaperAttributeActivity publish = publishFromHome();
        String examGroupId = publish.getIntent().getStringExtra("examGroupId");
        publish.findViewById(R.id.tv_definition_setting_object_grade).performClick();
        pick("七年级");
        AppTestSupport.waitFor(() -> rows(publish).getAdapter().getItemCount() == 2);
        // Row 1 has a single class, so tapping that class twice ticks and then unticks the row as
        // a whole.
        tapClass(publish, 1, 0);
        assertTrue("its only class ticked ticks the row", row(publish, 1).findViewById(R.id.item_iv_checkbox_setting_exam_paper).isSelected());
        tapClass(publish, 1, 0);
        assertTrue(!row(publish, 1).findViewById(R.id.item_iv_checkbox_setting_exam_paper).isSelected());

        // With no class ticked the send only shows a toast; the screen stays open and the saved
        // record keeps status 0.
        publish.findViewById(R.id.publishSend).performClick();
        assertEquals("请选择接收班级", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
        assertEquals(0, server.find("paperRecords", "examGroupId", examGroupId).get("status").getAsInt());
    }
}
