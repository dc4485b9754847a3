/*
 * Defines the camera strategy contract: create a perspective camera, update it for a display
 * rotation, and reset it on resize.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

public abstract class CameraController
{

    public abstract PerspectiveCamera createCamera();

    public abstract void updateCamera(Camera camera, int orientation);

    public abstract void resizeCamera(Camera camera, int width, int height);
}
