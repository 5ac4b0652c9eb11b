/*
 * Binds and releases the text view of a search-suggestion row's view holder for ButterKnife.
 */
package com.sollalix.mohism.mohismstation;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.sollalix.mohism.R;

public class MohismNewSearchActivity$SearchPromptAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MohismNewSearchActivity.SearchPromptAdapter.ViewHolder target, Object source) {
    target.label = (TextView) finder.findRequiredView(source, R.id.prompt_text, "field 'label'");
  }

  /**
   * Nulling the label drops the holder's reference to the row's view once the row is released.
   */
  public static void reset(MohismNewSearchActivity.SearchPromptAdapter.ViewHolder target) {
    target.label = null;
  }
}
