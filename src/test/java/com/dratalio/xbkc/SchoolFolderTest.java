/*
 * Robolectric test that starts the local server, logs in as T1005, launches the topic selection
 * screen directly and checks the folder check boxes it builds and the folder ids that clicks on
 * them select.
 */
package com.dratalio.xbkc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alnevel.library.paper.R;
import com.alnevel.library.paper.aijob.activity.replace.AiJobSchoolSelectionTopicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The school library's folder tree in the AI homework's topic selection, which nothing in
 * the app opens yet: started on its own, checking a folder chooses its sub-folders, or the folder
 * itself when it has none.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolFolderTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.storeLogin("T1005");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void checkingAFolderChoosesItsSubFolders() {
        AiJobSchoolSelectionTopicActivity screen = AppTestSupport.launch(AiJobSchoolSelectionTopicActivity.class, new Intent()).get();
        List<String> names = new ArrayList<>();
        // Polls until the tree container has a child and then reads the labels of that child's
        // check boxes in order; the list is cleared on each pass so only the last read remains.
        AppTestSupport.waitFor(() -> {
            ViewGroup place = screen.findViewById(R.id.select_custom_folder_tree_view);
            if (place == null || place.getChildCount() == 0) {
                return false;
            }
            ViewGroup tree = (ViewGroup) place.getChildAt(0);
            names.clear();
            for (int i = 0; i < tree.getChildCount(); i++) {
                names.add(((CheckBox) tree.getChildAt(i)).getText().toString());
            }
            return true;
        });
        assertEquals(List.of("高三一轮复习", "函数", "数列", "等差数列", "期末专题"), names);
        ViewGroup tree = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.select_custom_folder_tree_view)).getChildAt(0);

        // The top folder takes two clicks before the selection holds its descendant ids F11, F12
        // and F121, without the folder's own id.
        tree.getChildAt(0).performClick();
        tree.getChildAt(0).performClick();
        assertEquals(List.of("F11", "F12", "F121"), AiJobSchoolSelectionTopicActivity.selectedFolderIds());
        // The fifth folder has no sub-folders, so after two clicks only its own id F2 is selected,
        // replacing the earlier choice.
        tree.getChildAt(4).performClick();
        tree.getChildAt(4).performClick();
        assertEquals(List.of("F2"), AiJobSchoolSelectionTopicActivity.selectedFolderIds());
    }
}
