/*
 * Lazily created singleton over the private SharedPreferences file "next_sword", opened with
 * TumblerApplication's app context. The preferences and editor are static and set only by the
 * constructor, so the static getters and putters throw IllegalArgumentException until getInstance
 * has run once. Each put commits synchronously and returns the result of commit.
 */
package com.evrotia.livewallpaper.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.TumblerApplication;

public final class SettingPrefs
{
	private static SettingPrefs instance = null;
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;
	
	public static final String SELECT_SENCE_INDEX = "select_sence_index";
	public static final String SELECT_THEME_INDEX = "select_theme_index";
	public static final String SENSOR_STATE = "sensor_state";
	public static final String LIGHT_STATE = "light_state";
	
	private SettingPrefs(Context context)
	{
		preferences = context.getSharedPreferences("next_sword", Context.MODE_PRIVATE);
		// A single editor is kept and reused for every later write.
		editor = preferences.edit();
	}
	
	/**
	 * Not synchronized, unlike SettingCache.getInstance; the first call needs
	 * TumblerApplication.getAppContext to return a context.
	 */
	public static SettingPrefs getInstance()
	{
		if (instance == null)
		{
			instance = new SettingPrefs(TumblerApplication.getAppContext());
		}
		return instance;
	}
	
	public static String getString(String key, String value)
	{
		if (preferences == null)
		{
			throw new IllegalArgumentException("isSharedPreference is null!");
		}
		return preferences.getString(key, value);
	}
	
	public static boolean getBoolean(String key, boolean defValue)
	{
		if (preferences == null)
		{
			throw new IllegalArgumentException("sSharedPreference is null!");
		}
		return preferences.getBoolean(key, defValue);
	}
	
	public static boolean putString(String key, String value)
	{
		if (editor == null)
		{
			throw new IllegalArgumentException("sEditor is null!");
		}
		// commit writes on the calling thread and returns false if the write fails.
		return editor.putString(key, value).commit();
	}
	
	public static boolean putBoolean(String key, boolean value)
	{
		if (editor == null)
		{
			throw new IllegalArgumentException("sEditor is null!");
		}
		return editor.putBoolean(key, value).commit();
	}
	
}
