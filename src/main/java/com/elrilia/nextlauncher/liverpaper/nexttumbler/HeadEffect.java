/*
 * Moves the doll's head on top of the body's flip. A touch that hits a sphere around the head
 * presses it, drags turn it up to 30° each way, and the release starts a fading swing back; a
 * shake adds a fading sideways wobble. Each update rebuilds the transform from the shared flip
 * animation, or identity, then rotates about the head's center, and picks the face texture.
 * setOwner, setCenter and setAssetManager must run first, since touches use the owner's camera and
 * faces need loaded textures.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/** 人物头部：按下、拖动转头、松手回位、摇晃、空闲表情，并随身体翻转。<br>
  */
public final class HeadEffect extends ModelEffect
{
    // 拖动时每像素转动的角度
    private static final float DEGREES_PER_PIXEL = 0.25f;
    // 转头的最大角度
    private static final float MAX_TURN = 30f;
    // 松手后摆回原位的时长（毫秒）
    private static final float RETURN_DURATION = 800f;
    // 摇晃的时长（毫秒）、幅度与总转角
    private static final float SHAKE_DURATION = 1500f;
    private static final float SHAKE_AMPLITUDE = 20f;
    private static final float SHAKE_ANGLE = 1080f;

    // 头部表情：静止、按下、摇晃、空闲
    private static final String FACE_REST = "data/B01.png";
    private static final String FACE_PRESSED = "data/B02.png";
    private static final String FACE_SHAKEN = "data/B03.png";
    private static final String FACE_IDLE = "data/2.png";

    private TumblerWallpaperListener owner;
    private AssetManager assetManager;
    // 头部包围盒中心，头部绕它转动
    private final Vector3 center = new Vector3();
    /**
     * Half the larger of the model's width and height, measured once from the untransformed model,
     * and used as the radius of the touch sphere.
     */
    private final float radius;
    private final Vector3 hitCenter = new Vector3();

    private boolean pressed;
    private boolean returning;
    private boolean shaking;
    private boolean idle;
    private float downX, downY;
    // 绕X轴、Y轴的转头角度
    private float turnX, turnY;
    /**
     * Turns at release; the swing back scales these, not turnX and turnY, which it overwrites.
     */
    private float releaseTurnX, releaseTurnY;
    private long returnStart;
    private long shakeStart;
    private String face;

    public HeadEffect(ModelInstance instance, String name)
    {
        super(instance, name);
        BoundingBox box = instance.calculateBoundingBox(new BoundingBox());
        radius = Math.max(box.getWidth(), box.getHeight()) / 2f;
    }

    public void setCenter(Vector3 center)
    {
        this.center.set(center);
    }

    public void setAssetManager(AssetManager assetManager)
    {
        this.assetManager = assetManager;
    }

    public void setOwner(TumblerWallpaperListener owner)
    {
        this.owner = owner;
    }

    /** 按在头上时按下头部。 */
    public void onTouchDown(int x, int y)
    {
        // The center is moved by the current transform so the hit sphere follows the flip and any
        // turn.
        hitCenter.set(center).mul(instance.transform);
        if (Intersector.intersectRaySphere(owner.camera.getPickRay(x, y), hitCenter, radius, null))
        {
            pressed = true;
            returning = false;
            downX = x;
            downY = y;
        }
    }

    /** 按下时头部转向手指，转角有上限。 */
    public void onTouchDragged(int x, int y, int pointer)
    {
        if (pressed)
        {
            // Horizontal drag turns about Y, vertical about X; e.g. 80 px right gives 80 × 0.25 =
            // 20°, and 200 px would give 50°, clamped to 30°.
            turnY = MathUtils.clamp((x - downX) * DEGREES_PER_PIXEL, -MAX_TURN, MAX_TURN);
            turnX = MathUtils.clamp((y - downY) * DEGREES_PER_PIXEL, -MAX_TURN, MAX_TURN);
        }
    }

    public boolean isPressed()
    {
        return pressed;
    }

    public void onShake()
    {
        shaking = true;
        shakeStart = SystemClock.uptimeMillis();
    }

    public void onIdle()
    {
        idle = true;
    }

    public void onActivate()
    {
        idle = false;
    }

    /** 停止头部的所有动作并回到原位。 */
    public void onPause()
    {
        pressed = false;
        returning = false;
        shaking = false;
        turnX = 0;
        turnY = 0;
        instance.transform.idt();
        applyFace();
    }

    public boolean isAnimating()
    {
        return pressed || returning || shaking;
    }

    @Override
    public void update(float deltaTime)
    {
        long now = SystemClock.uptimeMillis();
        // Release is found by polling the input, not by a touch-up call.
        if (pressed && !Gdx.input.isTouched())
        {
            pressed = false;
            returning = true;
            returnStart = now;
            releaseTurnX = turnX;
            releaseTurnY = turnY;
        }
        if (returning)
        {
            // 衰减的摆动，结束时正好回到原位
            float t = Math.min((now - returnStart) / RETURN_DURATION, 1f);
            // The amplitude falls linearly while the cosine turns 540°; at t = 0.5 the swing is
            // 0.5 × cos 270° = 0, and at t = 1 it is 0, so the head ends exactly at rest.
            float swing = (1 - t) * MathUtils.cosDeg(t * 540f);
            turnX = releaseTurnX * swing;
            turnY = releaseTurnY * swing;
            returning = t < 1;
        }
        float wobble = 0;
        if (shaking)
        {
            float t = Math.min((now - shakeStart) / SHAKE_DURATION, 1f);
            // Zero at both ends; 1080° makes three wobbles whose peak, under 20°, fades over the
            // 1.5 s.
            wobble = SHAKE_AMPLITUDE * (1 - t) * MathUtils.sinDeg(SHAKE_ANGLE * t);
            shaking = t < 1;
        }

        Matrix4 flip = flipAnimation == null ? null : flipAnimation.getTransform();
        if (flip != null)
        {
            instance.transform.set(flip);
        }
        else
        {
            instance.transform.idt();
        }
        // Translating to the center, rotating and translating back turns the head about its
        // center, not the model origin.
        instance.transform.translate(center).rotate(Vector3.Y, turnY).rotate(Vector3.X, turnX)
                .rotate(Vector3.Z, wobble).translate(-center.x, -center.y, -center.z);
        applyFace();
    }

    private void applyFace()
    {
        String next = pressed ? FACE_PRESSED : shaking ? FACE_SHAKEN : idle ? FACE_IDLE : FACE_REST;
        // The texture is set only when the face changes and an asset manager exists; get needs the
        // texture already loaded.
        if (!next.equals(face) && assetManager != null)
        {
            face = next;
            instance.materials.get(0).set(
                    TextureAttribute.createDiffuse(assetManager.get(next, Texture.class)));
        }
    }

    @Override
    public void dispose()
    {
    }
}
