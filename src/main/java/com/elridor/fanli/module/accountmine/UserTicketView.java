/*
 * Shows one cash coupon. setData fills its label, value, description and currency symbol, then
 * picks the background, icons and text color from the coupon status: 0 not enabled, 1 enabled, 2
 * used. Each constructor inflates the layout and binds the fields, so setData can be called right
 * after construction. Taps on the ticket box open the main page, while taps on the ll_ticket_box
 * view open the main page on tab 4.
 */
package com.elridor.fanli.module.accountmine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.OwnerJumpRouter;
import com.elridor.fanli.R;
import com.elridor.fanli.business.net.bean.mine.AccountMineTicketInfo;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 现金券
 */
public class UserTicketView extends RelativeLayout {

    @BindView(R.id.tv_ticket_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_ticket_exchange_btn)
    TextView tvExchangeBtn;
    @BindView(R.id.tv_ticket_name)
    TextView tvName;
    @BindView(R.id.tv_ticket_value)
    TextView tvValue;
    @BindView(R.id.tv_ticket_description)
    TextView tvDescription;
    @BindView(R.id.iv_ticket_descr)
    ImageView ivRedpackDescr;
    @BindView(R.id.rl_ticket_box)
    RelativeLayout rlTicketBox;
    @BindView(R.id.iv_used_tip)
    ImageView ivUsedTip;


    public UserTicketView(Context context) {
        super(context);
        initView();
    }

    public UserTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_user_ticket, this, true);
        ButterKnife.bind(root);
    }

    /**
     * 设置现金券
     *
     * @param dataList 后台返回的列表数据
     */
    public void setData(AccountMineWithdrawList dataList) {
        // A null list or ticket returns early, leaving the view as last filled.
        if (dataList == null || dataList.getTicket() == null) {
            return;
        }
        AccountMineTicketInfo ticket = dataList.getTicket();
        if (ticket != null) {
            String describe = ticket.getDescribe();
            String couponName = ticket.getLabel();
            int value = ticket.getMoney();
            // The currency symbol shows only for status 1.
            tvSymbol.setVisibility(ticket.getCouponStatus() == 1 ? VISIBLE : GONE);
            tvDescription.setText(describe);
            tvName.setText(couponName);
            tvValue.setText(String.valueOf(value));
            // The font is loaded from assets on every call; a missing file makes createFromAsset
            // throw.
            Typeface type = Typeface.createFromAsset(getContext().getAssets(), "font/DIN Alternate Bold.ttf");
            tvValue.setTypeface(type);
        }

        //后台状态：0-未启用，1-已启用，2-已使用
        int couponStatus = ticket.getCouponStatus();

        // Resets to the not-used look first, so a reused view drops any state from a previous
        // status; the branches below then change only what differs.
        tvExchangeBtn.setVisibility(GONE);
        ivUsedTip.setVisibility(GONE);
        rlTicketBox.setBackgroundResource(R.drawable.bg_mine_ticket_no_used_award);
        ivRedpackDescr.setBackgroundResource(R.mipmap.ic_mine_ticket_no_used);

        // Set for every status, including used.
        rlTicketBox.setOnClickListener(UserTicketView::onTicketClick);
        // Status 0 adds the exchange button. A status outside 0 to 2 keeps the reset look with no
        // text color change.
        if (couponStatus == 0) {//"未启用"
            setTipColor("#F9E1C5");
            tvExchangeBtn.setVisibility(VISIBLE);
        }
        if (couponStatus == 1) {//"已启用"
            setTipColor("#F9E1C5");
        }
        // Used coupons turn gray and swap both the box background and the icon for their used
        // versions.
        if (couponStatus == 2) {//"已使用"
            setTipColor("#909090");
            ivUsedTip.setVisibility(VISIBLE);
            ivRedpackDescr.setBackgroundResource(R.mipmap.ic_mine_ticket_used);
            rlTicketBox.setBackgroundResource(R.drawable.bg_mine_ticket_used_award);
        }
    }

    /**
     * Static because it needs no view state; it also reports the click to the Sensors Data
     * tracker.
     */
    @SensorsDataInstrumented
    private static void onTicketClick(View v) {
        OwnerJumpRouter.openMainPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Applies one color to all four text views, for example #909090 for a used coupon.
     */
    private void setTipColor(String color) {
        tvSymbol.setTextColor(Color.parseColor(color));
        tvDescription.setTextColor(Color.parseColor(color));
        tvName.setTextColor(Color.parseColor(color));
        tvValue.setTextColor(Color.parseColor(color));
    }


    @OnClick(R.id.ll_ticket_box)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_ticket_box:
                // Opens the main page with tabId set to 4.
                ARouter.getInstance().build("/main/MainPage")
                        .withInt("tabId", 4)
                        .navigation();
                break;
        }
    }
}
