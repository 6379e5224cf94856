/*
 * Binds a list of icon groups, where each row shows a title and a five-column grid of icons run by
 * its own AddCategoryChildAdapter. Every child adapter gets the one select listener passed to the
 * constructor, so a tap in any grid reaches the same callback. One item decoration is sized from
 * the screen width at construction and shared by all row grids. It is attached only when a grid
 * first gets its layout manager.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.CategoryIconGroup;
import com.bytedance.bdtracker.DisplayUtils2;
import com.elridor.fanli.R;
import com.obraren.jdd.widget.AddCategoryItemDecoration;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 添加分组的分类列表
 */
public class AddCategoryAdapter extends BaseAdapter<CategoryIconGroup> {

    /**
     * Each bind stores its child adapter at the row's position, replacing the one bound there
     * before.
     */
    private List<AddCategoryChildAdapter> childAdapters = new ArrayList<>();

    private Context context;

    private AddCategoryChildAdapter.OnCategorySelectListener listener;

    private AddCategoryItemDecoration itemDecoration;

    public AddCategoryAdapter(Context context,
                              AddCategoryChildAdapter.OnCategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.itemDecoration = new AddCategoryItemDecoration(calculateItemSpacing(), -1);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_add_category;
    }

    @Override
    public void convert(BaseViewHolder holder, CategoryIconGroup data, int position) {
        // A row missing its title, selected icon name, icon list or the listener has its title
        // and icon grid cleared.
        if (data == null || TextUtils.isEmpty(data.a()) || data.c() == null
                || data.b() == null || listener == null) {
            holder.setText(R.id.tv_item_add_category_title, "");
            RecyclerView staleContent = holder.find(R.id.rv_item_add_category);
            // Dropping the adapter stops a recycled row from still showing the icons of the group
            // it held before.
            staleContent.setAdapter(null);
            return;
        }


        //标题
        holder.setText(R.id.tv_item_add_category_title, data.a());
        RecyclerView rvContent = holder.find(R.id.rv_item_add_category);
        // A new child adapter is built on every bind and filled with the values of b() and c().
        AddCategoryChildAdapter childAdapter = new AddCategoryChildAdapter();
        childAdapter.setData(data.b());
        childAdapter.setSelectedIconName(data.c());
        childAdapter.setOnCategorySelectListener(listener);
        // When position is past the end, the adapter is appended rather than placed at position:
        // binding row 5 with 2 stored entries puts it at index 2.
        if (position < childAdapters.size()) {
            childAdapters.set(position, childAdapter);
        } else {
            childAdapters.add(childAdapter);
        }

        // Setup runs once per RecyclerView, so a rebound row keeps one layout manager and one
        // decoration instead of stacking them. Later binds only swap the adapter.
        if (rvContent.getLayoutManager() == null) {
            rvContent.setLayoutManager(new GridLayoutManager(context, 5));
            rvContent.addItemDecoration(itemDecoration);
        }

        rvContent.setAdapter(childAdapter);
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    /**
     * 根据屏幕大小动态计算item间间距，5个item，4个间隔，减去外边距
     */
    private int calculateItemSpacing() {
        // Worked example on a 1080px-wide screen at density 3: five 45dp icons take 675px and two
        // 15dp margins take 90px. That leaves 315px, and integer division by 4 gaps gives 78px per
        // gap.
        return (DisplayUtils2.getScreenWidth() - DisplayUtils2.dp2px(45.0F) * 5 - DisplayUtils2.dp2px(15.0F) * 2) / 4;
    }
}
