/*
 * Click handler for recommended-app tiles: takes the package name stored as the view's tag and
 * passes it to WallpaperSettingActivity.rateApp.
 */
package com.evrotia.livewallpaper.setting;

import android.view.View;

final class RecommendAppClickListener implements View.OnClickListener {
	final WallpaperSettingActivity activity;

	RecommendAppClickListener(WallpaperSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String pkgName = (String) v.getTag();
		WallpaperSettingActivity.rateApp(activity.getApplicationContext(), pkgName);
	}
}
