/*
 * Process-wide in-memory map of the wallpaper settings, seeded from SettingPrefs on the first
 * getInstance call. It holds the scene index (default "0"), the theme index (default "4") and the
 * sensor and light booleans, which default to AnimConfig values. get and put are static and work
 * on the map directly, so they return or store without any seeding until getInstance has run once.
 * The dialogs and the settings activity write to this map and to SettingPrefs together.
 */
package com.evrotia.livewallpaper.setting;

import java.util.HashMap;

import com.elrilia.nextlauncher.liverpaper.nexttumbler.AnimConfig;
import com.elrilia.nextlauncher.liverpaper.nexttumbler.R;

public final class SettingCache implements ItemChangeListener
{
	private static SettingCache instance;
	/**
	 * The two index keys hold Strings and the two state keys hold Booleans; readers cast to these
	 * types.
	 */
	private static HashMap cache = new HashMap();
	
	public static final String SELECT_SENCE_INDEX = "select_sence_index";
	public static final String SELECT_THEME_INDEX = "select_theme_index";
	public static final String SENSOR_STATE = "sensor_state";
	public static final String LIGHT_STATE = "light_state";
	
	/**
	 * synchronized, so only one thread can seed the map on first use.
	 */
	public synchronized static SettingCache getInstance()
	{
		if (instance == null)
		{
			instance = new SettingCache();
			SettingPrefs prefs = SettingPrefs.getInstance();
			cache.put(
					SELECT_SENCE_INDEX,
					prefs.getString(SELECT_SENCE_INDEX,
							"0"));
			cache.put(
					SELECT_THEME_INDEX,
					prefs.getString(SELECT_THEME_INDEX,
							"4"));
			cache.put(
					SENSOR_STATE,
					prefs.getBoolean(SENSOR_STATE,
							AnimConfig.DEFAULT_SENSOR_STATE));
			cache.put(
					LIGHT_STATE,
					prefs.getBoolean(LIGHT_STATE,
							AnimConfig.DEFAULT_LIGHT_STATE));
		}
		return instance;
	}

	
	public static Object get(String key)
	{
		return cache.get(key);
	}
	
	public static void put(String key, Object value)
	{
		cache.put(key, value);
	}

	/**
	 * Called when setting item value has been changed.
	 * 
	 * @param setting
	 *            The setting item item which has been clicked to change it's
	 *            value.
	 * @param object
	 *            The value of setting item.
	 * @return always false
	 */
	@Override
	public boolean onSettingChanged(DeskSettingItemBaseView setting,
			Object object) {
		// Both cases are empty, so this listener changes nothing and always returns false.
		switch (setting.getId()) {
			case R.id.setting_sensor_state_id: {
				
				break;
			}
			case R.id.setting_light_state_id: {
				break;
			}
		}
		return false;
	}
}
