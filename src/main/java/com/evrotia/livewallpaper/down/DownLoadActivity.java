/*
 * Shows a full-screen promotional slideshow with a download button, or jumps straight to the
 * wallpaper settings screen when either launcher package is found. The slideshow view supplies the
 * layout that holds the button, so `setContentView` must run before `findViewById`. Clicks go to
 * `DownloadHelper`, which opens a store page. Stopping or backing out always leaves this screen,
 * and back also opens the settings screen.
 */
package com.evrotia.livewallpaper.down;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrilia.nextlauncher.common.install.InstallChecker;
import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;
import com.evrotia.livewallpaper.setting.WallpaperSettingActivity;

public class DownLoadActivity extends Activity implements View.OnClickListener {
	private Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean launcherInstalled = InstallChecker.isInstalled(
				this.getApplication(), "com.elrilia.nextlauncher");
		boolean trialInstalled = InstallChecker.isInstalled(this.getApplication(),
				"com.elrilia.nextlauncher.trial");
		// If either the full or the trial launcher is installed, the settings screen is opened and
		// this activity is finished.
		if (launcherInstalled || trialInstalled) {
			Intent intent = new Intent();
			intent.setClass(this.getApplicationContext(),
					WallpaperSettingActivity.class);
			startActivity(intent);
			finish();
		}

		DownloadShowView view = new DownloadShowView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.BLACK);
		setContentView(view);

		// The button lives in the layout inflated by `DownloadShowView`, so this lookup depends on
		// the content view set just above.
		mButton = (Button) findViewById(R.id.download_button);
		mButton.setOnClickListener(this);
		DownloadHelper.reportInstallStatus(this.getApplicationContext());
		mButton.setText(R.string.down_load_nextlauncher_free);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means the promo screen is never resumed from the background; returning
		// to it requires a new launch.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_button: {
			DownloadHelper.showInstallPrompt(this.getApplicationContext());
			break;
		}
		}
	}

	@Override
	public void onBackPressed() {
		// `super.onBackPressed()` finishes this activity, then the settings screen is opened in
		// its place.
		super.onBackPressed();
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(),
				WallpaperSettingActivity.class);
		startActivity(intent);
	}
}
