package com.dratalio.xbkc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import user.UserInfoHolder;
import xbkc.stub.StandInServer;

/** Shared steps of the tests: the stand-in server, waiting for the app, a stored login. */
public final class AppTestSupport {
    private static StandInServer server;

    private AppTestSupport() {
    }

    /** A fresh stand-in (seeded store) on the port the app's settings name. */
    public static StandInServer startServer() throws Exception {
        // Stopping first keeps a server left running by an earlier test from holding the port.
        stopServer();
        System.setProperty("java.awt.headless", "true");
        // FileProvider keeps the roots it read first, under an earlier test's own directories.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Each start reloads the seed, so lists changed by one test do not carry over to the next.
        server = new StandInServer(StandInServer.loadSeed()).start(StandInServer.DEFAULT_PORT);
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds overall, polling every 20 ms. The looper is idled before each check, so an
        // already-true condition costs one idle.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of waiting on.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** ARouter keeps the application it was first started with; earlier tests in this JVM had another. */
    public static void pointARouterAtThisApplication() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, context());
    }

    /**
     * Stores a login as the app leaves it: the token the stand-in issued for the teacher, and the
     * teacher encoded as USER; consent given.
     */
    public static void storeLogin(String teacherId) {
        // Needs a started server: both the teacher and the token come from it.
        com.google.gson.JsonObject t = server.find("teachers", "teacherId", teacherId);
        // Stored with the Bearer prefix already in place.
        rk.SpUtils.put("NEW_TOKEN", "Bearer " + server.issueToken(t));
        com.alnevel.library.net.entity.UserEntity entity = util.JsonUtil.fromJson(t.toString(), com.alnevel.library.net.entity.UserEntity.class);
        // Encoded with UserInfoHolder's own key and mode, the pair the app reads USER with.
        rk.SpUtils.put("USER", utils.ConfigUtils.encode(util.JsonUtil.toJson(entity), UserInfoHolder.USER_KEY, UserInfoHolder.USER_MODE));
        app.bridge.GradeUtils.agreePrivacy();
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The next screen the app starts, once it has started one. */
    public static android.content.Intent nextStarted() {
        android.content.Intent[] opened = {null};
        // The array carries the intent out of the lambda. Each check pops the app's next started
        // intent, so the one returned is consumed.
        waitFor(() -> (opened[0] = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Taps the entry of the latest list dialog (an action sheet or a choice) at the index. */
    public static void choose(int index) {
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        // The index is passed as both position and id.
        items.performItemClick(items, index, index);
    }

    /** A list measured and laid out tall enough to bind all its rows. */
    public static androidx.recyclerview.widget.RecyclerView laidOut(androidx.recyclerview.widget.RecyclerView list) {
        // 20000 px tall so every row is bound, not only the first screenful.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }
}
