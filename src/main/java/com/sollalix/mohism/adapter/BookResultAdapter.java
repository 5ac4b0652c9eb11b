/*
 * Shows search results as rows of title and author, one BookSummary an item.
 */
package com.sollalix.mohism.adapter;

import android.view.LayoutInflater;

import com.sollalix.mohism.R;
import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.util.ViewHolderAdapter;

import java.util.List;

/**
 * 搜索结果列表：每行书名和作者。第 0 项可能是推广条目。
 */
public class BookResultAdapter extends ViewHolderAdapter {

    public BookResultAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.search_result_item);
    }

    public void setBooks(List<BookSummary> books) {
        setData(books);
    }

    @Override
    protected int[] getViewIds() {
        // The order here fixes the indexes bindItem passes to setText: 0 is the title view, 1 the
        // author view.
        return new int[] {R.id.search_book_title, R.id.search_book_author};
    }

    @Override
    protected void bindItem(int position, Object item) {
        // Every item is cast to BookSummary, so setBooks must be given only those.
        BookSummary book = (BookSummary) item;
        setText(0, book.getTitle());
        setText(1, book.getAuthor());
    }
}
