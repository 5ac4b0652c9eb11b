/*
 * Robolectric tests of the bookshelf tab's audio banner and saved audio albums. openShelf builds
 * MohismHomeActivity, switches to tab 1 and finds the fragment by its "bookshelf" tag. The tests
 * drive the banner with events posted on BusProvider, with the AdPlaybackUtils playback state and
 * with clicks. They read back visibility, text and the resource the play button's drawable came
 * from. AudioRecord rows saved before openShelf appear in the shelf grid, and a pull asks the
 * server for album updates. tearDown destroys the activity and stops playback, so playing state
 * does not carry into the next test.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.db.AudioRecord;
import com.sollalix.mohism.event.AudioPauseEvent;
import com.sollalix.mohism.event.AudioPlayEvent;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.FocusBookEvent;
import com.sollalix.mohism.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.mohism.util.AdPlaybackUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioBannerTest {
    /**
     * Set by openShelf and used by tearDown, so every test must call openShelf before it ends.
     */
    private ActivityController<MohismHomeActivity> ctl;
    private MohismHomeActivity home;
    private MohismHomeShelfFragment shelf;

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        ctl.pause().stop().destroy();
        AdPlaybackUtils.stop();
    }

    private void openShelf() {
        ctl = Robolectric.buildActivity(MohismHomeActivity.class).setup();
        home = ctl.get();
        // Idling after the tab switch lets the fragment transaction commit, so findFragmentByTag
        // can find it.
        home.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        shelf = (MohismHomeShelfFragment) home.getSupportFragmentManager().findFragmentByTag("bookshelf");
    }

    private View view(int id) {
        return shelf.getView().findViewById(id);
    }

    /**
     * getCreatedFromResId gives the resource the drawable was loaded from, which is compared with
     * R.drawable ids to tell the play icon from the pause icon.
     */
    private int icon() {
        return shadowOf(((ImageView) view(R.id.shelf_banner_play)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the records anew from storage, so values written by the refresh are seen; null when
     * the id is absent.
     */
    private static AudioRecord album(String id) {
        for (AudioRecord r : AudioRecord.findAll()) {
            if (r.getBookId().equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The banner follows the player: title, pause icon, progress, pause/resume, opens the player, close stops and hides. */
    @Test
    public void bannerFollowsPlayer() {
        openShelf();
        View banner = view(R.id.shelf_banner);
        assertEquals(View.GONE, banner.getVisibility());
        // Playback starts before the event so the banner opens with the pause icon.
        AdPlaybackUtils.play();
        BusProvider.getInstance().post(new AudioPlayEvent("墨子有声", "1001", "audiobook_info_source", "/img/a.png"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("墨子有声", ((TextView) view(R.id.shelf_banner_title)).getText().toString());
        assertEquals(R.drawable.shelf_ic_pause, icon());
        // 75000 ms is 1 min 15 s, shown as "01:15", and 600000 ms is 10 min, shown as "10:00".
        new AudioPlayerStatusListener(shelf).onPlayProgress(75000, 600000);
        assertEquals("01:15/10:00", ((TextView) view(R.id.shelf_banner_progress)).getText().toString());
        // A click while playing pauses; the next click resumes, and the icon follows each time.
        view(R.id.shelf_banner_play).performClick();
        assertFalse(AdPlaybackUtils.isPlaying());
        assertEquals(R.drawable.shelf_ic_play, icon());
        view(R.id.shelf_banner_play).performClick();
        assertTrue(AdPlaybackUtils.isPlaying());
        assertEquals(R.drawable.shelf_ic_pause, icon());
        // Pausing the player directly also flips the icon, so the banner follows the player's
        // state and not just its own clicks.
        AdPlaybackUtils.pause();
        assertEquals(R.drawable.shelf_ic_play, icon());
        // An AudioPauseEvent with true brings the pause icon back.
        BusProvider.getInstance().post(new AudioPauseEvent(true));
        assertEquals(R.drawable.shelf_ic_pause, icon());
        // The intent carries the album id from the earlier AudioPlayEvent; the -1 default would
        // show a missing shelf_flag.
        banner.performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioReaderBookPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1001", player.getStringExtra("album_id"));
        assertEquals(1, player.getIntExtra("shelf_flag", -1));
        AdPlaybackUtils.play();
        // Close stops playback even while playing and hides the banner.
        view(R.id.shelf_banner_close).performClick();
        assertFalse(AdPlaybackUtils.isPlaying());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Follow/unfollow changes the shelf; a pull asks the server through getBatch and marks only newer albums unread. */
    @Test
    public void followAndAlbumUpdates() {
        // 1001 is stored with a lastUpdate the server's answer does not exceed, so it stays read.
        // 1002 is stored with 1, below the server's 1797000000000, so it turns unread and takes
        // that value.
        AudioRecord same = new AudioRecord("1001", "甲", null);
        same.setLastUpdate(1795000000000L);
        same.save();
        AudioRecord older = new AudioRecord("1002", "乙", null);
        older.setLastUpdate(1L);
        older.save();
        // This album is also still read after the pull.
        new AudioRecord("AUDIOBOOK_TAG_KUWO7", "丙", null).save();
        openShelf();
        // The grid count is one more than the albums: 3 saved give 4, and following 1003 gives 5.
        assertEquals(4, shelf.gridView.getCount());
        BusProvider.getInstance().post(new FocusBookEvent(new AudioRecord("1003", "丁", null), true));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, shelf.gridView.getCount());
        // A new AudioRecord with the same id is enough to unfollow.
        BusProvider.getInstance().post(new FocusBookEvent(new AudioRecord("1003", "丁", null), false));
        assertEquals(4, shelf.gridView.getCount());
        shelf.refreshView.setRefreshing();
        // Advances the looper clock one second so work the pull posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The update check finishes in the background, so the test waits for its effect on 1002.
        TestApp.idleUntil(() -> !album("1002").isUpdateReaded());
        assertEquals(1797000000000L, album("1002").getLastUpdate());
        assertTrue(album("1001").isUpdateReaded());
        assertTrue(album("AUDIOBOOK_TAG_KUWO7").isUpdateReaded());
        // Only 1002 is unread among all shelf entries.
        assertEquals(1, shelf.shelfAdapter.getBookShelves().stream().filter(s -> s.isUnread()).count());
        // The refresh indicator has ended after the pull.
        assertFalse(shelf.refreshView.isRefreshing());
    }
}
