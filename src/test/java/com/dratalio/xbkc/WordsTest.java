package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.library.net.entity.CollectionSelectTopicEntity;
import com.alnevel.library.paper.collect.activity.CollectJumpActivity;
import com.alnevel.library.paper.collect.activity.MyCollectionActivity;
import com.alnevel.library.user.entity.UserItemEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratalio.xbkc.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import user.UserFragment;
import xbkc.stub.StandInServer;

/** Words and my collection (jobs K1-K3): from the personal centre and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        server.list("surveys").asList().clear();
        db.MmkvStore.get().put("schoolPermission", true);
        // ARouter keeps the application it was first started with; earlier tests in this JVM had another
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, AppTestSupport.context());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private static Intent next() {
        return shadowOf((android.app.Application) AppTestSupport.context()).getNextStartedActivity();
    }

    /** The personal centre's 我的收藏 (menu 2), through the route and its jump screen. */
    private MyCollectionActivity openCollection(String teacherId) {
        AppTestSupport.storeLogin(teacherId);
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        ((com.alnevel.libary.jetpack.widget.bootomBar.BottomBar) main.findViewById(R.id.main_navigation)).getTab(2).performClick();
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null
                && main.getSupportFragmentManager().findFragmentByTag("f2").getView() != null);
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(com.alnevel.library.user.R.id.recyclerView);
        List<UserItemEntity> items = ((UserFragment.UserItemAdapter) menu.getAdapter()).getData();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        while (next() != null) {
            // screens the main screen started before the tap
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent jump = next();
        assertEquals(CollectJumpActivity.class.getName(), jump.getComponent().getClassName());
        AppTestSupport.launch(CollectJumpActivity.class, jump);
        Intent collection = next();
        assertEquals(MyCollectionActivity.class.getName(), collection.getComponent().getClassName());
        return AppTestSupport.launch(MyCollectionActivity.class, collection).get();
    }

    private static List<String> topics(MyCollectionActivity a) {
        List<String> out = new ArrayList<>();
        for (Object t : ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(com.alnevel.library.paper.R.id.collection_rv)).getAdapter()).getData()) {
            out.add(((CollectionSelectTopicEntity) t).getTopicId());
        }
        return out;
    }

    @Test
    public void myCollectionListsTheTeachersTopicsOfTheHomeSubjectAndSearchNarrowsThem() {
        MyCollectionActivity a = openCollection("T1002");
        AppTestSupport.waitFor(() -> topics(a).size() == 3);
        assertEquals(List.of("CT1", "CT2", "CT3"), topics(a));
        assertEquals("小学语文", ((TextView) a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv)).getText().toString());

        EditText search = a.findViewById(com.alnevel.library.paper.R.id.collection_search_et);
        search.setText("春");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> topics(a).size() == 2);
        assertEquals(List.of("CT2", "CT3"), topics(a));
    }

    @Test
    public void pickingASectionAndSubjectShowsThatSubjectsCollection() {
        MyCollectionActivity a = openCollection("T1002");
        AppTestSupport.waitFor(() -> topics(a).size() == 3);
        a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv).performClick();
        ((AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, 1, 1); // 初中
        AppTestSupport.waitFor(() -> true);
        ((AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, 0, 0); // 数学 (2)
        AppTestSupport.waitFor(() -> topics(a).equals(List.of("CT4")));
        assertEquals("初中数学", ((TextView) a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv)).getText().toString());
        assertEquals(2, state.AppState.subjectId());
    }
}
