/*
 * Holds one page as a character range of its chapter text, together with its place in the book,
 * and finds neighbouring pages through Reader. loadNextPage and loadPreviousPage step the page
 * index. When the index leaves 0..pageCount-1, the chapter moves by one, Reader.load brings that
 * chapter in, and Reader.getPage returns the page. getTextSegments cuts the page text into
 * sentences for read-aloud.
 */
package com.sollalix.mohism.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen page of a chapter: the characters start..end of the chapter text.
 */
final class ReaderPage
{
    private final Reader reader;
    private final String body;
    private final String title;
    final int chapter;
    final int index;
    private final int pageCount;
    final int start;
    final int end;

    ReaderPage(Reader reader, String body, String title, int chapter, int index, int pageCount, int start, int end)
    {
        this.reader = reader;
        this.body = body;
        this.title = title;
        this.chapter = chapter;
        this.index = index;
        this.pageCount = pageCount;
        this.start = start;
        this.end = end;
    }

    String getText()
    {
        // start and end are character offsets into body, with end exclusive.
        return body.substring(start, end);
    }

    /** The whole chapter text. */
    String getBody()
    {
        return body;
    }

    String getTitle()
    {
        return title;
    }

    int getChapterIndex()
    {
        return chapter;
    }

    /** Pages in this page's chapter. */
    int getPageCount()
    {
        return pageCount;
    }

    boolean hasPreviousChapter()
    {
        return chapter > 0;
    }

    boolean hasNextChapter()
    {
        // This asks Reader on every call, so it uses the reader's current chapter count.
        return chapter + 1 < reader.getChapterCount();
    }

    /** The page after this one, loading the next chapter when needed; null at the end or on failure. */
    void loadNextPage(Callback<ReaderPage> callback)
    {
        neighbour(index + 1, callback);
    }

    /** The page before this one (the last page of the previous chapter); null at the start. */
    void loadPreviousPage(Callback<ReaderPage> callback)
    {
        neighbour(index - 1, callback);
    }

    private void neighbour(int page, final Callback<ReaderPage> callback)
    {
        // For example, with pageCount 20, page 20 picks chapter + 1, page -1 picks chapter - 1,
        // and page 7 stays in this chapter.
        final int chapter = page < 0 ? this.chapter - 1 : page >= pageCount ? this.chapter + 1 : this.chapter;
        // In the next chapter the target is page 0. In the previous chapter it is
        // Integer.MAX_VALUE, which is how getPage is asked for that chapter's last page.
        final int target = chapter == this.chapter ? page : page < 0 ? Integer.MAX_VALUE : 0;
        // Before the first chapter or past the last one, the callback gets null at once and
        // nothing is loaded.
        if (chapter < 0 || chapter >= reader.getChapterCount())
            callback.accept(null);
        else
            reader.load(chapter, null, ok -> callback.accept(ok ? reader.getPage(chapter, target) : null));
    }

    /**
     * For read-aloud: element 0 is the page text cut into sentences (String[], at least one);
     * element 1 the page breaks (List of Integer), the percent of the last sentence that lies on
     * this page. The segments are cut at the page end, so that is 100.
     */
    Object[] getTextSegments()
    {
        List<String> segments = new ArrayList<String>();
        // The lookbehind splits after each end mark and keeps the mark on its sentence: "a!b?c"
        // gives "a!", "b?" and "c".
        for (String part : getText().split("(?<=[。！？!?；;\\n])"))
            if (part.trim().length() > 0)
                segments.add(part.trim());
        // A page of only whitespace still yields one segment, its raw text, so the array is never
        // empty.
        if (segments.isEmpty())
            segments.add(getText());
        List<Integer> breaks = new ArrayList<Integer>();
        // There is a single break of 100, because the last segment always ends at the page end.
        breaks.add(100);
        return new Object[] {segments.toArray(new String[0]), breaks};
    }
}
