/*
 * Shows tally categories as fixed-size cells whose name colour and icon reflect one selected
 * position. setItemWidth sets the cell width and the height is 70dp. Binding may move the stored
 * selection back by one when it points at the last item, so getSelectedPosition can differ from
 * the value last set.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.bdtracker.DisplayUtils2;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.objectbox.TallyCategory;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

public class TallyCategoryAdapter extends BaseAdapter<TallyCategory> {

    /**
     * Stays 0 until setItemWidth is called, and cells bound before that get zero width.
     */
    private int itemWidth = 0;
    private int selectedPosition = 0;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_tally_category;
    }

    @Override
    public void convert(BaseViewHolder holder, TallyCategory data, int position) {
        Context context = holder.itemView.getContext();
        if (data != null) {
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = DisplayUtils2.dp2px(70.0F);

            ImageView ivIcon = holder.find(R.id.iv_item_tally_category);
            TextView tvName = holder.find(R.id.tv_item_tally_category);

            tvName.setText(data.getCategoryName());

            // Worked example: with 8 items and selectedPosition 7, the first bind lowers it to 6,
            // so item 6 is highlighted. After that it no longer matches the last index, so it
            // drops at most once per stored value.
            if (selectedPosition == getItemCount() - 1) {
                //选中的是最后一项（设置）时，改为选中它前面的一项
                selectedPosition--;
            }
            if (selectedPosition == position) {
                tvName.setTextColor(context.getResources().getColor(R.color.textColor_22));
                ivIcon.setBackgroundResource(getCategoryIconResId(context, data.getCategoryIcon(), true));
            } else {
                tvName.setTextColor(context.getResources().getColor(R.color.textColor_ba));
                ivIcon.setBackgroundResource(getCategoryIconResId(context, data.getCategoryIcon(), false));
            }

        }
    }

    public void setItemWidth(int width) {
        itemWidth = width;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Full refresh, since both the old and the new selected cells change.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private int getCategoryIconResId(Context context, String iconName, boolean isSelect) {
        // Names containing "setting" are used unchanged in both states, so that cell keeps a
        // single icon.
        if (iconName.contains("setting")) {
            return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        }

        // Other names follow the suffix rule: "food" becomes "food_csel" when selected and
        // "food_cnor" when not, and a name already holding that suffix is kept.
        if (isSelect) {
            if (iconName.contains("_csel")) {
                return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
            } else {
                return context.getResources().getIdentifier(iconName + "_csel", "mipmap", context.getPackageName());
            }
        } else {
            if (iconName.contains("_cnor")) {
                return context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
            } else {
                return context.getResources().getIdentifier(iconName + "_cnor", "mipmap", context.getPackageName());
            }
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }
}
