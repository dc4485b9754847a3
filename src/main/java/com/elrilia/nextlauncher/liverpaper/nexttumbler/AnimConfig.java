package com.elrilia.nextlauncher.liverpaper.nexttumbler;

import com.badlogic.gdx.math.Vector3;

/**
 * Fixed values of the doll's animation and the settings' defaults.
 */
public final class AnimConfig
{
    // 翻转动画的默认时长（毫秒），每次滑动时按速度重新计算
    public static final float flipDuration = 1800f;
    // 不倒翁底部的支点，人物绕它左右摇摆
    public static final Vector3 pivotPoint = new Vector3(0f, 0f, 0f);
    // 左右摇摆的转轴，垂直于屏幕
    public static final Vector3 flipAxis = new Vector3(0f, 0f, 1f);

    public static final boolean DEFAULT_SENSOR_STATE = true;
    public static final boolean DEFAULT_LIGHT_STATE = true;

    // 场景选项控件id的前缀
    public static final String SENCE_ITEM_ID_PREFIX = "setting_sence_select_index_";

    private AnimConfig()
    {
    }
}
