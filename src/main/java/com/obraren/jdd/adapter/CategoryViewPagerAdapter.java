/*
 * Pages a fixed list of prebuilt views, and each page's key object is the view itself. The pager
 * therefore matches pages by identity. A view is added to the container when its page is created
 * and removed when the page is destroyed. The list is kept by reference, not copied.
 */
package com.obraren.jdd.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 这里的PagerAdapter的用到的View需要是对应的，所要加到view中的View需要和对应的View相同
 */
public class CategoryViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public CategoryViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * 指定复用的判断逻辑，固定写法
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取页面数量，列表为空时返回0
     */
    @Override
    public int getCount() {
        if(views==null){
            return 0;
        }
        return views.size();
    }

    /**
     * 来销毁预加载以外的view对象, 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
     * 这是为了确保在finishUpdate(viewGroup)返回时视图能够被移除
     *
     * @param container 当前页面，是viewpager自身
     * @param i         position
     * @param object    当前需销毁的对象
     */
    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        // The view is found by position, so the list must keep the same order while its pages are
        // attached.
        container.removeView(views.get(i));
    }

    /**
     * 做了两件事，第一：将当前视图添加到container中，第二：将当前view返回
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
