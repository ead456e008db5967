/*
 * Exercises the subject basket screen against a local server whose basketTopics list the tests
 * fill directly, then reads the screen back through its tab titles and its row views. Each test
 * logs in as T1005 and empties the server's surveys list. inBasket then seeds rows, and either
 * basket or the home feed's badge opens the screen. row selects a section's tab and waits until
 * that section's fragment has laid out its list. The assertions pair what the tabs show (a title
 * and a count per topic type) with what the server's list holds after a delete, an optional-topic
 * toggle or a replacement.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.subject.activity.SubjectBasketActivity;
import com.alnevel.library.paper.subject.activity.SubjectResemblanceTopicActivity;
import com.alnevel.library.paper.subject.entity.TopicDetailResDTOL;
import com.dratalio.xbkc.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.intellect.home.BasketTopicFragment;
import xbkc.stub.StandInServer;

/** The subject basket: opened from the home feed's basket, its sections by topic type. */
@RunWith(RobolectricTestRunner.class)
public class SubjectBasketTest {
    /**
     * Lets the tests seed and inspect the server's lists. A new server is assigned in each setUp.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1005");
        // Cleared before any screen opens, so the server returns no surveys during these tests.
        server.list("surveys").asList().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** Puts a topic in T1005's senior-math basket; ownType marks it optional. */
    private void inBasket(String topicId, int type, Integer ownType) {
        // Each row is one basket entry for teacher T1005, subject 8 and textbook 81. topicType
        // picks the section tab the row counts toward. For example, types 1 and 4 show as 选择题 and
        // 解答题 in the first test.
        JsonObject row = new JsonObject();
        row.addProperty("teacherId", "T1005");
        row.addProperty("subjectId", 8);
        row.addProperty("textbookId", 81);
        row.addProperty("topicId", topicId);
        row.addProperty("topicType", type);
        // ownType is written only when it is given. Passing null leaves the property absent from
        // the row rather than set to JSON null.
        if (ownType != null) {
            row.addProperty("ownType", ownType);
        }
        // Appends to the server's live list, so rows must be added before the screen loads the
        // basket.
        server.list("basketTopics").add(row);
    }

    /**
     * Opens the basket for subject 8 directly and blocks until the comma-joined tab titles match
     * exactly. For example, basket("解答题(3)") waits for a single tab with that text. Passing no
     * titles, or "", waits for an empty tab bar.
     */
    private static SubjectBasketActivity basket(String... titles) {
        SubjectBasketActivity screen = AppTestSupport.launch(SubjectBasketActivity.class, new Intent().putExtra("subjectId", 8)).get();
        AppTestSupport.waitFor(() -> String.join(",", titles).equals(tabTitles(screen)));
        return screen;
    }

    /**
     * Joins every tab's text with commas and no spaces, the same form that basket and the tests'
     * waits compare against. A tab bar with no tabs gives an empty string.
     */
    private static String tabTitles(SubjectBasketActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.subjectBasketTabs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(i == 0 ? "" : ",").append(tabs.getTabAt(i).getText());
        }
        return out.toString();
    }

    /** The row of a section's topic, the section's fragment created once its tab is selected. */
    private static View row(FragmentActivity screen, boolean optional, int position) {
        // Tabs are selected only when the host is the basket screen and it has tabs. The optional
        // section is taken to be the last tab and the plain section the first. Any other host, or
        // a basket with no tabs, goes straight to the fragment search.
        if (screen instanceof SubjectBasketActivity && ((TabLayout) screen.findViewById(R.id.subjectBasketTabs)).getTabCount() > 0) {
            TabLayout tabs = screen.findViewById(R.id.subjectBasketTabs);
            tabs.getTabAt(optional ? tabs.getTabCount() - 1 : 0).select();
        }
        // A one-element array lets the lambda hand the found view out, because a captured local
        // variable must be effectively final.
        View[] found = {null};
        AppTestSupport.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A fragment matches when its optional flag equals the requested one and its view
                // exists. If several fragments match, the last one in the manager's list wins.
                // getChildAt returns null until a row has been laid out at that position, which
                // keeps the wait polling.
                if (f instanceof BasketTopicFragment && ((BasketTopicFragment) f).isChooseType() == optional && f.getView() != null) {
                    RecyclerView list = AppTestSupport.laidOut(((BasketTopicFragment) f).mBind.itemSubjectBasketRv);
                    found[0] = list.getChildAt(position);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theBasketOpensFromTheHomeFeedBySectionAndATopicIsDeleted() {
        inBasket("B801", 1, null);
        inBasket("B802", 1, null);
        inBasket("B811", 4, null);
        // Launched as the main screen rather than opening the basket directly, so the home badge
        // and its tap path are covered too.
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        // The badge opens the subject basket once the school's setting (all-school) has answered.
        AppTestSupport.waitFor(() -> rk.SpUtils.getInt("textBookId", 0) == 81 && state.AppState.isAllSchool()
                && "3".equals(((TextView) main.findViewById(R.id.mainHomeBasketText)).getText().toString()));
        // Tapping the frame around the badge count is what starts the subject basket.
        main.findViewById(R.id.mainHomeBasketFrame).performClick();
        Intent opened = AppTestSupport.nextStarted();
        // The main screen may have started other screens before the tap. Intents are therefore
        // consumed one by one until the basket's intent comes up.
        while (!SubjectBasketActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = AppTestSupport.nextStarted();
        }
        SubjectBasketActivity screen = AppTestSupport.launch(SubjectBasketActivity.class, opened).get();
        AppTestSupport.waitFor(() -> "选择题(2),解答题(1)".equals(tabTitles(screen)));

        // Deleting the first 选择题 row lowers that tab's count from 2 to 1. The server must then
        // hold no row for B801.
        row(screen, false, 0).findViewById(R.id.item_tv_delete_subject_basket).performClick();
        AppTestSupport.waitFor(() -> "选择题(1),解答题(1)".equals(tabTitles(screen)));
        assertEquals(null, server.find("basketTopics", "topicId", "B801"));
    }

    @Test
    public void aTopicSetOptionalMovesToItsSectionAndAThirdIsRefused() {
        inBasket("B811", 4, null);
        inBasket("B812", 4, null);
        inBasket("B813", 4, null);
        SubjectBasketActivity screen = basket("解答题(3)");
        // Each tap on the first plain row's choose button moves one 解答题 topic into 选做题: 3/0
        // becomes 2/1, then 1/2. The 选做题 tab appears after the first move.
        row(screen, false, 0).findViewById(R.id.item_choose_subject_basket).performClick();
        AppTestSupport.waitFor(() -> "解答题(2),选做题(1)".equals(tabTitles(screen)));
        row(screen, false, 0).findViewById(R.id.item_choose_subject_basket).performClick();
        AppTestSupport.waitFor(() -> "解答题(1),选做题(2)".equals(tabTitles(screen)));

        // With two optional topics already set, a third tap is refused with a toast, and B813
        // keeps topicType 4 on the server.
        row(screen, false, 0).findViewById(R.id.item_choose_subject_basket).performClick();
        assertEquals("选做题超过两道题，设置失败", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.find("basketTopics", "topicId", "B813").get("topicType").getAsInt());

        // A row in the optional section carries the cancel label. Tapping it moves the topic back,
        // so the counts go from 1/2 to 2/1.
        View cancel = row(screen, true, 0);
        assertEquals("取消选做题", ((TextView) cancel.findViewById(R.id.item_choose_subject_basket_text)).getText().toString());
        cancel.findViewById(R.id.item_choose_subject_basket).performClick();
        AppTestSupport.waitFor(() -> "解答题(2),选做题(1)".equals(tabTitles(screen)));
    }

    @Test
    public void aTopicIsReplacedWithASimilarOne() {
        inBasket("B801", 1, null);
        inBasket("B811", 4, null);
        inBasket("B812", 4, null);
        SubjectBasketActivity screen = basket("选择题(1),解答题(2)");
        // Tapping replace records an intent for the similar-topics screen. The test launches that
        // screen by hand from the recorded intent.
        row(screen, false, 0).findViewById(R.id.item_tv_replace_subject_basket).performClick();
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(SubjectResemblanceTopicActivity.class.getName(), opened.getComponent().getClassName());
        SubjectResemblanceTopicActivity similar = AppTestSupport.launch(SubjectResemblanceTopicActivity.class, opened).get();
        RecyclerView[] shown = {null};
        AppTestSupport.waitFor(() -> {
            // The similar screen's list is found as the first child of the content view, not by an
            // id. The wait holds until the list has laid out two rows.
            shown[0] = AppTestSupport.laidOut((RecyclerView) ((android.view.ViewGroup) similar.findViewById(android.R.id.content)).getChildAt(0));
            return shown[0].getChildCount() == 2;
        });
        assertTrue(((TextView) shown[0].getChildAt(1).findViewById(R.id.resemblanceTopicTitle)).getText().toString().contains("已知全集"));
        // Choosing the second similar topic finishes the screen. On the server, B801 is swapped
        // for B803, which keeps type 1.
        shown[0].getChildAt(1).findViewById(R.id.resemblanceTopicReplace).performClick();
        AppTestSupport.waitFor(similar::isFinishing);
        assertEquals(null, server.find("basketTopics", "topicId", "B801"));
        assertEquals(1, server.find("basketTopics", "topicId", "B803").get("topicType").getAsInt());
    }

    /** A reused paper's basket key is no number: setting an optional topic sends it as it is. */
    @Test
    public void aReusedPapersKeyIsSentAsItIs() {
        // No rows were seeded, so the basket opens with no tabs and serves only as a host activity
        // for the fragment added below.
        FragmentActivity host = basket("");
        // The screen's own sections are none: the reused paper's section stands alone.
        ArrayList<TopicDetailResDTOL> topics = new ArrayList<>();
        topics.add(util.JsonUtil.fromJson("{\"topicId\":\"B811\",\"topicType\":4,\"basicType\":8,\"title\":\"t\"}", TopicDetailResDTOL.class));
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BasketTopicFragment.Companion.newInstance(0, topics, "R-2026-7", true, 0, false)).commitNow();
        // row skips tab selection here because the host has no tabs. It finds this fragment as the
        // non-optional section.
        row(host, false, 0).findViewById(R.id.item_choose_subject_basket).performClick();
        AppTestSupport.waitFor(() -> "试题篮不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
