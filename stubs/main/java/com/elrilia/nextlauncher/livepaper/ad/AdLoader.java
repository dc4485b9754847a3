/*
 * Stand-in for the ad service, which is not rebuilt here: it loads no ads.
 */
package com.elrilia.nextlauncher.livepaper.ad;

import android.content.Context;

public final class AdLoader {
	public AdLoader(Context context) {
	}

	public void loadAds() {
	}
}
