// Stand-in for the scene-ad SDK's direct-ad plan (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

public class AdPlanDto implements Serializable {
    private String resourceId;
    private MaterialDto materialDto;
    private OriginAdInfo originAdInfo;
    private String id;
    private String libraryId;
    private String useWith;
    private int awardTime;
    private boolean download;
    private ResourceDto resourceDto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getUseWith() {
        return useWith;
    }

    public void setUseWith(String useWith) {
        this.useWith = useWith;
    }

    /** Seconds a splash shows. */
    public int getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(int awardTime) {
        this.awardTime = awardTime;
    }

    /** Whether the ad is an app to download. */
    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public ResourceDto getResourceDto() {
        return resourceDto;
    }

    public void setResourceDto(ResourceDto resourceDto) {
        this.resourceDto = resourceDto;
    }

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
