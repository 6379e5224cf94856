/*
 * Shows a row of withdrawal amounts and handles a tap on one of them. showWithdrawList inflates
 * one item per amount and highlights the amount held in selectedMoney. A tap records the amount
 * and, for 1 yuan, always opens the rule dialog. For other amounts it compares them with the
 * balance, then either opens the balance-lack dialog, sends the user to login, or posts a
 * withdrawal request whose success opens the result page and clears the selection. The login state
 * must be supplied through setLogin before a tap, because checkLogin only reads that flag.
 */
package com.elridor.fanli.module.accountmine;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.LoginApi;
import com.bytedance.bdtracker.OwnerJumpRouter;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ToastUtils2;
import com.bytedance.bdtracker.WebUrls;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.elridor.fanli.R;
import com.elridor.fanli.business.net.CommonServerError;
import com.elridor.fanli.business.net.bean.NetworkResultHelper;
import com.elridor.fanli.business.net.bean.account.RespWithdraw;
import com.elridor.fanli.business.net.bean.mine.AccountMineInfoResponse;
import com.elridor.fanli.business.net.bean.mine.AccountMineWithdrawInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWithdrawLayoutView extends RelativeLayout {

    /**
     * Amount in whole yuan of the last tapped item, where 0 means none. It survives redraws so
     * showWithdrawList can highlight the same amount again, and it is reset to 0 after a
     * successful withdrawal.
     */
    private int selectedMoney;//当前选中的金额

    @BindView(R.id.tv_withdraw_tip)
    TextView tvWithdrawTip;
    @BindView(R.id.ll_withdraw_layout)
    LinearLayout llWithdrawLayout;//提现区域组合布局

    /**
     * Set from outside through setLogin and read only by checkLogin.
     */
    private boolean loggedIn;//是否已登录

    public MineWithdrawLayoutView(Context context) {
        super(context);
        initView();
    }

    public MineWithdrawLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public MineWithdrawLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so root is this view itself and the binding fills this instance's
        // fields.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_withdraw_layout, this, true);
        ButterKnife.bind(root);
    }

    /**
     * 设置提现列表，布局为一行，元素个数根据接口返回值填充。
     *
     * @param dataList 后台返回的列表数据
     * @param activity 显示弹窗
     */
    public void showWithdrawList(AccountMineInfoResponse dataList, FragmentActivity activity) {

        // A null response, null withdraw info or an empty list returns early, leaving any items
        // from an earlier call on screen.
        if (dataList == null || dataList.getWithdrawInfo() == null) {
            return;
        }
        ArrayList<AccountMineWithdrawInfo> withdrawList = dataList.getWithdrawInfo().getWithdrawList();
        if (withdrawList == null || withdrawList.size() == 0) {
            return;
        }

        // Clears items from a previous call so that repeated calls do not stack duplicate rows.
        llWithdrawLayout.removeAllViews();

        for (int index = 0; index < withdrawList.size(); index++) {

            AccountMineWithdrawInfo info = withdrawList.get(index);

            // The item is inflated with no parent, so it has no layout params until addView
            // assigns LinearLayout defaults; the cast below depends on addView running first.
            View withdrawItem = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_withdraw_item, null);
            llWithdrawLayout.addView(withdrawItem);
            TextView tvMoney = withdrawItem.findViewById(R.id.tv_money);
            // For a money value of 10 the label reads 10元.
            tvMoney.setText(String.format("%d元", info.getMoney()));

            // Only the 1 yuan item shows the tip image, matching the rule dialog that onItemClick
            // opens for that amount.
            if (info.getMoney() == 1) {
                ImageView ivTip = withdrawItem.findViewById(R.id.iv_tip);
                ivTip.setVisibility(VISIBLE);
            }

            // Restores the highlight after a redraw when the previously selected amount is still
            // in the list.
            if (selectedMoney == info.getMoney()) {
                updateItemStyle(tvMoney, true);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) withdrawItem.getLayoutParams();
            params.weight = 1;
            withdrawItem.setLayoutParams(params);

            // Every item except the first gets a 7 dp left gap, so n items have n-1 gaps.
            if (index != 0) {
                params.setMargins(CommonUtils2.dpToPx(7.0F), 0, 0, 0);
            }

            params.width = CommonUtils2.dpToPx(104.0F);
            params.height = CommonUtils2.dpToPx(63.0F);
            params.weight = 1;

            // The loop variable is not effectively final, so it is copied for the lambda.
            final int finalIndex = index;
            withdrawItem.setOnClickListener(v -> onItemClick(info, finalIndex, dataList, activity, v));
        }
    }

    /**
     * Highlights and records the tap before branching, so the selection sticks even when a dialog
     * opens instead. For example, with a balance of "5.5", tapping 10 gives 5.5 < 10 and shows the
     * balance dialog, while tapping 5 passes the balance check and goes on to the login check.
     */
    private void onItemClick(AccountMineWithdrawInfo info, int finalIndex, AccountMineInfoResponse dataList, FragmentActivity activity, View v) {
        int money = info.getMoney();
        setItemSelect(finalIndex);
        selectedMoney = money;
        Preconditions.trackAppClickWithContent("我的", "点击提现", String.valueOf(money));
        float currentMoney = 0f;
        try {
            // A missing my-info or an unparsable getRemian value leaves the balance at 0, so every
            // amount above 0 fails the balance check.
            if (dataList.getMyInfo() != null) {
                currentMoney = Float.parseFloat(dataList.getMyInfo().getRemian());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isHaveMoney = currentMoney >= info.getMoney();
        boolean isAwardStatus = money == 1;
        // The 1 yuan item opens the rule dialog even when the balance covers it, and it never
        // requests a withdrawal.
        if (isAwardStatus) {
            showTipDialog(activity, MineWithdrawTipDialog.TYPE_RULE);
            return;
        }

        // checkLogin returns true when the user is logged out, after opening the login page, so
        // the request is sent only for a logged-in user.
        if (isHaveMoney) {
            // 检测登录
            if (!checkLogin()) {
                // 触发提现事件
                requestWithdraw(money);
            }
        } else {
            showTipDialog(activity, MineWithdrawTipDialog.TYPE_BALANCE_LACK);
        }
    }

    /**
     * 提示弹窗 1-规则提示 2-余额不足
     */
    private void showTipDialog(FragmentActivity activity, int type) {
        //打开提示弹窗
        MineWithdrawTipDialog.show(activity, type, MineWithdrawLayoutView::openTaskCenter);
    }

    /**
     * Serves as the dialog's task-button callback; it is static because it uses no instance state.
     */
    private static void openTaskCenter() {
        OwnerJumpRouter.openMainPage();
    }

    private boolean checkLogin() {
        String url = "/account/login";
        // Opens the login route only when logged out; in either case the caller receives the
        // inverted flag.
        if (!loggedIn) {
            ARouter.getInstance().build(url).navigation();
        }
        return !loggedIn;
    }

    /**
     * 钱包提现
     */
    private void requestWithdraw(int money) {
        try {
            LoginApi api = new LoginApi(getContext());
            JSONObject jsonObject = new JSONObject();
            JSONObject dataObj = new JSONObject();
            // The request body becomes {"data":{"amount":money}}, for example
            // {"data":{"amount":5}}.
            dataObj.put("amount", money);
            jsonObject.put("data", dataObj);
            api.createWithdraw(jsonObject, new NetworkResultHelper<RespWithdraw>() {
                @Override
                public void onSuccess(RespWithdraw data) {
                    onWithdrawSuccess(data);
                }

                public void onWithdrawSuccess(RespWithdraw data) {
                    // Passes the server's amount, order number and time on to the success page.
                    ARouter.getInstance().build("/withdraw/success")
                            .withInt("amount", data.getAmount())
                            .withString("orderNo", data.getOrderNo())
                            .withLong("time", data.getTime())
                            .navigation();
                    // Clears the selection so a later redraw highlights nothing.
                    selectedMoney = 0;
                }

                @Override
                public void onFail(CommonServerError e) {
                    // On failure the server message is shown as a toast, and selectedMoney keeps
                    // the tapped amount.
                    ToastUtils2.showToast(MineWithdrawLayoutView.this.getContext(), e.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选中项
     *
     * @param position 选中位置
     */
    private void setItemSelect(int position) {

        // Returns quietly if the container field has been cleared.
        if (llWithdrawLayout == null) {
            return;
        }

        for (int i = 0; i < llWithdrawLayout.getChildCount(); i++) {
            View child = llWithdrawLayout.getChildAt(i);
            // Each item must be a ViewGroup whose first child is the money TextView, or the cast
            // fails. Child order matches list order because showWithdrawList adds items in that
            // order.
            if (child instanceof ViewGroup) {
                ViewGroup vpGroup = (ViewGroup) child;
                TextView textView = (TextView) vpGroup.getChildAt(0);
                updateItemStyle(textView, position == i);
            }
        }
    }

    /**
     * 更新item状态
     *
     * @param textView 金额文本
     * @param isSelect 是否选中
     */
    private void updateItemStyle(TextView textView, boolean isSelect) {
        // Selected text is darker; setSelected also switches any selected-state drawables on the
        // text.
        String colorCode = isSelect ? "#202020" : "#575757";
        textView.setTextColor(Color.parseColor(colorCode));
        textView.setSelected(isSelect);
    }

    public void setLogin(boolean loginState) {
        this.loggedIn = loginState;
    }

    @OnClick(R.id.withdraw_rules_tv)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_rules_tv:
                // Builds the rules page address from WebUrls.Type.WITHDRAW_RULES and opens it in
                // the common web page with a localized title.
                String url = RequestHeaderHelper.b(WebUrls.Type.WITHDRAW_RULES);
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getResources().getString(R.string.withdrawal_rules))
                        .withString("html", url)
                        .navigation();
                break;
        }
    }
}
