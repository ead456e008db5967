/*
 * Drives a subject paper's analysis screen end to end under Robolectric. The test opens paper
 * P21's detail, taps its analysis link, launches the intent that tap records, and checks the
 * difficulty, score and knowledge-point figures the screen derives from the server's data. setUp
 * starts the server and stores a teacher login before any screen is launched. tearDown removes
 * sticky EventBus events before stopping the server, because the test posts one and the default
 * bus keeps sticky events until they are removed.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.selection.clazz.activity.SelectionSubjectTopicsDetailsActivity;
import com.alnevel.library.paper.subject.activity.SubjectExamPaperAnalysisActivity;
import com.alnevel.library.paper.subject.entity.KpInfo;
import com.alnevel.library.paper.subject.entity.SubjectTopicAnalysisEntity;
import com.alnevel.library.paper.subject.entity.TopicKp;
import com.alnevel.library.paper.subject.entity.TopicTypeDifficulty;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xbkc.stub.StandInServer;

/** A subject paper's analysis, opened from the paper's detail: counts that match its topics. */
@RunWith(RobolectricTestRunner.class)
public class PaperAnalysisTest {
    @Before
    public void setUp() throws Exception {
        // The server must be running and the login stored before an activity is launched, since
        // the screens request their data as soon as they are created.
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1005");
        // Empties the server's surveys list so no survey data reaches the screens under test.
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        // The sticky event posted at the end of the test would otherwise stay on the shared
        // default bus and reach any later subscriber to that event type.
        EventBus.getDefault().removeAllStickyEvents();
        AppTestSupport.stopServer();
    }

    /**
     * Returns an empty string rather than throwing when the view is not there yet, so a waitFor
     * condition built on it stays false until the layout holding the id has been inflated.
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /**
     * Reads the label of each entry of the pie chart's single data set, in entry order. It throws
     * if the chart has no data, so callers use it only after waitFor has seen the loaded screen.
     */
    private static List<String> labels(SubjectExamPaperAnalysisActivity screen, int chart) {
        List<String> out = new ArrayList<>();
        for (PieEntry e : ((PieChart) screen.findViewById(chart)).getData().getDataSet().getEntries()) {
            out.add(e.getLabel());
        }
        return out;
    }

    @Test
    public void theAnalysisOfAPaperCountsItsTopicsByDifficultyAndKnowledgePoint() {
        SelectionSubjectTopicsDetailsActivity detail = AppTestSupport.launch(SelectionSubjectTopicsDetailsActivity.class,
                new Intent().putExtra("paperId", "P21")).get();
        // Waiting for the header title shows that P21's detail has loaded, which must happen
        // before the analysis link is tapped.
        AppTestSupport.waitFor(() -> "高三数学一模".equals(text(detail.getWindow().getDecorView(), R.id.tvSelectionPaperHeaderTitle)));
        detail.findViewById(R.id.tvSelectionExamPaperAnalyze).performClick();
        // Under Robolectric, startActivity only records the intent, so the test checks its target
        // and then launches that same intent itself.
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(SubjectExamPaperAnalysisActivity.class.getName(), opened.getComponent().getClassName());
        SubjectExamPaperAnalysisActivity screen = AppTestSupport.launch(SubjectExamPaperAnalysisActivity.class, opened).get();

        // Waiting for the difficulty line shows that the analysis data has arrived. After that,
        // the charts and lists below can be read directly.
        AppTestSupport.waitFor(() -> "试卷难度系数：0.6（中等）".equals(text(screen.getWindow().getDecorView(), R.id.tv_paper_difficulty_rate)));
        // One easy topic and two medium topics out of three give 1/3 = 33.3% and 2/3 = 66.7%.
        assertEquals(List.of("容易(1道)33.3%", "中等(2道)66.7%"), labels(screen, R.id.pie_chart_topic_type_difficulty));
        // Scores of 5 and 22 make 27 in total, so 5/27 = 18.5% and 22/27 = 81.5%.
        assertEquals(List.of("容易(5分)18.5%", "中等(22分)81.5%"), labels(screen, R.id.pie_chart_topic_type_difficulty_score));
        RecyclerView types = AppTestSupport.laidOut(screen.findViewById(R.id.recycler_view_topic_type_difficulty_type));
        assertEquals(3, types.getChildCount());
        assertEquals("解答题", text(types.getChildAt(1), R.id.tv_topic_type_difficulty_num));
        // The screen separates the figures with non-breaking spaces, which are turned into plain
        // spaces before comparing. The answer topic's 12 points out of 27 give 44.4%.
        assertEquals("(数量：1  分值：12  占比：44.4%)", text(types.getChildAt(1), R.id.tv_topic_type_difficulty_info).replace('\u00a0', ' '));

        ((TabLayout) screen.findViewById(R.id.subjectAnalysisTabs)).getTabAt(1).select();
        AppTestSupport.waitFor(() -> "共考查2个知识点".equals(text(screen.getWindow().getDecorView(), R.id.tv_knowledge_points_num)));
        RecyclerView points = AppTestSupport.laidOut(screen.findViewById(R.id.recycler_view_knowledge_points_content));
        assertEquals("等差数列", text(points.getChildAt(1), R.id.item_tv_knowledge_points_left));
        // For each knowledge point, the right column first shows its topic count and total score:
        // two topics worth 22 points together.
        assertEquals("共2题,22分", text(points.getChildAt(1), R.id.item_tv_knowledge_points_right));
        screen.findViewById(R.id.tv_knowledge_points_tab_topic).performClick();
        AppTestSupport.laidOut(points);
        // After the topic tab is tapped, the same right column lists the numbers of the point's
        // topics instead of count and score.
        assertEquals("2,3", text(points.getChildAt(1), R.id.item_tv_knowledge_points_right));

        // A later analysis replaces the rows, also when it lists no point names apart.
        KpInfo function = new KpInfo("函数", 1, 5.0, new ArrayList<>(List.of("1")));
        // The event, with code 21, carries an analysis whose difficulty lists are empty and whose
        // knowledge points hold one entry: 函数, with one topic worth 5 points.
        EventBus.getDefault().postSticky(new EventBusEntity<>(21, new SubjectTopicAnalysisEntity(
                new TopicTypeDifficulty(0.6, "中等", new ArrayList<>(), new ArrayList<>()), new TopicKp(new ArrayList<>(), new ArrayList<>(List.of(function))))));
        // A single row after the update shows that the new analysis replaced the earlier rows
        // instead of being added to them.
        assertEquals(1, AppTestSupport.laidOut(points).getAdapter().getItemCount());
        assertEquals("函数", text(points.getChildAt(0), R.id.item_tv_knowledge_points_left));
    }
}
