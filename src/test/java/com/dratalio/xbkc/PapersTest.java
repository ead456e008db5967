/*
 * Robolectric tests for the paper library fragment, the category and subject paper lists, the
 * class report list with its filter popups, and two popup widgets tested on their own. Each test
 * starts the stub server and stores a T1001 login. Screens are launched from the Intent their
 * static start method queued, which next() reads from the application shadow. Lists are laid out
 * by hand: binding the last rows makes the load-more logic fetch a page, and laying out again
 * after that page arrives shows whether loading has ended. Filter tests tap a tab, pick a row in
 * the dropped-down list and wait for the adapter size the server's filtered data gives.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnevel.library.net.entity.paper.PaperCategoryEntity;
import com.alnevel.library.paper.R;
import com.alnevel.library.paper.selection.activity.PaperListActivity;
import com.alnevel.library.paper.selection.activity.SelectionPaperActivity;
import com.alnevel.library.paper.subject.activity.SubjectSelectionPaperActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.alnevel.library.report.ui.activity.ClassReportActivity;
import com.alnevel.library.report.ui.activity.ClassReportAdapter;

import com.alnevel.library.paper.ListPopwindow;
import com.alnevel.library.paper.subject.popup.TopicFiltrationPopup;

import app.paper.tab.PaperTabFragment;
import util.JsonUtil;
import xbkc.stub.StandInServer;

/** The paper library, the paper lists (选卷), the paper details and the class evaluation list. */
@RunWith(RobolectricTestRunner.class)
public class PapersTest {
    /**
     * Set in setUp; tests read seed data from it or make its requests fail.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        // Pairs with startServer in setUp.
        AppTestSupport.stopServer();
    }

    /**
     * Removes and returns the oldest queued started Intent, or null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Measures and lays out at 1080 by 1920 on every call; each call rebinds the end of the
     * current data, so it both triggers a page load and, after the last page, lets the load-more
     * module report End.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.paperListRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void libraryShowsCategoryTabsAndOpensAChildsPapers() {
        // setup drives the bare host through create, start and resume, so a fragment can be added
        // at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow builds the fragment's view before the next line looks up the pager.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PaperTabFragment.Factory.newInstance()).commitNow();
        ViewPager pager = host.findViewById(R.id.definitionPaperTabViewPager);
        // Three category pages come from the server's categories.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The child list of the first category is built after its data loads.
        AppTestSupport.waitFor(() -> host.findViewById(R.id.paperTabChildRecyclerView) != null);
        assertEquals("同步卷", ((TextView) host.findViewById(R.id.paperTabChildTitle)).getText().toString());
        RecyclerView children = host.findViewById(R.id.paperTabChildRecyclerView);
        // The stray child whose parent is another category is left out.
        assertEquals(2, children.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED for both sides, and layout then gives the list a 1080
        // by 1920 box so its two children are bound.
        children.measure(0, 0);
        children.layout(0, 0, 1080, 1920);
        children.getChildAt(1).performClick();
        Intent opened = next();
        assertEquals(SelectionPaperActivity.class.getName(), opened.getComponent().getClassName());
        // first is the category index and second the tapped child's index within it: category 0,
        // child 1.
        assertEquals(0, opened.getIntExtra("first", -1));
        assertEquals(1, opened.getIntExtra("second", -1));
    }

    @Test
    public void categoryListPagesAndFiltersByTab() {
        // The categories are read from the server's own JSON through a Gson TypeToken, so the
        // screen gets the same list the library fragment would pass.
        ArrayList<PaperCategoryEntity> categories = JsonUtil.fromJson(server.list("paperCategories").toString(), new TypeToken<ArrayList<PaperCategoryEntity>>() {});
        // start queues the Intent that next() reads on the following line.
        SelectionPaperActivity.start(categories, 0, 0);
        SelectionPaperActivity screen = AppTestSupport.launch(SelectionPaperActivity.class, next()).get();
        PaperListActivity.PaperAdapter adapter = screen.getAdapter();
        // Ten is the first page.
        AppTestSupport.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("有理数同步练习1", adapter.getData().get(0).getPaperName());
        // Reaching the end of the list loads the next page; the last page ends the loading.
        list(screen);
        // The second page adds two, for twelve.
        AppTestSupport.waitFor(() -> adapter.getData().size() == 12);
        // Laid out again at twelve rows, the end is reached once more and the load-more module
        // finds nothing left.
        list(screen);
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        ((TabLayout) screen.findViewById(R.id.paperListTabs)).getTabAt(1).select();
        // Selecting tab 1 replaces the data with that tab's single paper.
        AppTestSupport.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("整式单元卷", adapter.getData().get(0).getPaperName());
    }

    @Test
    public void subjectListShowsTheTeachersGradesPapers() {
        // Overrides the T1001 login from setUp before the screen launches, so the list is built
        // for T1003.
        AppTestSupport.storeLogin("T1003");
        SubjectSelectionPaperActivity.start();
        SubjectSelectionPaperActivity screen = AppTestSupport.launch(SubjectSelectionPaperActivity.class, next()).get();
        // One paper matches that teacher's grade.
        AppTestSupport.waitFor(() -> screen.getAdapter().getData().size() == 1);
        assertEquals("八年级英语月考卷", screen.getAdapter().getData().get(0).getPaperName());
    }

    /** Taps filter tab index and picks row choice of the list it drops down. */
    private static void pick(ClassReportActivity screen, int index, int choice) {
        // The filter tabs are the children of this view group, indexed from 0.
        android.view.ViewGroup tabs = screen.findViewById(com.alnevel.library.report.R.id.reportSinglePopWindowTabView);
        tabs.getChildAt(index).performClick();
        // The tab tap is expected to show a popup whose content is a ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        // performItemClick fires the ListView's item listener with a null view, and the row index
        // used as both position and id.
        choices.performItemClick(null, choice, choice);
    }

    private static String tab(ClassReportActivity screen, int index) {
        android.view.ViewGroup tabs = screen.findViewById(com.alnevel.library.report.R.id.reportSinglePopWindowTabView);
        // Assumes each tab child is a TextView showing the current choice.
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    @Test
    public void classEvaluationListFiltersAndPages() {
        ClassReportActivity screen = AppTestSupport.launch(ClassReportActivity.class, new Intent()).get();
        RecyclerView list = screen.findViewById(com.alnevel.library.report.R.id.reportSingleRecycler);
        ClassReportAdapter adapter = (ClassReportAdapter) list.getAdapter();
        // Ten is the first page under the default filters.
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 10);
        assertEquals("2026-2027学年上学期", tab(screen, 0));
        assertEquals("七年级", tab(screen, 1));
        assertEquals("班级", tab(screen, 2));
        // The English paper, the grade 8 paper and last semester's are left out; the 11th comes with the next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laying out reaches the end of the first page, and the next page brings the eleventh
        // item.
        list.layout(0, 0, 1080, 1920);
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 11);

        // Tab 3, row 2: the list narrows to two items and the tab shows the chosen text.
        pick(screen, 3, 2);
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 2);
        assertEquals("月考", tab(screen, 3));

        // Adding the class filter on top of tab 3's choice leaves one paper.
        pick(screen, 2, 2);
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 1);
        assertEquals("七年级2班", tab(screen, 2));
        assertEquals("有理数同步练习2", adapter.getItems().get(0).getPaperName());

        // Row 0 on tab 3 widens that filter again while the class choice stays, giving five.
        pick(screen, 3, 0);
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 5);

        // Tab 0, row 1 picks another semester; the wait checks the paper name too, since a count
        // of one also matched the earlier state.
        pick(screen, 0, 1);
        AppTestSupport.waitFor(() -> adapter.getItems().size() == 1 && adapter.getItems().get(0).getPaperName().equals("整式单元卷"));
        assertEquals("数学", ((TextView) list.getChildAt(0).findViewById(com.alnevel.library.report.R.id.report_home_single_subject)).getText().toString());
    }

    @Test
    public void classEvaluationListShowsTheErrorAndRetries() {
        // Requests for this path fail while it is in server.failing, so the screen's first load
        // ends in the ERROR state.
        server.failing.add("base/semester/all");
        ClassReportActivity screen = AppTestSupport.launch(ClassReportActivity.class, new Intent()).get();
        AppTestSupport.waitFor(() -> screen.uiStatusManger.getState() == com.alnevel.libary.jetpack.base.UiStatusManager.ERROR);
        // Cleared before the retry so the second attempt succeeds.
        server.failing.clear();
        RecyclerView list = screen.findViewById(com.alnevel.library.report.R.id.reportSingleRecycler);
        ((android.view.ViewGroup) screen.uiStatusManger.getRoot()).getChildAt(1).performClick();
        // A full first page after the retry shows the reload ran end to end.
        AppTestSupport.waitFor(() -> ((ClassReportAdapter) list.getAdapter()).getItems().size() == 10);
    }

    @Test
    public void pickersReportTheChosenRow() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = host.findViewById(android.R.id.content);
        // Collects what the picker reports; -1 is recorded by the empty action.
        java.util.List<Integer> chosen = new ArrayList<>();
        ListPopwindow list = new ListPopwindow(host, new ArrayList<>());
        // Kotlin function types called from Java must return Unit.INSTANCE.
        list.setOnEmptyAction(() -> { chosen.add(-1); return kotlin.Unit.INSTANCE; });
        list.setOnSelectAction(at -> { chosen.add(at); return kotlin.Unit.INSTANCE; });
        // Nothing to choose from: reported, no popup.
        list.showPopup(anchor);
        // With no data the empty action runs instead of a popup showing.
        assertFalse(list.isShow());
        list.setData(new ArrayList<>(java.util.List.of("全部", "本校")));
        list.showPopup(anchor);
        assertTrue(list.isShow());
        RecyclerView rows = list.findViewById(R.id.list_popup_recyclerview);
        // The rows have no children until measured and laid out.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 400);
        // Row 0 is the one already chosen; tapping it reports nothing and leaves the popup open.
        rows.getChildAt(0).performClick();
        assertTrue("the row already chosen is no change", list.isShow());
        rows.getChildAt(1).performClick();
        // Only the empty call and row 1 were reported, in that order.
        assertEquals(java.util.List.of(-1, 1), chosen);
        // A real change closes the popup.
        assertFalse(list.isShow());

        TopicFiltrationPopup filter = new TopicFiltrationPopup(host);
        java.util.List<Integer> icons = new ArrayList<>();
        // Each update records the type and then the icon, so one update adds two entries.
        filter.setUpdateAction((type, icon) -> { icons.add(type); icons.add(icon); return kotlin.Unit.INSTANCE; });
        filter.show(anchor);
        filter.getMBind().topicFilterMeLayout.performClick();
        // Tapping the "me" option reports type 1 with the matching filter icon.
        assertEquals(java.util.List.of(1, R.drawable.subject_ic_filter_me), icons);
        assertTrue(filter.getMBind().topicFilterMeTxt.isSelected());
        // Selection moves from the "all" option to the "me" option.
        assertFalse(filter.getMBind().topicFilterAllTxt.isSelected());
    }
}
