package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A clickable settings row placed in a layout, carrying the listener of its changes.
 */
public class DeskSettingItemBaseView extends LinearLayout {
	private ItemChangeListener itemChangeListener;

	public DeskSettingItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setItemChangeListener(ItemChangeListener listener) {
		itemChangeListener = listener;
	}

	/** Asks the listener to take the new value. */
	protected boolean notifySettingChanged(Object value) {
		return itemChangeListener != null && itemChangeListener.onSettingChanged(this, value);
	}
}
