package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A settings row with a check box. A tap asks the listener with the new value; the listener sets
 * it through setChecked, which does not call the listener.
 */
public class DeskSettingItemCheckBoxView extends DeskSettingItemBaseView implements View.OnClickListener {
	private final CheckBox checkBox;

	public DeskSettingItemCheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		checkBox = new CheckBox(context);
		// The row takes the tap, not the box.
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(checkBox);
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void onClick(View v) {
		notifySettingChanged(!checkBox.isChecked());
	}
}
