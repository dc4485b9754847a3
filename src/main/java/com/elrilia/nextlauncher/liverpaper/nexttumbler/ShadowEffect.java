/*
 * Makes the shadow model sway after a fling. It keeps a copy of the mesh's vertices. While
 * swinging, each update shifts four entries of a working copy by a sine offset that fades to zero
 * over the swing, and writes them back to the mesh. startSwing derives timing, amplitude and angle
 * range from fling speed and direction and reads the owner's touch-down point, so setOwner must
 * come first.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.MathUtils;

public final class ShadowEffect extends ModelEffect
{
    /**
     * Entries 0, 24, 32 and 40 are the first float of vertices 0, 3, 4 and 5, given the eight
     * floats per vertex assumed below.
     */
    private static final int[] swingVertexIndices =
            new int[]
                    { 0, 24, 32, 40 };
    private TumblerWallpaperListener owner;
    private boolean swinging = false;
    private float baseAngle = 0.0f; // 基础转动角度
    private float startAngle = 0.0f; // 转动开始角度
    private float endAngle = 0.0f; // 转动结束角度
    private float[] originalVertices; // 原始顶点数组
    private float[] swingVertices; // 晃动处理后的顶点数组
    private float swingAmplitude;
    private long startTime;
    private float swingDuration;

    public ShadowEffect(ModelInstance instance, String name)
    {
        super(instance, name);
        Mesh mesh = instance.model.meshes.get(0);
        if (originalVertices == null)
        {
            originalVertices = new float[mesh.getNumVertices() * 8];
            mesh.getVertices(originalVertices);
        }
    }

    @Override
    public void dispose()
    {

    }

    @Override
    public void update(float deltaTime)
    {
        if (swinging)
        {
            // 近似模拟衰减的正弦曲线

            float x = (SystemClock.uptimeMillis() - startTime) / swingDuration;
            // The angle uses unclamped progress; the fade uses x clamped to 0..1. Example: at 450
            // ms of an 1800 ms swing from 0 to -1080, x is 0.25, the angle is -270 and the sine is
            // 1, so amplitude 4 gives offset 3 and each entry moves by -4.8.
            float angle = startAngle + (endAngle - startAngle) * x;
            float sinValue = MathUtils.sinDeg(angle);
            x = Math.max(0, Math.min(x, 1));
            float offset = swingAmplitude * (1 - x) * sinValue;

            if (swingVertices == null)
            {
                swingVertices = originalVertices.clone();
            }
            if (originalVertices != null)
            {
                for (int index : swingVertexIndices)
                {
                    swingVertices[index] = originalVertices[index] - offset * 1.6f;
                }
            }

            Mesh mesh = instance.model.meshes.get(0);
            mesh.setVertices(swingVertices);

            // At x of 1 the fade factor is zero, so this last write puts the four entries back at
            // their original values.
            if (x == 1)
            {
                swinging = false;
            }
        }

        instance.transform.idt();
        instance.transform.translate(0, 0.05f, 2.5f);
    }

    public void render(ModelBatch batch, PerspectiveCamera camera)
    {
        if (visible)
        {
            update(Gdx.graphics.getDeltaTime());

            batch.begin(camera);
            batch.render(instance);
            batch.end();
        }
    }

    public void setOwner(TumblerWallpaperListener owner)
    {
        this.owner = owner;
    }

    public boolean isSwinging()
    {
        return swinging;
    }

    public void startSwing(int x, float velocityX)
    {
        float speed = Math.abs(velocityX);
        // Example: speed 3000 gives 2610 ms, amplitude 5.8 and a 1890-degree range; speed 0 gives
        // 1260 ms, 2.8 and 540 degrees.
        swingDuration = 1800.0f + (speed - 1200.0f) * 0.45f;
        swingAmplitude = 4.0f + (speed - 1200.0f) * 0.001f;
        // A release right of the touch-down point sweeps the angle downward, otherwise upward;
        // every call restarts from baseAngle.
        if (x - owner.touchDownPos.x > 0)
        {
            startAngle = baseAngle;
            endAngle = baseAngle - 1080.0f - (speed - 1200.0f) * 0.45f;
        }
        else
        {
            startAngle = baseAngle;
            endAngle = baseAngle + 1080.0f + (speed - 1200.0f) * 0.45f;
        }
        swinging = true;
        startTime = SystemClock.uptimeMillis();
    }
}
