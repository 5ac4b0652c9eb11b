/*
 * Runs the search prompt adapter's filter again each time the search box text changes; the
 * activity argument is unused.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.widget.SearchEditText;

import java.util.Calendar;

// 新版搜索文字修改监听
final class SearchTextChangeListener implements SearchEditText.OnTextChangedListener
{
  private MohismNewSearchActivity.SearchPromptAdapter adapter;

  // 新版搜索文字修改构造流
  SearchTextChangeListener(MohismNewSearchActivity searchActivity, MohismNewSearchActivity.SearchPromptAdapter searchPromptAdapter) {
    this.adapter = searchPromptAdapter;
  }
  
  @Override
  public void onTextChanged()
  {
	  // 以当前时间作为过滤条件, 触发重新过滤
	  String str = String.valueOf(Calendar.getInstance().getTimeInMillis());
	  // The constraint is only the clock reading and never the typed text, so calls at different
	  // milliseconds pass different strings.
	  this.adapter.getFilter().filter(str);
  }
}
