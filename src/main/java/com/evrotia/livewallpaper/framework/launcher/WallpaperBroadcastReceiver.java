/*
 * Forwards each launcher event to the LauncherListener given at construction, which is called
 * without a null check; an absent or unknown event value does nothing.
 */
package com.evrotia.livewallpaper.framework.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives com.elrilia.nextlauncher.livewallpaper.event; its extra "event" is "idle" or
 * "activate", and the matching listener method is called.
 */
public final class WallpaperBroadcastReceiver extends BroadcastReceiver
{
    public static final String EXTRA_EVENT = "event";
    public static final String EVENT_IDLE = "idle";
    public static final String EVENT_ACTIVATE = "activate";

    private final LauncherListener listener;

    public WallpaperBroadcastReceiver(LauncherListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String event = intent.getStringExtra(EXTRA_EVENT);
        // Comparing from the constant's side lets a missing extra, which is null, fall through
        // without an exception.
        if (EVENT_IDLE.equals(event))
        {
            listener.onIdle();
        }
        else if (EVENT_ACTIVATE.equals(event))
        {
            listener.onActivate();
        }
    }
}
