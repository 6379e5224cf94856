/*
 * Event-bus message that ConfigManager posts with TYPE_CONFIG_LOADED and the freshly fetched
 * ConfigBean after a successful config request.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.config.data.ConfigBean;

public class ConfigEvent extends BaseEvent<ConfigBean> {

    public static final int TYPE_CONFIG_LOADED = 1;

    public ConfigEvent() {
    }

    public ConfigEvent(int type) {
        super(type);
    }

    public ConfigEvent(int type, ConfigBean config) {
        super(type, config);
    }


}
