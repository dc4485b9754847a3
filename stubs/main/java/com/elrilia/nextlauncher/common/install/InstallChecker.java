/*
 * Stand-in for the launcher's install helper, which is outside code that cannot be had here:
 * a small working replacement with only the members this project calls.
 */
package com.elrilia.nextlauncher.common.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public final class InstallChecker {
	private static final int TYPE_AMAZON = 201;

	private InstallChecker() {
	}

	/** Whether the package manager knows the package. */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens uri in the store that type names (201 the Amazon Appstore, else Google Play) when it
	 * is installed, and otherwise shows that store's tip.
	 */
	public static void gotoMarket(Context context, int type, String uri, String playTip, String amazonTip) {
		String store = type == TYPE_AMAZON ? "com.amazon.venezia" : "com.android.vending";
		if (isInstalled(context, store)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			intent.setPackage(store);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, type == TYPE_AMAZON ? amazonTip : playTip, Toast.LENGTH_SHORT).show();
		}
	}
}
