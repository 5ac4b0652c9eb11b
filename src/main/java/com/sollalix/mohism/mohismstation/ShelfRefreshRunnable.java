package com.sollalix.mohism.mohismstation;

// 书架-刷新运行
final class ShelfRefreshRunnable implements Runnable {
    private ShelfRefreshListener shelfRefreshListener;

	ShelfRefreshRunnable(ShelfRefreshListener shelfRefreshListener) {
		this.shelfRefreshListener = shelfRefreshListener;
	}
	
	/**
	 * Runs one second after a pull-to-refresh, reloads the shelf and checks for updates, whose
	 * task closes the refresh header.
	 */
	public final void run() {
		shelfRefreshListener.fragment.reloadShelf();
		MohismHomeShelfFragment.checkUpdates(shelfRefreshListener.fragment);
	}	
}
