/*
 * List adapter for a category's books, built on ViewHolderAdapter. The constructor gives the row
 * layout, getViewIds names the three row views, and bindItem fills those views by index.
 */
package com.sollalix.mohism.mohismstation;

import android.view.LayoutInflater;

import com.sollalix.mohism.R;
import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.ui.SmartImageView;
import com.sollalix.mohism.util.ViewHolderAdapter;

// 分类书籍列表适配器：封面、书名、作者
final class BookCatalogAdapter extends ViewHolderAdapter {

    BookCatalogAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.browse_book_item);
    }

    @Override
    protected int[] getViewIds() {
        // The order matters: bindItem addresses these views as 0 for the cover, 1 for the title
        // and 2 for the author.
        return new int[] { R.id.browse_cover, R.id.browse_title, R.id.browse_subtitle };
    }

    @Override
    protected void bindItem(int position, Object item) {
        // Items must be BookSummary, or this cast fails.
        BookSummary book = (BookSummary) item;
        findView(0, SmartImageView.class).setImageUrl(book.getCover(), R.drawable.mohism_default_book_cover);
        setText(1, book.getTitle());
        setText(2, book.getAuthor());
    }
}
