/*
 * Searches the current user's day bills as the user types and lists the matches grouped by day.
 * From the list the user can open a bill, or long-press it to delete it. Each text change, and
 * each OK return from request 9003, reruns searchBills. searchBills refills the shared
 * searchResults list and re-attaches the adapter. A deletion or an OK return sets resultChanged.
 * When the page closes through back or cancel, startPageTimer turns that flag into RESULT_OK for
 * the caller.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.DayBill;
import com.bytedance.bdtracker.KeyboardUtils;
import com.bytedance.bdtracker.PrefsHelper;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.jdd.adapter.MainBillAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.widget.CustomDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements MainBillAdapter.OnBillDetailListener {

    @BindView(R.id.et_search_content)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView mRecyclerView;

    /**
     * Shared with billAdapter by reference. searchBills clears and refills this same list rather
     * than replacing it.
     */
    private List<DayBill> searchResults = new ArrayList<>();
    private MainBillAdapter billAdapter;
    /**
     * Set after a deletion here or an OK return from request 9003, and never reset afterwards.
     * Only startPageTimer reads it.
     */
    private boolean resultChanged;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle state) {
        setBackgroundColor(Color.parseColor("#fafafa"));
        billAdapter = new MainBillAdapter(this, false);
        billAdapter.setData(searchResults);
        billAdapter.setEmptyLayout(R.layout.layout_none);
        billAdapter.setOnDetailListener(this);
        mRecyclerView.addItemDecoration(new CustomDecoration(getActivityContext(), LinearLayout.VERTICAL, R.color.bg_common_line,1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(billAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag hides the keyboard, which gives the results more room.
                // The other scroll states are ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getActivityContext(), etSearch);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including deleting back to an empty field, which leaves the list
            // empty.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                searchBills(keyword);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity; otherwise the caller would
        // not receive RESULT_OK.
        startPageTimer();
        super.onBackPressed();
    }

    @OnClick(R.id.btn_search_cancel)
    public void onCancelClick(View v){
        // Follows the same order as back: set the result, then finish. The tracking event is sent
        // after finish has been requested.
        KeyboardUtils.hideKeyboard(getActivityContext(), etSearch);
        startPageTimer();
        finish();
        trackUmengEvent("CancelSearch");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts as a change only when request code 9003 returns OK with non-null data. The list
        // is then refreshed using whatever text is in the field.
        if (requestCode == 9003 && resultCode == Activity.RESULT_OK && data != null) {
            resultChanged = true;
            String keyword = getTextOf(etSearch);
            searchBills(keyword);
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.sensor_event_id_search);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title_search);
    }

    // Reports a changed result to the caller only when bills were updated or deleted here
    private void startPageTimer() {
        if (!resultChanged) {
            return;
        }

        setResult(Activity.RESULT_OK, new Intent());
    }

    /**
     * Example: typing "tax" queries the bills of the stored current_user_id and shows
     * layout_search_empty if nothing matches. Clearing the field leaves the list empty and shows
     * layout_none. The adapter is set again after setData, so the whole list is rebound.
     */
    private void searchBills(String keyword) {
        searchResults.clear();
        if(!isEmptyString(keyword)){
            String userId = PrefsHelper.getString2("current_user_id");
            searchResults.addAll(CategoryLookup.searchDayBills(userId, keyword));
            billAdapter.setEmptyLayout(R.layout.layout_search_empty);
        } else {
            billAdapter.setEmptyLayout(R.layout.layout_none);
        }
        billAdapter.setData(searchResults);
        mRecyclerView.setAdapter(billAdapter);
    }

    /**
     * The group position selects the day and the child position selects a bill within that day,
     * both as reported by the adapter callback.
     */
    public void openBillDetail(int groupPosition, int childPosition) {
        DayBill dayBill = billAdapter.getBillItem(groupPosition);
        if (dayBill == null) {
            return;
        }
        BillDetail billDetail = dayBill.getDetails().get(childPosition);
        BillDetailsActivity.start(this, billDetail.getId(), billDetail.getCategoryName(), billDetail.getCategoryIcon(), true);
    }

    private void deleteBill(int groupPosition, int childPosition) {
        DayBill dayBill = billAdapter.getBillItem(groupPosition);
        if (dayBill == null) {
            return;
        }

        // Checks that both positions still fit the current results before any bill is touched.
        if (groupPosition < billAdapter.getData().size() && childPosition < dayBill.getDetails().size()) {
            resultChanged = true;
            BillDetail billDetail = dayBill.getDetails().get(childPosition);
            // Marks the bill deleted and saves it instead of removing it. It then syncs and reruns
            // the current search so the list is rebuilt.
            billDetail.setDeleted(true);
            CategoryLookup.updateBillDetail(billDetail);
            syncBills(false, false);

            trackUmengEvent("DeleteBill");

            String keyword = getTextOf(etSearch);
            searchBills(keyword);
        }
    }

    @Override
    public void onDetailClick(RecyclerView.ViewHolder holder, int groupPosition, final int childPosition, boolean isPic, boolean isMemorial) {
        KeyboardUtils.hideKeyboard(getActivityContext(), etSearch);
        openBillDetail(groupPosition, childPosition);
        trackUmengEvent("BillDetails_Search");
    }

    @Override
    public void onDetailLongPress(int groupPosition, int childPosition) {
        KeyboardUtils.hideKeyboard(getActivityContext(), etSearch);
        // The dialog handler uses the positions captured when the long press happened. It calls
        // deleteBill for whichever menu item is picked.
        showListDialog(R.array.deleteMenu, (dialog, which) -> {
            deleteBill(groupPosition, childPosition);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
