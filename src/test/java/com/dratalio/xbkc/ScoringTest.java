/*
 * Robolectric tests drive the scoring screens against the server that setUp starts. They enter
 * scores through the input field and submit button, then check the screen's text views and the
 * server's "scoringTasks" list. One test walks in from MainActivity's read tab; most launch a
 * scoring activity directly through open, which sets the examGroupId, isArbitration and problem
 * extras. The legacy test resolves an ARouter postcard and launches its destination, and the last
 * test calls presenters directly with callback views. setUp empties the surveys and logs in T1001
 * before any launch, and tearDown stops the server so every test starts from the same data.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alnevel.library.grade.R;
import com.alnevel.library.grade.subject.read.newx.activity.LookAnswerActivity;
import com.alnevel.library.grade.subject.read.oldx.fragment.OldAnswerScoreFragment;
import com.alnevel.library.net.entity.ScoreParameterEntity;
import com.alnevel.library.read.activity.PairsReviewDetailActivity;
import com.alnevel.library.read.databinding.ReadRecycerNewViewBinding;
import com.alnevel.library.read.subject.activity.SubjectReviewDetailActivity;
import com.alnevel.library.read.subject.entity.ReadMarkPackageEntity;
import com.alnevel.library.widget.custom.CustomWebView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.grade.score.ScoreBridgeFragment;
import app.read.ReadFragment;
import app.read.SubjectReadMarkFragment2;
import xbkc.stub.StandInServer;

/** Scoring answers, legacy scoring in its host and seeing one answer. */
@RunWith(RobolectricTestRunner.class)
public class ScoringTest {
    /**
     * Set fresh in every setUp; tests read and change its named lists, and task() scans its
     * "scoringTasks" list.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Emptied before any activity starts, so no survey is served while the scoring screens
        // load.
        server.list("surveys").asList().clear();
        // Done in setUp so the login is stored before any test launches an activity.
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void aPendingTaskFromTheReadTabIsScoredAnswerByAnswerAndItsProgressRises() {
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        // Index 4 is the tab that hosts ReadFragment; the fragment is added asynchronously, hence
        // the waitFor before the lookup.
        main.selectTabByIndex(4);
        AppTestSupport.waitFor(() -> find(main.getSupportFragmentManager(), ReadFragment.class) != null);
        ReadFragment tab = find(main.getSupportFragmentManager(), ReadFragment.class);
        // Runs main-looper work posted with delays of up to 600 ms, so the tab's child fragments
        // get a chance to be added.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppTestSupport.waitFor(() -> {
            SubjectReadMarkFragment2 pending = find(tab.getChildFragmentManager(), SubjectReadMarkFragment2.class);
            // The pending-task fragment counts as ready only once its view exists and its list
            // adapter holds at least one row.
            return pending != null && pending.getView() != null && ((ReadRecycerNewViewBinding) pending.getMBind()).readRecyclerView.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = ((ReadRecycerNewViewBinding) find(tab.getChildFragmentManager(), SubjectReadMarkFragment2.class).getMBind()).readRecyclerView;
        // A detached RecyclerView has no laid-out children, so findViewHolderForAdapterPosition
        // would return null; a 20000 px tall layout binds every row the test needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int row = 0;
        // Scans the adapter data for the task with that exam name; if none matches, get(row)
        // throws and the test fails.
        while (!((ReadMarkPackageEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(row)).getTask().getExamName().equals("七年级数学期中考试")) {
            row++;
        }
        View pendingRow = list.findViewHolderForAdapterPosition(row).itemView;
        TextView marked = pendingRow.findViewById(com.alnevel.library.read.R.id.item_wait_progress_num_tv);
        // Two of the task's papers are already marked before this test scores anything.
        assertEquals("2", marked.getText().toString());
        pendingRow.findViewById(com.alnevel.library.read.R.id.item_wait_start_correct_btn).performClick();
        // The row's click only records the intent in Robolectric, so the test pops it and launches
        // the activity itself.
        Intent started = next();
        Activity score = AppTestSupport.launch(SubjectReviewDetailActivity.class, started).get();

        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("张三"));
        // Progress for both topics: topic 13 has 2 of 5 marked, topic 14 has 0 of 2.
        assertEquals("第13题 已阅 2/5\n第14题 已阅 0/2", text(score, R.id.grade_score_progress));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_topic).startsWith("第13题（满分6.0）答案：x = 2"));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_curve).contains("4-5分:1人"));

        // Scoring 5 advances to the next student, raises topic 13 from 2/5 to 3/5 and the 4-5
        // curve bucket from 1 to 2, stores 5 on S01, and sets RESULT_OK for the caller.
        type(score, "5");
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("李四"));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_progress).startsWith("第13题 已阅 3/5"));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_curve).contains("4-5分:2人"));
        assertEquals(5, task("EG103", "T31", "S01").get("score").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        // Another teacher's answer of the topic is not offered.
        type(score, "1");
        // Scoring 1 brings up the third student offered for topic 13.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("王五"));
        // This third score makes 2 + 3 = 5 marked, which finishes topic 13.
        type(score, "2");
        // The topic is done: the next one still to mark follows.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_topic).startsWith("第14题"));
        // Topic 14 starts again with the first student.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("张三"));
        // S09 keeps a JSON null score; topic 13 was finished without its answer ever being shown.
        assertTrue(task("EG103", "T31", "S09").get("score").isJsonNull());
        // Back on the list, the task's papers marked count the scores.
        int at = row;
        // Hands RESULT_OK back to MainActivity for the intent it started. The row should then show
        // 5 marked: the 2 from before plus the 3 scored here.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        // laidOut lays the list out on each poll so the holder at the saved row reflects the
        // refreshed data; at is a copy because the lambda needs an effectively final local.
        AppTestSupport.waitFor(() -> ((TextView) AppTestSupport.laidOut(list).findViewHolderForAdapterPosition(at).itemView
                .findViewById(com.alnevel.library.read.R.id.item_wait_progress_num_tv)).getText().toString().equals("5"));
    }

    @Test
    public void aScoreOutsideTheTopicsRangeIsNotSent() {
        // No arbitration and no problem papers, so the first student of topic 13 comes up.
        Activity score = open(SubjectReviewDetailActivity.class, "EG103", false, false);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("张三"));
        // Topic 13's full score is 6.0, so 7 is refused with a toast.
        type(score, "7");
        assertEquals("请输入有效分数", ShadowToast.getTextOfLatestToast());
        type(score, "abc");
        // After the non-numeric entry and 300 ms of looper time, S01 still has a null score, so
        // neither entry reached the server.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(task("EG103", "T31", "S01").get("score").isJsonNull());
    }

    @Test
    public void arbitrationScoresTheAnswerBothMarkersDisagreeOn() {
        Activity score = open(SubjectReviewDetailActivity.class, "EG103", true, false);
        // In arbitration the student label carries the two markers' scores, 1.0 and 5.0; the 3
        // entered lies between them.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("孙七（评分 [1.0, 5.0]）"));
        type(score, "3");
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("本题已阅完"));
        assertEquals(3, task("EG103", "T31", "S05").get("score").getAsInt());
    }

    @Test
    public void problemPapersGoStudentByStudentAndARescoreStays() {
        // problem=true with the paired screen shows problem papers, stepped through with the next
        // and prev buttons.
        Activity score = open(PairsReviewDetailActivity.class, "EG102", false, true);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("赵六"));
        score.findViewById(R.id.grade_score_next).performClick();
        // A paper scored earlier shows its existing score, 2.0, in the label.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("吴八（已评 2.0 分）"));
        score.findViewById(R.id.grade_score_next).performClick();
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("郑十"));
        // Pressing next on the last paper leaves the label on that paper; the 300 ms idle gives
        // any change time to show before the check.
        score.findViewById(R.id.grade_score_next).performClick();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("郑十"));
        score.findViewById(R.id.grade_score_prev).performClick();
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).startsWith("吴八"));
        // Rescoring the earlier paper stores 4 on S06 and returns to the paper that was open
        // before prev, not to the one after it.
        type(score, "4");
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("郑十"));
        assertEquals(4, task("EG102", "T21", "S06").get("score").getAsInt());
    }

    @Test
    public void pairedMarkingShowsThePaperAndMarksASpecialAnswer() {
        Activity score = open(PairsReviewDetailActivity.class, "EG102", false, false);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("张三"));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_progress).equals("第10题 已阅 2/5"));
        // The special-answer button toggles: the first click adds an entry, taking the list from 1
        // to 2, and the second click removes it again.
        score.findViewById(R.id.grade_score_special_btn).performClick();
        AppTestSupport.waitFor(() -> server.list("specialAnswers").size() == 2);
        AppTestSupport.waitFor(() -> "已标为典型答案".equals(ShadowToast.getTextOfLatestToast()));
        score.findViewById(R.id.grade_score_special_btn).performClick();
        AppTestSupport.waitFor(() -> server.list("specialAnswers").size() == 1);
        score.findViewById(R.id.grade_score_paper_btn).performClick();
        // The paper button fills the paper container with two child views.
        AppTestSupport.waitFor(() -> ((LinearLayout) score.findViewById(R.id.grade_score_paper)).getChildCount() == 2);
        type(score, "5");
        // Scoring 5 raises topic 10 from 2/5 to 3/5; it was the last answer offered, so the label
        // then reports the topic done.
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_progress).equals("第10题 已阅 3/5"));
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_student).equals("本题已阅完"));
    }

    @Test
    public void failingProgressSaysSo() {
        // Adding a path to server.failing makes the server fail that request, here the
        // task-metrics call for EG103.
        server.failing.add("qxk/marking/task-metrics/EG103");
        Activity score = open(SubjectReviewDetailActivity.class, "EG103", false, false);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_progress).equals("阅卷进度加载失败"));
    }

    @Test
    public void legacyScoreRouteHostsTheBridgeWhichAddsAFragmentOnlyForAnswerAndFillTypes() {
        // The route hosts ScoreBridgeFragment. For this correct-progress parameter the bridge adds
        // OldAnswerScoreFragment, and a submitted 8 lands on the second entry of
        // "scoringOldTasks".
        FragmentActivity host = route(ScoreParameterEntity.newCorrectProgressV1(7, "EG101", "MG1011", "C701", "[]", 2, true, 1, "TP113", 2));
        AppTestSupport.waitFor(() -> text(host, R.id.grade_old_score_student).equals("王小刚"));
        ScoreBridgeFragment bridge = find(host.getSupportFragmentManager(), ScoreBridgeFragment.class);
        assertTrue(bridge.getScoreFragment() instanceof OldAnswerScoreFragment);
        ((TextView) host.findViewById(R.id.grade_old_score_input)).setText("8");
        host.findViewById(R.id.grade_old_score_submit).performClick();
        AppTestSupport.waitFor(() -> text(host, R.id.grade_old_score_student).equals("刘小丽"));
        assertEquals(8, server.list("scoringOldTasks").get(1).getAsJsonObject().get("score").getAsInt());

        // For a problem-instance parameter the same route's bridge adds no score fragment.
        FragmentActivity other = route(ScoreParameterEntity.newProblemInstanceV1(3, "EG101", "MG2", "S01", 2, 1, 0L));
        // Runs pending main-looper work so the bridge has finished setting up before
        // getScoreFragment is checked.
        ShadowLooper.idleMainLooper();
        assertNull(find(other.getSupportFragmentManager(), ScoreBridgeFragment.class).getScoreFragment());
    }

    @Test
    public void theScoreScreensAnswerOpensAsHtml() {
        Activity score = open(SubjectReviewDetailActivity.class, "EG103", false, false);
        AppTestSupport.waitFor(() -> text(score, R.id.grade_score_topic).startsWith("第13题"));
        // Clicking the topic text starts LookAnswerActivity, which loads the topic's answer as
        // HTML into its web view and titles its toolbar.
        score.findViewById(R.id.grade_score_topic).performClick();
        Activity look = AppTestSupport.launch(LookAnswerActivity.class, next()).get();
        CustomWebView web = look.findViewById(R.id.grade_look_answer_web);
        assertEquals("<p>x = 2，过程3分，结果3分</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("查看答案", text(look, com.dratalio.xbkc.R.id.toolbar_center_tv));
    }

    @Test
    public void aGroupPageKeepsItsSizeAndTagAndTheCurvesCleanupLeavesTheMetricsRequest() {
        // LookAnswerActivity serves only as a live activity for the callback view to return from
        // getCurrentActivity.
        Activity host = AppTestSupport.launch(LookAnswerActivity.class, new Intent()).get();
        // One-element arrays let the anonymous callbacks store values that the test's lambdas read
        // afterwards.
        pd.ScoreResult[] page = new pd.ScoreResult[1];
        int[] tag = new int[1];
        new com.alnevel.library.grade.subject.read.newx.impl.ScoreImpl(new ae.ScoreView() {
            public Activity getCurrentActivity() {
                return host;
            }

            public void onScoreResult(pd.ScoreResult result, int requestTag, boolean finished) {
                page[0] = result;
                tag[0] = requestTag;
            }

            public void onTopicInfo(java.util.List<com.alnevel.library.net.entity.SubjectAnswerEntity> list) {
            }

            public void onStudentSpecialAnswerResult() {
            }

            public void onSpecialAnswerSubmitted(int bts) {
            }

            public void onScoreSubmitted(Object data) {
            }
        }).loadTaskPageByGroup("EG102", "", "T21", 0, 1, false, 1, 7);
        AppTestSupport.waitFor(() -> page[0] != null);
        assertEquals(1, page[0].getPage().getList().size());
        assertEquals(7, tag[0]);
        // The page has one row, the last argument 7 comes back as requestTag, and the result code
        // is 17.
        assertEquals(17, page[0].getResultCode());

        com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity[] metrics = new com.alnevel.library.net.body.grade.ScoreMarkingMetricsEntity[1];
        // Starts the metrics request first; the curve presenter is then destroyed with the same
        // host as lifecycle owner.
        new com.alnevel.library.grade.subject.read.newx.impl.ScoreMarkingMetricPresenterImpl(m -> metrics[0] = m).loadTaskMetrics("EG103", 1);
        new com.alnevel.library.grade.subject.read.newx.impl.ScoreMarkingCurvePresenterImpl(new ae.ScoreMarkingCurveView() {
        }).onDestroy((androidx.lifecycle.LifecycleOwner) host);
        AppTestSupport.waitFor(() -> metrics[0] != null);
        // Two metric entries still arrive, so destroying the curve presenter does not cancel the
        // metrics request.
        assertEquals(2, metrics[0].getMetricList().size());
    }

    private static FragmentActivity route(ScoreParameterEntity parameter) {
        // The parameter travels as a Parcelable under "GRADE_SCORE_ENTITY".
        Postcard card = ARouter.getInstance().build("/grade/v1/score").withParcelable("GRADE_SCORE_ENTITY", parameter);
        // completion resolves the postcard's destination class without navigating, so the test can
        // launch that class itself with the postcard's extras.
        LogisticsCenter.completion(card);
        return (FragmentActivity) AppTestSupport.launch((Class<? extends Activity>) card.getDestination(), new Intent().putExtras(card.getExtras())).get();
    }

    private static Activity open(Class<? extends Activity> type, String examGroupId, boolean arbitration, boolean problem) {
        // The three extras choose the exam group and the arbitration or problem mode.
        return AppTestSupport.launch(type, new Intent().putExtra("examGroupId", examGroupId).putExtra("isArbitration", arbitration).putExtra("problem", problem)).get();
    }

    /**
     * The value is checked only when submit is clicked, so invalid text is refused at that point.
     */
    private static void type(Activity score, String value) {
        ((TextView) score.findViewById(R.id.grade_score_input)).setText(value);
        score.findViewById(R.id.grade_score_submit).performClick();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at the
        // lookup.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Linear scan on examGroupId, topicId and studentId; returns null when nothing matches, and
     * callers then fail on get.
     */
    private JsonObject task(String examGroupId, String topicId, String studentId) {
        for (JsonElement e : server.list("scoringTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("examGroupId").getAsString().equals(examGroupId) && t.get("topicId").getAsString().equals(topicId) && t.get("studentId").getAsString().equals(studentId)) {
                return t;
            }
        }
        return null;
    }

    private static Intent next() {
        // Consumes the most recent started intent from the queue; returns null if none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
}
