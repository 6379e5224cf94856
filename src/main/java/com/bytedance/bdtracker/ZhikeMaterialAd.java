/*
 * Adapts an ad plan to AdMaterial. The text and image getters read the plan's material and return
 * null when it has none. bindClick makes a view open the plan's launch target on click; for
 * download ads it first registers the plan with ZhikeDownloadManager, so a later click report can
 * find the plan by package.
 */
package com.bytedance.bdtracker;

import android.view.View;

import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

public class ZhikeMaterialAd implements AdMaterial {

    private AdPlanDto plan;
    private final MaterialDto material;


    public ZhikeMaterialAd(AdPlanDto plan) {
        this.plan = plan;
        // The material is taken once at construction; a null plan would throw here.
        this.material = this.plan.getMaterialDto();
    }

    @Override
    public String getLabel() {
        return material == null ? null : material.getLabel();
    }

    @Override
    public String getDetail() {
        return material == null ? null : material.getDetail();
    }

    @Override
    public String getButton() {
        return material == null ? null : material.getButton();
    }

    @Override
    public String getIcons() {
        return material == null ? null : material.getIcons();
    }

    @Override
    public String getImage() {
        return material == null ? null : material.getImage();
    }

    @Override
    public boolean isDownload() {
        // Read from the plan on each call, not from the material, so it works even when the
        // material is null.
        return this.plan.isDownload();
    }

    @Override
    public void bindClick(View contentView, AdMaterialListener listener) {
        if (contentView == null) {
            return;
        }
        contentView.setOnClickListener(view -> {
            // Only download ads are registered, keyed by the resource's package name and only when
            // that name is not null.
            if (plan.isDownload()) {

                if (plan.getResourceDto().getPackageName() != null) {
                    ZhikeDownloadManager.getInstance(contentView.getContext()).putAdPlan(plan.getResourceDto().getPackageName(), this.plan);
                }
            }

            // Routing happens on every click, download ad or not, before the listener hears of the
            // click.
            LaunchRouter.route(contentView.getContext(), plan.getResourceDto().getLaunch());

            if (listener != null) {
                listener.onAdClicked();
            }
        });

        // onAdBound fires right after the click handler is set; a null view returns earlier, so no
        // bound callback fires then.
        if (listener != null) {
            listener.onAdBound();
        }
    }
}
