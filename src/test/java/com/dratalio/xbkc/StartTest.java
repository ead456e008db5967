/*
 * Drives SplashActivity as the home-screen launcher starts it, under Robolectric. The tests cover
 * the privacy consent dialog, the screen that follows agreeing or rejecting, a relaunch while the
 * app's task is already running, and the stored-login path to MainActivity. Every test starts the
 * local server in setUp and stops it in tearDown, so the splash screen's network calls always have
 * a server to answer them.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dratalio.xbkc.activity.LoginActivity;
import com.dratalio.xbkc.activity.MainActivity;
import com.dratalio.xbkc.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bridge.GradeUtils;

/** Opening the app from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs before every test. The splash screen's requests, such as the permission refresh, need a
     * server that is already up.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Stops the server again, so no server started by one test is still running in the next.
     */
    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Builds the intent a home-screen launcher sends: the MAIN action with the LAUNCHER category.
     * Every splash launch in this class uses it.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void newUserAgreesThenLandsOnLogin() {
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher()).get();
        // No wait comes before this line. The consent dialog is expected to be showing as soon as
        // the activity has been set up.
        Dialog consent = AppTestSupport.latestDialog();
        assertNotNull("the consent dialog shows", consent);
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.privacy_agree).performClick();
        assertTrue(GradeUtils.isPrivacyAgreed());
        // getNextStartedActivity removes the recorded intent as it returns it. Agreeing should
        // start the login screen directly, with no screen in between.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher()).get();
        AppTestSupport.latestDialog().findViewById(R.id.privacy_reject).performClick();
        // Rejecting consent finishes the splash screen and starts nothing, so the next started
        // activity must be null.
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void reopeningFromTheLauncherKeepsTheRunningScreens() {
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher());
        // Marks the activity as not the task root before setup runs. This mimics a launcher tap
        // while the app's screens are already open. The splash is then expected to finish without
        // showing consent and without starting anything.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        assertNull("no second start", AppTestSupport.latestDialog());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    @Test
    public void storedLoginRefreshesPermissionAndOpensMain() {
        // The permission is stored as true first. The false value checked at the end can then only
        // have come from the refresh against the server.
        AppTestSupport.storeLogin("T1002");
        db.MmkvStore.get().put("schoolPermission", true);
        SplashActivity splash = AppTestSupport.launch(SplashActivity.class, launcher()).get();
        // The route to MainActivity follows an asynchronous permission refresh, so the test polls
        // for it. peek leaves the intent in place, so the get below can still read it.
        AppTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stand-in's school S2 has no teaching permission: the refresh stored that.
        assertEquals(false, db.MmkvStore.get().getBoolean("schoolPermission", true));
    }

    @Test
    public void routerResolvesTheAppRoutes() {
        // Checks ARouter's route table only: completing the postcard for /app/login fills in its
        // destination class without starting any screen.
        com.alibaba.android.arouter.facade.Postcard card = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/login");
        com.alibaba.android.arouter.core.LogisticsCenter.completion(card);
        assertEquals(LoginActivity.class, card.getDestination());
    }
}
