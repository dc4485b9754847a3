/*
 * Computes a decaying flip wobble as a matrix. `start` derives duration, total angle and tilt
 * amplitude from a fling's speed and direction. Each `getTransform` call then returns a rotation
 * about a bobbing pivot for the current time. Callers poll `isRunning` and `getTransform` each
 * frame. The returned matrix is one reused instance that is overwritten on every call.
 */
package com.evrotia.livewallpaper.transform;

import android.os.SystemClock;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.elrilia.nextlauncher.liverpaper.nexttumbler.AnimConfig;

public final class FlipAnimation {

	private boolean running;
	private final Matrix4 offsetMatrix;
	private final Matrix4 resultMatrix;

	private float startAngle;
	private float endAngle;
	private float amplitude;
	private float duration;
	private long startTime;
	private Vector3 pivot;

	public FlipAnimation() {
		offsetMatrix = new Matrix4();
		running = false;
		duration = 1000;
		resultMatrix = new Matrix4();
		pivot = new Vector3();
		amplitude = 40f;
		// Replaces the 1000 set above; `start` recomputes `duration` anyway.
		duration = AnimConfig.flipDuration;
	}

	public void start(int touchUpX, Vector3 touchDownPos, float velocityX) {
		// faster flings last longer, turn further and swing wider
		velocityX = Math.abs(velocityX);
		// Example: speed 2000 gives `addDu` 360, so duration 2160 ms, angle 1440° and amplitude
		// 48. Speed 0 gives -540, so 1260 ms, 540° and 28.
		float addDu = (velocityX - 1200f) * 0.45f;
		duration = 1800f + addDu;
		float addAngle = 1080f + addDu;
		amplitude = 40f + (velocityX - 1200f) * 0.01f;
		// Releasing right of the touch-down point turns negative, otherwise positive.
		if (touchUpX - touchDownPos.x > 0) {
			startAngle = 0;
			endAngle = -addAngle;
		} else {
			startAngle = 0;
			endAngle = addAngle;
		}
		running = true;
		startTime = SystemClock.uptimeMillis();
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Returns null when not running.
	 */
	public Matrix4 getTransform() {
		if (!running) {
			return null;
		}
		// elapsed fraction of the duration, may exceed 1
		float t = (SystemClock.uptimeMillis() - startTime) / duration;
		float currentAngle = startAngle + (endAngle - startAngle) * t;
		final float sin = MathUtils.sinDeg(currentAngle);
		// The angle keeps growing past t=1, but `ti` clamps the damping, so tilt and bob fall to 0
		// exactly at the end.
		final float ti = Math.max(0, Math.min(t, 1));// [0,1]
		float tilt = amplitude * (1 - ti) * sin;
		final float y = sin * (1 - ti);
		pivot.set(AnimConfig.pivotPoint);
		offsetMatrix.idt();
		// The pivot bobs vertically by up to ±1, damped over time, around a fixed lift of 4.5.
		offsetMatrix.translate(0, y + 4.5f, 0);
		pivot.mul(offsetMatrix);

		resultMatrix.idt();
		// Translating to the pivot, rotating, and translating back makes the tilt turn about the
		// moved pivot instead of the origin.
		resultMatrix.translate(pivot);
		resultMatrix.rotate(AnimConfig.flipAxis, tilt);
		resultMatrix.translate(-pivot.x, -pivot.y, -pivot.z);
		// The final call still returns a matrix, with zero tilt, and then marks the animation
		// stopped.
		if (ti == 1) {
			running = false;
		}
		return resultMatrix;
	}

}
