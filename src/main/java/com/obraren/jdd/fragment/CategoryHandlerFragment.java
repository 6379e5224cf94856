/*
 * Lets the user move bookkeeping categories between a selected list and an unselected list, and
 * reorder the selected list by dragging. loadCategories reads TallyCategory rows from ObjectBox
 * into selectedCategories and unselectedCategories, and the two CategoryHandlerAdapter instances
 * show them. Clicks arrive through onItemClick and drags through onItemMove. Each change edits the
 * adapter data, mirrors the change on the host, which must be a CategoryHandlerActivity, and then
 * calls handleSyncState(true). categoryMode, set by loadCategories, chooses between the Expense
 * host calls with categoryType 1 and 2 (mode 1) and the Income host calls with types 3 and 4 (any
 * other mode).
 */
package com.obraren.jdd.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import xyz.zpayh.adapter.IMultiItem;
import io.objectbox.Box;
import io.objectbox.query.QueryConsumer;
import com.bytedance.bdtracker.OnCategoryItemClickListener;
import com.bytedance.bdtracker.OnCategoryItemMoveListener;
import com.bytedance.bdtracker.SelectedCategoryItem;
import com.bytedance.bdtracker.UnselectedCategoryItem;
import com.elridor.fanli.R;
import com.obraren.jdd.activity.CategoryHandlerActivity;
import com.obraren.jdd.adapter.CategoryHandlerAdapter;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.widget.HorizontalDividerDecoration;
import com.obraren.jdd.widget.callback.CategoryTouchSortCallback;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别处理碎片类
 *
 */

public class CategoryHandlerFragment extends BaseFragment implements OnCategoryItemClickListener, OnCategoryItemMoveListener {

    /**
     * These three views are set by CategoryHandlerFragment_ViewBinding when the layout is bound,
     * and set back to null by its unbind.
     */
    @BindView(R.id.rv_tally_category_selected)
    RecyclerView mRecyclerViewSelected; //被选择的
    @BindView(R.id.rv_tally_category_unselect)
    RecyclerView mRecyclerViewUnselect; //未被选择的
    @BindView(R.id.nv_scroll)
    NestedScrollView mNestedScrollView;

    /**
     * Each adapter is created once with the fragment; onInit and refresh only hand it a new data
     * list and notify it.
     */
    private CategoryHandlerAdapter selectedAdapter = new CategoryHandlerAdapter();
    private CategoryHandlerAdapter unselectedAdapter = new CategoryHandlerAdapter();

    /**
     * Rows built by loadCategories. Both lists are cleared and refilled on every load and then
     * passed to the adapters with setData.
     */
    private List<IMultiItem> selectedCategories = new ArrayList<>();
    private List<IMultiItem> unselectedCategories = new ArrayList<>();

    /**
     * Holds -1 until loadCategories first runs, then 1, 2 or the parentCategory argument.
     * Elsewhere the code only tests == 1 and >= 0, so every value other than 1 takes the Income
     * branch.
     */
    private int categoryMode = -1;

    /**
     * The parentCategory argument is read by the first loadCategories call to set categoryMode.
     */
    public static CategoryHandlerFragment newInstance(int parentCategory) {
        Bundle args = new Bundle();
        args.putInt("parentCategory", parentCategory);
        CategoryHandlerFragment fragment = new CategoryHandlerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_handler;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Setup runs only while at least one list is still empty. Once both hold rows from an
        // earlier pass, the adapters and views are left as they are.
        if (isListEmpty(selectedCategories) || isListEmpty(unselectedCategories)) {
            // -1 makes loadCategories take categoryMode from the parentCategory argument.
            loadCategories(-1);
            selectedAdapter.setData(selectedCategories);
            mRecyclerViewSelected.setNestedScrollingEnabled(false);
            mRecyclerViewSelected.setHasFixedSize(true);
            mRecyclerViewSelected.addItemDecoration(new HorizontalDividerDecoration(getContext(), getResources().getDimension(R.dimen.dist_10)));
            mRecyclerViewSelected.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
            mRecyclerViewSelected.setAdapter(selectedAdapter);
            // Drag sorting is attached to the selected list only, so the unselected list can't be
            // reordered.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CategoryTouchSortCallback(this, mNestedScrollView));
            itemTouchHelper.attachToRecyclerView(mRecyclerViewSelected);

            // The unselected adapter gets a header row, so onItemClick subtracts getHeaderCount
            // from its positions.
            unselectedAdapter.addHeaderLayout(R.layout.layout_category_handler_header);
            unselectedAdapter.setData(unselectedCategories);
            mRecyclerViewUnselect.setNestedScrollingEnabled(false);
            mRecyclerViewUnselect.setHasFixedSize(true);
            mRecyclerViewUnselect.addItemDecoration(new HorizontalDividerDecoration(getContext(), getResources().getDimension(R.dimen.dist_10)));
            mRecyclerViewUnselect.setLayoutManager(new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false));
            mRecyclerViewUnselect.setAdapter(unselectedAdapter);
        }
    }


    @Override
    public String getPageTitle() {
        return getStringById(R.string.sensor_title_category_handler);
    }

    @Override
    public String getScreenName() {
        return getStringById(R.string.sensor_event_id_category_handler);
    }

    @Override
    public void onItemClick(int adapterId, int position) {
        // Id -2 reads the clicked row from the selected adapter and id 0 reads it from the
        // unselected adapter; any other id is ignored. Subtracting the header count turns an
        // adapter position into a data index: position 3 with one header reads data item 2.
        if (adapterId == -2) {
            moveToUnselected((SelectedCategoryItem) selectedAdapter.getData(position - selectedAdapter.getHeaderCount()));
        } else if (adapterId == 0) {
            moveToSelected((UnselectedCategoryItem) unselectedAdapter.getData(position - unselectedAdapter.getHeaderCount()));
        }
    }

    /**
     * A non-negative dstMode counts only after a mode has been set. dstMode 0 gives mode 1, and
     * any other non-negative value gives mode 2; otherwise the parentCategory argument is used.
     * For example, refresh(0) after the first load gives mode 1 and refresh(3) gives mode 2, while
     * a first call with dstMode 0 still reads the argument.
     */
    private void loadCategories(int dstMode) {
        if (dstMode >= 0 && categoryMode >= 0) {
            if (dstMode == 0) {
                categoryMode = 1;
            } else {
                categoryMode = 2;
            }
        } else {
            categoryMode = getArguments().getInt("parentCategory");
        }
        Box<TallyCategory> box = getBoxStore().boxFor(TallyCategory.class);

        QueryBuilder<TallyCategory> tallyCategoryQueryBuilder1 = box.query();
        QueryBuilder<TallyCategory> tallyCategoryQueryBuilder2 = box.query();

        // Both builders test the same pair of categoryType values. Builder 1 adds state 0 for the
        // selected list, and builder 2 adds state -1 for the unselected list.
        if (categoryMode == 1) {
            tallyCategoryQueryBuilder1.equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L)
                    .equal(TallyCategory_.state, 0L);
            tallyCategoryQueryBuilder2.equal(TallyCategory_.categoryType, 1L)
                    .or()
                    .equal(TallyCategory_.categoryType, 2L)
                    .equal(TallyCategory_.state, -1L);
        } else {
            tallyCategoryQueryBuilder1.equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L)
                    .equal(TallyCategory_.state, 0L);
            tallyCategoryQueryBuilder2.equal(TallyCategory_.categoryType, 3L)
                    .or()
                    .equal(TallyCategory_.categoryType, 4L)
                    .equal(TallyCategory_.state, -1L);
        }

        // Only the selected query is ordered, by index, so the selected list follows the stored
        // sort order. The unselected query has no explicit order.
        Query<TallyCategory> selectedQuery = tallyCategoryQueryBuilder1.order(TallyCategory_.index).build();
        // The list is cleared first so that a reload replaces rows instead of appending to them.
        // Null rows are skipped, and each item gets this fragment as its click listener.
        selectedCategories.clear();
        selectedQuery.forEach(new QueryConsumer<TallyCategory>() {
            @Override
            public void accept(TallyCategory data) {
                if (data != null) {
                    SelectedCategoryItem selectedItem = SelectedCategoryItem.from(data);
                    selectedItem.setListener(CategoryHandlerFragment.this);
                    selectedCategories.add(selectedItem);
                }
            }
        });
        // Closing releases the query's resources; a new query is built on every load.
        selectedQuery.close();

        Query<TallyCategory> unselectedQuery = tallyCategoryQueryBuilder2.build();

        // The unselected list is always cleared. It is refilled when the query has rows. With no
        // rows, the list view is just hidden.
        unselectedCategories.clear();
        if (unselectedQuery.count() > 0L) {
            setUnselectVisible(true);
            unselectedQuery.forEach(new QueryConsumer<TallyCategory>() {
                @Override
                public void accept(TallyCategory data) {
                    if (data != null) {
                        UnselectedCategoryItem unselectedItem = UnselectedCategoryItem.from(data);
                        unselectedItem.setListener(CategoryHandlerFragment.this);
                        unselectedCategories.add(unselectedItem);
                    }
                }
            });
        } else {
            setUnselectVisible(false);
        }
        unselectedQuery.close();
    }

    /**
     * 转移到未被选中的设置
     */
    private void moveToUnselected(SelectedCategoryItem item) {
        if (item == null) {
            return;
        }
        // Returns when the selected adapter reports one item or fewer, so the last selected
        // category can't be moved out.
        if (selectedAdapter.getItemCount() <= 1) {
            return;
        }
        // A new UnselectedCategoryItem copies every field of the selected one and takes this
        // fragment as its listener.
        UnselectedCategoryItem unselected = new UnselectedCategoryItem(item.getId(), item.getIcon(), item.getSortNum(), item.getName(), item.getCategoryType(), item.getState(), item.getParentId());
        unselected.setListener(this);

        selectedAdapter.getData().remove(item);
        selectedAdapter.notifyDataSetChanged();
        // Custom categories leave the selected list but are not added to the unselected one. They
        // vanish from both lists while the host is still told to remove them.
        if (!item.isCustom()) {
            unselectedAdapter.getData().add(unselected);
            unselectedAdapter.notifyDataSetChanged();
        }

        // Shows the unselected list again if an earlier load or move hid it and it now has rows.
        if (isListNotEmpty(unselectedAdapter.getData()) && !isUnselectVisible()) {
            setUnselectVisible(true);
        }

        // Mode 1 calls removeExpenseItem and then buildCategorySyncData; any other mode calls
        // removeIncomeItem and then markIncomeCategoryDeleted. The casts throw ClassCastException
        // if the host is not a CategoryHandlerActivity.
        if (categoryMode == 1) {
            ((CategoryHandlerActivity)getHostActivity()).removeExpenseItem(item.getCategoryType(), item.getParentId(), item.getName(), item.getIcon());
            ((CategoryHandlerActivity)getHostActivity()).buildCategorySyncData();
        } else {
            ((CategoryHandlerActivity)getHostActivity()).removeIncomeItem(item.getCategoryType(), item.getParentId(), item.getName(), item.getIcon());
            ((CategoryHandlerActivity)getHostActivity()).markIncomeCategoryDeleted();
        }
        ((CategoryHandlerActivity)getHostActivity()).handleSyncState(true);

        // Logged with the item's categoryType as the main category and its name as the
        // subcategory.
        trackCategoryEvent("CategoryDelete", item.getCategoryType(), item.getName());
    }

    /**
     * 转移到已选中的设置
     */
    private void moveToSelected(UnselectedCategoryItem item) {
        if (item == null) {
            return;
        }
        // All fields are copied into a new SelectedCategoryItem, which is appended at the end of
        // the selected list whatever its sort number.
        SelectedCategoryItem selected = new SelectedCategoryItem(item.getId(), item.getIcon(), item.getSortNum(), item.getName(), item.getCategoryType(), item.getState(), item.getParentId());
        selected.setListener(this);

        selectedAdapter.getData().add(selected);
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.getData().remove(item);
        unselectedAdapter.notifyDataSetChanged();

        // Hides the unselected list once its last row has been moved out.
        if (isListEmpty(unselectedAdapter.getData())) {
            setUnselectVisible(false);
        }

        // Mode 1 mirrors the add with addExpenseItem and any other mode with addIncomeItem. No
        // sync-data call follows, unlike the removal path.
        if (categoryMode == 1) {
            ((CategoryHandlerActivity)getHostActivity()).addExpenseItem(selected.getCategoryType(), selected.getParentId(), selected.getName(), selected.getIcon());
        } else {
            ((CategoryHandlerActivity)getHostActivity()).addIncomeItem(selected.getCategoryType(), selected.getParentId(), selected.getName(), selected.getIcon());
        }
        ((CategoryHandlerActivity)getHostActivity()).handleSyncState(true);

        // 统计
        trackCategoryEvent("CategorySetting", selected.getCategoryType(), selected.getName());
    }



    /**
     * If building the parameters throws a JSONException, the exception is printed and the event is
     * not sent.
     */
    private void trackCategoryEvent(String eventName, int mainCategory, String subCategory) {
        try {
            JSONObject params = new JSONObject();
            params.put("bookkeeping_category", mainCategory);
            params.put("bookkeeping_subcategory", subCategory);
            trackEvent(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置未选择界面是否可见
     *
     * @param visible 是否可见
     */
    private void setUnselectVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden list takes no layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        mRecyclerViewUnselect.setVisibility(visibility);
    }

    /**
     * 判断未选择区域是否可见
     *
     * @return true 可见，否则 false
     */
    private boolean isUnselectVisible() {
        // moveToUnselected uses this to skip showing a list that is already visible.
        return mRecyclerViewUnselect.getVisibility() == View.VISIBLE;
    }

    /**
     * Reloads for another category group. Both adapters are re-bound here, so the unselected
     * list shows whatever loadCategories left in unselectedCategories.
     */
    public void refresh(int newType) {
        // newType goes to loadCategories as dstMode, so once a mode is set, 0 selects mode 1 and
        // other non-negative values select mode 2.
        loadCategories(newType);
        selectedAdapter.setData(selectedCategories);
        // Both lists may have changed completely, so every row is redrawn instead of notifying
        // single items.
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.setData(unselectedCategories);
        unselectedAdapter.notifyDataSetChanged();
    }

    /**
     * Both positions are checked against the selected data list. A move out of range returns
     * before the swap, so neither the adapter nor the host changes. Collections.swap exchanges the
     * two entries, for example indices 1 and 2, and notifyItemMoved reports the same change to the
     * view.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<IMultiItem> items = selectedAdapter.getData();
        if (fromPosition < 0 || fromPosition >= items.size()) {
            return;
        }
        if (toPosition < 0 || toPosition >= items.size()) {
            return;
        }
        Collections.swap(items, fromPosition, toPosition);
        selectedAdapter.notifyItemMoved(fromPosition, toPosition);
        // The host repeats the same swap on its Expense list in mode 1 or its Income list
        // otherwise, then handleSyncState(true) runs.
        if (categoryMode == 1) {
            ((CategoryHandlerActivity) getHostActivity()).swapExpenseItems(fromPosition, toPosition);
        } else {
            ((CategoryHandlerActivity) getHostActivity()).swapIncomeItems(fromPosition, toPosition);
        }
        ((CategoryHandlerActivity) getHostActivity()).handleSyncState(true);
    }



}
