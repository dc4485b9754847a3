/*
 * Stand-in for the device's EGL, which does not run here: OpenGL ES 2.0 is taken as present.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
