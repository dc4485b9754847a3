/*
 * Sets up the libGDX live wallpaper: one listener drives the scene with touch and accelerometer
 * input, and each engine the system asks for is a new TumblerEngine built with this service.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/** tumbler壁纸服务，Android绑定的入口。<br>
  */
public final class TumblerWallpaperService extends AndroidLiveWallpaperService
{
    TumblerWallpaperListener listener;

    @Override
    public void onCreateApplication()
    {
        super.onCreateApplication();
        // Kept in a field so engines and tests reach the same listener.
        listener = new TumblerWallpaperListener(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Without touch events no fling ever reaches the wallpaper.
        config.getTouchEventsForLiveWallpaper = true;
        config.useAccelerometer = true;
        initialize(listener, config);
    }

    @Override
    public Engine onCreateEngine()
    {
        return new TumblerEngine(this);
    }
}
