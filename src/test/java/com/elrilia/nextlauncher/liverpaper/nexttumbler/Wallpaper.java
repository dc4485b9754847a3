/*
 * Brings the wallpaper up through the service and engine calls Android would make, then draws
 * frames by calling the libGDX renderer on the test thread. The constructor adds an accelerometer
 * to the sensor service, creates and sizes the surface, makes the engine visible and draws frames
 * until loading completes. The other methods inject touches, sensor readings, broadcasts and time,
 * most followed by a frame so the change is drawn; field and get read private state by name.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the wallpaper as a device would: the service, its engine and the backend's renderer
 * callbacks, on the GL stand-in.
 */
final class Wallpaper {
	final TumblerWallpaperService service;
	final TumblerEngine engine;
	final TumblerWallpaperListener listener;
	final AndroidGraphics graphics;
	private final GL10 gl10 = GlStandIn.gl10();
	private final SensorManager sensors;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	Wallpaper(int width, int height) throws Exception {
		service = Robolectric.setupService(TumblerWallpaperService.class);
		sensors = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager lists no accelerometer until one is added.
		shadowOf(sensors).addSensor(accelerometer);
		engine = (TumblerEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		// The size decides the orientation; 800×480 takes the landscape camera in WallpaperTest.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		setVisible(true);
		listener = service.listener;
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20(GlStandIn.gl20());
		graphics.onSurfaceChanged(gl10, width, height);
		// Loading runs over several frames, so frames are drawn until loadComplete is true, giving
		// up after 1000 tries about 2 ms apart.
		for (int i = 0; i < 1000 && !(Boolean) get(listener, "loadComplete"); i++) {
			frame();
			Thread.sleep(2);
		}
	}

	void setVisible(boolean visible) {
		((ShadowWallpaperEngine) Shadow.extract(engine)).setVisible(visible);
		// The shadow engine's visible state was set just before, so it agrees with the visibility
		// this callback receives.
		engine.onVisibilityChanged(visible);
	}

	void frame() {
		graphics.onDrawFrame(gl10);
	}

	/** Lets time pass on the device's clock and the main looper, drawing a frame after it. */
	void advance(long millis) {
		// Runs the main-looper tasks due in that span and moves the uptime clock the effects read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		frame();
	}

	/** A broadcast that reaches the wallpaper, then a frame that draws what it changed. */
	void broadcast(Intent intent) {
		service.sendBroadcast(intent);
		// Delivers the broadcast to registered receivers; what they post to the app runs in the
		// frame.
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger that goes down, moves and lifts, then a frame that handles it. */
	void swipe(float x, float y, float toX) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The midpoint gives a second move; e.g. 100 to 400 passes 250.
		touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, y);
		touch(MotionEvent.ACTION_MOVE, toX, y);
		touch(MotionEvent.ACTION_UP, toX, y);
		frame();
	}

	void accelerate(float x, float y) {
		// z stays at 9.8 with x and y as the tilt; readings carry the real elapsed time, so ones a
		// sleep apart differ in time.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	<T> T field(String name) throws ReflectiveOperationException {
		return get(listener, name);
	}

	/** The file of the diffuse texture on the instance's first material. */
	static String texture(ModelInstance instance) {
		TextureAttribute attribute = (TextureAttribute) instance.materials.get(0).get(TextureAttribute.Diffuse);
		Texture texture = attribute.textureDescription.texture;
		return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) throws ReflectiveOperationException {
		// Walks up the class chain, since getDeclaredField sees only one class's own fields.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
