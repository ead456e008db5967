/*
 * Robolectric tests of the main screen's workbench feed, run against a fresh seeded StandInServer
 * with teacher T1001 logged in. Banner and tile clicks are checked either by the intents recorded
 * on the application or by EventBus tags collected in tags. feed launches MainActivity and waits
 * for the adapter's items, then stores the controller and activity that the helpers below use, so
 * it must run before any of them. Some tests change the server's store directly and expect the app
 * to reflect it after a refresh, a textbook change or a relaunch.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alnevel.library.bridge.core.AgentWebActivity;
import com.alnevel.library.bridge.core.WebViewActivity;
import com.alnevel.library.bridge.entity.BannerEntity;
import com.alnevel.library.bridge.entity.ConfigListEntity;
import com.alnevel.library.bridge.entity.TabNavEntity;
import com.alnevel.library.net.entity.EventBusEntity;
import com.alnevel.library.user.activity.LiveCourseAnalysisActivity;
import com.alnevel.library.user.activity.LiveCourseDetailActivity;
import com.alnevel.library.user.activity.UserPermissionActivity;
import com.alnevel.library.report.ui.activity.ClassReportActivity;
import com.alnevel.library.report.ui.activity.ReportSettingActivity;
import com.alnevel.library.home.ui.activity.HomeMathAnalysisActivity;
import com.alnevel.library.hxb.activity.HxbStatisticsActivity;
import com.alnevel.library.paper.subject.activity.SubjectUserFeedbackActivity;
import com.alnevel.library.paper.aijob.activity.replace.AiJobSchoolSelectionTopicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratalio.xbkc.activity.MainActivity;
import com.google.gson.JsonObject;
import com.alnevel.library.bridge.entity.TabNavEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.definition.activity.DefinitionBasketActivity;
import com.alnevel.library.paper.definition.activity.DefinitionSelectTestPaperActivity;
import com.alnevel.library.paper.intellect.activity.IntellectChangeTextBookActivity;
import com.alnevel.library.paper.selection.activity.SelectionNewPaperActivity;
import com.alnevel.library.paper.subject.activity.SubjectNewSelectionPaperActivity;
import com.alnevel.library.paper.subject.activity.SubjectPaperRecordActivity;
import com.alnevel.library.paper.subject.activity.SubjectSelectionTopicActivity;

import org.robolectric.shadows.ShadowToast;

import app.home.SubjectHomeAdapter;
import xbkc.stub.StandInServer;

import app.bridge.JumpDispatcherKt;

/** The workbench tab: the feed, its targets, the textbook, the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private StandInServer server;
    /**
     * EventBus tags posted by jumps that switch a tab instead of starting a screen.
     */
    private final List<Integer> tags = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
        app = RuntimeEnvironment.getApplication();
        // The default EventBus is process-wide; the registration is undone in tearDown so a
        // finished test instance stops collecting tags.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    @Subscribe
    public void onEvent(EventBusEntity<?> event) {
        tags.add(event.getTag());
    }

    /**
     * One config per banner; JumpDispatcher reads its type, value and parameter.
     */
    private static BannerEntity banner(int type, String value, String parameter) {
        ArrayList<ConfigListEntity> configs = new ArrayList<>();
        configs.add(new ConfigListEntity(type, value, parameter));
        return new BannerEntity("pic.png", configs);
    }

    private Intent next() {
        // Each call takes one recorded intent off the queue and returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bannersAndTilesOpenTheirTargets() {
        // Type 0 opens the URL in WebViewActivity with the token appended; "&token=" holds because
        // the URL already has a query.
        JumpDispatcherKt.onBannerClick(banner(0, "http://127.0.0.1:18765/h5/privacy-policy?from=banner", null));
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("&token="));

        // Type 10 carries the survey as JSON; the opened URL gets the logged-in teacher's id,
        // account and name.
        JumpDispatcherKt.onBannerClick(banner(10, "{\"surveyId\":7,\"url\":\"http://127.0.0.1:18765/h5/survey\",\"title\":\"教学调查\"}", null));
        Intent survey = next();
        assertEquals(AgentWebActivity.class.getName(), survey.getComponent().getClassName());
        assertTrue(survey.getStringExtra("url").contains("openid=T1001&account=13800000001&name="));
        assertEquals("王老师", android.net.Uri.parse(survey.getStringExtra("url")).getQueryParameter("name"));

        // This jump starts no screen; it posts one event with tag 4.
        JumpDispatcherKt.onBannerClick(banner(1, "1", "{\"jumpType\":2}"));
        assertEquals(List.of(4), tags);

        // jumpType 5 turns each key/value pair into an intent extra, and valueType "Int" makes "1"
        // an int extra.
        JumpDispatcherKt.onBannerClick(banner(1, LiveCourseAnalysisActivity.class.getName(),
                "{\"jumpType\":5,\"value\":[{\"key\":\"courseId\",\"value\":\"L1\",\"valueType\":\"String\"},{\"key\":\"liveType\",\"value\":\"1\",\"valueType\":\"Int\"}]}"));
        Intent page = next();
        assertEquals(LiveCourseAnalysisActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("L1", page.getStringExtra("courseId"));
        assertEquals(1, page.getIntExtra("liveType", 0));

        ArrayList<ConfigListEntity> configs = new ArrayList<>();
        configs.add(new ConfigListEntity(1, "/app/login", "{\"jumpType\":3,\"eventId\":\"tile_write\"}"));
        List<Integer> clicked = new ArrayList<>();
        // A jumpType 3 tile hands its type to the callback; from Java the Kotlin lambda must
        // return Unit.INSTANCE.
        JumpDispatcherKt.onTabNavClick(new TabNavEntity("写作模版", null, configs), type -> {
            clicked.add(type);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of(3), clicked);
    }

    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    /** The main screen with a stored login, once the workbench feed has its papers and tiles. */
    private SubjectHomeAdapter feed(String teacherId) {
        AppTestSupport.storeLogin(teacherId);
        controller = AppTestSupport.launch(MainActivity.class, new Intent());
        main = controller.get();
        RecyclerView list = main.findViewById(R.id.mainHomeRecyclerView);
        SubjectHomeAdapter adapter = (SubjectHomeAdapter) list.getAdapter();
        // The module tiles and the header's banners arrive as separate parts of the feed, so the
        // wait lasts until both are present.
        AppTestSupport.waitFor(() -> item(adapter, SubjectHomeAdapter.ModuleItem.class) != null
                && !item(adapter, SubjectHomeAdapter.SubjectHeaderItem.class).getBannerList().isEmpty());
        return adapter;
    }

    @SuppressWarnings("unchecked")
    private static <T> T item(SubjectHomeAdapter adapter, Class<T> type) {
        for (Object o : adapter.getItems()) {
            if (type.isInstance(o)) {
                return (T) o;
            }
        }
        return null;
    }

    private List<String> tiles(SubjectHomeAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Needs a ModuleItem in the feed, which feed waits for.
        for (TabNavEntity tile : item(adapter, SubjectHomeAdapter.ModuleItem.class).getItemList()) {
            names.add(tile.getName());
        }
        return names;
    }

    private String badge() {
        return ((TextView) main.findViewById(R.id.mainHomeBasketText)).getText().toString();
    }

    private View header(int id) {
        RecyclerView list = main.findViewById(R.id.mainHomeRecyclerView);
        // Laid out 1920 px tall so the header at position 0 and the tile grid at position 1 get
        // view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void clickTile(String name) {
        RecyclerView list = main.findViewById(R.id.mainHomeRecyclerView);
        header(R.id.homeTop1);
        RecyclerView grid = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainHomeGridRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        // A tile's index in the ModuleItem list is its position in the grid's adapter.
        int position = tiles((SubjectHomeAdapter) list.getAdapter()).indexOf(name);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void pullToRefresh() throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.mainHomeSwipe);
        // SwipeRefreshLayout.setRefreshing does not call the listener, so the private listener is
        // read and invoked as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Adds a topic for T1001 in subject 2; for 21 its topicId is "Q21x".
     */
    private void addBasketTopic(int textbookId) {
        JsonObject topic = new JsonObject();
        topic.addProperty("teacherId", "T1001");
        topic.addProperty("subjectId", 2);
        topic.addProperty("textbookId", textbookId);
        topic.addProperty("topicId", "Q" + textbookId + "x");
        server.list("basketTopics").add(topic);
    }

    @Test
    public void feedShowsTheServersDataAndRefreshes() throws Exception {
        SubjectHomeAdapter adapter = feed("T1001");
        // The seed gives five papers and three basket topics.
        AppTestSupport.waitFor(() -> item(adapter, SubjectHomeAdapter.PaperItem.class).getList().size() == 5 && badge().equals("3"));
        SubjectHomeAdapter.SubjectHeaderItem header = item(adapter, SubjectHomeAdapter.SubjectHeaderItem.class);
        assertEquals("两张横幅和问卷", 3, header.getBannerList().size());
        assertEquals("数学(人教版七年级上册)", header.getSubjectName());
        assertEquals(List.of("定制组卷", "阅读", "学情反馈", "班级测评卷", "教研周", "报告设置", "试卷分析", "使用统计", "直播课", "我的权限", "学校问卷"),
                tiles(adapter));
        assertEquals("七年级上期中数学卷", item(adapter, SubjectHomeAdapter.PaperItem.class).getList().get(0).getPaperName());
        assertEquals("王老师(任课老师)", ((TextView) header(R.id.homeTopName)).getText().toString());
        tags.clear();
        JumpDispatcherKt.onBannerClick(header.getBannerList().get(1));
        // Banner 1 switches tabs with tag 6 instead of starting a screen.
        assertEquals("the report banner opens the 学情 tab", List.of(6), tags);
        clickTile("教研周");
        // Fetches the opened URL from the server itself to prove the page it names is served.
        try (java.io.InputStream page = new java.net.URL(next().getStringExtra("url")).openStream()) {
            assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("教研周活动"));
        }

        // The app only sees the new topic after a refresh, so the badge moves from 3 to 4.
        addBasketTopic(21);
        pullToRefresh();
        AppTestSupport.waitFor(() -> badge().equals("4"));
        main.findViewById(R.id.mainHomeBasketFrame).performClick();
        assertEquals(DefinitionBasketActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Taps a tile: the screen it names opens and shows the stand-in's data. */
    private void tileOpens(String name, Class<? extends Activity> screen, String shown) {
        // Drains the intents queued before the tap, so next() below returns the tap's own screen.
        while (next() != null) {
            // screens the workbench started before the tap
        }
        clickTile(name);
        Intent opened = next();
        assertEquals(name, screen.getName(), opened.getComponent().getClassName());
        Activity page = AppTestSupport.launch(screen, opened).get();
        AppTestSupport.waitFor(() -> {
            View root = page.getWindow().getDecorView();
            // Measured inside the wait, so each pass binds any rows that have arrived since the
            // last one.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return findText(root, shown) != null;
        });
    }

    @Test
    public void tilesOpenTheScreensTheServerNames() {
        server.list("surveys").asList().clear();
        feed("T1001");
        tileOpens("班级测评卷", ClassReportActivity.class, "有理数同步练习1");
        tileOpens("报告设置", ReportSettingActivity.class, "85");
        tileOpens("试卷分析", HomeMathAnalysisActivity.class, "第一实验中学  2个班  6人");
        tileOpens("使用统计", HxbStatisticsActivity.class, "七年级1班 使用时长(分钟)");
        tileOpens("直播课", LiveCourseDetailActivity.class, "第一讲 有理数");
        tileOpens("我的权限", UserPermissionActivity.class, "七年级1班");
        tileOpens("学校问卷", SubjectUserFeedbackActivity.class, "教师使用体验反馈");
    }

    @Test
    public void anEmptyBasketAsksForTopics() {
        // Empties basketTopics before the feed loads.
        while (server.list("basketTopics").size() > 0) {
            server.list("basketTopics").remove(0);
        }
        SubjectHomeAdapter adapter = feed("T1001");
        AppTestSupport.waitFor(() -> item(adapter, SubjectHomeAdapter.PaperItem.class).getList().size() == 5);
        // An empty basket leaves the badge blank rather than showing 0.
        assertEquals("", badge());
        main.findViewById(R.id.mainHomeBasketFrame).performClick();
        assertTrue(ShadowToast.showedToast("请先添加试题"));
    }

    @Test
    public void headerButtonsAndTheCustomTileOpenTheirScreens() {
        feed("T1001");
        Object[][] buttons = {{R.id.homeTop1, SubjectSelectionTopicActivity.class}, {R.id.homeTop2, SubjectNewSelectionPaperActivity.class},
                {R.id.homeTop3, SubjectPaperRecordActivity.class}};
        for (Object[] b : buttons) {
            header((Integer) b[0]).performClick();
            Intent opened = next();
            // AgentWebActivity intents queued ahead of the button's own screen are skipped.
            while (opened != null && opened.getComponent().getClassName().equals(AgentWebActivity.class.getName())) {
                opened = next();
            }
            assertEquals(((Class<?>) b[1]).getName(), opened.getComponent().getClassName());
        }
        clickTile("定制组卷");
        Intent custom = next();
        assertEquals(DefinitionSelectTestPaperActivity.class.getName(), custom.getComponent().getClassName());
        clickTile("学情反馈");
        // This tile switches tabs with tag 6 instead of starting a screen.
        assertEquals(List.of(6), tags);
    }

    @Test
    public void changingTheTextbookReloadsTheFeed() {
        feed("T1001");
        AppTestSupport.waitFor(() -> badge().equals("3"));
        header(R.id.homeTopSubjectLayout).performClick();
        Intent change = next();
        assertEquals(IntellectChangeTextBookActivity.class.getName(), change.getComponent().getClassName());
        IntellectChangeTextBookActivity screen = AppTestSupport.launch(IntellectChangeTextBookActivity.class, change).get();
        AppTestSupport.waitFor(() -> findText(screen.getWindow().getDecorView(), "北师大版七年级上册") != null);
        findText(screen.getWindow().getDecorView(), "北师大版七年级上册").performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        // Picking the textbook is saved on the server as T1001's default, 22.
        assertEquals(22, server.find("teachers", "teacherId", "T1001").get("defaultTextbook").getAsInt());
        // Robolectric does not return results between activities, so RESULT_OK is handed to the
        // main screen as the change screen would.
        shadowOf(main).receiveResult(change, Activity.RESULT_OK, null);
        SubjectHomeAdapter adapter = (SubjectHomeAdapter) ((RecyclerView) main.findViewById(R.id.mainHomeRecyclerView)).getAdapter();
        // The reloaded feed counts only the new textbook's basket topics, giving 1.
        AppTestSupport.waitFor(() -> badge().equals("1")
                && "数学(北师大版七年级上册)".equals(item(adapter, SubjectHomeAdapter.SubjectHeaderItem.class).getSubjectName()));
    }

    /**
     * Unlike the helper in ApiLayerTest, this search ignores visibility.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void questionnaireShowsOnceAndIsMarkedRead() {
        feed("T1001");
        AppTestSupport.waitFor(() -> AppTestSupport.latestDialog() != null && AppTestSupport.latestDialog().isShowing());
        android.app.Dialog popup = AppTestSupport.latestDialog();
        assertEquals("教学调查", ((TextView) popup.findViewById(R.id.questionnaire_title)).getText().toString());
        // Closing the popup posts the read, which the server records as teacherId/surveyId.
        popup.findViewById(R.id.questionnaire_close).performClick();
        AppTestSupport.waitFor(() -> server.list("surveyReads").size() == 1);
        assertEquals("T1001/7", server.list("surveyReads").get(0).getAsString());

        // Resets the dialog record, so latestDialog is null unless a new dialog appears.
        org.robolectric.shadows.ShadowDialog.reset();
        feed("T1001");
        AppTestSupport.waitFor(() -> item((SubjectHomeAdapter) ((RecyclerView) main.findViewById(R.id.mainHomeRecyclerView)).getAdapter(),
                SubjectHomeAdapter.SubjectHeaderItem.class).getBannerList().size() == 3);
        // The survey banner is still listed, but a survey already read shows no popup.
        assertEquals(null, AppTestSupport.latestDialog());
    }

    @Test
    public void aPilotSchoolOpensTheGradePaperListAndHasTheLibraryTile() {
        SubjectHomeAdapter adapter = feed("T1005");
        AppTestSupport.waitFor(state.AppState::isAllSchool);
        // Runs onResume again now that the school state has loaded; a SelectionNewPaperActivity
        // intent is expected among those that follow.
        controller.pause().resume();
        AppTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent list = next();
        while (list != null && !list.getComponent().getClassName().equals(SelectionNewPaperActivity.class.getName())) {
            list = next();
        }
        assertEquals("高三", list.getStringExtra("grade"));
        assertEquals("高考猜作文 is the second item", 1, list.getIntExtra("position", -1));

        AppTestSupport.waitFor(() -> tiles(adapter).contains("校本题库"));
        tileOpens("校本题库", AiJobSchoolSelectionTopicActivity.class, "高三一轮复习");
    }

    @Test
    public void writingTemplateTileOpensWhenTheSchoolOrderedIt() {
        SubjectHomeAdapter adapter = feed("T1003");
        assertEquals(List.of("写作模版", "写作宝", "阅读", "班级测评卷", "词汇宝"), tiles(adapter));
        clickTile("写作模版");
        AppTestSupport.waitFor(() -> {
            Intent web = next();
            return web != null && web.getStringExtra("url").endsWith("h5/writing-template");
        });

        // Replaces school S1's products with an empty array, so the same tile now refuses with a
        // toast.
        server.find("schools", "schoolId", "S1").add("products", new com.google.gson.JsonArray());
        clickTile("写作模版");
        AppTestSupport.waitFor(() -> ShadowToast.showedToast("学校暂未开通写作宝"));
    }

    @Test
    public void classTestTileNeedsTheTeachersOwnSubject() {
        // The subject is set both locally and on the teacher's server row, so the two agree.
        rk.SpUtils.put("SP_SUBJECT_ID_KEY", 3);
        server.find("teachers", "teacherId", "T1001").addProperty("defaultSubject", 3);
        SubjectHomeAdapter adapter = feed("T1001");
        AppTestSupport.waitFor(() -> tiles(adapter).contains("写作模版"));
        // Under subject 3 the class test tile is left out.
        assertEquals(List.of("写作模版", "写作宝", "阅读", "词汇宝"), tiles(adapter));
    }
}
