package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.libary.jetpack.base.BaseVbFragment;
import com.alnevel.libary.jetpack.base.UiStatusManager;
import com.alnevel.library.read.R;
import com.alnevel.library.read.activity.ClassBlendReadActivity;
import com.alnevel.library.read.activity.PairsReviewDetailActivity;
import com.alnevel.library.read.activity.PairsSeeReviewProgressActivity;
import com.alnevel.library.read.activity.StartCorrectActivity;
import com.alnevel.library.read.databinding.ReadFragmentProgressMonitoringBinding;
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding;
import com.alnevel.library.read.entity.AlreadyCompleteNewEntity;
import com.alnevel.library.read.entity.ReadMarkProgressMonitoringPackageEntity;
import com.alnevel.library.read.entity.RefreshTaskEntity;
import com.alnevel.library.read.subject.activity.SubjectReviewDetailActivity;
import com.alnevel.library.read.subject.activity.SubjectSeeReviewProgressActivity;
import com.alnevel.library.read.subject.entity.ReadMarkPackageEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.read.ProgressMonitoringFragment;
import app.read.ReadFragment;
import app.read.SubjectReadMarkFragment;
import app.read.SubjectReadMarkFragment2;
import read.complete.HiddenCompleteFragment;
import xbkc.stub.StandInServer;

/** The read tab: task lists by status, the filter, hiding and showing, monitoring, allotting; a completed task's progress with its topics and typical answers. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {
    private StandInServer server;
    /**
     * Held so tearDown can pause, stop and destroy the activity; it stays null in tests that never
     * open the main screen, which tearDown checks for.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Assigned inside openRead's wait condition, so it holds the ReadFragment found when that
     * condition last ran.
     */
    private ReadFragment tab;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The lifecycle is driven in order from pause through destroy, so the fragments stop
            // before the server goes away.
            controller.pause().stop().destroy();
        }
        // Sticky events stay in the default bus between tests; without this the filter posted by
        // one test would apply to every later one.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        AppTestSupport.stopServer();
    }

    /** The main screen with a stored login, on the read tab, once its lists have loaded. */
    private void openRead(String teacherId) {
        AppTestSupport.storeLogin(teacherId);
        controller = AppTestSupport.launch(MainActivity.class, new Intent());
        controller.get().selectTabByIndex(4);
        // The tab is set as a side effect of the condition, and the hidden list is required too,
        // since the list helpers look fragments up in the tab's child manager.
        AppTestSupport.waitFor(() -> (tab = find(controller.get().getSupportFragmentManager(), ReadFragment.class)) != null
                && find(tab.getChildFragmentManager(), HiddenCompleteFragment.class) != null);
        // Idling 600 ms of main-looper time runs posts delayed within that window before the lists
        // are checked.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppTestSupport.waitFor(() -> !rows(SubjectReadMarkFragment2.class).isEmpty() && !rows(SubjectReadMarkFragment.class).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * The two bindings keep their list under different fields; any binding other than these two
     * throws ClassCastException on the cast in the else branch.
     */
    private RecyclerView list(Class<? extends BaseVbFragment<?, ?>> type) {
        BaseVbFragment<?, ?> page = find(tab.getChildFragmentManager(), type);
        Object bind = page.getMBind();
        return bind instanceof ReadRecycerNewViewBinding ? ((ReadRecycerNewViewBinding) bind).readRecyclerView
                : ((ReadFragmentProgressMonitoringBinding) bind).progressMonitoringRv;
    }

    /** The exam names a list shows, in order. */
    private List<String> rows(Class<? extends BaseVbFragment<?, ?>> type) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list(type).getAdapter()).getData()) {
            if (o instanceof ReadMarkPackageEntity) {
                names.add(((ReadMarkPackageEntity) o).getTask().getExamName());
            } else if (o instanceof AlreadyCompleteNewEntity) {
                names.add(((AlreadyCompleteNewEntity) o).getExamName());
            } else {
                // Any other entry is taken to be a monitoring package, named from qxk when
                // present, otherwise from old.
                ReadMarkProgressMonitoringPackageEntity p = (ReadMarkProgressMonitoringPackageEntity) o;
                names.add(p.getQxk() != null ? p.getQxk().getExamName() : p.getOld().getExamName());
            }
        }
        return names;
    }

    /** Taps a view of a list's row. */
    private void tap(Class<? extends BaseVbFragment<?, ?>> type, String examName, int id) {
        RecyclerView list = list(type);
        // Measuring and laying out at 1080 by 20000 gives a tall viewport, so rows far down these
        // short lists also get bound holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // indexOf gives -1 for a name not listed, the lookup then returns null, and the test fails
        // with a NullPointerException.
        View row = list.findViewHolderForAdapterPosition(rows(type).indexOf(examName)).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    private Intent next() {
        // Each call takes the next intent from the application's queue, so calls must follow the
        // taps in the same order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject task(String examGroupId) {
        return server.find("markingTasks", "examGroupId", examGroupId);
    }

    /** Taps the entry of the latest dialog (the subject picker) that shows the text. */
    private static void pick(String text) {
        // Searches the whole dialog tree for the exact text and clicks the first match in
        // depth-first order; no match throws IndexOutOfBoundsException.
        Dialog dialog = AppTestSupport.latestDialog();
        List<View> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), text, found);
        found.get(0).performClick();
    }

    /**
     * Walks the tree depth-first, checking a view before its children, so a parent's text is found
     * ahead of its descendants'.
     */
    private static void collect(View v, String text, List<View> found) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    @Test
    public void readTabListsTasksByStatusAndTheSubjectPickerFilters() {
        openRead("T1001");
        TabLayout tabs = tab.getView().findViewById(R.id.read_tab_layout);
        // A teacher without posts gets three tabs; the monitoring test sets posts to 3 and gets
        // four.
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("七年级数学第一次月考", "七年级数学单元测验(一)", "七年级数学期中考试"), rows(SubjectReadMarkFragment2.class));
        assertEquals(List.of("七年级数学周测(三)", "七年级数学随堂练习"), rows(SubjectReadMarkFragment.class));
        // The hidden list is waited on rather than asserted, since openRead does not wait for it
        // to fill.
        AppTestSupport.waitFor(() -> rows(HiddenCompleteFragment.class).equals(List.of("七年级数学口算练习")));

        tab.getView().findViewById(R.id.read_fragment_subject_tv).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing());
        pick("英语");
        // Picking a subject filters the pending list down to one task and empties the completed
        // list; the picker's label shows the choice.
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment2.class).equals(List.of("七年级英语期中考试")));
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment.class).isEmpty());
        assertEquals("英语", ((TextView) tab.getView().findViewById(R.id.read_fragment_subject_tv)).getText().toString());

        tab.getView().findViewById(R.id.read_fragment_subject_tv).performClick();
        pick("全学科");
        // Choosing all subjects lifts the filter, giving four pending rows where the maths filter
        // showed three.
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment2.class).size() == 4);
    }

    @Test
    public void aPendingTaskHidesAndItsButtonsOpenAllottingAndMarking() {
        openRead("T1001");
        tap(SubjectReadMarkFragment2.class, "七年级数学第一次月考", R.id.item_wait_start_correct_btn);
        assertEquals(StartCorrectActivity.class.getName(), next().getComponent().getClassName());
        tap(SubjectReadMarkFragment2.class, "七年级数学第一次月考", R.id.item_wait_allot_task_btn);
        assertEquals(ClassBlendReadActivity.class.getName(), next().getComponent().getClassName());
        tap(SubjectReadMarkFragment2.class, "七年级数学单元测验(一)", R.id.item_wait_allot_task_btn);
        Intent pairs = next();
        assertEquals(PairsReviewDetailActivity.class.getName(), pairs.getComponent().getClassName());
        // The new-way task opens its detail with markingType 1; a missing extra would read as 0.
        assertEquals(1, pairs.getIntExtra("markingType", 0));
        // Allotting a new-way task: its allotment, a share given to a teacher and kept.
        AppTestSupport.launch(PairsReviewDetailActivity.class, pairs);
        Intent allot = next();
        View blend = AppTestSupport.launch(ClassBlendReadActivity.class, allot).get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> ((RecyclerView) blend.findViewById(R.id.read_base_recycler_view)).getAdapter().getItemCount() == 1);
        AppTestSupport.laidOut(blend.findViewById(R.id.read_base_recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_class_blend_btn_action).performClick();
        // Two choices in a row complete the allotment; the server then holds one share of 38 for
        // AS1021.
        AppTestSupport.choose(0);
        AppTestSupport.choose(1);
        AppTestSupport.waitFor(() -> server.find("blendAssigns", "assignId", "AS1021").getAsJsonArray("shares").size() == 1);
        assertEquals(38, server.find("blendAssigns", "assignId", "AS1021").getAsJsonArray("shares").get(0).getAsJsonObject().get("num").getAsInt());
        // A subject task's allotment: each topic of each of its classes, a share given and kept.
        tap(SubjectReadMarkFragment2.class, "七年级数学期中考试", R.id.item_wait_allot_task_btn);
        AppTestSupport.launch(SubjectReviewDetailActivity.class, next());
        View subjectBlend = AppTestSupport.launch(ClassBlendReadActivity.class, next()).get().getWindow().getDecorView();
        AppTestSupport.waitFor(() -> ((RecyclerView) subjectBlend.findViewById(R.id.read_base_recycler_view)).getAdapter().getItemCount() == 4);
        // The subject task's allotment lists four rows, and the second is allotted, leaving one
        // share on AS1032.
        AppTestSupport.laidOut(subjectBlend.findViewById(R.id.read_base_recycler_view)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_class_blend_btn_action).performClick();
        AppTestSupport.choose(0);
        AppTestSupport.choose(1);
        AppTestSupport.waitFor(() -> server.find("blendAssigns", "assignId", "AS1032").getAsJsonArray("shares").size() == 1);
        tap(SubjectReadMarkFragment2.class, "七年级数学期中考试", R.id.item_wait_start_correct_btn);
        Intent subject = next();
        assertEquals(SubjectReviewDetailActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("EG103", subject.getStringExtra("examGroupId"));
        // Opening a subject task's marking leaves this stored flag true.
        assertTrue(rk.SpUtils.getBoolean("isShowReviewProgress", false));

        // Hiding the first pending task drops the list from three rows to two and sets its server
        // status to 2.
        tap(SubjectReadMarkFragment2.class, "七年级数学第一次月考", R.id.item_wait_hide_task_tv);
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment2.class).size() == 2);
        assertEquals(2, task("EG101").get("status").getAsInt());
    }

    @Test
    public void aCompletedTaskOpensItsReviewProgress() {
        openRead("T1001");
        tap(SubjectReadMarkFragment.class, "七年级数学周测(三)", R.id.item_already_complete_see_btn);
        Intent old = next();
        assertEquals(PairsSeeReviewProgressActivity.class.getName(), old.getComponent().getClassName());
        assertEquals("EG105", old.getStringExtra("examGroupId"));
        // Its progress: the comment progress of each topic and the topics, one page each.
        FragmentManager pages = AppTestSupport.launch(PairsSeeReviewProgressActivity.class, old).get().getSupportFragmentManager();
        // Both pages must exist before either is read, as they are added on their own.
        AppTestSupport.waitFor(() -> find(pages, com.alnevel.library.read.fragment.TopicDetailsFragment.class) != null && find(pages, com.alnevel.library.read.fragment.StartCorrectCommentFragment.class) != null);
        View comment = find(pages, com.alnevel.library.read.fragment.StartCorrectCommentFragment.class).getView();
        AppTestSupport.waitFor(() -> ((paging.PagedAdapter<?>) ((RecyclerView) comment.findViewById(R.id.comment_progress_recycler_view)).getAdapter()).getData().size() == 1);
        View topicRow = AppTestSupport.laidOut(comment.findViewById(R.id.comment_progress_recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        // The comment progress holds one topic, 13题, and its frame layout is gone; the topic
        // details read 1/1.
        assertEquals(View.GONE, comment.findViewById(R.id.comment_progress_fl_layout).getVisibility());
        assertEquals("13题", ((TextView) topicRow.findViewById(R.id.item_comment_progress_tv_topic_num)).getText().toString());
        assertEquals("1/1", ((TextView) find(pages, com.alnevel.library.read.fragment.TopicDetailsFragment.class).getView().findViewById(R.id.topic_details_tv_topic_num)).getText().toString());
        View typical = find(pages, com.alnevel.library.read.fragment.TypicalAnswersFragment.class).getView();
        // The typical answers view must hold one child before its student line is read.
        AppTestSupport.waitFor(() -> ((ViewGroup) typical).getChildCount() == 1);
        assertEquals("张三，得分：5（满分6分）", ((TextView) typical.findViewById(R.id.read_popup_item_student_info)).getText().toString());
        tap(SubjectReadMarkFragment.class, "七年级数学随堂练习", R.id.item_already_complete_see_btn);
        Intent subject = next();
        assertEquals(SubjectSeeReviewProgressActivity.class.getName(), subject.getComponent().getClassName());
        // A subject task's: each topic's papers marked, the exam's details and its topics.
        android.app.Activity qxk = AppTestSupport.launch(SubjectSeeReviewProgressActivity.class, subject).get();
        AppTestSupport.waitFor(() -> qxk.findViewById(R.id.exam_details_tv_exam_title) != null && "七年级数学随堂练习".contentEquals(((TextView) qxk.findViewById(R.id.exam_details_tv_exam_title)).getText()));
        // The metrics line and the single-page topic pager both reflect one topic, 第9题, with one
        // of one papers read.
        AppTestSupport.waitFor(() -> "第9题 已阅 1/1".contentEquals(((TextView) qxk.findViewById(R.id.subject_review_progress_metrics)).getText()));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) qxk.findViewById(R.id.subject_review_progress_topics)).getAdapter().getCount());
    }

    @Test
    public void aHiddenTaskShowsAgainInTheListItCameFrom() {
        openRead("T1001");
        // Showing the hidden task empties the hidden list and sets its server status back to 0.
        tap(HiddenCompleteFragment.class, "七年级数学口算练习", R.id.item_already_hide_show_btn);
        AppTestSupport.waitFor(() -> rows(HiddenCompleteFragment.class).isEmpty());
        assertEquals(0, task("EG107").get("status").getAsInt());
        // Event code 28 with no payload is posted, and the pending list is then expected to
        // contain the task again.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.alnevel.library.net.entity.EventBusEntity<>(28, null));
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment2.class).contains("七年级数学口算练习"));
    }

    @Test
    public void progressMonitoringPagesFiltersAndHidesAfterConfirming() {
        // Giving T1001 posts 3 adds the monitoring tab, so four tabs appear instead of three.
        server.find("teachers", "teacherId", "T1001").addProperty("posts", 3);
        openRead("T1001");
        assertEquals(4, ((TabLayout) tab.getView().findViewById(R.id.read_tab_layout)).getTabCount());
        // The first page holds 10 groups; autoLoadMore and two seconds of looper time bring the
        // remaining two, for 12.
        AppTestSupport.waitFor(() -> rows(ProgressMonitoringFragment.class).size() == 10);
        ProgressMonitoringFragment monitoring = find(tab.getChildFragmentManager(), ProgressMonitoringFragment.class);
        monitoring.getMBind().progressMonitoringSmart.autoLoadMore();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        AppTestSupport.waitFor(() -> rows(ProgressMonitoringFragment.class).size() == 12);

        // Cancelling the first confirmation leaves the group in place; only the second tap,
        // confirmed, hides it, leaving 11.
        tap(ProgressMonitoringFragment.class, "七年级数学期中考试", R.id.itemProgressMonitoringHideTv);
        Dialog ask = AppTestSupport.latestDialog();
        ask.findViewById(com.alnevel.library.read.R.id.read_dialog_cancel).performClick();
        tap(ProgressMonitoringFragment.class, "七年级数学期中考试", R.id.itemProgressMonitoringHideTv);
        AppTestSupport.latestDialog().findViewById(com.alnevel.library.read.R.id.read_dialog_confirm).performClick();
        AppTestSupport.waitFor(() -> !rows(ProgressMonitoringFragment.class).contains("七年级数学期中考试"));
        assertEquals(11, rows(ProgressMonitoringFragment.class).size());

        // Each filter pass picks one value and then confirms: status 已完成 gives five groups and
        // marking status 2, grade 八年级 gives none and grade "8", and 七年级 brings the five back.
        tab.getView().findViewById(R.id.read_fragment_screen_iv).performClick();
        pick("已完成");
        pick("确定");
        AppTestSupport.waitFor(() -> rows(ProgressMonitoringFragment.class).size() == 5);
        assertEquals(Integer.valueOf(2), monitoring.getMarkingStatus());
        tab.getView().findViewById(R.id.read_fragment_screen_iv).performClick();
        pick("八年级");
        pick("确定");
        AppTestSupport.waitFor(() -> rows(ProgressMonitoringFragment.class).isEmpty());
        assertEquals("8", monitoring.getGrade());
        tab.getView().findViewById(R.id.read_fragment_screen_iv).performClick();
        pick("七年级");
        pick("确定");
        AppTestSupport.waitFor(() -> rows(ProgressMonitoringFragment.class).size() == 5);

        // An id of 0 clicks the row itself, which opens the task for scoring rather than
        // allotting.
        tap(ProgressMonitoringFragment.class, "七年级数学周测(三)", 0);
        Intent review = next();
        assertEquals(PairsReviewDetailActivity.class.getName(), review.getComponent().getClassName());
        // A paper set's task opens for scoring, not for allotting.
        assertTrue(review.getBooleanExtra("paperSet", false) && !review.getBooleanExtra("allot", true));
    }

    @Test
    public void aFilterPostedBeforeTheListsOpenIsKeptAndARetryListsEachSubjectOnce() throws Exception {
        server.find("teachers", "teacherId", "T1001").addProperty("posts", 3);
        // The sticky event with code 27 carries subject 3 and grade "8" before any list exists;
        // the fragments created later must read it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.alnevel.library.net.entity.EventBusEntity<>(27, new RefreshTaskEntity(3, "8", null)));
        openReadPendingOnly();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment2.class).equals(List.of("七年级英语期中考试")));
        // Sleeping and idling again gives any late reload time to run, so the single filtered row
        // must still be the only one.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("七年级英语期中考试"), rows(SubjectReadMarkFragment2.class));
        assertEquals(3, find(tab.getChildFragmentManager(), SubjectReadMarkFragment.class).getSubjectId());
        assertEquals("8", find(tab.getChildFragmentManager(), ProgressMonitoringFragment.class).getGrade());
        androidx.appcompat.app.AppCompatActivity host = AppTestSupport.launch(PairsSeeReviewProgressActivity.class, new Intent()).get();
        read.complete.AlreadyCompleteFragment complete = new read.complete.AlreadyCompleteFragment();
        read.complete.ProgressMonitoringFragment monitoring = new read.complete.ProgressMonitoringFragment();
        // Fragments created only now still receive the sticky filter, showing subject 3 and grade
        // "8".
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, complete).add(android.R.id.content, monitoring).commitNow();
        assertEquals(3, complete.getSubjectId());
        assertEquals("8", monitoring.getGrade());

        // A retry reloads the subjects; the picker still lists each subject once.
        Object before = tab.getMViewModel().subjectsLiveData().getValue();
        int count = tab.getSubjects().size();
        tab.onStatusRetry();
        AppTestSupport.waitFor(() -> tab.getMViewModel().subjectsLiveData().getValue() != before);
        // The subject count after the retry must equal the one before, so the reload does not
        // append subjects twice.
        assertEquals(count, tab.getSubjects().size());
    }

    @Test
    public void aFailingListShowsTheErrorStateAndRetries() {
        // Requests to this path fail while it is listed; clearing the list lets the retry succeed.
        server.failing.add("teacher/marking/tasks/1/1");
        openReadPendingOnly();
        SubjectReadMarkFragment completed = find(tab.getChildFragmentManager(), SubjectReadMarkFragment.class);
        // The completed list enters the error state with a toast; after its retry it returns to
        // success with two rows.
        AppTestSupport.waitFor(() -> completed.getUiStatusManger().getState() == UiStatusManager.ERROR);
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        server.failing.clear();
        completed.onStatusRetry();
        AppTestSupport.waitFor(() -> rows(SubjectReadMarkFragment.class).size() == 2);
        assertEquals(UiStatusManager.SUCCESS, completed.getUiStatusManger().getState());
    }

    @Test
    public void theUnopenedTwinsWorkFromTheirOwnStart() {
        server.find("teachers", "teacherId", "T1001").addProperty("posts", 3);
        AppTestSupport.storeLogin("T1001");
        // An empty intent is enough here, as the activity only hosts the fragments added to its
        // content view.
        androidx.appcompat.app.AppCompatActivity host = AppTestSupport.launch(PairsSeeReviewProgressActivity.class, new Intent()).get();
        Fragment complete = read.complete.AlreadyCompleteFragment.Companion.newFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, complete).commitNow();
        RecyclerView list = ((ReadRecycerNewViewBinding) ((BaseVbFragment<?, ?>) complete).getMBind()).readRecyclerView;
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Fragment monitoring = read.complete.ProgressMonitoringFragment.Companion.newFragment();
        // replace removes the completed fragment before the monitoring one is added, so only one
        // list is shown at a time.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, monitoring).commitNow();
        RecyclerView groups = ((ReadFragmentProgressMonitoringBinding) ((BaseVbFragment<?, ?>) monitoring).getMBind()).progressMonitoringRv;
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() > 0);
        int before = groups.getAdapter().getItemCount();
        // Laid out tall so the first row's holder exists before its hide button is clicked.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 20000);
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProgressMonitoringHideTv).performClick();
        AppTestSupport.latestDialog().findViewById(R.id.read_dialog_confirm).performClick();
        // Confirming the hide shrinks the list by one and sets EG101's server status to 2.
        AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() == before - 1);
        assertEquals(2, task("EG101").get("status").getAsInt());
    }

    /**
     * Unlike openRead, returns as soon as the fragments exist, so tests can act before, or while,
     * the lists load or fail.
     */
    private void openReadPendingOnly() {
        AppTestSupport.storeLogin("T1001");
        controller = AppTestSupport.launch(MainActivity.class, new Intent());
        controller.get().selectTabByIndex(4);
        AppTestSupport.waitFor(() -> (tab = find(controller.get().getSupportFragmentManager(), ReadFragment.class)) != null
                && find(tab.getChildFragmentManager(), HiddenCompleteFragment.class) != null);
    }
}
