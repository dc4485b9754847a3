package com.evrotia.livewallpaper.setting;

/**
 * The listener interface for receiving changes of setting items.
 */
public abstract interface ItemChangeListener {
	// 用户进行设置的时候需要响应的函数
	/**
	 * On setting changed.
	 * 
	 * @param setting
	 *            the setting
	 * @param object
	 *            the object
	 * @return true, if successful
	 */
	public abstract boolean onSettingChanged(DeskSettingItemBaseView setting,
			Object object);
}
