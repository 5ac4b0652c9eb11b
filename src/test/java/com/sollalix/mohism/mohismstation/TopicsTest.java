/*
 * Drives the topic list tab of MohismHomeActivity and the topic detail screen
 * MohismSpecialDetailACtivity under Robolectric, against the server that TestApp.startServer
 * starts before each test. Helpers build the home screen and take its fragment tagged "special",
 * pick up the next intent an activity started, and build a detail screen from an intent that
 * carries topic_id and topic_title. The tests cover listing and opening a topic, paging offsets
 * and the stop after a short page, how book blocks are parsed out of topic text, and retry after a
 * failed load. Failure is produced by switching the "server_base_url" preference before the
 * screens are built.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.model.MohismBookTopicDetail;
import com.sollalix.mohism.reader.ReaderActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    /**
     * Base URL returned by TestApp.startServer; retryAfterFailedLoad appends "/down" to it so
     * loads fail, then writes it back.
     */
    private String base;
    private MohismHomeActivity home;
    /**
     * Set only by startHome, so every test that touches the tab must call startHome first.
     */
    private MohismHomeSpecialFrament tab;

    @Before
    public void setUp() {
        base = TestApp.startServer();
    }

    /**
     * commit writes synchronously, so the new base URL is stored before the next screen is built
     * and reads it.
     */
    private static void server(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_base_url", url).commit();
    }

    private void startHome() {
        home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        tab = (MohismHomeSpecialFrament) home.getSupportFragmentManager().findFragmentByTag("special");
    }

    /**
     * The one-element array lets the lambda keep what it finds. getNextStartedActivity removes the
     * intent it returns, so a later call sees only a later start.
     */
    private static Intent next(Activity from) {
        Intent[] i = new Intent[1];
        TestApp.idleUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        return i[0];
    }

    private static MohismSpecialDetailACtivity detail(Intent intent) {
        return Robolectric.buildActivity(MohismSpecialDetailACtivity.class, intent).setup().get();
    }

    /**
     * The title is always "t". blockParsing passes a null id because it feeds the load result in
     * by hand.
     */
    private static Intent topic(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), MohismSpecialDetailACtivity.class)
                .putExtra("topic_id", id).putExtra("topic_title", "t");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pull's reload runs a second after the refresh listener. */
    static void waitReload() {
        // idle first runs what is already posted, such as the refresh listener. idleFor then moves
        // the main looper clock on one second so the delayed reload fires.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Selecting the last row is what asks for the next page. The 100 ms idle lets the scroll
     * callbacks run.
     */
    private void scrollToEnd() {
        ListView list = tab.refreshListView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Topics listed from the home's first tab, a tap opens the detail, its card opens the book and the reader. */
    @Test
    public void listAndDetail() {
        startHome();
        // The first page holds ten topics.
        TestApp.idleUntil(() -> tab.topics.size() == 10);
        ListView list = tab.refreshListView.getRefreshableView();
        // Position 1 is the first topic, the one with id t1 that a reload is also expected to put
        // first, so the list has something before it at position 0.
        assertEquals("兼爱与非攻：重读墨子", text(list.getAdapter().getView(1, null, list), R.id.browse_title));
        list.performItemClick(null, 1, 0);
        Intent open = next(home);
        assertEquals("t1", open.getStringExtra("topic_id"));
        MohismSpecialDetailACtivity d = detail(open);
        LinearLayout cards = d.findViewById(R.id.recommend_book_list);
        // The detail builds its book cards from the topic content, and this topic has two.
        TestApp.idleUntil(() -> cards.getChildCount() == 2);
        // The content is shown with six leading spaces.
        assertEquals("      墨子的书不好读，但道理很近。这两本书，一本讲古人，一本讲今人，都关于如何守住一点光。",
                text(d.getWindow().getDecorView(), R.id.topic_content));
        View second = cards.getChildAt(1);
        assertEquals("星空下的守夜人", text(second, R.id.topic_bookname));
        assertEquals("2100人在读", text(second, R.id.lately_follower));
        // The info area of card 0 starts the book page for mz001.
        cards.getChildAt(0).findViewById(R.id.topic_book_info).performClick();
        assertEquals("mz001", next(d).getStringExtra("book_id"));
        second.findViewById(R.id.topic_read).performClick();
        Intent reader = next(d);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("xk004", reader.getStringExtra("book_id"));
        // Tapping read saves a BookReadRecord for the book as well as starting ReaderActivity.
        assertNotNull(BookReadRecord.get("xk004"));
        // With the record already saved, a second tap still starts an activity for the same book
        // id.
        second.findViewById(R.id.topic_read).performClick();
        assertEquals("xk004", shadowOf(d).getNextStartedActivity().getStringExtra("book_id"));
    }

    /** The next page asks from the count held; a short page stops paging; a pull reloads from the first. */
    @Test
    public void pagingOffsetsAndStop() {
        startHome();
        TestApp.idleUntil(() -> tab.topics.size() == 10);
        // The second request should start after the ten topics held. Its reply brings two, fewer
        // than a page, so the list reaches 12 and paging stops.
        scrollToEnd();
        TestApp.idleUntil(() -> tab.topics.size() == 12);
        assertEquals("ts-8", tab.topics.get(10).get_id());
        // The task is kept before the second scroll. If the same object is still there after the
        // idle, no new load was started.
        Object more = tab.loadMoreTask;
        scrollToEnd();
        TestApp.idleFor(200);
        assertSame(more, tab.loadMoreTask);
        assertEquals(12, tab.topics.size());
        // Back at the top, a pull reload replaces the 12 topics with the first page of 10. The
        // wait also requires the refreshing state to end.
        tab.refreshListView.getRefreshableView().setSelection(0);
        tab.refreshListView.setRefreshing();
        waitReload();
        TestApp.idleUntil(() -> tab.topics.size() == 10 && !tab.refreshListView.isRefreshing());
        assertEquals("t1", tab.topics.get(0).get_id());
    }

    /** Blocks side by side become two cards and leave the text; a block without id stays in the text. */
    @Test
    public void blockParsing() {
        // The detail's own load does not matter here, because a hand-made result is passed
        // straight to TopicDetailLoadTask.onPostExecute.
        MohismSpecialDetailACtivity d = detail(topic(null));
        // Gson's fromJson parses leniently, which is why single quotes work. The first block has
        // no id, and the two blocks after it have ids and URL-encoded covers.
        String json = "{'ok':true,'topic':{'content':' 甲{{type:book,title:无号}}乙"
                + "{{type:book,id:b1,title:一,author:张,latelyFollower:5,cover:http%3A%2F%2Fh%2Fc.png}}"
                + "{{type:book,id:b2,title:二,author:李,latelyFollower:7,cover:%2Fimg%2Fb2.png}}丙 '}}";
        d.new TopicDetailLoadTask().onPostExecute(new Gson().fromJson(json, MohismBookTopicDetail.class));
        // Worked example: ' 甲{{…无号}}乙{{…b1…}}{{…b2…}}丙 ' becomes six spaces +
        // 甲{{type:book,title:无号}}乙丙. The outer spaces are dropped, the id-less block stays in the
        // text, and both id blocks are removed.
        assertEquals("      甲{{type:book,title:无号}}乙丙", text(d.getWindow().getDecorView(), R.id.topic_content));
        LinearLayout cards = d.findViewById(R.id.recommend_book_list);
        assertEquals(2, cards.getChildCount());
        assertEquals("一", text(cards.getChildAt(0), R.id.topic_bookname));
        assertEquals("李", text(cards.getChildAt(1), R.id.topic_author));
        // latelyFollower 7 is shown as "7人在读".
        assertEquals("7人在读", text(cards.getChildAt(1), R.id.lately_follower));
        cards.getChildAt(1).findViewById(R.id.topic_book_info).performClick();
        // A card's info area opens the book page with that card's id.
        assertEquals("b2", next(d).getStringExtra("book_id"));
    }

    /** A failed load shows the empty view (list) or the error panel (detail); retry loads again. */
    @Test
    public void retryAfterFailedLoad() {
        // Every request goes to the failing path before the home and the detail are built.
        server(base + "/down");
        startHome();
        TestApp.idleUntil(() -> tab.emptyView.getVisibility() == View.VISIBLE);
        // The detail reads the same preference, so its load fails too and shows error_ll.
        MohismSpecialDetailACtivity d = detail(topic("t3"));
        View error = d.findViewById(R.id.error_ll);
        TestApp.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        // Only requests made after this line use the restored base, so both screens need an
        // explicit retry.
        server(base);
        // The empty view's button goes through the same delayed reload as a pull, hence
        // waitReload.
        tab.getView().findViewById(R.id.zssq_topic_loading_empty_button).performClick();
        waitReload();
        TestApp.idleUntil(() -> tab.topics.size() == 10);
        assertEquals(View.GONE, tab.emptyView.getVisibility());
        d.findViewById(R.id.retry_btn).performClick();
        LinearLayout cards = d.findViewById(R.id.recommend_book_list);
        // Topic t3 has a single book card, and once it is shown the error panel is hidden.
        TestApp.idleUntil(() -> cards.getChildCount() == 1);
        assertEquals(View.GONE, error.getVisibility());
    }
}
