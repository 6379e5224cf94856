package com.bytedance.bdtracker;

import androidx.annotation.NonNull;

import com.elridor.fanli.R;

import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.IMultiItem;

/**
 * 账单列表中的签到提示行：标题、说明与点击动作（如 "CachSignIn"）
 */
public class SignInBillItem implements IMultiItem {
    private final String title;
    private final String content;
    private final String action;

    public SignInBillItem(String title, String content, String action) {
        this.title = title;
        this.content = content;
        this.action = action;
    }

    /** 点击动作 */
    public String c() {
        return action;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_bill_ad;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder) {
        holder.setText(R.id.tv_item_main_bill_ad_title, title);
        holder.setText(R.id.tv_item_main_bill_ad_content, content);
    }
}
