/*
 * Runs the bill home screen, which has a monthly bill list, a pull-down calculator for entering a
 * new bill, and an inline quick-edit keypad. Pulling the list header calls onHeaderMoved, which
 * expands the calculator. Keypad presses build the `expression` buffer, and refreshTotal turns it
 * into the displayed total. The finish button either saves through saveTally and collapses the
 * panel, or only collapses it. Category choice, the `expression` buffer, `selectedTimestamp` and
 * `imagePath` are shared fields that resetCalculator and the animation callbacks reset. List
 * refreshes always run showMonthSummary into `billItems` and then refreshBillItems, which pushes
 * that list to `billAdapter`.
 */
package com.obraren.jdd.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.bytedance.bdtracker.AppEventBus;
import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.emv;
import com.bytedance.bdtracker.SignInBillItem;
import com.bytedance.bdtracker.DayBill;
import com.bytedance.bdtracker.MonthBill;
import com.bytedance.bdtracker.BillHoverConfig;
import com.bytedance.bdtracker.ViewAnimations;
import com.bytedance.bdtracker.BillAdHelper;
import com.bytedance.bdtracker.ExpressionEvaluator;
import com.bytedance.bdtracker.DisplayUtils2;
import com.bytedance.bdtracker.KeyboardUtils;
import com.bytedance.bdtracker.AppLogger;
import com.bytedance.bdtracker.NumberUtils;
import com.bytedance.bdtracker.NotificationUtils;
import com.bytedance.bdtracker.RxHelper;
import com.bytedance.bdtracker.AnalyticsTracker;
import com.bytedance.bdtracker.ReportHelper;
import com.bytedance.bdtracker.SoftKeyboardObserver;
import com.bytedance.bdtracker.PrefsHelper;
import com.bytedance.bdtracker.ImagePicker;
import com.bytedance.bdtracker.DatePickerHelper;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.OnSwipeUpListener;
import com.bytedance.bdtracker.ResultCallback2;
import com.bytedance.bdtracker.fhv;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import xyz.zpayh.adapter.IMultiItem;
import xyz.zpayh.adapter.OnItemClickListener;
import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.elridor.fanli.R;
import com.elridor.fanli.module.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.activity.BillDetailsActivity;
import com.obraren.jdd.activity.CategoryHandlerActivity;
import com.obraren.jdd.activity.ChartActivity;
import com.obraren.jdd.activity.ImageDetailsActivity;
import com.obraren.jdd.activity.SearchActivity;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.adapter.MainBillAdapter;
import com.obraren.jdd.adapter.TallyCategoryAdapter;
import com.obraren.jdd.adapter.TallyRemarksAdapter;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.dialog.DeleteImageDialog;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.YearMonth;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.BillListHeader;
import com.obraren.jdd.widget.FloatHoverView;
import com.obraren.jdd.widget.FloatTipView;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;
import com.obraren.jdd.widget.gridpager.HorizontalPageLayoutManager;
import com.obraren.jdd.widget.gridpager.PagingScrollHelper;
import com.obraren.sceneadsdk.sign_fuli.data.SignInfoBean;

import io.objectbox.query.QueryBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 账单主页
 */
public class BillFragment extends BaseFragment
        implements RadioGroup.OnCheckedChangeListener,
        SoftKeyboardObserver.KeyboardListener, OnSwipeUpListener, OnItemClickListener, MainBillAdapter.OnBillDetailListener, BillListHeader.OnHeaderMovingListener, Observer {

    /**
     * Five category tiles per row. setupCategoryPager divides the screen width by 5 and uses a
     * 2-row by 5-column pager, so one page holds 10 tiles. This is why the page-count and
     * scroll-to-page arithmetic divides by 10.
     */
    public static final int COLUMN_COUNT = 5;
    /**
     * Same value that `tallyType` holds for the expenses tab, where category types 1 and 2 are
     * queried; the income tab uses 2 and loads types 3 and 4.
     */
    public static final int EXPENSES_TYPE = 1;

    //当前页集合
    private List<IMultiItem> billItems = new ArrayList<>();
    /**
     * Set in onHeaderMoved from the "isFirstVisit" preference, which is then flipped to false, and
     * reported by trackBookkeeping as "is_first_visit".
     */
    private boolean isFirstVisit = false;//GIO埋点相关，是否首次访问
    private TallyCategoryAdapter categoryAdapter = new TallyCategoryAdapter();//账单分类适配器
    /**
     * Snaps the category grid one page at a time and reports the new page to highlightIndicator.
     * Its page listener is registered again each time setupCategoryPager or onCheckedChanged
     * rebuilds the grid.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();

    @BindView(R.id.tv_tally_category)
    TextView tvTallyCategory;//当前标签类型

    @BindView(R.id.iv_tally_category_icon)
    ImageView ivTallyCategoryIcon;//当前标签是图标

    /**
     * This view and mMarkExpressions below are always written together by refreshTotal. Both are
     * shown only while the expression contains an operator.
     */
    @BindView(R.id.tv_tally_expressions)
    TextView tvExpressions;//表达式文本框（非编辑模式）

    @BindView(R.id.tv_tally_mark_expressions)
    TextView mMarkExpressions;//表达式文本框（编辑模式）

    /**
     * Total shown in quick-edit mode. hasValidMarkAmount reads it, and setCalculatorVisible(false)
     * writes it back into the edited bill.
     */
    @BindView(R.id.tv_tally_mark_total)
    TextView mMarkTotal;// 编辑模式 金额总额
    @BindView(R.id.tv_tally_total)
    TextView tvTotal;//收支总金额

    @BindView(R.id.et_tally_remark)
    EditText etRemark;//编辑备注

    @BindView(R.id.tv_tally_date)
    TextView tvTallyDate;//当前时间

    @BindView(R.id.ll_bill_image_parent)
    ConstraintLayout vIamgeParent;

    @BindView(R.id.ll_bill_image)
    ImageView vImage;

    @BindView(R.id.ll_tally_top_indicator)
    LinearLayout llIndicatorLayout;//头部分页指示器

    @BindView(R.id.rv_bill_tally_category)
    RecyclerView mCategoryRecyclerView;//分类列表

    @BindView(R.id.ll_tally_list)
    View mTallyList;//覆盖分类列表

    @BindView(R.id.ll_tally_total)
    LinearLayout llTallyTotalLayout;//收支总额布局

    @BindView(R.id.ll_bill_tally_category)
    LinearLayout llTallyCategoryLayout;//当前分类布局

    @BindView(R.id.iv_tally_top_bar)
    View mTallyTopBar;//消除头部

    @BindView(R.id.ll_bill_tally_remarks)
    LinearLayout mRemarksLayout;//备注列表布局

    @BindView(R.id.rv_tally_remarks_list)
    RecyclerView mRemakesList;//备注列表

    @BindView(R.id.tgrl_main_bill)
    TallyGestureRelativeLayout mGestureLayout;//底部栏

    @BindView(R.id.ll_bill_top)
    LinearLayout llBillTopLayout;//收支头布局

    @BindView(R.id.line_bill_top_cylinder)
    View lineTopCylinder;

    @BindView(R.id.ll_bill_calculator)
    LinearLayout llCalculatorLayout;//计算器布局

    @BindView(R.id.rv_bill_list)
    RecyclerView mRecyclerView;//账单主列表

    /**
     * Visible while the quick-edit keypad or the remark keyboard is up. markClick handles taps on
     * it, and onCalculatorClick uses its visibility to tell a quick-edit finish from a new-bill
     * finish.
     */
    @BindView(R.id.bg_mask)
    View mBgMark;//编辑模式背景

    @BindView(R.id.ll_tally_calculator)
    View mTallyCalculatorLayout;//键盘布局

    /**
     * Floating panel sized to half the refresh layout's width in measureLayout and positioned over
     * the tapped row in setCalculatorVisible(true).
     */
    @BindView(R.id.ll_dynamic_layout)
    LinearLayout mLLDynamicLayout;

    @BindView(R.id.ll_bill_empty)
    LinearLayout llBillEmptyLayout;//空页面

    @BindView(R.id.srl_bill_list)
    SmartRefreshLayout mSmartRefreshLayout;//下拉刷新布局

    /**
     * Its label doubles as state: while it equals text_calculator_finish, a click saves (or, in
     * quick edit, writes back) the amount; otherwise the click only cancels. Many methods switch
     * it between the finish and cancel label/background pairs.
     */
    @BindView(R.id.tv_calculator_finish)
    TextView tvFinish;//金额完成

    @BindView(R.id.tv_bill_year)
    TextView tvYear;//年

    @BindView(R.id.tv_bill_month)
    TextView tvMonth;//月

    @BindView(R.id.tv_bill_income)
    TextView tvIncome;//收入总额

    @BindView(R.id.tv_bill_expenses)
    TextView tvExpenses;//支出总额

    @BindView(R.id.ll_bill_checkin)
    LinearLayout llBillCheckin;//签到

    @BindView(R.id.tv_bill_checkin)
    TextView tvBillCheckin;//签到文字

    /**
     * Slide distance for the calculator panel. It is measured in measureLayout before the panel is
     * set GONE, and re-measured by expand/collapse if it is still 0.
     */
    private int calculatorHeight;//计算器高度
    /**
     * Full height of the category area, 255dp, reached when the expand animation's value hits 1.
     */
    private int maxTopHeight;//分类布局最大高度
    /**
     * True only once both maxTopHeight and categoryItemHeight are positive; setupCategoryPager
     * uses it to decide whether to resize the category area.
     */
    private boolean categoryHeightReady;//分类高度是否准备好
    /**
     * Indicator strip height plus its top margin; updateCategoryLayoutHeight subtracts half of it
     * when one page of categories suffices.
     */
    private int categoryItemHeight;//指示器占用高度
    /**
     * Initial top margin of the cylinder line, read in measureLayout. Expansion animates it down
     * to 0, and collapse animates it back up to this value.
     */
    private int topMarginCylinder;//圆柱头部布局margin
    /**
     * Set true at the end of the expand animation and false at the end of the collapse animation.
     * onHeaderMoved and onSwipeUp use it to avoid starting the same transition twice.
     */
    private boolean isCalculatorExpanded;//计算器是否展开
    private boolean stateFlag;
    /**
     * False while an expand or collapse animation runs, true once it ends; exposed through
     * isTransitionIdle.
     */
    private boolean isTransitionDone;//过渡动画是否结束
    /**
     * 1 selects the expense categories (types 1 and 2), any other value the income ones (types 3
     * and 4). resetCalculator sets it back to 1.
     */
    private int tallyType = 1;// 记账类型

    @BindView(R.id.ll_bill_layout)
    View remarksBottomLayout;//备注 收入 ，  支出 布局

    @BindView(R.id.rg_tally_tab)
    RadioGroup rgTallyCategoryTab;//记账类型

    /**
     * Position in categoryAdapter's data of the chosen category. -1 means no selection, which
     * isValidCategoryIndex rejects. It also picks the page to scroll to (index / 10).
     */
    private int selectedCategoryIndex = 0;//当前选中类别下标

    /**
     * Holds the category currently chosen: selectCategory writes its type, name and icon. The
     * reload paths match against it to keep the same category selected, and saveTally refreshes it
     * from the bill just saved.
     */
    private BillDetail selectedBillDetail = new BillDetail();//选中账单详情

    /**
     * When either flag is true, loadCategories starts its search from -1 and falls back to 0 if
     * the bill's category is not found. onCheckedChanged and onItemClick set both flags to false.
     */
    private boolean categoryOverrideA, categoryOverrideB;

    /**
     * True while the quick-edit keypad is open through setCalculatorVisible. This is separate from
     * isCalculatorExpanded, which tracks the full pull-down calculator.
     */
    boolean isCalculatorOpen = false;//计算器是否打开
    /**
     * Mirrors the soft keyboard state reported to onVisibilityChanged. The remark text watcher
     * filters suggestions only while this is true, and markClick uses it to pick its branch.
     */
    public boolean isRemarkEditing = false;//是否编辑备注
    /**
     * Counts initViews calls; the notification permission prompt is shown only on the first.
     */
    private int pageShowCount = 0;//页面显示次数
    /**
     * Raw keypad input made of digits, '.', '+' and '-'. It is replaced with a new buffer on
     * reset, delete-to-empty and quick-edit start, never cleared in place.
     */
    private StringBuffer expression;//表达式
    private BigDecimal currentTotal;//当前总数
    /**
     * Bill time for a new entry. It starts at the current time on reset, is changed by the date
     * picker, and saveTally splits it into year, month, week and day.
     */
    private long selectedTimestamp;//当前时间戳
    private emv tallyHelper;
    private Animation shakeAnimation;//晃动动画
    private Disposable disposable1, disposable2;
    /**
     * Extra list row that refreshBillItems inserts and removeSignInItem takes out again; null
     * means no such row should be shown.
     */
    private SignInBillItem signInItem;//签到广告栏
    //当前年月
    private YearMonth currentYearMonth;
    /**
     * Cleared to false in onHeaderMoved and reported by trackBookkeeping as
     * "is_recommend_remarks".
     */
    private boolean isRecommendRemark;//是否推荐备注
    private BillHoverConfig.a_2.a_3 hoverData;
    @Nullable
    private GifDrawable hoverGif;
    /**
     * Path of the photo attached to the bill being entered. showImage sets it, clearImagePath
     * nulls it, and saveTally copies it into the bill before clearing it.
     */
    private String imagePath;
    //浮窗签到功能
    private ResultCallback2<SignInfoBean> signInCallback = new ResultCallback2<SignInfoBean>() {
        @Override
        public void onSuccess(SignInfoBean bean) {
            // Results can arrive after the fragment has left its activity, so nothing is touched
            // once it is detached.
            if (isDetached()) {
                return;
            }
            if (bean != null && rlHoverSign != null) {
                // Example: already signed in with 30000 ms remaining starts a 30000 ms countdown.
                // A count of 0 or less, or not yet signed in, resets the countdown instead.
                int coinTimeMillis = bean.getReceiveCoinTimeMillis();
                if (bean.isAlreadySignIn() && coinTimeMillis > 0) {
                    rlHoverSign.startCountdown(coinTimeMillis);
                } else {
                    rlHoverSign.resetCountdown();
                }
            }
        }

        @Override
        public void onError(String msg) {
        }
    };
    @BindView(R.id.iv_bill_hover_content)
    GifImageView ivHoverContent;
    @BindView(R.id.rl_bill_hover)
    FloatHoverView rlHoverLayout;
    @BindView(R.id.iv_bill_hover_sign)
    FloatTipView rlHoverSign;
    /**
     * Receives the chosen image path from ImagePicker.onMatisseResult or from request 753, and
     * forwards it to showImage.
     */
    private com.annimon.stream.function.Consumer<String> intentCallback;//选择图片后的回调

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back in the code
     * shown.
     */
    public static BillFragment newInstance() {
        Bundle args = new Bundle();
        BillFragment fragment = new BillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resources are passed to CategoryLookup only while CategoryLookup.countCategoriesByType(1) is at most 10.
        if (CategoryLookup.countCategoriesByType(1) <= 10L) {
            CategoryLookup.insertDefaultCategories(getResources());
        }
    }

    /**
     * The image callback is assigned before anything else. initBillList must run before initViews
     * because it creates currentYearMonth, which initViews reads immediately.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intentCallback = imagePath -> showImage(imagePath);
        initBillList(); // 初始化表格
        initRefreshLayout(); //初始化刷新栏
        initCategoryTab(); //初始化头部分类tab
        resetInput(); //重置输入信息
        initInputListeners();//输入监听
        initCheckinView();
        initViews();
        fetchSignInInfo();
    }

    /**
     * 检查打卡显示
     */
    private void checkSignInState() {
        if (tallyHelper != null) {
            return;
        }
        if (!BillAdHelper.shouldShowBillAd()) {
            return;
        }
    }

    /**
     * Shows the text_shouzhi_char label and sets the pill's padding to 8dp left and right and 2dp
     * top and bottom.
     */
    private void initCheckinView() {
        int paddingHor = DisplayUtils2.dp2px(2.0F);
        int paddingVer = DisplayUtils2.dp2px(8.0F);
        PrefsHelper.getInt2("isSignIn");
        setTextIfValid(tvBillCheckin, getStringById(R.string.text_shouzhi_char));
        DisplayUtils2.dp2px(8.0F);
        llBillCheckin.setPadding(paddingVer, paddingHor, paddingVer, paddingHor);
    }

    /**
     * Repeats the view setup from onViewCreated, except initViews and fetchSignInInfo. This
     * rebuilds the bill adapter, refresh header, category grid, input state and listeners on the
     * restored views.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initBillList();
        initRefreshLayout();
        initCategoryTab();
        resetInput();
        initInputListeners();
        initCheckinView();
    }

    /**
     * Request code 9003. onActivityResult reads "year" and "month" from the result and jumps to
     * that month when both are positive.
     */
    protected void openTallyPage() {
        startPageForResult(TallyActivity.class, 9003);
    }

    /**
     * Takes the sign-in row out of the list, pushes the list to the adapter, and nulls the field
     * so refreshBillItems will not put it back.
     */
    private void removeSignInItem() {
        if (billAdapter == null && billItems == null && signInItem == null) {
            return;
        }
        billItems.remove(signInItem);
        billAdapter.setData(billItems);
        signInItem = null;
    }

    /**
     * Adds the sign-in row only if no SignInBillItem is already in the list. It goes at index 1,
     * after the first day group, or at 0 when the list is empty. The adapter's click consumer
     * sends taps on it to handleSignInItem. The adapter is refreshed in every case once
     * billAdapter exists.
     */
    private void refreshBillItems() {
        if (billAdapter == null) {
            return;
        }
        if (signInItem != null && billItems != null) {
            boolean containsSignInItem = false;
            for (IMultiItem item : billItems) {
                if (item instanceof SignInBillItem) {
                    containsSignInItem = true;
                    break;
                }
            }
            if (!containsSignInItem) {
                billItems.add(billItems.isEmpty() ? 0 : 1, signInItem);
                billAdapter.setAdClickConsumer(item -> {
                    handleSignInItem(item);
                });
            }
        }
        billAdapter.setData(billItems);
    }

    /**
     * 初始化列表
     */
    private void initBillList() {
        // currentYearMonth starts at the month from CategoryLookup.latestBillYearMonth(). Later
        // refreshes read and mutate this same object rather than replacing it.
        currentYearMonth = CategoryLookup.latestBillYearMonth();
        showMonthSummary(currentYearMonth.getYear(), currentYearMonth.getMonth());
        // The adapter shows empty_main_bill when there is no data and keeps the footer visible at
        // all times. Detail clicks and long presses come back through OnBillDetailListener.
        billAdapter = new MainBillAdapter(getContext(), true);
        billAdapter.setEmptyLayout(R.layout.empty_main_bill);
        billAdapter.setOnDetailListener(this);
        billAdapter.addFooterLayout(R.layout.layout_main_bill_footer);
        billAdapter.setAlwaysShowFooter(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(billAdapter);
        // The hover sign view hides while the list is scrolling and shows again once scrolling
        // stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rlHoverSign.show();
                } else {
                    rlHoverSign.hide();
                }
            }
        });

        mGestureLayout.setOnSwipeUpListener(this);

        // Registered as an Observer on AppEventBus and removed in onDestroy.
        AppEventBus.getInstance().addObserver(this);
        onSubtitleChanged("BillPageShowPage");
        refreshBillItems();
    }

    /**
     * 初始化标签刷新布局
     */
    private void initRefreshLayout() {
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The hover sign view hides while the header is pulled down at all (percent above 0) and
        // returns when the header is back at rest.
        BillListHeader header = new BillListHeader(getHostActivity()) {
            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
                super.onMoving(isDragging, percent, offset, height, maxDragHeight);
                if (percent > 0) {
                    rlHoverSign.hide();
                } else {
                    rlHoverSign.show();
                }
            }
        };
        // Header movement callbacks go to this fragment; onHeaderMoved opens the calculator
        // instead of running a real refresh.
        header.setOnHeaderMovingListener(this);
        mSmartRefreshLayout.setRefreshHeader((RefreshHeader) header);
        // Load-more is off. A 120 header height with max drag rate 1 keeps the pull within the
        // header's own height.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setHeaderHeight(120.0F);
        mSmartRefreshLayout.setHeaderMaxDragRate(1.0F);
        // Posted so measureLayout runs after layout, when measured heights and widths are
        // non-zero.
        mSmartRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                measureLayout();
            }
        });
    }

    /**
     * 初始化记账类型tab
     */
    private void initCategoryTab() {
        // Switching the expense/income tab goes to onCheckedChanged, which reloads the category
        // list for that type.
        rgTallyCategoryTab.setOnCheckedChangeListener(this);
        loadCategories();
        setupCategoryPager();
        llTallyCategoryLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout. Example: an indicator 3px tall with a 12px top margin gives
                // categoryItemHeight 15. The ready flag stays false if measureLayout has not yet
                // set maxTopHeight.
                int bottom = ((LinearLayout.LayoutParams) llIndicatorLayout.getLayoutParams()).topMargin;
                categoryItemHeight = llIndicatorLayout.getMeasuredHeight() + bottom;
                categoryHeightReady = maxTopHeight > 0 && categoryItemHeight > 0;
            }
        });
    }

    /**
     * 计算相关高度
     */
    private void measureLayout() {
        // Measured before the panel is set GONE, because a GONE view is skipped by later layout
        // passes.
        calculatorHeight = llCalculatorLayout.getMeasuredHeight();
        llCalculatorLayout.setVisibility(View.GONE);
        if (getContext() != null) {
            maxTopHeight = DisplayUtils2.dp2px(255.0F);
        }
        // The cylinder's top margin from the layout file is stored here as the animation's
        // starting point.
        topMarginCylinder = ((RelativeLayout.LayoutParams) lineTopCylinder.getLayoutParams()).topMargin;
        ViewGroup.LayoutParams params = mLLDynamicLayout.getLayoutParams();
        // The quick-edit floating panel takes half the refresh layout's measured width.
        params.width = mSmartRefreshLayout.getMeasuredWidth() / 2;
        mLLDynamicLayout.setLayoutParams(params);
    }

    /**
     * 重置布局
     */
    private void resetInput() {
        // Puts the first category's name and icon on screen without changing selectedCategoryIndex
        // or selectedBillDetail. It then clears the expression views, totals and remark, and sets
        // the bill time to now.
        List<TallyCategory> categories = categoryAdapter.getData();
        if (isListNotEmpty(categories)) {
            tvTallyCategory.setText(categories.get(0).getCategoryName());
            int imageId = getIconResId(categories.get(0).getCategoryIcon(), false, true);
            ivTallyCategoryIcon.setImageResource(imageId);
        }
        tvExpressions.setText("");
        tvExpressions.setVisibility(View.GONE);
        mMarkExpressions.setText("");
        mMarkExpressions.setVisibility(View.GONE);
        expression = new StringBuffer();
        currentTotal = new BigDecimal(0);
        tvTotal.setText(getStringById(R.string.text_calculator_0_00));
        mMarkTotal.setText(getStringById(R.string.text_calculator_0_00));
        etRemark.setText("");
        selectedTimestamp = DateTimeUtils.getCurrentTimeMillis();
    }


    /**
     * 注册输入相关监听器
     */
    private void initInputListeners() {
        // Suggestions are filtered against the typed remark only while the remark keyboard is up.
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isRemarkEditing) {
                    filterRemarks(s.toString());
                }
            }
        });
        // Tapping the remark field hides the calculator keypad. The total layout is also hidden
        // when the suggestion list is already hidden.
        etRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            /**
             *  隐藏计算器键盘
             */
            public void onClick(View v) {
                mTallyCalculatorLayout.setVisibility(View.GONE);
                if (mRemarksLayout.getVisibility() == View.GONE) {
                    llTallyTotalLayout.setVisibility(View.GONE);
                    mRemarksLayout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // On the keyboard's Done action, the keyboard is only dismissed if the total still shows
        // the zero label or the remark is empty. Otherwise a click on the finish button is
        // simulated, which saves the bill. Done is reported as handled in both cases.
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (getStringById(R.string.text_calculator_0_00).equals(getTextOf(tvTotal))
                            || isEmptyText(etRemark.getText().toString())) {
                        if (getContext() != null) {
                            KeyboardUtils.hideKeyboard(getContext(), etRemark);
                        }
                    } else {
                        tvFinish.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        // Keyboard show and hide events arrive in onVisibilityChanged.
        SoftKeyboardObserver.attach(getHostActivity(), this);

    }

    /**
     * 从数据库加载记账分类
     */
    private void loadCategories() {
        // Categories are read in their stored index order, limited to the current tab's two types
        // and to state 0.
        QueryBuilder<TallyCategory> query = getBoxStore().boxFor(TallyCategory.class).query().order(TallyCategory_.index);
        //分类
        if (tallyType == 1) {
            query.equal(TallyCategory_.categoryType, 1L).or().equal(TallyCategory_.categoryType, 2L);
        } else {
            query.equal(TallyCategory_.categoryType, 3L).or().equal(TallyCategory_.categoryType, 4L);
        }
        List<TallyCategory> categories = query.and().equal(TallyCategory_.state, 0L).build().find();
        // Only when a category name is held and an override flag is set. The index starts at -1,
        // so a missing match falls through to the fallback below.
        if (selectedBillDetail != null && isValidText(selectedBillDetail.getCategoryName()) && (categoryOverrideA || categoryOverrideB)) {
            selectedCategoryIndex = -1;
            for (TallyCategory category : categories) {
                if (category.getCategoryName().equals(selectedBillDetail.getCategoryName())
                        && category.getCategoryType() == selectedBillDetail.getCategoryType()) {
                    selectedCategoryIndex = categories.indexOf(category);
                }
            }
            if ((categoryOverrideA || categoryOverrideB) && selectedCategoryIndex == -1) {
                selectedCategoryIndex = 0;
            }
        } else {
            // Default path: the index starts at 0, so the first category is used unless one
            // matches the held name and type. When several match, the last one wins.
            selectedCategoryIndex = 0;
            for (TallyCategory category : categories) {
                if (category.getCategoryName().equals(selectedBillDetail.getCategoryName())
                        && category.getCategoryType() == selectedBillDetail.getCategoryType()) {
                    selectedCategoryIndex = categories.indexOf(category);
                }
            }
        }
        categoryAdapter.setData(categories);
    }

    /**
     * 设置分类分页
     */
    private void setupCategoryPager() {
        // Each tile is one fifth of the screen width, matching the 5 columns of the pager layout.
        int width = DisplayUtils2.getScreenWidth() / 5;
        categoryAdapter.setItemWidth(width);
        categoryAdapter.setOnItemClickListener(this);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        pagingHelper.setUpRecyclerView(mCategoryRecyclerView);
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int page) {
                highlightIndicator(page);
            }
        });
        mCategoryRecyclerView.setHasFixedSize(true);
        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(2, 5);
        mCategoryRecyclerView.setLayoutManager(layoutManager);
        // Example: with 12 data entries, an index of 11 or more is cleared to -1. The last tile
        // opens category settings in onItemClick, so it is never a real selection.
        if (selectedCategoryIndex >= categoryAdapter.getData().size() - 1) {
            selectedCategoryIndex = -1;
        }
        mCategoryRecyclerView.setHorizontalScrollBarEnabled(true);

        if (isValidCategoryIndex(selectedCategoryIndex)) {
            categoryAdapter.setSelectedPosition(selectedCategoryIndex);
            final TallyCategory category = categoryAdapter.getData().get(selectedCategoryIndex);
            if (category != null) {
                selectCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
            }
        }
        // The finish button shows the save state only when the current total is non-zero.
        if (hasValidAmount()) {
            tvFinish.setText(getStringById(R.string.text_calculator_finish));
            tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
        } else {
            tvFinish.setText(getStringById(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }

        // Page count is (items - 1) / 10 + 1. For example, 23 items give 3 pages and 10 items give
        // 1, and buildPageIndicator hides the strip for 1.
        buildPageIndicator((categoryAdapter.getItemCount() - 1) / 10 + 1);
        // Delayed 200 ms so the pager has laid out before scrolling. Index 13, for example,
        // scrolls to page 1; index -1 gives page 0.
        llIndicatorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pagingHelper.scrollToPage(selectedCategoryIndex / 10);
            }
        }, 200L);
        // Adjusts the category area height only when the heights are measured and the calculator
        // is already open.
        if (categoryHeightReady && isCalculatorExpanded) {
            updateCategoryLayoutHeight();
        }
    }

    /**
     * Restarts the hover GIF if it stopped and re-requests sign-in data each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        setGifPlaying(true);
        AppLogger.info("reInitSignInfo");
        fetchSignInInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        setGifPlaying(false);
    }

    /**
     * 刷新当前页面数据
     */
    @Override
    public void initViews() {
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Builds the month summary, then resetAndShowMonth reloads categories, resets the
        // calculator and ends in showYearMonth for the same month.
        showMonthSummary(currentYearMonth.getYear(), currentYearMonth.getMonth());
        resetAndShowMonth(currentYearMonth.getYear(), currentYearMonth.getMonth());
        initCheckinView();
        fetchSignInInfo();
        AnalyticsTracker.trackWithBuilder("page_view", map -> putPageName(map));
        // The first call only shows the notification permission prompt through NotificationUtils.
        pageShowCount++;
        if (pageShowCount == 1) {
            NotificationUtils.showPermissionPromptIfNeeded(getActivity());
        }
    }

    private static void putPageName(Map map) {
        map.put("page_name", "账单");

    }

    /**
     * 获取签到信息
     */
    private void fetchSignInInfo() {
        // Hands signInCallback to the object returned by fhv.a(getContext()); results come back in
        // its onSuccess or onError.
        fhv.a(getContext()).a(signInCallback);
    }

    /**
     * Reports false when the sign view is not bound, otherwise whether its remaining time has
     * reached 0 or below.
     */
    public boolean isSignCountdownFinished() {
        return rlHoverSign != null ? rlHoverSign.getRemainTime() <= 0 : false;
    }

    /**
     * 获取页面标题
     */
    @Override
    public String getPageTitle() {
        return getStringById(R.string.sensor_title_bill);
    }

    /**
     * 获取页面名称
     */
    @Override
    public String getScreenName() {
        return getStringById(R.string.sensor_event_id_bill);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Unregisters from AppEventBus, disposes both subscriptions and stops the hover GIF.
        // Exceptions from the cleanup are only printed, so destruction goes on.
        super.onDestroy();
        AppEventBus.getInstance().deleteObserver(this);
        try {
            RxHelper.dispose(disposable1);
            if (disposable2 != null) {
                RxHelper.dispose(disposable2);
            }
            if (hoverGif != null) {
                hoverGif.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理页面返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to ImagePicker.onMatisseResult with the image callback. It
        // is then routed by request code: 9002 category settings, 9006 search, 9003 tally page,
        // 753 image path extra.
        ImagePicker.onMatisseResult(requestCode, resultCode, data, intentCallback);

        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CategorySyncData syncData = (CategorySyncData) data.getSerializableExtra("bill_sync_data");
                boolean isCategoryAdded = data.getBooleanExtra("isCategoryAdded", false);
                boolean isCategoryModified = data.getBooleanExtra("isCategoryModified", false);
                // The grid is rebuilt only when the settings page reports an added or modified
                // category; other results from it change nothing.
                if (isCategoryAdded || isCategoryModified) {
                    loadCategories();
                    setupCategoryPager();
                    return;
                }
            }
        } else {
            // A successful return from search redraws the month that is currently shown.
            if (requestCode == 9006 && resultCode == Activity.RESULT_OK) {
                showYearMonth(currentYearMonth.getYear(), currentYearMonth.getMonth());
            } else {
                // Missing extras default to 0 and fail the positive check, so the view stays on
                // the current month.
                if (requestCode == 9003 && resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        int year = data.getIntExtra("year", 0);
                        int month = data.getIntExtra("month", 0);
                        if (year > 0 && month > 0) {
                            showYearMonth(year, month);
                        }
                    }
                } else {
                    if (requestCode == 753 && this.intentCallback != null && data != null) {
                        this.intentCallback.accept(data.getStringExtra("extra_name1"));
                    }
                }
            }
        }
    }

    /**
     * 账单列表适配器
     */
    private MainBillAdapter billAdapter;

    /**
     * 刷新当前账单表数据
     */
    public void showYearMonth(int year, int month) {
        // Mutates the shared YearMonth in place, recomputes the month's items into billItems, then
        // pushes them to the adapter.
        currentYearMonth.setYear(year);
        currentYearMonth.setMonth(month);
        showMonthSummary(year, month);
        refreshBillItems();
        // Falls back to a manual lookup if the bound list view is null.
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) findView(R.id.rv_bill_list);
        }
        // The adapter is set again and the list gets full-width, wrap-content layout params on
        // each call.
        mRecyclerView.setAdapter(billAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);
    }

    /**
     * 重新显示当前账单表
     */
    public void resetAndShowMonth(int year, int month) {
        //加载数据
        loadCategories();
        // Order matters: categories load first, so resetCalculator can select the first expense
        // category before the month is redrawn.
        setupCategoryPager();
        resetCalculator();
        showYearMonth(year, month);
    }

    /**
     * Show total income/expenses for month.
     */
    private void showMonthSummary(int year, int month) {
        // Cleared first, so the list holds only the requested month's day groups (the sign-in row
        // is added later by refreshBillItems).
        billItems.clear();
        tvYear.setText(String.format(getStringById(R.string.text_bill_year), year));
        tvMonth.setText(formatTwoDigits(month));

        //计算当月数据
        MonthBill monthBill = CategoryLookup.buildMonthBillFor(year, month, CategoryLookup.queryBillDetailsByMonth(PrefsHelper.getString2("current_user_id"), year, month));
        // Totals come from the bills of the user id stored in the "current_user_id" preference for
        // that year and month. Each total is formatted to two decimals and then styled by
        // setAmountText.
        setAmountText(tvIncome, NumberUtils.formatTwoDecimalsFromBigDecimal(monthBill.getIncome()));
        setAmountText(tvExpenses, NumberUtils.formatTwoDecimalsFromBigDecimal(monthBill.getExpenses()));

        List<DayBill> dayBills = monthBill.getDays();
        if (isListNotEmpty(dayBills)) {
            billItems.addAll(dayBills);
        }
        // The empty placeholder is made fully opaque when shown, because the expand and collapse
        // animations fade its alpha.
        if (isListEmpty(billItems)) {
            llBillEmptyLayout.setAlpha(1f);
            llBillEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            llBillEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Example: "123.45" gets 18sp for "123" and 14sp for ".45". Text without exactly two digits
     * after its last dot is shown unstyled.
     */
    private void setAmountText(TextView textView, String text) {
        if (isValidText(text) && text.contains(".") && text.lastIndexOf(".") == text.length() - 3) {
            SpannableString spannableString = new SpannableString(text);
            AbsoluteSizeSpan sizeSpan18 = new AbsoluteSizeSpan(18, true);
            spannableString.setSpan(sizeSpan18, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan14 = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(sizeSpan14, text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 将月份等数字转为两位数，不足补0
     *
     * @param month 月份
     */
    private String formatTwoDigits(int month) {
        // Example: 7 becomes "07"; 11 and longer values are returned unchanged.
        String m = String.valueOf(month);
        if (m.length() == 1) {
            m = "0" + m;
        }
        return m;
    }

    /**
     * 设置页指示器
     */
    private void buildPageIndicator(int pageCount) {
        // One 10dp by 1dp bar with 5dp side margins per page, with the first bar highlighted. The
        // old bars are removed first, so repeated calls do not stack them.
        if (pageCount > 1) {
            llIndicatorLayout.setVisibility(View.VISIBLE);
            llIndicatorLayout.removeAllViews();
            ImageView[] pageViews = new ImageView[pageCount];
            int width = DisplayUtils2.dp2px(10.0F);
            int height = DisplayUtils2.dp2px(1.0F);
            int margin = DisplayUtils2.dp2px(5.0F);
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                if (i == 0) {
                    imageView.setImageResource(R.color.bg_indicator_sel);
                } else {
                    imageView.setImageResource(R.color.bg_indicator_nor);
                }
                pageViews[i] = imageView;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                lp.setMargins(margin, 0, margin, 0);
                llIndicatorLayout.addView(imageView, lp);
            }
        } else {
            llIndicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 突出显示指示器
     */
    private void highlightIndicator(int page) {
        // Highlights only the bar at `page`; a page past the last bar leaves every bar in the
        // normal color.
        ImageView imageView;
        for (int i = 0; i < llIndicatorLayout.getChildCount(); i++) {
            imageView = (ImageView) llIndicatorLayout.getChildAt(i);
            if (i == page) {
                imageView.setImageResource(R.color.bg_indicator_sel);//选定页面圆点背景
            } else {
                imageView.setImageResource(R.color.bg_indicator_nor);//正常页面圆点背景
            }
        }
    }

    /**
     * 刷新所选分类
     */
    private void refreshSelectedCategory() {
        // If the held category still exists in storage, its current name and icon are shown. If
        // not, the bill's own name and icon are kept and the grid selection is cleared with -1.
        // Without a held name, the category at selectedCategoryIndex is selected.
        if (selectedBillDetail != null && isValidText(selectedBillDetail.getCategoryName())) {
            TallyCategory cat = CategoryLookup.findCategory(selectedBillDetail.getCategoryName(), selectedBillDetail.getCategoryType());
            if (cat != null) {
                tvTallyCategory.setText(cat.getCategoryName());
                int imageId = getIconResId(cat.getCategoryIcon(), false, true);
                ivTallyCategoryIcon.setImageResource(imageId);
            } else {
                tvTallyCategory.setText(selectedBillDetail.getCategoryName());
                int imageId = getIconResId(selectedBillDetail.getCategoryIcon(), false, true);
                ivTallyCategoryIcon.setImageResource(imageId);
                categoryAdapter.setSelectedPosition(-1);
            }
        } else {
            List<TallyCategory> categories = categoryAdapter.getData();
            if (isListNotEmpty(categories) && isValidCategoryIndex(selectedCategoryIndex)) {
                TallyCategory category = categories.get(selectedCategoryIndex);
                if (category != null) {
                    selectCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
                }
            }
        }
    }

    /**
     * 借助“删除账单”弹出菜单删除账单
     */
    private void deleteBillAt(int groupPosition, int childPosition) {
        // Both positions are bounds-checked before deleting. The month is redrawn afterwards, so
        // the list and both totals reflect the removal.
        DayBill dayBill = billAdapter.getBillItem(groupPosition);
        if (dayBill == null) {
            return;
        }
        if (groupPosition < billAdapter.getData().size() && childPosition < dayBill.getDetails().size()) {
            BillDetail selectBill = dayBill.getDetails().get(childPosition);
            CategoryLookup.removeBillDetail(selectBill.getId());

            onSubtitleChanged("DeleteBill");
            // Refresh list and monthly expenses/income summary.
            showYearMonth(currentYearMonth.getYear(), currentYearMonth.getMonth());
        }
    }

    /**
     * 插入新账单
     */
    private void saveTally(TallyCategory category) {
        // The bill is built from the selected category, the total text and the remark text exactly
        // as displayed.
        BillDetail billDetail = new BillDetail();
        // 保存基本标记信息
        billDetail.setCategoryIcon(category.getCategoryIcon());
        billDetail.setCategoryName(category.getCategoryName());
        billDetail.setCategoryType(category.getCategoryType());
        billDetail.setMoney(getTextOf(tvTotal));
        billDetail.setRemark(getTextOf(etRemark));
        // 设置日期信息
        int[] ymw = DateTimeUtils.getYearMonthWeekDay(selectedTimestamp);
        billDetail.setYear(ymw[0]);
        billDetail.setMonth(ymw[1]);
        billDetail.setWeek(ymw[2]);
        billDetail.setDay(ymw[3]);
        billDetail.setTimestamp(selectedTimestamp);

        billDetail.setUpdateTimestamp(System.currentTimeMillis());
        billDetail.setSyncToServer(false);
        // The photo path is copied into the bill before clearImagePath nulls it and hides the
        // preview.
        billDetail.setImagePath(imagePath);
        clearImagePath();
        billDetail.setUserId("");
        // New bills are saved with an empty user id and marked unsynced.
        CategoryLookup.saveBillDetail(billDetail);
        //记录最近记账时间
        PrefsHelper.putLong2("lastTallyTime", System.currentTimeMillis());
        trackBookkeeping(billDetail);
        // 重新加载并显示账单所在月份
        showYearMonth(billDetail.getYear(), billDetail.getMonth());
        selectedBillDetail = selectedBillDetail.updateData(billDetail);
        AnalyticsTracker.trackTally(billDetail);
    }

    /**
     * 上报记账事件
     */
    private void trackBookkeeping(BillDetail billDetail) {
        // The "isFirstTally" preference is true only until the first save, when it is flipped to
        // false, so later events report false.
        try {
            JSONObject settlementProperties = new JSONObject();
            if (PrefsHelper.getBoolean2("isFirstTally", true)) {
                settlementProperties.put("is_first_bookkeeping", true);
                PrefsHelper.putBoolean2("isFirstTally", false);
            } else {
                settlementProperties.put("is_first_bookkeeping", false);
            }
            // The money is sent converted by NumberUtils.toCents; the category is sent as both its
            // numeric type and its name.
            settlementProperties.put("bookkeeping_money", NumberUtils.toCents(billDetail.getMoney()));
            settlementProperties.put("bookkeeping_category", billDetail.getCategoryType());
            settlementProperties.put("bookkeeping_subcategory", billDetail.getCategoryName());
            if (!isEmptyText(billDetail.getRemark())) {
                settlementProperties.put("is_remarks", true);
            } else {
                settlementProperties.put("is_remarks", false);
            }
            if (isRecommendRemark) {
                settlementProperties.put("is_recommend_remarks", true);
            } else {
                settlementProperties.put("is_recommend_remarks", false);
            }
            settlementProperties.put("is_login", false);
            if (isFirstVisit) {
                settlementProperties.put("is_first_visit", true);
            } else {
                settlementProperties.put("is_first_visit", false);
            }
            // Closes the "Bookkeeping" timer that onHeaderMoved starts when the calculator opens.
            endTimerEvent("Bookkeeping", settlementProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理键盘数字输入
     */
    private void onCalculatorInput(String dig) {
        // Each rule below shakes the total and returns without changing the expression. The input
        // is appended only if every check passes.
        if (isEmptyText(dig)) {
            // 输入为空
            shakeCalculator();
            return;
        }

        // A dot is refused on an empty expression, right after an operator, right after another
        // dot, or when the last operand already has one.
        String str = expression.toString();
        // 小数点位置无效
        if (dig.equals(".") &&
                (isEmptyText(str) || endsWithOperator(str) || str.endsWith(".") ||
                        hasDecimalInLastOperand(str))) {
            shakeCalculator();
            return;
        }
        // 超出金额限制
        if (isValidText(str) && !str.equals("0") && !str.equals("0.") && !isWithinLimit(str + dig)) {
            // Reached when the expression plus the new key fails isWithinLimit. Empty, "0" and
            // "0." skip the check.
            shakeCalculator();
            return;
        }
        // 插入小数点后过多
        if (isValidText(str) && hasTooManyDecimals(str)) {
            // Checks the expression before the new key. For example, "1.23" already has two
            // decimals, so any further key is refused.
            shakeCalculator();
            return;
        }
        // 最后一个操作数不能为无效的零
        if (hasOperator(str)) {
            // Finds the last operand of the new expression. Example: "5+0" plus "0" gives "5+00",
            // whose last operand "00" is refused, as is "0.00".
            int index = (str + dig).lastIndexOf("+") + 1;
            int index2 = (str + dig).lastIndexOf("-") + 1;
            // 获取最后一个操作数
            String lastDigit;
            if (index > index2) {
                lastDigit = (str + dig).substring(index);
            } else {
                lastDigit = (str + dig).substring(index2);
            }
            if (!lastDigit.contains(".") && lastDigit.equals("00") || lastDigit.contains(".") && lastDigit.equals("0.00")) {
                shakeCalculator();
                return;
            }
        }
        // 插入太多前导零
        if (isEmptyText(str) || !str.equals("0") || !dig.equals("0")) {
            // With "0" on screen, a digit from 1 to 9 replaces it, so "0" then "5" gives "5". A
            // further "0" is ignored without a shake because the enclosing condition fails.
            if (!dig.equals("0") && !dig.equals(".") && str.equals("0")) {
                expression.delete(0, 1);
            }
            expression.append(dig);
            refreshTotal(expression.toString());
            // The finish button switches to its save state once the edit-mode total is non-zero.
            if (hasValidMarkAmount()) {
                tvFinish.setText(getStringById(R.string.text_calculator_finish));
                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
            } else {
                tvFinish.setText(getStringById(R.string.text_calculator_cancel));
                tvFinish.setBackgroundResource(R.color.textColor_f5);
            }
        }
    }

    /**
     * 目前只支持+-
     */
    private void onOperatorInput(String operator) {
        // Operators are refused on an empty expression and for anything other than '+' or '-', so
        // an expression never starts with an operator.
        if (isEmptyText(expression.toString()) || isEmptyText(operator) || !(operator.equals("+") || operator.equals("-"))) {
            shakeCalculator();
            return;
        }
        int l = expression.length();
        if (l > 0) {
            String str = expression.toString();
            // A second operator replaces a trailing one. For example, "5+" followed by "-" becomes
            // "5-".
            if (hasOperator(str) && endsWithOperator(str)) {
                // 替换最后的运算符
                expression.replace(l - 1, l, operator);
            } else {
                // 追加新的运算符
                expression.append(operator);
            }
        }
        refreshTotal(expression.toString());
    }

    /**
     * 删除最后一个字符
     */
    private void onDeleteDigit() {
        // Deleting the only character leaves a new empty buffer and puts the finish button in its
        // cancel state.
        int l = expression.length();
        if (l > 1) {
            expression.delete(l - 1, l);
        } else {
            expression = new StringBuffer();
            tvFinish.setText(getStringById(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
        refreshTotal(expression.toString());
        // While the quick-edit keypad is open, the finish state is re-evaluated against the new
        // total.
        if (isCalculatorOpen) {
            if (hasValidAmount()) {
                tvFinish.setText(getStringById(R.string.text_calculator_finish));
                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
            } else {
                tvFinish.setText(getStringById(R.string.text_calculator_cancel));
                tvFinish.setBackgroundResource(R.color.textColor_f5);
            }
        }
    }

    /**
     * 刷新总额文本（表达式和总额金额）
     */
    private void refreshTotal(String str) {
        currentTotal = parseExpression(str);
        // The displayed total is always rounded half-up to 2 places. For example "1.005" becomes
        // "1.01" before NumberUtils.e formats it.
        String money = NumberUtils.trimTrailingZeros(currentTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // With an operator, both totals show the evaluated and rounded amount, e.g. "1.5+2.25"
        // shows 3.75. Without one, the raw input is echoed, so "12." stays "12.".
        if (hasOperator(str)) {
            tvTotal.setText(money);
            mMarkTotal.setText(money);
        } else {
            tvTotal.setText(str);
            mMarkTotal.setText(str);
        }

        // An empty expression shows the zero label instead of a blank total.
        if (isEmptyText(str)) {
            tvTotal.setText(getStringById(R.string.text_calculator_0_00));
            mMarkTotal.setText(getStringById(R.string.text_calculator_0_00));
        }
        // 更新表达文本
        tvExpressions.setText(str);
        mMarkExpressions.setText(str);
        // The expression line is shown only once the input contains an operator, and is cleared
        // and hidden again when it no longer does.
        if (tvExpressions.getVisibility() != View.VISIBLE && hasOperator(str)) {
            tvExpressions.setVisibility(View.VISIBLE);
            mMarkExpressions.setVisibility(View.VISIBLE);
        }
        if (!hasOperator(str)) {
            tvExpressions.setText("");
            tvExpressions.setVisibility(View.GONE);
            mMarkExpressions.setText("");
            mMarkExpressions.setVisibility(View.GONE);
        }
    }

    /**
     * 更新类别高度
     */
    private void updateCategoryLayoutHeight() {
        // Returns early when the views or adapter are not ready.
        if (llTallyCategoryLayout == null || categoryAdapter == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTallyCategoryLayout.getLayoutParams();
        // More than 10 categories need a second page, so the full height is used. Otherwise half
        // the indicator height is taken off, e.g. 600 - 20 / 2 = 590px.
        if (categoryAdapter.getItemCount() > 10) {
            params.height = maxTopHeight;
        } else {
            params.height = maxTopHeight - categoryItemHeight / 2;
        }
        llTallyCategoryLayout.setLayoutParams(params);
    }

    /**
     * 重置计算器到初始状态
     */
    private void resetCalculator() {
        // 重置开销
        tallyType = 1;
        // Checking the expense button fires onCheckedChanged when the checked id changes, which
        // reloads the expense categories.
        selectedCategoryIndex = 0;
        rgTallyCategoryTab.check(R.id.rb_tally_expenses);
        pagingHelper.scrollToPage(0);
        categoryAdapter.setSelectedPosition(selectedCategoryIndex);
        // The first category becomes the selection and is written into selectedBillDetail through
        // selectCategory.
        if (categoryAdapter.getData() != null && categoryAdapter.getData().size() > 0) {
            final TallyCategory category = categoryAdapter.getData().get(selectedCategoryIndex);
            tvTallyCategory.setText(category.getCategoryName());
            selectCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
            int imageId = getIconResId(category.getCategoryIcon(), false, true);
            ivTallyCategoryIcon.setImageResource(imageId);
        }
        tvExpressions.setText("");
        tvExpressions.setVisibility(View.GONE);
        mMarkExpressions.setText("");
        mMarkExpressions.setVisibility(View.GONE);
        expression = new StringBuffer();
        currentTotal = new BigDecimal(0);
        // 重置日期
        selectedTimestamp = DateTimeUtils.getCurrentTimeMillis();
        // 重置账单总额
        tvTotal.setText(getStringById(R.string.text_calculator_0_00));
        etRemark.setText("");
        // The remark field reports the "Remarks" event each time it gains focus.
        etRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onSubtitleChanged("Remarks");
                }
            }
        });
        // The date label returns to the today text to match the timestamp reset above.
        tvTallyDate.setText(getStringById(R.string.text_today));
        tvFinish.setText(getStringById(R.string.text_calculator_cancel));
        tvFinish.setBackgroundResource(R.color.textColor_f5);
    }

    /**
     * 计算加减表达式的结果
     */
    private BigDecimal parseExpression(String str) {
        // Examples: "" gives 0, "12." gives 12, "5+3-" evaluates "5+3", and "5+" gives 5. The rest
        // goes to ExpressionEvaluator or straight to BigDecimal.
        if (isEmptyText(str)) {
            return new BigDecimal(0);
        }
        if (str.endsWith(".")) {
            str = str.substring(0, str.length() - 1);
        }
        if (hasOperator(str)) {
            if (endsWithOperator(str)) {
                String tempStr = str.substring(0, str.length() - 1);
                if (hasOperator(tempStr)) {
                    return new BigDecimal(ExpressionEvaluator.evaluate(tempStr));
                } else {
                    return new BigDecimal(tempStr);
                }
            }
            return new BigDecimal(ExpressionEvaluator.evaluate(str));
        }
        return new BigDecimal(str);
    }

    /**
     * Any '+' or '-' in the string counts as an operator, since keypad input never starts with
     * one.
     */
    private boolean hasOperator(String str) {
        return str.contains("+") || str.contains("-");
    }

    private boolean endsWithOperator(String str) {
        return str.endsWith("+") || str.endsWith("-");
    }

    /**
     * 查看最后一个操作数是否包含小数部分
     */
    private boolean hasDecimalInLastOperand(String str) {
        // Example: in "1.5+2" the last operand "+2" has no dot, so a dot may be typed. Plain "1.5"
        // already has one.
        if (hasOperator(str)) {
            int lastAddIndex = str.lastIndexOf("+");
            int lastSubIndex = str.lastIndexOf("-");
            if (lastAddIndex > lastSubIndex) {
                str = str.substring(lastAddIndex);
            } else {
                str = str.substring(lastSubIndex);
            }
        }
        return str.contains(".");
    }

    /**
     * 检查金额，是否不为0
     */
    private boolean hasValidAmount() {
        // Zero in the forms "0", "0.", "0.0" and "0.00", or empty text, counts as no amount.
        String money = getTextOf(tvTotal);
        return isValidText(money) && !money.equals("0") && !money.equals("0.") && !money.equals("0.0") && !money.equals("0.00");
    }

    /**
     * 检查编辑模式金额，是否不为0
     */
    private boolean hasValidMarkAmount() {
        String money = getTextOf(mMarkTotal);
        return isValidText(money) && !money.equals("0") && !money.equals("0.") && !money.equals("0.0") && !money.equals("0.00");
    }

    /**
     * 检查当前类别，是否有选中
     */
    private boolean isValidCategoryIndex(int index) {
        // Rejects -1 and any index past the end of the category data.
        return index >= 0 && index < categoryAdapter.getData().size();
    }

    /**
     * 检查输入的内容，是否在金额限制内
     */
    private boolean isWithinLimit(String str) {
        // Rounds the evaluated amount half-up to 2 places, then asks NumberUtils whether it lies
        // in the allowed range.
        BigDecimal total = parseExpression(str).setScale(2, BigDecimal.ROUND_HALF_UP);
        return NumberUtils.isInAmountRange(total);
    }

    /**
     * 检查表达式是否插入过多小数
     */
    private boolean hasTooManyDecimals(String str) {
        // Counts only the digits after a dot in the last operand. Example: "3+1.25" gives "25",
        // length 2, so it is true, while "1.2+3" is false.
        if (!endsWithOperator(str) && str.contains(".")) {
            int lastDotIndex = str.lastIndexOf(".") + 1;
            int lastAddIndex = str.lastIndexOf("+") + 1;
            int lastSubIndex = str.lastIndexOf("-") + 1;
            if (lastAddIndex > lastSubIndex && lastDotIndex > lastAddIndex
                    || (lastAddIndex < lastSubIndex && lastDotIndex > lastSubIndex)
                    || (lastAddIndex == 0 && lastSubIndex == 0)) {
                return str.substring(lastDotIndex, str.length()).length() >= 2;
            }
        }
        return false;
    }

    /**
     * 摇晃计算器，Shake the calculator
     */
    private void shakeCalculator() {
        // The shake animation is created once and reused on the total layout.
        if (shakeAnimation == null) {
            shakeAnimation = ViewAnimations.createShakeAnimation();
        }
        llTallyTotalLayout.startAnimation(shakeAnimation);
    }

    /**
     * 选择一个类别，并更新当前显示
     *
     */
    private void selectCategory(int categoryType, String categoryName, String categoryIcon) {
        // Ignores a negative type or an empty name or icon. Otherwise it updates
        // selectedBillDetail and the shown category together.
        if (categoryType < 0 || isEmptyText(categoryName) || isEmptyText(categoryIcon)) {
            return;
        }
        selectedBillDetail.setCategoryType(categoryType);
        selectedBillDetail.setCategoryName(categoryName);
        selectedBillDetail.setCategoryIcon(categoryIcon);
        tvTallyCategory.setText(categoryName);
        int imageId = getIconResId(categoryIcon, false, true);
        ivTallyCategoryIcon.setImageResource(imageId);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * 展开计算器
     */
    public void expandCalculator() {
        // Discards any photo left from before opening. Pull-to-refresh is disabled for as long as
        // the calculator is open.
        clearImagePath();
        AnalyticsTracker.trackAppClick("账单", "下拉记账");
        if (calculatorHeight == 0) {
            calculatorHeight = llCalculatorLayout.getMeasuredHeight();
        }

        mSmartRefreshLayout.setEnabled(false);

        ValueAnimator animatorScale = ValueAnimator.ofFloat(0f, 1f);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                //修改圆柱的topMargin
                int topMargin = topMarginCylinder - (int) (topMarginCylinder * value);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTopCylinder.getLayoutParams();
                params.topMargin = topMargin;
                lineTopCylinder.setLayoutParams(params);

                //设置类型框的高度
                int layoutHeight = (int) (maxTopHeight * value);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTallyCategoryLayout.getLayoutParams();
                layoutParams.height = layoutHeight;
                llTallyCategoryLayout.setLayoutParams(layoutParams);
            }
        });

        // The calculator slides up from calculatorHeight to 0 while the header, cylinder and list
        // fade out over 500 ms.
        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(llCalculatorLayout, "translationY", calculatorHeight, 0);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(llBillTopLayout, "alpha", 0);
        ObjectAnimator cylinderAlpha = ObjectAnimator.ofFloat(lineTopCylinder, "alpha", 0);
        ObjectAnimator refreshAlpha = ObjectAnimator.ofFloat(mSmartRefreshLayout, "alpha", 0);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The panel and keypad are made visible at the start, so they are drawn during the
                // slide. The bottom tab is hidden and any chosen photo is shown.
                llCalculatorLayout.setVisibility(View.VISIBLE);
                if (mTallyCalculatorLayout.getVisibility() != View.VISIBLE) {
                    mTallyCalculatorLayout.setVisibility(View.VISIBLE);
                }
                llBillTopLayout.setEnabled(false);
                isTransitionDone = false;
                setMainTabVisible(false);//隐藏底部tab
                showImage(imagePath); //显示已选择的图片
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end the list is hidden and the photo guide is shown at the camera button.
                isTransitionDone = true;
                isCalculatorExpanded = true;
                mRecyclerView.setVisibility(View.GONE);//隐藏账单列表
                ImagePicker.showGuideAt(getActivity(), R.id.ic_tally_photo);
            }
        });
        set.setDuration(500);
        set.playTogether(animatorScale, animatorTranslation, cylinderAlpha, refreshAlpha, animatorAlpha);
        // With no bills, the empty placeholder joins the same set and fades with the rest.
        if (isListEmpty(billAdapter.getData())) {
            set.playTogether(ObjectAnimator.ofFloat(llBillEmptyLayout, "alpha", 0));
        }
        set.start();
    }

    /**
     * 折叠计算器
     */
    public void collapseCalculator() {
        // Mirrors expandCalculator with values from 1 to 0: the cylinder margin returns to
        // topMarginCylinder and the category area shrinks to 0.
        if (calculatorHeight == 0) {
            calculatorHeight = llCalculatorLayout.getMeasuredHeight();
        }
        clearImagePath();

        ValueAnimator animatorScale = ValueAnimator.ofFloat(1f, 0f);
        animatorScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                //修改圆柱的topMargin
                int topMargin = topMarginCylinder - (int) (topMarginCylinder * value);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineTopCylinder.getLayoutParams();
                params.topMargin = topMargin;
                lineTopCylinder.setLayoutParams(params);

                //设置类型框高度
                int layoutHeight = (int) (maxTopHeight * value);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTallyCategoryLayout.getLayoutParams();
                layoutParams.height = layoutHeight;
                llTallyCategoryLayout.setLayoutParams(layoutParams);
            }
        });

        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(llCalculatorLayout, "translationY", 0, calculatorHeight);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(llBillTopLayout, "alpha", 1);
        ObjectAnimator cylinderAlpha = ObjectAnimator.ofFloat(lineTopCylinder, "alpha", 1);
        ObjectAnimator refreshAlpha = ObjectAnimator.ofFloat(mSmartRefreshLayout, "alpha", 1);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setMainTabVisible(true);
                isTransitionDone = false;
                // The keyboard is hidden and the list made visible at the start, so the list fades
                // in rather than appearing at the end.
                KeyboardUtils.hideKeyboardForView(getActivity(), getActivity().getCurrentFocus());
                mRecyclerView.setVisibility(View.VISIBLE);//显示账单列表
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Refresh and the header become usable again only after the animation. The
                // calculator is then reset to the expense tab with an empty amount.
                mSmartRefreshLayout.setEnabled(true);
                llBillTopLayout.setEnabled(true);

                isCalculatorExpanded = false;
                isTransitionDone = true;
                resetCalculator();
            }
        });
        set.setDuration(500);
        set.playTogether(animatorScale, animatorTranslation, cylinderAlpha, refreshAlpha, animatorAlpha);
        if (isListEmpty(billAdapter.getData())) {
            set.playTogether(ObjectAnimator.ofFloat(llBillEmptyLayout, "alpha", 1f));
        }
        set.start();
    }

    public boolean isExpanded() {
        return isCalculatorExpanded;
    }

    public boolean isTransitionIdle() {
        return isTransitionDone;
    }

    /**
     * Only resets the finish button; the return value tells the caller whether the quick-edit
     * keypad was open.
     */
    public boolean closeCalculatorIfOpen() {
        if (isCalculatorOpen) {
            tvFinish.setText(getStringById(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
        return isCalculatorOpen;
    }

    /**
     * Quick-edit state: the bill being edited, the row's money view to update in place, and the
     * row view used to position the keypad.
     */
    BillDetail fastEditDetail;
    TextView moneyView;
    View itemView;

    @Override
    public void onDetailClick(RecyclerView.ViewHolder holder, int groupPosition, int
            childPosition, boolean isFinished, boolean isExpenses) {
        // With the "quick_edit" preference on, tapping an expense row opens the inline keypad.
        // Income rows, and all rows when the preference is off, open the details page.
        if (PrefsHelper.getBooleanOrFalse("quick_edit")) {
            DayBill dayBill = billAdapter.getBillItem(groupPosition);
            if (dayBill == null) {
                return;
            }
            if (isExpenses) {
                fastEditDetail = dayBill.getDetails().get(childPosition);
                moneyView = holder.itemView.findViewById(R.id.tv_item_main_bill_detail_money);
                itemView = holder.itemView;
                if (fastEditDetail != null) {
                    String money = fastEditDetail.getMoney();
                    // The stored money goes through NumberUtils.e, then is rounded to 2 places and
                    // formatted again, so the editor starts from a normalized amount.
                    BigDecimal bigDecimal = new BigDecimal(NumberUtils.trimTrailingZeros(money));
                    // The stored money is rounded half-up to two places, e.g. 12.345 becomes
                    // 12.35, and this becomes the starting expression and total.
                    money = NumberUtils.trimTrailingZeros(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    currentTotal = new BigDecimal(money);
                    tvExpressions.setText(money);
                    expression = new StringBuffer(money);
                    mMarkTotal.setText(money);
                    tvFinish.setText(getStringById(R.string.text_calculator_cancel));
                    tvFinish.setBackgroundResource(R.color.textColor_f5);
                    setCalculatorVisible(true);
                    onSubtitleChanged("FastEditBill");
                    onTitleChanged("快捷修改");
                }
            } else {
                openBillDetail(groupPosition, childPosition);
                onSubtitleChanged("BillDetails");
            }
        } else {
            openBillDetail(groupPosition, childPosition);
            onSubtitleChanged("BillDetails");
        }
    }

    /**
     * 打开账单明细
     */
    public void openBillDetail(int groupPosition, int childPosition) {
        // The bill is looked up by group and child position before its id, name and icon are
        // passed to the details page.
        DayBill dayBill = billAdapter.getBillItem(groupPosition); // 账单头
        if (dayBill == null) {
            return;
        }
        BillDetail selectBill = dayBill.getDetails().get(childPosition);// 原始账单信息数据
        BillDetailsActivity.start(getHostActivity(), selectBill.getId(), selectBill.getCategoryName(), selectBill.getCategoryIcon(), true);
        AnalyticsTracker.trackWithBuilder("ck_bill", map -> fillAnalyticsParams(groupPosition, childPosition, selectBill, map));
    }

    private void fillAnalyticsParams(int groupPosition, int childPosition, BillDetail selectBill, Map DetailsPageId) {
        DetailsPageId.put("page", "账单");
        int clickIndex = 0;
        // bill_place is the 1-based position across all groups. Example: groups of 3 and 2 bills,
        // tapping group 1 child 0 gives 3 + 1 = 4. A missing group counts as 0.
        for (int index = 0; index < groupPosition; index++) {
            clickIndex += Optional.ofNullable(billAdapter.getBillItem(index))
                    .map((Function<DayBill, List>) DayBill::getDetails)
                    .map((Function<List, Integer>) List::size)
                    .orElse(Integer.valueOf(0)).intValue();
        }
        DetailsPageId.put("bill_place", clickIndex + (childPosition + 1));
        DetailsPageId.put("income_expenditure", selectBill.isExpenses() ? "支出" : "收入");
        DetailsPageId.put("bill_type", selectBill.getCategoryName());
        DetailsPageId.put("bill_sum", selectBill.getMoney());
        DetailsPageId.put("tally_date", selectBill.getDate());
        DetailsPageId.put("tally_remarks", selectBill.getRemark());
    }

    @Override
    public void onDetailLongPress(final int groupPosition, final int childPosition) {
        // Uses the deleteMenu array as the dialog. The chosen item index is not checked, so any
        // selection deletes the bill.
        showListDialogById(R.array.deleteMenu, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                deleteBillAt(groupPosition, childPosition);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * The host activity must be a MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    public void setMainTabVisible(boolean visible) {
        ((MainActivity) getActivity()).setTabVisible(visible);
    }

    @OnClick(R.id.bg_mask)
    public void markClick() {
        // While a remark is being typed, a tap on the mask only closes the keyboard. Otherwise it
        // cancels quick edit without writing back.
        if (isRemarkEditing) {//编辑备注中
            mBgMark.setVisibility(View.GONE);
            if (getContext() != null) {
                KeyboardUtils.hideKeyboardForView(getContext(), getHostActivity().getCurrentFocus());
            }
        } else {
            tvFinish.setText(getStringById(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
            setCalculatorVisible(false);
        }
    }

    public void setCalculatorVisible(boolean visible) {
        // Toggles the quick-edit layout in one place: mask, floating panel and keypad in, total
        // and remark bar out. Both translations are reset first.
        isCalculatorOpen = visible;
        mBgMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLLDynamicLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTallyTotalLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        remarksBottomLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        llCalculatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRecyclerView.setTranslationY(0);//还原列表
        llCalculatorLayout.setTranslationY(0);//还原计算器
        //收起
        if (!visible) {
            // Writes back only when the button is in its save state and a bill is being edited.
            // The edited bill is marked unsynced, saved and its month redrawn.
            if (getTextOf(tvFinish).equals(getStringById(R.string.text_calculator_finish)) && fastEditDetail != null) {
                String value = getTextOf(mMarkTotal);
                if (isValidText(value)) {
                    fastEditDetail.setMoney(value);
                }
                try {
                    //修改完成
                    fastEditDetail.setSyncToServer(false);
                    CategoryLookup.updateBillDetail(fastEditDetail);
                    showYearMonth(fastEditDetail.getYear(), fastEditDetail.getMonth());
                    if (moneyView != null) {
                        String str = fastEditDetail.isExpenses() ? getStringById(R.string.text_item_bill_expenses) : getStringById(R.string.text_item_bill_income);
                        moneyView.setText(String.format(str, fastEditDetail.getMoney()));
                        onSubtitleChanged("FastEditBillFinish");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared even when saving throws, so a later close does not write the same bill
                // again.
                fastEditDetail = null;
            }
            setMainTabVisible(true);//显示底部tab
            String text = getStringById(R.string.text_calculator_0_00);
            tvTotal.setText(text);
            mMarkTotal.setText(text);
            mMarkExpressions.setText("");
            mMarkExpressions.setVisibility(View.GONE);
            tvExpressions.setText("");
            tvExpressions.setVisibility(View.GONE);
            expression = new StringBuffer();
        } else { //展开
            setMainTabVisible(false);//隐藏底部tab
            if (itemView != null) {
                int statusBarHeight = 0;
                int[] mainlocation = new int[2];
                int[] menuLocation = new int[2];
                itemView.getLocationInWindow(mainlocation);
                mTallyCalculatorLayout.getLocationInWindow(menuLocation);

                // Example: row top 1500px, height 100, keypad top 1400 gives an overlap of 200, so
                // the list moves up 200px.
                if (mainlocation[1] + itemView.getHeight() > menuLocation[1]) {//是否遮挡
                    int offsetY = mainlocation[1] + itemView.getHeight() - menuLocation[1];
                    mRecyclerView.setTranslationY(-offsetY);//显示
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getContext() != null) { //状态栏高度
                    statusBarHeight = CommonUtils2.getStatusBarHeight(getContext());
                }
                // The panel is placed at the row's shifted top minus the status bar height, which
                // is counted only from KitKat on.
                int y = mainlocation[1] - Math.abs((int) mRecyclerView.getTranslationY()) - statusBarHeight;
                mLLDynamicLayout.setY(y);
                // The panel's x is the refresh layout's horizontal centre minus 10px, so it sits
                // on the row's right half.
                mLLDynamicLayout.setX(mSmartRefreshLayout.getMeasuredWidth() / 2 + mSmartRefreshLayout.getLeft() - 10);
            }
        }
    }

    @Override
    public void onPullDownToRefresh() {
    }

    @Override
    public void onRefreshing() {
    }

    @Override
    public void onPullDownCanceled() {
    }

    @Override
    public void onHeaderMoved() {
        // Pulling the header opens the calculator only when it is not already open. It also
        // records first-visit state and starts the "Bookkeeping" timer.
        if (!isCalculatorExpanded) {
            expandCalculator();
            trackDropDown();
            onSubtitleChanged("DropdownAccounts");
            onSubtitleChanged("Keepaccounts_BillPage");
            if (PrefsHelper.getBoolean2("isFirstVisit", true)) {
                isFirstVisit = true;
                PrefsHelper.putBoolean2("isFirstVisit", false);
            } else {
                isFirstVisit = false;
            }
            isRecommendRemark = false;
            startTimerEvent("Bookkeeping");
        }
    }

    private void trackDropDown() {
        try {
            JSONObject registerProperty = new JSONObject();
            // "is_first_drop_down" is true only for the first pull, after which the preference is
            // set to false.
            if (PrefsHelper.getBoolean2("is_first_drop_down", true)) {
                registerProperty.put("is_first_drop_down", true);
                PrefsHelper.putBoolean2("is_first_drop_down", false);
            } else {
                registerProperty.put("is_first_drop_down", false);
            }
            trackEvent("DropDownBookkeeping", registerProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwipeUp() {
        // A swipe up closes the calculator only when it is open, and reports the cancellation.
        if (isCalculatorExpanded) {
            collapseCalculator();
            onAccountsCollapsed();
            onSubtitleChanged("SlidesupCancelAccounts");
            onSubtitleChanged("CancelAccounts");
        }
    }

    @OnClick(R.id.ll_bill_search)
    public void onSearchClick() {
        // Request 9006; on an OK result the current month is redrawn.
        startPageForResult(SearchActivity.class, 9006);
        onSubtitleChanged("Search");
        onTitleChanged("搜索");
        AnalyticsTracker.trackAppClick("账单", "搜索");
    }

    @OnClick(R.id.ll_bill_checkin)
    public void onCheckinClick() {
        if (getContext() != null) {
            ChartActivity.start(getContext());
        }
        AnalyticsTracker.trackAppClick("账单", "收支图表");
    }


    /**
     * 选择年月
     */
    @OnClick({R.id.tv_bill_year, R.id.tv_bill_month})
    public void onYearMonthSelectorClick() {
        // The month picker is limited to January 2000 through December 2100 and starts at the
        // month shown.
        YearMonth minDate = new YearMonth(2000, 1);
        YearMonth maxDate = new YearMonth(2100, 12);
        DatePickerHelper.showMonthPicker(getHostActivity(), minDate, maxDate, currentYearMonth, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // 日历类的Month从0开始，我们的YearMonth Object 从1开始
                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, so March, for example, is 2 and becomes 3 here.
                int month = calendar.get(Calendar.MONTH) + 1;
                currentYearMonth.setYear(year);
                currentYearMonth.setMonth(month);
                showYearMonth(year, month); // 重新初始化当前显示
            }
        }, null);
        onSubtitleChanged("ChooseMouth");
        AnalyticsTracker.trackAppClick("账单", "日期");
    }

    @OnClick(R.id.ic_tally_photo)
    public void takePhoto() {
        AnalyticsTracker.trackAppClick("账单", "拍照备注");
        ImagePicker.openMatisseWithCapture(getActivity());
    }

    @OnClick(R.id.ll_tally_date)
    public void onDateSelectorClick() {
        if (getContext() != null) {
            KeyboardUtils.hideKeyboardForView(getContext(), getHostActivity().getCurrentFocus());
        }

        DatePickerHelper.showDatePickerAt(getHostActivity(), selectedTimestamp, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time, View v) {
                if (time != null) {
                    selectedTimestamp = time.getTime();
                    // Today's date shows the today text; any other date shows the formatted date.
                    // A null date leaves everything unchanged.
                    if (DateTimeUtils.isToday(selectedTimestamp)) {
                        tvTallyDate.setText(getStringById(R.string.text_today));
                    } else {
                        String str = DateTimeUtils.formatMillis(selectedTimestamp, DateTimeUtils.FormatTimeType.yyyyMMdd_diagonal);
                        tvTallyDate.setText(str);
                    }
                }
            }
        });

        onSubtitleChanged("SelectDate");
    }

    @OnClick(R.id.iv_bill_hover_content)
    public void onHoverContentClick(View view) {
        if (hoverData == null) {
            return;
        }
        // Acts only when hoverData.a() is true. hoverData.p() picks the branch: 1 passes
        // hoverData.o() to handleAction, 2 matches it against three action names, and 3 reports
        // with hoverData.q() and hoverData.r().
        if (hoverData.a()) {
            int type = hoverData.p();
            String action = hoverData.o();
            if (type == 1 && isValidText(action)) {
                handleAction(action, null, false, false);
            } else if (type == 2 && isValidText(action)) {
                if (action.equals("BillAction")) { //记账动作
                    openTallyPage();
                } else if (action.equals("SetBudgetAction")) {//设置预算
                    onSetBudgetAction();
                } else if (action.equals("SceneSdkSignAction")) { //签到的动作
                    onSignInAction();
                }
            } else if (type == 3 && isValidText(hoverData.q())) {
                ReportHelper.report(getContext(), hoverData.q(), action, hoverData.r());
            }
        }
        onTitleChanged("悬浮窗");
        onSubtitleChanged("ClickFloatingwindowPicture");
    }

    protected void onSetBudgetAction() {
    }

    protected void onSignInAction() {
    }

    @OnClick(R.id.iv_bill_hover_close)
    public void onHoverCloseClick(View view) {
        // Hides the hover layout until the view is recreated.
        rlHoverLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_bill_hover_sign, R.id.tv_calculator_finish, R.id.tv_calculator_cancel, R.id.tv_calculator_0, R.id.tv_calculator_1, R.id.tv_calculator_2, R.id.tv_calculator_3,
            R.id.tv_calculator_4, R.id.tv_calculator_5, R.id.tv_calculator_6, R.id.tv_calculator_7,
            R.id.tv_calculator_8, R.id.tv_calculator_9, R.id.tv_calculator_dot, R.id.tv_calculator_add,
            R.id.tv_calculator_sub, R.id.iv_calculator_del})
    public void onCalculatorClick(View view) {
        // One handler for every keypad key and the sign button. The remark keyboard is hidden
        // first, so key presses always target the amount.
        if (getContext() != null) {
            KeyboardUtils.hideKeyboardForView(getContext(), getHostActivity().getCurrentFocus());
        }
        int id = view.getId();
        if (id == R.id.tv_calculator_0) {
            onCalculatorInput("0");
        } else if (id == R.id.tv_calculator_1) {
            onCalculatorInput("1");
        } else if (id == R.id.tv_calculator_2) {
            onCalculatorInput("2");
        } else if (id == R.id.tv_calculator_3) {
            onCalculatorInput("3");
        } else if (id == R.id.tv_calculator_4) {
            onCalculatorInput("4");
        } else if (id == R.id.tv_calculator_5) {
            onCalculatorInput("5");
        } else if (id == R.id.tv_calculator_6) {
            onCalculatorInput("6");
        } else if (id == R.id.tv_calculator_7) {
            onCalculatorInput("7");
        } else if (id == R.id.tv_calculator_8) {
            onCalculatorInput("8");
        } else if (id == R.id.tv_calculator_9) {
            onCalculatorInput("9");

        } else if (id == R.id.tv_calculator_dot) {
            onCalculatorInput(".");
        } else if (id == R.id.tv_calculator_add) {
            onOperatorInput("+");
        } else if (id == R.id.tv_calculator_sub) {
            onOperatorInput("-");

        } else if (id == R.id.iv_calculator_del) {
            onDeleteDigit();

        } else if (id == R.id.iv_bill_hover_sign) {
            onSignInAction();
        } else if (id == R.id.tv_calculator_finish) { // 点击确定
            // With the mask and quick-edit keypad open, finish only closes the keypad;
            // setCalculatorVisible decides whether to save.
            if (mBgMark.getVisibility() == View.VISIBLE && isCalculatorOpen) {
                setCalculatorVisible(false);
            } else {
                // In the save state the bill is saved when a category exists at the index. Either
                // way the calculator then collapses.
                if (getTextOf(tvFinish).equals(getStringById(R.string.text_calculator_finish))) {
                    TallyCategory category = categoryAdapter.getData(selectedCategoryIndex);
                    if (category != null) {
                        saveTally(category);
                    }
                    int savedTallyType = tallyType;
                    resetCalculator();

                    // The type is read before resetCalculator sets tallyType back to 1.
                    if (savedTallyType == 1) {
                        onSubtitleChanged("Finish_expend");
                    } else {
                        onSubtitleChanged("Finish_income");
                    }
                    onSubtitleChanged("FinishAccounts");
                } else {
                    onSubtitleChanged("CLickCancelAccounts");
                    onSubtitleChanged("CancelAccounts");
                    onAccountsCollapsed();
                }
                collapseCalculator();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //获取分类列表详情
        QueryBuilder<TallyCategory> query = getBoxStore().boxFor(TallyCategory.class).query().order(TallyCategory_.index);
        List<TallyCategory> categories;
        // The expenses button loads types 1 and 2 with tallyType 1; any other id loads types 3 and
        // 4 with tallyType 2.
        if (checkedId == R.id.rb_tally_expenses) {// 支出列表
            tallyType = 1;
            categories = query.equal(TallyCategory_.categoryType, 1L).or()
                    .equal(TallyCategory_.categoryType, 2L)
                    .and().equal(TallyCategory_.state, 0L).build().find();
            onSubtitleChanged("ClickExpend");
            onTitleChanged("记账页支出");
        } else {//收入列表
            tallyType = 2;
            categories = query.equal(TallyCategory_.categoryType, 3L).or()
                    .equal(TallyCategory_.categoryType, 4L)
                    .and().equal(TallyCategory_.state, 0L).build().find();
            onSubtitleChanged("ClickIncome");
            onTitleChanged("记账页收入");
        }
        categoryAdapter.setData(categories);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        pagingHelper.setUpRecyclerView(mCategoryRecyclerView);
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int page) {
                highlightIndicator(page);
            }
        });

        //默认选项已改为第一
        selectedCategoryIndex = 0;
        // The override flags are cleared, so later reloads use the default first-match selection.
        categoryOverrideA = false;
        categoryOverrideB = false;

        // Keeps the held category selected if it exists in the new list, with the last match
        // winning. Otherwise the first item stays selected.
        for (TallyCategory category : categories) {
            if (category.getCategoryName().equals(selectedBillDetail.getCategoryName())
                    && category.getCategoryType() == selectedBillDetail.getCategoryType()) {
                selectedCategoryIndex = categories.indexOf(category);
            }
        }
        selectCategory(categories.get(selectedCategoryIndex).getCategoryType(),
                categories.get(selectedCategoryIndex).getCategoryName(),
                categories.get(selectedCategoryIndex).getCategoryIcon());
        categoryAdapter.setSelectedPosition(selectedCategoryIndex);
        // The finish state is re-evaluated only when the index is within the data.
        if (isValidCategoryIndex(selectedCategoryIndex)) {
            if (hasValidAmount()) {
                tvFinish.setText(getStringById(R.string.text_calculator_finish));
                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
            } else {
                tvFinish.setText(getStringById(R.string.text_calculator_cancel));
                tvFinish.setBackgroundResource(R.color.textColor_f5);
            }
        }

        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(2, 5);
        mCategoryRecyclerView.setLayoutManager(layoutManager);
        mCategoryRecyclerView.setHorizontalScrollBarEnabled(true);

        buildPageIndicator((categoryAdapter.getItemCount() - 1) / 10 + 1); // 每页 2 行 * 5 列

        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Example: with 12 tiles, position 11 opens category settings and 0 to 10 select a
        // category. Out-of-range positions do nothing.
        int count = categoryAdapter.getItemCount();
        if (position < 0 || position >= count) {
            return;
        }
        TallyCategory category;
        // The last tile opens CategoryHandlerActivity for the current type with request 9002;
        // onActivityResult then reloads the grid.
        if (position == count - 1) {
            Intent intent = new Intent(getHostActivity(), CategoryHandlerActivity.class);
            intent.putExtra("parentCategory", tallyType);
            intent.putExtra("key_category_comefrom", "tally");
            startIntentForResult(intent, 9002);
            if (tallyType == 1) {
                onSubtitleChanged("CategorySeeting_expend");
            } else {
                onSubtitleChanged("CategorySeeting_income");
            }
            onTitleChanged("类别设置-记账页");
            onSubtitleChanged("SelectCategory");
        } else {
            // Picking a category by hand clears both override flags and updates the finish state
            // for the current amount.
            categoryOverrideA = false;
            categoryOverrideB = false;
            selectedCategoryIndex = position;
            categoryAdapter.setSelectedPosition(position);
            category = categoryAdapter.getData().get(position);
            if (category != null) {
                selectCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
            }
            if (hasValidAmount()) {
                tvFinish.setText(getStringById(R.string.text_calculator_finish));
                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
            } else {
                tvFinish.setText(getStringById(R.string.text_calculator_cancel));
                tvFinish.setBackgroundResource(R.color.textColor_f5);
            }
        }
    }

    @Override
    public void update(Observable o, final Object arg) {
        if (getHostActivity() == null) {
            return;
        }
    }

    @Override
    public void onVisibilityChanged(boolean hasFocus) {
        // Keyboard shown: the keypad is hidden, the mask shown and suggestions loaded for the held
        // category. Keyboard hidden: the keypad returns and the suggestions close.
        isRemarkEditing = hasFocus;
        etRemark.setCursorVisible(hasFocus);
        mTallyCalculatorLayout.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        if (!hasFocus) {
            setRemarkVisible(false);//隐藏推荐栏
            if (getContext() != null) {
                KeyboardUtils.hideKeyboardForView(getContext(), getHostActivity().getWindow().getCurrentFocus());
            }
            mBgMark.setVisibility(View.GONE);
        } else {//加载备注推荐
            loadRecommendedRemarks(selectedBillDetail.getCategoryName(), selectedBillDetail.getCategoryType());
            llTallyTotalLayout.setVisibility(View.GONE);
            mRemarksLayout.setVisibility(View.GONE);
            mBgMark.setVisibility(View.VISIBLE);
            onSubtitleChanged("RecommendedNoteShow");
        }
    }

    public void loadRecommendedRemarks(String categoryName, int categoryType) {
        // The subscription is kept in disposable1 so onDestroy can dispose it. Each call
        // overwrites the previous handle.
        disposable1 = CategoryLookup.loadTopRemarks(categoryName, categoryType, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showRemarks((List) o);
            }

            public void showRemarks(List<String> remarks) {
                setRemarkVisible(!isListEmpty(remarks));
                if (isListEmpty(remarks)) {//备注为空
                    return;
                }
                // The adapter is created once; later loads only replace its data.
                if (mRemakesList.getAdapter() != null) {//已有适配器
                    ((TallyRemarksAdapter) mRemakesList.getAdapter()).setData(remarks);
                    return;
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(RecyclerView.HORIZONTAL); // 加载横向视图
                mRemakesList.setLayoutManager(layoutManager);
                TallyRemarksAdapter remarksAdapter = new TallyRemarksAdapter();
                remarksAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull View view, int position) {
                        TallyRemarksAdapter adapter = (TallyRemarksAdapter) mRemakesList.getAdapter();
                        if (adapter != null) {
                            // The chosen suggestion fills the remark box with the cursor at its
                            // end, or at 0 for a null suggestion.
                            String remark = adapter.getData(position);
                            etRemark.setText(remark);//设置编辑框
                            etRemark.setSelection(remark == null ? 0 : remark.length());//设置游标
                            onTitleChanged("推荐备注");
                            onSubtitleChanged("ClickRecommendedNote");
                        }
                    }
                });
                remarksAdapter.setData(remarks);
                mRemakesList.setAdapter(remarksAdapter);
            }
        });
    }

    public void setRemarkVisible(boolean visible) {
        // The suggestion bar and the total layout are shown alternately, never together.
        mRemarksLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTallyTotalLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void filterRemarks(String editText) {
        // Has no effect until the first suggestions load has created the adapter.
        RecyclerView.Adapter adapter = mRemakesList.getAdapter();
        if (adapter != null) {
            ((TallyRemarksAdapter) adapter).clearSelectionIfChanged(editText);
        }
    }

    private void handleAction(String action, String adId, boolean fromBanner, boolean fromMarquee) {

    }

    private void setHoverMode(boolean light) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }


    /**
     * 处理签到信息
     */
    private void handleSignInItem(SignInBillItem item) {
        // The row is removed before its action runs. Only "CachSignIn" triggers the sign-in action
        // and marks the ad as shown.
        if (item == null) {
            return;
        }
        removeSignInItem();
        String action = item.c();
        switch (action) {
            case "CachSignIn":
                onSignInAction();
                BillAdHelper.markBillAdShown();
                AnalyticsTracker.trackAppClick("账单", "签到提示栏");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_bill_image_cancel)
    public void cancelImage() {
        // The photo is cleared only if the dialog calls back with confirmation.
        DeleteImageDialog.showDeleteImageDialog(getActivity(), this::clearImagePath);
    }

    /**
     * 清除照片
     */
    private void clearImagePath() {
        imagePath = null;
        vIamgeParent.setVisibility(View.GONE);
    }

    /**
     * 显示图片路径
     */
    private void showImage(String imagePath) {
        // An empty or null path clears the preview; any other path is stored and shown as a URI.
        if (TextUtils.isEmpty(imagePath)) {
            clearImagePath();
        } else {
            this.imagePath = imagePath;
            vImage.setImageURI(Uri.parse(imagePath));
            vIamgeParent.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_bill_image)
    public void onClickImage(View view) {
        // Opens the current photo in the details page; imagePath may be null when no photo is
        // attached.
        ImageDetailsActivity.start(getActivity(), imagePath, true);
    }

    public void onPageHidden() {

    }

    public void onPageVisible() {

    }

    public void onPageDestroyed() {

    }

    //----------------------------------------------------------------------------------------------
    public void onAccountsCollapsed() {
    }

    /**
     * Resuming restarts a stopped GIF with reset(), and pausing stops a playing one. A null GIF is
     * ignored.
     */
    public void setGifPlaying(boolean playing) {
        if (hoverGif == null) {
            return;
        }
        if (playing) {
            if (!hoverGif.isPlaying()) {
                AppLogger.info("gif: 重新运行");
                hoverGif.reset();
            }
        } else {
            if (hoverGif.isPlaying()) {
                AppLogger.info("gif: 停止");
                hoverGif.stop();
            }
        }
    }
}
