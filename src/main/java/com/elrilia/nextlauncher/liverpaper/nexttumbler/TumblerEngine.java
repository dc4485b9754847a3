/*
 * Wallpaper engine that pauses the service's listener, if set, before its own pause.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/** tumbler壁纸引擎子类。<br>
  */
final class TumblerEngine extends AndroidLiveWallpaperService.AndroidWallpaperEngine
{
    final TumblerWallpaperService service;

    TumblerEngine(TumblerWallpaperService service)
    {
        // The superclass is an inner class of the wallpaper service, so construction binds to that
        // service.
        service.super();
        this.service = service;
    }
    
    @Override
    public void onPause()
    {
        if (service.listener != null)
        {
            service.listener.pause();
        }
        super.onPause();
    }

}
