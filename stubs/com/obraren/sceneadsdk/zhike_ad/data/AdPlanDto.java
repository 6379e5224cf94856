// Stand-in for the scene-ad SDK's direct-ad plan (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

public class AdPlanDto implements Serializable {
    private String resourceId;
    private MaterialDto materialDto;
    private OriginAdInfo originAdInfo;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public MaterialDto getMaterialDto() {
        return materialDto;
    }

    public void setMaterialDto(MaterialDto materialDto) {
        this.materialDto = materialDto;
    }

    public OriginAdInfo getOriginAdInfo() {
        return originAdInfo;
    }

    public void setOriginAdInfo(OriginAdInfo originAdInfo) {
        this.originAdInfo = originAdInfo;
    }
}
