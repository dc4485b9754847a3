/*
 * Base libGDX listener that logs lifecycle events and owns a sprite batch and a font. Both are
 * created in `create` and released in `dispose`, so `dispose` assumes `create` ran first. Being an
 * `InputAdapter`, it ignores all input unless a subclass overrides the handlers.
 */
package com.evrotia.livewallpaper.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Logger;

public abstract class AbstractApplication extends InputAdapter implements ApplicationListener {
    Logger logger = new Logger("AbstractApplication", Application.LOG_INFO);
    private SpriteBatch spriteBatch;
    private BitmapFont font;
    /**
     * Allocated with the instance; not used by any method here.
     */
    private FPSLogger fpsLogger = new FPSLogger();

    @Override
    public void create () {
        logger.info("create");
        spriteBatch = new SpriteBatch();
        font = new BitmapFont();
    }

    @Override
    public void dispose () {
        logger.info("dispose");
        spriteBatch.dispose();
        font.dispose();
    }

    @Override
    public void pause () {
        logger.info("pause");
    }

    @Override
    public void resume () {
        logger.info("resume");
    }

    @Override
    public void resize (int width, int height) {
        logger.info("resize");
    }

    @Override
    public void render () {
    }
}
