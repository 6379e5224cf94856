/*
 * Container renderer that first pushes the inherited ratio onto a RatioLayout container.
 */
package com.bytedance.bdtracker;

import com.obraren.sceneadsdk.view.RatioLayout;

public class RatioLayoutHolder extends ContainerAdRenderer {

    public RatioLayoutHolder(RatioLayout container) {
        super(container);
    }

    @Override
    public void render(BaseAdItem<?> adData) {
        // Only a positive ratio is applied; zero or a negative value leaves the layout's ratio as
        // it was.
        if (ratio > 0 && container instanceof RatioLayout) {
            ((RatioLayout) container).setRatio(ratio);
        }

        super.render(adData);
    }
}
