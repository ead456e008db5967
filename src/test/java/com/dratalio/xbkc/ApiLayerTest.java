/*
 * Robolectric tests of the permission screen and of NetworkResultCallback, each run against a
 * fresh StandInServer that is started before every test and stopped after it. The screen tests
 * store a login, launch UserPermissionActivity and read either its list rows or its status text.
 * The last test drives ApiClient.request directly with a BaseView that records each error code,
 * then checks the toast and the bug logs the server received.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.user.activity.UserPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ac.ApiClient;
import bc.RequestTags;
import mvp.BaseView;
import xbkc.stub.StandInServer;
import zb.NetworkResultCallback;

/** My role and permissions, and the API layer's answers and errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static TextView status(UserPermissionActivity activity) {
        // Looks for the first visible status text (empty, load failed with retry, or loading);
        // null means none of the three is on screen.
        return findText(activity.getWindow().getDecorView(), "暂无数据", "加载失败，点击重试", "加载中…");
    }

    private static TextView findText(View v, String... texts) {
        // Visibility is checked on the TextView itself only; groups are searched whatever their
        // own visibility.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            for (String t : texts) {
                // contentEquals compares characters, so a styled CharSequence from getText still
                // matches.
                if (t.contentEquals(((TextView) v).getText())) {
                    return (TextView) v;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) v).getChildAt(i), texts);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void permissionsListTheTeachersRoleAndClasses() {
        AppTestSupport.storeLogin("T1001");
        UserPermissionActivity screen = AppTestSupport.launch(UserPermissionActivity.class, new Intent()).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("任课老师", ((TextView) screen.findViewById(R.id.permission_name)).getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals("七年级1班", ((TextView) list.getChildAt(0).findViewById(R.id.permission_class)).getText().toString());
        // Once rows are shown, no status text may still be visible.
        assertEquals(null, status(screen));
    }

    @Test
    public void noClassesShowTheEmptyStateAndAnErrorRetries() {
        AppTestSupport.storeLogin("T1002");
        UserPermissionActivity screen = AppTestSupport.launch(UserPermissionActivity.class, new Intent()).get();
        // T1002's answer leaves the list empty, which must bring up the empty-state text rather
        // than the error text.
        AppTestSupport.waitFor(() -> status(screen) != null && "暂无数据".contentEquals(status(screen).getText()));

        // With the server gone the request fails at the network level, so the screen should show
        // the load-failed text.
        AppTestSupport.stopServer();
        AppTestSupport.launch(UserPermissionActivity.class, new Intent());
        UserPermissionActivity offline = AppTestSupport.launch(UserPermissionActivity.class, new Intent()).get();
        AppTestSupport.waitFor(() -> status(offline) != null && "加载失败，点击重试".contentEquals(status(offline).getText()));
    }

    @Test
    public void serverRefusalsAndNetworkFailuresReachTheViewAndTheBugLog() {
        AppTestSupport.storeLogin("T1001");
        // Requests to this path are refused by the server; the assertions below expect code 500
        // with the server's own message.
        server.failing.add("base/teacher/self/permission");
        List<Integer> errors = new ArrayList<>();
        BaseView<Object> view = new BaseView<Object>() {
            @Override
            public void onLoadError(int code) {
                errors.add(code);
            }
        };
        // This callback's body comes from RequestTags.create with the path as tag, so its failure
        // is posted as a bug log whose url field is that path.
        ApiClient.getInstance().request("t", ApiClient.getInstance().getApi().getPermission(),
                new NetworkResultCallback<Object>(view, RequestTags.create("base/teacher/self/permission", null)) {
                    @Override
                    protected void onSuccess(Object data) {
                        errors.add(0);
                    }
                });
        // The bug log is posted on an io thread after the view is told, so the test waits for both
        // events.
        AppTestSupport.waitFor(() -> !errors.isEmpty() && server.list("bugLogs").size() == 1);
        assertEquals(Integer.valueOf(500), errors.get(0));
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("base/teacher/self/permission", server.list("bugLogs").get(0).getAsJsonObject().get("url").getAsString());

        // The second request uses the String constructor; with no server running, the failure is a
        // network error, so the view gets -1 and the toast shows the fixed text.
        AppTestSupport.stopServer();
        ApiClient.getInstance().request("t", ApiClient.getInstance().getApi().getPermission(),
                new NetworkResultCallback<Object>(view, "base/teacher/self/permission") {
                    @Override
                    protected void onSuccess(Object data) {
                        errors.add(0);
                    }
                });
        AppTestSupport.waitFor(() -> errors.size() == 2);
        assertEquals(Integer.valueOf(-1), errors.get(1));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
    }
}
