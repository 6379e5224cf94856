/*
 * Lets the user record or edit one expense or income bill through a paged two-row grid of stored
 * categories, a small add/subtract calculator for the amount, a date picker, a remark field with
 * suggested remarks and an optional photo. initData reads the launch extras, where a passed
 * BillDetail can switch on edit mode, and then builds the category tab, the amount area and the
 * remark listeners in that order. Digit, operator and delete keys edit a shared expression buffer
 * that is re-evaluated into the total view after each key. The finish button's label, not a
 * separate flag, later decides whether a tap saves or just closes. The grid data,
 * selectedCategoryIndex and billDetail are shared state that tab changes, cell taps and the
 * category settings result all rewrite, and saving copies the total text, remark, date parts and
 * image path into billDetail before storing it, logging analytics and closing.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.AnalyticsTracker;
import com.bytedance.bdtracker.ViewAnimations;
import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.DatePickerHelper;
import com.bytedance.bdtracker.DisplayUtils2;
import com.bytedance.bdtracker.ExpressionEvaluator;
import com.bytedance.bdtracker.ImageLoader4;
import com.bytedance.bdtracker.ImagePicker;
import com.bytedance.bdtracker.KeyboardUtils;
import com.bytedance.bdtracker.SoftKeyboardObserver;
import com.bytedance.bdtracker.NumberUtils;
import xyz.zpayh.adapter.OnItemClickListener;
import com.bytedance.bdtracker.OnSwipeUpListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bytedance.bdtracker.PrefsHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.adapter.TallyCategoryAdapter;
import com.obraren.jdd.adapter.TallyRemarksAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.dialog.DeleteImageDialog;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.TallyGestureRelativeLayout;
import com.obraren.jdd.widget.gridpager.HorizontalPageLayoutManager;
import com.obraren.jdd.widget.gridpager.PagingScrollHelper;

import io.objectbox.query.QueryBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记账页面
 */
@Route(path = "/webTally/TallyActivity")
public class TallyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
        SoftKeyboardObserver.KeyboardListener, OnSwipeUpListener, OnItemClickListener {

    /**
     * Number of category cells per grid row; with the two rows passed to
     * HorizontalPageLayoutManager one page holds 10 cells, which the page-count and page-index
     * formulas below rely on.
     */
    public static final int PAGE_COLUMNS = 5;

    /**
     * Value of the injected parentCategory that opens the page on the income tab; any other value
     * leaves the intent's own extra, or the expense default, in force.
     */
    public static final int PARENT_INCOME = 2;

    /**
     * 选中的金额
     */
    private BigDecimal money;
    /**
     * 选中的备注
     */
    private String remark = "";

    /**
     * 是否在编辑已有账单
     */
    private boolean isEditMode;

    /**
     * 账本类型 1-支出 2-收入
     */
    private int categoryType = 1;

    /**
     * 初始化数据对象
     */
    private BillDetail billDetail = new BillDetail();

    /**
     * Position of the highlighted cell in categoryAdapter's list; -1 means no cell is selected,
     * and the value also picks the page scrolled to when the grid is rebuilt.
     */
    private int selectedCategoryIndex = 0;

    /**
     * Together with isCategoryFallback this lets loadCategories match the bill's category outside
     * edit mode and fall back to the first cell when nothing matches; tab changes and cell taps
     * reset both flags to false.
     */
    private boolean isCategoryDefault;

    private boolean isCategoryFallback;

    /**
     * Injected by ARouter; when true, saveBill closes the page without setting a result holding
     * the saved date.
     */
    @Autowired(name = "toBillPage")
    boolean toBillPage;

    /**
     * Injected by ARouter; only PARENT_INCOME has an effect, by being copied into the intent in
     * initData.
     */
    @Autowired(name = "parentCategory")
    int parentCategory;

    @BindView(R.id.ll_bill_tally_remarks)
    LinearLayout mRemarksLayout;

    @BindView(R.id.rv_tally_remarks_list)
    RecyclerView mRemakesList;

    /**
     * 选择分类标签
     */
    @BindView(R.id.rg_tally_tab)
    RadioGroup rgTallyCategoryTab;

    /**
     * 选中的分类标签图标
     */
    @BindView(R.id.iv_tally_category_icon)
    ImageView ivTallyCategoryIcon;
    /**
     * 默认选中的分类名称
     */
    @BindView(R.id.tv_tally_category)
    TextView tvTallyCategory;

    /**
     * 记录日期
     */
    @BindView(R.id.tv_tally_date)
    TextView tvTallyDate;

    /**
     * 分类标签列表视图
     */
    @BindView(R.id.rv_bill_tally_category)
    RecyclerView mCategoryRecyclerView;

    /**
     * 分类标签适配器对象
     */
    private TallyCategoryAdapter categoryAdapter = new TallyCategoryAdapter();

    /**
     * Snaps the horizontal grid to whole pages and reports page changes, which drive the indicator
     * bars.
     */
    private PagingScrollHelper pagingHelper = new PagingScrollHelper();

    /**
     * 记账合计金额
     */
    @BindView(R.id.tv_tally_total)
    TextView tvTotal;

    /**
     * 计算器显示的公式表达式
     */
    @BindView(R.id.tv_tally_expressions)
    TextView tvExpressions;

    /**
     * 描述文字视图
     */
    @BindView(R.id.et_tally_remark)
    EditText etRemark;

    /**
     * 完成按钮
     */
    @BindView(R.id.tv_calculator_finish)
    TextView tvFinish;

    /**
     * 表达式对象
     */
    private StringBuffer expression;

    /**
     * 选择的账本时间
     */
    private long tallyTimestamp;

    /**
     * 分类列表高度
     */
    private int categoryListHeight;

    /**
     * Last value produced by parseExpression; updateTotal refreshes it on each key, while saving
     * reads the total view's text instead.
     */
    private BigDecimal calculatedTotal;

    @BindView(R.id.ll_tally_total)
    LinearLayout llTallyTotalLayout;

    @BindView(R.id.ll_tally_calculator)
    LinearLayout mCalculatorLayout;

    @BindView(R.id.ll_bill_tally_category)
    LinearLayout llTallyCategoryLayout;

    /**
     * Created on the first rejected key and reused for every later shake.
     */
    private Animation totalShakeAnimation;

    /**
     * Set once the posted measurement found both heights above zero, so later grid rebuilds can
     * resize the category area without using zero heights.
     */
    private boolean hasLayoutMeasured;

    @BindView(R.id.ll_tally_top_indicator)
    LinearLayout llIndicatorLayout;

    @BindView(R.id.bg_bill_mark)
    View mBgMark;

    @BindView(R.id.iv_tally_top_bar)
    View mTallyTopBar;

    @BindView(R.id.tgl_tally)
    TallyGestureRelativeLayout mTallyGestureRelativeLayout;

    /**
     * Height of the indicator row plus its top margin, measured after the first layout pass.
     */
    private int indicatorHeight;
    /**
     * Subscription of the latest suggested-remark load, disposed in onDestroy.
     */
    private Disposable remarkDisposable;

    /**
     * Guards onSwipeUp so repeated swipe callbacks close the page only once.
     */
    private boolean isExited;
    private boolean isCategoryChanged;
    /**
     * True only when the preference key was still unset at launch; reported with the bookkeeping
     * event.
     */
    private boolean isFirstVisit = false;
    /**
     * 是否使用了系统推荐的备注
     */
    private boolean isRecommendRemarkUsed = false;

    /**
     * Mirrors whether the soft keyboard is shown; while true, remark edits are passed to the
     * suggestion adapter.
     */
    public boolean isRemarkFocused = false;

    private Uri imageUri;

    @BindView(R.id.ll_tally_list)
    View mTallyList;

    @BindView(R.id.ll_bill_image)
    ImageView vImage;

    @BindView(R.id.ll_bill_image_parent)
    ConstraintLayout vIamgeParent;

    /**
     * Path or URI of the attached photo; null after the photo is removed, and copied into
     * billDetail on save.
     */
    private String imagePath;

    @OnClick(R.id.bg_bill_mark)
    public void markClick() {
        // The dimmed mask is only visible while the keyboard is up, so tapping it hides the
        // keyboard, and onVisibilityChanged then restores the calculator.
        KeyboardUtils.hideKeyboardForView(getActivityContext(), getWindow().getCurrentFocus());
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title_tally);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.sensor_event_id_tally);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 初始化 Ali Arouter
        ARouter.getInstance().inject(this);

        // ARouter.inject has already filled parentCategory and toBillPage, so the injected value
        // can be copied into the intent before the extras are read.
        Intent intent = getIntent();
        // 有parentCategory = 2，记收入，默认赋值收入
        if (parentCategory == PARENT_INCOME) {
            // Writing the value back makes the hasExtra check below pick it up, so an injected
            // income value wins over any other extra.
            intent.putExtra("parentCategory", PARENT_INCOME);
        }

        if (intent.hasExtra("parentCategory")) {
            categoryType = intent.getIntExtra("parentCategory", 1);
        }

        // 如果有时间戳，则设置为该时间
        if (intent.hasExtra("tally_timestamp")) {
            // A timestamp of 0 is left for initAmountView to replace with the current time.
            tallyTimestamp = intent.getLongExtra("tally_timestamp", 0);
        }
        // A passed BillDetail overrides amount, remark and date; its own timestamp replaces any
        // tally_timestamp extra because it is read afterwards.
        if (intent.hasExtra("billDetail")) {
            billDetail = (BillDetail) intent.getSerializableExtra("billDetail");
            if (billDetail != null) {
                money = new BigDecimal(NumberUtils.trimTrailingZeros(billDetail.getMoney()));
                remark = billDetail.getRemark();
                tallyTimestamp = billDetail.getTimestamp();
                // Editing needs a positive amount, a non-negative id and a category name; for
                // example a bill with money 0 is treated as a new entry even though its fields
                // were copied.
                isEditMode = money.floatValue() > 0 && billDetail.getId() >= 0 && isValidString(billDetail.getCategoryName());
                // An empty image URI ends in clearImage, which hides the photo area.
                loadImage(billDetail.getImageUri());
            } else {
                // A null extra falls back to a fresh bill, as if none had been passed.
                billDetail = new BillDetail();
                isEditMode = false;
            }
        }
        // Order matters: refreshSelectedCategory inside initAmountView reads the adapter data and
        // selectedCategoryIndex that initCategoryTab has just set through loadCategories.
        initCategoryTab();
        initAmountView();
        initRemarkListener();
        // The flag is read and then cleared in preferences, so only the launch that finds the key
        // unset sees isFirstVisit true.
        if (PrefsHelper.getBoolean2("isFirstVisit", true)) {
            isFirstVisit = true;
            PrefsHelper.putBoolean2("isFirstVisit", false);
        } else {
            isFirstVisit = false;
        }

        setupPhotoEntry();
    }

    /**
     * Sets up click handling for the remark field and registers this activity for soft keyboard
     * show and hide callbacks, which arrive in onVisibilityChanged.
     */
    private void initRemarkListener() {
        etRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the remark field hides the calculator at once instead of waiting for the
                // keyboard callback.
                mCalculatorLayout.setVisibility(View.GONE);
                // The total row is hidden only when the suggestion list is not showing; setting
                // the already-gone list to GONE again changes nothing.
                if (mRemarksLayout.getVisibility() == View.GONE) {
                    llTallyTotalLayout.setVisibility(View.GONE);
                    mRemarksLayout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //键盘的监听
        SoftKeyboardObserver.attach(this, this);
    }

    /**
     * Loads the most used remarks for billDetail's current category name and type and shows them
     * in a horizontal list, or hides the list and shows the total again when none come back. The
     * adapter is created on the first non-empty result and only refilled on later calls.
     * onVisibilityChanged calls this each time the keyboard opens.
     */
    public void startPageTimer() {
        remarkDisposable = CategoryLookup.loadTopRemarks(billDetail.getCategoryName(), billDetail.getCategoryType(),
                new Consumer() {
                    @Override
                    public void accept(Object strings) throws Exception {
                        onRemarksLoaded((List<String>) strings);
                    }

                    public void onRemarksLoaded(List<String> remarks) {
                        // Visibility is set before the empty check, so an empty or null result
                        // still swaps the total row back in.
                        setRemarkVisible(!isListEmpty(remarks));
                        if (isListEmpty(remarks)) {
                            return;
                        }
                        if (mRemakesList.getAdapter() != null) {
                            TallyRemarksAdapter adapter = (TallyRemarksAdapter) mRemakesList.getAdapter();
                            adapter.setData(remarks);
                        } else {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivityContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            mRemakesList.setLayoutManager(linearLayoutManager);
                            TallyRemarksAdapter adapter = new TallyRemarksAdapter();
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull View view, int position) {
                                    TallyRemarksAdapter adapter = (TallyRemarksAdapter) mRemakesList.getAdapter();
                                    if (adapter != null) {
                                        // Picking a suggestion replaces the remark text, moves the
                                        // cursor to its end and marks the suggestion as used for
                                        // the bookkeeping event.
                                        String remark = adapter.getData(position);
                                        etRemark.setText(remark);
                                        etRemark.setSelection(remark == null ? 0 : remark.length());
                                        isRecommendRemarkUsed = true;
                                        trackAppClick("推荐备注");
                                        trackUmengEvent("ClickRecommendedNote");
                                    }
                                }
                            });
                            adapter.setData(remarks);
                            mRemakesList.setAdapter(adapter);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a still-running remark load from delivering its result to views of a
        // destroyed page.
        if (remarkDisposable != null && !remarkDisposable.isDisposed()) {
            remarkDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A photo chosen or captured through the picker opened by takePhoto is handed to
        // loadImage.
        ImagePicker.onMatisseResult(requestCode, resultCode, data, this::loadImage);

        // A result for request 753 that carries data replaces the photo with the path in its
        // extra_name1 extra, or clears the photo when that extra is empty.
        if (requestCode == 753 && data != null) {
            loadImage(data.getStringExtra("extra_name1"));
        }

        // 分类设置回退
        if (requestCode == 9002) {
            // Only a successful result with data from the category settings screen opened in
            // onItemClick is handled; a cancelled one leaves the grid as it was.
            if (resultCode == Activity.RESULT_OK && data != null) {
                CategorySyncData syncData = (CategorySyncData) data.getSerializableExtra("bill_sync_data");
                categoryType = data.getIntExtra("parentCategory", 1);
                boolean isCategoryAdded = data.getBooleanExtra("isCategoryAdded", false);
                boolean isCategoryModified = data.getBooleanExtra("isCategoryModified", false);
                // Records whether the settings screen added or modified any category.
                isCategoryChanged = isCategoryAdded || isCategoryModified;
                // The grid is rebuilt for every result so it matches the returned tab and the
                // stored categories.
                if (categoryType == 1) {
                    // RadioGroup.check fires onCheckedChanged when the checked tab actually
                    // changes, so the grid may already be rebuilt there before loadCategories runs
                    // again below.
                    rgTallyCategoryTab.check(R.id.rb_tally_expenses);
                } else {
                    rgTallyCategoryTab.check(R.id.rb_tally_income);
                }
                loadCategories();
                setupCategoryPager();
                return;
            }
        }
    }


    /**
     * Rebuilds the indicator row with one 10dp by 1dp bar per page, 5dp margins on each side, and
     * the first bar highlighted; a pageNum of 1 or less hides the row instead, e.g. 3 adds three
     * bars.
     */
    private void showPageIndicator(int pageNum) {
        if (pageNum > 1) {
            llIndicatorLayout.setVisibility(View.VISIBLE);
            llIndicatorLayout.removeAllViews();
            ImageView[] points = new ImageView[pageNum];
            int width = DisplayUtils2.dp2px(10f);
            int height = DisplayUtils2.dp2px(1f);
            int margin = DisplayUtils2.dp2px(5f);
            for (int i = 0; i < pageNum; i++) {
                ImageView imageView = new ImageView(getActivityContext());
                points[i] = imageView;
                if (i == 0) {
                    imageView.setImageResource(R.color.bg_indicator_sel);
                } else {
                    imageView.setImageResource(R.color.bg_indicator_nor);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(margin, 0, margin, 0);
                llIndicatorLayout.addView(imageView, params);
            }
        } else {
            llIndicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the bar at index and resets all others; an index past the bar count leaves every
     * bar unhighlighted.
     */
    private void updateIndicator(int index) {
        for (int i = 0; i < llIndicatorLayout.getChildCount(); i++) {
            ImageView childAt = (ImageView) llIndicatorLayout.getChildAt(i);
            if (i == index) {
                childAt.setImageResource(R.color.bg_indicator_sel);
            } else {
                childAt.setImageResource(R.color.bg_indicator_nor);
            }
        }
    }

    /**
     * 初始化分类布局
     */
    private void initCategoryTab() {
        // Swiping up on the gesture layout closes the page through onSwipeUp.
        mTallyGestureRelativeLayout.setOnSwipeUpListener(this);
        // The tab is checked before the listener is attached, so this first selection does not run
        // onCheckedChanged.
        if (categoryType == 1) {
            rgTallyCategoryTab.check(R.id.rb_tally_expenses);
        } else {
            rgTallyCategoryTab.check(R.id.rb_tally_income);
        }
        rgTallyCategoryTab.setOnCheckedChangeListener(this);
        loadCategories();
        setupCategoryPager();
        // Heights are only known after layout, so they are read in a posted runnable; the measured
        // full height is kept as the base that updateCategoryLayoutHeight shrinks for single-page
        // grids.
        llTallyCategoryLayout.post(new Runnable() {
            @Override
            public void run() {
                categoryListHeight = llTallyCategoryLayout.getMeasuredHeight();
                int topMargin = ((LinearLayout.LayoutParams) llIndicatorLayout.getLayoutParams()).topMargin;
                indicatorHeight = llIndicatorLayout.getMeasuredHeight() + topMargin;
                hasLayoutMeasured = categoryListHeight > 0 && indicatorHeight > 0;
                updateCategoryLayoutHeight();
            }
        });
    }

    /**
     * 更新合计区域布局
     */
    private void initAmountView() {
        // Restores the category label first, then seeds the total, the expression buffer and the
        // finish-button state from the passed amount.
        refreshSelectedCategory();
        tvExpressions.setVisibility(View.GONE);
        if (money != null && money.floatValue() > 0) {
            // An edited amount is rounded half-up to two places before trimming, e.g. 12.345
            // becomes 12.35; the same text seeds the expression buffer, so further keys extend the
            // old amount.
            String totalText = NumberUtils.trimTrailingZeros(money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            calculatedTotal = new BigDecimal(totalText);
            tvTotal.setText(totalText);
            tvExpressions.setText(totalText);
            expression = new StringBuffer(totalText);
        } else {
            // New bills start with an empty expression and 0.00 shown, which isAmountValid treats
            // as no amount.
            calculatedTotal = new BigDecimal(0).setScale(2, RoundingMode.HALF_UP);
            tvTotal.setText("0.00");
            tvExpressions.setText("");
            expression = new StringBuffer();
        }
        etRemark.setText(remark);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This listener only switches the finish button on, for an edited bill with a
                // remark and a valid amount; it never switches it off.
                if (isValidString(s.toString()) && isAmountValid() && isEditMode) {
                    tvFinish.setText(getString(R.string.text_calculator_finish));
                    tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
                }

                // Suggestion selection is reconciled only while the keyboard is up, so text set
                // with the keyboard hidden skips this.
                if (isRemarkFocused) {
                    refreshRemarkList(s.toString());
                }
            }
        });

        // A zero timestamp means none was passed, so the bill is dated now and labelled today.
        if (this.tallyTimestamp == 0) {
            this.tallyTimestamp = DateTimeUtils.getCurrentTimeMillis();
            tvTallyDate.setText(getString(R.string.text_today));
        } else {
            if (DateTimeUtils.isToday(this.tallyTimestamp)) {
                tvTallyDate.setText(getString(R.string.text_today));
            } else {
                String dateStr = DateTimeUtils.formatMillis(tallyTimestamp, DateTimeUtils.FormatTimeType.yyyyMMdd_diagonal);
                tvTallyDate.setText(dateStr);
            }
        }
    }

    /**
     * Passes the typed text to the suggestion adapter; before the first remarks load there is no
     * adapter and nothing happens.
     */
    public void refreshRemarkList(String searchText) {
        RecyclerView.Adapter adapter = mRemakesList.getAdapter();
        if (adapter != null) {
            TallyRemarksAdapter remarksAdapter = (TallyRemarksAdapter) adapter;
            remarksAdapter.clearSelectionIfChanged(searchText);
        }
    }

    /**
     * 加载分类列表
     */
    private void loadCategories() {
        // Loads categories with state 0 for the current tab, sorted by index: stored types 1 and 2
        // for the expense tab, 3 and 4 for the income tab.
        QueryBuilder<TallyCategory> builder = getBoxStore().boxFor(TallyCategory.class).query()
                .order(TallyCategory_.index);
        if (categoryType == 1) {
            builder.equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L);
        } else {
            builder.equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L);
        }
        List<TallyCategory> list = builder.and()
                .equal(TallyCategory_.state, 0L)
                .build().find();
        // With a bill category and edit mode or one of the default flags, the index starts at -1
        // and takes the last matching position; only the default flags fall back to 0 when nothing
        // matches, so an edited bill whose category is gone shows no selected cell.
        if (billDetail != null && isValidString(billDetail.getCategoryName()) && (isEditMode || isCategoryDefault || isCategoryFallback)) {
            selectedCategoryIndex = -1;
            for (TallyCategory category : list) {
                if (category.getCategoryName().equals(billDetail.getCategoryName()) && category.getCategoryType() == billDetail.getCategoryType()) {
                    selectedCategoryIndex = list.indexOf(category);
                }
            }
            if (isCategoryDefault || isCategoryFallback) {
                if (selectedCategoryIndex == -1) {
                    selectedCategoryIndex = 0;
                }
            }
        } else {
            // Otherwise the first cell is the default unless a cell matches the bill's category
            // name and type, in which case the last match wins.
            selectedCategoryIndex = 0;
            for (TallyCategory category : list) {
                if (category.getCategoryName().equals(billDetail.getCategoryName()) && category.getCategoryType() == billDetail.getCategoryType()) {
                    selectedCategoryIndex = list.indexOf(category);
                }
            }
        }
        categoryAdapter.setData(list);
    }

    /**
     * 更新分类网格布局，每页5*2
     */
    private void setupCategoryPager() {
        // Falls back to a direct view lookup when the bound field is null.
        if (mCategoryRecyclerView == null) {
            mCategoryRecyclerView = findViewById(R.id.rv_bill_tally_category);
        }
        // Each cell gets a fifth of the screen width, so five columns fill one page width.
        categoryAdapter.setItemWidth(DisplayUtils2.getScreenWidth() / PAGE_COLUMNS);
        categoryAdapter.setOnItemClickListener(this);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        pagingHelper.setUpRecyclerView(mCategoryRecyclerView);
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int position) {
                updateIndicator(position);
            }
        });
        mCategoryRecyclerView.setHasFixedSize(true);
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, PAGE_COLUMNS);
        mCategoryRecyclerView.setLayoutManager(horizontalPageLayoutManager);
        // 最后一项是分类设置入口，不能作为选中项
        if (selectedCategoryIndex >= (categoryAdapter.getData().size() - 1)) {
            // Example: with 12 entries the settings entry is index 11, so a stored index of 11 or
            // more becomes -1.
            selectedCategoryIndex = -1;
        }
        mCategoryRecyclerView.setHorizontalScrollBarEnabled(true);

        // A selected cell copies its category into billDetail; without one, an edited bill keeps
        // showing its own category.
        if (isValidCategoryIndex(selectedCategoryIndex)) {
            categoryAdapter.setSelectedPosition(selectedCategoryIndex);
            TallyCategory category = categoryAdapter.getData().get(selectedCategoryIndex);
            if (category != null) {
                setSelectedCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
            } else if (isEditMode) {
                setSelectedCategory(billDetail.getCategoryType(), billDetail.getCategoryName(), billDetail.getCategoryIcon());
            }
        } else if (isEditMode) {
            setSelectedCategory(billDetail.getCategoryType(), billDetail.getCategoryName(), billDetail.getCategoryIcon());
        }

        // The finish button's label doubles as the save switch read in onCalculatorClick: the
        // finish label means save, the cancel label means just close.
        if (isAmountValid()) {
            tvFinish.setText(getString(R.string.text_calculator_finish));
            tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
        } else {
            tvFinish.setText(getString(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }

        // Pages are counted as (cells - 1) / 10 + 1, so 10 cells give 1 page and a hidden
        // indicator, 11 give 2 and 23 give 3.
        showPageIndicator(((categoryAdapter.getItemCount() - 1) / (PAGE_COLUMNS * 2)) + 1);

        // 选中当前选中分类的页面
        llIndicatorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                pagingHelper.scrollToPage(selectedCategoryIndex / (PAGE_COLUMNS * 2));
            }
        }, 200);

        // Before the first measurement the heights are still zero, so resizing waits for the
        // runnable posted in initCategoryTab.
        if (hasLayoutMeasured) {
            updateCategoryLayoutHeight();
        }
    }

    /**
     * Shows the category label for the bill: a stored category found by name and type wins,
     * otherwise the bill's own name and icon are shown and the grid selection is cleared. Without
     * a bill category, the selected grid cell is shown instead.
     */
    private void refreshSelectedCategory() {
        // 编辑模式刷新默认选择的分类
        if (billDetail != null && isValidString(billDetail.getCategoryName())) {
            TallyCategory category = CategoryLookup.findCategory(billDetail.getCategoryName(), billDetail.getCategoryType());
            if (category != null) {
                tvTallyCategory.setText(category.getCategoryName());
                ivTallyCategoryIcon.setImageResource(getIconResourceId(category.getCategoryIcon(), false, true));
            } else {
                tvTallyCategory.setText(billDetail.getCategoryName());
                ivTallyCategoryIcon.setImageResource(getIconResourceId(billDetail.getCategoryIcon(), false, true));
                categoryAdapter.setSelectedPosition(-1);
            }
        } else {
            // 按当前选中位置显示分类名称并高亮
            List<TallyCategory> list = categoryAdapter.getData();
            if (isListNotEmpty(list) && isValidCategoryIndex(selectedCategoryIndex)) {
                TallyCategory category = list.get(selectedCategoryIndex);
                if (category != null) {
                    setSelectedCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
                } else if (isEditMode) {
                    setSelectedCategory(billDetail.getCategoryType(), billDetail.getCategoryName(), billDetail.getCategoryIcon());
                }
            } else if (isEditMode) {
                setSelectedCategory(billDetail.getCategoryType(), billDetail.getCategoryName(), billDetail.getCategoryIcon());
            }
        }
    }

    /**
     * 日期选择器
     */
    @OnClick(R.id.ll_tally_date_selector)
    public void onDateSelectorClick(View view) {
        // The keyboard is hidden before the picker opens over the page.
        KeyboardUtils.hideKeyboardForView(getActivityContext(), this.getCurrentFocus());
        DatePickerHelper.showDatePickerAt(this,
                tallyTimestamp, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            // Only a non-null date changes the timestamp; the label then reads
                            // today or the formatted date.
                            tallyTimestamp = date.getTime();
                            if (DateTimeUtils.isToday(tallyTimestamp)) {
                                tvTallyDate.setText(getString(R.string.text_today));
                            } else {
                                String dateStr = DateTimeUtils.formatMillis(tallyTimestamp, DateTimeUtils.FormatTimeType.yyyyMMdd_diagonal);
                                tvTallyDate.setText(dateStr);
                            }
                            // Picking a date re-checks the amount, so the finish label again
                            // follows isAmountValid.
                            if (isAmountValid()) {
                                tvFinish.setText(getString(R.string.text_calculator_finish));
                                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
                            } else {
                                tvFinish.setText(getString(R.string.text_calculator_cancel));
                                tvFinish.setBackgroundResource(R.color.textColor_f5);
                            }
                        }
                    }
                });
    }

    /**
     * 计算器按键响应事件，包含数字键盘和完成键
     */
    @OnClick({R.id.tv_calculator_0, R.id.tv_calculator_1, R.id.tv_calculator_2,
            R.id.tv_calculator_3, R.id.tv_calculator_4, R.id.tv_calculator_5,
            R.id.tv_calculator_6, R.id.tv_calculator_7, R.id.tv_calculator_8,
            R.id.tv_calculator_9, R.id.tv_calculator_dot, R.id.tv_calculator_add,
            R.id.tv_calculator_sub, R.id.tv_calculator_finish, R.id.iv_calculator_del, 2131297104})
    public void onCalculatorClick(View view) {
        // Every key hides the soft keyboard first so the remark editor does not stay open over the
        // calculator.
        if (getActivityContext() != null) {
            KeyboardUtils.hideKeyboardForView(getActivityContext(), this.getCurrentFocus());
        }

        switch (view.getId()) {
            case R.id.tv_calculator_0:
                onDigitInput("0");
                break;
            case R.id.tv_calculator_1:
                onDigitInput("1");
                break;
            case R.id.tv_calculator_2:
                onDigitInput("2");
                break;
            case R.id.tv_calculator_3:
                onDigitInput("3");
                break;
            case R.id.tv_calculator_4:
                onDigitInput("4");
                break;
            case R.id.tv_calculator_5:
                onDigitInput("5");
                break;
            case R.id.tv_calculator_6:
                onDigitInput("6");
                break;
            case R.id.tv_calculator_7:
                onDigitInput("7");
                break;
            case R.id.tv_calculator_8:
                onDigitInput("8");
                break;
            case R.id.tv_calculator_9:
                onDigitInput("9");
                break;
            case R.id.tv_calculator_dot:
                onDigitInput(".");
                break;
            case R.id.tv_calculator_add:
                onOperatorInput("+");
                break;
            case R.id.tv_calculator_sub:
                onOperatorInput("-");
                break;
            case R.id.iv_calculator_del:
                deleteLastChar();
                break;
            case R.id.tv_calculator_finish:
                // The key is disabled before acting, so a second tap cannot start another save or
                // close on this view.
                view.setEnabled(false);
                // The button's current label, not the amount, chooses between saving and closing,
                // so any path that sets the finish label also enables saving.
                if (getTextOf(tvFinish).equals(getString(R.string.text_calculator_finish))) {
                    saveBill();
                } else {
                    exitActivity();
                }
                break;
        }
    }

    /**
     * 保存账单，如果是编辑更新{@code updateRecord}，否则添加{@code insertRecord}
     */
    private void saveBill() {
        // The shown total text becomes the stored amount; with operators it already holds the
        // evaluated, rounded sum.
        String totalIn = getTextOf(tvTotal);
        billDetail.setMoney(totalIn);
        String remarkIn = getTextOf(etRemark);
        billDetail.setRemark(remarkIn);
        // The date is split into year, month, week and day parts, stored alongside the raw
        // timestamp.
        int[] timeArray = DateTimeUtils.getYearMonthWeekDay(tallyTimestamp);
        billDetail.setYear(timeArray[0]);
        billDetail.setMonth(timeArray[1]);
        billDetail.setWeek(timeArray[2]);
        billDetail.setDay(timeArray[3]);
        billDetail.setTimestamp(tallyTimestamp);
        billDetail.setUpdateTimestamp(System.currentTimeMillis());
        // Each save stamps the update time and marks the bill as not synced to the server.
        billDetail.setSyncToServer(false);
        billDetail.setImagePath(imagePath);
        // When the attached image differs from the bill's stored image URI, the image URL is
        // blanked.
        if (!Objects.equals(billDetail.getImageUri(), imagePath)) {
            billDetail.setImageUrl("");
        }
        billDetail.setUserId("");
        // Edit mode updates the existing record; anything else inserts a new one.
        if (billDetail != null && isEditMode) {
            CategoryLookup.updateBillDetail(billDetail);
        } else {
            CategoryLookup.saveBillDetail(billDetail);
        }
        trackBookkeeping(billDetail);
        AnalyticsTracker.trackTally(billDetail);

        if (categoryType == 1) {
            trackUmengEvent("Finish_expend");
        } else {
            trackUmengEvent("Finish_income");
        }

        // Only when toBillPage is false is the saved date sent back to the caller; the page
        // closes either way.
        if (!toBillPage) {
            // The caller receives the saved year, month and day.
            Intent intent = new Intent();
            intent.putExtra("year", billDetail.getYear());
            intent.putExtra("month", billDetail.getMonth());
            intent.putExtra("day", billDetail.getDay());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 数字输入
     */
    private void onDigitInput(String input) {
        // 0,1,2,3...
        // .
        if (isEmptyString(input)) {
            // An empty key value is rejected with a shake.
            shakeTotalLayout();
            return;
        }
        String curr = expression.toString();
        // Examples of rejected dots: '' then '.', '12.' then '.', '3+' then '.', and '1.5+2.3'
        // then '.', because that last operand already holds a dot.
        if (input.equals(".")) {
            // 输入. 无效的情况：
            // 表达式为空
            // 结尾有符号，如 +、-
            // 结尾有小数点
            // 算式最后一个操作数已有一个小数点
            if (isEmptyString(curr)
                    || endsWithOperator(curr)
                    || curr.endsWith(".")
                    || hasDecimalInLastOperand(curr)) {
                shakeTotalLayout();
                return;
            }
        }
        // 输入后金额超出范围则无效
        if (isValidString(curr) && !curr.equals("0") && !curr.equals("0.")) {
            if (!isAmountWithinLimit(curr + input)) {
                shakeTotalLayout();
                return;
            }
        }
        // 如果含有小数点，且小数点后已经有两位数了
        if (isValidString(curr) && hasTooManyDecimals(curr)) {
            shakeTotalLayout();
            return;
        }
        // 算式中最后一个操作数为 00 或 0.00 时输入无效
        if (hasOperator(curr)) {
            // curr now includes the new key, and the last operand is taken after whichever of + or
            // - appears later; e.g. '5+0' then '0' yields '00' and '5+0.0' then '0' yields '0.00',
            // both rejected.
            curr += input;
            int pos = curr.lastIndexOf("+");
            int posSub = curr.lastIndexOf("-");
            String value;
            if (pos + 1 > posSub + 1) {
                value = curr.substring(pos + 1);
            } else {
                value = curr.substring(posSub + 1);
            }
            if (!value.contains(".")) {
                if (value.equals("00")) {
                    shakeTotalLayout();
                    return;
                }
            } else {
                if (value.equals("0.00")) {
                    shakeTotalLayout();
                    return;
                }
            }
        }
        // 如果当前表达式已经有操作数 0 ，则继续输入0时无效
        if (!isEmptyString(curr) && curr.equals("0") && input.equals("0")) {
            return;
        }
        // 如果当前表达式已经有操作数 0 ，接收其他数字时，删除0
        if (!input.equals("0") && !input.equals(".")
                && curr.equals("0")) {
            expression.delete(0, 1);
        }
        expression.append(input);
        // After appending, the total and the finish label are refreshed from the new expression.
        updateTotal(expression.toString());
        if (isAmountValid()) {
            tvFinish.setText(getString(R.string.text_calculator_finish));
            tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
        } else {
            tvFinish.setText(getString(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
    }

    /**
     * 符号输入
     */
    private void onOperatorInput(String operator) {
        // 输入空和空字符串无效
        if (isEmptyString(expression.toString()) || isEmptyString(operator)) {
            shakeTotalLayout();
            return;
        }
        // 不是加号也不是减号
        if (!operator.equals("+") && !operator.equals("-")) {
            shakeTotalLayout();
            return;
        }
        int length = expression.length();
        if (length > 0) {
            String curr = expression.toString();
            // 算式中有符号，且最后一个符号在最后一位，则替换最后一个符号
            if (hasOperator(curr) && endsWithOperator(curr)) {
                expression.replace(length - 1, length, operator);
            } else {
                // 否则追加符号
                expression.append(operator);
            }
        }
        // The total is re-evaluated with the trailing operator ignored, so '12+5+' is evaluated as
        // '12+5'.
        updateTotal(expression.toString());
    }

    /**
     * 从表达式中删除最后一个字符
     */
    private void deleteLastChar() {
        int length = expression.length();
        // Deleting the only character resets the buffer and the finish label; the check after
        // updateTotal then sets the label again from the shown total.
        if (length > 1) {
            expression.delete(length - 1, length);
        } else {
            expression = new StringBuffer();
            tvFinish.setText(getString(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
        updateTotal(expression.toString());
        if (isAmountValid()) {
            tvFinish.setText(getString(R.string.text_calculator_finish));
            tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
        } else {
            tvFinish.setText(getString(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
    }

    /**
     * 更新该账本合计、计算器公式
     */
    private void updateTotal(String text) {
        // With operators the rounded sum is shown, e.g. '12.5+3.25' shows 15.75; without operators
        // the raw text is shown as typed, so '12.' appears with its dot.
        calculatedTotal = parseExpression(text);
        String formatTotal = NumberUtils.trimTrailingZeros(calculatedTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // 如果含有操作符，则更新合计
        if (hasOperator(text)) {
            tvTotal.setText(formatTotal);
        } else {
            tvTotal.setText(text);
        }
        // 处理数字为空的场景
        if (isEmptyString(text)) {
            // An empty expression shows 0.00, which isAmountValid treats as no amount.
            tvTotal.setText("0.00");
        }
        tvExpressions.setText(text);
        // 显示公式
        if (tvExpressions.getVisibility() != View.VISIBLE && hasOperator(text)) {
            tvExpressions.setVisibility(View.VISIBLE);
        }
        // 没有符号时隐藏公式
        if (!hasOperator(text)) {
            tvExpressions.setText("");
            tvExpressions.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the category area's height: the measured full height when there are more than 10 cells
     * and so more than one page, otherwise that height minus half the indicator height, e.g. 400
     * px and a 30 px indicator give 385 px.
     */
    private void updateCategoryLayoutHeight() {
        if (llTallyCategoryLayout == null || categoryAdapter == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llTallyCategoryLayout.getLayoutParams();
        if (categoryAdapter.getItemCount() > (PAGE_COLUMNS * 2)) {
            params.height = categoryListHeight;
        } else {
            params.height = categoryListHeight - (indicatorHeight / 2);
        }
        llTallyCategoryLayout.setLayoutParams(params);
    }

    /**
     * 解析表达式
     */
    private BigDecimal parseExpression(String expression) {
        // Empty text evaluates to 0.
        if (isEmptyString(expression)) {
            return new BigDecimal(0);
        }
        // A trailing dot is dropped, so '12.' parses as 12.
        if (expression.endsWith(".")) {
            expression = expression.substring(0, expression.length() - 1);
        }
        // 包含符号
        if (hasOperator(expression)) {
            // 符号结尾
            if (endsWithOperator(expression)) {
                // A trailing operator is dropped before evaluation: '12+' parses directly as 12,
                // while '12+5-' goes to ExpressionEvaluator as '12+5'.
                String expressionSubStr = expression.substring(0, expression.length() - 1);
                if (hasOperator(expressionSubStr)) {
                    return new BigDecimal(ExpressionEvaluator.evaluate(expressionSubStr));
                } else {
                    return new BigDecimal(expressionSubStr);
                }
            } else {
                return new BigDecimal(ExpressionEvaluator.evaluate(expression));
            }
        } else {
            // Plain numbers go straight to BigDecimal without the evaluator.
            return new BigDecimal(expression);
        }
    }

    /**
     * 表达式是否包含符号
     */
    private boolean hasOperator(String expression) {
        // Any minus sign counts, including one at the start of the text.
        return expression.contains("+") || expression.contains("-");
    }

    /**
     * 表达式是否以符号结尾
     */
    private boolean endsWithOperator(String expression) {
        return expression.endsWith("+")
                || expression.endsWith("-");
    }

    /**
     * 表达式否结尾操作数是否包含小数点
     */
    private boolean hasDecimalInLastOperand(String expression) {
        // The last operand starts at the later of the last + and the last -; e.g. '1.5+2' checks
        // '+2', which has no dot, so a dot may be typed.
        if (hasOperator(expression)) {
            int posAdd = expression.lastIndexOf("+");
            int posSub = expression.lastIndexOf("-");
            if (posAdd > posSub) {
                // 包含 .
                return expression.substring(posAdd).contains(".");
            } else {
                // 包含 .
                return expression.substring(posSub).contains(".");
            }
        } else {
            return expression.contains(".");
        }
    }

    /**
     * 当前账本合计金额是否有效，金额大于0
     */
    private boolean isAmountValid() {
        // Reads the shown total rather than calculatedTotal, so empty text and the four zero
        // spellings count as no amount, while e.g. '0.05' counts.
        String totalAmount = getTextOf(tvTotal);
        return isValidString(totalAmount)
                && !totalAmount.equals("0")
                && !totalAmount.equals("0.")
                && !totalAmount.equals("0.0")
                && !totalAmount.equals("0.00");
    }

    private boolean isValidCategoryIndex(int categoryIndex) {
        // Valid indexes run from 0 to the list size minus one, so -1 is rejected.
        return categoryIndex >= 0 && categoryIndex < categoryAdapter.getData().size();
    }

    /**
     * 表达式的金额是否在允许范围内
     */
    private boolean isAmountWithinLimit(String exp) {
        // The expression is evaluated and rounded half-up to two places before the range check.
        BigDecimal result = parseExpression(exp).setScale(2, RoundingMode.HALF_UP);
        return NumberUtils.isInAmountRange(result);
    }

    /**
     * 表达式是否非法，非法的场景是指有过多的小数位数
     */
    private boolean hasTooManyDecimals(String exp) {
        // Positions are shifted by one so 0 means the character is absent; the dot counts only if
        // it lies after the last operator or there is no operator, and two or more digits after it
        // mean the limit is reached. Example: '3+1.25' gives dot 4 and plus 2, so the tail '25'
        // returns true, while in '1.5+2' the dot lies before the plus and the result is false.
        if (!endsWithOperator(exp) && exp.contains(".")) {
            int posDot = exp.lastIndexOf(".") + 1;
            int posAdd = exp.lastIndexOf("+") + 1;
            int posSub = exp.lastIndexOf("-") + 1;
            if (posAdd > posSub && posDot > posAdd) {
                return exp.substring(posDot, exp.length()).length() >= 2;
            } else if (posAdd < posSub && posDot > posSub) {
                return exp.substring(posDot, exp.length()).length() >= 2;
            } else if (posAdd == 0 && posSub == 0) {
                return exp.substring(posDot, exp.length()).length() >= 2;
            }
        }
        return false;
    }

    private void shakeTotalLayout() {
        if (totalShakeAnimation == null) {
            totalShakeAnimation = ViewAnimations.createShakeAnimation();
        }
        llTallyTotalLayout.startAnimation(totalShakeAnimation);
    }

    private void setSelectedCategory(int type, String categoryName, String categoryIcon) {
        // The bill's category changes only when type is non-negative and both name and icon are
        // non-empty; otherwise the label and billDetail stay as they were.
        if (type >= 0 && !isEmptyString(categoryName) && !isEmptyString(categoryIcon)) {
            billDetail.setCategoryType(type);
            billDetail.setCategoryName(categoryName);
            billDetail.setCategoryIcon(categoryIcon);
            tvTallyCategory.setText(categoryName);
            ivTallyCategoryIcon.setImageResource(getIconResourceId(categoryIcon, false, true));
        }
    }

    /**
     * Closes without saving or setting a result.
     */
    private void exitActivity() {
        finish();
    }

    /**
     * Rebuilds the grid for the chosen tab: queries categories of types 1 and 2 or 3 and 4 with
     * state 0, resets the default flags, selects the last cell matching the bill's category or
     * else the first, copies that category into billDetail and scrolls to its page at once rather
     * than after a delay.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        QueryBuilder<TallyCategory> builder = getBoxStore().boxFor(TallyCategory.class).query().order(TallyCategory_.index);
        List<TallyCategory> list;
        if (checkedId == R.id.rb_tally_expenses) {
            // The tab state is kept as 1 for expenses and 2 for income, while the stored category
            // types are 1 and 2 or 3 and 4.
            categoryType = 1;
            list = builder.equal(TallyCategory_.categoryType, 1L).or().equal(TallyCategory_.categoryType, 2L).and().equal(TallyCategory_.state, 0L).build().find();
            trackUmengEvent("ClickExpend");
            trackAppClick("记账页支出");
        } else {
            categoryType = 2;
            list = builder.equal(TallyCategory_.categoryType, 3L).or().equal(TallyCategory_.categoryType, 4L).and().equal(TallyCategory_.state, 0L).build().find();
            trackUmengEvent("ClickIncome");
            trackAppClick("记账页收入");
        }
        categoryAdapter.setData(list);
        mCategoryRecyclerView.setAdapter(categoryAdapter);
        pagingHelper.setUpRecyclerView(mCategoryRecyclerView);
        pagingHelper.setOnPageChangeListener(new PagingScrollHelper.OnPageChangeListener() {
            @Override
            public void onPageChange(int position) {
                updateIndicator(position);
            }
        });

        // Without a match the first cell is used, so a tab switch moves the bill to a category of
        // the new tab.
        selectedCategoryIndex = 0;
        isCategoryDefault = false;
        isCategoryFallback = false;
        for (TallyCategory category : list) {
            if (category.getCategoryName().equals(billDetail.getCategoryName()) && category.getCategoryType() == billDetail.getCategoryType()) {
                selectedCategoryIndex = list.indexOf(category);
            }
        }
        // 选中分类标签，默认选中分类
        setSelectedCategory(list.get(selectedCategoryIndex).getCategoryType(),
                list.get(selectedCategoryIndex).getCategoryName(), list.get(selectedCategoryIndex).getCategoryIcon());
        // 更新选中分类
        categoryAdapter.setSelectedPosition(selectedCategoryIndex);
        // 更新完成按钮状态
        if (isValidCategoryIndex(selectedCategoryIndex)) {
            if (isAmountValid()) {
                tvFinish.setText(getString(R.string.text_calculator_finish));
                tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
            } else {
                tvFinish.setText(getString(R.string.text_calculator_cancel));
                tvFinish.setBackgroundResource(R.color.textColor_f5);
            }
        }
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, PAGE_COLUMNS);
        mCategoryRecyclerView.setLayoutManager(horizontalPageLayoutManager);
        mCategoryRecyclerView.setHorizontalScrollBarEnabled(true);
        // Same page formula as setupCategoryPager, e.g. 23 cells give 3 indicator bars.
        showPageIndicator(((categoryAdapter.getItemCount() - 1) / (PAGE_COLUMNS * 2)) + 1);
        // 选中当前选中分类的页面
        pagingHelper.scrollToPage(selectedCategoryIndex / (PAGE_COLUMNS * 2));

        if (hasLayoutMeasured) {
            updateCategoryLayoutHeight();
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * Cell taps: the last cell opens category settings with request 9002, handled in
     * onActivityResult; any other cell becomes the selection and the bill's category.
     */
    @Override
    public void onItemClick(@NonNull View itemView, int position) {
        int count = categoryAdapter.getItemCount();
        if (position >= 0 && position < count) {
            if (position == count - 1) {
                Intent intent = new Intent(getActivityContext(), CategoryHandlerActivity.class);
                // The current tab value and a tally origin marker go along with the settings
                // request.
                intent.putExtra("parentCategory", this.categoryType);
                // 标识分类管理 账本页面或者首页
                intent.putExtra("key_category_comefrom", "tally");
                launchIntentForResult(intent, 9002);
                if (categoryType == 1) {
                    trackUmengEvent("CategorySeeting_expend");
                } else {
                    trackUmengEvent("CategorySeeting_income");
                }
                trackAppClick("类别设置-记账页");
                trackUmengEvent("SelectCategory");
            } else {
                // A manual pick ends any default matching, so later grid rebuilds use the plain
                // first-cell rule.
                isCategoryDefault = false;
                isCategoryFallback = false;
                this.selectedCategoryIndex = position;
                categoryAdapter.setSelectedPosition(position);
                TallyCategory category = categoryAdapter.getData().get(position);
                if (category != null) {
                    setSelectedCategory(category.getCategoryType(), category.getCategoryName(), category.getCategoryIcon());
                }
                // 更新完成按钮状态
                if (isAmountValid()) {
                    tvFinish.setText(getString(R.string.text_calculator_finish));
                    tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
                } else {
                    tvFinish.setText(getString(R.string.text_calculator_cancel));
                    tvFinish.setBackgroundResource(R.color.textColor_f5);
                }
            }
        }
    }

    @Override
    public void onSwipeUp() {
        if (!isExited) {
            // The keyboard is hidden before the page closes.
            KeyboardUtils.hideKeyboardForView(getActivityContext(), this.getCurrentFocus());
            exitActivity();
            isExited = true;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page without saving, and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keyboard callback: while the keyboard is shown, the calculator and total are hidden, the
     * mask appears and suggested remarks load; when it hides, the suggestions go and the
     * calculator, total and a cursor-free remark field return.
     */
    @Override
    public void onVisibilityChanged(boolean isSyncStateChanged) {
        isRemarkFocused = isSyncStateChanged;
        etRemark.setCursorVisible(isSyncStateChanged);
        if (!isSyncStateChanged) {
            setRemarkVisible(false);
            KeyboardUtils.hideKeyboardForView(getActivityContext(), getWindow().getCurrentFocus());
            mCalculatorLayout.setVisibility(View.VISIBLE);
            mBgMark.setVisibility(View.GONE);
        } else {
            // Each opening reloads suggestions for the category selected at that moment.
            startPageTimer();
            mCalculatorLayout.setVisibility(View.GONE);
            llTallyTotalLayout.setVisibility(View.GONE);
            mRemarksLayout.setVisibility(View.GONE);
            mBgMark.setVisibility(View.VISIBLE);
            trackUmengEvent("RecommendedNoteShow");
        }
    }

    /**
     * The remarks list and the total row are shown one at a time.
     */
    public void setRemarkVisible(boolean visible) {
        mRemarksLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        llTallyTotalLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tally;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    /**
     * Builds the bookkeeping analytics payload and ends the timed event started in onResume; the
     * first-tally flag is read and cleared in preferences, so only the first saved bill reports
     * true.
     */
    private void trackBookkeeping(BillDetail billDetail) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (PrefsHelper.getBoolean2("isFirstTally", true)) {
                jsonObject.put("is_first_bookkeeping", true);
                PrefsHelper.putBoolean2("isFirstTally", false);
            } else {
                jsonObject.put("is_first_bookkeeping", false);
            }

            logMessage("" + NumberUtils.toCents(billDetail.getMoney()));
            jsonObject.put("bookkeeping_money", NumberUtils.toCents(billDetail.getMoney()));
            jsonObject.put("bookkeeping_category", billDetail.getCategoryType());
            jsonObject.put("bookkeeping_subcategory", billDetail.getCategoryName());
            if (!isEmptyString(billDetail.getRemark())) {
                jsonObject.put("is_remarks", true);
            } else {
                jsonObject.put("is_remarks", false);
            }
            if (isRecommendRemarkUsed) {
                jsonObject.put("is_recommend_remarks", true);
            } else {
                jsonObject.put("is_recommend_remarks", false);
            }
            if (isFirstVisit) {
                jsonObject.put("is_first_visit", true);
            } else {
                jsonObject.put("is_first_visit", false);
            }

            endTimerEvent("Bookkeeping", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is always consumed: with a total equal to the zero string or an empty remark it
        // only hides the keyboard, otherwise on key release it taps the finish button, which saves
        // or closes depending on its label.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (getString(R.string.text_calculator_0_00).equals(getTextOf(tvTotal)) || isEmptyString(etRemark.getText().toString())) {
                KeyboardUtils.hideKeyboardForView(getActivityContext(), getWindow().getCurrentFocus());
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                tvFinish.performClick();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the timed Bookkeeping event that trackBookkeeping ends on save.
        startTimerEvent("Bookkeeping");
    }

    // 拍照记账业务

    private void loadImage(String imageUri) {
        // The path is stored first so saving and the detail view use it; an empty value removes
        // the photo.
        this.imagePath = imageUri;
        if (TextUtils.isEmpty(imageUri)) {
            clearImage();
            return;
        }
        // The drawable arrives through a callback that switches to the UI thread before setting it
        // on the view.
        ImageLoader4.getInstance().loadDrawableConsumer(getActivityContext(), imagePath, (com.annimon.stream.function.Consumer<Drawable>) this::onImageLoaded);
        vIamgeParent.setVisibility(View.VISIBLE);

        // A photo different from the stored one turns on the finish button even when the amount is
        // not valid, so a photo-only change can be saved.
        if (!Objects.equals(imagePath, billDetail.getImageUri())) {
            updateFinishButton(true);
        }
    }

    private void onImageLoaded(Drawable drawable) {
        runOnUiThread(() -> showImage(drawable));
    }

    private void showImage(Drawable drawable) {
        vImage.setImageDrawable(drawable);
    }

    @OnClick(R.id.v_layout_tally_image)
    public void onClickImage(View view) {
        // Opens the full image view for the current path.
        ImageDetailsActivity.start(this, imagePath, true);
    }

    @OnClick(R.id.vg_cancel)
    public void cancelImage() {
        // The photo is removed only after the delete dialog calls back.
        DeleteImageDialog.showDeleteImageDialog(this, this::clearImage);
    }

    private void clearImage() {
        this.imagePath = null;
        vIamgeParent.setVisibility(View.GONE);
        // Removing a photo from a bill that had one turns on the finish button so the removal can
        // be saved.
        if (!TextUtils.isEmpty(billDetail.getImageUri())) {
            updateFinishButton(true);
        }
    }

    @OnClick(R.id.vg_take_photo)
    public void takePhoto() {
        AnalyticsTracker.trackAppClick("账单", "拍照备注");
        ImagePicker.openMatisseWithCapture(this);
    }

    /**
     * true shows the finish label and style, false the cancel label and grey background;
     * onCalculatorClick later reads that label to choose between save and close.
     */
    private void updateFinishButton(boolean isShow) {
        if (isShow) {
            tvFinish.setText(getString(R.string.text_calculator_finish));
            tvFinish.setBackgroundResource(R.drawable.bg_calculator_ok_selector);
        } else {
            tvFinish.setText(getString(R.string.text_calculator_cancel));
            tvFinish.setBackgroundResource(R.color.textColor_f5);
        }
    }

    private void setupPhotoEntry() {
        ImagePicker.showGuideAt(this, R.id.ic_tally_photo);
    }
}
