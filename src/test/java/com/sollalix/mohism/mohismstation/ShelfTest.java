/*
 * Robolectric tests cover the bookshelf fragment inside MohismHomeActivity: listing and opening
 * saved books, the empty add tile, pull-to-refresh updates, bulk delete, and the shelf sync after
 * login. Records are written with book before openShelf builds the home screen, switches to tab 1
 * and takes the fragment and its grid. tearDown destroys that controller, so every test must call
 * openShelf. Cells are built straight from shelfAdapter. cloud reads the stored CloudReadRecord
 * fields back with SQL, so sync results can be compared as one string.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.db.CloudReadRecord;
import com.sollalix.mohism.db.DbHelper;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.RemoteBookShelf;
import com.sollalix.mohism.reader.ReaderActivity;

import java.io.File;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    private ActivityController<MohismHomeActivity> ctl;
    private MohismHomeActivity home;
    private MohismHomeShelfFragment shelf;
    private GridView grid;

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        ctl.pause().stop().destroy();
    }

    private void openShelf() {
        ctl = Robolectric.buildActivity(MohismHomeActivity.class).setup();
        home = ctl.get();
        home.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        shelf = (MohismHomeShelfFragment) home.getSupportFragmentManager().findFragmentByTag("bookshelf");
        grid = shelf.gridView;
    }

    /**
     * Saves a record titled with the id in 《》 marks; its updated date is the given epoch
     * milliseconds and its last action time is order.
     */
    static BookReadRecord book(String id, long updated, long order) {
        BookReadRecord r = new BookReadRecord(id, "《" + id + "》", null);
        r.setUpdated(new Date(updated));
        r.setLastActionTime(order);
        r.save();
        return r;
    }

    private View cell(int position) {
        // Builds a fresh cell from the adapter with no convert view, so its text and click
        // behaviour can be read without the grid laying it out.
        return shelf.shelfAdapter.getView(position, null, grid);
    }

    private String title(int position) {
        return ((TextView) cell(position).findViewById(R.id.shelf_item_title)).getText().toString();
    }

    private View view(int id) {
        return shelf.getView().findViewById(id);
    }

    private void pull() {
        shelf.refreshView.setRefreshing();
        // The refresh starts within the one-second idle; the wait then runs until the refresh view
        // reports that it has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.idleUntil(() -> !shelf.refreshView.isRefreshing());
    }

    private static String cloud(String id) {
        // Returns null when no cloud record exists. Otherwise SQLite's || joins bookOrder,
        // wordIndex and tocName with commas, for example 1,24,第二章 非攻.
        if (CloudReadRecord.get(id) == null) {
            return null;
        }
        try (Cursor c = DbHelper.get(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT bookOrder||','||wordIndex||','||tocName FROM CloudReadRecord WHERE bookId=?", new String[] {id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The bookshelf tab lists saved books (pinned first, add tile last); a tap opens the reader at the saved place. */
    @Test
    public void savedBookListedAndOpened() {
        BookReadRecord saved = book("sh002", 0, 2);
        saved.setChapterIndex(2);
        saved.setWordIndex(30);
        saved.setUnread(true);
        saved.save();
        BookReadRecord pinned = book("mz001", 0, 1);
        // Pinned mz001 is listed before sh002, even though sh002 was saved with the larger order
        // value.
        pinned.setTop(true);
        pinned.save();
        openShelf();
        // Two books plus the add tile, which stays last and has type 5.
        assertEquals(3, grid.getCount());
        assertEquals("《mz001》", title(0));
        assertEquals("《sh002》", title(1));
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.shelf_item_unread).getVisibility());
        assertEquals(5, shelf.shelfAdapter.getBookShelves().get(2).getType());
        // Tapping sh002 opens ReaderActivity at chapter 2, word 30, and clears its unread mark.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("sh002", open.getStringExtra("book_id"));
        assertEquals(2, open.getIntExtra("chapter_index", -1));
        assertEquals(30, open.getIntExtra("word_index", -1));
        assertFalse(BookReadRecord.get("sh002").isUnread());
    }

    /** An empty shelf shows only the add tile, whose tap switches to the book-city tab. */
    @Test
    public void emptyShelfTileOpensBookCity() {
        openShelf();
        // With no records only the add tile is left, and tapping it moves the home screen to tab
        // 2.
        assertEquals(1, grid.getCount());
        assertEquals("添加", title(0));
        grid.performItemClick(null, 0, 0);
        assertEquals(2, home.tabHost.getCurrentTab());
    }

    /** A pull pairs server updates with records by position, marks newer books unread, flips the feed flag at the threshold, toasts. */
    @Test
    public void pullMarksUpdatesAndFeedThreshold() {
        // Sets the feed threshold to 2 chapters before the pull.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("feed_chapter_count", 2).commit();
        // Books saved with this updated value stay read after the pull, while mz001, saved at 0,
        // is marked unread, so the stored date decides the mark.
        long later = 1900000000000L;
        book("unknown", 0, 0);
        book("mz001", 0, 0);
        book("sh002", later, 0);
        BookReadRecord fed = book("yc003", later, 0);
        fed.setFeeding(true);
        fed.save();
        BookReadRecord fat = book("xk004", later, 0);
        fat.setFeeding(true);
        fat.setFeedFat(true);
        fat.setChapterCountAtFeed(2);
        fat.save();
        openShelf();
        assertEquals(4, grid.getCount());
        pull();
        assertEquals("书架已更新", ShadowToast.getTextOfLatestToast());
        // mz001 takes the server's chapter count of 3 and is marked unread; its cell shows the
        // unread badge.
        BookReadRecord updated = BookReadRecord.get("mz001");
        assertTrue(updated.isUnread());
        assertEquals(3, updated.getChapterCount());
        assertFalse(BookReadRecord.get("sh002").isUnread());
        // Both feeding books flip: yc003 becomes feed-fat, while xk004, already fat with 2
        // chapters counted at feed, stops being fat.
        assertTrue(BookReadRecord.get("yc003").isFeedFat());
        assertFalse(BookReadRecord.get("xk004").isFeedFat());
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.shelf_item_unread).getVisibility());
        // A second pull finds nothing new and toasts 暂无更新.
        pull();
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    /** Long press enters bulk mode; select-all toggles; delete removes exactly the selection and its cache; back ends bulk mode. */
    @Test
    public void bulkDeleteRemovesExactlySelection() throws Exception {
        // mz001 and sh002 each get a cache file under chapters/ in the app's files dir, so the
        // cache option has one to remove and one to keep.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String id : new String[] {"mz001", "sh002"}) {
            new File(files, "chapters/" + id).mkdirs();
            new File(files, "chapters/" + id + "/0").createNewFile();
        }
        book("mz001", 0, 3);
        book("sh002", 0, 2);
        book("xk004", 0, 1);
        openShelf();
        // The long press hides the tab widget and shows the bulk bar.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(View.GONE, home.tabHost.getTabWidget().getVisibility());
        assertTrue(grid.isShown() && view(R.id.shelf_bulk_bar).isShown());
        TextView delete = (TextView) view(R.id.shelf_bulk_delete);
        // With nothing selected, delete only toasts.
        delete.performClick();
        assertEquals("你没有选择要删除的书哦", ShadowToast.getTextOfLatestToast());
        // The first press selects all three books. The second press clears the selection, because
        // picking cells 0 and 2 afterwards gives a count of 2, not 1.
        view(R.id.shelf_bulk_select_all).performClick();
        assertEquals("删除(3)", delete.getText().toString());
        view(R.id.shelf_bulk_select_all).performClick();
        cell(0).performClick();
        cell(2).performClick();
        assertEquals("删除(2)", delete.getText().toString());
        delete.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.shelf_delete_cache)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BookReadRecord.get("mz001"));
        assertNull(BookReadRecord.get("xk004"));
        assertNotNull(BookReadRecord.get("sh002"));
        TestApp.idleUntil(() -> !new File(files, "chapters/mz001").exists());
        assertTrue(new File(files, "chapters/sh002/0").exists());
        // The remaining sh002 plus the add tile; bulk mode ends by itself after the delete.
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, view(R.id.shelf_bulk_bar).getVisibility());
        assertEquals(View.VISIBLE, home.tabHost.getTabWidget().getVisibility());
        // Enters bulk mode again so the test can show that back ends it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        home.onBackPressed();
        assertFalse(shelf.isEditMode());
        assertEquals(View.GONE, view(R.id.shelf_bulk_bar).getVisibility());
    }

    /** After login the server shelf's flags and positions are copied once; negative positions are stored as -1. */
    @Test
    public void loginSyncStoresNegativePositionsAsMinusOne() {
        book("mz001", 0, 0);
        openShelf();
        // An account with only a token is enough to start the sync through LoginSuccessEvent.
        Account account = new Gson().fromJson("{'ok':true,'token':'demo-token'}", Account.class);
        MyApplication.getInstance().updateAccount(account);
        BusProvider.getInstance().post(new LoginSuccessEvent(account, null));
        // The sync runs in the background; once mz001's cloud record appears, the copy has been
        // stored.
        TestApp.idleUntil(() -> cloud("mz001") != null);
        assertEquals("1,24,第二章 非攻", cloud("mz001"));
        assertTrue(BookReadRecord.get("mz001").isAllowMonthly());
        // Only mz001 is on the local shelf, and no cloud record appears for yc003.
        assertNull(cloud("yc003"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("has_get_user_shelf_success", false));
        String json = "{'ok':true,'bookShelfs':[{'_id':'mz001','readRecord':{'book':'mz001','order':-4,'wordIndex':-9}}]}";
        // Calling onPostExecute directly on a new task handles a hand-made reply without the
        // network. order -4 and wordIndex -9 are both stored as -1, and the last field is empty.
        shelf.new RemoteShelfSyncTask(home).onPostExecute(new Gson().fromJson(json, RemoteBookShelf.class));
        assertEquals("-1,-1,", cloud("mz001"));
    }
}
