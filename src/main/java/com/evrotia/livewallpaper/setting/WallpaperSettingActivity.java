/*
 * Settings screen for the live wallpaper. onCreate inflates the layout, attaches one
 * SettingClickListener to the download, rate, follow and get-more views, and adds a tile for each
 * entry of the app_icon_id and app_pkg_name arrays. It also restores the sensor and light
 * checkboxes from SettingCache and makes the scene and theme items open their dialogs. Checkbox
 * changes come back through onSettingChanged, which updates the view, SettingCache and
 * SettingPrefs. Static helpers pick a store from the uid string resource, check that its app is
 * installed and open store pages; SettingClickListener and RecommendAppClickListener use them as
 * well.
 */
package com.evrotia.livewallpaper.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

/**
 * The Class WallpaperSettingActivity.
 */
public class WallpaperSettingActivity extends Activity implements View.OnClickListener, ItemChangeListener {

	private static int sCounter = 0;

	DeskSettingItemBaseView sceneItem;
	DeskSettingItemBaseView themeItem;

	private RelativeLayout downloadLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout followLayout;
	private TextView getMoreText;
	private LinearLayout moreLayout;
	private View.OnClickListener itemClickListener;
	private DeskSettingItemCheckBoxView sensor;
	private DeskSettingItemCheckBoxView light;

	/** The Constant downloadDir. */
	private static final String downloadDir = Environment.getExternalStorageDirectory() + "/NextLauncher_Data/download/";

	/**
	 * Instantiates a new wallpaper setting activity.
	 */
	public WallpaperSettingActivity() {
		// Created in the constructor, before onCreate, so every recommended-app tile built there
		// shares this one listener.
		itemClickListener = new RecommendAppClickListener(this);
	}

	/**
	 * Gets the store type.
	 * 
	 * @param context
	 *            the context
	 * @return the store type
	 */
	static int getStoreType(Context context) {
		// Parses the uid string resource as an integer; a non-numeric value falls back to 200. For
		// example "201" returns 201 and "abc" returns 200.
		int storeType = 200;
		String storeTypeStr = context.getResources().getString(R.string.uid);
		try {
			storeType = Integer.parseInt(storeTypeStr);
		} catch (NumberFormatException e) {
			storeType = 200;
			e.printStackTrace();
		}

		return storeType;
	}

	/**
	 * Rate app.
	 * 
	 * @param context
	 *            the context
	 * @param packageName
	 *            the package name
	 */
	public static void rateApp(Context context, String packageName) {
		// Without a connected active network, only the networkunavailible toast is shown and no
		// store is opened.
		boolean bProceed = true;
		boolean bNetReady = false;
		if (context != null) {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn != null) {
				NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isConnected()) {
					bNetReady = true;
				}
			}
		}
		if (!bNetReady) {
			bProceed = false;

			Toast.makeText(context, R.string.networkunavailible, Toast.LENGTH_SHORT).show();
		}

		if (bProceed) {
			// Store types 200 and 201 both go through openStoreDetail, which checks for the store
			// app; any other value opens the Play details web URL with an unpinned VIEW intent.
			if (getStoreType(context) == 200) {
				openStoreDetail(context, packageName);
			} else if (getStoreType(context) == 201) {
				openStoreDetail(context, packageName);
			} else {
				String urlStr = "https://play.google.com/store/apps/details?id=" + packageName;

				if (context != null && urlStr != null && !"".equals(urlStr.trim())) {

					Uri uri = Uri.parse(urlStr);
					if (uri != null) {
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// If nothing can handle the URL, the exception is only logged, with no
						// toast.
						try {
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Checks if is market installed.
	 * 
	 * @param context
	 *            the context
	 * @return true, if is market installed
	 */
	static boolean isMarketInstalled(Context context) {
		// Any store type other than 200 or 201 keeps the com.android.vending default.
		String pkgName = "com.android.vending";
		switch (getStoreType(context)) {
		case 200:
			pkgName = "com.android.vending";
			break;
		case 201:
			pkgName = "com.amazon.venezia";
			break;
		}
		return isPackageInstalled(context, pkgName);
	}

	/**
	 * Open store detail.
	 * 
	 * @param context
	 *            the context
	 * @param packageName
	 *            the package name
	 * @return true, if successful
	 */
	private static boolean openStoreDetail(Context context, String packageName) {
		// Returns true only when the store app is installed and startActivity does not throw; each
		// failure path shows a toast or logs.
		boolean bProceed = true;

		if (!isMarketInstalled(context)) {
			bProceed = false;
			if (getStoreType(context) == 201) {
				Toast.makeText(context, R.string.install_amasonmarket_tips, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.install_playmarket_tips, Toast.LENGTH_SHORT).show();
			}
		}

		if (bProceed) {
			Intent intent = new Intent("android.intent.action.VIEW");
			// Type 201 gets a web link with the p= parameter, and any other type gets a market
			// details URI; setPackage pins each intent to its store app.
			if (getStoreType(context) == 201) {
				intent.setPackage("com.amazon.venezia");
				intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
			} else {
				intent.setPackage("com.android.vending");
				intent.setData(Uri.parse("market://details?id=" + packageName));
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				bProceed = true;
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				bProceed = false;
				Toast.makeText(context, R.string.mark_cannot_use, Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			} catch (Exception e) {
				bProceed = false;
				e.printStackTrace();
			}
		}

		return bProceed;
	}

	/**
	 * Checks if is package installed.
	 * 
	 * @param context
	 *            the context
	 * @param packageName
	 *            the package name
	 * @return true, if is package installed
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {

		// Uses createPackageContext as the existence probe: for an absent package it throws
		// NameNotFoundException, giving false, and any other exception also leaves false.
		boolean installedState = false;
		Context otherContext = null;
		try {
			otherContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			if (otherContext != null) {
				installedState = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			installedState = false;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return installedState;
	}

	/**
	 * Open facebook page.
	 */
	public final void openFacebookPage() {
		Uri uri = Uri.parse("http://www.facebook.com/example.page");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		try {
			// A failure to start, such as no app able to view the URI, is only logged.
			super.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onSettingChanged(DeskSettingItemBaseView setting, Object object) {
		// The value is unboxed from Boolean, so a caller passing any other type causes a
		// ClassCastException here.
		boolean checked = (Boolean) object;
		switch (setting.getId()) {
		case R.id.setting_light_state_id: {
			// Updates the checkbox, then the cache, then commits to prefs, so all three hold the
			// same state; any other id is ignored and the result is always false.
			light.setChecked(checked);

			SettingCache cache = SettingCache.getInstance();
			cache.put(SettingCache.LIGHT_STATE, checked);

			SettingPrefs prefs = SettingPrefs.getInstance();
			prefs.putBoolean(SettingPrefs.LIGHT_STATE, checked);

			break;
		}
		case R.id.setting_sensor_state_id: {
			sensor.setChecked(checked);

			SettingCache cache = SettingCache.getInstance();
			cache.put(SettingCache.SENSOR_STATE, checked);

			SettingPrefs prefs = SettingPrefs.getInstance();
			prefs.putBoolean(SettingPrefs.SENSOR_STATE, checked);

			break;
		}
		}
		return false;
	}

	@Override
	public void onClick(View view) {

		// Each click creates a new dialog, which reads the current index from SettingCache in its
		// own onCreate.
		switch (view.getId()) {
		case R.id.setting_sele_sence_id: {
			SceneSelectDialog dialog = new SceneSelectDialog(this);
			dialog.show();

			break;
		}
		case R.id.setting_sele_theme_id: {
			ThemeSelectDialog dialog = new ThemeSelectDialog(this);
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Called when the activity is first created.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// 获取控件
		downloadLayout = (RelativeLayout) findViewById(R.id.setting_download);
		rateLayout = (RelativeLayout) findViewById(R.id.setting_rate);
		followLayout = (RelativeLayout) findViewById(R.id.setting_follow_us);
		getMoreText = (TextView) findViewById(R.id.sett_conf_get_more_id);
		moreLayout = (LinearLayout) findViewById(R.id.sett_conf_more_ly_id);

		// 添加事件
		SettingClickListener listener = new SettingClickListener(this);
		downloadLayout.setOnClickListener(listener);
		rateLayout.setOnClickListener(listener);
		followLayout.setOnClickListener(listener);
		getMoreText.setOnClickListener(listener);
		
		// The two arrays are read with the same index, so app_pkg_name needs at least as many
		// entries as app_icon_id.
		String app_icon_ids[] = this.getResources().getStringArray(R.array.app_icon_id);
		String app_pkg_names[] = this.getResources().getStringArray(R.array.app_pkg_name);

		LayoutInflater layoutInf = LayoutInflater.from(this);
		String packageName = getPackageName();
		for (int m = 0; m < app_icon_ids.length; m++) {
			String app_icon_id = app_icon_ids[m];
			// Icon names are resolved as drawable resources of this package; an unknown name gives
			// 0.
			int id = this.getResources().getIdentifier(app_icon_id, "drawable", packageName);
			String app_pkg_name = app_pkg_names[m];
			FrameLayout appItem = (FrameLayout) layoutInf.inflate(R.layout.recommend_app_grid_item, null);
			((ImageView) appItem.findViewById(R.id.appImageView)).setImageResource(id);
			((ImageView) appItem.findViewById(R.id.fakeImageView)).setImageResource(id);
			FrameLayout itemLayout = (FrameLayout) appItem.findViewById(R.id.clickLayout);
			// RecommendAppClickListener reads this tag as the package name to open.
			itemLayout.setTag(app_pkg_name);
			itemLayout.setOnClickListener(itemClickListener);

			// Weight 1 with a 10 px left margin spreads the tiles evenly across moreLayout.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.leftMargin = 10;
			lp.weight = 1;

			moreLayout.addView(appItem, lp);
		}

		// getInstance seeds SENSOR_STATE and LIGHT_STATE as Booleans, so the unboxing below finds
		// values present.
		SettingCache cache = SettingCache.getInstance();
		boolean sensorState = (Boolean) cache.get(SettingCache.SENSOR_STATE);
		sensor = (DeskSettingItemCheckBoxView) findViewById(R.id.setting_sensor_state_id);
		// The activity listens for changes, so onSettingChanged receives this checkbox's new
		// state.
		sensor.setItemChangeListener(this);
		sensor.setChecked(sensorState);

		cache = SettingCache.getInstance();
		boolean lightState = (Boolean) cache.get(SettingCache.LIGHT_STATE);
		light = (DeskSettingItemCheckBoxView) findViewById(R.id.setting_light_state_id);
		light.setItemChangeListener(this);
		light.setChecked(lightState);

		sceneItem = (DeskSettingItemBaseView) findViewById(R.id.setting_sele_sence_id);
		// Clicks go to this activity's onClick, which opens SceneSelectDialog.
		sceneItem.setOnClickListener(this);

		themeItem = (DeskSettingItemBaseView) findViewById(R.id.setting_sele_theme_id);
		themeItem.setOnClickListener(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
