package com.evrotia.livewallpaper.framework.launcher;

/**
 * The launcher's idle and active times, as its broadcast tells them.
 */
public interface LauncherListener
{
    void onIdle();

    void onActivate();
}
