/*
 * Runnable that, when run, has the settings receiver's owner reload the body's theme texture if
 * the theme setting changed.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

final class ThemeRefreshTask implements Runnable
{
    final SettingsReceiver receiver;

    ThemeRefreshTask(SettingsReceiver settingsReceiver)
    {
        receiver = settingsReceiver;
    }

    @Override
    public void run()
    {
        TumblerWallpaperListener.refreshTheme(receiver.owner);
    }
}
