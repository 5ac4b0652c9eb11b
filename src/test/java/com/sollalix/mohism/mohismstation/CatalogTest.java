/*
 * Robolectric tests of the category screens and the recommended list, walked through as a user
 * would. Each screen is built from the intent the one before it started, and lists fill through
 * background loads from the book server. next waits for the following started intent, because a
 * tap may start its activity only after a load. The "连载文库" category holds 22 books, lz-10 to
 * lz-31, so paging yields 20 and then 2. A base URL with /down added makes every load fail.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private String base;

    @Before
    public void setUp() {
        base = TestApp.startServer();
    }

    /**
     * A one-slot array because the lambda cannot assign a local. getNextStartedActivity removes
     * the intent it returns, so the value from the successful poll must be kept.
     */
    private static Intent next(Activity from) {
        Intent[] i = new Intent[1];
        TestApp.idleUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter build a fresh row whose text can be read.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static MohismAllCatalogDetailActivity category(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MohismAllCatalogDetailActivity.class);
        return open(MohismAllCatalogDetailActivity.class, intent.putExtra("majorCate", name));
    }

    /**
     * The pull-to-refresh widget wraps the real ListView, which getRefreshableView returns.
     */
    private static ListView list(MohismAllCatalogDetailActivity a) {
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.pullListView))
                .getRefreshableView();
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last row and advancing 100 ms lets the list notice its end and ask for the
        // next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Home, search, category entry; each press with icon, name and count; a tap opens it. */
    @Test
    public void allCategoriesFromSearch() {
        MohismHomeActivity home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        home.getActionBar().getCustomView().findViewById(R.id.ab_home_search_icon).performClick();
        Activity search = open(MohismNewSearchActivity.class, next(home));
        search.findViewById(R.id.main_search_layout).performClick();
        MohismAllCatalogActivity all = open(MohismAllCatalogActivity.class, next(search));
        // Waits for all three presses to load before reading rows.
        TestApp.idleUntil(() -> all.pressList.size() == 3);
        ListView list = all.findViewById(R.id.catalog_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 2, the third press, shows its name in the author view and its count as "22 本".
        assertEquals("连载文库", row(list, 2, R.id.author));
        assertEquals("22 本", row(list, 2, R.id.bookCount));
        list.performItemClick(null, 2, 2);
        assertEquals("连载文库", next(all).getStringExtra("majorCate"));
    }

    /** A category's first twenty books; a tap skips the header row. */
    @Test
    public void categoryDetail() {
        MohismAllCatalogDetailActivity a = category("连载文库");
        TestApp.idleUntil(() -> a.bookList.size() == 20);
        assertEquals("连载文库", text(a.getActionBar().getCustomView(), R.id.home_header_title));
        ListView list = list(a);
        assertEquals("连载短篇第10号", row(list, 1, R.id.browse_title));
        // Position 0 is a header, so position p opens book p-1: row 1 shows lz-10's title and
        // position 3 opens lz-12.
        list.performItemClick(null, 3, 0);
        Intent book = next(a);
        assertEquals("lz-12", book.getStringExtra("book_id"));
        // The source extra is "catelog", spelled as the code spells it.
        assertEquals("catelog", book.getStringExtra("mohism_is_from"));
    }

    /** The next page starts at the count held; a short page stops paging; a pull reloads the first page. */
    @Test
    public void categoryPaging() {
        MohismAllCatalogDetailActivity a = category("连载文库");
        TestApp.idleUntil(() -> a.bookList.size() == 20);
        // The next page starts at offset 20 and adds lz-30 and lz-31, making 22.
        scrollToEnd(list(a));
        TestApp.idleUntil(() -> a.bookList.size() == 22);
        assertEquals("lz-30", a.bookList.get(20).get_id());
        // The 2-book page was short, so a second scroll to the end starts no new task and the
        // reference stays the same.
        Object more = a.loadMoreTask;
        scrollToEnd(list(a));
        // Nothing would signal that no load started, so the looper just runs for 200 ms.
        TestApp.idleFor(200);
        assertSame(more, a.loadMoreTask);
        // The list is scrolled to the top before the pull.
        list(a).setSelection(0);
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.pullListView)).setRefreshing();
        TopicsTest.waitReload();
        // The reload replaces the list rather than appending to it, so the count drops back from
        // 22 to 20.
        TestApp.idleUntil(() -> a.bookList.size() == 20);
    }

    /** An empty or failed first page shows the retry hint instead of the list. */
    @Test
    public void emptyOrFailedFirstPage() {
        // An unknown category answers with no books, which shows the retry hint.
        MohismAllCatalogDetailActivity empty = category("无此分类");
        TestApp.idleUntil(() -> empty.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("哇哦～网络开小差了，请下拉重试～～", empty.emptyText.getText().toString());
        // With /down added to the base URL the load fails; the hint shows and the list is hidden.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_base_url", base + "/down").commit();
        MohismAllCatalogDetailActivity failed = category("连载文库");
        TestApp.idleUntil(() -> failed.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.pullListView).getVisibility());
    }

    /** The book city opens a recommended list; its rows open the book; an unknown list toasts. */
    @Test
    public void recommendedList() {
        MohismHomeActivity home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        home.tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        MohismHomeBookCityFragment city = (MohismHomeBookCityFragment) home.getSupportFragmentManager()
                .findFragmentByTag("BOOKCITY");
        WebView web = city.webView;
        // The native host takes the JSON without URL encoding.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "mohism://native?{\"jumpType\":\"native\",\"pageType\":\"recommend\",\"title\":\"好书\",\"id\":\"rec-1\"}");
        Intent intent = next(home);
        Activity rec = open(MohismRecommendBookListActivity.class, intent);
        ListView list = rec.findViewById(R.id.recommend_book_list);
        // The list fills in the background, so the test waits for all three rows.
        TestApp.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("好书", text(rec.getActionBar().getCustomView(), R.id.home_header_title));
        assertEquals("山海行记", row(list, 1, R.id.browse_title));
        list.performItemClick(null, 1, 1);
        assertEquals("sh002", next(rec).getStringExtra("book_id"));
        // The same intent with an unknown recommendId loads nothing and toasts the failure text.
        open(MohismRecommendBookListActivity.class, intent.putExtra("recommendId", "nope"));
        TestApp.idleUntil(() -> "加载失败，请检查网络或稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
