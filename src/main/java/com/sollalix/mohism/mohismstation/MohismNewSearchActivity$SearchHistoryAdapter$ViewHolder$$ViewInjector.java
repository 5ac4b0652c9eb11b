/*
 * Binds and releases the text view of a search-history row's view holder for ButterKnife.
 */
package com.sollalix.mohism.mohismstation;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.mohism.R;

public class MohismNewSearchActivity$SearchHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MohismNewSearchActivity.SearchHistoryAdapter.ViewHolder target, Object source) {
    // findRequiredView fails when the row layout lacks history_word; the quoted text names the
    // field in that error.
    target.word = (TextView) finder.findRequiredView(source, R.id.history_word, "field 'word'");
  }

  public static void reset(MohismNewSearchActivity.SearchHistoryAdapter.ViewHolder target) {
    target.word = null;
  }
}
