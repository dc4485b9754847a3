package com.evrotia.livewallpaper.down.ui;

/**
 * Told when a scroll of the pager begins, which page is selected, and when the scroll ends.
 */
public interface ScrollStateListener {
	void onScrollBegin();

	void onPageSelected(int page);

	void onScrollEnd();
}
