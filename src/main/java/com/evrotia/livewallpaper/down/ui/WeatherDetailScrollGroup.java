/*
 * Lays the children side by side, one view width each, and pages between them: a drag scrolls
 * within the outer pages, release snaps by a quarter-width rule, and a Scroller animates each snap
 * one frame at a time through settle. setupScroll must run before any touch or snap, and
 * setupScreens adds the three image pages. The listener hears onScrollBegin at touch-down,
 * onPageSelected as a snap starts, and onScrollEnd once it settles.
 */
package com.evrotia.livewallpaper.down.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

/**
 * Horizontal pager of full-width images. A swipe moves to the next or previous page and snaps.
 */
public class WeatherDetailScrollGroup extends ViewGroup {
	private static final int[] PAGES = { R.drawable.download_page_1, R.drawable.download_page_2,
			R.drawable.download_page_3 };
	private static final int SNAP_DURATION = 400;

	private Scroller scroller;
	private ScrollStateListener listener;
	private int currentScreen = 0;
	private float downX;
	private float lastX;

	// Steps the snap on each animation frame and reports its end.
	private final Runnable settle = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				postOnAnimation(this);
			} else if (listener != null) {
				listener.onScrollEnd();
			}
		}
	};

	public WeatherDetailScrollGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupScreens() {
		for (int page : PAGES) {
			ImageView image = new ImageView(getContext());
			image.setImageResource(page);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(image);
		}
	}

	public void setupScroll() {
		scroller = new Scroller(getContext());
	}

	public void setScrollStateListener(ScrollStateListener listener) {
		this.listener = listener;
	}

	/** Scrolls to the page and selects it; the end of the scroll is reported when it settles. */
	public void snapToScreen(int screen) {
		// Clamps, so a swipe past an end page snaps back to it; with no children it gives 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// E.g. on a 480 px page, going from scrollX 100 to page 1 gives dx = 480 − 100 = 380.
		int dx = currentScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
		if (listener != null) {
			listener.onPageSelected(currentScreen);
		}
		// Removing first keeps only one settle loop posted when snaps follow each other.
		removeCallbacks(settle);
		postOnAnimation(settle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Keeps the selected page in view after a layout at a new width.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap where it is, so the drag picks up from there.
			scroller.forceFinished(true);
			removeCallbacks(settle);
			downX = x;
			lastX = x;
			if (listener != null) {
				listener.onScrollBegin();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int max = (getChildCount() - 1) * getWidth();
			// A finger moving left scrolls right; the offset stays between 0 and the last page's
			// left edge.
			scrollTo((int) Math.max(0, Math.min(getScrollX() + lastX - x, max)), 0);
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A swipe of a quarter page moves one page; a shorter one snaps back.
			float delta = downX - x;
			int target = currentScreen;
			// E.g. on a 480 px page a 130 px swipe to the left passes 120 and goes forward; 100 px
			// snaps back.
			if (delta > getWidth() / 4f) {
				target++;
			} else if (delta < -getWidth() / 4f) {
				target--;
			}
			snapToScreen(target);
			break;
		}
		return true;
	}
}
