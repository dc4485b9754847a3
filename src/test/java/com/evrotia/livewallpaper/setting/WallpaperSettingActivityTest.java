/*
 * Robolectric tests of WallpaperSettingActivity: the two switches, the scene and theme dialogs,
 * and the links to the store, the web and the recommended apps. Before each test the settings
 * singletons are dropped and a new screen is opened. Switch and dialog choices are checked in
 * three places: SettingCache, the "next_sword" preferences and the broadcasts the application
 * sent. The store links show the Play tip until the store package is registered, and after that
 * they start a view intent aimed at that package.
 */
package com.evrotia.livewallpaper.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingActivityTest {
	private Application application;
	private WallpaperSettingActivity activity;

	@Before
	public void openScreen() throws Exception {
		// Reset comes before the screen is built, so the screen reads fresh defaults and not
		// values left by an earlier test.
		Settings.reset();
		application = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
	}

	@Test
	public void theSwitchesFlipAndAreKeptAcrossARestart() {
		// One click turns each switch off, so both start checked.
		activity.findViewById(R.id.setting_sensor_state_id).performClick();
		activity.findViewById(R.id.setting_light_state_id).performClick();
		assertFalse(checkBox(activity, R.id.setting_sensor_state_id).isChecked());
		assertEquals(false, SettingCache.get(SettingCache.SENSOR_STATE));
		assertEquals(false, SettingCache.get(SettingCache.LIGHT_STATE));
		// The default passed here is true, so reading false proves the value was actually written.
		assertFalse(prefs().getBoolean("sensor_state", true));
		assertFalse(prefs().getBoolean("light_state", true));

		// A second screen in the same test shows the stored off state, and clicking it again
		// writes true.
		WallpaperSettingActivity again = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
		assertFalse(checkBox(again, R.id.setting_sensor_state_id).isChecked());
		assertFalse(checkBox(again, R.id.setting_light_state_id).isChecked());
		again.findViewById(R.id.setting_light_state_id).performClick();
		assertTrue(checkBox(again, R.id.setting_light_state_id).isChecked());
		assertTrue(prefs().getBoolean("light_state", false));
	}

	@Test
	public void theSceneDialogSavesAndBroadcastsOnOkAndDropsOnCancel() {
		// The scene is stored as the string "2", not as a number, both in the cache and in the
		// preferences.
		choose(R.id.setting_sele_sence_id, "setting_sence_select_index_2", R.id.setting_sence_ok_id);
		assertEquals("2", SettingCache.get(SettingCache.SELECT_SENCE_INDEX));
		assertEquals("2", prefs().getString("select_sence_index", null));
		assertEquals("action_tumbler_select_sence", lastBroadcast());

		// Picking index 3 and then cancelling leaves "2" in place.
		choose(R.id.setting_sele_sence_id, "setting_sence_select_index_3", R.id.setting_sence_cancle_id);
		assertEquals("2", SettingCache.get(SettingCache.SELECT_SENCE_INDEX));
		assertEquals("2", prefs().getString("select_sence_index", null));
		// The total is still one broadcast, so only OK sends and cancel sends nothing.
		assertEquals(1, shadowOf(application).getBroadcastIntents().size());
	}

	@Test
	public void theThemeDialogSavesAndBroadcastsOnOkAndDropsOnCancel() {
		// The theme dialog uses its own OK and cancel ids, but otherwise follows the same steps as
		// the scene dialog.
		choose(R.id.setting_sele_theme_id, "setting_theme_select_index_5", R.id.setting_altar_ok_id);
		assertEquals("5", SettingCache.get(SettingCache.SELECT_THEME_INDEX));
		assertEquals("5", prefs().getString("select_theme_index", null));
		assertEquals("action_tumbler_select_theme", lastBroadcast());

		choose(R.id.setting_sele_theme_id, "setting_theme_select_index_1", R.id.setting_altar_cancle_id);
		assertEquals("5", SettingCache.get(SettingCache.SELECT_THEME_INDEX));
		assertEquals(1, shadowOf(application).getBroadcastIntents().size());
	}

	@Test
	public void downloadOpensThePlayStoreOrTellsToInstallIt() {
		activity.findViewById(R.id.setting_download).performClick();
		assertEquals(application.getString(R.string.install_playmarket_tips), ShadowToast.getTextOfLatestToast());
		// With no store installed, only the tip appears and no activity is started.
		assertNull(shadowOf(application).getNextStartedActivity());

		installStore();
		activity.findViewById(R.id.setting_download).performClick();
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals("com.android.vending", intent.getPackage());
		assertTrue(intent.getDataString().startsWith("market://details?id=com.elrilia.nextlauncher.trial"));
	}

	@Test
	public void rateNeedsTheNetworkThenOpensThisAppInTheStore() {
		ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default network is kept so it can be restored after being cleared.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network makes the rate row refuse with the network toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.setting_rate).performClick();
		assertEquals(application.getString(R.string.networkunavailible), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.findViewById(R.id.setting_rate).performClick();
		// With the network back but still no store, the rate row falls through to the Play tip.
		assertEquals(application.getString(R.string.install_playmarket_tips), ShadowToast.getTextOfLatestToast());

		installStore();
		activity.findViewById(R.id.setting_rate).performClick();
		// The rate intent is started from the activity, so it is read from the activity's queue
		// and not the application's.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The store page points at this app's own package name.
		assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
		assertEquals("com.android.vending", intent.getPackage());
	}

	@Test
	public void followUsAndGetMoreOpenTheirPages() {
		activity.findViewById(R.id.setting_follow_us).performClick();
		// Follow-us opens a web page straight away, with no check for the store.
		assertEquals("http://www.facebook.com/example.page", shadowOf(activity).getNextStartedActivity().getDataString());

		// Get-more does go through the store check, and then opens a store search.
		activity.findViewById(R.id.sett_conf_get_more_id).performClick();
		assertEquals(application.getString(R.string.install_playmarket_tips), ShadowToast.getTextOfLatestToast());
		installStore();
		activity.findViewById(R.id.sett_conf_get_more_id).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://play.google.com/store/search?q=com.elrilia.nextlauncher.liverpaper", intent.getDataString());
	}

	@Test
	public void aRecommendedAppIsRatedWhenTapped() {
		ViewGroup apps = activity.findViewById(R.id.sett_conf_more_ly_id);
		// The recommended list has four rows, and tapping the clickLayout of row 1 opens store
		// details for that app.
		assertEquals(4, apps.getChildCount());
		installStore();
		apps.getChildAt(1).findViewById(R.id.clickLayout).performClick();
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals("market://details?id=com.gau.go.launcherex", intent.getDataString());
	}

	/**
	 * Opens the dialog from the row, then finds the item by its resource name. It derives the name
	 * of the item's check mark by replacing "select_index", so "setting_sence_select_index_2"
	 * becomes "setting_sence_select_checked_index_2", and requires that mark to be visible. It
	 * then presses the button, requires the dialog to be dismissed, and runs the looper so posted
	 * work ends before the caller checks.
	 */
	private void choose(int row, String item, int button) {
		activity.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		int id = activity.getResources().getIdentifier(item, "id", activity.getPackageName());
		dialog.findViewById(id).performClick();
		String checked = item.replace("select_index", "select_checked_index");
		int checkedId = activity.getResources().getIdentifier(checked, "id", activity.getPackageName());
		assertEquals(View.VISIBLE, dialog.findViewById(checkedId).getVisibility());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lastBroadcast() {
		java.util.List<Intent> sent = shadowOf(application).getBroadcastIntents();
		// Fails with an index error if no broadcast has been sent.
		return sent.get(sent.size() - 1).getAction();
	}

	private static CheckBox checkBox(WallpaperSettingActivity screen, int row) {
		ViewGroup view = screen.findViewById(row);
		// The CheckBox is the last child of its row.
		return (CheckBox) view.getChildAt(view.getChildCount() - 1);
	}

	private SharedPreferences prefs() {
		// This is the preferences file the settings are saved to.
		return application.getSharedPreferences("next_sword", Context.MODE_PRIVATE);
	}

	/**
	 * Registering the store package lets the store checks find it, so the links start intents
	 * instead of showing the tip.
	 */
	private void installStore() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(application.getPackageManager()).installPackage(store);
	}
}
