/*
 * Batch-mode button on the shelf that flips select-all on the fragment's shelf adapter.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

// 书架-批量操作按钮点击监听
final class ShelfSelectAllClickListener implements View.OnClickListener {     
    /**
     * Holds the fragment rather than the adapter, so the adapter is read fresh on each click and
     * one created later is picked up.
     */
    private MohismHomeShelfFragment fragment;

	// 点击监听构造流
    ShelfSelectAllClickListener(MohismHomeShelfFragment mohismHomeShelfFragment) {
    	this.fragment = mohismHomeShelfFragment;
    }
    
    /**
     * Does nothing until the adapter exists. Otherwise it toggles select-all across the shelf.
     */
    public void onClick(View v) {
        if(this.fragment.shelfAdapter != null) this.fragment.shelfAdapter.toggleSelectAll();
    }
}
