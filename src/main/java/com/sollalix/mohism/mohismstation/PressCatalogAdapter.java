/*
 * Binds press entries to list rows. getViewIds fixes the row's three views by position, and
 * bindItem fills those positions from a PressBean.
 */
package com.sollalix.mohism.mohismstation;

import android.view.LayoutInflater;

import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiService;
import com.sollalix.mohism.model.MohismAllCatalogBean;
import com.sollalix.mohism.ui.SmartImageView;
import com.sollalix.mohism.util.ViewHolderAdapter;

// 出版社列表适配器
final class PressCatalogAdapter extends ViewHolderAdapter {

	// 出版社构造流
    public PressCatalogAdapter(LayoutInflater inflater) {
    	super(inflater, R.layout.mohism_press_catalog_list_item);
    }

    @Override
    protected final int[] getViewIds() {
        // The array order sets the indexes bindItem uses: 0 is the cover image, 1 the name text
        // and 2 the count text.
        return new int[] { R.id.coverImage, R.id.author, R.id.bookCount };
    }

    @Override
    protected final void bindItem(int index, Object item) {
    	// Every item must be a PressBean, or this cast throws.
    	MohismAllCatalogBean.PressBean press = (MohismAllCatalogBean.PressBean) item;
    	// The icon path is appended to the API image base, and press_default is passed to the
    	// image view along with the URL.
    	String iconPath = ApiService.IMAGE_BASE_URL + press.getIcon();
        findView(0, SmartImageView.class).setImageUrl(iconPath, R.drawable.press_default);
        setText(1, press.getName());
        // A count of 12 shows as 12 本.
        setText(2, press.getBookCount() + " 本");
    }
}
