/*
 * Dialog for picking one of four scenes, indexes 0 to 3, where the current choice is marked by a
 * visible check image. onCreate inflates the layout, shows the check for the index held in
 * SettingCache, and routes the OK button, the cancel button and every scene image to onClick.
 * Clicking a scene image moves the check and records its index. OK writes the index to
 * SettingCache and SettingPrefs, dismisses, then broadcasts action_tumbler_select_sence. Cancel
 * dismisses without saving.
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

import com.elrilia.nextlauncher.liverpaper.nexttumbler.AnimConfig;
import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

public final class SceneSelectDialog extends Dialog implements View.OnClickListener
{
	private Context context;
	private View contentView;
	private Button okButton;
	private Button cancelButton;
	/**
	 * The "0" start value is replaced in onCreate by the cached index, so pressing OK without
	 * touching a scene saves the stored scene again.
	 */
	private String selectedIndex = "0";

	public SceneSelectDialog(Context context)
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
			View view = inflater.inflate(R.layout.sence_setting, null);

			if (view != null) {
				this.setContentView(view);
			}
			// 获取控件
			contentView = view;
			okButton = (Button) contentView.findViewById(R.id.setting_sence_ok_id);
			cancelButton = (Button) contentView.findViewById(R.id.setting_sence_cancle_id);
			// 添加事件
			okButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);
			
			SettingCache settingCache = SettingCache.getInstance();
			String selectedIndex = String.valueOf(settingCache.get(SettingCache.SELECT_SENCE_INDEX));
			// Check images are found by resource name, not by a fixed id: index "2" builds
			// setting_sence_select_checked_index_2, which is resolved among this package's id
			// resources.
			String checkId = "setting_sence_select_checked_index_" + selectedIndex;
			int id = context.getResources().getIdentifier(checkId, "id", context.getPackageName());
			ImageView checkImage = (ImageView) findViewById(id);
			checkImage.setVisibility(View.VISIBLE);
			
			this.selectedIndex = selectedIndex;
			
			bindSceneItems();
		}
	}

	private void bindSceneItems()
	{
		// Binds scene images 0 through 3 inclusive; each of these ids must exist in the layout, or
		// setOnClickListener is called on null.
		for (int i = 0; i <= 3; i++) {
			String itemName = "setting_sence_select_index_" + i;
			int id = context.getResources().getIdentifier(itemName, "id", context.getPackageName());
			ImageView img = (ImageView) findViewById(id);
			img.setOnClickListener(this);
		}
	}
	
	public final void onClick(View view)
	{
		int id = view.getId();
		String resourceName = context.getResources().getResourceName(id);
		// Scene images are recognised by their full resource name containing
		// AnimConfig.SENCE_ITEM_ID_PREFIX, so the OK and cancel buttons skip this branch.
		if (resourceName.contains(AnimConfig.SENCE_ITEM_ID_PREFIX)) {
			// Keeps the text after the last underscore: a name ending in
			// setting_sence_select_index_3 yields "3", and a two-digit suffix would parse just as
			// well.
			String index = resourceName.substring(resourceName.lastIndexOf("_")+1, resourceName.length());
			int selectedIndex = Integer.parseInt(index);
			// Shows only the check image that matches the clicked index and sets the other three
			// to GONE.
			for (int i = 0; i <= 3; i++) {
				String checkName = "setting_sence_select_checked_index_" + i;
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
		
		// This switch runs after the scene branch, so a scene-image click lands in default and
		// changes nothing more.
		switch (id) {
			case R.id.setting_sence_ok_id: {
				
				SettingCache cache = SettingCache.getInstance();
				cache.put(SettingCache.SELECT_SENCE_INDEX, selectedIndex);
				
				SettingPrefs settingPrefs = SettingPrefs.getInstance();
				settingPrefs.putString(SettingCache.SELECT_SENCE_INDEX, selectedIndex);
				// The broadcast carries no extras, so the new index reaches other code only
				// through SettingCache and SettingPrefs, which are both written before it is sent.
				this.dismiss();
				Intent intent = new Intent();
				intent.setAction("action_tumbler_select_sence");
				context.sendBroadcast(intent);
				break;
			}
			case R.id.setting_sence_cancle_id: {
				this.dismiss();
			}
				break;
			default:
				break;
		}
	}
}
