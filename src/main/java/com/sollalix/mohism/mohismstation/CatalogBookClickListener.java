/*
 * Opens the book-detail screen for the tapped row of the category list and tags the intent with
 * where it came from.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


final class CatalogBookClickListener implements AdapterView.OnItemClickListener {
    /**
     * Reads the activity's bookList, which must hold the books in display order.
     */
    private MohismAllCatalogDetailActivity activity;

    CatalogBookClickListener(MohismAllCatalogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list has one header row before the books.
        String bookId = this.activity.bookList.get(position - 1).get_id();
        // For example, a tap at position 3 reads bookList index 2.
        Intent intent = MohismBookInfoActivity.createIntent(this.activity, bookId);
        // The extra value is the literal "catelog"; whatever reads it must use that spelling.
        intent.putExtra("mohism_is_from", "catelog");
        this.activity.startActivity(intent);
    }
}
