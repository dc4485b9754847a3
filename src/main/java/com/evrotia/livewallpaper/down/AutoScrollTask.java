package com.evrotia.livewallpaper.down;

/**
 * Moves the pager one page on, wrapping round, unless the user is scrolling it.
 */
final class AutoScrollTask implements Runnable {
	final DownloadShowView view;

	AutoScrollTask(DownloadShowView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.paused) {
			int next = (view.currentPage + 1) % view.scrollGroup.getChildCount();
			view.scrollGroup.snapToScreen(next);
		}
	}
}
