/*
 * Loads chapter lists and chapter texts off the main thread, and cuts each loaded chapter into
 * pages sized for the screen. load and loadChapter fetch on a worker thread and post the result to
 * a main-thread handler, which alone fills bodies. getPage and getPageAt then read a loaded body
 * and, on first use, compute its page starts with paginate. A loaded body stays until clearCache,
 * and page starts stay until clearPages or clearCache.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.ChapterLink;
import com.sollalix.mohism.reader.dl.ReaderCacheHelper;
import com.sollalix.mohism.reader.txt.TxtFileHelper;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One open book: its chapter list, the chapter texts loaded so far and their pages. The book comes
 * from the book server (chapters cached by ReaderCacheHelper are read from their files), or is a
 * local txt file split into chapters.
 */
public class Reader
{
    /** Told when a chapter text starts and stops loading. */
    public interface LoadListener
    {
        void onLoadStart();

        void onLoadFinish();
    }

    /** Told whether an opened chapter could be loaded. */
    public interface ChapterLoadListener
    {
        void onFailure();

        void onSuccess();
    }

    private final Context context;
    /** The book id, or the path of a local txt book. */
    final String bookId;
    /** Path of a local txt book, else null. */
    final String txtPath;
    /**
     * Worker results are posted through this handler, so the callbacks and the bodies map run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Chapter texts by chapter index. A present entry lets load answer at once, without a thread.
     */
    private final SparseArray<String> bodies = new SparseArray<String>();
    /**
     * Start offsets of each page of a chapter, by chapter index, computed lazily in pages().
     */
    private final SparseArray<int[]> pageStarts = new SparseArray<int[]>();
    private List<ChapterLink> chapters;
    /**
     * Whole text of a local txt book, read by the first fetch and reused afterwards.
     */
    private String txt;
    private int chapterIndex;
    private LoadListener loadListener;

    Reader(Context context, String bookId, String txtPath)
    {
        this.context = context;
        this.bookId = bookId;
        this.txtPath = txtPath;
    }

    /** The chapter being read. */
    public int getChapterIndex()
    {
        return chapterIndex;
    }

    void setChapterIndex(int index)
    {
        chapterIndex = index;
    }

    public int getChapterCount()
    {
        return chapters == null ? 0 : chapters.size();
    }

    /** The chapter list, null until the first chapter load. */
    public List<ChapterLink> getChapters()
    {
        return chapters;
    }

    /** The listener of loads that no caller names (paging into a neighbour chapter). */
    void setLoadListener(LoadListener listener)
    {
        loadListener = listener;
    }

    /**
     * Opens a chapter: once its text is here it becomes the current one; the listener hears
     * whether it came. progress null means the reader's own load listener.
     */
    void loadChapter(final int index, LoadListener progress, final ChapterLoadListener listener)
    {
        load(index, progress, ok -> {
            if (ok)
            {
                // The current chapter moves only on success, so a failed open leaves the reader
                // where it was.
                chapterIndex = index;
                listener.onSuccess();
            } else
                listener.onFailure();
        });
    }

    /**
     * Loads the text of a chapter (the chapter list first) on a worker thread, unless it is here
     * already; done hears on the main thread whether it came.
     */
    void load(final int index, LoadListener progress, final Callback<Boolean> done)
    {
        // If the chapter is already loaded, done is told synchronously on the caller's thread, and
        // no listener hears a start or a finish.
        if (bodies.get(index) != null)
        {
            done.accept(true);
            return;
        }
        final LoadListener listener = progress != null ? progress : loadListener;
        if (listener != null)
            listener.onLoadStart();
        new Thread(() -> {
            String body = null;
            try
            {
                body = fetch(index);
            } catch (IOException e)
            {
                // An IOException is only logged. The null body then makes done hear false, just as
                // an out-of-range index does.
                LogUtil.info("Reader", e.toString());
            }
            final String text = body;
            handler.post(() -> {
                // Only a text that arrived is kept, so a failed chapter is fetched again on the
                // next try.
                if (text != null)
                    bodies.put(index, text);
                if (listener != null)
                    listener.onLoadFinish();
                done.accept(text != null);
            });
        }).start();
    }

    /** Worker side of load: null when there is no such chapter. */
    private String fetch(int index) throws IOException
    {
        // Runs on the worker thread. The txt text and the chapter list are fetched once and then
        // reused by later loads.
        if (txtPath != null && txt == null)
            txt = TxtFileHelper.read(txtPath);
        if (chapters == null)
            chapters = txtPath != null ? TxtFileHelper.getChapters(txtPath, txt) : fetchChapters();
        // An index past either end returns null, which load reports as a failure. For example, -1
        // arrives when paging back before chapter 0.
        if (index < 0 || index >= chapters.size())
            return null;
        ChapterLink chapter = chapters.get(index);
        if (txtPath != null)
            return txt.substring(chapter.getStart(), chapter.getEnd());
        // A chapter cached by ReaderCacheHelper is a file named by its index in the book's
        // directory. Any other chapter's text comes from the server by the chapter's link.
        File cached = new File(cacheDir(), String.valueOf(index));
        return cached.isFile() ? TxtFileHelper.read(cached.getPath()) : ApiClient.getApi().getChapterBody(chapter.getLink());
    }

    /** The server's chapter list, or the one kept with the cached chapters when it is out of reach. */
    @SuppressWarnings("unchecked")
    private List<ChapterLink> fetchChapters() throws IOException
    {
        try
        {
            return ApiClient.getApi().getChapters(bookId);
        } catch (IOException e)
        {
            // With no saved list, the original network error is rethrown and the load fails.
            Object saved = AppUtils.readObject(cacheDir(), "toc");
            if (saved == null)
                throw e;
            return (List<ChapterLink>) saved;
        }
    }

    /** Keeps the chapter list with the chapters ReaderCacheHelper caches, for reading offline. */
    void saveChapterList()
    {
        AppUtils.writeObject(chapters, cacheDir(), "toc");
    }

    private String cacheDir()
    {
        return ReaderCacheHelper.getBookDir(context, bookId).getPath();
    }

    /** Drops the chapter list and texts: the next load asks the server again. */
    void clearCache()
    {
        // A txt book keeps its chapters and texts, since they come from the local file and not
        // from the server.
        if (txtPath == null)
        {
            chapters = null;
            bodies.clear();
            pageStarts.clear();
        }
    }

    /** Pages are cut anew, e.g. for another font size. */
    void clearPages()
    {
        pageStarts.clear();
    }

    private String body(int chapter)
    {
        return bodies.get(chapter);
    }

    private String title(int chapter)
    {
        return chapters.get(chapter).getTitle();
    }

    /** A page of a loaded chapter; the page number is kept in range. */
    ReaderPage getPage(int chapter, int page)
    {
        int[] starts = pages(chapter);
        // Clamps the page number: with 5 pages, 7 becomes 4 and -1 becomes 0.
        page = Math.max(0, Math.min(page, starts.length - 1));
        String body = body(chapter);
        // A page ends where the next one begins; the last page ends at the body's end.
        int end = page + 1 < starts.length ? starts[page + 1] : body.length();
        return new ReaderPage(this, body, title(chapter), chapter, page, starts.length, starts[page], end);
    }

    /** The page of a loaded chapter that holds the character at offset (past the end: the last). */
    ReaderPage getPageAt(int chapter, int offset)
    {
        int[] starts = pages(chapter);
        int page = starts.length - 1;
        // Walks back from the last page to the first whose start is at or before offset. For
        // starts {0, 400, 820}, offset 500 gives page 1 and Integer.MAX_VALUE gives page 2.
        while (page > 0 && starts[page] > offset)
            page--;
        return getPage(chapter, page);
    }

    private int[] pages(int chapter)
    {
        // The chapter's body must already be loaded; its page starts are computed once and cached.
        int[] starts = pageStarts.get(chapter);
        if (starts == null)
        {
            starts = paginate(body(chapter));
            pageStarts.put(chapter, starts);
        }
        return starts;
    }

    /**
     * Cuts a chapter text into pages that fit the screen at the current font size: full-width
     * characters in lines of the page width; the first page leaves two lines for the chapter title.
     */
    private int[] paginate(String text)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float size = ReaderConfig.getFontSize(context) * metrics.scaledDensity;
        // Example: 1080 px wide, density 3 and font size 18 (54 px) give (1080 - 96) / 54 = 18
        // columns. A height of 1920 px gives (1920 - 240) / 81 = 20 rows, each 1.5 font sizes
        // tall.
        int columns = Math.max(1, (int) ((metrics.widthPixels - 2 * PageBinder.PADDING * metrics.density) / size));
        int rows = Math.max(3, (int) ((metrics.heightPixels - 80 * metrics.density) / (size * 1.5f)));
        List<Integer> starts = new ArrayList<Integer>();
        starts.add(0);
        // The first page starts at row 2, leaving two rows for the title that PageBinder puts
        // above a chapter's first page.
        int row = 2;
        int column = 0;
        for (int i = 0; i < text.length(); i++)
        {
            boolean newline = text.charAt(i) == '\n';
            // A newline or a full line moves to the next row; a newline takes no column.
            if (newline || column == columns)
            {
                row++;
                column = 0;
            }
            // When the rows fill, a new page starts at this character, or just after the newline
            // that ended the page. With 20 rows, the first page holds 18 lines and later pages
            // hold 20.
            if (row == rows)
            {
                row = 0;
                // A start at or past the text's end is not added, so there is never an empty last
                // page. An empty text gives the single start 0.
                if ((newline ? i + 1 : i) < text.length())
                    starts.add(newline ? i + 1 : i);
            }
            if (!newline)
                column++;
        }
        int[] result = new int[starts.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = starts.get(i);
        return result;
    }
}
