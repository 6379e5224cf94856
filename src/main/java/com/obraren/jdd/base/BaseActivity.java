/*
 * Provides an abstract activity base that builds the screen, records page analytics and offers
 * shared helpers for dialogs, permissions, navigation and bill and category sync data. onCreate
 * picks either a toolbar shell with the subclass layout inflated into a ViewStub or the subclass
 * layout alone, then binds views with ButterKnife, calls the subclass's initData and settles a
 * background color. onResume and onPause pair MobclickAgent page calls with a SensorsDataAPI
 * "PageDuration" timer, which runs only when both getPageTitle and getScreenName give valid
 * strings. Dialog helpers keep one loading dialog, one waiting dialog and one alert dialog in
 * fields, which onDestroy dismisses if showing. Permission requests store one pending request code
 * that onRequestPermissionsResult matches before calling onPermissionGranted or
 * onPermissionDenied.
 */
package com.obraren.jdd.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.BillSyncRecord;
import com.bytedance.bdtracker.ImageCompressor;
import com.bytedance.bdtracker.AppLogger;
import com.bytedance.bdtracker.PrefsHelper;
import com.bytedance.bdtracker.ImagePicker;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.PermissionDeniedCallback;
import com.bytedance.bdtracker.NavigationClickListener;
import com.bytedance.bdtracker.StatusBarHelper;
import io.objectbox.Box;
import io.objectbox.query.QueryConsumer;
import com.bytedance.bdtracker.CompressCallback;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.obraren.jdd.entity.CategorySyncData;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.entity.objectbox.TallyCategory_;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.LoadingDialog;
import com.obraren.jdd.widget.WaitingDialog;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getLayoutId, initData, getTitleText, getScreenName and getPageTitle. When
 * getTitleText gives an empty or "null" string no toolbar shell is built, so toolbar, titleView
 * and contentStub stay null and the title and toolbar helpers below have no view to act on.
 */
public abstract class BaseActivity extends AppCompatActivity implements ScreenAutoTracker {

    /**
     * Request codes passed to requestAppPermissions; only the primary code leads to
     * permissionCallback when permissions are denied.
     */
    protected static final int REQUEST_CODE_PERMISSIONS_PRIMARY = 3020;
    protected static final int REQUEST_CODE_PERMISSIONS_SECONDARY = 3021;
    protected static final int REQUEST_CODE_PERMISSIONS_TERTIARY = 3022;

    /**
     * Requested with the primary code by setPermissionCallback.
     */
    protected static final String[] DEFAULT_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    protected static final String[] PHONE_AND_STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Filled by initStatusBarColor or setBackgroundColor; getBackgroundColor returns it, so a
     * non-zero value set before initStatusBarColor runs takes priority there.
     */
    private int backgroundColor;

    protected Unbinder unbinder;
    /**
     * Set to this in onCreate; showToast and launchActivity use it, so they need onCreate to have
     * run.
     */
    protected Context activityContext;

    private AlertDialog alertDialog;
    private WaitingDialog waitingDialog;
    private LoadingDialog loadingDialog;

    private Toolbar toolbar;
    private ViewStub contentStub;
    private TextView titleView;
    private NavigationClickListener navigationListener;
    private PermissionDeniedCallback permissionCallback;
    /**
     * Holds only the code of the latest requestAppPermissions call.
     */
    private int pendingRequestCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;

        // The toolbar shell is used only when getTitleText() is neither empty nor the text "null".
        if (isValidString(getTitleText())) {
            setContentView(R.layout.activity_base);
            toolbar = findViewById(R.id.base_toolbar);
            titleView = findViewById(R.id.tv_toolbar_title);
            contentStub = findViewById(R.id.base_viewstub);
            // The blank built-in title keeps the action bar from showing the activity label next
            // to titleView, which carries the real title.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            // A layout id of 0 or less leaves the stub uninflated, giving a toolbar-only screen.
            if (getLayoutId() > 0) {
                contentStub.setLayoutResource(getLayoutId());
                contentStub.inflate();
            }

            titleView.setText(getTitleText());
        } else {
            // Without a title the subclass layout is the whole content view.
            setContentView(getLayoutId());
        }

        // Binding comes after the layout is set so ButterKnife finds the views, and before
        // initData so subclasses can use the bound fields there.
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);

        // Runs after initData, so a setBackgroundColor call made inside initData is kept.
        initStatusBarColor();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 初始化状态栏颜色
     */
    public void initStatusBarColor() {
        // Order of choice: a non-zero getBackgroundColor() (the field itself unless overridden),
        // then bg_toolbar if the shell was built, then bg_common_yellow. Example: with no earlier
        // setBackgroundColor the field is 0, so a screen with a toolbar gets bg_toolbar.
        if (getBackgroundColor() != 0) {
            backgroundColor = getBackgroundColor();
        } else if (toolbar != null) {
            backgroundColor = ContextCompat.getColor(this, R.color.bg_toolbar);
        } else {
            backgroundColor = ContextCompat.getColor(this, R.color.bg_common_yellow);
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        StatusBarHelper.setStatusBarColor(this, color);
    }

    public void setBackgroundColor(@ColorInt int color) {
        this.backgroundColor = color;
    }

    /**
     * Starts the same "PageDuration" timer that endPageTimer stops; both use the same title and
     * screen-name check so begin and end stay paired across onResume and onPause.
     */
    private void startPageTimer() {
        if (isValidString(getPageTitle()) && isValidString(getScreenName())) {
            SensorsDataAPI.sharedInstance().trackTimerBegin("PageDuration", TimeUnit.SECONDS);
            logMessage("****** 开始统计：" + getPageName());
        }
    }

    /**
     * Starts a timer under a caller-chosen event name; end it with endTimerEvent using the same
     * name.
     */
    protected void startTimerEvent(String title) {
        if (isValidString(getPageTitle()) && isValidString(getScreenName())) {
            SensorsDataAPI.sharedInstance().trackTimerBegin(title, TimeUnit.SECONDS);
            logMessage("****** 开始统计：" + title);
        }
    }

    protected void endPageTimer() {
        if (isValidString(getPageTitle()) && isValidString(getScreenName())) {
            try {
                // $url comes from getScreenUrl, which is non-null here because the same two checks
                // already passed.
                JSONObject properties = new JSONObject();
                properties.put("$url", getScreenUrl());
                properties.put("$title", getPageTitle());
                properties.put("$screen_name", getScreenName());
                SensorsDataAPI.sharedInstance().trackTimerEnd("PageDuration", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logMessage("****** 结束统计：" + getPageName());
        }
    }

    /**
     * properties must not be null, since its toString is logged after the timer ends.
     */
    protected void endTimerEvent(String title, JSONObject properties) {
        if (isValidString(getPageTitle()) && isValidString(getScreenName())) {
            SensorsDataAPI.sharedInstance().trackTimerEnd(title, properties);
            logMessage("****** 结束统计：" + title);
            logMessage(properties.toString());
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract String getTitleText();

    @Override
    public void onResume() {
        super.onResume();
        // getPageName gives the fully qualified class name, so each subclass is counted as its own
        // page.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
        startPageTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        endPageTimer();
    }

    @SensorsDataInstrumented
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (navigationListener != null) {
                // With a listener set through setToolbarNavigation, the home button calls its a()
                // instead of finishing the activity.
                navigationListener.a();
            } else {
                finish();
            }
        }
        /**
         * Sensors Analytics Android Visual SDK Auto Track
         */
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returns true for every item, home or not.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so they do not outlive the destroyed window;
        // hideLoading and hideWaiting return early once finishing, so this is where those dialogs
        // end.
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (isWaitingShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* 账单同步 */
    public void markBillsUnsynced() {
        // Every bill from CategoryLookup.listLocalBillDetails() is flagged as not synced and not deleted and is given the user
        // id from CategoryLookup.currentUserId(). The list is then written back in one call.
        List<BillDetail> oldBills = CategoryLookup.listLocalBillDetails();
        for (BillDetail old : oldBills) {
            old.setSyncToServer(false);
            old.setDeleted(false);
            old.setUserId(CategoryLookup.currentUserId());
        }
        CategoryLookup.updateBillDetails(oldBills);
    }

    public void syncBills(boolean isOldBill, boolean isMine) {
        // Same as syncBillsWithServer with includeLocalImages set to false.
        syncBillsWithServer(isOldBill, isMine, false);
    }

    /**
     * Pending bills and unsynced bills are read into separate lists and joined only for the
     * ImagePicker step; records are built in its callback, so billRecords and incomeRecords are
     * filled only once that callback runs.
     */
    public void syncBillsWithServer(boolean isOldBill, boolean isMine, boolean includeLocalImages) {
        List<BillSyncRecord> billRecords = new ArrayList<>();
        List<BillSyncRecord> incomeRecords = new ArrayList<>();

        List<BillDetail> expensesList = CategoryLookup.listPendingBillDetails();

        List<BillDetail> incomeList = CategoryLookup.listUnsyncedBillDetails();

        List<BillDetail> allBills = new LinkedList<>();
        allBills.addAll(expensesList);
        allBills.addAll(incomeList);

        // The lambda captures the two original lists, so each record still lands in the list
        // matching where its bill came from.
        ImagePicker.collectBillsWithoutImage(allBills, processedBills ->
                collectSyncItems(expensesList, billRecords, incomeList, incomeRecords, isOldBill, isMine, includeLocalImages, processedBills));
    }

    /**
     * Turns each of the two bill lists into BillSyncRecord objects. A bill whose name and type
     * find no category through CategoryLookup.findCategory is dropped; each record takes category
     * id, name, type and icon from the found category rather than from the bill.
     */
    private void collectSyncItems(List<BillDetail> expensesList, List<BillSyncRecord> billRecords,
                                  List<BillDetail> incomeList, List<BillSyncRecord> incomeRecords,
                                  boolean isOldBill, boolean isMine, boolean includeLocalImages,
                                  List<?> processedBills) {
        if (isListNotEmpty(expensesList)) {
            // One timestamp and its yyyyMMddHHmmss string are shared by every record of this list,
            // so all records built in one call carry the same state value.
            long timestamp = DateTimeUtils.getCurrentTimeMillis();
            String state = DateTimeUtils.formatMillis(timestamp, DateTimeUtils.FormatTimeType.yyyyMMddHHmmss_en);
            for (BillDetail bd : expensesList) {
                // Bills rejected by ImagePicker.a are skipped.
                if (!ImagePicker.isImageValid(bd)) {
                    continue;
                }

                TallyCategory category = CategoryLookup.findCategory(bd.getCategoryName(), bd.getCategoryType());
                if (category != null) {
                    // idDate is the bill's own timestamp as yyyyMMdd, unlike state, which is the
                    // time of this sync.
                    String idDate = DateTimeUtils.formatMillis(bd.getTimestamp(), DateTimeUtils.FormatTimeType.yyyyMMdd_en);
                    BillSyncRecord record = new BillSyncRecord(
                            bd.getBillId(),
                            bd.getMoney(),
                            category.getCategoryId(),
                            category.getCategoryName(),
                            category.getCategoryType(),
                            bd.getId(), idDate,
                            category.getCategoryIcon(),
                            bd.getRemark(),
                            state,
                            timestamp,
                            bd.getImageUrl()
                    );
                    billRecords.add(record);
                }
            }
        }

        if (isListNotEmpty(incomeList)) {
            // Same record building as above, with its own timestamp taken after the first loop
            // finishes.
            long timestamp = DateTimeUtils.getCurrentTimeMillis();
            String state = DateTimeUtils.formatMillis(timestamp, DateTimeUtils.FormatTimeType.yyyyMMddHHmmss_en);
            for (BillDetail bd : incomeList) {
                if (!ImagePicker.isImageValid(bd)) {
                    continue;
                }

                TallyCategory category = CategoryLookup.findCategory(bd.getCategoryName(), bd.getCategoryType());
                if (category != null) {
                    String idDate = DateTimeUtils.formatMillis(bd.getTimestamp(), DateTimeUtils.FormatTimeType.yyyyMMdd_en);
                    BillSyncRecord record = new BillSyncRecord(
                            bd.getBillId(),
                            bd.getMoney(),
                            category.getCategoryId(),
                            category.getCategoryName(),
                            category.getCategoryType(),
                            bd.getId(),
                            idDate,
                            category.getCategoryIcon(),
                            bd.getRemark(),
                            state,
                            timestamp,
                            bd.getImageUrl()
                    );
                    incomeRecords.add(record);
                }
            }
        }

        handleSyncResult(billRecords, incomeRecords, isOldBill, isMine, includeLocalImages);
    }

    private void handleSyncResult(List<BillSyncRecord> expenses, List<BillSyncRecord> incomes,
                                  boolean isOldBill, boolean isMine, boolean includeLocalImages) {
    }

    private void handleSyncState(boolean success) {
    }

    public void saveMineSyncTime() {
        // Stores the date-time string from currentDateTimeZh under the "mine_sync_time" key.
        String now = DateTimeUtils.currentDateTimeZh();
        PrefsHelper.putString2("mine_sync_time", now);
    }

    public void onSyncComplete(boolean isOldBill, boolean isMine) {
    }

    /* 分类同步 */
    private CategorySyncData buildCategorySyncData() {
        // Rows with state 0 fill localExpenses and localIncome, rows with state -1 fill the two
        // ToSync lists; each side is split by isExpenses.
        final List<CategorySyncData.CategoryRequestItem> localExpenses = new ArrayList<>();
        final List<CategorySyncData.CategoryRequestItem> expensesToSync = new ArrayList<>();
        final List<CategorySyncData.CategoryRequestItem> localIncome = new ArrayList<>();
        final List<CategorySyncData.CategoryRequestItem> incomeToSync = new ArrayList<>();

        final Box store = getBoxStore().boxFor(TallyCategory.class);
        // forEach hands each matching TallyCategory to the consumer; the null check drops null
        // entries.
        store.query().equal(TallyCategory_.state, 0L).build().forEach(new QueryConsumer<TallyCategory>() {
            @Override
            public void accept(TallyCategory cate) {
                if (cate != null) {
                    if (cate.isExpenses()) {
                        localExpenses.add(new CategorySyncData.CategoryRequestItem(cate.getCategoryId(), cate.getCategoryName(), cate.getCategoryType(), cate.getCategoryIcon()));
                    } else {
                        localIncome.add(new CategorySyncData.CategoryRequestItem(cate.getCategoryId(), cate.getCategoryName(), cate.getCategoryType(), cate.getCategoryIcon()));
                    }
                }
            }
        });
        store.query().equal(TallyCategory_.state, -1L).build().forEach(new QueryConsumer<TallyCategory>() {
            @Override
            public void accept(TallyCategory cate) {
                if (cate != null) {
                    if (cate.isExpenses()) {
                        expensesToSync.add(new CategorySyncData.CategoryRequestItem(cate.getCategoryId(), cate.getCategoryName(), cate.getCategoryType(), cate.getCategoryIcon()));
                    } else {
                        incomeToSync.add(new CategorySyncData.CategoryRequestItem(cate.getCategoryId(), cate.getCategoryName(), cate.getCategoryType(), cate.getCategoryIcon()));
                    }
                }
            }
        });

        // A result is built only when both state-0 lists have items; otherwise null is returned
        // even if state -1 rows exist, so callers must handle null. Example: two state-0 expense
        // rows, no state-0 income rows and one state -1 row give null.
        if (isListNotEmpty(localExpenses) && isListNotEmpty(localIncome)) {
            CategorySyncData.Outcome parent = new CategorySyncData.Outcome(localExpenses, expensesToSync);
            CategorySyncData.Income income = new CategorySyncData.Income(localIncome, incomeToSync);
            return new CategorySyncData(parent, income);
        }
        return null;
    }


    protected void onCategorySyncStarted(boolean showProgress, boolean flag) {
    }

    public void onCategorySyncResult(boolean success, CategorySyncData data) {
    }

    /* 基础信息 */
    protected String getPageName() {
        // Fully qualified class name, used for MobclickAgent pages and timer log lines.
        return getClass().getName();
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public BoxStore getBoxStore() {
        // Shared store from AppContextHolder2; buildCategorySyncData reads TallyCategory rows
        // through it.
        return AppContextHolder2.getBoxStore();
    }

    public void dispatchWithCallback(String absPath, CompressCallback callback) {
        // An empty or "null" path is ignored and the callback is never called.
        if (isValidString(absPath)) {
            ImageCompressor.compressFile(this, absPath, callback);
        }
    }

    protected abstract String getScreenName();

    protected abstract String getPageTitle();

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /* 界面相关 */
    protected void setTitleWithFallback(String title, String fallback) {
        // titleView exists only when onCreate built the toolbar shell, which these title setters
        // need. An invalid title falls back to the given text, and the click listener is cleared.
        if (isValidString(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(fallback);
        }
        titleView.setOnClickListener(null);
    }

    /**
     * Like setTitleWithFallback but attaches the listener; passing null clears it.
     */
    protected void setTitleAndClick(String title, String fallback, View.OnClickListener listener) {
        if (isValidString(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(fallback);
        }
        titleView.setOnClickListener(listener);
    }

    /**
     * An invalid title leaves the current text in place, and the click listener is cleared either
     * way.
     */
    protected void setTitleTextOrClearClick(String title) {
        if (isValidString(title)) {
            titleView.setText(title);
        }
        titleView.setOnClickListener(null);
    }

    /**
     * An invalid title keeps the current text; the listener replaces any earlier one.
     */
    protected void setTitleWithListener(String title, View.OnClickListener listener) {
        if (isValidString(title)) {
            titleView.setText(title);
        }
        titleView.setOnClickListener(listener);
    }

    protected void setToolbarNavigation(int iconResId, NavigationClickListener listener) {
        // The listener is stored even when the icon is removed, so onOptionsItemSelected still
        // uses it if home is selected later.
        this.navigationListener = listener;
        // A positive id shows the icon and enables home-as-up so home presses reach
        // onOptionsItemSelected; 0 or less removes both. getSupportActionBar is non-null only when
        // onCreate set the toolbar as the action bar.
        if (iconResId > 0) {
            toolbar.setNavigationIcon(iconResId);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            toolbar.setNavigationIcon(null);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    protected void setTitleDrawable(int iconResId) {
        if (iconResId > 0) {
            // The icon goes on the right of the title with 5 pixels of padding; 0 or less removes
            // all compound drawables.
            titleView.setCompoundDrawablePadding(5);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        } else {
            titleView.setCompoundDrawablePadding(0);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    protected void setTitleIconResource(int iconResId) {
        if (iconResId > 0) {
            // Same as setTitleDrawable but with 10 pixels of padding and
            // CommonUtils2.setRightDrawable placing the icon.
            titleView.setCompoundDrawablePadding(10);
            CommonUtils2.setRightDrawable(this, iconResId, titleView);
        } else {
            titleView.setCompoundDrawablePadding(0);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /* 权限相关 */
    protected void setPermissionCallback(PermissionDeniedCallback callback) {
        // Storing the callback also starts a request for DEFAULT_PERMISSIONS with the primary
        // code, the only code whose denial reaches the callback.
        this.permissionCallback = callback;
        requestAppPermissions(DEFAULT_PERMISSIONS, REQUEST_CODE_PERMISSIONS_PRIMARY);
    }

    protected void requestAppPermissions(String[] permissions, int requestCode) {
        // Stored before the check so onRequestPermissionsResult can match it.
        this.pendingRequestCode = requestCode;
        // If everything is already granted, onPermissionGranted runs at once and no system dialog
        // appears.
        if (hasAllPermissions(permissions)) {
            onPermissionGranted(pendingRequestCode);
        } else {
            List<String> deniedPermissions = getDeniedPermissions(permissions);
            // Only the permissions picked by getDeniedPermissions are asked for.
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), pendingRequestCode);
        }
    }

    private boolean hasAllPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install time, so the check always passes there.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // An empty permissions array also returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is requested again when it is not granted or when the platform reports
            // that a rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is passed to ImagePicker.a, whatever its request code, before the pending-code
        // filter.
        ImagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // Only the most recent requestAppPermissions call is answered here, because
        // pendingRequestCode holds just one code. A result for an earlier, overwritten code still
        // reaches ImagePicker.a but calls neither onPermissionGranted nor onPermissionDenied.
        if (requestCode == pendingRequestCode) {
            if (allGranted(grantResults)) {
                onPermissionGranted(pendingRequestCode);
            } else {
                onPermissionDenied(pendingRequestCode);
            }
        }
    }

    /**
     * An empty grantResults array yields false, as an interrupted request is a cancellation.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only logs by default; subclasses override it to act on the code. Also called directly by
     * requestAppPermissions when nothing is missing.
     */
    protected void onPermissionGranted(int requestCode) {
        logMessage("获取权限成功：" + requestCode);
    }

    protected void onPermissionDenied(int requestCode) {
        logMessage("获取权限失败：" + requestCode);
        // Only the primary code with a callback set calls its a(); other codes are just logged.
        if (requestCode == REQUEST_CODE_PERMISSIONS_PRIMARY && permissionCallback != null) {
            permissionCallback.a();
        }
    }

    protected void openAppSettings() {
        // Opens this app's page in system settings, addressed by a package: URI built from
        // getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /* 弹窗 & loading & waiting */
    public void showToast(String str) {
        // Nothing is shown once the activity is finishing, or for null or empty text; unlike
        // isValidString, the text "null" is shown.
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(activityContext, str, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        String str = getString(resId);
        showToast(str);
    }

    public void logMessage(String msg) {
        // Wraps the message between lines of asterisks before passing it to AppLogger.info.
        AppLogger.info("\n******************************\n\t\t" + msg + "\n******************************\n");
    }

    public void showLoading() {
        // Null text and cancelable; see showLoading(String, boolean).
        showLoading(null, true);
    }

    public void showLoading(String text) {
        showLoading(text, true);
    }

    /**
     * A single LoadingDialog is reused: text and cancelable are updated on each call even while it
     * is showing, and show is called only if it is not.
     */
    public void showLoading(String text, boolean cancelable) {
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setShowText(text);
        loadingDialog.setCanCancel(cancelable);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Same as showLoading(String, boolean) plus the outside-touch setting.
     */
    public void showLoading(String text, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isFinishing())
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setShowText(text);
        loadingDialog.setCanCancel(cancelable);
        loadingDialog.setCanCancelOnTouch(canceledOnTouchOutside);
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoading() {
        // Once finishing, the dialog is left for onDestroy to dismiss.
        if (isFinishing())
            return;
        if (isLoadingShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoading build a new dialog; a dialog that
            // is not showing keeps its reference.
            loadingDialog = null;
        }
    }

    public void showWaiting(String waitingText, boolean cancelable) {
        if (isFinishing())
            return;
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(this);
        }
        // The title is reset to null on each call, since the same WaitingDialog is reused across
        // calls.
        waitingDialog.setTitle(null);
        waitingDialog.setShowText(waitingText);
        waitingDialog.setCanCancel(cancelable);
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    public void hideWaiting() {
        if (isFinishing())
            return;
        // As in hideLoading, the reference is cleared only when the dialog was showing.
        if (isWaitingShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    public boolean isWaitingShowing() {
        // Both return false while the field is null, so they can be called before any dialog
        // exists.
        return (waitingDialog != null && waitingDialog.isShowing());
    }

    public boolean isLoadingShowing() {
        return (loadingDialog != null && loadingDialog.isShowing());
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener yesListener) {
        // Every confirm, message and custom variant routes through showNamedCancelDialog; null
        // cancel text leaves out the negative button.
        showNamedCancelDialog(null, message, getString(R.string.confirm), yesListener, null, null);
    }

    public void showMessageDialog(String message, String positive, DialogInterface.OnClickListener yesListener) {
        showNamedCancelDialog(null, message, positive, yesListener, null, null);
    }

    public void showConfirmCancelDialog(String message, String yesText, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener cancelListener) {
        // Negative button text comes from R.string.cancel.
        showNamedCancelDialog(null, message, yesText, yesListener, getString(R.string.cancel), cancelListener);
    }

    public void showCustomDialog(String message, String yesText, DialogInterface.OnClickListener yesListener, String nagetive, DialogInterface.OnClickListener nagetiveListener) {

        showNamedCancelDialog(null, message, yesText, yesListener, nagetive, nagetiveListener);
    }

    public void showTitledConfirmDialog(String title, String message, DialogInterface.OnClickListener yesListener) {
        showNamedCancelDialog(title, message, getString(R.string.confirm), yesListener, null, null);
    }

    public void showTitledConfirmCancelDialog(String title, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener cancelListener) {
        showNamedCancelDialog(title, message, getString(R.string.confirm), yesListener, getString(R.string.cancel), cancelListener);
    }

    public void showNamedDialog(String title, String message, String yesText, DialogInterface.OnClickListener yesListener) {
        showNamedCancelDialog(title, message, yesText, yesListener, null, null);
    }

    /**
     * Only one alert is kept: a showing one is dismissed and the field replaced. The title is set
     * only if valid, the positive button is always added, and the negative button only when
     * cancelText is valid. Example: showConfirmDialog("Delete?", l) gives no title, a confirm
     * button and no cancel button.
     */
    public void showNamedCancelDialog(String title, String message, String yesText, DialogInterface.OnClickListener yesListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        if (isFinishing())
            return;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (isValidString(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(yesText, yesListener);
        if (isValidString(cancelText)) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showNonCancelableDialog(String title, String message, String confirmText, DialogInterface.OnClickListener listener) {
        if (isFinishing())
            return;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (isValidString(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, listener);
        // Back presses and outside touches cannot close this dialog; only the button can.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showListDialog(int arrayId, DialogInterface.OnClickListener listener) {
        showListDialog(null, arrayId, listener);
    }

    public void showListDialog(String[] options, DialogInterface.OnClickListener listener) {
        showListDialog(null, options, listener);
    }

    /**
     * arrayId is a string-array resource; the listener receives the tapped item's index as which.
     * A showing alert is replaced as in showNamedCancelDialog.
     */
    public void showListDialog(String title, int arrayId, DialogInterface.OnClickListener listener) {
        if (isFinishing())
            return;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isValidString(title)) {
            builder.setTitle(title);
        }
        alertDialog = builder.setItems(arrayId, listener).create();
        alertDialog.show();
    }

    /**
     * Same as the resource version but with the options given directly.
     */
    public void showListDialog(String title, String[] options, DialogInterface.OnClickListener listener) {
        if (isFinishing())
            return;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isValidString(title)) {
            builder.setTitle(title);
        }
        alertDialog = builder.setItems(options, listener).create();
        alertDialog.show();
    }

    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    public void launchActivity(Class<?> cls) {
        // Uses activityContext, set in onCreate.
        startActivity(new Intent(activityContext, cls));
    }

    public void launchIntent(Intent intent, boolean finish) {
        launchIntent(intent);
        if (finish) {
            finish();
        }
    }

    public void launchActivity(Class<?> cls, boolean finish) {
        launchActivity(cls);
        if (finish) {
            finish();
        }
    }

    public void launchIntentForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void launchActivityForResult(Class<?> cls, int requestCode) {
        // The result comes back through onActivityResult with this requestCode; the base override
        // only calls super.
        Intent intent = new Intent(activityContext, cls);
        startActivityForResult(intent, requestCode);
    }

    /* 界面基础 */
    public boolean isValidString(String str) {
        // Example: null, "" and the literal "null" give false; " " gives true because no trimming
        // happens.
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            return false;
        } else
            return true;
    }

    public boolean isEmptyString(String str) {
        // Exact negation of isValidString.
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            return true;
        } else
            return false;
    }

    public boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    public void onAppEvent(String flag) {

    }

    public String getTextOf(TextView textView) {
        if (textView != null) {
            // Returns null for a null view and trimmed text otherwise, so "  a " becomes "a".
            return textView.getText().toString().trim();
        }
        return null;
    }

    public void setTextIfValid(TextView textView, String text) {
        // Invalid text changes nothing, visibility included; valid text is set, the cursor moved
        // to its end for an EditText, and the view made visible.
        if (isValidString(text)) {
            textView.setText(text);
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(text.length());
            }
            textView.setVisibility(View.VISIBLE);
        }
    }

    public int getIconResourceId(String icon, boolean bill, boolean selected) {
        // Appends a suffix to the mipmap name unless the name already contains it: _bill for
        // bills, otherwise _csel when selected and _cnor when not. Example: "food" with bill false
        // and selected true looks up "food_csel". getIdentifier returns 0 if no such mipmap
        // exists, and icon must not be null.
        if (bill) {
            if (icon.contains("_bill")) {
                return getResources().getIdentifier(icon, "mipmap", getActivityContext().getPackageName());
            } else {
                return getResources().getIdentifier(icon + "_bill", "mipmap", getActivityContext().getPackageName());
            }
        } else {
            if (selected) {
                if (icon.contains("_csel")) {
                    return getResources().getIdentifier(icon, "mipmap", getActivityContext().getPackageName());
                } else {
                    return getResources().getIdentifier(icon + "_csel", "mipmap", getActivityContext().getPackageName());
                }
            } else {
                if (icon.contains("_cnor")) {
                    return getResources().getIdentifier(icon, "mipmap", getActivityContext().getPackageName());
                } else {
                    return getResources().getIdentifier(icon + "_cnor", "mipmap", getActivityContext().getPackageName());
                }
            }
        }
    }

    public void onPageRefresh() {

    }

    /* 友盟埋点 */
    public void trackUmengEvent(String eventId) {
        // Sends a MobclickAgent event with this activity as context and no extra attributes.
        MobclickAgent.onEvent(this, eventId);
    }

    @Override
    public String getScreenUrl() {
        // Both screen name and page title must be valid; they fill R.string.sensor_url_format in
        // that order, otherwise the result is null.
        if (isValidString(getScreenName()) && isValidString(getPageTitle())) {
            return String.format(getString(R.string.sensor_url_format), getScreenName(), getPageTitle());
        }
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Same checks as getScreenUrl; null is returned when either value is invalid.
        if (isValidString(getScreenName()) && isValidString(getPageTitle())) {
            JSONObject properties = new JSONObject();
            properties.put("$title", getPageTitle());
            properties.put("$screen_name", getScreenName());
            return properties;
        }
        return null;
    }

    /* 神策数据统计 */
    public void trackSensorsEvent(String eventName, JSONObject properties) {
        // properties must not be null, since its toString is used for the log after tracking.
        SensorsDataAPI.sharedInstance().track(eventName, properties);
        logMessage("**神策" + properties.toString());
    }

    public void trackAppClick(String clickName) {
        try {
            // Sends an "AppClick" event whose only property is click_name; on a JSONException the
            // stack trace is printed and the event is not sent.
            JSONObject properties = new JSONObject();
            properties.put("click_name", clickName);
            logMessage("AppClick:" + properties.toString());
            SensorsDataAPI.sharedInstance().track("AppClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* 页面布局兼容 */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1.0 is reset to 1.0 on the returned Resources, so text sizes
        // ignore the system font-size setting. Example: a system scale of 1.3 is written back as
        // 1.0 before returning.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
