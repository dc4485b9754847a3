/*
 * Stand-in for the device's wallpaper system, which attaches no engine here: the engine is not a
 * preview, and its visibility is what the test sets.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
	private boolean visible;

	@Implementation
	protected boolean isPreview() {
		return false;
	}

	@Implementation
	protected boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
