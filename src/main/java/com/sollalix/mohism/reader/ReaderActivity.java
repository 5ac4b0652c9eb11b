/*
 * Runs the reading screen. It opens chapters through Reader, shows their pages in either a
 * horizontal pager or a vertical scroller, records the reading place, and drives read-aloud
 * through the iFlytek synthesizer. openChapter asks Reader for a chapter and remembers the target
 * offset. onChapterLoaded installs the pager of the current mode, while showPage, centrePage and
 * onVerticalPageSelected fill the five shared PageBinder slots. savePosition writes every shown
 * page to the status bar and the book's BookReadRecord. Many small listener classes hold this
 * activity and call its package-private fields and methods directly.
 */
package com.sollalix.mohism.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiService;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.db.BookTopicEnterRecord;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryDao;
import com.sollalix.mohism.event.BookReadEvent;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.model.ChapterLink;
import com.sollalix.mohism.mohismstation.MohismBookInfoActivity;
import com.sollalix.mohism.reader.dl.ReaderCacheHelper;
import com.sollalix.mohism.ui.user.H5BaseWebViewActivity;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;
import com.sollalix.mohism.util.TopicCountLoader;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The reading screen. BookShelfAddTask opens a book of the shelf (extras book_id, book_title,
 * source_type, chapter_index and word_index: the saved place); the ACTION_READ_TXT intent opens a
 * local txt file (extra file_name). Pages turn horizontally in a three-page window or scroll
 * vertically (page mode 0), and can be read aloud.
 */
public class ReaderActivity extends Activity
{
    /** Offset that opens a chapter at its last page. */
    private static final int END = Integer.MAX_VALUE;
    /** Chapters one tap on 缓存 downloads after the current one (a purchased book: all of them). */
    private static final int CACHE_CHAPTERS = 50;
    /**
     * Voice names offered by openVoiceSettings and passed as the synthesizer's voice_name
     * parameter.
     */
    private static final String[] CLOUD_VOICES = {"xiaoyan", "xiaoyu", "xiaofeng", "xiaomei"};

    /** 0 = vertical scrolling, else horizontal paging. */
    int pageMode;
    VerticalPagerWidget verticalPagerWidget;
    /**
     * True only between showLoading and hideLoading.
     */
    boolean pendingLoad;
    /** Five recycled page slots: the vertical pager puts position p in slot p % 5. */
    PageBinder[] pageBinders = new PageBinder[5];
    PagerWidget pagerWidget;
    /**
     * The slot of the shown page: getCurrentPage reads slot currentPage % 5, and horizontal paging
     * keeps it at 1.
     */
    int currentPage;
    /** Pages of the chapter in the vertical pager. */
    int pageCount;
    ReaderSettingPanel settingPanel;
    ReaderMenu readerMenu;
    SpeechSynthesizer speechSynthesizer;
    ReaderTtsSetWidget ttsSettings;
    ReaderScreenController screenController;
    ReaderStatusBar statusBar;
    View errorView;
    boolean chapterLoaded;
    String bookId;
    /** 9 = licensed source. */
    int sourceType;
    boolean bookPurchased;
    TextView topicBadge;
    /** 0 = read-aloud off, 2 = on. */
    int ttsState;
    /**
     * Index in speakSegments of the sentence being spoken.
     */
    int speakIndex;
    /**
     * Sentences of the page being read aloud; speakNextPage empties it.
     */
    String[] speakSegments = new String[0];
    /**
     * Second part of getTextSegments' result, kept beside the sentences.
     */
    List<Integer> segmentBreaks;
    boolean loadingNextText;
    /** The status bar marks a bookmarked page. */
    /** The chapter and the span of its text being read aloud (highlighted). */
    int readChapter;
    /**
     * Offsets into the chapter body; PageBinder.refresh highlights their overlap with its own
     * page.
     */
    int readStart;
    int readEnd;

    private Reader reader;
    private View loadingView;
    /** The chapter being opened, and where: a character offset (END: its last page). */
    private int openingChapter;
    private int targetOffset;
    private TtsSynthesizerListener ttsListener;
    private TtsSettingsListener ttsActions;
    private VerticalPageListener verticalListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires the title bar to be removed before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reader_activity);
        pagerWidget = (PagerWidget) findViewById(R.id.reader_pager);
        verticalPagerWidget = (VerticalPagerWidget) findViewById(R.id.reader_vertical_pager);
        readerMenu = (ReaderMenu) findViewById(R.id.reader_menu);
        settingPanel = (ReaderSettingPanel) findViewById(R.id.reader_setting_panel);
        ttsSettings = (ReaderTtsSetWidget) findViewById(R.id.reader_tts);
        statusBar = (ReaderStatusBar) findViewById(R.id.reader_status_bar);
        errorView = findViewById(R.id.reader_error);
        loadingView = findViewById(R.id.reader_loading);
        topicBadge = (TextView) findViewById(R.id.reader_topic_badge);
        screenController = new ReaderScreenController(this);
        // The five binders exist before any adapter is set or chapter opened, since both pagers
        // and showPage read them.
        for (int i = 0; i < pageBinders.length; i++)
            pageBinders[i] = new PageBinder(this);
        pageMode = ReaderConfig.getPageMode(this);

        final ReaderMenuClickListener menuListener = new ReaderMenuClickListener(this);
        readerMenu.setOnMenuClickListener(menuListener);
        // The panel's read button closes the settings panel, then acts as the menu's read-aloud
        // item.
        findViewById(R.id.reader_panel_read).setOnClickListener(v -> {
            settingPanel.hide();
            menuListener.onMenuClick(R.id.reader_top_read_aloud);
        });
        errorView.setOnClickListener(new ReaderViewClickListener(this));
        findViewById(R.id.reader_retry).setOnClickListener(new ReaderButtonClickListener(this));
        pagerWidget.addOnPageChangeListener(new ReaderPageListener(this));
        pagerWidget.setAdapter(new SinglePageAdapter(this));
        verticalListener = new VerticalPageListener(this);
        verticalPagerWidget.setOnVerticalPageChangeListener(verticalListener);
        verticalPagerWidget.setOnEdgeListener(new VerticalPageScrollListener(this));
        ttsActions = new TtsSettingsListener(this);
        ttsSettings.setOnTtsActionListener(ttsActions);
        ttsListener = new TtsSynthesizerListener(this);
        // The synthesizer is released in onDestroy.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, null);

        Intent intent = getIntent();
        String txtPath = intent.getStringExtra("file_name");
        bookId = intent.getStringExtra("book_id");
        sourceType = intent.getIntExtra("source_type", 0);
        // A txt book is keyed by its path, so a local file's bookmarks are stored under that path.
        reader = new Reader(this, txtPath != null ? txtPath : bookId, txtPath);
        reader.setLoadListener(new ReaderLoadListener(this));
        MyApplication.getInstance().setReader(reader);
        // History, the topic badge and the community exist only for a shelf book; a txt book has
        // no bookId.
        if (bookId != null)
        {
            ReadHistoryDao.add(bookId, intent.getStringExtra("book_title"));
            topicBadge.setTag(bookId);
            TopicCountLoader.load(bookId, new TopicBadgeUpdater(this));
        }
        readerMenu.setCommunityHintVisible(!AppUtils.getBoolean(this, "reader_community_visited", false));
        screenController.setFullScreen(AppUtils.getBoolean(this, "reader_opt_full_screen"));
        applyTheme();
        // Opens the saved place. Without extras, chapter_index and word_index default to the first
        // chapter's start.
        openChapter(intent.getIntExtra("chapter_index", 0), intent.getIntExtra("word_index", 0), null);
    }

    /** Settings changes reach the reader in front. */
    @Override
    protected void onResume()
    {
        super.onResume();
        // ReaderConfig's static listeners point at this activity only while it is resumed. onPause
        // clears them, so setting changes no longer reach a paused screen.
        ReaderConfig.refreshListener = new ReaderRefreshListener(this);
        ReaderConfig.optionListener = new ReaderSettingsListener(this);
    }

    @Override
    protected void onPause()
    {
        ReaderConfig.refreshListener = null;
        ReaderConfig.optionListener = null;
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        speechSynthesizer.destroy();
        BusProvider.getInstance().post(new BookReadEvent());
        super.onDestroy();
    }

    /** A tap on a page: shows or hides the menu (the read-aloud panel while reading aloud). */
    void onPageTap()
    {
        // An open settings panel is closed first, and the tap goes no further.
        if (settingPanel.getVisibility() == View.VISIBLE)
        {
            settingPanel.hide();
            return;
        }
        // While read-aloud is on, the tap toggles the read-aloud panel instead of the menu.
        View overlay = ttsState != 0 ? ttsSettings : readerMenu;
        overlay.setVisibility(overlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void hideMenu()
    {
        readerMenu.setVisibility(View.GONE);
    }

    void hideOverlays()
    {
        hideMenu();
        settingPanel.hide();
        ttsSettings.setVisibility(View.GONE);
    }

    boolean isShowingErrorPage()
    {
        return errorView.getVisibility() == View.VISIBLE;
    }

    /** The link of the chapter being read; null for a txt book or before the chapter list came. */
    String getCurrentChapter()
    {
        int index = reader.getChapterIndex();
        // Before the chapter list arrives the count is 0, so any index gives null.
        return index < reader.getChapterCount() ? reader.getChapters().get(index).getLink() : null;
    }

    /** The page shown, or null. */
    ReaderPage getCurrentPage()
    {
        // Returns null when that slot has no page yet.
        return pageBinders[currentPage % 5].getPage();
    }

    /**
     * Opens a chapter at a character offset; the page shows once it is loaded
     * (ReaderVisibilityListener). progress null means the reader's own load listener.
     */
    private void openChapter(int index, int offset, Reader.LoadListener progress)
    {
        // Remembered so that retryLoad can repeat this open and showOpenedPage can find the page
        // at the offset.
        openingChapter = index;
        targetOffset = offset;
        reader.loadChapter(index, progress, new ReaderVisibilityListener(this));
    }

    /** A chapter was opened: the pager of the page mode shows and gets its adapter. */
    void onChapterLoaded()
    {
        pagerWidget.setVisibility(pageMode == 0 ? View.GONE : View.VISIBLE);
        verticalPagerWidget.setVisibility(pageMode == 0 ? View.VISIBLE : View.GONE);
        if (pageMode == 0)
        {
            // Scroll mode needs the chapter's page count up front, and any page of the loaded
            // chapter carries it.
            pageCount = reader.getPage(reader.getChapterIndex(), 0).getPageCount();
            verticalPagerWidget.setAdapter(new ReaderPagerAdapter(this));
        } else
            pagerWidget.setAdapter(new ReaderSimplePagerAdapter(this));
    }

    /** Shows a page of the opened chapter: page, or (negative) the place it was opened at. */
    void showOpenedPage(int page)
    {
        int chapter = reader.getChapterIndex();
        // Example: a targetOffset of Integer.MAX_VALUE opens the chapter's last page, and a saved
        // word_index of 1520 opens the page holding character 1520.
        showPage(page < 0 ? reader.getPageAt(chapter, targetOffset) : reader.getPage(chapter, page));
    }

    /**
     * Shows a page. Paging: it goes into the middle slot, its neighbours (loaded when needed) into
     * slots 0 and 2, and the pager returns to the middle.
     */
    private void showPage(final ReaderPage page)
    {
        if (pageMode == 0)
        {
            verticalListener.onPageSelected(page.index);
            verticalPagerWidget.setCurrentItem(page.index, false);
            return;
        }
        // The neighbour slots are emptied before their pages load, so a stale page never shows
        // beside the new one.
        pageBinders[1].setPage(page);
        pageBinders[0].setPage(null);
        pageBinders[2].setPage(null);
        // These loads may finish after another turn, so a result is placed only if this page is
        // still in the middle slot.
        page.loadPreviousPage(previous -> {
            if (pageBinders[1].getPage() == page)
                pageBinders[0].setPage(previous);
        });
        page.loadNextPage(next -> {
            if (pageBinders[1].getPage() == page)
                pageBinders[2].setPage(next);
        });
        // Jumping back to slot 1 without animation keeps the three-page window looking continuous.
        pagerWidget.setCurrentItem(1, false);
        currentPage = 1;
        savePosition(page);
    }

    /** After a horizontal turn the page turned to becomes the middle of the window. */
    void onPageSettled()
    {
        // Posted: a drag that ends right on a page tells its selection after this.
        pagerWidget.post(this::centrePage);
    }

    private void centrePage()
    {
        int position = pagerWidget.getCurrentItem();
        ReaderPage current = pageBinders[1].getPage();
        // Nothing is done if the pager stayed in the middle or no page is shown yet.
        if (position == 1 || current == null)
            return;
        // The turned-to page is recentred, which also refills its neighbours.
        ReaderPage page = pageBinders[position].getPage();
        if (page != null)
        {
            showPage(page);
            return;
        }
        // No page there: the neighbour chapter is not loaded, or the book ends.
        pagerWidget.setCurrentItem(1, false);
        currentPage = 1;
        // Example: swiping back from chapter 4's first page with slot 0 empty opens chapter 3 at
        // its last page. Swiping forward with no next chapter only shows the end toast.
        if (position == 0 && current.hasPreviousChapter())
            openChapter(current.chapter - 1, END, new ReaderStateListener(this));
        else if (position == 2 && current.hasNextChapter())
            openChapter(current.chapter + 1, 0, new ReaderStateListener(this));
        else if (position == 2)
            onLastChapterEnd();
    }

    /** Scroll mode: the pages around the selected one go into their slots (position % 5). */
    void onVerticalPageSelected(int position)
    {
        int chapter = reader.getChapterIndex();
        // Example: position 7 with 10 pages puts pages 5 to 9 into slots 0 to 4, with position 7
        // in slot 2. Near either end the range is clipped to 0 and pageCount - 1.
        for (int i = Math.max(0, position - 2); i <= position + 2 && i < pageCount; i++)
            pageBinders[i % 5].setPage(reader.getPage(chapter, i));
        savePosition(pageBinders[position % 5].getPage());
    }

    /** The page shown is the reading place: on the book's record, in the status bar and its bookmark mark. */
    private void savePosition(ReaderPage page)
    {
        // Keeps Reader's current chapter on the shown page's chapter.
        reader.setChapterIndex(page.chapter);
        statusBar.setPageProgress((page.index + 1) + "/" + page.getPageCount());
        statusBar.setBookmarked(bookmarks().contains(mark(page)));
        BookReadRecord record = bookId == null ? null : BookReadRecord.get(bookId);
        if (record != null)
        {
            record.setChapterIndex(page.chapter);
            // The page's start offset is stored as word_index, which onCreate passes back as the
            // target offset. Reopening then lands on the page holding that character, even after
            // pages are cut anew.
            record.setWordIndex(page.start);
            record.save();
        }
    }

    void onLastChapterEnd()
    {
        ToastUtil.show(this, "已经读到最后一章了");
    }

    void showErrorView()
    {
        hideLoading();
        errorView.setVisibility(View.VISIBLE);
    }

    void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        pendingLoad = true;
    }

    void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
        pendingLoad = false;
    }

    void retryLoad()
    {
        errorView.setVisibility(View.GONE);
        // Repeats the last open with the same target offset and the reader's own load listener.
        openChapter(openingChapter, targetOffset, null);
    }

    /** The book server is the one source: the chapter list and texts are fetched from it anew. */
    void changeSource()
    {
        ReaderPage page = getCurrentPage();
        // Dropping the cache makes the reopen fetch the chapter list and text from the server.
        // Nothing is reopened over the error page.
        reader.clearCache();
        if (page != null && !isShowingErrorPage())
            openChapter(page.chapter, page.start, null);
    }

    /** Day or night colours around the pages. */
    void applyTheme()
    {
        findViewById(R.id.reader_root).setBackgroundColor(ReaderConfig.getBackgroundColor(this));
        statusBar.setTextColor(ReaderConfig.getTextColor(this));
    }

    /** Font size and page mode cut and show the pages anew, at the same place. */
    void onReaderOptionChanged(int option)
    {
        pageMode = ReaderConfig.getPageMode(this);
        // Every option clears the page starts. All options except full screen then reopen the
        // chapter at the shown page's start, so the place is kept.
        reader.clearPages();
        ReaderPage page = getCurrentPage();
        if (option != ReaderConfig.OPTION_FULL_SCREEN && page != null)
            openChapter(page.chapter, page.start, null);
    }

    void applyReaderOptions()
    {
        settingPanel.update();
    }

    void showChapterList()
    {
        List<ChapterLink> chapters = reader.getChapters();
        // Without a chapter list there is nothing to show.
        if (chapters == null)
            return;
        String[] titles = new String[chapters.size()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = chapters.get(i).getTitle();
        // Picking an entry opens that chapter at its start.
        new AlertDialog.Builder(this).setTitle("目录")
            .setItems(titles, (dialog, which) -> openChapter(which, 0, new ReaderStateListener(this))).show();
    }

    /** The chapter's source page; a txt book shows its file. */
    void openSourceLink()
    {
        // A link containing "://" opens as it is, as a txt file URI always does. Any other link is
        // URL-encoded and passed to the server's chapter page.
        String link = reader.txtPath != null ? Uri.fromFile(new File(reader.txtPath)).toString() : getCurrentChapter();
        if (link != null)
            startActivity(H5BaseWebViewActivity.createIntent(this, "链接",
                link.contains("://") ? link : serverUrl("/chapter?link=" + Uri.encode(link))));
    }

    /** The book's community pages; entering it counts its topics as seen. */
    void openCommunity()
    {
        if (bookId == null)
            return;
        topicBadge.setVisibility(View.GONE);
        // The callback's tag selects the BookTopicEnterRecord, and the fetched topic count
        // replaces its visit count.
        TopicCountLoader.load(bookId, (tag, count) -> {
            BookTopicEnterRecord entered = BookTopicEnterRecord.get(tag);
            entered.setVisitCount(count);
            entered.save();
        });
        startActivity(H5BaseWebViewActivity.createIntent(this, "社区", serverUrl("/community?tag=" + Uri.encode(bookId))));
    }

    private String serverUrl(String path)
    {
        // A server_base_url preference overrides the default base from ApiService.
        return prefs().getString("server_base_url", ApiService.IMAGE_BASE_URL) + path;
    }

    private SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    void showChapterErrorDialog()
    {
        String[] reasons = getResources().getStringArray(R.array.reader_chapter_errors);
        new AlertDialog.Builder(this).setTitle(R.string.reader_feedback)
            .setItems(reasons, new ReaderChoiceDialogListener(this, reasons)).show();
    }

    /** There is no report service: the report is counted and acknowledged. */
    void submitChapterError(String reason)
    {
        StatisticsUtil.trackEvent(this, "reader_chapter_error:" + reason);
        ToastUtil.show(this, "已收到反馈：" + reason);
    }

    /** Downloads the chapters after the current one for reading offline. */
    void cacheChapters(boolean purchased)
    {
        // Needs a shelf book whose chapter list has loaded.
        if (bookId == null || reader.getChapters() == null)
            return;
        int start = reader.getChapterIndex() + 1;
        // Example: reading chapter 9 of 200 without a purchase gives start 10 and end 60; with a
        // purchase, the end is 200.
        int end = purchased ? reader.getChapterCount() : Math.min(reader.getChapterCount(), start + CACHE_CHAPTERS);
        // The chapter list is saved first, so fetchChapters can fall back to it offline.
        reader.saveChapterList();
        new ReaderCacheHelper(this).cacheChapters(bookId, start, end);
        ToastUtil.show(this, "开始缓存后面的章节");
    }

    /** The "more" popup: book page and bookmarks on a page; only the book page otherwise. */
    void showMorePopup(View anchor)
    {
        String first = bookId == null ? "文件位置" : "书籍详情";
        String[] items = {first};
        final ReaderMenu.OnMenuClickListener listener;
        // With no page to mark, only item 0 is offered.
        if (isShowingErrorPage() || getCurrentPage() == null)
            listener = new MorePopupBookListener(this);
        else
        {
            // Item 1's label follows the bookmark state. Item ids are the indices, matching the
            // listeners' switch.
            items = new String[] {first, statusBar.isBookmarked() ? "删除书签" : "添加书签", "删除书签"};
            listener = new MorePopupPageListener(this);
        }
        PopupMenu popup = new PopupMenu(this, anchor);
        for (int i = 0; i < items.length; i++)
            popup.getMenu().add(0, i, i, items[i]);
        popup.setOnMenuItemClickListener(item -> {
            listener.onMenuClick(item.getItemId());
            return true;
        });
        popup.show();
    }

    /** Item 0 of the "more" popup: the book's page; a txt book shows its path. */
    void openBookInfo()
    {
        if (bookId == null)
            ToastUtil.show(this, reader.txtPath);
        else
            startActivity(MohismBookInfoActivity.createIntent(this, bookId));
    }

    void addBookmark()
    {
        setBookmark(true);
    }

    void removeBookmark()
    {
        setBookmark(false);
    }

    /** Bookmarks are "chapter:offset" entries in the preferences, per book. */
    private void setBookmark(boolean marked)
    {
        ReaderPage page = getCurrentPage();
        if (page == null)
            return;
        // bookmarks() returns a copy, since a set from getStringSet must not be changed in place.
        // The whole new set is then stored.
        Set<String> marks = bookmarks();
        if (marked)
            marks.add(mark(page));
        else
            marks.remove(mark(page));
        prefs().edit().putStringSet("reader_bookmarks_" + reader.bookId, marks).apply();
        statusBar.setBookmarked(marked);
        ToastUtil.show(this, marked ? "已添加书签" : "已删除书签");
    }

    private Set<String> bookmarks()
    {
        return new HashSet<String>(prefs().getStringSet("reader_bookmarks_" + reader.bookId, new HashSet<String>()));
    }

    private static String mark(ReaderPage page)
    {
        // Example: a page of chapter 3 starting at character 1520 gives "3:1520". A mark matches
        // only a page that starts at exactly that offset.
        return page.chapter + ":" + page.start;
    }

    /** Read-aloud: the panel shows (with the stored speed) and the screen stays on. */
    void startSpeechMode()
    {
        // The stored speed defaults to 50 when none is saved.
        ttsSettings.speedBar.setProgress(AppUtils.getInt(this, "speech_speed", 50));
        ttsSettings.setVisibility(View.VISIBLE);
        // The screen stays on until stopSpeechMode clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void stopSpeechMode()
    {
        ttsSettings.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void refreshPages()
    {
        for (PageBinder binder : pageBinders)
            binder.refresh();
    }

    /** Picks the cloud voice for the next sentences. */
    void openVoiceSettings()
    {
        new AlertDialog.Builder(this).setTitle("发音人").setItems(CLOUD_VOICES, (dialog, which) -> {
            // Stored under lastCloudVoicer and set on the synthesizer at once.
            AppUtils.putString(this, "lastCloudVoicer", CLOUD_VOICES[which]);
            speechSynthesizer.setParameter("voice_name", CLOUD_VOICES[which]);
            ttsSettings.cloudVoiceButton.setChecked(true);
        }).show();
    }

    /** Speaks the current page from its first sentence. */
    @SuppressWarnings("unchecked")
    void speakCurrentPage()
    {
        ReaderPage page = getCurrentPage();
        if (page == null)
            return;
        // getTextSegments gives a pair: the page's sentences and a list of breaks.
        Object[] segments = page.getTextSegments();
        speakSegments = (String[]) segments[0];
        segmentBreaks = (List<Integer>) segments[1];
        // speakSegment(true) then searches from the page's start.
        speakIndex = 0;
        speakSegment(true);
        // One sentence only: the next page's first one is fetched now.
        if (speakSegments.length == 1)
            page.loadNextPage(new TtsNextTextListener(this));
    }

    /** Speaks speakSegments[speakIndex] and highlights it; first: the page's first sentence. */
    void speakSegment(boolean first)
    {
        ReaderPage page = getCurrentPage();
        String text = speakSegments[speakIndex];
        readChapter = page.chapter;
        // Finds the sentence in the chapter body, from the page start or from the end of the
        // previous sentence. Example: page start 1000 and a 12-character sentence found at 1040
        // highlight 1040 to 1052. A sentence not found (-1) falls back to the page start.
        readStart = Math.max(page.start, page.getBody().indexOf(text, first ? page.start : readEnd));
        readEnd = readStart + text.length();
        // Redraws all five slots, so only the new span is highlighted.
        refreshPages();
        speechSynthesizer.startSpeaking(text, ttsListener);
    }

    /** Read-aloud turns to the next page and goes on, or stops after the last page. */
    void speakNextPage()
    {
        // Cleared at once, so that no further progress of this page turns again.
        speakSegments = new String[0];
        segmentBreaks = null;
        getCurrentPage().loadNextPage(next -> {
            // Read-aloud may have been stopped while the next page loaded; then nothing turns.
            if (ttsState == 0)
                return;
            if (next == null)
            {
                // No next page means the book is over, so read-aloud stops and the end toast
                // shows.
                ttsActions.onStopSpeaking(true);
                onLastChapterEnd();
                return;
            }
            showPage(next);
            speakCurrentPage();
        });
    }

    /** Caching a licensed book needs a purchase, which this app never makes. */
    void showPurchaseToCacheHint()
    {
        ToastUtil.show(this, "购买本书后才能缓存");
    }

    void startReadAloud()
    {
        ttsActions.onPlay();
    }

    /** Top edge of the scroll: the previous chapter, from its last page when entered by the edge. */
    void openPreviousChapter(int chapter, boolean fromEdge)
    {
        // Entering by the top edge opens the previous chapter's last page, so reading continues
        // upward; otherwise it opens the first page.
        openChapter(chapter, fromEdge ? END : 0, new ReaderStateListener(this));
    }

    /** Bottom edge of the scroll: the next chapter, from its first page. */
    void openNextChapter(int chapter, boolean fromEdge)
    {
        openChapter(chapter, 0, new ReaderStateListener(this));
    }

    void setCommunityVisited(boolean visited)
    {
        AppUtils.putBoolean(this, "reader_community_visited", visited);
    }
}
