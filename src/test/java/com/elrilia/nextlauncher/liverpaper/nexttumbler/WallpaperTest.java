/*
 * Robolectric tests of the wallpaper as a whole: saved and broadcast theme and scene choices pick
 * the body and background textures, tilt moves the camera unless the sensor setting is off,
 * landscape uses its own controller with a narrower view, launcher events reach the head's face,
 * and hiding stops all motion and lets go of the accelerometer until shown again. Settings are
 * reset before each test, and values meant for startup are written before the Wallpaper is built.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.evrotia.livewallpaper.setting.SettingCache;
import com.evrotia.livewallpaper.setting.Settings;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Before
	public void resetSettings() throws Exception {
		Settings.reset();
	}

	@Test
	public void drawsTheDollWithTheSavedThemeAndScene() throws Exception {
		SettingCache.getInstance();
		SettingCache.put(SettingCache.SELECT_THEME_INDEX, "1");
		SettingCache.put(SettingCache.SELECT_SENCE_INDEX, "2");
		Wallpaper wallpaper = new Wallpaper(480, 800);
		wallpaper.frame();

		HeadEffect head = wallpaper.field("head");
		BodyEffect body = wallpaper.field("body");
		assertNotNull(head);
		assertNotNull(wallpaper.field("shadow"));
		// Theme index 1 gives the body L5 and scene index 2 gives the background BJ4, while the
		// head keeps its resting face.
		assertEquals("data/L5.png", Wallpaper.texture(body.instance));
		assertEquals("data/BJ4.png", Wallpaper.texture(wallpaper.<ModelInstance>field("backgroundInstance")));
		assertEquals("data/B01.png", Wallpaper.texture(head.instance));
	}

	@Test
	public void reloadsTheTextureThatTheSettingsChange() throws Exception {
		Wallpaper wallpaper = new Wallpaper(480, 800);
		BodyEffect body = wallpaper.field("body");
		ModelInstance background = wallpaper.field("backgroundInstance");

		SettingCache.put(SettingCache.SELECT_THEME_INDEX, "2");
		SettingCache.put(SettingCache.SELECT_SENCE_INDEX, "3");
		// Each broadcast posts a task that the helper's following frame runs, so the textures
		// change by the asserts.
		wallpaper.broadcast(new Intent("action_tumbler_select_theme"));
		wallpaper.broadcast(new Intent("action_tumbler_select_sence"));
		assertEquals("data/L4.png", Wallpaper.texture(body.instance));
		assertEquals("data/BJ1.png", Wallpaper.texture(background));

		// an unchanged setting keeps the texture it has
		Texture theme = wallpaper.field("themeTexture");
		// Repeating the broadcast with the theme unchanged must keep the same Texture object.
		wallpaper.broadcast(new Intent("action_tumbler_select_theme"));
		assertSame(theme, wallpaper.field("themeTexture"));
	}

	@Test
	public void theCameraFollowsTiltInPortraitAndLandscape() throws Exception {
		// Portrait and landscape must both follow tilt.
		for (int[] size : new int[][] { { 480, 800 }, { 800, 480 } }) {
			Wallpaper wallpaper = new Wallpaper(size[0], size[1]);
			Vector3 rest = wallpaper.listener.camera.position.cpy();
			// x 6 and y 2 against z 9.8 is a clear tilt.
			wallpaper.accelerate(6f, 2f);
			wallpaper.frame();
			assertNotEquals(rest, wallpaper.listener.camera.position);
		}
		Wallpaper landscape = new Wallpaper(800, 480);
		assertTrue(landscape.<CameraController>field("cameraController") instanceof LandscapeCameraController);
		// 67° is libGDX's default perspective field of view; landscape narrows it to 40°.
		assertTrue(landscape.listener.camera.fieldOfView < 67f);
	}

	@Test
	public void withTheSensorOffTheCameraStays() throws Exception {
		SettingCache.getInstance();
		// Written before the wallpaper starts, so the sensor is off from the first frame.
		SettingCache.put(SettingCache.SENSOR_STATE, false);
		Wallpaper wallpaper = new Wallpaper(480, 800);
		Vector3 rest = wallpaper.listener.camera.position.cpy();
		wallpaper.accelerate(6f, 2f);
		wallpaper.frame();
		assertEquals(rest, wallpaper.listener.camera.position);
	}

	@Test
	public void theLauncherBroadcastReachesTheListener() throws Exception {
		Wallpaper wallpaper = new Wallpaper(480, 800);
		HeadEffect head = wallpaper.field("head");

		wallpaper.broadcast(new Intent("com.elrilia.nextlauncher.livewallpaper.event").putExtra("event", "idle"));
		// Idle clears flingEnabled and shows the idle face; activate brings back the resting face.
		assertFalse(wallpaper.listener.flingEnabled);
		assertEquals("data/2.png", Wallpaper.texture(head.instance));

		wallpaper.broadcast(new Intent("com.elrilia.nextlauncher.livewallpaper.event").putExtra("event", "activate"));
		assertEquals("data/B01.png", Wallpaper.texture(head.instance));
	}

	@Test
	public void pausingStopsTheHeadAndPutsTheBodyAtRest() throws Exception {
		Wallpaper wallpaper = new Wallpaper(480, 800);
		HeadEffect head = wallpaper.field("head");
		BodyEffect body = wallpaper.field("body");
		// A fling, then a shake 60 ms later, set both body and head moving before the pause.
		wallpaper.swipe(100, 700, 400);
		wallpaper.advance(300);
		wallpaper.accelerate(1f, 0f);
		Thread.sleep(60);
		wallpaper.accelerate(40f, 0f);
		wallpaper.advance(100);
		assertTrue(head.isAnimating());
		assertFalse(Arrays.equals(new Matrix4().val, body.instance.transform.val));

		// Hiding pauses the wallpaper, which must reset both transforms to identity exactly.
		wallpaper.setVisible(false);
		assertFalse(head.isAnimating());
		assertArrayEquals(new Matrix4().val, body.instance.transform.val, 0f);
		assertArrayEquals(new Matrix4().val, head.instance.transform.val, 0f);

		// the accelerometer is let go while paused and taken again on resume
		SensorManager sensors = (SensorManager) wallpaper.service.getSystemService(Context.SENSOR_SERVICE);
		assertFalse(shadowOf(sensors).hasListener(wallpaper.listener));
		// the backend's resume waits for the render thread, which is this one
		Thread shown = new Thread(() -> wallpaper.setVisible(true));
		shown.start();
		for (int i = 0; i < 1000 && shown.isAlive(); i++) {
			wallpaper.frame();
			Thread.sleep(2);
		}
		assertTrue(shadowOf(sensors).hasListener(wallpaper.listener));
	}
}
