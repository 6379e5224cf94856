/*
 * Fills one row of a message list from a MessageInfo. The constructor binds the row's views and
 * styles the amount text once. bindMessage then runs for each row it shows: it sets the time,
 * picks either a plain title or an amount-style title, chooses an icon and sets the body text.
 * Both title views have their visibility set on every bind, because a reused row may still show
 * the other layout.
 */
package com.obraren.stepaward.push.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.bdtracker.GlideImageLoader;
import com.bytedance.bdtracker.TimeFormatUtils;
import com.elridor.fanli.base.utils.TextStyleUtils;
import com.obraren.stepaward.push.R;
import com.obraren.stepaward.push.R2;
import com.obraren.stepaward.push.data.MessageInfo;

public class PushOneHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.income_message_title_layout)
    RelativeLayout mIncomeMessageTitleLayout;
    @BindView(R2.id.tv_money_value)
    TextView mTvMoneyValue;
    @BindView(R2.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R2.id.tv_money_type)
    TextView mTvMoneyType;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.iv_type_icon)
    ImageView mIvTypeIcon;
    @BindView(R2.id.tv_content)
    TextView mTvContent;

    public PushOneHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        TextStyleUtils.apply(mTvMoneyValue);
        TextStyleUtils.apply(mTvMoneyUnit);
    }

    /**
     * A null info leaves every view as the row's previous bind left it.
     */
    public void bindMessage(MessageInfo info) {
        if (info == null) {
            return;
        }

        mTvTime.setText(TimeFormatUtils.formatRelativeTime(info.getTime()));
        // type 2 is an income message showing an amount instead of a plain title
        if (info.getExtraInfo().getType() == 2) {
            // INVISIBLE rather than GONE keeps the hidden title's layout space.
            mTitle.setVisibility(View.INVISIBLE);
            mIncomeMessageTitleLayout.setVisibility(View.VISIBLE);
            // An int passed straight to setText would be read as a string resource id, so the
            // value goes through String.valueOf first.
            mTvMoneyValue.setText(String.valueOf(info.getExtraInfo().getMoneyValue()));
            mTvMoneyUnit.setText(info.getExtraInfo().getMoneyUnit());
            mTvMoneyType.setText(info.getTitle());
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(info.getTitle());
            mIncomeMessageTitleLayout.setVisibility(View.INVISIBLE);
        }

        // A present icon URL wins; otherwise a bundled drawable is picked by the same type 2 test
        // used for the title.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            GlideImageLoader.a(mIvTypeIcon.getContext(), mIvTypeIcon, info.getIconUrl());
        } else {
            if (info.getExtraInfo().getType() == 2) {
                mIvTypeIcon.setImageResource(R.drawable.earnings_icon);
            } else {
                mIvTypeIcon.setImageResource(R.drawable.message_icon);
            }
        }
        // Null or empty content is shown as a single space.
        mTvContent.setText(TextUtils.isEmpty(info.getContent()) ? " " : info.getContent());

    }
}
