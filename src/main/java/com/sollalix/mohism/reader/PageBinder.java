/*
 * Binds one TextView to one ReaderPage. setPage records the page and whether it opens its chapter,
 * and refresh builds the shown text with an optional title header and a highlight over
 * ReaderActivity's read-aloud span. ReaderActivity owns five of these as slots for both pagers. It
 * calls refresh, updateStyle and applyOptions when the reading span, theme or font change.
 */
package com.sollalix.mohism.reader;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * One of the five recycled page views and the page it shows. A chapter's first page shows the
 * chapter title; the sentence being read aloud is highlighted.
 */
final class PageBinder
{
    /** Side padding of a page, in dp. */
    static final int PADDING = 16;

    private final ReaderActivity activity;
    private final TextView view;
    private ReaderPage page;
    /** 1 = first page of a chapter (with its title), 2 = other pages. */
    private int pageType = 2;

    PageBinder(ReaderActivity readerActivity)
    {
        activity = readerActivity;
        view = new TextView(activity);
        // Side padding in pixels; top and bottom get twice as much. For example, density 3 gives
        // 48 px at the sides and 96 px at top and bottom.
        int padding = (int) (PADDING * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 2 * padding, padding, 2 * padding);
        // A tap on the page shows or hides the menu.
        view.setOnClickListener(v -> activity.onPageTap());
        updateStyle();
        // The style and font size are applied at once, so a new slot matches the current settings
        // before any page is set.
        applyOptions();
    }

    View getView()
    {
        return view;
    }

    ReaderPage getPage()
    {
        return page;
    }

    void setPage(ReaderPage readerPage)
    {
        page = readerPage;
        // A null page counts as an ordinary page. setPageType can override the type until the next
        // setPage.
        pageType = page != null && page.index == 0 ? 1 : 2;
        refresh();
    }

    void setPageType(int type)
    {
        pageType = type;
    }

    /** Shows the page text again (and the read-aloud highlight). */
    void refresh()
    {
        if (page == null)
        {
            view.setText("");
            return;
        }
        // The title and two line breaks go before the body on a chapter's first page, which is why
        // paginate leaves two rows free there.
        String head = pageType == 1 ? page.getTitle() + "\n\n" : "";
        SpannableString text = new SpannableString(head + page.getText());
        // The read span is clipped to this page and shifted past the header. Example: a page
        // covering 500 to 900, a span of 450 to 520 and no title give 0 to 20. A span that lies on
        // another page gives from >= to, so nothing is marked.
        int from = Math.max(activity.readStart, page.start) - page.start + head.length();
        int to = Math.min(activity.readEnd, page.end) - page.start + head.length();
        if (activity.readChapter == page.chapter && from < to)
            text.setSpan(new BackgroundColorSpan(0x6633B5E5), from, to, 0);
        view.setText(text);
    }

    /** Day or night colours. */
    void updateStyle()
    {
        view.setBackgroundColor(ReaderConfig.getBackgroundColor(activity));
        view.setTextColor(ReaderConfig.getTextColor(activity));
    }

    void redraw()
    {
        view.invalidate();
    }

    /** The font size. */
    void applyOptions()
    {
        view.setTextSize(ReaderConfig.getFontSize(activity));
    }

    /** Loads the shown chapter again. */
    void reload()
    {
        activity.retryLoad();
    }
}
