/*
 * Robolectric tests cover MohismNewSearchActivity: searching, tapping results, search history, the
 * filter pop-up, autocomplete and hot words. open keeps the ActivityController and the activity in
 * fields, and tests destroy and reopen through them to check what survives. search fills
 * searchEdit, fires the IME search action and waits until cancelButton is enabled before results
 * are read; pick does the same for a filter option. Results come from the server that setUp starts
 * through TestApp.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.model.BookSummary;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<MohismNewSearchActivity> ctl;
    private MohismNewSearchActivity a;

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    /**
     * Each call replaces ctl and a, so an earlier instance is destroyed first wherever a test
     * reopens, as the history and hot-word tests do.
     */
    private void open(Intent intent) {
        ctl = Robolectric.buildActivity(MohismNewSearchActivity.class, intent).setup();
        a = ctl.get();
    }

    private void open() {
        open(MohismNewSearchActivity.createIntent(RuntimeEnvironment.getApplication()));
    }

    private void search(String word) {
        a.searchEdit.setText(word);
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on the cancel button rather than a fixed delay; every helper and test that runs a
        // search uses this same condition.
        TestApp.idleUntil(() -> a.cancelButton.isEnabled());
    }

    private boolean shown(int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Home's search icon → keyword with the search key → tap a result → the book page with its id. */
    @Test
    public void searchFromHomeAndOpenResult() {
        // Starts from the home screen so that the search screen is launched with the intent the
        // search icon actually sends.
        MohismHomeActivity home = Robolectric.setupActivity(MohismHomeActivity.class);
        home.getWindow().getDecorView().findViewById(R.id.ab_home_search_icon).performClick();
        open(shadowOf(home).getNextStartedActivity());
        search("山海");
        assertTrue(shown(R.id.result_list));
        assertEquals("sh002", ((BookSummary) a.bookAdapter.getItem(0)).getId());
        // A null view is enough, because the listener is given the position, and position 0 is the
        // sh002 result.
        a.resultList.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MohismBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sh002", next.getStringExtra("book_id"));
    }

    /** History: newest first, a repeat moves to the front, at most 11, kept across reopening; tap reruns, clear empties with an empty box. */
    @Test
    public void historyOrderCapDedupeAndPersistence() {
        open();
        // Twelve searches, w0 to w11, against a cap of 11: the oldest, w0, is dropped, which
        // leaves w11 down to w1.
        for (int i = 0; i < 12; i++) {
            search("w" + i);
        }
        // Searching w3 again moves it to the front instead of adding a duplicate, which gives the
        // want order below.
        search("w3");
        Object[] want = {"w3", "w11", "w10", "w9", "w8", "w7", "w6", "w5", "w4", "w2", "w1"};
        assertEquals(Arrays.asList(want), a.historyWords);
        ctl.pause().stop().destroy();
        // The same order after destroy and reopen shows that the history is stored, not only held
        // by the activity.
        open();
        assertEquals(Arrays.asList(want), a.historyWords);
        ((ListView) a.findViewById(R.id.search_history_list)).performItemClick(null, 5, 5);
        TestApp.idleUntil(() -> a.cancelButton.isEnabled());
        assertEquals("w7", a.searchEdit.getText().toString());
        assertEquals(Arrays.asList("w7", "w3", "w11"), a.historyWords.subList(0, 3));
        assertEquals(11, a.historyAdapter.getCount());
        ctl.pause().stop().destroy();
        open();
        // Typing a word and then erasing it leaves the box empty, which is the state in which the
        // clear button is checked.
        a.searchEdit.setText("w");
        a.searchEdit.setText("");
        View clear = a.findViewById(R.id.clear_search_button);
        assertTrue(clear.isEnabled());
        // On the default screen the history rows and 清空 are laid out in view.
        assertTrue(clear.getGlobalVisibleRect(new Rect()));
        assertTrue(((ListView) a.findViewById(R.id.search_history_list)).getChildCount() > 0);
        // Clearing empties historyWords and also disables the button, so it cannot be pressed on
        // an empty history.
        clear.performClick();
        assertTrue(a.historyWords.isEmpty());
        assertFalse(clear.isEnabled());
    }

    /** A blank keyword only toasts: no search, no history. */
    @Test
    public void blankKeywordOnlyToasts() {
        open();
        // A keyword of only spaces counts as blank: the toast shows and neither a search nor a
        // history entry follows. cancelButton is already enabled, so no wait is needed.
        a.searchEdit.setText("   ");
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(a.historyWords.isEmpty());
        assertTrue(a.cancelButton.isEnabled());
        assertFalse(shown(R.id.panel_default));
    }

    /** No match shows the not-found panel (the 全部 variant). */
    @Test
    public void noMatchShowsNotFound() {
        open();
        // No book matches, so panel_notfound shows its all-books layout, since the filter is still
        // 全部.
        search("无此书");
        assertTrue(shown(R.id.panel_notfound));
        assertTrue(shown(R.id.all_result_layout));
        assertFalse(shown(R.id.month_result_layout));
        assertFalse(shown(R.id.result_list));
    }

    /** The filter pop-up reruns the keyword as monthly (no monthly match), then as 全部 again. */
    @Test
    public void filterRerunsKeyword() {
        open();
        search("山海");
        // Running 山海 again as 包月 finds nothing, so the not-found panel switches to its monthly
        // layout.
        pick(R.id.month_option);
        assertEquals("包月", ((TextView) a.searchEdit.getRootView()
                .findViewById(R.id.filter_labels)).getText().toString());
        assertTrue(shown(R.id.panel_notfound));
        assertTrue(shown(R.id.month_result_layout));
        pick(R.id.all_option);
        assertTrue(shown(R.id.result_list));
        // Back on 全部, the single result returns.
        assertEquals(1, a.bookAdapter.getCount());
    }

    private void pick(int option) {
        a.searchEdit.getRootView().findViewById(R.id.filter_labels).performClick();
        // The pop-up is found through the application's shadow, which tracks the PopupWindow shown
        // most recently.
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(option).performClick();
        // Choosing an option must close the pop-up before the new search is awaited.
        assertFalse(pop.isShowing());
        TestApp.idleUntil(() -> a.cancelButton.isEnabled());
    }

    /** A promotion result opens its link dialog instead of a book page. */
    @Test
    public void promotionResultOpensLinkDialog() {
        open();
        search("墨子");
        // 墨子 gives two results. The first is a promotion: tapping it starts no activity and shows
        // PromoLinkDialog instead.
        assertEquals(2, a.bookAdapter.getCount());
        a.resultList.performItemClick(null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.sollalix.mohism.widget.PromoLinkDialog);
    }

    /** Typing asks the server's autocomplete; suggestions for the box text are kept, the list hidden; a tap searches one. */
    @Test
    public void promptSuggestionsFromServer() {
        open();
        // The prompt adapter is read directly, because its list stays GONE while suggestions
        // arrive.
        MohismNewSearchActivity.SearchPromptAdapter p = (MohismNewSearchActivity.SearchPromptAdapter) a.promptList.getAdapter();
        a.searchEdit.setText("山");
        // Typing asks the server, and the test waits until the one suggestion for 山 is held.
        TestApp.idleUntil(() -> p.getCount() == 1);
        assertEquals("山海行记", p.getItem(0));
        assertEquals(View.GONE, a.promptList.getVisibility());
        // Tapping a suggestion searches for it: it becomes the newest history word and gives one
        // result.
        a.promptList.performItemClick(null, 0, 0);
        TestApp.idleUntil(() -> a.cancelButton.isEnabled());
        assertEquals("山海行记", a.historyWords.get(0));
        assertEquals(1, a.bookAdapter.getCount());
    }

    /** Hot words come from the server first, from the cache on reopening; a cached word searches as 包月. */
    @Test
    public void hotWordsServerThenCache() {
        open();
        // On the first open the hot words come from the server; waiting for both containers to
        // fill means the reply has been handled.
        TestApp.idleUntil(() -> ((ViewGroup) a.findViewById(R.id.background_container)).getChildCount() == 6
                && ((ViewGroup) a.findViewById(R.id.new_hot_container)).getChildCount() > 0);
        ctl.pause().stop().destroy();
        open();
        ViewGroup hot = a.findViewById(R.id.background_container);
        assertEquals("山海", ((TextView) hot.getChildAt(1)).getText().toString());
        // After reopening, child 1 reads 山海; tapping it searches with the 包月 filter, as
        // month_result_layout shows.
        hot.getChildAt(1).performClick();
        TestApp.idleUntil(() -> a.cancelButton.isEnabled());
        assertEquals("山海", a.searchEdit.getText().toString());
        assertTrue(shown(R.id.month_result_layout));
    }
}
