/*
 * Inflates a money layout into this LinearLayout and exposes setters for its amount text and its
 * caption text. Null or empty strings are ignored, so the previous text stays. Setting the amount
 * also applies a bundled DIN font loaded from the app assets.
 */
package com.elridor.fanli.fragment.my.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;

public class MeMoneyItemView extends LinearLayout {
    private TextView moneyCountView;
    private TextView moneyContentView;

    public MeMoneyItemView(Context context) {
        this(context, null);
    }

    public MeMoneyItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeMoneyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children directly to this view, so
        // contentView is this view itself.
        View contentView = inflate(getContext(), R.layout.my_money_icon_layout, this);
        moneyCountView = (TextView) contentView.findViewById(R.id.tv_money_cout);
        moneyContentView = (TextView) contentView.findViewById(R.id.tv_money_content);
    }

    public void setShowCout(String cout) {
        if (moneyCountView != null && !TextUtils.isEmpty(cout)) {
            moneyCountView.setText(cout);
            // The font is loaded from assets again on each call with non-empty text, not cached.
            Typeface typeFace =Typeface.createFromAsset(getContext().getApplicationContext().getAssets(),"fonts/DIN_Alternate_Bold.ttf");
            if (typeFace != null) {
                moneyCountView.setTypeface(typeFace);
            }
        }
    }

    public void setBottomContent(String content) {
        if (moneyContentView != null && !TextUtils.isEmpty(content)) {
            moneyContentView.setText(content);
        }
    }
}
