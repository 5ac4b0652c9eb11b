/*
 * Fetches the chapter list once per call, then downloads each chapter in the range whose file is
 * missing. Each body is written as UTF-8, and one progress event is posted per file written. Every
 * call starts a new thread and returns at once. An IOException stops the loop and is printed;
 * files written before it stay on disk and are skipped the next time.
 */
package com.sollalix.mohism.reader.dl;

import android.content.Context;

import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.DownloadProgressEvent;
import com.sollalix.mohism.model.ChapterLink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Downloads chapters for reading offline, on a worker thread, into
 * &lt;files dir&gt;/chapters/&lt;bookId&gt;/&lt;chapter index&gt; (the text of the chapter). Chapters already
 * there are skipped; each new one posts a DownloadProgressEvent.
 */
public class ReaderCacheHelper {

    private final Context context;

    public ReaderCacheHelper(Context context) {
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
    }

    /** The directory of a book's cached chapters. */
    public static File getBookDir(Context context, String bookId) {
        // This only builds the path; cacheChapters creates the directory.
        return new File(context.getFilesDir(), "chapters/" + bookId);
    }

    /** Caches the chapters from start up to (not including) end. */
    public void cacheChapters(final String bookId, final int start, final int end) {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<ChapterLink> chapters = ApiClient.getApi().getChapters(bookId);
                    File dir = getBookDir(context, bookId);
                    dir.mkdirs();
                    // end is bounded by the list size, so Integer.MAX_VALUE from cacheBook means
                    // every chapter, and a start at or past the size downloads nothing.
                    for (int index = start; index < end && index < chapters.size(); index++) {
                        File file = new File(dir, String.valueOf(index));
                        // A file that already exists counts as done, whatever it contains.
                        if (!file.exists()) {
                            String body = ApiClient.getApi().getChapterBody(chapters.get(index).getLink());
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(body.getBytes("UTF-8"));
                            }
                            // The event is posted from this worker thread, not the main thread.
                            BusProvider.getInstance().post(new DownloadProgressEvent());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Caches the whole book. */
    public void cacheBook(BookReadRecord record) {
        // Passing Integer.MAX_VALUE as end leaves it to the size check in cacheChapters to bound
        // the loop.
        cacheChapters(record.getBookId(), 0, Integer.MAX_VALUE);
    }
}
