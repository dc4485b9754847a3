/*
 * A horizontal row of dot images, one per page, where `selectPage` shows the selected dot and the
 * normal dot for the rest. The count is fixed at construction. The XML constructor leaves it at 0,
 * so that path creates no dots. `onLayout` repositions the dots itself after the default layout.
 */
package com.evrotia.livewallpaper.down;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

public class Indicator extends LinearLayout {
	private int count;
	private Context context;

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Indicator(Context context, int count) {
		super(context);
		this.count = count;
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// With a count of zero or less, no dots are added.
		if (count > 0) {
			this.setGravity(Gravity.CENTER);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(this.context);
				dot.setTag(i);
				dot.setImageResource(R.drawable.indicator);
				addView(dot);
			}
		}
	}

	/**
	 * Example: with 3 dots, `selectPage(1)` selects the middle dot. A page outside 0..size-1
	 * leaves every dot unselected.
	 */
	public final void selectPage(int page) {
		final int size = this.getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView dot = (ImageView) this.getChildAt(i);
			if (i == page) {
				dot.setImageResource(R.drawable.indicator_select);
			} else {
				dot.setImageResource(R.drawable.indicator);
			}
		}
	}

	/**
	 * Centers the dots horizontally and keeps their vertical placement. Example: width 400, three
	 * 20 px dots, gap 20 gives margin (400-60-40)/2 = 150; the dots are then placed at 150, 190
	 * and 230.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int count = this.getChildCount();
		// Requires at least one dot; all dots share the first dot's width.
		int drawableWidth = this.getChildAt(0).getWidth();
		int dotsWidth = drawableWidth * count;
		int gap = 20;
		// When the dots plus gaps are wider than the view, `margin` goes negative and the row
		// overflows both edges equally.
		int margin = (getWidth() - dotsWidth - (count - 1) * gap) / 2;
		for (int i = 0; i < count; i++) {
			ImageView dot = (ImageView) this.getChildAt(i);
			dot.layout(margin + i * (drawableWidth + gap), dot.getTop(),
					margin + i * (drawableWidth + gap) + dot.getWidth(),
					dot.getBottom());
		}
	}
}
