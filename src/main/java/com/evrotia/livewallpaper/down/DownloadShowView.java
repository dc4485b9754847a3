/*
 * Builds the promo slideshow: it inflates a layout, prepares its horizontal scroll group, and adds
 * a row of indicator dots with one dot per page. It listens to the scroll group so the dots follow
 * the selected page. A task posted on a main-thread handler is first scheduled 2 seconds after
 * construction. User scrolls set `paused`, and the end of each scroll restarts that 2-second
 * delay. `currentPage`, `paused` and `scrollGroup` have package access, and the view passes itself
 * to `AutoScrollTask`.
 */
package com.evrotia.livewallpaper.down;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;
import com.evrotia.livewallpaper.down.ui.ScrollStateListener;
import com.evrotia.livewallpaper.down.ui.WeatherDetailScrollGroup;

public class DownloadShowView extends LinearLayout implements ScrollStateListener {
	private Indicator indicator;

	private Context context;

	private LinearLayout indicatorContainer;
	WeatherDetailScrollGroup scrollGroup;
	int currentPage = 0;
	private Handler handler = new Handler();
	/**
	 * Holds a reference to this view; its behaviour lives in `AutoScrollTask`.
	 */
	private Runnable autoScrollTask = new AutoScrollTask(this);
	boolean paused = false;

	public DownloadShowView(Context context) {
		super(context);
		init(context);
	}

	public DownloadShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.launcher, null);

		scrollGroup = (WeatherDetailScrollGroup) view
				.findViewById(R.id.download_show_image);
		// Screens and scrolling are set up before counting children, so the indicator gets one dot
		// per prepared screen.
		scrollGroup.setupScreens();
		scrollGroup.setupScroll();

		indicatorContainer = (LinearLayout) view.findViewById(R.id.indicator_container);
		indicator = new Indicator(context, scrollGroup.getChildCount());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(params);
		indicator.setGravity(Gravity.CENTER);
		indicatorContainer.addView(indicator);

		addView(view);
		// The listener is registered after the indicator exists, because `onPageSelected` calls
		// into it.
		scrollGroup.setScrollStateListener(this);
		indicator.selectPage(0);
		handler.postDelayed(autoScrollTask, 2000);
	}

	@Override
	public final void onScrollBegin() {
		paused = true;
	}

	@Override
	public final void onPageSelected(int page) {
		indicator.selectPage(page);
		// Keeps `currentPage` in step with what the user or the scroll group selected.
		currentPage = page;
	}

	@Override
	public final void onScrollEnd() {
		paused = false;
		// restart the auto scroll delay
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, 2000);
	}
}
