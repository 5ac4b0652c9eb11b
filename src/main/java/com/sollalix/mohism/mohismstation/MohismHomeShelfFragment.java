/*
 * Shows the user's shelf as a pull-to-refresh grid of books, local text files and followed audio
 * albums, with an add-book tile at the end, an audio playback banner and a bulk-delete bar. Shelf
 * contents come from ShelfLoader through loadShelf, and most changes (bus events, deletions,
 * pinning, feeding) end in reloadShelf, which rebuilds the adapter data. Two tasks reach the
 * server: RemoteShelfSyncTask copies account shelf flags and cloud reading positions into local
 * records in onCreate and after login, and BookUpdateCheckTask, started by checkUpdates, marks
 * records with newer chapters. The fragment is on the event bus and holds a player listener in
 * AdPlaybackUtils from onCreate to onDestroy, while static helpers that take the fragment as first
 * argument give outside code access to its private actions.
 */
package com.sollalix.mohism.mohismstation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.adapter.MohismHomeShelfAdapter;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.db.AudioHistoryRecord;
import com.sollalix.mohism.db.AudioRecord;
import com.sollalix.mohism.db.BookFile;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.db.CloudReadRecord;
import com.sollalix.mohism.event.AlbumUpdateEvent;
import com.sollalix.mohism.event.AudioBookExitEvent;
import com.sollalix.mohism.event.AudioPauseEvent;
import com.sollalix.mohism.event.AudioPlayEvent;
import com.sollalix.mohism.event.BookAddedEvent;
import com.sollalix.mohism.event.BookReadEvent;
import com.sollalix.mohism.event.BookRemovedEvent;
import com.sollalix.mohism.event.BookShelfRefreshEvent;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.DownloadProgressEvent;
import com.sollalix.mohism.event.FeedAddedEvent;
import com.sollalix.mohism.event.FeedRemovedEvent;
import com.sollalix.mohism.event.FeedSettingEvent;
import com.sollalix.mohism.event.FocusBookEvent;
import com.sollalix.mohism.event.HideAdEvent;
import com.sollalix.mohism.event.LastRecordEvent;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.event.LogoutEvent;
import com.sollalix.mohism.event.ShelfUpdatedEvent;
import com.sollalix.mohism.event.SignInEvent;
import com.sollalix.mohism.model.AddBookUI;
import com.sollalix.mohism.model.BookShelf;
import com.sollalix.mohism.model.BookUpdate;
import com.sollalix.mohism.model.RemoteBookShelf;
import com.sollalix.mohism.model.TxtFileObject;
import com.sollalix.mohism.reader.Reader;
import com.sollalix.mohism.reader.dl.ReaderCacheHelper;
import com.sollalix.mohism.task.AsyncLoadTask;
import com.sollalix.mohism.ui.RecordChangeEvent;
import com.sollalix.mohism.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.mohism.ui.home.HomeFragment;
import com.sollalix.mohism.util.AccountHelper;
import com.sollalix.mohism.util.AdPlaybackUtils;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.DialogUtil;
import com.sollalix.mohism.util.ToastUtil;
import com.sollalix.mohism.util.audio.PlaybackState;
import com.sollalix.mohism.util.shelf.ShelfLoader;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MohismHomeShelfFragment extends HomeFragment
    implements android.widget.AbsListView.OnScrollListener
{
    /**
     * Builds the list of book ids from every local read record and asks the API for their updates
     * in doInBackground. onPostExecute then ends the pull-to-refresh and hands the updates and the
     * same record snapshot to applyBookUpdates, which pairs them by position. An empty shelf or a
     * failed request yields null, so only the refresh indicator is reset.
     */
    final class BookUpdateCheckTask extends AsyncLoadTask
    {

        @Override
        protected final Object doInBackground(Object params[])
        {
            return loadBookUpdates();
        }

        @Override
        protected final void onPostExecute(Object result)
        {
            List list = (List)result;
            super.onPostExecute(list);
            // Both finishRefresh and applyBookUpdates use getActivity for toasts and preferences,
            // so nothing is done once the fragment is detached.
            if (owner.getActivity() != null)
            {
                MohismHomeShelfFragment.finishRefresh(owner);
                if (list != null && !list.isEmpty())
                {
                    // records was filled in loadBookUpdates before the request, so its order
                    // matches the id order that was sent.
                    MohismHomeShelfFragment.applyBookUpdates(owner, list, records);
                }
            }
        }

        /**
         * Written in doInBackground and read in onPostExecute. It must stay the list the ids were
         * built from, or the index pairing in applyBookUpdates would match the wrong books.
         */
        private List<BookReadRecord> records;
        private MohismHomeShelfFragment owner;

        BookUpdateCheckTask()
        {
            super();
            owner = MohismHomeShelfFragment.this;
        }

        private List<BookUpdate> loadBookUpdates()
        {
            // Taking the snapshot here, rather than at construction, means the ids reflect the
            // shelf at the moment the check runs.
            records = BookReadRecord.getAll();
            try
            {
                List<String> bookIds = new ArrayList<String>();
                for (BookReadRecord record : records)
                {
                    bookIds.add(record.getBookId());
                }
                // When the shelf is empty, no request is made. A toast is shown and the method
                // falls through to return null.
                if (bookIds.size() > 0)
                {
                    return ApiClient.getApi().getBookUpdates(bookIds);
                }
                ToastUtil.show(owner.getActivity(), "\u8bf7\u5148\u6dfb\u52a0\u4e66\u7c4d");
            }
            catch (Exception exception)
            {
                // Any exception, including one from the API call, is printed and turned into a
                // null result, the same as an empty shelf.
                exception.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Takes the account token as its only parameter, loads the server shelf, and on success merges
     * server data into books that already have a local BookReadRecord. A success flag in
     * preferences is set to true or false after every run, which decides whether onLoginSuccess
     * tries again.
     */
    final class RemoteShelfSyncTask extends AsyncLoadTask
    {

        @Override
        protected final Object doInBackground(Object params[])
        {
            // Only the first element of params is read, as the token.
            return fetchShelf((String[])params);
        }

        // Copies monthly/voucher flags and cloud reading positions from the server shelf into local records.
        @Override
        protected final void onPostExecute(Object result)
        {
            RemoteBookShelf remoteShelf = (RemoteBookShelf)result;
            super.onPostExecute(remoteShelf);
            if (remoteShelf != null && remoteShelf.isOk())
            {
                // This flag records whether the server shelf was synced successfully. onLoginSuccess
                // starts another sync only while it is false.
                AppUtils.putBoolean(owner.getActivity(), "has_get_user_shelf_success", true);
                // The regular shelf books and the feeding books are both appended to one list.
                // Null or empty arrays are skipped, and a book present in both arrays is processed
                // twice.
                if (remoteShelf.getBookShelfs() != null && remoteShelf.getBookShelfs().length > 0)
                {
                    bookShelfs = remoteShelf.getBookShelfs();
                    Collections.addAll(books, bookShelfs);
                }
                if (remoteShelf.getFeedingBooks() != null && remoteShelf.getFeedingBooks().length > 0)
                {
                    feedingBooks = remoteShelf.getFeedingBooks();
                    Collections.addAll(books, feedingBooks);
                }
                // Only books already on the device are updated. Server books with no local record
                // are not added here.
                for (int index = 0; index < books.size(); index++)
                {
                    // The record is looked up again inside the branch, so each matched book does
                    // two lookups by the same id.
                    if (BookReadRecord.get(books.get(index).getId()) != null)
                    {
                        BookReadRecord record = BookReadRecord.get(books.get(index).getId());
                        record.setAllowMonthly(books.get(index).isAllowMonthly());
                        record.setAllowVoucher(books.get(index).isAllowVoucher());
                        record.set_le(books.get(index).is_le());
                        record.set_ss(books.get(index).is_ss());
                        RemoteBookShelf.ReadRecord readRecord = books.get(index).getReadRecord();
                        if (readRecord != null)
                        {
                            // Missing server fields become empty strings, so the cloud record
                            // never receives null text values.
                            String bookId = "";
                            String readTitle = "";
                            String tocId = "";
                            String tocName = "";
                            String updated = "";
                            if (readRecord.getBook() != null)
                            {
                                bookId = readRecord.getBook();
                            }
                            if (readRecord.getTitle() != null)
                            {
                                readTitle = readRecord.getTitle();
                            }
                            if (readRecord.getTocId() != null)
                            {
                                tocId = readRecord.getTocId();
                            }
                            if (readRecord.getTocName() != null)
                            {
                                tocName = readRecord.getTocName();
                            }
                            int order;
                            // Any negative order or word index is normalized to -1. For example,
                            // -5 becomes -1 and 0 stays 0.
                            if (readRecord.getOrder() >= 0)
                            {
                                order = readRecord.getOrder();
                            } else
                            {
                                order = -1;
                            }
                            int wordIndex;
                            if (readRecord.getWordIndex() >= 0)
                            {
                                wordIndex = readRecord.getWordIndex();
                            } else
                            {
                                wordIndex = -1;
                            }
                            if (readRecord.getUpdated() != null)
                            {
                                updated = readRecord.getUpdated();
                            }
                            // Reading positions without a book id are dropped. Otherwise the
                            // existing cloud record for that id is overwritten field by field, or
                            // a new one is created.
                            if (!TextUtils.isEmpty(bookId))
                            {
                                CloudReadRecord cloudRecord = CloudReadRecord.get(bookId);
                                if (cloudRecord != null)
                                {
                                    cloudRecord.setBookId(bookId);
                                    cloudRecord.setTocId(tocId);
                                    cloudRecord.setTocName(tocName);
                                    cloudRecord.setReadTitle(readTitle);
                                    cloudRecord.setBookOrder(order);
                                    cloudRecord.setWordIndex(wordIndex);
                                    cloudRecord.setUpDateTime(updated);
                                    cloudRecord.save();
                                } else
                                {
                                    CloudReadRecord.create(bookId, tocId, tocName, readTitle, order, wordIndex, updated);
                                }
                            }
                        }
                        // The local record is saved even when the server sent no reading position,
                        // so the monthly, voucher and _le/_ss flags are always persisted.
                        record.save();
                    }
                }
            } else
            {
                // A null or not-ok response clears the flag, so the next LoginSuccessEvent starts
                // another sync.
                AppUtils.putBoolean(owner.getActivity(), "has_get_user_shelf_success", false);
            }
        }

        /**
         * Returns null instead of throwing, and onPostExecute treats that null as a failed sync.
         */
        private RemoteBookShelf fetchShelf(String tokens[])
        {
            RemoteBookShelf remoteShelf;
            try
            {
                remoteShelf = ApiClient.getApi().getUserShelf(tokens[0]);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                return null;
            }
            return remoteShelf;
        }

        private RemoteBookShelf.Book bookShelfs[];
        /**
         * Created fresh with each task, so every sync starts from an empty merge list.
         */
        private List<RemoteBookShelf.Book> books;
        private RemoteBookShelf.Book feedingBooks[];
        private MohismHomeShelfFragment owner;

        public RemoteShelfSyncTask(Context context)
        {
            super(context);
            owner = MohismHomeShelfFragment.this;
            books = new ArrayList<RemoteBookShelf.Book>();
        }
    }


    /**
     * The player status listener is created once here, so the same instance is added in onCreate
     * and removed in onDestroy.
     */
    public MohismHomeShelfFragment()
    {
        initialLoad = true;
        scrollState = SCROLL_STATE_IDLE;
        ignoreResume = false;
        stateSaved = false;
        firstResume = true;
        firstVisibleHint = true;
        // The listener receives this fragment so it can call back into it.
        playerStatusListener = new AudioPlayerStatusListener(this);
        monthlyAccountActive = false;
        monthlyAccountTime = 0L;
    }

    /**
     * Runs after a book's record has been deleted. It rebuilds the grid, drops the book's
     * subscription, posts BookShelfRefreshEvent so other subscribers redraw, and records the
     * removal.
     */
    private void clearBookData(String bookId)
    {
        reloadShelf();
        AppUtils.unsubscribeBook(bookId);
        BusProvider.getInstance().post(new BookShelfRefreshEvent());
        AppUtils.noteBookRemoved(getActivity(), bookId);
    }

    /**
     * The database entry is removed and the grid reloaded first, then the file's cache is deleted
     * on a separate thread so the UI thread does not wait on file I/O.
     */
    private void deleteTxtFile(BookFile bookFile)
    {
        TxtFileObject.delete(bookFile);
        reloadShelf();
        String filePath = bookFile.getFilePath();
        (new DeleteTxtCacheThread(this, filePath)).start();
    }

    /**
     * Unsubscribes the book and attaches account info to the record. The grid is reloaded and the
     * feed noted only when refresh is true.
     */
    private void feedRecord(BookReadRecord record, boolean refresh)
    {
        AppUtils.unsubscribeBook(record.getBookId());
        BookReadRecord.addAccountInfo(record);
        if (refresh)
        {
            reloadShelf();
            AppUtils.noteFeedAdded(getActivity(), record.getBookId());
        }
    }

    /**
     * flag is passed straight to ShelfLoader.loadShelves, and every caller in view passes false.
     * Any exception is logged as an analytics event, with a fixed text for the detached-fragment
     * message. The result is then treated as null: a failure toast is shown and the adapter keeps
     * its old data.
     */
    private void loadShelf(boolean flag)
    {
        List<BookShelf> list;
        try
        {
            list = shelfLoader.loadShelves(flag);
        }
        catch (Exception exception)
        {
            if (exception.getMessage() != null && exception.getMessage().contains("not attached to Activity"))
            {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "zhuishu_catch_exception", "HomeShelfFragment_loadShelf:Fragment HomeShelfFragment not attached to Activity");
                list = null;
            } else
            {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "zhuishu_catch_exception", (new StringBuilder("HomeShelfFragment_loadShelf:")).append(exception.getMessage()).toString());
                list = null;
            }
        }
        if (list != null)
        {
            // The add-book tile is appended after the loaded items, so it is always the last grid
            // cell.
            BookShelf bookShelf = new BookShelf();
            bookShelf.setAddBook(new AddBookUI(R.drawable.shelf_add_book));
            list.add(bookShelf);
            shelfAdapter.setData(list);
            if (list != null && !list.isEmpty())
            {
                // initialLoad is cleared only on this path, after data has been shown.
                setGridState(1);
                initialLoad = false;
                return;
            }
            setGridState(3);
            return;
        } else
        {
            ToastUtil.show(getActivity(), "\u8f7d\u5165\u4e66\u67b6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            return;
        }
    }

    /**
     * Only states 1 and 3 change anything: 1 shows the grid, 3 hides it, and any other value
     * leaves its visibility as is.
     */
    private void setGridState(int state)
    {
        switch (state)
        {
        case 1:
            gridView.setVisibility(View.VISIBLE);
            break;
        case 3:
            gridView.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * Any exception counts as not editing. For example, a null adapter before onCreateView has run
     * returns false, so onPause and setUserVisibleHint can call this at any time.
     */
    public final boolean isEditMode()
    {
        boolean editMode;
        try
        {
            editMode = shelfAdapter.isEditMode();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
        return editMode;
    }

    @com.squareup.otto.Subscribe
    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent)
    {
        // Syncs only if no earlier sync succeeded and an account with a token exists. hostActivity
        // is the activity captured in onCreate.
        if (!AppUtils.getBoolean(getActivity(), "has_get_user_shelf_success", false) && AccountHelper.getAccount() != null && AccountHelper.getAccount().getToken() != null)
        {
            (new RemoteShelfSyncTask(hostActivity)).start(new String[] {
                AccountHelper.getAccount().getToken()
            });
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state)
    {
        // Stored for onDownloadProgress, which redraws only while the grid is idle.
        scrollState = state;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Set here and cleared again in onResume.
        stateSaved = true;
    }

    /**
     * Sends the recommended-delete analytics event only for recommended books. The id and device
     * id are then passed to a_2.b in every case.
     */
    final void reportBookRemoved(String bookId, String title, boolean recommended)
    {
        if (recommended)
        {
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "book_recommend_delete_click", title);
        }
        com.a.a.a_2.b(getActivity(), bookId, AppUtils.getDeviceId(getActivity()));
    }

    /**
     * The detached check guards loadShelf, which needs the activity for its loader and toasts. The
     * reload always uses flag false.
     */
    final void reloadShelf()
    {
        if (getActivity() != null)
        {
            loadShelf(false);
        }
    }

    /**
     * Chapter cache deletion runs on its own thread so file removal does not block the caller.
     */
    private void removeCachedBook(String bookId)
    {
        (new DeleteChapterCacheThread(this, bookId)).start();
    }

    /**
     * Undoes enterBulkMode step by step. The banner returns only if an album is known, and the
     * host must be a MohismHomeActivity for the cast to succeed.
     */
    public final void exitBulkMode()
    {
        if (currentAlbum != null)
        {
            bannerLayout.setVisibility(View.VISIBLE);
        }
        MohismFragmentTabHost tabHost = ((MohismHomeActivity)getActivity()).tabHost;
        if (tabHost != null)
        {
            tabHost.setVisibility(View.VISIBLE);
        }
        bulkBar.setVisibility(View.GONE);
        refreshView.setPullToRefreshEnabled(true);
        refreshView.setPullToRefreshOverScrollEnabled(true);
        bulkMode = false;
        // The listener put back here is ShelfItemLongClickListener, not the Untracked variant
        // installed in onCreateView.
        gridView.setOnItemLongClickListener(new ShelfItemLongClickListener(this));
        shelfAdapter.exitEditMode();
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The adapter must exist before loadShelf at the end of the grid setup, because loadShelf
        // calls setData on it. The banner views are looked up afterwards but before showBanner,
        // which needs bannerTitle.
        shelfView = inflater.inflate(R.layout.shelf_fragment, container, false);
        refreshView = (PullToRefreshGridView)shelfView.findViewById(R.id.shelf_grid);
        gridView = refreshView.getRefreshableView();
        bulkBar = (RelativeLayout)shelfView.findViewById(R.id.shelf_bulk_bar);
        bulkBar.setOnTouchListener(new ConsumeTouchListener(this));
        bulkDeleteButton = (Button)bulkBar.findViewById(R.id.shelf_bulk_delete);
        selectAllButton = (Button)bulkBar.findViewById(R.id.shelf_bulk_select_all);
        selectAllButton.setOnClickListener(new ShelfSelectAllClickListener(this));
        bulkDeleteButton.setOnClickListener(new ShelfDeleteClickListener(this));
        refreshView.setOnRefreshListener(new ShelfRefreshListener(this));
        shelfAdapter = new MohismHomeShelfAdapter(getActivity());
        gridView.setAdapter(shelfAdapter);
        gridView.setOnItemClickListener(new ShelfItemClickListener(this));
        shelfAdapter.setBulkButtons(bulkDeleteButton, selectAllButton);
        // The first long-click listener differs from the one exitBulkMode installs later.
        gridView.setOnItemLongClickListener(new UntrackedShelfItemLongClickListener(this));
        loadShelf(false);
        bannerLayout = (RelativeLayout)shelfView.findViewById(R.id.shelf_banner);
        bannerTitle = (TextView)bannerLayout.findViewById(R.id.shelf_banner_title);
        bannerProgress = (TextView)bannerLayout.findViewById(R.id.shelf_banner_progress);
        bannerCloseIcon = (ImageView)bannerLayout.findViewById(R.id.shelf_banner_close);
        bannerCloseIcon.setOnClickListener(new AudioBannerCloseClickListener(this));
        playPauseIcon = (ImageView)bannerLayout.findViewById(R.id.shelf_banner_play);
        playPauseIcon.setOnClickListener(new AudioPlayPauseClickListener(this));
        // Matches the banner to the player state at the time the view is created, so returning to
        // the tab while audio plays shows the banner with a pause icon.
        if (AdPlaybackUtils.isPlaying())
        {
            showBanner();
            updatePlayIcon(true);
        } else
        {
            hideBanner();
        }
        bannerLayout.setOnClickListener(new ShelfAudioClickListener(this));
        return shelfView;
    }

    /**
     * The title comes from the static PlaybackState.currentTitle, which onAudioPlay keeps current.
     */
    private void showBanner()
    {
        bannerLayout.setVisibility(View.VISIBLE);
        bannerTitle.setText(PlaybackState.currentTitle);
    }

    final void hideBanner()
    {
        bannerLayout.setVisibility(View.GONE);
    }

    /**
     * true shows the pause image, because audio is playing, and false shows the play image.
     */
    private void updatePlayIcon(boolean playing)
    {
        if (playing)
        {
            playPauseIcon.setImageResource(R.drawable.shelf_ic_pause);
            return;
        } else
        {
            playPauseIcon.setImageResource(R.drawable.shelf_ic_play);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Kept as the context for syncs started later from onLoginSuccess.
        hostActivity = getActivity();
        shelfLoader = new ShelfLoader(getActivity());
        // The first sync starts as soon as the fragment is created if an account token exists.
        // onLoginSuccess covers accounts that sign in later.
        if (AccountHelper.getAccount() != null && AccountHelper.getAccount().getToken() != null)
        {
            (new RemoteShelfSyncTask(getActivity())).start(new String[] {
                AccountHelper.getAccount().getToken()
            });
        }
        // Registering here means bus events can arrive before onCreateView has set up the views.
        // onDestroy unregisters.
        BusProvider.getInstance().register(this);
        AdPlaybackUtils.getInstance().init();
        AdPlaybackUtils.addPlayerStatusListener(playerStatusListener);
    }

    @Override
    public final String getPageName()
    {
        return "home_shelf";
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (firstResume)
        {
            firstResume = false;
        }
        stateSaved = false;
        // Playback may have started or stopped while the fragment was paused, so the icon is
        // resynced on every resume.
        updatePlayIcon(AdPlaybackUtils.isPlaying());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Leaving the screen always drops bulk mode, so the tab host and pull-to-refresh are
        // restored.
        if (isEditMode())
        {
            exitBulkMode();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate. The listener removed here is the same instance
        // that was added there.
        BusProvider.getInstance().unregister(this);
        AdPlaybackUtils.removePlayerStatusListener(playerStatusListener);
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        // When the fragment becomes hidden, for example on a tab switch, bulk mode is closed
        // before returning.
        if (!visible)
        {
            if (isEditMode())
            {
                exitBulkMode();
            }
            return;
        }
        if (firstVisibleHint)
        {
            firstVisibleHint = false;
        }
    }

    /**
     * Hides the banner (only if an album is known) and the tab host, shows the bulk bar, turns off
     * pull-to-refresh and removes the long-click listener so items cannot trigger it while
     * selecting.
     */
    public final void enterBulkMode()
    {
        com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "home_shelf_bulk_operation");
        if (currentAlbum != null)
        {
            bannerLayout.setVisibility(View.GONE);
        }
        MohismFragmentTabHost tabHost = ((MohismHomeActivity)getActivity()).tabHost;
        if (tabHost != null)
        {
            tabHost.setVisibility(View.GONE);
        }
        bulkBar.setVisibility(View.VISIBLE);
        refreshView.setPullToRefreshEnabled(false);
        refreshView.setPullToRefreshOverScrollEnabled(false);
        gridView.setOnItemLongClickListener(null);
        shelfAdapter.enterEditMode();
    }

    @com.squareup.otto.Subscribe
    public void onLastRecordEvent(LastRecordEvent recordEvent)
    {
        // The record is saved as soon as it arrives. onChangeRecordEvent only replaces the
        // in-memory copy without saving.
        lastRecord = recordEvent.getRecord();
        lastRecord.save();
    }

    @com.squareup.otto.Subscribe
    public void onChangeRecordEvent(RecordChangeEvent recordChangeEvent)
    {
        lastRecord = recordChangeEvent.getRecord();
    }

    public final void downloadChapters(int start, int end, Reader reader, String bookId)
    {
        ReaderCacheHelper cacheHelper = new ReaderCacheHelper(getActivity());
        // The chapter list is put into the application cache before caching starts. Chapters are
        // cached from start up to end.
        MyApplication.getInstance().getChapterCache().put(bookId, reader.getChapters());
        cacheHelper.cacheChapters(bookId, start, end);
    }

    @com.squareup.otto.Subscribe
    public void onUpdateAlbum(AlbumUpdateEvent albumUpdateEvent)
    {
        // The shelf is reloaded first. The album is then reset to id 0 with no tags, and one is
        // created if none exists, so that later bulk-mode toggles treat an album as present.
        loadShelf(false);
        Log.i(TAG, albumUpdateEvent.toString());
        if (currentAlbum == null)
        {
            currentAlbum = new Album();
        }
        currentAlbum.setId(0L);
        currentAlbum.setAlbumTags(null);
    }

    @com.squareup.otto.Subscribe
    public void onAudioPlay(AudioPlayEvent audioPlayEvent)
    {
        if (audioPlayEvent != null)
        {
            try
            {
                // Any failure while updating the banner is swallowed, so a bad event cannot break
                // the bus delivery; the event and title are stored before it.
                currentAudioEvent = audioPlayEvent;
                PlaybackState.currentTitle = audioPlayEvent.getTitle();
                showBanner();
                updatePlayIcon(true);
                bannerTitle.setText(audioPlayEvent.getTitle());
                return;
            }
            catch (Exception exception) { }
        }
    }

    @com.squareup.otto.Subscribe
    public void onAudioPause(AudioPauseEvent audioPauseEvent)
    {
        // The icon follows the playing flag carried by the event rather than querying the player.
        updatePlayIcon(audioPauseEvent.isPlaying());
    }

    @com.squareup.otto.Subscribe
    public void onAudioBookExitEvent(AudioBookExitEvent exitEvent)
    {
        // Clears currentAlbum, so enterBulkMode and exitBulkMode no longer touch the banner.
        updatePlayIcon(false);
        hideBanner();
        currentAlbum = null;
        AdPlaybackUtils.addPlayerStatusListener(playerStatusListener);
    }

    @com.squareup.otto.Subscribe
    public void onLogoutEvent(LogoutEvent logoutEvent)
    {
    }

    @com.squareup.otto.Subscribe
    public void onSignIn(SignInEvent signInEvent)
    {
    }

    @com.squareup.otto.Subscribe
    public void onFocusBookEvent(FocusBookEvent focusBookEvent)
    {
        // When following, the record is marked as read with the current time as last read. A
        // positive row id from save triggers the success toast, otherwise the failure toast.
        // Unfollowing cancels by book id. The grid is reloaded in both cases.
        if (focusBookEvent.isFollow())
        {
            AudioRecord audioRecord = focusBookEvent.getRecord();
            audioRecord.setUpdateReaded(false);
            audioRecord.setLastRead((new Date()).getTime());
            if (audioRecord.save() > 0L)
            {
                ToastUtil.show(getActivity(), "\u6dfb\u52a0\u6210\u529f");
            } else
            {
                ToastUtil.show(getActivity(), "\u6dfb\u52a0\u5931\u8d25");
            }
        } else
        {
            AudioRecord.cancelFollow(focusBookEvent.getRecord().getBookId());
        }
        loadShelf(false);
    }

    @com.squareup.otto.Subscribe
    public void onHideAdEvent(HideAdEvent hideAdEvent)
    {
        // The grid is reloaded before AccountHelper is told the ads are hidden.
        reloadShelf();
        AccountHelper.onAdsHidden(getActivity());
    }

    @com.squareup.otto.Subscribe
    public void onBookAdded(BookAddedEvent bookAddedEvent)
    {
        // The reload happens only when the event asks for it, but the subscription is always
        // added.
        if (bookAddedEvent.shouldRefresh())
        {
            reloadShelf();
        }
        AppUtils.subscribeBook(bookAddedEvent.getBookId());
    }

    @com.squareup.otto.Subscribe
    public void onBookRemoved(BookRemovedEvent bookRemovedEvent)
    {
        clearBookData(bookRemovedEvent.getBookId());
    }

    @com.squareup.otto.Subscribe
    public void onFeedAdded(FeedAddedEvent feedAddedEvent)
    {
        // The event's refresh flag decides whether feedRecord reloads the grid.
        feedRecord(feedAddedEvent.getRecord(), feedAddedEvent.shouldRefresh());
    }

    @com.squareup.otto.Subscribe
    public void onFeedRemoved(FeedRemovedEvent feedRemovedEvent)
    {
        reloadShelf();
        // Stopping a feed subscribes the book again, the reverse of feedRecord, which unsubscribes
        // it.
        AppUtils.subscribeBook(feedRemovedEvent.getBookId());
        AppUtils.noteFeedRemoved(getActivity(), feedRemovedEvent.getBookId());
    }

    @com.squareup.otto.Subscribe
    public void onFeedSettingChanged(FeedSettingEvent feedSettingEvent)
    {
        // Changing feed settings puts the grid into its refreshing state from code instead of
        // waiting for a user pull.
        refreshView.setRefreshing();
    }

    @com.squareup.otto.Subscribe
    public void onShelfUpdated(ShelfUpdatedEvent shelfUpdatedEvent)
    {
        reloadShelf();
    }

    @com.squareup.otto.Subscribe
    public void onDownloadProgress(DownloadProgressEvent downloadProgressEvent)
    {
        // Progress events during a scroll or fling do not redraw the grid, and the next idle event
        // shows the current state.
        if (scrollState == SCROLL_STATE_IDLE)
        {
            // notifyDataSetChanged only redraws the existing rows and does not reload from
            // ShelfLoader.
            shelfAdapter.notifyDataSetChanged();
        }
    }

    @com.squareup.otto.Subscribe
    public void onBookRead(BookReadEvent bookReadEvent)
    {
        reloadShelf();
    }

    /**
     * Handles three kinds of item in this order: a book record, a text file, and an album of type
     * 4. An exception while deleting a record is printed, but cache removal and the removal report
     * still run.
     */
    private void removeShelf(BookShelf bookShelf, boolean deleteCache)
    {
        if (bookShelf.getBookRecord() != null)
        {
            BookReadRecord record = bookShelf.getBookRecord();
            String bookId = record.getBookId();
            try
            {
                BookReadRecord.delete(record);
                clearBookData(bookId);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            if (deleteCache)
            {
                removeCachedBook(bookId);
            }
            // Title and recommended flag are read from the in-memory record after its deletion.
            reportBookRemoved(bookId, record.getTitle(), record.isRecommended());
        } else if (bookShelf.getTxt() != null)
        {
            deleteTxtFile(bookShelf.getTxt());
        } else if (bookShelf.getType() != 1 && bookShelf.getType() == 4)
        {
            bookShelf.getAlbum().delete();
            reloadShelf();
        }
    }

    static BookShelf getShelfAt(MohismHomeShelfFragment fragment, int position)
    {
        // Reads through the grid's adapter, so position must be a valid adapter index, including
        // the trailing add-book tile.
        return (BookShelf)fragment.gridView.getAdapter().getItem(position);
    }

    static void openAudioBook(MohismHomeShelfFragment fragment, AudioRecord audioRecord)
    {
        // Records flagged by isKuwo are refused with a toast. Inside the else branch isKuwo is
        // false, so album_tag always gets the second value there.
        if (audioRecord.isKuwo())
        {
            ToastUtil.show(fragment.getActivity(), "\u8d44\u6e90\u4e0d\u5b58\u5728");
        } else
        {
            Intent intent = new Intent(fragment.getActivity(), AudioReaderBookPlayActivity.class);
            intent.putExtra("album_id", audioRecord.getBookId());
            intent.putExtra("album_tag", audioRecord.isKuwo() ? "AUDIOBOOK_TAG_KUWO" : "audiobook_info_source");
            intent.putExtra("url_middle", audioRecord.getImgUrl());
            intent.putExtra("shelf_flag", 0);
            fragment.startActivity(intent);
        }
    }

    static void openBookInfo(MohismHomeShelfFragment fragment, BookReadRecord record)
    {
        // A null record is ignored and no screen opens.
        if (record != null)
        {
            fragment.startActivity(MohismBookInfoActivity.createIntent(fragment.getActivity(), record.getBookId()));
        }
    }

    static void deleteShelf(MohismHomeShelfFragment fragment, BookShelf bookShelf, boolean deleteCache)
    {
        fragment.removeShelf(bookShelf, deleteCache);
    }

    static void showBulkDeleteDialog(MohismHomeShelfFragment fragment, List shelves)
    {
        // The same delete-dialog layout is used as for a single item. The checkbox is passed to
        // the confirm listener so its state is available when the user confirms, and a null
        // negative listener just dismisses the dialog.
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.shelf_dialog_delete, null, false);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.shelf_delete_cache);
        (new AlertDialog.Builder(fragment.getActivity())).setView(view).setPositiveButton("\u786e\u5b9a", new ShelfBatchDeleteListener(fragment, shelves, checkBox))
                .setNegativeButton("\u53d6\u6d88", null).create().show();
    }

    // Marks records with newer chapters as unread and refreshes the "feed fat" flag of fed books.
    static void applyBookUpdates(MohismHomeShelfFragment fragment, List updates, List records)
    {
        boolean hasUpdates = false;
        boolean feedChanged = false;
        // The number of new chapters that makes a fed book count as fat, read from preferences
        // with 50 as the default.
        int feedChapterCount = AppUtils.getInt(fragment.getActivity(), "feed_chapter_count", 50);
        int recordCount = records.size();
        int updateCount = updates.size();
        // Records and updates are paired by position up to the shorter list. For example, 5
        // records and 3 updates check only the first 3 records.
        int count = recordCount <= updateCount ? recordCount : updateCount;
        for (int index = 0; index < count; index++)
        {
            BookReadRecord record = (BookReadRecord)records.get(index);
            BookUpdate update = (BookUpdate)updates.get(index);
            if (record != null && update != null)
            {
                int chaptersCount = update.getChaptersCount();
                // Only a strictly newer server time marks the record unread. Equal times leave it
                // as is.
                if (record.getUpdated().getTime() < update.getUpdated().getTime())
                {
                    record.setUpdated(update.getUpdated());
                    record.setLastChapter(update.getLastChapter());
                    record.setUnread(true);
                    record.set_le(update.is_le());
                    record.set_ss(update.is_ss());
                    record.setChapterCount(chaptersCount);
                    record.save();
                    hasUpdates = true;
                }
                if (record.isFeeding())
                {
                    boolean feedFat = record.isFeedFat();
                    boolean newFeedFat;
                    // The count compares total chapters with the count saved by startFeeding. With
                    // a threshold of 50, 120 chapters after 60 at feed gives 60 and is fat, while
                    // 120 after 80 gives 40 and is not.
                    if (chaptersCount - record.getChapterCountAtFeed() >= feedChapterCount)
                    {
                        newFeedFat = true;
                    } else
                    {
                        newFeedFat = false;
                    }
                    // The record is saved only when the fat state changes, which avoids a write
                    // for every fed book on every check.
                    if (feedFat != newFeedFat)
                    {
                        record.setFeedFat(newFeedFat);
                        record.set_le(update.is_le());
                        record.set_ss(update.is_ss());
                        record.save();
                        feedChanged = true;
                    }
                }
            }
        }
        // New chapters take priority and reload with an updated toast. Feed-only changes reload
        // silently. Otherwise the grid is only redrawn and the no-update toast is shown.
        if (hasUpdates)
        {
            fragment.reloadShelf();
            ToastUtil.show(fragment.getActivity(), R.string.shelf_updated);
        } else if (feedChanged)
        {
            fragment.reloadShelf();
        } else
        {
            fragment.shelfAdapter.notifyDataSetChanged();
            ToastUtil.show(fragment.getActivity(), R.string.shelf_no_update);
        }
    }

    /**
     * Book records are deleted inline, not through clearBookData, so they cause one reload and one
     * BookShelfRefreshEvent at the end instead of one per book. Text-file and album items still
     * reload once each inside the loop.
     */
    static void deleteShelves(MohismHomeShelfFragment fragment, List shelves, boolean deleteCache)
    {
        for (BookShelf bookShelf : (List<BookShelf>)shelves)
        {
            if (bookShelf.getBookRecord() != null)
            {
                BookReadRecord record = bookShelf.getBookRecord();
                String bookId = record.getBookId();
                BookReadRecord.delete(record);
                AppUtils.unsubscribeBook(bookId);
                if (deleteCache)
                {
                    fragment.removeCachedBook(bookId);
                }
                fragment.reportBookRemoved(bookId, record.getTitle(), record.isRecommended());
                // The id is read again from the shelf item's record, which is the same object as
                // record.
                AppUtils.noteBookRemoved(fragment.getActivity(), bookShelf.getBookRecord().getBookId());
                continue;
            }
            if (bookShelf.getTxt() != null)
            {
                fragment.deleteTxtFile(bookShelf.getTxt());
                continue;
            }
            if (bookShelf.getType() != 1 && bookShelf.getType() == 4)
            {
                bookShelf.getAlbum().delete();
                fragment.reloadShelf();
            }
        }
        fragment.reloadShelf();
        BusProvider.getInstance().post(new BookShelfRefreshEvent());
    }

    static void showShelfMenu(MohismHomeShelfFragment fragment, CharSequence[] items, BookShelf bookShelf)
    {
        // Null items or a null shelf item show nothing. Each option is handled by
        // ShelfOptionsListener for this item.
        if (items != null && bookShelf != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(bookShelf.getTitle());
            builder.setItems(items, new ShelfOptionsListener(fragment, bookShelf)).show();
        }
    }

    static boolean isEpub(MohismHomeShelfFragment fragment, BookShelf bookShelf)
    {
        BookReadRecord record = bookShelf.getBookRecord();
        // A record with no content type or no record at all gives false.
        return record != null && "epub".equals(record.getContentType());
    }

    /**
     * Sets bulkMode to true and returns true whatever flag is.
     */
    static boolean enableBulkMode(MohismHomeShelfFragment fragment, boolean flag)
    {
        fragment.bulkMode = true;
        return true;
    }

    static void startFeeding(MohismHomeShelfFragment fragment, BookReadRecord record)
    {
        // FeedUpdateTime stores the current time in milliseconds. The record's current chapter
        // count becomes the baseline that applyBookUpdates uses to judge feed fat.
        if (record != null)
        {
            long currentTimeMillis = System.currentTimeMillis();
            AppUtils.putLong(fragment.getActivity(), "FeedUpdateTime", currentTimeMillis);
            record.setFeeding(true);
            record.setChapterCountAtFeed(record.getChapterCount());
            record.setLastActionTime(new Date().getTime());
            record.save();
            fragment.feedRecord(record, true);
            // The intro dialog is shown only while its preference is still true, and it is set to
            // false right after, so it appears once per install of the preference.
            if (AppUtils.getBoolean(fragment.getActivity(), "feed_intro_dialog", true))
            {
                DialogUtil.showFeedIntroDialog(fragment.getActivity());
                AppUtils.putBoolean(fragment.getActivity(), "feed_intro_dialog", false);
            }
        }
    }

    static void refreshShelf(MohismHomeShelfFragment fragment, boolean flag)
    {
        // The flag is not used, and the reload always runs with false.
        fragment.loadShelf(false);
    }

    static boolean isPicture(MohismHomeShelfFragment fragment, BookShelf bookShelf)
    {
        BookReadRecord record = bookShelf.getBookRecord();
        // Same test as isEpub but for the picture content type.
        return record != null && "picture".equals(record.getContentType());
    }

    // Checks book updates and refreshes followed audio albums (Kuwo albums are skipped).
    static void checkUpdates(MohismHomeShelfFragment fragment)
    {
        // The book check runs as an inner-class task of this fragment, while the album request
        // below is sent at the same time and is not ordered with it.
        fragment.new BookUpdateCheckTask().start(new Void[0]);
        if (AudioRecord.findAll().size() > 0)
        {
            List<AudioRecord> audioRecords = AudioRecord.findAll();
            // Ids are joined with commas and the trailing comma is cut off. For example, ids a and
            // b build "a,b," and send "a,b". Records whose id starts with the skipped prefix are
            // left out, and if all are skipped no request is made.
            StringBuilder ids = new StringBuilder();
            for (int index = 0; index < audioRecords.size(); index++)
            {
                if (!audioRecords.get(index).getBookId().startsWith("AUDIOBOOK_TAG_KUWO"))
                {
                    ids.append(audioRecords.get(index).getBookId());
                    ids.append(",");
                }
            }
            if (!TextUtils.isEmpty(ids))
            {
                ids.deleteCharAt(ids.length() - 1);
                Map<String, String> params = new HashMap<String, String>();
                params.put("ids", ids.toString());
                CommonRequest.getBatch(params, new AlbumUpdateCallback(fragment));
            }
        }
    }

    static void cacheBook(MohismHomeShelfFragment fragment, BookReadRecord record)
    {
        // Caches the whole book for the record, unlike downloadChapters, which takes a chapter
        // range.
        new ReaderCacheHelper(fragment.getActivity()).cacheBook(record);
    }

    static void deleteShelfAndCache(MohismHomeShelfFragment fragment, BookShelf bookShelf)
    {
        // Same as deleteShelf with cache deletion forced on.
        fragment.removeShelf(bookShelf, true);
    }

    static void resetPlayIcon(MohismHomeShelfFragment fragment, boolean flag)
    {
        // The flag is ignored, and the icon is always set to play.
        fragment.updatePlayIcon(false);
    }

    static void toggleTop(MohismHomeShelfFragment fragment, BookShelf bookShelf)
    {
        // Items are checked in the order text file, book record, album, and only the first
        // non-null one is flipped. Pinned becomes unpinned and the reverse.
        boolean top = true;
        if (bookShelf.getTxt() != null)
        {
            BookFile txt = bookShelf.getTxt();
            txt.setTop(txt.isTop() ? false : top);
            txt.save();
        } else if (bookShelf.getBookRecord() != null)
        {
            BookReadRecord record = bookShelf.getBookRecord();
            record.setTop(record.isTop() ? false : top);
            record.save();
        } else if (bookShelf.getAlbum() != null)
        {
            AudioRecord album = bookShelf.getAlbum();
            album.setTop(album.isTop() ? false : top);
            album.save();
        }
        fragment.reloadShelf();
    }

    static void togglePlayback(MohismHomeShelfFragment fragment)
    {
        // The player is asked directly whether it is playing, and the icon is set to the new state
        // without waiting for a pause or play event.
        if (AdPlaybackUtils.isPlaying())
        {
            AdPlaybackUtils.pause();
            fragment.updatePlayIcon(false);
        } else
        {
            AdPlaybackUtils.play();
            fragment.updatePlayIcon(true);
        }
    }

    static void showDeleteDialog(MohismHomeShelfFragment fragment, BookShelf bookShelf)
    {
        View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.shelf_dialog_delete, null, false);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.shelf_delete_cache);
        // The delete-cache checkbox is shown only for type 0 items. For other types it is hidden,
        // and its state is still passed to the listener.
        checkBox.setVisibility(bookShelf.getType() != 0 ? View.GONE : View.VISIBLE);
        (new AlertDialog.Builder(fragment.getActivity())).setView(view).setPositiveButton("\u786e\u5b9a", new ShelfDeleteConfirmListener(fragment, bookShelf, checkBox))
                .setNegativeButton("\u53d6\u6d88", null).create().show();
    }

    static void finishRefresh(MohismHomeShelfFragment fragment)
    {
        // refreshView is set only in onCreateView, so a task finishing before the view exists
        // skips this call.
        if (fragment.refreshView != null)
        {
            fragment.refreshView.onRefreshComplete();
        }
    }

    static boolean isMonthlyActive(MohismHomeShelfFragment fragment)
    {
        // Both preferences are copied into fields on each call. The stored time is compared in
        // seconds against the current time in seconds.
        fragment.monthlyAccountActive = AppUtils.getBoolean(fragment.getActivity(), "user_account_monthly", false);
        fragment.monthlyAccountTime = AppUtils.getLong(fragment.getActivity(), "user_account_monthly_time", 0L);
        // True only when the monthly flag is set and the stored time is later than now. For
        // example, now at 1000 seconds and a stored 1500 gives -500, which is below 0 and so true.
        return fragment.monthlyAccountActive && System.currentTimeMillis() / 1000L - fragment.monthlyAccountTime < 0L;
    }

    static final String TAG = MohismHomeShelfFragment.class.getSimpleName();
    /**
     * Non-null means enterBulkMode and exitBulkMode hide and restore the banner. onUpdateAlbum
     * sets it and onAudioBookExitEvent clears it.
     */
    private Album currentAlbum;
    AudioPlayEvent currentAudioEvent;
    PullToRefreshGridView refreshView;
    GridView gridView;
    MohismHomeShelfAdapter shelfAdapter;
    private RelativeLayout bannerLayout;
    private TextView bannerTitle;
    TextView bannerProgress;
    private ImageView playPauseIcon;
    private ImageView bannerCloseIcon;
    private RelativeLayout bulkBar;
    private Button bulkDeleteButton;
    private Button selectAllButton;
    private AudioHistoryRecord lastRecord;
    private View shelfView;
    private Activity hostActivity;
    private ShelfLoader shelfLoader;
    private boolean initialLoad;
    /**
     * Last AbsListView scroll state, starting at idle, and used only to throttle download-progress
     * redraws.
     */
    private int scrollState;
    private boolean ignoreResume;
    private boolean stateSaved;
    /**
     * Set false by exitBulkMode and true by enableBulkMode. enterBulkMode does not change it.
     */
    boolean bulkMode;
    private boolean firstResume;
    private boolean firstVisibleHint;
    private IXmPlayerStatusListener playerStatusListener;
    /**
     * Filled from preferences by isMonthlyActive on each call rather than kept up to date.
     */
    boolean monthlyAccountActive;
    long monthlyAccountTime;
}
