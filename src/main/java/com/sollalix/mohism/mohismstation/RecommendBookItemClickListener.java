/*
 * Opens the book detail screen for a tapped row in the recommended book list, taking the book id
 * from the activity's books list at that position.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecommendBookItemClickListener implements AdapterView.OnItemClickListener {
    private MohismRecommendBookListActivity activity;

    RecommendBookItemClickListener(MohismRecommendBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, MohismBookInfoActivity.class);
        // The position indexes books directly, with no header offset applied.
        intent.putExtra("book_id", this.activity.books.get(position).getBook().get_id());
        this.activity.startActivity(intent);
    }
}
