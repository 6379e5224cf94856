package com.bytedance.bdtracker;

/**
 * 广告渲染器 <br/>
 *
 */
public interface AdRenderer {

    /**
     * 设置广告的比例
     * @param ratio 宽高比例
     */
    void setRatio2(float ratio);

    /**
     * 广告渲染器
     * @param baseAdItem 广告数据
     */
    void render(BaseAdItem<?> baseAdItem);

}
