/*
 * Holds a transform matrix, a scale and an axis mode. The mode is a bit mask where `MODE_X` is 1,
 * `MODE_Y` is 2 and `MODE_XY` combines them to 3. A new instance starts with an identity matrix,
 * scale 1 and both axes enabled.
 */
package com.evrotia.livewallpaper.transform;

import com.badlogic.gdx.math.Matrix4;

public final class BaseTransform {

	public static int MODE_NONE = 0;
	public static int MODE_X = 1;
	public static int MODE_Y = 1 << 1;
	public static int MODE_XY = MODE_X | MODE_Y;

	protected Matrix4 matrix;
	protected float scale;
	protected int mode;

	private static final Matrix4 TEMP_MATRIX = new Matrix4();

	public BaseTransform() {
		// Fields are null when the constructor runs, so this branch always allocates a new
		// identity matrix.
		if (matrix == null) {
			matrix = new Matrix4();
		} else {
			matrix.idt();
		}
		scale = 1;
		mode = MODE_XY;
	}

}
