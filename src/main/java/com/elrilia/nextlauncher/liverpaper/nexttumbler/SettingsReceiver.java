/*
 * Turns the theme and scene broadcasts into tasks posted to the libGDX application's runnable
 * queue; any other action is ignored.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Gdx;

/**
 * Hands a changed theme or scene to the GL thread, where its texture is made.
 */
final class SettingsReceiver extends BroadcastReceiver
{
    final TumblerWallpaperListener owner;

    SettingsReceiver(TumblerWallpaperListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("action_tumbler_select_theme".equals(action))
        {
            // The receiver passes itself so the task can reach owner.
            Gdx.app.postRunnable(new ThemeRefreshTask(this));
        }
        else if ("action_tumbler_select_sence".equals(action))
        {
            Gdx.app.postRunnable(new SceneRefreshTask(this));
        }
    }
}
