/*
 * Tests ReaderActivity opened the way the shelf opens it. shelf saves a BookReadRecord at a
 * chapter and word index, has BookShelfAddTask open it from a plain host activity and returns the
 * intent that was started, which open then builds and waits on until chapterLoaded. The tests
 * cover turning pages by fake-dragging the horizontal pager or touch-dragging the vertical one,
 * chapter edges in both modes, the error view, bookmarks, the logged-out gates on caching and
 * feedback, and local txt files. Reader settings are written with AppUtils.putInt before the
 * reader is built, and tearDown calls TestApp.finishWorkers.
 */
package com.sollalix.mohism.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryDao;
import com.sollalix.mohism.reader.dl.ReaderCacheHelper;
import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.BookShelfAddTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;
    private Activity host;
    private ReaderActivity r;

    @Before
    public void setUp() {
        base = TestApp.startServer();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestApp.finishWorkers();
    }

    /** The intent the shelf starts for a book saved at chapter/word. */
    static Intent shelf(Activity host, String id, int chapter, int word) {
        BookReadRecord rec = new BookReadRecord(id, "书" + id, null);
        rec.setChapterIndex(chapter);
        rec.setWordIndex(word);
        rec.save();
        new BookShelfAddTask(host).open(rec);
        return shadowOf(host).getNextStartedActivity();
    }

    private void open(Intent i) {
        r = Robolectric.buildActivity(ReaderActivity.class, i).setup().get();
        TestApp.idleUntil(() -> r.chapterLoaded);
    }

    private void menu(int id) {
        r.findViewById(id).performClick();
    }

    private String page() {
        ReaderPage p = r.getCurrentPage();
        // Chapter:index, then the status bar text. For example, "1:0 1/1" is the only page of
        // chapter 1; a bookmarked page adds "书签  " in front of the count.
        return p.chapter + ":" + p.index + " " + r.statusBar.getText();
    }

    private void server(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_base_url", url).commit();
    }

    /** A whole-width swipe of the horizontal pager (dir 1 = forward). */
    static void swipe(ReaderActivity r, int dir) {
        r.pagerWidget.beginFakeDrag();
        r.pagerWidget.fakeDragBy(-dir * r.pagerWidget.getWidth());
        r.pagerWidget.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * x is fixed at 160, and the events go straight to the vertical pager.
     */
    private void touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        r.verticalPagerWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 160, y, 0));
    }

    /**
     * Sends down, a middle move, the end move and up. 100 to 400 drags downward, and 400 to 50
     * drags upward.
     */
    private void drag(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.idleFor(100);
    }

    /** The shelf opens the saved chapter (history, app's reader set), a swipe turns into the next chapter. */
    @Test
    public void opensFromShelfAndTurnsPage() {
        open(shelf(host, "mz001", 1, 24));
        // Word 24 of chapter 1 falls on that chapter's only page.
        assertEquals("1:0 1/1", page());
        // Chapter indexes start at 0, so chapter 1 is the one titled 第二章, and binder 1 holds the
        // page being shown.
        assertTrue(((android.widget.TextView) r.pageBinders[1].getView()).getText().toString()
                .startsWith("第二章 非攻\n\n杀一人谓之不义"));
        // Opening the book writes its read history and sets the application's reader.
        assertEquals("mz001", ReadHistoryDao.getAll().get(0).getBook_Id());
        assertEquals("mz001", MyApplication.getInstance().getReader().bookId);
        // Binder 2 must hold a page before the swipe, so there is a next page to land on. Landing
        // there also moves the saved chapter index to 2.
        TestApp.idleUntil(() -> r.pageBinders[2].getPage() != null);
        swipe(r, 1);
        assertEquals("2:0 1/1", page());
        assertEquals(2, BookReadRecord.get("mz001").getChapterIndex());
    }

    /** A failed load shows the error view; its retry shows the loading view and loads again. */
    @Test
    public void errorViewRetries() {
        server(base + "/down");
        r = Robolectric.buildActivity(ReaderActivity.class, shelf(host, "mz001", 0, 0)).setup().get();
        // Built directly rather than through open, because chapterLoaded does not become true
        // while loads fail.
        TestApp.idleUntil(() -> r.isShowingErrorPage());
        server(base);
        r.findViewById(R.id.reader_retry).performClick();
        // The loading view appears as soon as retry is clicked, before the reload ends.
        assertEquals(View.VISIBLE, r.findViewById(R.id.reader_loading).getVisibility());
        TestApp.idleUntil(() -> r.chapterLoaded && r.findViewById(R.id.reader_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, r.errorView.getVisibility());
        assertEquals("0:0 1/1", page());
    }

    /** Scroll mode: position p sits in slot p % 5 with "p+1/n"; top and bottom edges open the neighbour chapters, the end toasts. */
    @Test
    public void scrollSlotsAndChapterEdges() {
        // At font size 80, chapter 1 has more than six scroll positions.
        AppUtils.putInt(app, "reader_font_size", 80);
        AppUtils.putInt(app, "reader_page_mode", 0);
        open(shelf(host, "mz001", 1, 0));
        int n = r.pageCount;
        assertTrue(n > 6);
        // Worked example: position 6 sits in slot 6 % 5 = 1, so currentPage is 1, the status shows
        // 7/n, and slot 0 holds index 5.
        r.verticalPagerWidget.setCurrentItem(6, false);
        assertEquals(1, r.currentPage);
        assertEquals("1:6 7/" + n, page());
        assertEquals(5, r.pageBinders[0].getPage().index);
        r.verticalPagerWidget.setCurrentItem(0, false);
        // Dragging down from the top opens chapter 0 at its last position. Dragging up from there
        // goes back to chapter 1's first page.
        drag(100, 400);
        TestApp.idleUntil(() -> r.getCurrentPage().chapter == 0);
        assertEquals(r.pageCount - 1, r.verticalPagerWidget.getCurrentItem());
        drag(400, 50);
        assertEquals("1:0 1/" + n, page());
        // From chapter 1's last position, an upward drag opens chapter 2. At chapter 2's end the
        // same drag only toasts.
        r.verticalPagerWidget.setCurrentItem(n - 1, false);
        drag(400, 50);
        TestApp.idleUntil(() -> r.getCurrentPage().chapter == 2);
        r.verticalPagerWidget.setCurrentItem(r.pageCount - 1, false);
        drag(400, 50);
        assertEquals("已经读到最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, r.getCurrentPage().chapter);
    }

    /** Paging mode: at the book's end a swipe only toasts; back from a chapter's first page opens the previous one's last page. */
    @Test
    public void pagingChapterEdges() {
        // At font size 32, chapter 1 has two pages, so going back from chapter 2's first page
        // lands on "1:1 2/2".
        AppUtils.putInt(app, "reader_font_size", 32);
        open(shelf(host, "mz001", 2, 0));
        TestApp.idleUntil(() -> r.pageBinders[0].getPage() != null);
        assertEquals("2:0 1/1", page());
        swipe(r, 1);
        assertEquals("已经读到最后一章了", ShadowToast.getTextOfLatestToast());
        assertEquals("2:0 1/1", page());
        swipe(r, -1);
        assertEquals("1:1 2/2", page());
    }

    /**
     * Item 1 of the more menu is the bookmark toggle. Its title is read before the click, so it
     * names the action taken, and it is paired with the status bar as it stands afterwards.
     */
    private String toggleBookmark() {
        menu(R.id.reader_top_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        String item = popup.getMenu().getItem(1).getTitle().toString();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        return item + " " + r.statusBar.getText();
    }

    /** "More" toggles the page's bookmark; the mark is stored per book. */
    @Test
    public void bookmarkToggle() {
        open(shelf(host, "mz001", 0, 0));
        // Adding puts "书签  " before the count. Reopening the same page still shows it, so the mark
        // is stored, the item then reads 删除书签, and removing it clears the mark.
        assertEquals("添加书签 书签  1/1", toggleBookmark());
        open(shelf(host, "mz001", 0, 0));
        assertEquals("书签  1/1", r.statusBar.getText().toString());
        assertEquals("删除书签 1/1", toggleBookmark());
    }

    /** Logged out: a licensed unbought book's cache asks to sign in, feedback is refused; a plain book caches what follows. */
    @Test
    public void loggedOutCacheAndFeedbackGates() {
        // With source_type 9, the offline cache toasts and starts AuthLoginActivity instead of
        // caching.
        open(shelf(host, "mz001", 0, 0).putExtra("source_type", 9));
        menu(R.id.reader_menu_offline);
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        menu(R.id.reader_more_feedback);
        assertEquals("请先登录～", ShadowToast.getTextOfLatestToast());
        // Feedback shows no dialog, only the toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Without that extra, caching writes files named 1 and 2 for the chapters after the
        // current chapter 0, and none for chapter 0.
        open(shelf(host, "mz001", 0, 0));
        menu(R.id.reader_menu_offline);
        File dir = ReaderCacheHelper.getBookDir(app, "mz001");
        TestApp.idleUntil(() -> new File(dir, "1").isFile() && new File(dir, "2").isFile());
        assertTrue(!new File(dir, "0").exists());
    }

    /** A local txt file through ACTION_READ_TXT is split at its headings; the table of contents opens a chapter. */
    @Test
    public void localTxtFile() throws Exception {
        File f = new File(app.getFilesDir(), "book.txt");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Worked example: the text before the first heading becomes chapter 0, and each
            // heading starts a chapter, which gives three chapters.
            out.write("序言一句。\n第一章 起\n甲乙丙。\n第二章 止\n丁戊己。\n".getBytes("UTF-8"));
        }
        Intent i = new Intent("com.sollalix.mohism.ACTION_READ_TXT").setPackage(app.getPackageName())
                .putExtra("file_name", f.getPath());
        // The action resolves to ReaderActivity, so the intent reaches the reader by action alone.
        assertEquals(ReaderActivity.class.getName(), app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        open(i);
        assertEquals(3, MyApplication.getInstance().getReader().getChapterCount());
        assertEquals("序言一句。\n", r.getCurrentPage().getText());
        menu(R.id.reader_menu_directory);
        // Item 2 of the directory is chapter index 2. Its title is the heading line, and its text
        // is the lines below it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestApp.idleUntil(() -> r.getCurrentPage().chapter == 2);
        assertEquals("第二章 止", r.getCurrentPage().getTitle());
        assertEquals("丁戊己。\n", r.getCurrentPage().getText());
    }
}
