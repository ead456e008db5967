/*
 * Drives the statistics screen through Robolectric against a locally started server, logged in as
 * teacher T1001, and checks it by reading rows by position from the screen's view tree. Before
 * each test, setUp starts the server and stores the login, and tearDown stops the server, so each
 * run starts from the same server data. The single test opens the screen, waits for a class's
 * students, clicks one student and checks the rows that appear.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevel.library.hxb.activity.HxbStatisticsActivity;
import com.alnevel.library.hxb.widget.HxbMarkerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Usage statistics of the learning app: a class's students, one student's use, the bar marker. */
@RunWith(RobolectricTestRunner.class)
public class HxbTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Returns the children of the list found as the first child of the content root's second
     * child. The indexes are fixed by the layout's nesting, so a change there moves every row
     * index the test uses.
     */
    private static List<View> rows(Activity screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * A marker row is a group whose first child holds the text, so the text is read from that
     * child. Any other row is cast straight to TextView, and the cast throws if the row is not
     * one.
     */
    private static String text(View row) {
        return ((TextView) (row instanceof HxbMarkerView ? ((ViewGroup) row).getChildAt(0) : row)).getText().toString();
    }

    @Test
    public void aClassAndAStudentShowTheirUseWithTheBarMarker() {
        HxbStatisticsActivity.start();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = AppTestSupport.launch(HxbStatisticsActivity.class, opened).get();
        // the teacher's two classes, then the first class: its title and its three students
        AppTestSupport.waitFor(() -> rows(screen).size() == 6);
        assertEquals("七年级1班 使用时长(分钟)", text(rows(screen).get(2)));
        assertEquals("张一  共90分钟  做题20道  正确率80%", text(rows(screen).get(3)));

        // Clicking the first student's row grows the list from six rows to fifteen. Index 6 is the
        // marker's three-line text and indexes 7 to 14 are the student's eight detail rows. The
        // three days add up to 50+15+25=90 minutes and the three activities to 30+45+15=90, which
        // matches the total. Accuracy is 16 of 20, or 80%.
        rows(screen).get(3).performClick();
        AppTestSupport.waitFor(() -> rows(screen).size() == 15);
        assertEquals("看视频:30\n刷题:45\n预习:15", text(rows(screen).get(6)));
        List<String> student = new ArrayList<>();
        for (View row : rows(screen).subList(7, 15)) {
            student.add(text(row));
        }
        assertEquals(List.of("共90分钟，3天  班级排名 1/3", "2026-12-07  50分钟", "2026-12-08  15分钟", "2026-12-09  25分钟",
                "看视频  1次  30分钟", "刷题  2次  45分钟", "预习  1次  15分钟", "答题20道  答对16道  正确率80%"), student);
    }
}
