/*
 * Robolectric tests that launch MainActivity with a server started for each test and a stored
 * login, then check the bottom bar's tab titles and the ViewPager2 pages they switch. The MMKV
 * "schoolPermission" flag is written before launch and decides which layout appears: five tabs and
 * five pages when true, two of each when false.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alnevel.libary.jetpack.widget.bootomBar.BottomBar;
import com.alnevel.libary.jetpack.widget.bootomBar.BottomBarTab;
import com.dratalio.xbkc.activity.MainActivity;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.MmkvStore;

/** The main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        // Started for each test and stopped in tearDown, so each test's activity works against its
        // own server run.
        AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Joins the tab titles in bar order, with a comma before every title but the first: tabs "A"
     * and "B" give "A,B", and a bar with no tabs gives "".
     */
    private static String titles(BottomBar bar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getTabCount(); i++) {
            BottomBarTab tab = bar.getTab(i);
            sb.append(i == 0 ? "" : ",").append(tab.getTitle());
        }
        return sb.toString();
    }

    @Test
    public void schoolWithPermissionGetsFiveTabsAndTabsSwitchPages() {
        // Written before launch so the activity starts with the permission already set.
        MmkvStore.get().put("schoolPermission", true);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        BottomBar bar = main.findViewById(R.id.main_navigation);
        assertEquals("工作台,阅卷,我的,学情,组卷", titles(bar));
        ViewPager2 pager = main.findViewById(R.id.main_view_pager2);
        // Clicking the tab at index 3 must move the pager to page 3, so tab and page indices line
        // up one to one.
        bar.getTab(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(5, pager.getAdapter().getItemCount());
    }

    @Test
    public void schoolWithoutPermissionGetsPersonalAndSettings() {
        MmkvStore.get().put("schoolPermission", false);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        BottomBar bar = main.findViewById(R.id.main_navigation);
        assertEquals("我的,组卷", titles(bar));
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.main_view_pager2)).getAdapter().getItemCount());
    }
}
