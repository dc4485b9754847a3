/*
 * Portrait camera that leans with the device. Each update reads the accelerometer, remaps it to
 * the display rotation and smooths it. It then swings a fixed base position about the world origin
 * around an axis perpendicular to the tilt, always looking at one fixed target. createCamera and
 * resizeCamera both return the camera to the base position with a 67-degree view and planes at 1
 * and 300. Filtered readings carry over between calls.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/** 竖屏视角控制器。<br>
  */
public final class TiltCameraController extends CameraController
{
    // 上一次滤波后的X方向加速度
    private float previousX;
    // 上一次滤波后的Y方向加速度
    private float previousY;
    // 前景相机位置
    private float cameraX = 0f;
    private float cameraY = 18f;
    private float cameraZ = 51f;

    /**
     * Base position and target sit 50 units apart along -Z; neither is changed, so each tilt
     * rotates from the same start and rotations never pile up.
     */
    private Vector3 cameraPosition = new Vector3(cameraX, cameraY, cameraZ);
    private Vector3 lookTarget = new Vector3(cameraX, cameraY, cameraZ - 50f);
    private Vector3 tiltAxis = new Vector3();
    // 在原运动幅度的基础上放大2倍
    private float xyOffsetRate = 2f;
    // 旋转后相机位置的临时向量
    private Vector3 tempCameraPosition = new Vector3();
    private Matrix4 tiltRotation = new Matrix4();

    /** {@inheritDoc} */
    @Override
    public PerspectiveCamera createCamera()
    {
        PerspectiveCamera camera = new PerspectiveCamera(67f, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());
        camera.position.set(cameraPosition);
        camera.lookAt(lookTarget);
        camera.near = 1f;
        camera.far = 300f;
        camera.update();
        return camera;
    }

    @Override
    public void updateCamera(Camera cam, int rotation)
    {
        // These first reads remain in use when rotation is outside 0 to 3.
        float relativeX = Gdx.input.getAccelerometerX();
        float relativeY = Gdx.input.getAccelerometerY();

        // Each case turns the sensor axes so X and Y follow the screen; example for 1: a device Y
        // reading of 4 gives relativeX -4.
        switch (rotation)
        {
            case 0:
            {
                relativeX = Gdx.input.getAccelerometerX();
                relativeY = Gdx.input.getAccelerometerY();
                break;
            }
            case 1:
            {
                relativeX = -Gdx.input.getAccelerometerY();
                relativeY = Gdx.input.getAccelerometerX();
                break;
            }
            case 2:
            {
                relativeX = -Gdx.input.getAccelerometerX();
                relativeY = -Gdx.input.getAccelerometerY();
                break;
            }
            case 3:
            {
                relativeX = Gdx.input.getAccelerometerY();
                relativeY = -Gdx.input.getAccelerometerX();
                break;
            }
        }

        // 平滑处理
        float filteredX = relativeX * 0.2f + previousX * 0.8f;
        float filteredY = relativeY * 0.2f + previousY * 0.8f;

        // The length of the smoothed vector, doubled below, is the rotation in degrees: filtered
        // (3, 4) gives 5, so 10 degrees. Smoothing keeps 20% of each reading: from 0 with a steady
        // 5, X goes 1, 1.8, 2.44 toward 5.
        float rotateAngle = (float) Math.sqrt(filteredX * filteredX + filteredY * filteredY);
        Vector3 tilt = new Vector3(filteredX, filteredY, 0);
        // Crossing (x, y, 0) with (0, 0, -1) gives (-y, x, 0), an axis in the screen plane at
        // right angles to the tilt.
        tiltAxis.set(tilt).crs(0, 0, -1);

        // Only a change above 0.02 on either axis moves the camera, but the filtered values are
        // stored on every call.
        boolean moved = Math.max(Math.abs(filteredY - previousY), Math
                .abs(filteredX - previousX)) > 0.02f;

        if (moved)
        {
            // Reset to identity first so only the current tilt applies.
            tiltRotation.idt();
            tiltRotation.rotate(tiltAxis, rotateAngle * xyOffsetRate);
            tempCameraPosition.set(cameraPosition).mul(tiltRotation);

            cam.position.set(tempCameraPosition);
            cam.lookAt(lookTarget);
            // Up is set back to +Y before update, because lookAt adjusts it.
            cam.up.set(0, 1, 0);
            cam.update();
        }

        previousX = filteredX;
        previousY = filteredY;
    }

    /** {@inheritDoc} */
    @Override
    public void resizeCamera(Camera cam, int width, int height)
    {
        // cam must be a PerspectiveCamera, as the cast below requires.
        cam.viewportWidth = width;
        cam.viewportHeight = height;
        cam.position.set(cameraPosition);
        cam.lookAt(lookTarget);
        cam.near = 1f;
        cam.far = 300f;
        ((PerspectiveCamera) cam).fieldOfView = 67f;
        cam.up.set(0, 1, 0);
        cam.update(true);
    }
}
