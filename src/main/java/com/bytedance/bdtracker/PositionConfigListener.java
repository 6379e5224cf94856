package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.wheel.data.PositionConfigBean;

/**
 * Result of AdConfigLoader.loadConfig for one ad position.
 */
public interface PositionConfigListener {
    void onConfigLoaded(PositionConfigBean config);

    void onConfigError(String message);
}
