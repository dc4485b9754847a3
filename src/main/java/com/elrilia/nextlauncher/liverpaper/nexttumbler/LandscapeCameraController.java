/*
 * Builds a landscape camera by passing every call to a tilt controller and narrowing the field of
 * view to 40°, both on creation and again after each resize, because the delegate's resize runs
 * first.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

/** 横屏视角控制器：与竖屏一样跟随倾斜，视野更窄，使竖屏场景铺满宽屏。<br>
  */
public final class LandscapeCameraController extends CameraController
{
    private static final float FIELD_OF_VIEW = 40f;
    private final TiltCameraController tilt = new TiltCameraController();

    @Override
    public PerspectiveCamera createCamera()
    {
        PerspectiveCamera camera = tilt.createCamera();
        camera.fieldOfView = FIELD_OF_VIEW;
        camera.update();
        return camera;
    }

    @Override
    public void updateCamera(Camera camera, int orientation)
    {
        tilt.updateCamera(camera, orientation);
    }

    @Override
    public void resizeCamera(Camera camera, int width, int height)
    {
        tilt.resizeCamera(camera, width, height);
        ((PerspectiveCamera) camera).fieldOfView = FIELD_OF_VIEW;
        // update(true) also rebuilds the frustum for the new field of view.
        camera.update(true);
    }
}
