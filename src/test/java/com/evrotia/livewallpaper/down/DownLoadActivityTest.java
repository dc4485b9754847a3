/*
 * Robolectric tests of DownLoadActivity covering its three-page image pager, the row of indicator
 * dots, the download button and the jump to the settings screen. Each test builds a fresh activity
 * after the settings singletons are dropped. Helpers register packages with the shadow package
 * manager, move the main looper's clock forward to fire posted scroll tasks, and read which
 * drawable each dot was created from.
 */
package com.evrotia.livewallpaper.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;
import com.evrotia.livewallpaper.down.ui.WeatherDetailScrollGroup;
import com.evrotia.livewallpaper.setting.Settings;
import com.evrotia.livewallpaper.setting.WallpaperSettingActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {
	private Application application;

	@Before
	public void reset() throws Exception {
		// Dropped before the application is fetched, so no singleton keeps the previous test's
		// application or preferences.
		Settings.reset();
		application = RuntimeEnvironment.getApplication();
	}

	@Test
	public void thePagerAdvancesEveryTwoSecondsAndHoldsWhileTheUserScrolls() {
		// setup() runs create, start and resume, so the layout is measured and the auto-advance
		// timer is running.
		DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		WeatherDetailScrollGroup pager = activity.findViewById(R.id.download_show_image);
		// The dots are the children of the container's first child, not of the container itself.
		ViewGroup indicator = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_container)).getChildAt(0);
		assertEquals(3, pager.getChildCount());
		assertEquals(3, indicator.getChildCount());
		assertSelected(indicator, 0);
		// the dots, with their gaps, stand in the middle of the row
		assertEquals(indicator.getWidth() - indicator.getChildAt(2).getRight(), indicator.getChildAt(0).getLeft());

		// Two seconds fire the first auto-advance, and a scroll offset of one full pager width
		// means page 1 is shown.
		idle(2000);
		assertSelected(indicator, 1);
		assertEquals(pager.getWidth(), pager.getScrollX());

		// the user holds the pager: no auto-scroll until the scroll ends
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 100, 0));
		// Three seconds pass while the finger is down, which is longer than one advance period,
		// yet the page stays at 1.
		idle(3000);
		assertSelected(indicator, 1);
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 100, 0));
		// One second after the release is still too soon, but 2.5 seconds is enough, so the wait
		// is counted again from the release.
		idle(1000);
		assertSelected(indicator, 1);
		idle(1500);
		assertSelected(indicator, 2);
		idle(2500);
		// The page after the last one is page 0, so the pager wraps around.
		assertSelected(indicator, 0);
	}

	@Test
	public void aSwipeMovesOnePage() {
		DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		WeatherDetailScrollGroup pager = activity.findViewById(R.id.download_show_image);
		ViewGroup indicator = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_container)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// A 200 px drag to the left, from x=300 to x=100, is enough to move to the next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
		// 500 ms lets the scroll settle before the two-second auto-advance could fire.
		idle(500);
		assertSelected(indicator, 1);
		assertEquals(pager.getWidth(), pager.getScrollX());
	}

	@Test
	public void theButtonOpensTheInstallPrompt() {
		DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		activity.findViewById(R.id.download_button).performClick();
		assertEquals(application.getString(R.string.install_playmarket_tips), ShadowToast.getTextOfLatestToast());

		install("com.android.vending");
		activity.findViewById(R.id.download_button).performClick();
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals("com.android.vending", intent.getPackage());
		assertTrue(intent.getDataString().startsWith("market://details?id=com.elrilia.nextlauncher.trial"));
	}

	@Test
	public void withTheLauncherInstalledOrOnBackTheSettingsOpen() {
		DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		activity.onBackPressed();
		assertSettingsStarted();

		install("com.elrilia.nextlauncher.trial");
		// Only create() is run here: with the launcher's trial package installed, that alone
		// starts the settings screen and finishes this activity.
		activity = Robolectric.buildActivity(DownLoadActivity.class).create().get();
		assertSettingsStarted();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Each call takes one intent from the application's queue of started activities.
	 */
	private void assertSettingsStarted() {
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals(WallpaperSettingActivity.class.getName(), intent.getComponent().getClassName());
	}

	/**
	 * A dot counts as selected only if it was inflated from indicator_select, and every other dot
	 * must come from indicator; the "dot i" message names the dot that fails.
	 */
	private static void assertSelected(ViewGroup indicator, int page) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			int dot = shadowOf(((ImageView) indicator.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals("dot " + i, i == page ? R.drawable.indicator_select : R.drawable.indicator, dot);
		}
	}

	/**
	 * After this, package manager lookups for the name succeed, which the install checks depend
	 * on.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(application.getPackageManager()).installPackage(info);
	}

	/**
	 * Runs every main-looper task that falls due within the given span of simulated time.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
