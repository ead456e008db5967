/*
 * Robolectric tests that drive the read library's marking screens, pagers, popups and dialogs
 * against a server started for each test, then check both what the views show and the records the
 * server holds afterwards. Screens are launched through AppTestSupport or hosted in a bare
 * AppCompatActivity, and the latest controller is kept in a field so tearDown can wind it down
 * before the server stops. Asynchronous loads are awaited with AppTestSupport.waitFor, and
 * RecyclerViews are forced through measure and layout so their view holders exist before rows are
 * read or clicked. Activities a screen starts are taken with nextStarted, launched by hand, and
 * their result is fed back with receiveResult.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.activity.ClassBlendReadActivity;
import com.alnevel.library.read.activity.SeeCommentProgressActivity;
import com.alnevel.library.read.activity.StartCorrectActivity;
import com.alnevel.library.read.entity.SubjectStudentEntity;
import com.alnevel.library.read.fragment.StartCorrectCommentFragment;
import com.alnevel.library.read.fragment.StartCorrectProgressFragment;
import com.alnevel.library.read.fragment.StartCorrectQuestionVolumeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.read.ExamDetailsFragment;
import com.alnevel.library.net.entity.ExamDetailsEntity;
import com.alnevel.library.read.fragment.TopicDetailsFragment;
import com.alnevel.library.read.subject.entity.ExamDetailsTopicBean;
import com.alnevel.library.read.subject.entity.SubjectExamDetailsEntity;
import android.graphics.Bitmap;
import com.alnevel.library.net.entity.ProgressEntity;
import com.alnevel.library.paper.definition.entity.dialog.SelectTagDialogEntity;
import com.alnevel.library.read.dialog.PairsNotificationDialog;
import com.alnevel.library.read.dialog.ReadSelectTagDialog;
import com.alnevel.library.read.widget.ImageCompressor;
import com.alnevel.library.read.widget.SubjectCheckPopupWidow;
import java.io.File;
import org.robolectric.shadows.ShadowToast;
import pager.ExamTopicPagerAdapter;
import pager.SubmitStatusPagerAdapter;
import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** The marking tools against the stand-in; typical answers are in ReadTest. */
@RunWith(RobolectricTestRunner.class)
public class MarkingToolsTest {
    /**
     * Kept so tests can read and edit the server's collections directly, through find and list.
     */
    private StandInServer server;
    /**
     * Holds only the most recently assigned controller, and each helper that sets it overwrites
     * the last one; tearDown winds down only this one.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        // Null when a test launched nothing through the helpers, as in the image compressor test.
        if (controller != null) {
            // The screen's lifecycle is wound down in order before the server is stopped.
            controller.pause().stop().destroy();
        }
        AppTestSupport.stopServer();
    }

    /** Old marking of EG101 as the read tab opens it (StartCorrectActivity.start's extras). */
    private StartCorrectActivity openStartCorrect(int markingType) {
        // The tests use markingType 0 for the progress list with one row per topic and 1 for the
        // list with one row per class.
        Intent intent = new Intent(AppTestSupport.context(), StartCorrectActivity.class)
                .putExtra("markingType", markingType).putExtra("examGroupId", "EG101").putExtra("examType", 0).putExtra("subject", 2);
        ActivityController<StartCorrectActivity> c = AppTestSupport.launch(StartCorrectActivity.class, intent);
        controller = c;
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the given type in the activity's top-level fragment
        // manager, or null; child fragment managers are not searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(View root, int id) {
        // A RecyclerView creates view holders only during layout, so a fixed 1080 by 20000 pass is
        // forced to make the rows these tests touch present; callers lay out again after data
        // changes so the holders are bound to the new data.
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static List<?> rows(RecyclerView list) {
        // Reads the adapter's backing data instead of its views, so row counts and fields can be
        // checked without depending on bound holders; the adapter must be a PagedAdapter.
        return ((PagedAdapter<?>) list.getAdapter()).getData();
    }

    private JsonObject group(String markingGroupId) {
        // Finds the record in the server's markingGroups collection whose markingGroupId matches.
        return server.find("markingGroups", "markingGroupId", markingGroupId);
    }

    private static void positive() {
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myProgressListsMyTopicsAndReturningATaskGivesItsPapersBack() {
        StartCorrectActivity activity = openStartCorrect(0);
        StartCorrectProgressFragment progress = fragment(activity, StartCorrectProgressFragment.class);
        // The list loads asynchronously, so the test waits until all three topic rows are in the
        // data.
        AppTestSupport.waitFor(() -> rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).size() == 3);
        RecyclerView list = laidOut(progress.getView(), R.id.read_base_recycler_view);
        // Row 0 is topic 13, marked 25 percent, with 3 papers left, as the server seeds it.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第13题", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_topic_num)).getText().toString());
        assertEquals("25%", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_progress_num)).getText().toString());
        assertEquals("剩余3份", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_surplus)).getText().toString());

        // 阅卷 scores the group's next answer; back on my progress, the papers left count it.
        first.findViewById(R.id.item_my_progress_blend_btn_read).performClick();
        // The read button starts another activity; nextStarted takes its intent so the test can
        // launch that screen itself.
        Intent read = AppTestSupport.nextStarted();
        FragmentActivity score = launchStarted(read);
        // The first student's name appearing shows that the group's next answer has loaded.
        AppTestSupport.waitFor(() -> "王小刚".equals(text(score, com.alnevel.library.grade.R.id.grade_old_score_student)));
        ((TextView) score.findViewById(com.alnevel.library.grade.R.id.grade_old_score_input)).setText("8");
        score.findViewById(com.alnevel.library.grade.R.id.grade_old_score_submit).performClick();
        // After a submit the score screen moves on to the next student, so that name appearing
        // confirms the score of 8 was accepted.
        AppTestSupport.waitFor(() -> "刘小丽".equals(text(score, com.alnevel.library.grade.R.id.grade_old_score_student)));
        // The two screens were launched separately, so the score screen's result code is handed
        // back to the progress screen by hand; the intent passed is the one the progress screen
        // started.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(read, org.robolectric.Shadows.shadowOf(score).getResultCode(), null);
        // Three papers left minus the one just scored leaves "剩余2份" once the list has reloaded.
        AppTestSupport.waitFor(() -> "剩余2份".equals(text(laidOut(progress.getView(), R.id.read_base_recycler_view).findViewHolderForAdapterPosition(0).itemView, R.id.item_my_progress_blend_tv_surplus)));

        laidOut(progress.getView(), R.id.read_base_recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_my_progress_blend_iv_return_task).performClick();
        // The return icon opens a list dialog; item 0 is picked and then confirmed with the
        // positive button.
        AlertDialog sheet = (AlertDialog) AppTestSupport.latestDialog();
        sheet.getListView().performItemClick(sheet.getListView(), 0, 0);
        positive();
        // After the task is returned, the topic row reads 100 percent and still counts 2 papers
        // marked.
        AppTestSupport.waitFor(() -> "100".equals(((BlendStartCorrectProgressEntity) rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).get(0)).getMarkedPercent()));
        assertEquals(2, ((BlendStartCorrectProgressEntity) rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).get(0)).getMarkedNum());
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity launchStarted(Intent intent) {
        try {
            // Launches the class the started intent names, with that same intent so its extras
            // reach the screen; a class that cannot be found fails the test with an
            // AssertionError.
            ActivityController<?> c = AppTestSupport.launch((Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            return (FragmentActivity) c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a TextView's text by id from an activity's layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The same, read from one list row's view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pager in a plain screen, as a host shows one. */
    private ViewPager pagerHost() {
        // A ViewPager with fragment pages needs a view id; the reused resource id gives it one,
        // and the pager becomes the screen's whole content.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller = c;
        ViewPager pager = new ViewPager(c.get());
        pager.setId(R.id.start_correct_pager);
        c.get().setContentView(pager);
        return pager;
    }

    /** The page fragment of a pager whose argument list holds the student. */
    private static Fragment page(ViewPager pager, String key, java.util.function.Predicate<Fragment> match) {
        // Scans the activity's fragments for one whose arguments hold the key and pass the
        // predicate; it returns null until such a page exists and has a view, so waitFor
        // conditions can poll it.
        for (Fragment f : ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
            // The view check skips pages that have been created but whose view is not built yet.
            if (f.getArguments() != null && f.getArguments().containsKey(key) && match.test(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void submissionListsShowEachStatusWithItsCountAndMissingTimes() {
        // Two students on time, one late, and one with a null submit time.
        ArrayList<SubjectStudentEntity> onTime = new ArrayList<>(List.of(new SubjectStudentEntity("S1", "张小明", "2026-12-02 08:00"), new SubjectStudentEntity("S2", "李小红", "2026-12-02 08:05")));
        ArrayList<SubjectStudentEntity> late = new ArrayList<>(List.of(new SubjectStudentEntity("S3", "王小刚", "2026-12-03 09:00")));
        ArrayList<SubjectStudentEntity> none = new ArrayList<>(List.of(new SubjectStudentEntity("S4", "赵小兰", null)));
        ViewPager pager = pagerHost();
        SubmitStatusPagerAdapter adapter = new SubmitStatusPagerAdapter(((FragmentActivity) pager.getContext()).getSupportFragmentManager(),
                new ArrayList<>(List.of("按时提交", "超时提交", "未提交")), onTime, late, none);
        pager.setAdapter(adapter);
        // Each title gets its list's size appended: "按时提交" with two students becomes "按时提交(2)".
        assertEquals("按时提交(2)", adapter.getPageTitle(0).toString());
        assertEquals("未提交(1)", adapter.getPageTitle(2).toString());
        // The jump to the last page is made without smooth scrolling.
        pager.setCurrentItem(2, false);
        // Both size and name are checked because the late page also holds exactly one student.
        AppTestSupport.waitFor(() -> page(pager, "paramKey", f -> f.getArguments().getParcelableArrayList("paramKey").size() == 1
                && "赵小兰".equals(((SubjectStudentEntity) f.getArguments().getParcelableArrayList("paramKey").get(0)).getStudentName())) != null);
        // The unsubmitted page is the one whose first student is 赵小兰.
        Fragment unsubmitted = page(pager, "paramKey", f -> "赵小兰".equals(((SubjectStudentEntity) f.getArguments().getParcelableArrayList("paramKey").get(0)).getStudentName()));
        // The late page, built after the last title was asked for, still gets its own index.
        assertEquals(1, page(pager, "paramKey", f -> f.getArguments().getParcelableArrayList("paramKey").size() == 1 && f != unsubmitted).getArguments().getInt("position"));
        RecyclerView list = laidOut(unsubmitted.getView(), R.id.subjectSubmitDetailChildRV);
        // The student is read at adapter position 1, and the null submit time is shown as "--".
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("赵小兰", ((TextView) row.findViewById(R.id.subject_item_child_submit_student_name)).getText().toString());
        assertEquals("--", ((TextView) row.findViewById(R.id.subject_item_child_submit_date)).getText().toString());
    }

    /** A fragment in a plain screen, as a host shows it. */
    private <T extends Fragment> T hosted(T fragment) {
        // Same bare host as pagerHost but with a FrameLayout container; commitNow makes the
        // fragment's view exist before the method returns.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller = c;
        android.widget.FrameLayout root = new android.widget.FrameLayout(c.get());
        root.setId(R.id.start_correct_pager);
        c.get().setContentView(root);
        c.get().getSupportFragmentManager().beginTransaction().add(R.id.start_correct_pager, fragment).commitNow();
        return fragment;
    }

    /** The HTML a topic page's web view shows, or "". */
    private static String html(Fragment page) {
        // Gives "" when there is no page, no view, no web view or no loadDataWithBaseURL call yet,
        // so wait conditions can call contains without null checks.
        View web = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.webView);
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = web == null ? null : org.robolectric.Shadows.shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    private static Fragment child(Fragment parent, String topicId) {
        // Searches only the parent's child fragments for a page whose "examDetail" argument is a
        // MarkingTopicBean with the given topic id.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            android.os.Parcelable topic = f.getArguments() == null ? null : f.getArguments().getParcelable("examDetail");
            if (topic instanceof ExamDetailsEntity.MarkingTopicBean && ((ExamDetailsEntity.MarkingTopicBean) topic).getTopicId().equals(topicId)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void examTopicsHaveANumberTabAndAPageEach() {
        // Two topics: TP113 numbered 13 with 12 points and TP109 numbered 9 with 4 points.
        ExamDetailsEntity exam = new ExamDetailsEntity(List.of(new ExamDetailsEntity.MarkingTopicBean("TP113", "13", 12),
                new ExamDetailsEntity.MarkingTopicBean("TP109", "9", 4)), 2);
        TopicDetailsFragment topics = hosted(TopicDetailsFragment.newInstance("EG101", exam));
        TextView counter = topics.getView().findViewById(R.id.topic_details_tv_topic_num);
        // The counter shows the current page over the topic count, so the first of two gives
        // "1/2".
        assertEquals("1/2", counter.getText().toString());
        // Page HTML loads asynchronously, so the test waits until both topic pages show their
        // text.
        AppTestSupport.waitFor(() -> html(child(topics, "TP113")).contains("解方程") && html(child(topics, "TP109")).contains("相反数"));
        // The 12-point score appears on the page as "12.0分".
        assertTrue(html(child(topics, "TP113")).contains("13") && html(child(topics, "TP113")).contains("12.0分"));

        RecyclerView tabs = laidOut(topics.getView(), R.id.topic_details_recycler_view);
        assertTrue(tabs.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // Clicking the second tab moves the counter to "2/2" and the pager to page 1, and sets the
        // checked flags on the entity's own topics, so the clicked topic is the only one checked.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, ((ViewPager) topics.getView().findViewById(R.id.topic_details_view_pager)).getCurrentItem());
        assertTrue(exam.getMarkingTopics().get(1).isChecked() && !exam.getMarkingTopics().get(0).isChecked());
    }

    @Test
    public void subjectExamDetailsShowTotalsAndItsTopicsPageByPage() {
        // The title holds markup that the screen strips: "七年级<b>数学</b>期中考试" is shown as
        // "七年级数学期中考试".
        SubjectExamDetailsEntity exam = new SubjectExamDetailsEntity("七年级<b>数学</b>期中考试", 2, 2, 16.0,
                List.of(new SubjectExamDetailsEntity.TopicTypeNum("解答题", 1), new SubjectExamDetailsEntity.TopicTypeNum("填空题", 1)),
                List.of("七年级1班", "七年级2班"),
                List.of(new ExamDetailsTopicBean("L1", "TP113", "13", 12.0), new ExamDetailsTopicBean("L1", "TP109", "9", 4.0)));
        ExamDetailsFragment details = hosted(ExamDetailsFragment.Companion.newInstance(exam));
        assertEquals("七年级数学期中考试", ((TextView) details.getView().findViewById(R.id.exam_details_tv_exam_title)).getText().toString());
        assertEquals("共2题", ((TextView) details.getView().findViewById(R.id.exam_details_tv_total_topic_num)).getText().toString());
        // The full score of 16.0 is shown as "满分16分", without the decimal part that the topic
        // pages show.
        assertEquals("满分16分", ((TextView) details.getView().findViewById(R.id.exam_details_tv_score_num)).getText().toString());
        // The adapter's data holds one string per topic type, the type name followed by its count
        // and "道".
        assertEquals(List.of("解答题1道", "填空题1道"), ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) details.getView().findViewById(R.id.exam_details_topic_recycle_view)).getAdapter()).getData());

        // Wound down by hand because pagerHost replaces the controller field and tearDown winds
        // down only the latest one.
        controller.pause().stop().destroy();
        ViewPager pager = pagerHost();
        pager.setAdapter(new ExamTopicPagerAdapter(((FragmentActivity) pager.getContext()).getSupportFragmentManager(), "EG103", exam));
        AppTestSupport.waitFor(() -> html(page(pager, "examDetail", f -> true)).contains("解方程"));
        // The topic page shows the 12-point score as "（12分）".
        assertTrue(html(page(pager, "examDetail", f -> true)).contains("（12分）"));
    }

    /** A plain screen for the helpers to show in. */
    private AppCompatActivity plainScreen() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller = c;
        return c.get();
    }

    @Test
    public void aRotatedImageIsCompressedIntoItsOwnFileInTheCacheFolder() {
        // A 40 by 20 bitmap with a rotation of 90 is written to a non-empty ".jpeg" file in the
        // cache folder "luban_disk_cache".
        File file = ImageCompressor.compressImage(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 90f);
        assertEquals(new File(AppTestSupport.context().getCacheDir(), "luban_disk_cache"), file.getParentFile());
        assertTrue(file.getName().endsWith(".jpeg") && file.length() > 0);
    }

    @Test
    public void batchTopicPickerHandsOnTheCheckedTopicsOrAsksForOne() {
        AppCompatActivity screen = plainScreen();
        List<List<String>> picked = new ArrayList<>();
        // The callback receives the checked topic ids and returns Unit, as a Kotlin function type
        // requires.
        SubjectCheckPopupWidow popup = new SubjectCheckPopupWidow(screen, list -> {
            picked.add(list);
            return kotlin.Unit.INSTANCE;
        });
        popup.setData(new ArrayList<>(List.of(new ProgressEntity("TP113", "13"), new ProgressEntity("TP109", "9"), new ProgressEntity("TP110", "10"))));
        popup.showIfHasData();
        View content = popup.getPopupImplView();
        // With nothing checked, start does not call back and shows the toast instead.
        content.findViewById(R.id.popup_bottom_batch_tv_start).performClick();
        assertTrue(picked.isEmpty());
        assertEquals("最少选择1道题", ShadowToast.getTextOfLatestToast());

        // The select-all box checks all three topics, and start passes their ids in list order.
        content.findViewById(R.id.popup_bottom_batch_tv_cb).performClick();
        content.findViewById(R.id.popup_bottom_batch_tv_start).performClick();
        assertEquals(List.of("TP113", "TP109", "TP110"), picked.get(0));

        RecyclerView grid = laidOut(content, R.id.popup_bottom_batch_rv);
        // Unchecking the second topic also clears the select-all box, and start then passes the
        // remaining two ids, still in list order.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(((android.widget.CheckBox) content.findViewById(R.id.popup_bottom_batch_tv_cb)).isChecked());
        content.findViewById(R.id.popup_bottom_batch_tv_start).performClick();
        assertEquals(List.of("TP113", "TP110"), picked.get(1));
    }

    @Test
    public void notificationImageAndTagDialogsTellTheirListener() {
        AppCompatActivity screen = plainScreen();
        PairsNotificationDialog notification = new PairsNotificationDialog();
        notification.show(screen.getSupportFragmentManager(), "notification");
        AppTestSupport.waitFor(notification::isAdded);
        View image = notification.getDialog().findViewById(R.id.dialog_notification_content_iv);
        // This click happens before any listener is set, so it records nothing.
        image.performClick();
        List<String> told = new ArrayList<>();
        notification.setListener(() -> told.add("content"));
        image.performClick();
        assertEquals(List.of("content"), told);
        notification.dismiss();

        ReadSelectTagDialog tags = new ReadSelectTagDialog();
        // Hiding the grade list is checked below: that list is GONE while the subject list stays
        // usable.
        tags.setHideGrade(true);
        tags.setSubjectList(List.of(new SelectTagDialogEntity("2", "数学", true), new SelectTagDialogEntity("3", "英语", false)));
        tags.setListener(new ReadSelectTagDialog.SelectTagListener() {
            public void onDismissed() {
                told.add("dismissed");
            }

            public void onSubjectSelected(SelectTagDialogEntity bean) {
                told.add(bean.getSelectName());
            }

            public void onGradeSelected(SelectTagDialogEntity bean) {
                told.add("grade");
            }
        });
        tags.show(screen.getSupportFragmentManager(), "tags");
        AppTestSupport.waitFor(tags::isAdded);
        View content = tags.getDialog().findViewById(R.id.m_rc_subject).getRootView();
        // The root view of the subject list is used to find the dialog's other views.
        assertEquals(View.GONE, content.findViewById(R.id.m_rc_grade).getVisibility());
        RecyclerView subjects = laidOut(content, R.id.m_rc_subject);
        // Picking row 1 reports "英语" through onSubjectSelected, and closing reports onDismissed;
        // onGradeSelected is never called, and the list already holds "content" from the
        // notification dialog.
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        content.findViewById(R.id.dialog_iv_title_close).performClick();
        AppTestSupport.waitFor(() -> !tags.isAdded());
        assertEquals(List.of("content", "英语", "dismissed"), told);
    }


    private JsonObject share(String assignId, String teacherId) {
        // Returns the entry in the assign's shares array whose teacherId matches, or null when
        // that teacher holds no share.
        for (JsonElement e : server.find("blendAssigns", "assignId", assignId).getAsJsonArray("shares")) {
            if (e.getAsJsonObject().get("teacherId").getAsString().equals(teacherId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void blendReadingAllotsASharesTakesOneBackAndGivesMineBack() {
        Intent intent = new Intent(AppTestSupport.context(), ClassBlendReadActivity.class).putExtra("examGroupId", "EG101").putExtra("subject", 2);
        ActivityController<ClassBlendReadActivity> c = AppTestSupport.launch(ClassBlendReadActivity.class, intent);
        controller = c;
        View root = c.get().getWindow().getDecorView();
        // The class list loads asynchronously, so the test waits for all three rows.
        AppTestSupport.waitFor(() -> rows(laidOut(root, R.id.read_base_recycler_view)).size() == 3);
        RecyclerView list = laidOut(root, R.id.read_base_recycler_view);
        // A row joins each teacher's share as the name and paper count, separated by "、".
        assertEquals("王老师 18份、赵老师 20份", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_class_blend_tv_teachers)).getText().toString());

        // Row 1's action is followed by two choices in the dialogs it opens; the server then
        // records 40 papers for T1003 on AS1012.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_class_blend_btn_action).performClick();
        AppTestSupport.choose(0);
        AppTestSupport.choose(1);
        // Each step waits for the list the action reloads, so no earlier reload is still in flight.
        AppTestSupport.waitFor(() -> "赵老师 40份".equals(teachers(root, 1)));
        assertEquals(40, share("AS1012", "T1003").get("num").getAsInt());

        // Row 2's action with choice 2 removes T1003's share, leaving only "王老师 18份".
        laidOut(root, R.id.read_base_recycler_view).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_class_blend_btn_action).performClick();
        AppTestSupport.choose(2);
        AppTestSupport.waitFor(() -> "王老师 18份".equals(teachers(root, 2)));
        assertNull(share("AS1013", "T1003"));
        // Row 0's action with choice 1 removes the share of T1001, the stored login, and the row
        // then shows "未分配".
        laidOut(root, R.id.read_base_recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_class_blend_btn_action).performClick();
        AppTestSupport.choose(1);
        AppTestSupport.waitFor(() -> "未分配".equals(teachers(root, 0)));
        assertNull(share("AS1011", "T1001"));
    }

    private static String teachers(View root, int position) {
        return ((TextView) laidOut(root, R.id.read_base_recycler_view).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_class_blend_tv_teachers)).getText().toString();
    }

    private static void setUserVisible(ViewPager pager, int page) {
        // Switches pages without a scroll animation, then passes waitFor a condition that is
        // already true.
        pager.setCurrentItem(page, false);
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void finishingTheMarkingWaitsForEveryPaperThenTakesTheTaskOffThePendingList() {
        StartCorrectActivity activity = openStartCorrect(0);
        ViewPager pager = activity.findViewById(R.id.start_correct_pager);
        // The comment page (next to the first) loads once; showing it now would load it a second
        // time, and that answer could land after the one asked for below and disable the button again.
        StartCorrectCommentFragment comment = fragment(activity, StartCorrectCommentFragment.class);
        // The comment page shows two rows, and commit stays disabled while papers are unscored.
        AppTestSupport.waitFor(() -> rows(laidOut(comment.getView(), R.id.comment_progress_recycler_view)).size() == 2);
        assertFalse(comment.getView().findViewById(R.id.comment_progress_btn_commit).isEnabled());

        // Every scoring task is given a score directly on the server, not through the screens.
        for (JsonElement answer : server.list("scoringOldTasks")) {
            answer.getAsJsonObject().addProperty("score", 1);
        }
        // Moving to page 2 and back to 1 shows the comment page again, so it reloads with the
        // scores just written.
        setUserVisible(pager, 2);
        setUserVisible(pager, 1);
        AppTestSupport.waitFor(() -> comment.getView().findViewById(R.id.comment_progress_btn_commit).isEnabled());
        comment.getView().findViewById(R.id.comment_progress_btn_commit).performClick();
        positive();
        AppTestSupport.waitFor(activity::isFinishing);
        // Finishing sets the EG101 marking task's status to 1 on the server.
        assertEquals(1, server.find("markingTasks", "examGroupId", "EG101").get("status").getAsInt());

        // Its progress from the completed list offers no finishing; the topics show their type as while marking.
        SeeCommentProgressActivity.start(1, "EG101");
        // As with the score screen, the intent that start produced is taken and launched by hand.
        SeeCommentProgressActivity done = AppTestSupport.launch(SeeCommentProgressActivity.class, AppTestSupport.nextStarted()).get();
        AppTestSupport.waitFor(() -> fragment(done, StartCorrectCommentFragment.class) != null && fragment(done, StartCorrectCommentFragment.class).getView() != null
                && rows(laidOut(fragment(done, StartCorrectCommentFragment.class).getView(), R.id.comment_progress_recycler_view)).size() == 2);
        View page = fragment(done, StartCorrectCommentFragment.class).getView();
        // The finishing area is hidden here, while each row still shows its topic type.
        assertEquals(View.GONE, page.findViewById(R.id.comment_progress_fl_layout).getVisibility());
        assertEquals(View.VISIBLE, laidOut(page, R.id.comment_progress_recycler_view).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_comment_progress_tv_topic_type).getVisibility());
    }

    @Test
    public void myProgressByClassFinishesAClassOnceItsPapersAreMarked() {
        StartCorrectActivity activity = openStartCorrect(1);
        StartCorrectProgressFragment progress = fragment(activity, StartCorrectProgressFragment.class);
        // With markingType 1 the list has one row per class: two here.
        AppTestSupport.waitFor(() -> rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).size() == 2);
        RecyclerView list = laidOut(progress.getView(), R.id.read_base_recycler_view);
        View c701 = list.findViewHolderForAdapterPosition(0).itemView;
        View c702 = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("50%", ((TextView) c701.findViewById(R.id.item_my_progress_single_tv_progress_num)).getText().toString());
        // The class marked 50 percent hides its complete button, while the second class row shows
        // it.
        assertEquals(View.GONE, c701.findViewById(R.id.item_my_progress_single_btn_complete_read).getVisibility());
        assertEquals(View.VISIBLE, c702.findViewById(R.id.item_my_progress_single_btn_complete_read).getVisibility());

        c702.findViewById(R.id.item_my_progress_single_btn_complete_read).performClick();
        AppTestSupport.waitFor(activity::isFinishing);
        // The server marks group MG1013 finished, and MG1011 is left without the field.
        assertTrue(group("MG1013").get("finished").getAsBoolean());
        assertFalse(group("MG1011").has("finished"));
    }

    @Test
    public void problemPapersAreSearchedByStudentNameAndShowWhatCanBeDone() {
        StartCorrectActivity activity = openStartCorrect(0);
        ViewPager pager = activity.findViewById(R.id.start_correct_pager);
        // The problem papers live on page 2, so that page is shown before its fragment is looked
        // up.
        setUserVisible(pager, 2);
        StartCorrectQuestionVolumeFragment problems = fragment(activity, StartCorrectQuestionVolumeFragment.class);
        AppTestSupport.waitFor(() -> rows(laidOut(problems.getView(), R.id.question_volume_recycler_view)).size() == 3);
        RecyclerView list = laidOut(problems.getView(), R.id.question_volume_recycler_view);
        // The first paper offers "上传分数" and the second "修改".
        assertEquals("上传分数", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_volume_btn_submit)).getText().toString());
        assertEquals("修改", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_question_volume_btn_submit)).getText().toString());

        // Re-scoring a problem paper shows that student's answer; the paper then says 修改.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_question_volume_btn_submit).performClick();
        Intent rescore = AppTestSupport.nextStarted();
        FragmentActivity score = launchStarted(rescore);
        AppTestSupport.waitFor(() -> "张小明".equals(text(score, com.alnevel.library.grade.R.id.grade_old_score_student)));
        // The score screen shows that student and a topic label starting with "第13题".
        assertTrue(text(score, com.alnevel.library.grade.R.id.grade_old_score_topic).startsWith("第13题"));
        ((TextView) score.findViewById(com.alnevel.library.grade.R.id.grade_old_score_input)).setText("6");
        score.findViewById(com.alnevel.library.grade.R.id.grade_old_score_submit).performClick();
        // Unlike the group scoring above, this screen finishes after the one submit instead of
        // moving to another student.
        AppTestSupport.waitFor(score::isFinishing);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(rescore, org.robolectric.Shadows.shadowOf(score).getResultCode(), null);
        // After the result is handed back and the list reloads, the re-scored paper offers "修改".
        AppTestSupport.waitFor(() -> "修改".equals(text(laidOut(problems.getView(), R.id.question_volume_recycler_view).findViewHolderForAdapterPosition(0).itemView, R.id.item_question_volume_btn_submit)));

        ((TextView) problems.getView().findViewById(R.id.question_volume_edit_text)).setText("张");
        problems.getView().findViewById(R.id.question_volume_btn_search).performClick();
        // Searching "张" leaves two papers, and their names come back in the order the list holds
        // them.
        AppTestSupport.waitFor(() -> rows(laidOut(problems.getView(), R.id.question_volume_recycler_view)).size() == 2);
        List<String> names = new ArrayList<>();
        for (Object o : rows(laidOut(problems.getView(), R.id.question_volume_recycler_view))) {
            names.add(((StartCorrectQuestionVolumeEntity) o).getStudentName());
        }
        assertEquals(List.of("张小明", "张大伟"), names);

        ((TextView) problems.getView().findViewById(R.id.question_volume_edit_text)).setText("无此人");
        problems.getView().findViewById(R.id.question_volume_btn_search).performClick();
        // A search with no match shows the status image and hides the list.
        AppTestSupport.waitFor(() -> problems.getView().findViewById(R.id.question_volume_iv_net_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, problems.getView().findViewById(R.id.question_volume_recycler_view).getVisibility());
    }
}
