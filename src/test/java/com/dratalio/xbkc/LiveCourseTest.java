/*
 * Opens the live course detail screen for course L1 and checks its two pager pages: chapters at
 * position 0 and the roster at position 1. It then checks the attendance analysis screen reached
 * from a chapter. Pages are found by the tags f0 and f1, the scheme ViewPager2's
 * FragmentStateAdapter uses. Each list is measured and laid out by hand so Robolectric binds its
 * rows. Every check waits on a condition because server answers arrive asynchronously. The kept
 * server lets a test make one path fail and then clear it.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.user.activity.LiveCourseAnalysisActivity;
import com.alnevel.library.user.activity.LiveCourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** Live course chapters and roster, and attendance for a chosen date. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {
    /**
     * Kept from setUp so a test can add request paths to its failing set and clear them again.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** Lays the list out tall enough that every row is bound (the last one asks for more). */
    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Both specs are EXACTLY, so the list takes the full 1080 by 40000 pixels whatever its
        // parent says. That leaves room for every row of these lists to exist as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /**
     * Returns null until the pager has created the page, which is why each wait checks for null
     * before using the view.
     */
    private static Fragment page(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + index);
    }

    /**
     * launch only starts an intent here. The test takes that intent from the shadow application
     * and builds the activity from it, and setup() runs the lifecycle through create, start,
     * resume and visible.
     */
    private static FragmentActivity openCourse() {
        LiveCourseDetailActivity.launch("L1", 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(LiveCourseDetailActivity.class, intent).setup().get();
    }

    @Test
    public void chaptersShowAndTheRosterPages() {
        FragmentActivity course = openCourse();
        // Waits for the chapter adapter to hold four items. By their button labels, the first
        // chapter offers playback and the third opens the live room.
        AppTestSupport.waitFor(() -> page(course, 0) != null && laidOut(page(course, 0).requireView()).getAdapter().getItemCount() == 4);
        RecyclerView chapters = laidOut(page(course, 0).requireView());
        assertEquals("查看回放", ((TextView) chapters.getChildAt(0).findViewById(R.id.item_user_look_live_course_btn)).getText().toString());
        assertEquals("进入直播间", ((TextView) chapters.getChildAt(2).findViewById(R.id.item_user_look_live_course_btn)).getText().toString());
        // A playback chapter without videos says it isn't open yet, as the others do.
        chapters.getChildAt(3).findViewById(R.id.item_user_look_live_course_btn).performClick();
        assertEquals("暂未开放,敬请期待", ShadowToast.getTextOfLatestToast());

        ((androidx.viewpager2.widget.ViewPager2) course.findViewById(R.id.view_paper2)).setCurrentItem(1, false);
        // The first roster load brings at least 20 items. Binding the last row asks for more, and
        // the second wait needs the adapter's data to reach 25.
        AppTestSupport.waitFor(() -> page(course, 1) != null && laidOut(page(course, 1).requireView()).getAdapter().getItemCount() >= 20);
        AppTestSupport.waitFor(() -> {
            RecyclerView roster = laidOut(page(course, 1).requireView());
            return ((PagedAdapter<?>) roster.getAdapter()).getData().size() == 25;
        });
        PagedAdapter<?> roster = (PagedAdapter<?>) laidOut(page(course, 1).requireView()).getAdapter();
        // After all 25 entries are loaded, the adapter must report LOAD_END rather than a state
        // that would load again.
        assertEquals(PagedAdapter.LOAD_END, roster.getLoadStatus());
    }

    @Test
    public void attendanceForAPickedDatePagesAndAnErrorRetries() {
        FragmentActivity course = openCourse();
        AppTestSupport.waitFor(() -> page(course, 0) != null && laidOut(page(course, 0).requireView()).getAdapter().getItemCount() == 4);
        // The first chapter's analysis button starts the analysis screen with that chapter's date
        // in the "date" extra.
        laidOut(page(course, 0).requireView()).getChildAt(0).findViewById(R.id.item_user_live_analysis_btn).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2026-11-02", intent.getStringExtra("date"));
        FragmentActivity analysis = Robolectric.buildActivity(LiveCourseAnalysisActivity.class, intent).setup().get();
        // The list, the date field and the status icon are all looked up in the view of the first
        // fragment the analysis screen holds.
        View root = analysis.getSupportFragmentManager().getFragments().get(0).requireView();
        AppTestSupport.waitFor(() -> ((PagedAdapter<?>) laidOut(root).getAdapter()).getData().size() == 23);

        root.findViewById(R.id.item_analysis_select_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 with day 9 is shown in the field as
        // -11-09.
        picker.getDatePicker().updateDate(2026, 10, 9);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !picker.isShowing());
        assertEquals("2026-11-09", ((TextView) root.findViewById(R.id.item_analysis_select_time)).getText().toString());
        View status = root.findViewById(R.id.user_analysis_net_status_iv);
        // The picked date has no attendance, so the status icon becomes visible in place of rows.
        AppTestSupport.waitFor(() -> status.getVisibility() == View.VISIBLE);

        // The empty date's icon gives way to the error's once the failed retry is back.
        android.graphics.drawable.Drawable empty = ((android.widget.ImageView) status).getDrawable();
        // Marking this path as failing makes the server answer it with an error, so the retry
        // clicked next fails.
        server.failing.add("business/convert-request/zbkte");
        status.performClick();
        // Comparing drawable instances detects the swap from the empty icon to the error icon. The
        // list must also be hidden at that point.
        AppTestSupport.waitFor(() -> ((android.widget.ImageView) status).getDrawable() != empty && laidOut(root).getVisibility() == View.GONE);
        server.failing.clear();
        ((TextView) root.findViewById(R.id.item_analysis_select_time)).setText("2026-11-02");
        status.performClick();
        AppTestSupport.waitFor(() -> status.getVisibility() == View.GONE && ((PagedAdapter<?>) laidOut(root).getAdapter()).getData().size() > 0);
    }
}
