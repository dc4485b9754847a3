/*
 * Runs a libGDX live wallpaper scene of a tumbler with a background, a swaying shadow, a head and
 * a body. create sets lights and queues assets; onLoaded builds the instances, applies textures
 * from SettingCache and registers the accelerometer and two broadcast receivers. resize picks the
 * camera controller by aspect ratio and rereads rotation, sensor and light settings. Each frame
 * renderScene draws the parts in a fixed order and tilts the camera when the sensor setting is on,
 * while touches, flings, shakes and idle or activate events start the animations.
 */
package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Disposable;
import com.evrotia.livewallpaper.framework.launcher.LauncherListener;
import com.evrotia.livewallpaper.framework.launcher.WallpaperBroadcastReceiver;
import com.evrotia.livewallpaper.gdx.ModelApplication;
import com.evrotia.livewallpaper.setting.SettingCache;
import com.evrotia.livewallpaper.transform.FlipAnimation;

/** 基于AndroidWallpaperListener的壁纸实现。<br>
  */
public final class TumblerWallpaperListener extends ModelApplication
        implements
        SensorEventListener,
        AndroidWallpaperListener,
        Disposable,
        LauncherListener
{

    // 壁纸上下文
    private Context context;
    // 背景模型实例
    private ModelInstance backgroundInstance;
    // 当前主题Index
    String themeIndex;
    // 当前场景Index
    String sceneIndex;

    // 滑动动画驱动器
    private FlipAnimation swipeAnimator;
    // 人物头部模型实例
    private ModelInstance headInstance;
    // 人物身体模型实例
    private ModelInstance bodyInstance;
    // 影子模型实例
    private ShadowEffect shadow;
    // 影子顶点数组
    private float[] shadowVertices;

    // 头部模型包围盒的中心点
    private Vector3 headCenter;
    // 头部实例
    private HeadEffect head;
    // 身体实例
    private BodyEffect body;
    public boolean needsRender = false;

    // 触摸按下处坐标
    public Vector3 touchDownPos = new Vector3();
    // 触摸放开处坐标
    public Vector3 touchUpPos = new Vector3();

    // 是否允许手势
    public boolean flingEnabled = true;
    // 是否开启重力感应功能
    private boolean sensorState = true;
    // 是否打开灯光
    private boolean lightState = true;
    // 上一次空闲回调的时间
    private long lastIdleTime = -1;
    // 光照实例
    private Environment lights;

    // 传感器管理器
    private SensorManager sensorManager;
    // X方向加速度
    private float accelX, lastAccelX = 0f;
    // Y方向加速度
    private float accelY, lastAccelY = 0f;
    // 最近一次传感器变化的时间戳
    private long lastSensorTime;
    // 最近一次重力感应的时间戳
    private long lastShakeTime;

    // 设备横竖屏: 0/1/2/3 代表 0/90/180/270 度
    private int rotation;

    /**
     * Launcher event receiver; onLoaded unregisters any earlier one before registering anew, and
     * dispose unregisters it.
     */
    private WallpaperBroadcastReceiver wallpaperReceiver;
    /**
     * Built once in setupInput and reinstalled on each call.
     */
    private InputMultiplexer inputMultiplexer;
    /**
     * Loaded straight from internal files, not through assetManager, and disposed before being
     * replaced.
     */
    private Texture themeTexture;
    private Texture backgroundTexture;
    /**
     * Theme and scene action receiver, handled like wallpaperReceiver.
     */
    private SettingsReceiver settingsReceiver;

    /**
     * Replaced on every resize; renderScene needs a resize to have run before it updates the
     * camera.
     */
    private CameraController cameraController;

    /**
     * Only stores the context; scene objects are built in create and onLoaded.
     */
    public TumblerWallpaperListener(final Context context)
    {
        this.context = context;
    }

    /** {@inheritDoc} */
    @Override
    public void previewStateChange(boolean isInPreview)
    {
    }

    /** {@inheritDoc} */
    @Override
    public void iconDropped(int x, int y)
    {
    }

    /** {@inheritDoc} **/
    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset)
    {
    }

    /**
     * Maps theme 0 to 5 to a texture file, any other value taking the file for 0, swaps the owned
     * texture and records the index as a string. It dereferences body, so it must run after
     * onLoaded creates it.
     */
    private void applyThemeTexture(int theme)
    {
        String name;

        switch (theme)
        {
            case 0:
            {
                name = "data/L6.png";
                break;
            }
            case 1:
            {
                name = "data/L5.png";
                break;
            }
            case 2:
            {
                name = "data/L4.png";
                break;
            }
            case 3:
            {
                name = "data/L2.png";
                break;
            }
            case 4:
            {
                name = "data/L3.png";
                break;
            }
            case 5:
            {
                name = "data/L1.png";
                break;
            }
            default:
            {
                name = "data/L6.png";
                break;
            }
        }

        if (themeTexture != null)
        {
            themeTexture.dispose();
        }
        themeTexture = new Texture(Gdx.files.internal(name));
        body.setTexture(themeTexture);
        // Example: theme 2 stores "2", so a later refreshTheme that reads "2" does nothing.
        themeIndex = theme + "";
    }

    /** 设置中的主题与当前主题不同时，重新加载主题纹理。 */
    static void refreshTheme(TumblerWallpaperListener listener)
    {
        String theme = (String) SettingCache.getInstance().get("select_theme_index");
        // A null or empty setting is ignored and an unchanged one skips the reload; otherwise it
        // must parse as an integer.
        if (!TextUtils.isEmpty(theme) && !theme.equals(listener.themeIndex))
        {
            listener.applyThemeTexture(Integer.parseInt(theme));
        }
    }

    /**
     * Same pattern for scenes 0 to 3. Without a background instance yet, the texture still loads
     * and the index is recorded, but no material takes it.
     */
    final void applySceneTexture(int scene)
    {
        String name;

        switch (scene)
        {
            case 0:
            {
                name = "data/BJ5.png";
                break;
            }
            case 1:
            {
                name = "data/BJ2.png";
                break;
            }
            case 2:
            {
                name = "data/BJ4.png";
                break;
            }
            case 3:
            {
                name = "data/BJ1.png";
                break;
            }
            default:
            {
                name = "data/BJ5.png";
                break;
            }
        }

        if (backgroundTexture != null)
        {
            backgroundTexture.dispose();
        }
        backgroundTexture = new Texture(Gdx.files.internal(name));
        if (backgroundInstance != null)
        {
            Material material = backgroundInstance.getMaterial("Material #25");
            // libGDX takes the minification filter first: Nearest when shrinking, Linear when
            // enlarging.
            backgroundTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
            material.set(TextureAttribute.createDiffuse(backgroundTexture));
        }
        sceneIndex = scene + "";
    }

    /** 设置中的场景与当前场景不同时，重新加载场景纹理。 */
    static void refreshScene(TumblerWallpaperListener listener)
    {
        String scene = (String) SettingCache.getInstance().get("select_sence_index");
        if (!TextUtils.isEmpty(scene) && !scene.equals(listener.sceneIndex))
        {
            listener.applySceneTexture(Integer.parseInt(scene));
        }
    }

    /**
     * Reads the light setting and colours materials #25 and #26 of the tumbler model. Before that
     * model loads, assetManager.get throws and the colours are skipped; resize calls this too,
     * possibly before loading ends.
     */
    private void applyLightColors()
    {
        lightState = (Boolean) SettingCache.getInstance().get("light_state");
        Model bodyModel = null;
        try
        {
            bodyModel = assetManager.get("data/Tumbler.g3db", Model.class);
        }
        catch (final Exception e)
        {
        }
        if (bodyModel != null)
        {
            // Light on: #25 becomes gray 0.788 and #26 gray 0.888; off: both become (0.9, 0.95,
            // 0.95).
            float red25;
            if (lightState)
            {
                red25 = 0.7880f;
            }
            else
            {
                red25 = 0.9f;
            }
            float green25;
            if (lightState)
            {
                green25 = 0.7880f;
            }
            else
            {
                green25 = 0.95f;
            }
            float blue25;
            if (lightState)
            {
                blue25 = 0.7880f;
            }
            else
            {
                blue25 = 0.95f;
            }

            float red26;
            if (lightState)
            {
                red26 = 0.8880f;
            }
            else
            {
                red26 = 0.9f;
            }
            float green26;
            if (lightState)
            {
                green26 = 0.8880f;
            }
            else
            {
                green26 = 0.95f;
            }
            float blue26;
            if (lightState)
            {
                blue26 = 0.8880f;
            }
            else
            {
                blue26 = 0.95f;
            }

            Material material25 = bodyModel.getMaterial("Material #25");
            ColorAttribute diffuse25 = ColorAttribute.createDiffuse(red25, green25, blue25,
                    1.0f);
            ColorAttribute specular25 = ColorAttribute.createSpecular(red25, green25,
                    blue25, 1.0f);
            ColorAttribute diffuse26 = ColorAttribute.createDiffuse(red26, green26,
                    blue26, 1.0f);
            ColorAttribute specular26 = ColorAttribute.createSpecular(red26, green26,
                    blue26, 1.0f);
            Material material26 = bodyModel.getMaterial("Material #26");
            material25.set(diffuse25);
            material25.set(specular25);
            material26.set(diffuse26);
            material26.set(specular26);
        }
    }

    /**
     * Builds the scene from the models queued in create, then applies settings and registers
     * listeners. A repeated call sets up the sensor and shadow vertex copy only once and replaces
     * the receivers.
     */
    @Override
    protected void onLoaded()
    {
        super.onLoaded();

        Model bodyModel = assetManager.get("data/Tumbler.g3db", Model.class);
        int numNodes = bodyModel.nodes.size;
        // The colours go onto the shared model before any head or body instance is made from it.
        applyLightColors();
        // Only nodes "Sphere01" and "objObj_000002" become head and body; if one is absent its
        // effect stays null and renderScene skips it.
        for (int i = 0; i < numNodes; i++)
        {
            String id = bodyModel.nodes.get(i).id;
            if (id.equals("Sphere01"))
            {
                headInstance = new ModelInstance(bodyModel, id, false);
                BoundingBox box = new BoundingBox();
                headInstance.calculateBoundingBox(box);
                // The head's centre is the middle of its node's bounding box.
                headCenter = box.getCenter(new Vector3());
                head = new HeadEffect(headInstance, "head");
                head.setCenter(headCenter);
                head.setAssetManager(assetManager);
                head.setOwner(this);
            }
            if (id.equals("objObj_000002"))
            {
                bodyInstance = new ModelInstance(bodyModel, id, false);
                body = new BodyEffect(bodyInstance, "body");
                body.setOwner(this);
            }
        }

        Model model = assetManager.get("data/YY.g3db", Model.class);
        Material material = model.materials.get(0);
        ColorAttribute diffuse = ColorAttribute.createDiffuse(100f / 1000f, 200f / 1000f,
                300f / 1000f, 1.0f);
        ColorAttribute specular = ColorAttribute.createSpecular(100f / 1000f, 200f / 1000f,
                300f / 1000f, 1.0f);
        // The shadow gets ordinary alpha blending.
        BlendingAttribute blending = new BlendingAttribute(GL20.GL_SRC_ALPHA,
                GL20.GL_ONE_MINUS_SRC_ALPHA);
        material.set(blending);
        material.set(diffuse);
        material.set(specular);
        ModelInstance shadowInstance = new ModelInstance(model);
        shadow = new ShadowEffect(shadowInstance, "shadow");
        shadow.setOwner(this);

        // Copies the shadow mesh at eight floats per vertex; the null check keeps the first copy
        // across repeated calls.
        Mesh mesh = model.meshes.get(0);
        if (shadowVertices == null)
        {
            shadowVertices = new float[mesh.getNumVertices() * 8];
            mesh.getVertices(shadowVertices);
        }

        model = assetManager.get("data/BJ.g3db", Model.class);
        backgroundInstance = new ModelInstance(model);

        // The accelerometer listener is registered here only once, even if onLoaded runs again;
        // pause lets it go and resume registers it again. Without an accelerometer nothing is
        // registered.
        if (sensorManager == null)
        {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0)
            {
                Sensor sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }

        // Both setting keys must hold integer strings here.
        int theme = Integer.parseInt((String) SettingCache.getInstance().get(
                "select_theme_index"));
        int scene = Integer.parseInt((String) SettingCache.getInstance().get(
                "select_sence_index"));
        applyThemeTexture(theme);
        applySceneTexture(scene);

        if (!(Boolean) SettingCache.getInstance().get("sensor_state"))
        {
            Gdx.graphics.requestRendering();
        }

        setupInput();

        // Unregistering first keeps a repeated onLoaded from leaving two receivers registered.
        if (wallpaperReceiver != null)
        {
            try
            {
                // 这里反注册可能出现异常
                context.unregisterReceiver(wallpaperReceiver);
            }
            catch (Exception e)
            {
            }
        }
        wallpaperReceiver = new WallpaperBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.elrilia.nextlauncher.livewallpaper.event");
        context.registerReceiver(wallpaperReceiver, filter);

        if (settingsReceiver != null)
        {
            try
            {
                context.unregisterReceiver(settingsReceiver);
            }
            catch (Exception e)
            {

            }
        }
        // Receives the theme and scene selection actions and reports to this object.
        settingsReceiver = new SettingsReceiver(this);
        IntentFilter filterSettings = new IntentFilter();
        filterSettings.addAction("action_tumbler_select_theme");
        filterSettings.addAction("action_tumbler_select_sence");
        context.registerReceiver(settingsReceiver, filterSettings);
    }

    @Override
    protected void onProgress(float percent)
    {
        super.onProgress(percent);
    }

    /** 渲染整个3D场景。<br>
     * <br>
     * 
     * @param modelBatch 用于渲染模型的批处理器 */
    @Override
    protected void renderScene(ModelBatch modelBatch)
    {
        // Draws background, shadow, head and body in order, each in its own batch pass, then tilts
        // the camera and keeps frames coming during animations. getTransform is called once per
        // frame while the flip animation, shared by head and body, runs.
        if (swipeAnimator != null && swipeAnimator.isRunning())
        {
            swipeAnimator.getTransform();
        }

        if (backgroundInstance != null)
        {
            modelBatch.begin(camera);
            modelBatch.render(backgroundInstance);
            modelBatch.end();
        }

        if (shadow != null)
        {
            shadow.render(modelBatch, camera);
        }

        if (head != null)
        {
            head.render(modelBatch, camera, lights, lightState);
        }

        if (body != null)
        {
            // The body draws without depth writes; the mask is restored after, since a false mask
            // also stops the next frame's depth clear.
            Gdx.gl.glDepthMask(false);
            body.render(modelBatch, camera, lights, lightState);
            Gdx.gl.glDepthMask(true);
        }

        if (shadow != null)
        {
            // Runs only with the sensor on and after onLoaded sets shadow; the tilt shows from the
            // next frame.
            if (sensorState)
            {
                cameraController.updateCamera(camera, rotation);
            }
        }

        // && binds tighter than ||, so any present part that is swinging or animating makes this
        // true.
        boolean animating = shadow != null && shadow.isSwinging() || head != null
                && head.isAnimating() || body != null && body.isAnimating();
        if (animating)
        {
            // With the sensor off another frame is requested while something animates; with it on,
            // none is requested here.
            if (!sensorState)
            {
                Gdx.graphics.requestRendering();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onIdle()
    {
        // The first call after create or onActivate finds -1 and sees a delta of 0, as does a call
        // in the same millisecond as the last; only then is fling disabled and the head told.
        long deltaTime = 0;
        if (lastIdleTime != -1)
        {
            deltaTime = System.currentTimeMillis() - lastIdleTime;
        }
        lastIdleTime = System.currentTimeMillis();
        boolean pressingDesktop = deltaTime != 0;

        if (!pressingDesktop)
        {
            flingEnabled = false;

            if (head != null)
            {
                Gdx.graphics.requestRendering();
                head.onIdle();
            }

        }
    }

    /** {@inheritDoc} */
    @Override
    public void onActivate()
    {
        // Resetting to -1 makes the next onIdle take the idle branch again.
        lastIdleTime = -1;
        if (head != null)
        {
            Gdx.graphics.requestRendering();
            head.onActivate();
        }
    }

    /**
     * Sets gray ambient light at 0.5 and two gray directional lights at 0.6 along (6, 1, -1) and
     * (-1, 0.8, 0), then queues three models and four textures.
     */
    @Override
    public void create()
    {
        super.create();

        lights = new Environment();
        lights.set(new ColorAttribute(ColorAttribute.AmbientLight, new Color(0.5f, 0.5f, 0.5f, 1)));
        lights
                .add(new DirectionalLight().set(0.6f, 0.6f, 0.6f, 6f, 1f, -1f));
        lights.add(new DirectionalLight().set(0.6f, 0.6f, 0.6f, -1f, 0.8f, 0f));

        assetManager.load("data/Tumbler.g3db", Model.class);
        assetManager.load("data/YY.g3db", Model.class);
        assetManager.load("data/BJ.g3db", Model.class);

        assetManager.load("data/B01.png", Texture.class);
        assetManager.load("data/B02.png", Texture.class);
        assetManager.load("data/B03.png", Texture.class);

        assetManager.load("data/2.png", Texture.class);
    }

    /** {@inheritDoc} */
    @Override
    public boolean fling(float velocityX, float velocityY, int button)
    {

        // Swallows the fling when the head is pressed, when the release is under 30 pixels
        // horizontally from touch-down, or when flinging is off, which also turns it back on;
        // otherwise it starts the flip animation and the shadow swing.
        super.fling(velocityX, velocityY, button);
        float touchUpX = touchUpPos.x;

        if (head != null && head.isPressed())
        {
            return true;
        }

        if (Math.abs(touchUpX - touchDownPos.x) < 30.0f
                || !flingEnabled)
        {
            flingEnabled = true;
            return true;
        }
        else
        {
            // The cap yields positive 3000: -4200 becomes 3000. startSwing uses only the magnitude
            // and takes direction from touch positions.
            if (Math.abs(velocityX) > 3000)
            {
                velocityX = 3000;
            }
        }

        if (head != null && body != null && shadow != null)
        {
            // Made once, on the first accepted fling with all three parts loaded.
            if (swipeAnimator == null)
            {
                swipeAnimator = new FlipAnimation();
                body.setFlipAnimation(swipeAnimator);
                head.setFlipAnimation(swipeAnimator);
            }
            swipeAnimator.start((int) touchUpX, touchDownPos, velocityX);
        }
        if (shadow != null)
        {
            // 开始影子晃动动画
            Gdx.graphics.requestRendering();
            shadow.startSwing((int) touchUpX, velocityX);
        }
        return true;
    }

    /** {@inheritDoc} **/
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /** {@inheritDoc} */
    @Override
    public void onSensorChanged(SensorEvent event)
    {

        // Samples are handled at most every 50 ms. Shake speed is the change in X plus Y per
        // elapsed ms times 10000: a change of 9 over 60 ms gives 1500, above 1000, so the head
        // shakes unless the last shake was under 2000 ms ago.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSensorTime > 50)
        {
            long dt = currentTime - lastSensorTime;
            lastSensorTime = currentTime;
            accelX = event.values[0];
            accelY = event.values[1];

            float speed = 0.0f;
            // No speed while the last X was exactly 0, which covers the first sample, whose dt is
            // large because lastSensorTime starts at 0.
            if (lastAccelX != 0.0f)
            {
                speed = Math.abs(accelX + accelY - lastAccelX - lastAccelY) / dt * 10000;
            }

            if (speed > 1000 && currentTime - lastShakeTime > 2000)
            {
                lastShakeTime = currentTime;
                if (head != null)
                {
                    Gdx.graphics.requestRendering();
                    head.onShake();
                }
            }

            lastAccelX = accelX;
            lastAccelY = accelY;
        }

    }

    /** {@inheritDoc} **/
    @Override
    public void pause()
    {
        super.pause();
        // Pausing stops the head, returns the body to an identity transform and lets the
        // accelerometer go.
        if (head != null && head.instance != null)
        {
            head.onPause();
        }
        if (body != null && body.instance != null)
        {
            body.instance.transform.idt();
        }
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Events reach this listener first; InputMultiplexer passes them to the GestureDetector, which
     * calls fling, only when this listener's handler returns false.
     */
    private void setupInput()
    {
        if (inputMultiplexer == null)
        {
            inputMultiplexer = new InputMultiplexer(this, new GestureDetector(this));
        }
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /** {@inheritDoc} */
    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);

        // Portrait uses the tilt controller; a square screen counts as landscape.
        if (width < height) // 竖屏
        {
            cameraController = new TiltCameraController();
        }
        else
        {
            cameraController = new LandscapeCameraController();
        }

        // The camera is created once and later resized in place by whichever controller is
        // current.
        if (camera == null)
        {
            camera = cameraController.createCamera();
        }
        else
        {
            cameraController.resizeCamera(camera, width, height);
        }

        WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rotation = windowMgr.getDefaultDisplay().getRotation();

        // The sensor setting is reread only here, so a change applies from the next resize.
        sensorState = (Boolean) SettingCache.getInstance().get("sensor_state");

        Gdx.graphics.requestRendering();

        setupInput();

        applyLightColors();
    }

    /** {@inheritDoc} **/
    @Override
    public void resume()
    {
        super.resume();
        // Registers again only if onLoaded created sensorManager and an accelerometer exists,
        // undoing the unregister in pause.
        if (sensorManager != null
                && sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0)
        {
            Sensor sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** {@inheritDoc} **/
    @Override
    public void dispose()
    {
        super.dispose();
        // The receivers that onLoaded registered go with the wallpaper. Unregistering one that is
        // not registered throws, which is ignored.
        try
        {
            context.unregisterReceiver(wallpaperReceiver);
            context.unregisterReceiver(settingsReceiver);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // Read later by fling and by ShadowEffect.startSwing.
        touchDownPos.set(x, y, 0);

        if (head != null)
        {
            head.onTouchDown(x, y);
        }

        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        // Only pointer 0 or below reaches the head.
        if (head != null && pointer <= 0)
        {
            head.onTouchDragged(x, y, pointer);
        }
        return super.touchDragged(x, y, pointer);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        // Stored before passing the event on, so a fling raised by the GestureDetector after this
        // listener reads the current release point.
        touchUpPos.set(x, y, 0);
        return super.touchUp(x, y, pointer, button);
    }
}
