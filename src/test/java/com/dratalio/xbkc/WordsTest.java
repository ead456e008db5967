/*
 * Follows two paths through the app against a local server. The first is the personal centre's
 * collection screen, reached through a route and a jump screen; the second is the English feed's
 * word tile, which opens a paged add-words screen. setUp empties the surveys list, stores the
 * school permission as true and points ARouter at the test application before any screen opens.
 * The helpers measure and lay out views at fixed sizes so that lists and the pager create their
 * rows and pages. They then read the adapters' data directly to compare topic and word lists.
 */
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

import android.media.MediaPlayer;
import android.widget.PopupWindow;

import com.alnevel.library.bridge.entity.TabNavEntity;
import audio.AudioPlayer;
import com.alnevel.library.paper.word.entity.WordInfoEntity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.home.SubjectHomeAdapter;
import word.addsubject.WordAddWordChildSubjectFragment;
import word.addsubject.WordAddWordSubjectActivity;
import word.addsubject.WordAddWordSubjectFragment;
import xi.WordSearchAdapter;

import user.UserFragment;
import xbkc.stub.StandInServer;

/** Words and my collection: from the personal centre and the home feed. */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {
    /**
     * Assigned in each setUp. The tests seed it, such as the wrong-word tile parameter, and read
     * wordSubjects back from it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        server.list("surveys").asList().clear();
        // Stored before any launch, so the stored school permission is already true when each
        // screen starts.
        db.MmkvStore.get().put("schoolPermission", true);
        // The collection menu item and the word tile open their screens by route, so routes must
        // resolve against this application.
        AppTestSupport.pointARouterAtThisApplication();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Reads and removes the next intent recorded on the application. Returns null when none is
     * left.
     */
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
        // The menu list is measured and laid out by hand at 1080×4000, so every item has a view
        // holder before the tap.
        RecyclerView menu = main.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(com.alnevel.library.user.R.id.recyclerView);
        List<UserItemEntity> items = ((UserFragment.UserItemAdapter) menu.getAdapter()).getData();
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        // Drains the intents recorded so far, so the next intent read comes from the menu tap.
        while (next() != null) {
            // screens the main screen started before the tap
        }
        // The item is found by its type, 2, not by its position, so the tap does not depend on the
        // menu's order. If several items have type 2, each one is clicked.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 2) {
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // The tap starts CollectJumpActivity. Launching that screen starts the collection screen
        // in turn, so the two intents are checked in order.
        Intent jump = next();
        assertEquals(CollectJumpActivity.class.getName(), jump.getComponent().getClassName());
        AppTestSupport.launch(CollectJumpActivity.class, jump);
        Intent collection = next();
        assertEquals(MyCollectionActivity.class.getName(), collection.getComponent().getClassName());
        return AppTestSupport.launch(MyCollectionActivity.class, collection).get();
    }

    /**
     * Reads topic ids from the adapter's data rather than from views, so rows that are off screen
     * are counted too.
     */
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
        // T1002's home subject is 小学语文. Its three collected topics are listed in this order.
        AppTestSupport.waitFor(() -> topics(a).size() == 3);
        assertEquals(List.of("CT1", "CT2", "CT3"), topics(a));
        assertEquals("小学语文", ((TextView) a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv)).getText().toString());

        EditText search = a.findViewById(com.alnevel.library.paper.R.id.collection_search_et);
        // The keyword is applied on the search action. 春 narrows the list to the two topics that
        // match.
        search.setText("春");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> topics(a).size() == 2);
        assertEquals(List.of("CT2", "CT3"), topics(a));
    }

    @Test
    public void pickingASectionAndSubjectShowsThatSubjectsCollection() {
        MyCollectionActivity a = openCollection("T1002");
        AppTestSupport.waitFor(() -> topics(a).size() == 3);
        // Tapping the subject label opens a section dialog, and picking a section then opens a
        // subject dialog.
        a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv).performClick();
        ((AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, 1, 1); // 初中
        AppTestSupport.waitFor(() -> true);
        ((AlertDialog) AppTestSupport.latestDialog()).getListView().performItemClick(null, 0, 0); // 数学 (2)
        AppTestSupport.waitFor(() -> topics(a).equals(List.of("CT4")));
        assertEquals("初中数学", ((TextView) a.findViewById(com.alnevel.library.paper.R.id.collection_subject_tv)).getText().toString());
        // Picking 初中 and then 数学 changes more than the label: subject 2 also becomes the app's
        // current subject.
        assertEquals(2, state.AppState.subjectId());
    }

    /**
     * The English home feed's 词汇宝 tile (a native page and its extras; the wrong-word variant
     * set on it), opens the add-words screen; laid out so the pager makes its pages.
     */
    private WordAddWordSubjectActivity openAddWords(boolean wrong) {
        // The wrong-word variant is made by rewriting the 词汇宝 tile's first config parameter on the
        // server before the feed loads. The rewrite adds isWrongWord set to true.
        if (wrong) {
            server.find("tiles", "name", "词汇宝").getAsJsonArray("configs").get(0).getAsJsonObject()
                    .addProperty("parameter", "{\"jumpType\":-1,\"value\":[{\"key\":\"isWrongWord\",\"value\":\"true\",\"valueType\":\"Boolean\"}]}");
        }

        AppTestSupport.storeLogin("T1003");
        MainActivity main = AppTestSupport.launch(MainActivity.class, new Intent()).get();
        RecyclerView feed = main.findViewById(R.id.mainHomeRecyclerView);
        // The feed is laid out on every poll, since its tile row exists only after layout. The
        // wait ends when the row at position 1 has a grid showing five tiles.
        AppTestSupport.waitFor(() -> {
            lay(feed, 1920);
            RecyclerView.ViewHolder tilesRow = feed.findViewHolderForAdapterPosition(1);
            RecyclerView tileGrid = tilesRow == null ? null : tilesRow.itemView.findViewById(R.id.mainHomeGridRecyclerView);
            return tileGrid != null && tileGrid.getAdapter() != null && tileGrid.getAdapter().getItemCount() == 5;
        });
        RecyclerView grid = feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainHomeGridRecyclerView);
        lay(grid, 800);
        List<TabNavEntity> tiles = ((SubjectHomeAdapter.ModuleBinder.TabNavAdapter) grid.getAdapter()).getData();
        // Drains the intents the main screen has already started, so the next intent read comes
        // from the tile tap.
        while (next() != null) {
            // screens the main screen started before the tap
        }
        for (int i = 0; i < tiles.size(); i++) {
            // The tile is found by the 词汇 prefix of its name, and each matching tile is tapped.
            if (tiles.get(i).getName().startsWith("词汇")) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent started = next();
        assertEquals(WordAddWordSubjectActivity.class.getName(), started.getComponent().getClassName());
        WordAddWordSubjectActivity a = AppTestSupport.launch(WordAddWordSubjectActivity.class, started).get();
        // The decor view is laid out on every poll so the pager creates its first page fragment.
        // The wait ends once page 0 has a view.
        AppTestSupport.waitFor(() -> {
            lay(a.getWindow().getDecorView(), 1920);
            return page(a, 0) != null && page(a, 0).getView() != null;
        });
        return a;
    }

    /**
     * Measures at an exact width of 1080 and the given exact height, then lays the view out at the
     * origin.
     */
    private static void lay(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
    }

    /**
     * Page fragments are child fragments tagged "f" plus their index. ViewPager2's
     * FragmentStateAdapter uses that tag form, with the item id equal to the position by default.
     * The result is null until the pager has created that page.
     */
    private static WordAddWordChildSubjectFragment page(WordAddWordSubjectActivity a, int index) {
        WordAddWordSubjectFragment f = (WordAddWordSubjectFragment) a.getSupportFragmentManager().findFragmentById(com.alnevel.library.paper.R.id.word_add_word_container);
        return (WordAddWordChildSubjectFragment) f.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    /**
     * The content of each WordInfoEntity, in adapter order. This is the order the tests compare
     * against.
     */
    private static List<String> words(WordAddWordSubjectActivity a, int index) {
        List<String> out = new ArrayList<>();
        for (WordInfoEntity w : page(a, index).getAdapter().getData()) {
            out.add(w.getContent());
        }
        return out;
    }

    /** The row of the word on the page, laid out. */
    private static View row(WordAddWordSubjectActivity a, int index, String word) {
        RecyclerView list = page(a, index).requireView().findViewById(com.alnevel.library.paper.R.id.word_child_rv);
        lay(list, 1800);
        // The holder's position is the word's index in the adapter's data, so the word must be on
        // that page.
        return list.findViewHolderForAdapterPosition(words(a, index).indexOf(word)).itemView;
    }

    @Test
    public void wordsFromTheHomeFeedJoinTheWordSubject() {
        WordAddWordSubjectActivity a = openAddWords(false);
        AppTestSupport.waitFor(() -> words(a, 0).size() == 6);
        assertEquals(List.of("apple", "book", "hello", "light", "water", "zebra"), words(a, 0));
        // Marks apple and then water before joining. The server gets one wordSubjects row whose
        // ids are W1 and W4, in that order.
        row(a, 0, "apple").findViewById(com.alnevel.library.paper.R.id.item_word_search_join).performClick();
        row(a, 0, "water").findViewById(com.alnevel.library.paper.R.id.item_word_search_join).performClick();
        a.findViewById(com.alnevel.library.paper.R.id.word_add_word_join).performClick();
        AppTestSupport.waitFor(() -> server.list("wordSubjects").size() == 1);
        JsonObject joined = server.list("wordSubjects").get(0).getAsJsonObject();
        assertEquals("T1003", joined.get("teacherId").getAsString());
        assertEquals("[\"W1\",\"W4\"]", joined.get("wordIds").toString());
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("已加入2个词汇", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedWordIsHighlightedAndPlaysShowingItsWordClasses() {
        WordAddWordSubjectActivity a = openAddWords(false);
        AppTestSupport.waitFor(() -> words(a, 0).size() == 6);
        String url = "http://127.0.0.1:18765/audio/W4";
        // Registers a 500 ms media source with no preparation delay, so ShadowMediaPlayer can
        // prepare and play that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Tapping the row itself, not its join button, plays the word's audio and selects the row.
        row(a, 0, "water").performClick();
        AppTestSupport.waitFor(() -> AudioPlayer.INSTANCE.getPlayer() != null && AudioPlayer.INSTANCE.getPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(AudioPlayer.INSTANCE.getPlayer()).getDataSource());
        View water = row(a, 0, "water");
        assertEquals(true, water.isSelected());
        assertEquals(false, row(a, 0, "apple").isSelected());
        RecyclerView classes = water.findViewById(com.alnevel.library.paper.R.id.word_see_detail_word_class_rv);
        assertEquals(2, classes.getAdapter().getItemCount());

        // hello has no audio, so the tap shows a toast instead of playing.
        row(a, 0, "hello").performClick(); // no audio
        assertEquals("该单词无音频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joiningStopsAtFiftyWordsButAJoinedWordCanStillBeTakenOut() {
        WordAddWordSubjectActivity a = openAddWords(false);
        AppTestSupport.waitFor(() -> words(a, 0).size() == 6);
        WordSearchAdapter adapter = page(a, 0).getAdapter();
        // Builds exactly 50 selected words, apple plus 49 made-up entries. This reaches the cap
        // without needing 50 rows on screen.
        ArrayList<WordInfoEntity> fifty = new ArrayList<>();
        fifty.add(adapter.getData().get(0)); // apple
        for (int i = 1; i < 50; i++) {
            fifty.add(new WordInfoEntity("X" + i, "word" + i, "", new ArrayList<>()));
        }
        adapter.setSelectedWords(fifty);
        // Adding a 51st word is refused with a toast, and the selection count stays at 50.
        row(a, 0, "book").findViewById(com.alnevel.library.paper.R.id.item_word_search_join).performClick();
        assertEquals("最多选择50个单词", ShadowToast.getTextOfLatestToast());
        assertEquals(50, adapter.getSelectedWords().size());
        // Removing a word is still allowed at the cap: apple's toggle drops the count to 49 and
        // unselects its button.
        row(a, 0, "apple").findViewById(com.alnevel.library.paper.R.id.item_word_search_join).performClick();
        assertEquals(49, adapter.getSelectedWords().size());
        assertEquals(false, row(a, 0, "apple").findViewById(com.alnevel.library.paper.R.id.item_word_search_join).isSelected());
    }

    @Test
    public void theFilterNarrowsByStageAndAUnitsPartsOfSpeech() {
        WordAddWordSubjectActivity a = openAddWords(false);
        // The filter's stages come with the labels, asked for beside the words.
        AppTestSupport.waitFor(() -> words(a, 0).size() == 6
                && ((WordAddWordSubjectFragment) page(a, 0).requireParentFragment()).mViewModel.getLabels().getValue() != null);
        // The page's view is captured once. The filter and unit buttons on it are tapped again
        // later.
        View pageView = page(a, 0).requireView();
        pageView.findViewById(com.alnevel.library.paper.R.id.word_child_filter).performClick();
        // latestPopup returns the last PopupWindow shown on the application. Its content view is
        // kept for both filter openings.
        View popup = latestPopup().getContentView();
        RecyclerView stages = popup.findViewById(com.alnevel.library.paper.R.id.word_popup_more_choice_stage_rv);
        // Before any unit is chosen, the part-of-speech list is hidden.
        assertEquals(View.GONE, popup.findViewById(com.alnevel.library.paper.R.id.word_popup_more_part_of_speech_rv).getVisibility());
        lay(stages, 200);
        // Choosing stage row 1 and then tapping complete filters the page to the two middle-school
        // words.
        stages.findViewHolderForAdapterPosition(1).itemView.performClick(); // 初中
        popup.findViewById(com.alnevel.library.paper.R.id.word_popup_theme_context_complete_tv).performClick();
        AppTestSupport.waitFor(() -> words(a, 0).equals(List.of("water", "zebra")));

        pageView.findViewById(com.alnevel.library.paper.R.id.word_child_unit).performClick();
        RecyclerView units = latestPopup().getContentView().findViewById(com.alnevel.library.paper.R.id.word_popup_teaching_material_rv);
        lay(units, 400);
        // Choosing unit row 1 leaves only water, which still shows both of its word classes.
        units.findViewHolderForAdapterPosition(1).itemView.performClick(); // Unit 2 Food
        AppTestSupport.waitFor(() -> words(a, 0).equals(List.of("water")));
        assertEquals(2, page(a, 0).getAdapter().getData().get(0).getWordClass().size());

        pageView.findViewById(com.alnevel.library.paper.R.id.word_child_filter).performClick();
        // Reads from the popup content captured earlier. This works only because the filter
        // reopens with the same content view. With a unit chosen, the part-of-speech list is now
        // shown.
        RecyclerView meanings = popup.findViewById(com.alnevel.library.paper.R.id.word_popup_more_part_of_speech_rv);
        assertEquals(View.VISIBLE, meanings.getVisibility());
        lay(meanings, 200);
        meanings.findViewHolderForAdapterPosition(0).itemView.performClick(); // 仅本单元
        popup.findViewById(com.alnevel.library.paper.R.id.word_popup_theme_context_complete_tv).performClick();
        // Choosing row 0 and completing narrows water's classes to one, and that class's meaning
        // reads 水.
        AppTestSupport.waitFor(() -> page(a, 0).getAdapter().getData().get(0).getWordClass().size() == 1);
        assertEquals("水", page(a, 0).getAdapter().getData().get(0).getWordClass().get(0).getMean());
    }

    @Test
    public void theWrongWordScreenShowsTheStudentsWrongWordsAndPhrasesInEitherOrder() {
        WordAddWordSubjectActivity a = openAddWords(true);
        // The wrong-word variant lists two words, light and zebra, in that order.
        AppTestSupport.waitFor(() -> words(a, 0).size() == 2);
        assertEquals(List.of("light", "zebra"), words(a, 0));
        // The sort toggle reverses the order, to zebra then light.
        a.findViewById(com.alnevel.library.paper.R.id.word_add_word_sort).performClick();
        AppTestSupport.waitFor(() -> words(a, 0).equals(List.of("zebra", "light")));
        // The short tab moves the pager to page 1. That page's fragment exists only after layout,
        // so the wait lays the screen out on every poll.
        a.findViewById(com.alnevel.library.paper.R.id.word_add_word_short_tv).performClick();
        AppTestSupport.waitFor(() -> {
            lay(a.getWindow().getDecorView(), 1920);
            return page(a, 1) != null && page(a, 1).getView() != null && words(a, 1).equals(List.of("look after"));
        });
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) a.findViewById(com.alnevel.library.paper.R.id.word_add_word_vp)).getCurrentItem());
    }

    /**
     * Reads the last popup window shown on the application, taken from its shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf((android.app.Application) AppTestSupport.context()).getLatestPopupWindow();
    }
}
