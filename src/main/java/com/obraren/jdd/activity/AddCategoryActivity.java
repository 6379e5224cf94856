/*
 * Lets the user create a custom income or expense category. It shows eight groups of stock icon
 * names in a vertical list, tracks the picked icon, limits the typed name to four characters, and
 * on save stores the name with the picked icon through CategoryLookup. initData builds the groups
 * through populateCategories. Each pick in the adapter comes back through onCategorySelected,
 * which rebuilds the groups so each one carries the current selection. The name watcher enables
 * the save item and pressing it disables it; a name CategoryLookup already holds shows a toast,
 * and any other name closes the activity with RESULT_OK.
 */
package com.obraren.jdd.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.CategorySyncApplier;
import com.bytedance.bdtracker.CategoryIconGroup;
import com.bytedance.bdtracker.KeyboardUtils;
import com.bytedance.bdtracker.PrefsHelper;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.adapter.AddCategoryAdapter;
import com.obraren.jdd.adapter.AddCategoryChildAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.CategorySyncData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/webCategory/CategoryHandlerActivity")
public class AddCategoryActivity extends BaseActivity implements AddCategoryChildAdapter.OnCategorySelectListener {
    @BindView(R.id.iv_add_category_selected_icon)
    ImageView ivSelectedIcon;
    @BindView(R.id.et_add_category_name)
    EditText etCategoryName;
    @BindView(R.id.rv_add_category)
    RecyclerView mRecyclerView;
    /**
     * The adapter gets this activity both as context and as the OnCategorySelectListener, so icon
     * taps land in onCategorySelected.
     */
    private AddCategoryAdapter categoryAdapter = new AddCategoryAdapter(this, this);
    //该参数上一个界面传递，区分新增支出或收入分类
    private int categoryType;
    /**
     * Captured in onCreateOptionsMenu; the name watcher looks up the save item through it, so it
     * must be set before the first text change.
     */
    private Menu optionsMenu;
    /**
     * Rebuilt in place by populateCategories, and the same list instance is handed to the adapter
     * again after each rebuild.
     */
    private List<CategoryIconGroup> categoryGroups = new ArrayList<>();
    private String selectedCategory; //当前选中的分类图标名称

    @Override
    public String getTitleText() {
        // categoryType is assigned only here, with 2 as the default when the extra is absent; the
        // save handler and saveCategory read it, so they rely on the title having been requested
        // first. A value of 2 picks the expense title, anything else the income title.
        categoryType = getIntent().getIntExtra("parentCategory", 2);
        return categoryType == 2 ? getString(R.string.title_add_expenses_category) : getString(R.string.title_add_income_category);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title_add_category);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.sensor_event_id_add_category);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null name forces the fallback in populateCategories, so the first life category
        // becomes the initial selection and its icon is shown.
        populateCategories(null);
        categoryAdapter.setData(categoryGroups);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(categoryAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //这里注意将滑动状态下拖曳的时候无法隐藏软键盘的问题
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only the start of a drag triggers this, so the settling and idle states
                    // leave the keyboard alone.
                    KeyboardUtils.hideKeyboard(getActivityContext(), etCategoryName);
                }
            }
        });

        etCategoryName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String content = editable.toString();
                // Names of up to four chars pass through untouched; longer input is trimmed, cut
                // to four chars and written back into the field.
                if (content.length() > 4) {
                    content = content.trim();
                    content = content.substring(0, Math.min(4, content.length()));
                    //emoji 计数为奇数时只保留三个字符
                    int emojiLength = 0;
                    // The loop walks char indexes, not code points: a character outside the BMP
                    // matches once at its first index (code point at or above 0x10000) and again
                    // at its second (a low surrogate), so a whole pair adds two to the count.
                    for (int i = 0; i < content.length(); i++) {
                        int codePoint = content.codePointAt(i);
                        if (isEmojiCodePoint(codePoint)) {
                            emojiLength++;
                        }
                    }
                    if (emojiLength > 0) {
                        // An odd count means the four-char cut split a surrogate pair. Example:
                        // "abc" followed by one emoji outside the BMP is five chars; the cut
                        // leaves "abc" plus a lone high surrogate, which counts once, so the text
                        // is cut again to "abc".
                        if (emojiLength % 2 != 0) {
                            content = content.substring(0, Math.min(3, content.length()));
                        }
                    }
                    // The watcher is detached while writing back, otherwise setText would call
                    // afterTextChanged again on the shortened text.
                    etCategoryName.removeTextChangedListener(this);
                    etCategoryName.setText(content);
                    // Puts the cursor at the end of the shortened text.
                    etCategoryName.setSelection(content.length());
                    etCategoryName.addTextChangedListener(this);
                }
                // Runs on every edit, so the save item follows whether the current name is a valid
                // string; for four chars or fewer content is the untrimmed text.
                optionsMenu.findItem(R.id.menu_save).setEnabled(isValidString(content));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored so the text watcher can later reach the save item.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //退出界面隐藏输入框
            KeyboardUtils.hideKeyboard(this, etCategoryName);
            finish();
        }

        if (item.getItemId() == R.id.menu_save) {
            // Disabled at once to block repeated saves; only the name watcher enables it again, so
            // after a duplicate-name toast the user has to edit the name to retry.
            item.setEnabled(false);
            String categoryName = getTextOf(etCategoryName);
            saveCategory(categoryName);
            // Set on every save attempt, including one that ends in the duplicate toast.
            PrefsHelper.putBoolean2("needToUpdateUserInfo", true);
            if (categoryType == 2) {
                //新增支出分类
                trackUmengEvent("SaveDiyCategory_expend");
            } else {
                //新增收入分类
                trackUmengEvent("SaveDiyCategory_income");
            }

            //保存完成隐藏输入框
            KeyboardUtils.hideKeyboard(this, etCategoryName);

        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returns true for every item, so the event counts as handled here.
        return true;
    }

    /**
     * name is the icon name to mark as selected. While the list is still empty, or when name is
     * empty, the first entry of the life array replaces it and its icon is shown, so the first
     * build always has a selection; a later call with a real name keeps that name.
     */
    private void populateCategories(String name) {
        if (isListEmpty(categoryGroups) || isEmptyString(name)) {
            //构建空白分类界面数据
            String[] lifeCategories = getResources().getStringArray(R.array.lifeCategory);
            if (lifeCategories != null && lifeCategories.length > 0) {
                String firstCategory = lifeCategories[0];
                ivSelectedIcon.setImageResource(getIconResourceId(firstCategory, false, true));
                name = firstCategory;
            }
        }

        // All eight groups are rebuilt from their string arrays with the same selected name, so a
        // new pick refreshes the highlight in every group.
        categoryGroups.clear();
        addCategoryGroup(name, R.string.category_title_life, R.array.lifeCategory);
        addCategoryGroup(name, R.string.category_title_personal, R.array.personalCategory);
        addCategoryGroup(name, R.string.category_title_shopping, R.array.shoppingCategory);
        addCategoryGroup(name, R.string.category_title_family, R.array.familyCategory);
        addCategoryGroup(name, R.string.category_title_traffic, R.array.trafficCategory);
        addCategoryGroup(name, R.string.category_title_medical, R.array.medicalCategory);
        addCategoryGroup(name, R.string.category_title_home, R.array.homeCategory);
        addCategoryGroup(name, R.string.category_title_imcome, R.array.imcomeCategory);

        // selectedCategory changes only for a valid name, so an empty life array leaves the old
        // selection in place.
        if (isValidString(name)) {
            selectedCategory = name;
        }
    }

    private void addCategoryGroup(String categoryName, int titleResId, int categoryResId) {
        // A group is skipped when the selected name is invalid, when either resource id is not
        // positive, or when its array is empty.
        if (categoryGroups != null && isValidString(categoryName) && titleResId > 0 && categoryResId > 0) {
            String[] categories = getResources().getStringArray(categoryResId);
            if (categories != null && categories.length > 0) {
                CategoryIconGroup categoryGroup = new CategoryIconGroup(getString(titleResId), categoryName, Arrays.asList(categories));
                categoryGroups.add(categoryGroup);
            }
        }
    }

    /**
     * Called only from the save menu handler, with the text of the name field.
     */
    private void saveCategory(String categoryName) {

        // When the intent carries "bill_sync_data", that object goes to CategorySyncApplier.a first; the name check
        // below always runs.
        CategorySyncData categorySyncData = (CategorySyncData) getIntent().getSerializableExtra("bill_sync_data");

        if (categorySyncData != null) {
            List<?> categories = new ArrayList<>();
            List<?> deleteCategories = new ArrayList<>();

            if (categorySyncData.getOutcome() != null) {
                if (isListNotEmpty(categorySyncData.getOutcome().getShow())) {
                    categorySyncData.getOutcome().getShow();
                }
                if (isListNotEmpty(categorySyncData.getOutcome().getDelete())) {
                    categorySyncData.getOutcome().getDelete();
                }
            }

            categories = new ArrayList<>();
            deleteCategories = new ArrayList<>();

            if (categorySyncData.getIncome() != null) {
                if (isListNotEmpty(categorySyncData.getIncome().getShow())) {
                    categorySyncData.getIncome().getShow();
                }
                if (isListNotEmpty(categorySyncData.getIncome().getDelete())) {
                    categorySyncData.getIncome().getDelete();
                }
            }

            CategorySyncApplier.a(categorySyncData, "");

        }
        // A true result from CategoryLookup.hasCategory shows the repeated-category toast instead of
        // passing the name on.
        boolean checkExit = CategoryLookup.hasCategory(categoryType, categoryName);
        // Only a name not yet known for this categoryType is saved; a duplicate leaves the
        // activity open.
        if (!checkExit) {
            notifyCategoryChanged(categoryName, categoryType, selectedCategory);
        } else {
            showToast(R.string.toast_category_repeated);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_category;
    }

    @Override
    public void onCategorySelected(String category) {
        // An invalid category is ignored, keeping the old selection and icon.
        if (isValidString(category)) {
            selectedCategory = category;
            ivSelectedIcon.setImageResource(getIconResourceId(selectedCategory, false, true));
            // The groups are rebuilt with the new name and handed back to the adapter so it
            // redraws the highlight.
            populateCategories(category);
            categoryAdapter.setData(categoryGroups);
        }
    }

    private void notifyCategoryChanged(String newCategoryName, int categoryType, String previousSelect) {
        // 保存新的自定义分类（图标为选中的图标），返回类别设置页
        CategoryLookup.addCategory("", previousSelect, newCategoryName, categoryType);
        // RESULT_OK tells the calling screen a category was added; this is the only save path that
        // closes the activity.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 判断是否是emoji表情
     */
    public static boolean isEmojiCodePoint(int codePoint) {
        // Counts as emoji: several symbol blocks between 0x2000 and 0x32FF, the UTF-16 surrogate
        // range, the private use area, variation selectors and any code point at or above 0x10000.
        // Because lone surrogate values match, afterTextChanged counts a character outside the BMP
        // twice and can spot a pair that was cut in half.
        return (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号与符号字体
                || codePoint == 0x303D
                || codePoint == 0x2049
                || codePoint == 0x203C
                || (codePoint >= 0x2000 && codePoint <= 0x200F)
                || (codePoint >= 0x2028 && codePoint <= 0x202F)
                || codePoint == 0x205F
                || (codePoint >= 0x2065 && codePoint <= 0x206F)
                /* 标点符号占用区域 */
                || (codePoint >= 0x2100 && codePoint <= 0x214F)// 字母符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)// 杂项技术符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)// 杂项符号和箭头
                || (codePoint >= 0x2900 && codePoint <= 0x297F)// 补充箭头B
                || (codePoint >= 0x3200 && codePoint <= 0x32FF)// 中文符号
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint >= 0x10000;
    }
}
