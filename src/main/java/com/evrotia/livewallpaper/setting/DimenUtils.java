/*
 * Holds shared display-scale values and converts a pixel length to density-independent units by
 * dividing by the static density.
 */
package com.evrotia.livewallpaper.setting;

import java.lang.reflect.Method;

/**
 * 界面单位工具类
 * 
 */

public final class DimenUtils {
	public static float density = 1.0F;
	public static int minItemSize = 15;
	public static int maxItemSize = 25;
	public static boolean debugEnabled = false;
	private static Class systemPropClass = null;
	private static Method systemPropGetter = null;
	private static Method systemPropSetter = null;

	 /**
	  * Truncates toward zero: with density 1.5, 31 px gives 20.66, returned as 20.
	  */
	 public static int pxToDp(float px) { 
		 px = px/density; 
		 return (int) px; 
	}        
}
