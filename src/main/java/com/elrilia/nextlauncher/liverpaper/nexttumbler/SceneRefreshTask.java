/*
 * Runnable that, when run, has the settings receiver's owner reload its background texture if the
 * scene setting changed.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

final class SceneRefreshTask implements Runnable
{
    final SettingsReceiver receiver;

    SceneRefreshTask(SettingsReceiver settingsReceiver)
    {
        receiver = settingsReceiver;
    }

    @Override
    public void run()
    {
        TumblerWallpaperListener.refreshScene(receiver.owner);
    }
}
