/*
 * Base for 3D scenes: it owns a `ModelBatch` and an `AssetManager` and drives asset loading from
 * the render loop. Each frame it clears the screen, reports loading progress when it changes, and
 * advances loading through `update()`. It calls `onLoaded` once when loading finishes and then
 * hands the batch to the subclass's `renderScene`. `create` keeps an existing asset manager, and
 * `dispose` nulls it so the next `create` starts a fresh load. Every gesture callback returns
 * false, so gestures are never consumed here.
 */
package com.evrotia.livewallpaper.gdx;

import android.os.Build;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.utils.DefaultRenderableSorter;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.graphics.g3d.utils.DefaultTextureBinder;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public abstract class ModelApplication extends AbstractApplication implements GestureDetector.GestureListener {
    public Model model;
    public ModelBatch modelBatch;
    public boolean started = false;
    public Array<Renderable> renderables = new Array<Renderable>();
    public AssetManager assetManager;
    /**
     * Set by `onLoaded`; it stays true until the object is discarded, since nothing here resets
     * it.
     */
    protected boolean loadComplete = false;

    public PerspectiveCamera camera;
    final float minDepth = -1000;
	final float maxDepth = 1000;
	final float cameraDistance = 50;
	 /**
	  * True while the current asset manager is still loading.
	  */
	 protected boolean loading = true;

	private float progress = 0;
	
	/**
	 * Starts at 0, so a first frame with progress 0 triggers no `onProgress` call.
	 */
	private float lastProgress = 0;
	
	/**
	 * Subclasses overriding this should call super so that `loadComplete` is set.
	 */
	protected void onLoaded() {
			loadComplete = true;
	}

	protected void onProgress(float percent) {
		Log.i("cycle", "资源加载进度发生变化......" + assetManager.getProgress());
	}


	@Override
	public void pause() {
		super.pause();
	}
    
	
	@Override
	public void dispose() {
		super.dispose();
		if (modelBatch !=null) {
			modelBatch.dispose();
		}
		if (null != assetManager) {
			assetManager.dispose();
		}
		if (null != model) {
			assetManager.dispose();
		}
		// Nulling the manager lets a later create() build and load a fresh one.
		assetManager = null;
		model = null;
	}
    /**
     * sub render
     * @param modelBatch
     */
    protected abstract void renderScene(ModelBatch modelBatch);
 
    @Override
    public void create() {
        super.create();
        // `loading` is reset only when a new manager is built; a kept manager keeps its loading
        // state.
        if (assetManager == null) {
        	assetManager = new AssetManager();
        	loading = true;
        }
    // Below API 14, the batch gets a texture binder given offset 0 and count 1 in round-robin
    // mode, with the default shader provider and sorter; newer devices use the batch defaults.
    if (Build.VERSION.SDK_INT < 14) {
		RenderContext context = new RenderContext(new DefaultTextureBinder(
				DefaultTextureBinder.ROUNDROBIN, 0, 1));
		modelBatch = new ModelBatch(context, new DefaultShaderProvider(),
				new DefaultRenderableSorter());
	} else {
		modelBatch = new ModelBatch();
	}
    }

	@Override
	public void resume() {
		super.resume();
	}

    @Override
    public boolean touchDown (float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap (float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress (float x, float y) {
        return false;
    }

    @Override
    public boolean fling (float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {
        return false;
    }
    @Override
    public boolean panStop (float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom (float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
            Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop () {
    }

    @Override
    public void resize (int width, int height) {
    	super.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        super.render();
        // Progress is compared with the previous frame, so `onProgress` fires only on frames where
        // it changed.
        progress = assetManager.getProgress();
        if (progress != lastProgress) {
		        onProgress(progress);
        }
        lastProgress = progress;
		// The loading flag makes onLoaded() fire only once per asset manager, even though update()
		// keeps returning true after completion.
		if (loading && assetManager.update()) {
	            loading = false;
	            onLoaded();
		}
		// The viewport is reset to the full backbuffer every frame before the scene draws.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics
				.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
	    renderScene(modelBatch);
    }

}
