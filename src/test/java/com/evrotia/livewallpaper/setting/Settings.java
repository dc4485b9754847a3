/*
 * Test helper that uses reflection to set the static instance, preferences and editor fields of
 * SettingCache and SettingPrefs to null and to empty SettingCache's static cache map.
 */
package com.evrotia.livewallpaper.setting;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Drops the process-wide settings singletons, which would otherwise outlive each test's
 * application.
 */
public final class Settings {
	private Settings() {
	}

	public static void reset() throws ReflectiveOperationException {
		set(SettingCache.class, "instance", null);
		set(SettingPrefs.class, "instance", null);
		set(SettingPrefs.class, "preferences", null);
		set(SettingPrefs.class, "editor", null);
		Field cache = SettingCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * The field is static, so null is passed as the target object.
	 */
	private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
