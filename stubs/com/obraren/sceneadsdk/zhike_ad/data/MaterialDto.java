// Stand-in for the scene-ad SDK's direct-ad material (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.zhike_ad.data;

import java.io.Serializable;

public class MaterialDto implements Serializable {
    private String id;
    private String button;
    private String detail;
    private String icons;
    private String image;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
