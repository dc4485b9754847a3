/*
 * Holds the doll's body model: each update copies the shared flip animation's current transform
 * onto the instance, or resets it to identity when there is none, and setTexture swaps the theme
 * texture in as the first material's diffuse texture.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Matrix4;

/** 人物身体：随翻转动画摇摆，静止时回到原位。<br>
  */
public final class BodyEffect extends ModelEffect
{
    private TumblerWallpaperListener owner;

    public BodyEffect(ModelInstance instance, String name)
    {
        super(instance, name);
    }

    public void setOwner(TumblerWallpaperListener owner)
    {
        this.owner = owner;
    }

    /** 主题纹理作为身体材质的漫反射纹理。 */
    public void setTexture(Texture texture)
    {
        instance.materials.get(0).set(TextureAttribute.createDiffuse(texture));
    }

    public boolean isAnimating()
    {
        return flipAnimation != null && flipAnimation.isRunning();
    }

    @Override
    public void update(float deltaTime)
    {
        // A null here, whether no animation was set or getTransform returned null, puts the body
        // back at rest.
        Matrix4 transform = flipAnimation == null ? null : flipAnimation.getTransform();
        if (transform != null)
        {
            instance.transform.set(transform);
        }
        else
        {
            instance.transform.idt();
        }
    }

    @Override
    public void dispose()
    {
    }
}
