/*
 * Shows one bill. onResume loads it through CategoryLookup using the ID extra and fills in amount,
 * type, date with weekday, remark, optional photo and update time, then sends a display event.
 * Edit opens TallyActivity with the bill, and any OK result that carries data is passed back to
 * this screen's caller without closing the screen. Delete asks for confirmation, removes the bill
 * and finishes with its year, month and day. Both start helpers and the edit request share request
 * code 9003. The bill field stays null until onResume finds it, and edit and delete do nothing
 * while it is null.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.bdtracker.CategoryLookup;
import com.bytedance.bdtracker.ImageLoader4;
import com.bytedance.bdtracker.NumberUtils;
import com.bytedance.bdtracker.AnalyticsTracker;
import com.annimon.stream.function.Consumer;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.utils.DateTimeUtils;

import java.util.Map;

/**
 * 账单详情
 */

public class BillDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_chart_money)
    TextView tvChartMoney;
    @BindView(R.id.tv_chart_type)
    TextView tvChartType;
    @BindView(R.id.tv_chart_data)
    TextView tvChartData;
    @BindView(R.id.tv_chart_remarks)
    TextView tvChartRemarks;
    @BindView(R.id.tv_chart_ed)
    TextView tvChartEd;
    @BindView(R.id.ll_chart_layout)
    View mLayoutView;
    /**
     * Set by loadImage from the bill; viewImage opens the full image only when it is non-empty.
     */
    private String imageUri;
    @BindView(R.id.ll_chart_image_group)
    ConstraintLayout vImageGroup;
    @BindView(R.id.ll_chart_image)
    ImageView vImage;
    @BindView(R.id.ll_chart_time)
    TextView vTime;

    /**
     * Loaded in onResume; stays null when the ID extra is 0 or CategoryLookup finds no bill with
     * that id.
     */
    BillDetail bill;
    long billId;

    /**
     * Both starters pass the title, the icon name and whether the ll_chart_layout view shows; this
     * one also adds an image path and a time. The caller receives the result under request code
     * 9003.
     */
    public static void startWithImage(Activity activity, long id, String name, String iconName, String path, long time, boolean editVisibility) {
        Intent intent = new Intent(activity, BillDetailsActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", name);
        intent.putExtra("ICON_NAME", iconName);
        intent.putExtra("IS_SHOW", editVisibility);
        intent.putExtra("IMAGE_PATH", path);
        intent.putExtra("TIME", time);
        activity.startActivityForResult(intent, 9003);
    }

    public static void start(Activity activity, long id, String name, String iconName, boolean editVisibility) {
        Intent intent = new Intent(activity, BillDetailsActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", name);
        intent.putExtra("ICON_NAME", iconName);
        intent.putExtra("IS_SHOW", editVisibility);
        activity.startActivityForResult(intent, 9003);
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("TITLE");
        if (isValidString(title)) {
            return title;
        }
        return getString(R.string.app_name);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.sensor_title_bill_detail);
    }

    @Override
    public String getScreenName() {
        return getString(R.string.sensor_event_id_bill_detail);
    }

    /**
     * 编辑
     */
    @OnClick(R.id.tv_chart_ed)
    public void edClick() {
        if (bill == null) {
            return;
        }
        int parentCategory;
        // Bill category types 3 and 4 become parentCategory 2 and all other types become 1;
        // TallyActivity gets it under the same extra key that AddCategoryActivity reads, where 2
        // means an expense category.
        switch (bill.getCategoryType()) {
            case 3:
            case 4:
                parentCategory = 2;
                break;
            default:
                parentCategory = 1;
                break;
        }
        Intent intent = new Intent(BillDetailsActivity.this, TallyActivity.class);
        intent.putExtra("parentCategory", parentCategory);
        intent.putExtra("billDetail", bill);
        startActivityForResult(intent, 9003);
        trackUmengEvent("EditBilldetails");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returns data is forwarded. The screen stays open and
        // onResume reloads the bill, so the edited values show, and the caller gets the same
        // result when this screen closes.
        if (requestCode == 9003 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * 删除
     */
    @OnClick(R.id.tv_chart_delete)
    public void deleteClick() {
        // The bill is deleted only from the confirm callback.
        showConfirmCancelDialog(getString(R.string.text_dialog_delete_tip),
                getString(R.string.confirm),
                (dialog, which) -> {
                    deleteBill();
                    trackUmengEvent("DeleteBilldetails");
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }, null);

    }

    public void deleteBill() {
        if (bill == null) {
            return;
        }
        CategoryLookup.removeBillDetail(bill.getId());
        trackUmengEvent("DeleteBill");
        // Returns the deleted bill's year, month and day so the caller can tell which date
        // changed.
        Intent intent = new Intent();
        intent.putExtra("year", bill.getYear());
        intent.putExtra("month", bill.getMonth());
        intent.putExtra("day", bill.getDay());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setBackgroundColor(Color.parseColor("#fafafa"));
        // IS_SHOW defaults to false, so without it the ll_chart_layout view is hidden.
        boolean isShow = getIntent().getBooleanExtra("IS_SHOW", false);
        mLayoutView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        String title = getIntent().getStringExtra("TITLE");
        // The title extra is shown first; onResume replaces it with the bill's category name once
        // the bill loads.
        setTitleTextOrClearClick(title);
    }

    /**
     * 依照名字查询图片资源 id
     */
    public int getBillIconResId(Context mContext, String name) {
        // Appends "_bill" unless the name already contains it: "food" becomes "food_bill" and
        // "food_bill" stays as is. getIdentifier returns 0 when no mipmap has that name.
        if (name.contains("_bill")) {
            return mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        } else {
            return mContext.getResources().getIdentifier(name + "_bill", "mipmap", mContext.getPackageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a bill changed in TallyActivity is read again; an ID of 0 skips
        // the lookup and leaves the fields unfilled.
        billId = getIntent().getLongExtra("ID", 0);
        if (billId != 0) {
            bill = CategoryLookup.findBillDetailById(billId);
        }
        if (bill != null) {
            tvChartMoney.setText(NumberUtils.formatTwoDecimalsFromString(bill.getMoney()));
            tvChartType.setText(bill.isExpenses() ? "支出" : "收入");
            String dateString = DateTimeUtils.formatMillis(bill.getTimestamp(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                    .concat(" ")
                    .concat(DateTimeUtils.weekdayOfMillis(bill.getTimestamp()));
            tvChartData.setText(dateString);
            // An empty remark falls back to the category name.
            tvChartRemarks.setText(TextUtils.isEmpty(bill.getRemark()) ? bill.getCategoryName() : bill.getRemark());
            setTitleTextOrClearClick(bill.getCategoryName());

            // 加载图片
            loadImage();
            // 加载更新时间
            showUpdateTime();
            // The properties callback reads bill, which is non-null at this point.
            AnalyticsTracker.trackWithBuilder("bill_exhibition", this::fillTrackProperties);
        }
    }

    private void fillTrackProperties(Map map) {
        map.put("income_expenditure", bill.isExpenses() ? "支出" : "收入");
        map.put("bill_type", bill.getCategoryName());
        map.put("bill_sum", bill.getMoney());
        map.put("tally_date", bill.getDate());
        map.put("tally_remarks", bill.getRemark());
    }

    private void loadImage() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // bill is non-null here, since onResume calls this only after its null check.
        imageUri = bill.getImageUri();
        if (TextUtils.isEmpty(imageUri)) {
            vImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            vImage.setVisibility(View.GONE);
        } else {
            vImage.setVisibility(View.VISIBLE);
            // The drawable arrives asynchronously; onImageLoaded posts it onto the image group, so
            // sizing runs on the UI thread after that view has been laid out.
            ImageLoader4.getInstance().loadDrawableConsumer(getActivityContext(), imageUri, (Consumer<Drawable>) this::onImageLoaded);
        }
    }

    private void onImageLoaded(Drawable drawable) {
        vImageGroup.post(() -> showImage(drawable));
    }

    private void showImage(Drawable drawable) {
        layoutImage(drawable);
    }

    private void layoutImage(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) vImage.getLayoutParams();
        // Subtracting twice the right margin treats the left margin as equal to it.
        int availableWidth = vImageGroup.getWidth() - params.rightMargin * 2; // 去对应左右margin才是图片实际能宽度
        int availableHeight = vImageGroup.getHeight();
        // An image that fits, or a group not yet measured (width 0), is shown at its own size. A
        // wider image is scaled to the available width: intrinsic width 2000 into 1000 gives a
        // ratio of 2.0, so a minimum height of 1500 becomes a height of 750.
        if (availableWidth == 0 || drawable.getIntrinsicWidth() <= availableWidth) {
            vImage.setImageDrawable(drawable);
        } else {
            vImage.setScaleType(ImageView.ScaleType.FIT_XY);
            double ratio = drawable.getIntrinsicWidth() * 1.0 / availableWidth;
            double newHeight = (drawable.getMinimumHeight()) / ratio;
            params.height = (int) newHeight;
            params.width = availableWidth;
            vImage.setLayoutParams(params);
            vImage.setImageDrawable(drawable);
        }
    }

    private void showUpdateTime() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        long time = bill.getUpdateTimestamp();
        // 0 means no update time, so the time view keeps whatever visibility the layout gives it.
        if (time == 0) {
            return;
        }
        vTime.setVisibility(View.VISIBLE);
        String textTime = DateTimeUtils.formatMillis(time, DateTimeUtils.FormatTimeType.HHmm_en);
        vTime.setText(textTime);
    }

    @OnClick(R.id.ll_chart_image)
    public void viewImage(View view) {
        // imageUri is set only after onResume has loaded a bill with an image.
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }

        ImageDetailsActivity.start(this, imageUri, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_details;
    }
}
