/*
 * Shows a recommended book list, one row per entry with cover, title and author taken from the
 * entry's nested book.
 */
package com.sollalix.mohism.adapter;

import android.view.LayoutInflater;

import com.sollalix.mohism.R;
import com.sollalix.mohism.model.H5RecommendBook;
import com.sollalix.mohism.ui.SmartImageView;
import com.sollalix.mohism.util.ViewHolderAdapter;

/**
 * 推荐书单适配器：每行一本书的封面、书名、作者。
 */
public class RecommendBookAdapter extends ViewHolderAdapter {

    public RecommendBookAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.browse_book_item);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.browse_cover, R.id.browse_title, R.id.browse_subtitle };
    }

    @Override
    protected void bindItem(int position, Object item) {
        // Items are DataBean entries; the shown fields sit one level down in their BookBean.
        H5RecommendBook.DataBean.BookBean book = ((H5RecommendBook.DataBean) item).getBook();
        // Index 0 is browse_cover, fetched as a SmartImageView, with the default cover drawable
        // passed alongside the URL.
        findView(0, SmartImageView.class).setImageUrl(book.getCover(), R.drawable.mohism_default_book_cover);
        setText(1, book.getTitle());
        setText(2, book.getAuthor());
    }
}
