/*
 * Lets the user manage expense and income categories on two ViewPager pages and gathers the
 * changes for the caller. loadCategories reads TallyCategory rows from ObjectBox into each tab's
 * item list (state 0) and removal list (state -1). The add and remove helpers move an entry
 * between a tab's item and removal lists. The public swap, flag and sync-state methods update the
 * same shared state. Adding a category launches AddCategoryActivity with request code 3001, and a
 * successful return reloads the current tab. On leaving through back or the toolbar home button,
 * setResultData packs all four lists and the change flags into a result intent, but only when
 * something was modified or added.
 */
package com.obraren.jdd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.objectbox.Box;
import io.objectbox.query.QueryConsumer;
import com.bytedance.bdtracker.CategorySyncApplier;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.adapter.ViewPagerAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.fragment.CategoryHandlerFragment;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SensorsDataIgnoreTrackAppViewScreen
public class CategoryHandlerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tb_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rg_tally_tab)
    RadioGroup rgTabLayout;
    @BindView(R.id.vp_tally_category)
    ViewPager mViewPager;

    // 分类上传、同步数据
    // 支出
    private List<CategorySyncData.CategoryRequestItem> expenseItems;
    /**
     * Filled from state -1 rows; addExpenseItem takes an entry out of here when a category with
     * the same type and name is added to expenseItems.
     */
    private List<CategorySyncData.CategoryRequestItem> expenseRemovals;
    // 收入
    private List<CategorySyncData.CategoryRequestItem> incomeItems;
    private List<CategorySyncData.CategoryRequestItem> incomeRemovals;
    // 分类更新状态、父类型等标记数据
    private boolean categoryModified;
    private boolean categoryAdded; // 新增分类
    private boolean expenseCategoryDeleted; // 支出删除
    private boolean incomeCategoryDeleted; // 收入删除

    /**
     * 1 while the expense page is shown and 2 for income; read from the launching intent, updated
     * by onPageSelected and returned in the result.
     */
    private int parentCategory;
    private ViewPagerAdapter pagerAdapter;

    /**
     * The lists are created here so the helpers and setResultData never see null, even before
     * initData runs.
     */
    public CategoryHandlerActivity() {
        expenseItems = new ArrayList<>();
        expenseRemovals = new ArrayList<>();
        incomeItems = new ArrayList<>();
        incomeRemovals = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_handler;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // Page 0 is the expense fragment (argument 1) and page 1 the income fragment (argument 2);
        // the rest of the class relies on this order when it maps getCurrentItem() to a tab.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragmentWithTitle(CategoryHandlerFragment.newInstance(1), "支出");
        pagerAdapter.addFragmentWithTitle(CategoryHandlerFragment.newInstance(2), "收入");
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        rgTabLayout.setOnCheckedChangeListener(this);

        // Any value other than 1 opens the income page; a missing extra defaults to the expense
        // page.
        parentCategory = getIntent().getIntExtra("parentCategory", 1);
        if (parentCategory == 1) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
        // 初始化加载支出、收入分类
        loadCategories(1);
        // Both tabs are loaded up front because the add-category limit, the forwarded sync data
        // and setResultData all read both tabs' lists.
        loadCategories(2);
        setBackgroundColor(ContextCompat.getColor(this, R.color.bg_toolbar));
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResultData();
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button sets the result and closes; every item is still tracked, and the
        // method returns true for all items.
        if (item.getItemId() == android.R.id.home) {
            setResultData();
            finish();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(CategoryHandlerActivity.this, item);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code onAddCategoryClick uses; a cancelled add leaves the lists and
        // flags unchanged.
        if (requestCode == 3001
                && resultCode == RESULT_OK) {
            // Marks the session as changed so setResultData reports even if handleSyncState never
            // set the modified flag.
            categoryAdded = true;
            if (mViewPager.getCurrentItem() == 0) {
                loadCategories(1);
            } else {
                loadCategories(2);
            }
            ((CategoryHandlerFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).refresh(mViewPager.getCurrentItem());
        }
    }

    /**
     * 加载分类列表
     *
     * @param tab 当前所选分类
     */
    private void loadCategories(int tab) {
        // Tab 1 covers category types 1 and 2, tab 2 types 3 and 4. Rows with state 0, ordered by
        // index, are appended to the tab's item list. Rows with state -1 then go through the
        // remove helpers, which drop a same type and name entry from the item list and append the
        // category to the removal list. The order matters: the second pass can only take out items
        // the first pass has added.
        final Box entityStore = getBoxStore().boxFor(TallyCategory.class);
        QueryBuilder<TallyCategory> builder = entityStore.query();
        QueryBuilder<TallyCategory> unsyncedBuilder = entityStore.query();

        if (tab == 1) {
            // 加载前，清空上次加载数据
            clearExpenseLists();
            builder
                    .equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L)
                    .equal(TallyCategory_.state, 0L);
            unsyncedBuilder
                    .equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L)
                    .equal(TallyCategory_.state, -1L);
        } else {
            // 加载前，清空上次加载数据
            startPageTimer();
            builder
                    .equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L)
                    .equal(TallyCategory_.state, 0L);
            unsyncedBuilder
                    .equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L)
                    .equal(TallyCategory_.state, -1L);
        }
        // Ordering by index makes the item list follow the stored category order, which
        // swapExpenseItems and swapIncomeItems then rearrange in memory.
        final Query<TallyCategory> itemQuery = builder.order(TallyCategory_.index).build();
        itemQuery.forEach(new QueryConsumer<TallyCategory>() {
            @Override
            public void accept(TallyCategory category) {
                if (category != null) {
                    if (tab == 1) {
                        addExpenseItem(category.getCategoryType(), category.getCategoryId(), category.getCategoryName(), category.getCategoryIcon());
                    } else {
                        addIncomeItem(category.getCategoryType(), category.getCategoryId(), category.getCategoryName(), category.getCategoryIcon());
                    }
                }
            }
        });
        // Each built Query is closed after iteration to release its native resources.
        itemQuery.close();
        final Query query = unsyncedBuilder.build();
        // The count check only skips iteration; the query is closed below either way.
        if (query.count() > 0L) {
            query.forEach(new QueryConsumer<TallyCategory>() {
                @Override
                public void accept(TallyCategory category) {
                    if (category != null) {
                        if (tab == 1) {
                            removeExpenseItem(category.getCategoryType(), category.getCategoryId(), category.getCategoryName(), category.getCategoryIcon());
                        } else {
                            removeIncomeItem(category.getCategoryType(), category.getCategoryId(), category.getCategoryName(), category.getCategoryIcon());
                        }
                    }
                }
            });
        }
        query.close();
    }

    /**
     * Empties both expense lists; loadCategories(1) calls it so a reload does not append to the
     * previous results.
     */
    public void clearExpenseLists() {
        expenseItems.clear();
        expenseRemovals.clear();
    }

    /**
     * Empties both income lists; loadCategories(2) calls it before refilling them.
     */
    public void startPageTimer() {
        incomeItems.clear();
        incomeRemovals.clear();
    }

    /**
     * Cancels a pending removal with the same type and name, then appends the category to the
     * expense list. No check is made for an existing entry, so a repeated call adds a second copy.
     */
    public void addExpenseItem(int categoryType, String categoryId, String categoryName, String categoryIcon) {
        expenseRemovals = removeCategoryItem(expenseRemovals, categoryType, categoryName);
        expenseItems = appendCategoryItem(expenseItems, categoryType, categoryId, categoryName, categoryIcon);
    }

    /**
     * Mirror of addExpenseItem: drops the matching expense item and records the category as a
     * removal.
     */
    public void removeExpenseItem(int categoryType, String categoryId, String categoryName, String categoryIcon) {
        expenseItems = removeCategoryItem(expenseItems, categoryType, categoryName);
        expenseRemovals = appendCategoryItem(expenseRemovals, categoryType, categoryId, categoryName, categoryIcon);
    }

    /**
     * Same as addExpenseItem but works on the income pair of lists.
     */
    public void addIncomeItem(int categoryType, String categoryId, String categoryName, String categoryIcon) {
        incomeRemovals = removeCategoryItem(incomeRemovals, categoryType, categoryName);
        incomeItems = appendCategoryItem(incomeItems, categoryType, categoryId, categoryName, categoryIcon);
    }

    public void removeIncomeItem(int categoryType, String categoryId, String categoryName, String categoryIcon) {
        incomeItems = removeCategoryItem(incomeItems, categoryType, categoryName);
        incomeRemovals = appendCategoryItem(incomeRemovals, categoryType, categoryId, categoryName, categoryIcon);
    }

    /**
     * Only raises the expense-deleted flag that setResultData returns; nothing is built here.
     */
    public void buildCategorySyncData() {
        expenseCategoryDeleted = true;
    }

    public void markIncomeCategoryDeleted() {
        incomeCategoryDeleted = true;
    }

    /**
     * 支出类型交换
     *
     * @param fromPos 起始坐标
     * @param toPos   目标坐标
     */
    public void swapExpenseItems(int fromPos, int toPos) {
        // Indices outside 0..size-1 are ignored: with five items, swap(1, 4) exchanges them and
        // swap(1, 5) does nothing.
        if (fromPos >= 0 && fromPos < expenseItems.size() && toPos >= 0 && toPos < expenseItems.size()) {
            Collections.swap(expenseItems, fromPos, toPos);
        }
    }

    /**
     * 收入类型交换
     *
     * @param fromPos 起始坐标
     * @param toPos   目标坐标
     */
    public void swapIncomeItems(int fromPos, int toPos) {
        if (fromPos >= 0 && fromPos < incomeItems.size() && toPos >= 0 && toPos < incomeItems.size()) {
            Collections.swap(incomeItems, fromPos, toPos);
        }
    }

    /**
     * Mutates and returns the same list, so the callers' reassignment keeps the same reference.
     */
    public List<CategorySyncData.CategoryRequestItem> appendCategoryItem(
            List<CategorySyncData.CategoryRequestItem> inDataList,
            int categoryType, String categoryId, String categoryName, String categoryIcon) {
        inDataList.add(new CategorySyncData.CategoryRequestItem(
                categoryId,
                categoryName,
                categoryType,
                categoryIcon
        ));
        return inDataList;
    }

    public List<CategorySyncData.CategoryRequestItem> removeCategoryItem(
            List<CategorySyncData.CategoryRequestItem> removals,
            int categoryType, String categoryName) {
        // Matches on type and name only, not id. The loop leaves index at the position reported
        // for the last match, and at most one entry is removed. With no match, index stays -1 and
        // the list is returned unchanged.
        int index = -1;
        for (CategorySyncData.CategoryRequestItem item : removals) {
            if (item.getCategoryType() == categoryType && item.getCategoryName().equals(categoryName)) {
                index = removals.indexOf(item);
            }
        }
        if (index >= 0 && index < removals.size()) {
            removals.remove(index);
        }
        return removals;
    }

    private void setResultData() {
        // Nothing is set unless a category was added or handleSyncState reported a modification;
        // otherwise the caller gets whatever result was already in place, by default cancelled.
        if (!categoryModified && !categoryAdded) {
            return;
        }
        // 支出、收入数据都不为空时才返回结果
        if (isListNotEmpty(expenseItems) && isListNotEmpty(incomeItems)) {
            CategorySyncData.Outcome outcome = new CategorySyncData.Outcome(expenseItems, expenseRemovals);
            CategorySyncData.Income income = new CategorySyncData.Income(incomeItems, incomeRemovals);
            CategorySyncData data = new CategorySyncData(outcome, income);
            CategorySyncApplier.a(data, "");
            // The extras carry the lists and all four flags, with parentCategory telling the
            // caller which tab was shown last.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bill_sync_data", data);
            resultIntent.putExtra("parentCategory", parentCategory);
            resultIntent.putExtra("isCategoryAdded", categoryAdded);
            resultIntent.putExtra("isCategoryModified", categoryModified);
            resultIntent.putExtra("isExpensesCategoryDeleted", expenseCategoryDeleted);
            resultIntent.putExtra("isIncomeCategoryDeleted", incomeCategoryDeleted);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * Stores the flag as given, so a later false clears an earlier true.
     */
    public void handleSyncState(boolean isModified) {
        categoryModified = isModified;
    }

    @OnClick(R.id.ll_add_category)
    public void onAddCategoryClick(View view) {
        // Custom entries (types 2 and 4, as countCustomItems counts them) are capped at 10 per
        // tab; with 10 already present, the next add is refused with a toast.
        if (mViewPager.getCurrentItem() == 0
                && countCustomItems(expenseItems) >= 10) {
            showToast(R.string.toast_custom_expenses_category_is_full);
            return;
        } else if (mViewPager.getCurrentItem() == 1
                && countCustomItems(incomeItems) >= 10) {
            showToast(R.string.toast_custom_incomes_category_is_full);
            return;
        }
        // This extra only selects which click event is tracked. Values other than setting or tally
        // send no click event, but the Umeng event is still sent.
        final String keyComeFrom = getIntent().getStringExtra("key_category_comefrom");
        Intent intent = new Intent(this, AddCategoryActivity.class);
        if (mViewPager.getCurrentItem() == 0) {
            // 用户点击支出
            intent.putExtra("parentCategory", 2);
            if ("setting".equals(keyComeFrom)) {
                trackAppClick("自定义支出-设置页");
            } else if ("tally".equals(keyComeFrom)) {
                trackAppClick("自定义支出-记账页");
            }
            trackUmengEvent("DiyCategory_expend");
        } else if (mViewPager.getCurrentItem() == 1) {
            // 用户点击收入
            intent.putExtra("parentCategory", 4);
            if ("setting".equals(keyComeFrom)) {
                trackAppClick("自定义收入-设置页");
            } else if ("tally".equals(keyComeFrom)) {
                trackAppClick("自定义收入-记账页");
            }
            trackUmengEvent("DiyCategory_income");
        }
        // The current lists are forwarded only when at least one of the four is non-empty.
        if (isListNotEmpty(expenseRemovals)
                || isListNotEmpty(expenseItems)
                || isListNotEmpty(incomeRemovals)
                || isListNotEmpty(incomeItems)) {
            intent.putExtra(
                    "bill_sync_data",
                    new CategorySyncData(
                            new CategorySyncData.Outcome(expenseItems, expenseRemovals),
                            new CategorySyncData.Income(incomeItems, incomeRemovals))
            );
        }
        // 3001 routes the outcome back to onActivityResult.
        launchIntentForResult(intent, 3001);
    }

    /**
     * 计算自定义分类数量
     */
    private int countCustomItems(List<CategorySyncData.CategoryRequestItem> in) {
        // An empty list gives 0; otherwise items of type 2 or 4 are counted, e.g. types [1, 2, 2,
        // 1] give 2.
        if (isListEmpty(in)) {
            return 0;
        }
        int count = 0;
        for (CategorySyncData.CategoryRequestItem item : in) {
            if (item.getCategoryType() == 2
                    || item.getCategoryType() == 4) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio buttons and parentCategory in step whether the page changes by swiping
        // or by setCurrentItem.
        if (position == 0) {
            rgTabLayout.check(R.id.rb_category_handler_expenses);
            parentCategory = 1;
        } else if (position == 1) {
            rgTabLayout.check(R.id.rb_category_handler_income);
            parentCategory = 2;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selecting a radio button moves the pager, whose onPageSelected then checks the same
        // button and sets parentCategory.
        if (checkedId == R.id.rb_category_handler_expenses) {
            mViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_category_handler_income) {
            mViewPager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
