/*
 * Dialog for choosing one of six themes, indexes 0 to 5, where the current choice is marked by a
 * visible check image. onCreate shows the check for the SELECT_THEME_INDEX value in SettingCache
 * and routes OK, cancel and every theme image to onClick. A theme-image click moves the check and
 * records the index. OK stores it in SettingCache and SettingPrefs, dismisses, and broadcasts
 * action_tumbler_select_theme; cancel only dismisses.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

/**
 * The Class ThemeSelectDialog.
 */
public final class ThemeSelectDialog extends Dialog implements
		View.OnClickListener
{
	private Context context;
	private View contentView;
	private Button okButton;
	private Button cancelButton;
	/**
	 * Replaced in onCreate by the cached index, so OK with no theme clicked saves the current
	 * theme again; the cache default for this key is "4".
	 */
	private String selectedIndex = "0";

	public ThemeSelectDialog(Context context)
	{
		super(context, R.style.SettingDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context != null)
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.theme, null);
			if (view != null) {
				this.setContentView(view);
			}
			// 获取控件
			contentView = view;
			okButton = (Button) contentView.findViewById(R.id.setting_altar_ok_id);
			cancelButton = (Button) contentView.findViewById(R.id.setting_altar_cancle_id);
			// 添加事件
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			
			SettingCache settingCache = SettingCache.getInstance();
			String selectedIndex = String.valueOf(settingCache.get(SettingCache.SELECT_THEME_INDEX));
			// With a cached "4", this resolves setting_theme_select_checked_index_4 among this
			// package's id resources and makes it visible.
			String checkId = "setting_theme_select_checked_index_" + selectedIndex;
			int id = context.getResources().getIdentifier(checkId, "id", context.getPackageName());
			ImageView checkImage = (ImageView) contentView.findViewById(id);
			checkImage.setVisibility(View.VISIBLE);
			
			this.selectedIndex = selectedIndex;
			
			bindThemeItems();
		}
	}

	private void bindThemeItems()
	{
		// Binds theme images 0 through 5 inclusive; every one of these ids must exist in the theme
		// layout.
		for (int i = 0; i <= 5; i++) {
			String itemName = "setting_theme_select_index_" + i;
			int id = context.getResources().getIdentifier(itemName, "id", context.getPackageName());
			ImageView img = (ImageView) findViewById(id);
			img.setOnClickListener(this);
		}
	}
	
	public final void onClick(View view)
	{
		int id = view.getId();
		String resourceName = context.getResources().getResourceName(id);
		// Theme images are recognised by name, so the OK and cancel buttons skip this branch.
		if (resourceName.contains("setting_theme_select_index_")) {
			// Only the last character is taken: a name ending in setting_theme_select_index_4
			// yields "4". This works because the indexes run 0 to 5, each a single digit.
			String index = resourceName.substring(resourceName.length()-1);
			int selectedIndex = Integer.parseInt(index);
			// Makes only the matching check image visible and hides the other five.
			for (int i = 0; i <= 5; i++) {
				String checkName = "setting_theme_select_checked_index_" + i;
				int checkImageId = context.getResources().getIdentifier(checkName, "id", context.getPackageName());
				ImageView imageView = (ImageView) findViewById(checkImageId);
				imageView.setOnClickListener(this);
				if (selectedIndex == i) {
					imageView.setVisibility(View.VISIBLE);
				} else {
					imageView.setVisibility(View.GONE);
				}
			}
			this.selectedIndex = index;
		}
		
		// Runs after the theme branch; a theme-image click reaches default and does nothing more.
		switch (id) {
			case R.id.setting_altar_ok_id: {
				
				SettingCache cache = SettingCache.getInstance();
				cache.put(SettingCache.SELECT_THEME_INDEX, selectedIndex);
				
				SettingPrefs settingPrefs = SettingPrefs.getInstance();
				settingPrefs.putString(SettingCache.SELECT_THEME_INDEX, selectedIndex);
				// Cache and prefs are written before the broadcast, which has no extras, so
				// receivers can read the new index from either.
				this.dismiss();
				Intent intent = new Intent();
				intent.setAction("action_tumbler_select_theme");
				context.sendBroadcast(intent);
				break;
			}
			case R.id.setting_altar_cancle_id: {
				this.dismiss();
			}
				break;
			default:
				break;
		}
	}
}
