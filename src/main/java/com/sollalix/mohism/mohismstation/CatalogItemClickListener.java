/*
 * Records a statistics event and opens the catalog detail screen for the tapped category, passing
 * the category's name as the "majorCate" extra.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.util.StatisticsUtil;

final class CatalogItemClickListener implements AdapterView.OnItemClickListener {

	private MohismAllCatalogActivity catalog;

	CatalogItemClickListener(MohismAllCatalogActivity catalog) {
		this.catalog = catalog;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored while pressList is null or empty; position is used directly as an index
		// into pressList.
		if (catalog.pressList != null && catalog.pressList.size() > 0) {
			StatisticsUtil.onCatalogEvent(catalog, "分类列表的点击量");
			String majorCate = catalog.pressList.get(position).getName();
			Intent intent = new Intent(catalog, MohismAllCatalogDetailActivity.class);
			intent.putExtra("majorCate", majorCate);
			catalog.startActivity(intent);
		}
    }
}
