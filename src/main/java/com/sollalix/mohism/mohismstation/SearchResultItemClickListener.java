/*
 * Handles a tap on a search result. It logs statistics that depend on the search page's state
 * flags and maps the list position to an adapter index. It then either opens the book detail
 * screen with matching whereClick extras or shows a promotion-link dialog.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.model.BookSummary;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.widget.PromoLinkDialog;

final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    private MohismNewSearchActivity activity;

    SearchResultItemClickListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The flags are checked independently, so one click can log several events; only the
            // h5Jump check is an either-or, logging exactly one of its two labels.
            if (this.activity.searchStarted) {
                StatisticsUtil.onSearchEvent(this.activity, "热门推荐列表页");
            }
            if (this.activity.monthSearchStarted) {
                StatisticsUtil.onSearchEvent(this.activity, "热词结果列表页");
            }
            if (this.activity.monthMode) {
                StatisticsUtil.onSearchEvent(this.activity, "搜索包月有结果列表页");
            }
            if (this.activity.h5Jump) {
                StatisticsUtil.onSearchEvent(this.activity, "包月专区搜索有结果列表页");
            } else {
                StatisticsUtil.onSearchEvent(this.activity, "搜索全部有结果列表页");
            }
            // Skip the list's header views when mapping to the adapter position.
            int i = position - this.activity.resultList.getHeaderViewsCount();
            // Example: with one header view, position 1 maps to index 0, while tapping the header
            // gives -1. Both -1 and any index past the adapter's count are ignored.
            if (i >= 0 && i < this.activity.bookAdapter.getCount()) {
                BookSummary item = (BookSummary) this.activity.bookAdapter.getItem(i);
                if (item != null) {
                    // A book with no promotion link opens its detail screen; a book with a link
                    // shows the dialog instead.
                    if (item.getPromLink() == null) {
                        Intent intent = MohismBookInfoActivity.createIntent(this.activity, item.getId());
                        // Each state flag adds its own extra key, from whereClick to whereClick4,
                        // so several can travel together; exactly one of whereClick3 and
                        // whereClick4 is always set.
                        if (this.activity.searchStarted) {
                            intent.putExtra("whereClick", "recommend");
                        }
                        if (this.activity.monthSearchStarted) {
                            intent.putExtra("whereClick1", "hotsearch");
                        }
                        if (this.activity.monthMode) {
                            intent.putExtra("whereClick2", "monthlysearch");
                        }
                        if (this.activity.h5Jump) {
                            intent.putExtra("whereClick3", "h5search");
                        } else {
                            intent.putExtra("whereClick4", "allsearch");
                        }
                        this.activity.startActivity(intent);
                    } else {
                        PromoLinkDialog promoLinkDialog = new PromoLinkDialog(this.activity, item.getPromLink());
                        promoLinkDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from logging, the adapter lookup or navigation is printed and
            // swallowed, so the click simply does nothing further.
            e.printStackTrace();
        }
    }
}
