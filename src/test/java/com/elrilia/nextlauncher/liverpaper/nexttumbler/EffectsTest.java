/*
 * Robolectric tests of the doll's animations on a whole wallpaper built by the Wallpaper helper:
 * flings rock body and head and swing the shadow until all settle, short flings and the first
 * after an idle are swallowed, shakes turn the head at most once in two seconds, and a drag on the
 * head turns it and swings it back. Each test starts from reset settings at 480×800 and reads
 * effects from the listener's private fields.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.evrotia.livewallpaper.setting.Settings;
import com.evrotia.livewallpaper.transform.FlipAnimation;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	/**
	 * An identity matrix's values, the transform of an effect at rest.
	 */
	private static final float[] REST = new Matrix4().val;

	private Wallpaper wallpaper;
	private HeadEffect head;
	private BodyEffect body;
	private ShadowEffect shadow;

	@Before
	public void startWallpaper() throws Exception {
		Settings.reset();
		wallpaper = new Wallpaper(480, 800);
		head = wallpaper.field("head");
		body = wallpaper.field("body");
		shadow = wallpaper.field("shadow");
	}

	@Test
	public void aFlingRocksTheDollAndSwingsTheShadowUntilItEnds() throws Exception {
		wallpaper.swipe(100, 700, 400);
		wallpaper.advance(200);
		assertTrue(body.isAnimating());
		assertFalse(Arrays.equals(REST, body.instance.transform.val));
		assertFalse(Arrays.equals(REST, head.instance.transform.val));
		// The live shadow mesh leaves the listener's stored shadowVertices while rocking and
		// matches them again at rest.
		assertFalse(Arrays.equals(wallpaper.field("shadowVertices"), shadowVertices()));

		wallpaper.advance(3000);
		wallpaper.frame();
		assertFalse(body.isAnimating());
		assertFalse(shadow.isSwinging());
		// The body must be exactly identity, while the head, rebuilt by rotations, may differ by
		// rounding.
		assertArrayEquals(REST, body.instance.transform.val, 0f);
		assertArrayEquals(REST, head.instance.transform.val, 1e-5f);
		assertArrayEquals(wallpaper.field("shadowVertices"), shadowVertices(), 1e-5f);
	}

	@Test
	public void afterADayOfUptimeTheRockingLastsToTheMillisecond() {
		// past 2^24 ms a float no longer holds each millisecond
		ShadowSystemClock.advanceBy(Duration.ofMillis(86_400_003 - SystemClock.uptimeMillis()));
		FlipAnimation flip = new FlipAnimation();
		flip.start(400, new Vector3(100, 0, 0), 1200);
		ShadowSystemClock.advanceBy(Duration.ofMillis(1798));
		flip.getTransform();
		assertTrue("1800 ms at 1200 px/s", flip.isRunning());
	}

	@Test
	public void aShortFlingAndTheOneAfterAnIdleAreSwallowed() throws Exception {
		// A 25 px swipe, from 100 to 125, starts nothing.
		wallpaper.swipe(100, 700, 125);
		wallpaper.advance(200);
		assertFalse(body.isAnimating());
		assertFalse(shadow.isSwinging());

		// After an idle, one fling is swallowed and the next one works.
		wallpaper.listener.onIdle();
		wallpaper.swipe(100, 700, 400);
		assertFalse(shadow.isSwinging());
		wallpaper.swipe(100, 700, 400);
		assertTrue(shadow.isSwinging());
	}

	@Test
	public void aShakeMakesTheHeadReactAtMostOnceInTwoSeconds() throws Exception {
		// A rise from 1 to 1.2 is too small; 1.2 to 40 is a shake.
		wallpaper.accelerate(1f, 0f);
		Thread.sleep(60);
		wallpaper.accelerate(1.2f, 0f);
		wallpaper.frame();
		assertFalse("a slow change is no shake", head.isAnimating());

		Thread.sleep(60);
		wallpaper.accelerate(40f, 0f);
		wallpaper.frame();
		assertTrue(head.isAnimating());
		assertEquals("data/B03.png", Wallpaper.texture(head.instance));
		// 1600 ms outlasts the 1500 ms shake.
		wallpaper.advance(1600);
		assertFalse(head.isAnimating());
		assertArrayEquals(REST, head.instance.transform.val, 1e-5f);

		// The fall from 40 to 1 is as sharp, but comes within two seconds of the last shake.
		Thread.sleep(60);
		wallpaper.accelerate(1f, 0f);
		wallpaper.frame();
		assertFalse(head.isAnimating());
	}

	@Test
	public void aDragOnTheHeadTurnsItAndItSwingsBackWhenLetGo() throws Exception {
		Vector3 center = onScreen(wallpaper.field("headCenter"));
		wallpaper.touch(MotionEvent.ACTION_DOWN, center.x, center.y);
		// 80 px to the right should turn the head 80 × 0.25 = 20° about Y.
		wallpaper.touch(MotionEvent.ACTION_MOVE, center.x + 80, center.y);
		wallpaper.frame();
		assertTrue(head.isPressed());
		assertEquals("data/B02.png", Wallpaper.texture(head.instance));
		assertFalse(Arrays.equals(REST, head.instance.transform.val));

		// the fling that began on the head is ignored
		wallpaper.touch(MotionEvent.ACTION_UP, center.x + 80, center.y);
		wallpaper.frame();
		assertFalse(head.isPressed());
		assertFalse(body.isAnimating());
		assertFalse(shadow.isSwinging());
		assertTrue("it swings back", head.isAnimating());
		// 1000 ms outlasts the 800 ms swing back.
		wallpaper.advance(1000);
		assertFalse(head.isAnimating());
		assertArrayEquals(REST, head.instance.transform.val, 1e-5f);
		assertEquals("data/B01.png", Wallpaper.texture(head.instance));
	}

	@Test
	public void aTouchBesideTheHeadLeavesIt() throws Exception {
		wallpaper.touch(MotionEvent.ACTION_DOWN, 60, 120);
		wallpaper.touch(MotionEvent.ACTION_MOVE, 140, 120);
		wallpaper.frame();
		assertFalse(head.isPressed());
		assertArrayEquals(REST, head.instance.transform.val, 0f);
	}

	private float[] shadowVertices() {
		ModelInstance instance = shadow.instance;
		Mesh mesh = instance.model.meshes.get(0);
		// Eight floats per vertex, the layout this test takes the shadow mesh to have.
		float[] vertices = new float[mesh.getNumVertices() * 8];
		mesh.getVertices(vertices);
		return vertices;
	}

	/** Where a point of the world shows on the screen, in touch coordinates. */
	private Vector3 onScreen(Vector3 point) {
		Vector3 screen = wallpaper.listener.camera.project(point.cpy());
		// project gives y up from the bottom, while touch y runs down from the top.
		screen.y = wallpaper.graphics.getHeight() - screen.y;
		return screen;
	}
}
