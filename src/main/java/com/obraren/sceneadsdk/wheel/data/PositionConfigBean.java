/*
 * Serializable Lombok @Data holder for an ad position's configuration: a request id, an error
 * message, a guide reward string and a list of per-ad entries. @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.obraren.sceneadsdk.wheel.data;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class PositionConfigBean implements Serializable {
    private long requestId;

    private String requestErrorMessage;

    private ArrayList<PositionConfigItem> adConfig;

    private String guideReward;

    @Data
    public static class PositionConfigItem implements Serializable {

        private int id;

        private String adPlatform;

        private int adType;

        private String adId;

        /**
         * fullScreen starts at 1 and adStyle at 2 unless set otherwise.
         */
        private int fullScreen = 1;

        private int adStyle = 2;

        private boolean isShow;

        private int errorClickRate;

        private int downloadRate;
    }
}
