/*
 * Static helpers behind the download screen. `showInstallPrompt` reports status and then sends the
 * user to a store listing through `InstallChecker`, using a store id read from resources.
 * `reportInstallStatus` triggers an ad load and reads the statistics channel and an installed
 * version code.
 */
package com.evrotia.livewallpaper.down;

import android.content.Context;
import android.util.Log;

import com.gau.go.gostaticsdk.StatisticsAgent;
import com.elrilia.nextlauncher.common.install.InstallChecker;
import com.elrilia.nextlauncher.livepaper.ad.AdLoader;
import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

public final class DownloadHelper {

	public static void showInstallPrompt(Context context) {
		// The `uid` resource must hold an integer string; otherwise `Integer.valueOf` throws
		// `NumberFormatException`.
		int storeType = Integer.valueOf(context.getString(R.string.uid));

		Log.i("test", "uid是:\t" + storeType);
		// Status is reported on every button click, in addition to the call made when the activity
		// is created.
		reportInstallStatus(context);
		InstallChecker.gotoMarket(context, storeType, 
				"market://details?id=com.elrilia.nextlauncher.trial&referrer=utm_source%3DNextLiveWallpaper%26utm_medium%3DHyperlink%26utm_campaign%3Dtumbler",
				context.getString(R.string.install_playmarket_tips),
				context.getString(R.string.install_amasonmarket_tips));

	}

	/**
	 * reportInstallStatus
	 * 
	 * @param context
	 *            .
	 * @return always 1
	 */
	public static int reportInstallStatus(Context context) {
		// Like `uid`, the `type` resource must parse as an integer or this throws.
		int adtype = Integer.valueOf(context.getString(R.string.type));
		AdLoader adLoader = new AdLoader(context);
		adLoader.loadAds();
		String iChannel = StatisticsAgent.getInstance(
				context).getChannel();
		int iVersionCode = getInstalledVersionCode(context);

		if (iChannel.equals("com.gau.go.launcherex")  ) {
			return 1;
		}

		if (iChannel.equals("com.evrotia.kittyplay")
				|| iChannel.equals("com.kittyplay.ex")) {
			return 1;
		}

		if (iChannel.equals("-1")) {
			return 1;
		}
		return 1;
	}

	/**
	 * Returns the package's `versionCode`, or -1 when the lookup throws for any reason, such as
	 * the package not being installed.
	 */
	private static int getInstalledVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.gau.go.launcherex", 0).versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}
	

}
