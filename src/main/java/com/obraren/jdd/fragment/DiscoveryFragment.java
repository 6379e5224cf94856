/*
 * Drives the discovery page: a banner carousel with a page indicator, the current month's income,
 * expense and balance summary, and a budget card with a circular progress bar. refreshData
 * recomputes the summary and budget card from the month's chart data and the stored "budget"
 * preference. It runs when the view is created, from initViews, after accepted results for request
 * codes 9005 and 9003, after a budget is saved or reset, and on each event-bus notification. The
 * fragment observes the bus from onViewCreated until onDestroyView. Banner page changes record
 * each index's first exposure and move the indicator; banner clicks dispatch on the item's target
 * type.
 */
package com.obraren.jdd.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.LongSparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bytedance.bdtracker.AdListResponse;
import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.ChartDataSet;
import com.bytedance.bdtracker.AppEventBus;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.EditBudgetDialog;
import com.bytedance.bdtracker.DisplayUtils2;
import com.bytedance.bdtracker.NumberUtils;
import com.bytedance.bdtracker.ReportHelper;
import com.bytedance.bdtracker.PrefsHelper;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.activity.BillStatementActivity;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.BannerImageHolderView;
import com.obraren.jdd.widget.CircleProgressBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DiscoveryFragment extends BaseFragment implements OnItemClickListener, OnPageChangeListener, Observer {

    public static final int BANNER_INTERVAL = 5000;
    /**
     * 2 × 60 × 1000 = 120000 ms; refreshIfStale restarts the refresh clock only once more than
     * this has passed.
     */
    public static final int REFRESH_INTERVAL = 2 * 60 * 1000; // 超过该时间才重新记录刷新时间

    /**
     * Pixel sizes, recomputed on every refreshData call.
     */
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    private int bannerHeight;
    private int budgetCircleSize;
    private BannerImageHolderView adBannerHolder;

    @BindView(R.id.banner_discovery)
    ConvenientBanner mAdBanner; //轮播
    @BindView(R.id.ll_banner_indicator)
    LinearLayout llIndicatorLayout;
    @BindView(R.id.tv_discovery_statement_year)
    TextView tvStatementYear; //账单的年
    @BindView(R.id.tv_discovery_statement_month)
    TextView tvStatementMonth; //账单的月
    @BindView(R.id.tv_discovery_statement_incomes)
    TextView tvStatementIncomes; //账单的收入
    @BindView(R.id.tv_discovery_statement_expenses)
    TextView tvStatementExpenses; //账单的支出
    @BindView(R.id.tv_discovery_statement_remainder)
    TextView tvStatementRemainder; //账单的结余

    @BindView(R.id.ll_discovery_budget)
    LinearLayout llBudgetLayout; //预算布局
    @BindView(R.id.tv_discovery_edit_budget)
    TextView tvEditBudget; //编辑预算
    @BindView(R.id.btn_discovery_set_budget)
    Button btnSetBudget; //设置预算
    @BindView(R.id.fl_discovery_budget_percent)
    FrameLayout flBudgetPercentLayout; //比例布局
    @BindView(R.id.ll_discovery_budget_content)
    LinearLayout llBudgetContentLayout; //布局 显示隐藏
    @BindView(R.id.pb_discovery_budget)
    CircleProgressBar pbBudget; //预算进度
    @BindView(R.id.tv_discovery_budget_cost_overrun)
    TextView tvCostOverrun; //显示超支
    @BindView(R.id.tv_discovery_remainder_budget)
    TextView tvRemainderBudget; //预算剩余
    @BindView(R.id.tv_discovery_all_budget)
    TextView tvAllBudget; //总预算
    @BindView(R.id.tv_discovery_all_expenses)
    TextView tvAllExpenses; //总支出
    @BindView(R.id.rv_discovery_ad)
    RecyclerView rvDiscoveryAd;

    /**
     * Keeps a second budget dialog from opening while one is showing; only the dialog's onDismiss
     * clears it.
     */
    private boolean isEditingBudget = false; //是否正在编辑预算


    /**
     * Items behind the carousel pages; page callbacks index into this list and check their index
     * against its size first.
     */
    private List<AdListResponse.Data.AdItem> bannerItems = new ArrayList<>(); //轮播数据
    private List<AdListResponse.Data.AdItem> pendingBannerItems = new ArrayList<>();
    /**
     * Keyed by page index, and never cleared here, so each index counts as exposed once for the
     * life of this fragment instance.
     */
    private LongSparseArray<Boolean> exposedBannerFlags = new LongSparseArray<>(); //已经曝光的banner

    /**
     * Milliseconds since the epoch, written only by updateRefreshTime.
     */
    private long lastRefreshTime; //最后刷新的时间

    /**
     * Returns a fragment with an empty arguments bundle; refreshData reads "toBudget" from
     * getArguments(), so the bundle must be set even when it is empty.
     */
    public static DiscoveryFragment trackPageView() {

        Bundle args = new Bundle();
        DiscoveryFragment fragment = new DiscoveryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The page is drawn here before the fragment registers on the event bus, so the first
        // render does not depend on a bus notification.
        refreshData(); //刷新数据

        initTrackerId(); //初始化追踪id
        // Starts the clock that refreshIfStale compares against.
        updateRefreshTime(); //记录刷新的时间

        // 监听更新
        AppEventBus.getInstance().addObserver(this);
    }

    @Override
    public void onDestroyView() {
        // Deregistered before super so no bus update runs refreshData while the views are being
        // torn down.
        AppEventBus.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        // Redraws everything, then restarts the refresh clock only if it is stale.
        refreshData();
        refreshIfStale();
    }

    private void refreshIfStale() {
        // Example: last refresh at 0 and now at 150000 gives 150000 > 120000, so the clock
        // restarts; at 90000 it is left alone.
        long offset = System.currentTimeMillis() - lastRefreshTime;
        if (offset > REFRESH_INTERVAL) {
            updateRefreshTime();
        }
    }

    @Override
    public String getPageTitle() {
        return getStringById(R.string.sensor_title_discovery);
    }

    @Override
    public String getScreenName() {
        return getStringById(R.string.sensor_event_id_discovery);
    }

    protected void openSetBudget() {

    }

    public void startPageTimer() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either accepted result redraws the page; 9003 is the request code endPageTimer uses for
        // TallyActivity, and that branch also requires a result intent.
        if (requestCode == 9005 && resultCode == Activity.RESULT_OK) {
            refreshData();
        } else if (requestCode == 9003 && resultCode == Activity.RESULT_OK && data != null) {
            refreshData();
            data.getIntExtra("year", 0);
            data.getIntExtra("month", 0);
        }
    }

    /**
     * Recomputes the summary and budget card synchronously, so every bound view and the arguments
     * bundle must be present when it runs.
     */
    private void refreshData() {
        // 禁止键盘自动弹出
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 屏幕适配
        screenHeight = DisplayUtils2.getScreenHeight();
        // Multiplying first keeps integer division from truncating the ratio to zero: a 1730 px
        // screen gives 1730 * 55 / 173 = 550 px.
        bannerHeight = (screenHeight * 55) / 173;
        screenWidth = DisplayUtils2.getScreenWidth();
        budgetCircleSize = DisplayUtils2.dp2px(194.0F);
        // 获取账单数据  本月
        YearMonth yearMonth = DateTimeUtils.currentYearMonth();
        final ChartDataSet chartDataSet = CategoryLookup.buildChartData(yearMonth.getYear(), yearMonth.getMonth());
        // 显示当前账单的信息
        tvStatementYear.setText(String.valueOf(yearMonth.getYear()));
        tvStatementMonth.setText(formatMonth(yearMonth.getMonth()));
        // Income and expenses are read from the data set's max and min scores, and the balance is
        // income minus expenses.
        final BigDecimal allIncomes = chartDataSet.getMaxScore();
        final BigDecimal allExpenses = chartDataSet.getMinScore();
        final BigDecimal remainder = allIncomes.subtract(allExpenses);
        // Rounding half up to two decimals and printing without an exponent gives setAmountText
        // the ".xx" ending it looks for, e.g. 1234.5 becomes "1234.50".
        setAmountText(tvStatementIncomes, allIncomes.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        setAmountText(tvStatementExpenses, allExpenses.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        setAmountText(tvStatementRemainder, remainder.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // A budget is shown only when the stored text passes isValidText and parses to a value
        // above zero; new BigDecimal throws NumberFormatException on text that is not a number.
        String budget = PrefsHelper.getString2("budget");
        // 预算是否存在
        if (isValidText(budget) && new BigDecimal(budget).doubleValue() > 0) {
            final BigDecimal budgetPrice = new BigDecimal(budget);
            final BigDecimal budgetRemainder = budgetPrice.subtract(allExpenses);
            // Share of the budget left, to four decimals: a budget of 2000 with 500 spent gives
            // 1500 / 2000 = 0.7500; the budget is above zero here, so the divide is safe from
            // zero.
            BigDecimal percent = budgetRemainder.divide(budgetPrice, 4, BigDecimal.ROUND_HALF_UP);
            // Below 0 means spending passed the budget, e.g. 2500 spent of 2000 gives -0.25; above
            // 1 happens only when expenses are negative.
            if (percent.doubleValue() > 1 || percent.doubleValue() < 0) {
                tvCostOverrun.setVisibility(View.VISIBLE); //超支提示
                pbBudget.setProgress(0); //超支直接0%
                pbBudget.setIsProgressShow(false);
            } else {
                // Scaled to a percentage before intValue, which truncates: 0.7567 becomes 75.67
                // and then 75.
                percent = percent.multiply(new BigDecimal(100));
                tvCostOverrun.setVisibility(View.GONE);
                pbBudget.setProgress(percent.intValue());
                pbBudget.setTextHint(getStringById(R.string.text_budget_remainder));
                pbBudget.setIsProgressShow(true);
            }
            // Shown as computed, so it is negative when the budget is overrun.
            tvRemainderBudget.setText(budgetRemainder.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            tvAllBudget.setText(budgetPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            tvAllExpenses.setText(allExpenses.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

            // With a budget, the set button hides, the edit link, ring and details show, and the
            // card becomes clickable so onViewClick can offer edit or reset.
            btnSetBudget.setVisibility(View.GONE);
            tvEditBudget.setVisibility(View.VISIBLE);
            flBudgetPercentLayout.setVisibility(View.VISIBLE);
            llBudgetContentLayout.setVisibility(View.VISIBLE);
            llBudgetLayout.setClickable(true);
        } else {
            btnSetBudget.setVisibility(View.VISIBLE);
            tvEditBudget.setVisibility(View.GONE);
            flBudgetPercentLayout.setVisibility(View.GONE);
            llBudgetContentLayout.setVisibility(View.GONE);
            // Without a budget the card ignores clicks, leaving the set-budget button as the only
            // way to open the dialog.
            llBudgetLayout.setClickable(false);
            pbBudget.setIsProgressShow(false);
        }

        // 出现 设置预算
        boolean check = getArguments().getBoolean("toBudget", false);
        // This runs on every refresh while the argument is true, not only the first.
        if (check) {
            startPageTimer();
        }
    }

    /**
     * Out-of-range indices are ignored entirely, including the indicator update.
     */
    @Override
    public void onPageSelected(int index) {
        // 如果广告位在显示状态,并且没有展示过
        if (index >= 0 && index < bannerItems.size()) {
            AdListResponse.Data.AdItem item = bannerItems.get(index);
            if (item != null && item.isVisible()) {
                // indexOfKey is negative for an index not yet recorded, so each visible item's
                // exposure is handled once.
                if (exposedBannerFlags.indexOfKey(index) < 0) {
                    String pageId = getPageTitle();
                    String beaPage = String.format(getStringById(R.string.sensor_url_format), getScreenName(), getPageTitle());
                    item.getAdId();
                    item.getPositionId();
                    item.getTitle();
                    exposedBannerFlags.put(index, true);
                    showTip("*** 曝光了第" + (index + 1) + "个广告");
                }
            }
            // The indicator follows every in-range selection, whether or not the item is visible.
            updateIndicator(index);
        }

    }

    /**
     * Target type 1 opens the action as a link. Type 2 maps "BillAction" to the tally screen and
     * "SetBudgetAction" to openSetBudget. Type 3 reports to the item's API URL. Any other type, or
     * a null or non-clickable item, ends after the two event calls.
     */
    @Override
    public void onItemClick(int index) {
        if (index >= 0 && index < bannerItems.size()) {
            AdListResponse.Data.AdItem item = bannerItems.get(index);
            // These two calls run for every in-range click, before the null and clickable checks.
            onSubtitleChanged("ClickDiscoverBanner");
            onTitleChanged("广告条");
            if (item != null && item.isClickable()) {
                int type = item.getTargetType();
                String action = item.getAction();
                if (type == 1 && isValidText(action)) {
                    // 打开链接
                    openLink(action, null, false, false);
                } else if (type == 2 && isValidText(action)) {
                    // Other action names with type 2 do nothing.
                    if (action.equals("BillAction")) {
                        // 记一笔
                        endPageTimer();
                    } else if (action.equals("SetBudgetAction")) {
                        // 打开预算
                        openSetBudget();
                    }
                } else if (type == 3 && isValidText(item.getApiUrl())) {
                    // Type 3 is gated on a valid API URL rather than a valid action; the action
                    // and extra are passed along as they are.
                    ReportHelper.report(getContext(), item.getApiUrl(), action, item.getExtra());
                }
            }
        }
    }


    protected void endPageTimer() {
        // Request code 9003 brings the result back to onActivityResult, which redraws the page.
        startPageForResult(TallyActivity.class, 9003);
    }

    private void openLink(final String url, String title, boolean supportRefresh, boolean supportRelativeSearch) {

    }

    private void initTrackerId() {
        String[] trackerIds = new String[1];
        trackerIds[0] = "YOUR_TRACKER_ID";
    }

    private void updateRefreshTime() {
        this.lastRefreshTime = System.currentTimeMillis();
    }


    /**
     * 设置金额
     */
    private void setAmountText(TextView OnTimeSelectListener, String str) {
        // Only text with exactly two characters after its last dot is split: "1234.50" gets 18dp
        // for "1234" and 14dp for ".50"; any other text is set unchanged.
        if (isValidText(str) && str.contains(".") && str.lastIndexOf(".") == (str.length() - 3)) {
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new AbsoluteSizeSpan(18, true), 0, str.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14, true), str.length() - 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            OnTimeSelectListener.setText(ss);
        } else {
            OnTimeSelectListener.setText(str);
        }
    }

    /**
     * 显示编辑预算弹框
     */
    private void showEditBudgetDialog(String budget) {
        // The flag is raised before the dialog shows, so a second tap while it is open does
        // nothing.
        if (!isEditingBudget) {
            isEditingBudget = true;
            EditBudgetDialog.show(getContext(), budget, new EditBudgetDialog.OnBudgetListener() {
                @Override
                public boolean onConfirm(String number) {
                    // Only text that passes isValidText is saved; onConfirm then returns true, and
                    // false otherwise.
                    if (isValidText(number)) {
                        saveBudget(number);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDismiss() {
                    // Clearing on dismiss rather than on confirm keeps the guard up until the
                    // dialog is really gone.
                    isEditingBudget = false;
                }
            });
        }
    }

    /**
     * 月份前补0
     */
    private String formatMonth(int month) {
        // Pads single digits: 3 becomes "03", while 11 stays "11".
        String str = String.valueOf(month);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 重设预算
     */
    private void resetBudget() {
        // A zero budget fails the above-zero check in refreshData, which switches the card back to
        // its set-budget state.
        saveBudget("0");//通过设置金额为0来实现删除预算效果
    }

    /**
     * 保存预算
     */
    private void saveBudget(String number) {
        // The text goes through NumberUtils.trimTrailingZeros before storing, and the page is
        // redrawn at once so the card shows the new value.
        PrefsHelper.putString2("budget", NumberUtils.trimTrailingZeros(number));
        refreshData();
    }


    /**
     * 对bannerImage添加indicator
     */
    private void setupIndicator(int size) {
        // With one page or none the indicator hides. Otherwise it is rebuilt from scratch with the
        // first dot selected, so it must run again whenever the banner list changes size.
        if (size > 1) {
            llIndicatorLayout.setVisibility(View.VISIBLE);
            llIndicatorLayout.removeAllViews();
            ImageView[] imageView = new ImageView[size];
            final int bannerWidth = DisplayUtils2.dp2px(10.0F);
            // This local bannerHeight is the 1dp bar height and shadows the field computed in
            // refreshData.
            final int bannerHeight = DisplayUtils2.dp2px(1.0F);
            final int bannerMargin = DisplayUtils2.dp2px(5.0F);
            for (int i = 0; i < size; i++) {
                imageView[i] = new ImageView(AppContextHolder2.getAppContext());
                if (i == 0) {
                    imageView[i].setImageResource(R.color.bg_indicator_sel);
                } else {
                    imageView[i].setImageResource(R.color.bg_indicator_nor);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
                params.setMargins(bannerMargin, 0, bannerMargin, 0);
                llIndicatorLayout.addView(imageView[i], params);
            }
        } else {
            llIndicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新indicator位置
     */
    private void updateIndicator(int index) {
        // Expects every child to be an ImageView, as setupIndicator builds them; an index past the
        // child count leaves all dots unselected.
        for (int i = 0; i < llIndicatorLayout.getChildCount(); i++) {
            ImageView imageView = (ImageView) llIndicatorLayout.getChildAt(i);
            if (i == index) {
                imageView.setImageResource(R.color.bg_indicator_sel);
            } else {
                imageView.setImageResource(R.color.bg_indicator_nor);
            }
        }
    }

    @OnClick({R.id.iv_discovery_calculator, R.id.rl_discovery_statement, R.id.ll_discovery_budget, R.id.btn_discovery_set_budget})
    public void onViewClick(View view) {
        // The calculator opens the tally screen the same way a "BillAction" banner does; the
        // statement row opens BillStatementActivity.
        switch (view.getId()) {
            case R.id.iv_discovery_calculator:
                endPageTimer();
                break;
            case R.id.rl_discovery_statement:
                // 账单
                startPage(BillStatementActivity.class);
                onSubtitleChanged("JournalAccount");
                break;
            case R.id.ll_discovery_budget:
                // 编辑预算
                showListDialogById(R.array.editBudget, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 of the editBudget list edits the current budget; any other item
                        // resets it to zero.
                        if (which == 0) {
                            // The prefill is read back from tvAllBudget, which refreshData filled
                            // with two decimals, so trailing zeros are trimmed first.
                            String allBudget = NumberUtils.trimTrailingZeros(getTextOf(tvAllBudget));
                            showEditBudgetDialog(allBudget);
                            onSubtitleChanged("RevisingBudget");
                        } else {
                            resetBudget();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                onSubtitleChanged("SettingBudget");

                break;
            case R.id.btn_discovery_set_budget:
                // 设置预算
                showEditBudgetDialog(null);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // 刷新数据
        refreshData();
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {

    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {

    }
}
