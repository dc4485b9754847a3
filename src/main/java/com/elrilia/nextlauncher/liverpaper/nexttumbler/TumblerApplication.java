package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps the application context for the settings classes.
 */
public final class TumblerApplication extends Application
{
    private static Context appContext;

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext()
    {
        return appContext;
    }
}
