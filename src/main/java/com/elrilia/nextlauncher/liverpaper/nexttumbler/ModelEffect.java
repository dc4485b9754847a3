/*
 * Base of the doll's parts: pairs a model instance with a name, a visibility flag and an optional
 * flip animation. render calls the subclass's update with the frame's delta time, then draws the
 * instance alone inside its own begin and end pair, passing the lights only when lighting is on.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.evrotia.livewallpaper.transform.FlipAnimation;

/** 一个模型实例及其动画效果。<br>
  */
public abstract class ModelEffect
{
    // 模型实例
    public final ModelInstance instance;
    // 效果名称
    public final String name;
    // 是否显示
    public boolean visible = true;
    // 头部与身体共用的翻转动画
    protected FlipAnimation flipAnimation;

    public ModelEffect(ModelInstance instance, String name)
    {
        this.instance = instance;
        this.name = name;
    }

    public abstract void update(float deltaTime);

    public abstract void dispose();

    public void setFlipAnimation(FlipAnimation flipAnimation)
    {
        this.flipAnimation = flipAnimation;
    }

    /**
     * Updates, then draws the instance in its own batch, lit when the light setting is on.
     */
    public void render(ModelBatch batch, PerspectiveCamera camera, Environment lights,
            boolean lightState)
    {
        // The update runs before drawing so the frame shows this moment's transform.
        update(Gdx.graphics.getDeltaTime());

        batch.begin(camera);
        if (lightState)
        {
            batch.render(instance, lights);
        }
        else
        {
            batch.render(instance);
        }
        batch.end();
    }
}
