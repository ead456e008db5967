package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alnevel.library.net.entity.BlendStartCorrectProgressEntity;
import com.alnevel.library.net.entity.StartCorrectQuestionVolumeEntity;
import com.alnevel.library.read.R;
import com.alnevel.library.read.activity.StartCorrectActivity;
import com.alnevel.library.read.fragment.StartCorrectCommentFragment;
import com.alnevel.library.read.fragment.StartCorrectProgressFragment;
import com.alnevel.library.read.fragment.StartCorrectQuestionVolumeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import paging.PagedAdapter;
import xbkc.stub.StandInServer;

/** The marking tools (jobs G8-G11, G13, G14) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarkingToolsTest {
    private StandInServer server;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1001");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppTestSupport.stopServer();
    }

    /** Old marking of EG101 as the read tab opens it (StartCorrectActivity.start's extras). */
    private StartCorrectActivity openStartCorrect(int markingType) {
        Intent intent = new Intent(AppTestSupport.context(), StartCorrectActivity.class)
                .putExtra("markingType", markingType).putExtra("examGroupId", "EG101").putExtra("examType", 0).putExtra("subject", 2);
        ActivityController<StartCorrectActivity> c = AppTestSupport.launch(StartCorrectActivity.class, intent);
        controller = c;
        return c.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static List<?> rows(RecyclerView list) {
        return ((PagedAdapter<?>) list.getAdapter()).getData();
    }

    private JsonObject group(String markingGroupId) {
        return server.find("markingGroups", "markingGroupId", markingGroupId);
    }

    private static void positive() {
        ((AlertDialog) AppTestSupport.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myProgressListsMyTopicsAndReturningATaskGivesItsPapersBack() {
        StartCorrectActivity activity = openStartCorrect(0);
        StartCorrectProgressFragment progress = fragment(activity, StartCorrectProgressFragment.class);
        AppTestSupport.waitFor(() -> rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).size() == 3);
        RecyclerView list = laidOut(progress.getView(), R.id.read_base_recycler_view);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第13题", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_topic_num)).getText().toString());
        assertEquals("30%", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_progress_num)).getText().toString());
        assertEquals("剩余14份", ((TextView) first.findViewById(R.id.item_my_progress_blend_tv_surplus)).getText().toString());

        first.findViewById(R.id.item_my_progress_blend_iv_return_task).performClick();
        AlertDialog sheet = (AlertDialog) AppTestSupport.latestDialog();
        sheet.getListView().performItemClick(sheet.getListView(), 0, 0);
        positive();
        AppTestSupport.waitFor(() -> group("MG1011").get("markingNum").getAsInt() == 0);
        AppTestSupport.waitFor(() -> "100".equals(((BlendStartCorrectProgressEntity) rows(laidOut(progress.getView(), R.id.read_base_recycler_view)).get(0)).getMarkedPercent()));
        assertEquals(14, group("MG1011").get("returnedNum").getAsInt());
    }
}
