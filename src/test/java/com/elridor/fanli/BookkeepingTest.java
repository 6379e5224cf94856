package com.elridor.fanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.DayBill;
import com.elridor.fanli.module.main.MainActivity;
import com.obraren.jdd.activity.BillDetailsActivity;
import com.obraren.jdd.activity.CategoryHandlerActivity;
import com.obraren.jdd.activity.ImageDetailsActivity;
import com.obraren.jdd.activity.SearchActivity;
import com.obraren.jdd.activity.TallyActivity;
import com.obraren.jdd.entity.objectbox.BillDetail;
import com.obraren.jdd.entity.objectbox.TallyCategory;
import com.obraren.jdd.fragment.BillFragment;
import com.obraren.jdd.fragment.CategoryHandlerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The bookkeeping jobs of the 记账 tab, from the app's start. */
public class BookkeepingTest extends AppTestCase {
    @Test
    public void billsSavedThroughTheKeypadShowInTheMonthListAfterARestart() throws Exception {
        BillFragment bills = openBills();
        keypad(bills, "交通", "12", "地铁");
        View page = bills.getView();
        page.findViewById(R.id.rb_tally_income).performClick();
        keypad(bills, "工资", "500", "");
        assertEquals("12.00", text(page, R.id.tv_bill_expenses));
        assertEquals("500.00", text(page, R.id.tv_bill_income));
        assertEquals("0.00", text(page, R.id.tv_tally_total));

        BillFragment again = openBills();
        assertEquals("[, 地铁]", sorted(remarks(again.getView().findViewById(R.id.rv_bill_list))));
        assertEquals("12.00", text(again.getView(), R.id.tv_bill_expenses));
    }

    @Test
    public void aBillAddedAfterDiscoveryAndChartWereShownChangesTheirTotals() throws Exception {
        MainActivity main = startApp();
        View discovery = openTab(main, "发现", "discovery").getView();
        View chart = openTab(main, "图表", "chart").getView();
        assertEquals("0.00", text(discovery, R.id.tv_discovery_statement_expenses));
        keypad((BillFragment) openTab(main, "记账", "bill"), "交通", "19", "公交");
        assertEquals("19.00", text(discovery, R.id.tv_discovery_statement_expenses));
        assertTrue(text(chart, R.id.tv_chart_sum).contains("19.00"));
    }

    @Test
    public void discoverysTallyButtonOpensTheKeypadPageAndItsBillShowsOnReturn() throws Exception {
        MainActivity main = startApp();
        openTab(main, "记账", "bill"); // the bill page makes the default categories
        View discovery = openTab(main, "发现", "discovery").getView();
        discovery.findViewById(R.id.iv_discovery_calculator).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TallyActivity.class.getName(), started.getComponent().getClassName());
        Activity tally = tally(started, "餐饮", "19", "午饭");
        shadowOf(main).receiveResult(started, shadowOf(tally).getResultCode(), shadowOf(tally).getResultIntent());
        idle();
        assertEquals("19.00", text(discovery, R.id.tv_discovery_statement_expenses));
    }

    @Test
    public void tallyActivitySavesAnExpenseAndAnIncomeButNoZeroAmount() throws Exception {
        openBills();
        tally(new Intent(), "餐饮", "30", "午饭");
        tally(new Intent().putExtra("parentCategory", 2), "兼职", "80", "家教");
        Activity zero = tally(new Intent(), "餐饮", "0", "空");
        assertEquals("取消", text(zero.getWindow().getDecorView(), R.id.tv_calculator_finish));
        assertTrue(zero.isFinishing());

        BillFragment bills = openBills();
        assertEquals("[午饭, 家教]", sorted(remarks(bills.getView().findViewById(R.id.rv_bill_list))));
        assertEquals("30.00", text(bills.getView(), R.id.tv_bill_expenses));
        assertEquals("80.00", text(bills.getView(), R.id.tv_bill_income));
    }

    @Test
    public void aKeypadPageOpenedForTheBillPageClosesOnceItsBillIsSaved() throws Exception {
        openBills();
        assertTrue(tally(new Intent().putExtra("toBillPage", true), "餐饮", "30", "午饭").isFinishing());
        assertEquals("[午饭]", sorted(remarks(openBills().getView().findViewById(R.id.rv_bill_list))));
    }

    @Test
    public void aBillRowOpensItsDetailsWhichEditAndDeleteIt() throws Exception {
        BillFragment bills = openBills();
        keypad(bills, "交通", "12", "地铁");
        MainActivity main = (MainActivity) bills.getActivity();
        tapRow(bills.getView().findViewById(R.id.rv_bill_list), "地铁");
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<BillDetailsActivity> controller = Robolectric.buildActivity(BillDetailsActivity.class, open).setup();
        BillDetailsActivity details = controller.get();
        View page = details.getWindow().getDecorView();
        assertEquals("12.00", text(page, R.id.tv_chart_money));
        assertEquals("地铁", text(page, R.id.tv_chart_remarks));

        page.findViewById(R.id.tv_chart_ed).performClick();
        Activity edit = Robolectric.buildActivity(TallyActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.iv_calculator_del, R.id.iv_calculator_del, R.id.tv_calculator_1, R.id.tv_calculator_5, R.id.tv_calculator_finish}) {
            edit.findViewById(id).performClick();
            idle();
        }
        assertTrue(edit.isFinishing());
        controller.pause().resume();
        assertEquals("15.00", text(page, R.id.tv_chart_money));

        page.findViewById(R.id.tv_chart_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条账单吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        assertEquals("[]", remarks(bills.getView().findViewById(R.id.rv_bill_list)).toString());
        assertEquals("0.00", text(bills.getView(), R.id.tv_bill_expenses));
    }

    @Test
    public void detailsOpenedFromAChartHideOnlyEditAndDelete() throws Exception {
        BillFragment bills = openBills();
        keypad(bills, "交通", "12", "地铁");
        BillDetail bill = AppContextHolder2.getBoxStore().boxFor(BillDetail.class).getAll().get(0);
        Intent intent = new Intent().putExtra("ID", bill.getId()).putExtra("IS_SHOW", false);
        View page = Robolectric.buildActivity(BillDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(page.findViewById(R.id.tv_chart_money).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.ll_chart_layout).getVisibility());
        assertTrue(!page.findViewById(R.id.tv_chart_ed).isShown());
    }

    @Test
    public void searchFindsBillsByNoteAndCategoryAndSaysWhenNothingMatches() throws Exception {
        BillFragment bills = openBills();
        keypad(bills, "交通", "12", "地铁");
        bills.getView().findViewById(R.id.rb_tally_income).performClick();
        keypad(bills, "礼金", "200", "红包");
        bills.getView().findViewById(R.id.ll_bill_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(bills.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        EditText box = search.findViewById(R.id.et_search_content);
        box.setText("红包");
        idle();
        assertEquals("[红包]", remarks(list).toString());
        box.setText("交通");
        idle();
        assertEquals("[地铁]", remarks(list).toString());
        box.setText("电影");
        idle();
        assertEquals("[]", remarks(list).toString());
        assertNotNull(find(list, "没有找到相关账单"));
    }

    @Test
    public void searchKeepsBillsOfJanuaryTwelfthAndNovemberSecondOnTwoDays() throws Exception {
        BillFragment bills = openBills();
        for (int[] date : new int[][]{{1, 12}, {11, 2}}) {
            pullDown(bills.getView().findViewById(R.id.srl_bill_list));
            bills.getView().findViewById(R.id.tv_tally_date).performClick();
            idle();
            android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
            pick(picker.getWindow().getDecorView(), 2020, date[0], date[1]);
            picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            tap(bills.getView().findViewById(R.id.rv_bill_tally_category), "交通");
            bills.getView().findViewById(R.id.tv_calculator_5).performClick();
            idle();
            ((TextView) bills.getView().findViewById(R.id.et_tally_remark)).setText("公交");
            bills.getView().findViewById(R.id.tv_calculator_finish).performClick();
            idle();
        }
        bills.getView().findViewById(R.id.ll_bill_search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(bills.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_search);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("公交");
        idle();
        assertEquals(2, ((xyz.zpayh.adapter.BaseAdapter<?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aDraggedCategoryKeepsItsPlaceWhenTheSettingsReopen() throws Exception {
        BillFragment bills = openBills();
        pullDown(bills.getView().findViewById(R.id.srl_bill_list));
        bills.getView().findViewById(R.id.rb_tally_income).performClick();
        idle();
        tap(bills.getView().findViewById(R.id.rv_bill_tally_category), "设置");
        Intent settings = shadowOf(bills.getActivity()).getNextStartedActivity();
        CategoryHandlerActivity first = Robolectric.buildActivity(CategoryHandlerActivity.class, settings).setup().get();
        List<String> before = categories(first);
        incomeSettings(first).onItemMove(0, 1);
        first.onBackPressed();
        idle();

        List<String> after = categories(Robolectric.buildActivity(CategoryHandlerActivity.class, settings).setup().get());
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
    }

    @Test
    public void categoriesReorderedFromTheKeypadPageShowThereOnReturn() throws Exception {
        openBills();
        Activity tally = Robolectric.buildActivity(TallyActivity.class, new Intent().putExtra("parentCategory", 2)).setup().get();
        idle();
        List<String> before = grid(tally);
        tap(tally.findViewById(R.id.rv_bill_tally_category), "设置");
        Intent settings = shadowOf(tally).getNextStartedActivityForResult().intent;
        CategoryHandlerActivity handler = Robolectric.buildActivity(CategoryHandlerActivity.class, settings).setup().get();
        incomeSettings(handler).onItemMove(0, 1);
        handler.onBackPressed();
        idle();
        shadowOf(tally).receiveResult(settings, shadowOf(handler).getResultCode(), shadowOf(handler).getResultIntent());
        idle();

        List<String> after = grid(tally);
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
    }

    @Test
    public void aPhotoTakenForABillShowsOnItsDetailsAndItsRemovalCanBeSaved() throws Exception {
        openBills();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File photo = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        ActivityController<TallyActivity> controller = Robolectric.buildActivity(TallyActivity.class, new Intent()).setup();
        TallyActivity tally = controller.get();
        tally.findViewById(R.id.ic_tally_photo).performClick();
        Intent picker = shadowOf(tally).getNextStartedActivity();
        assertNotNull(picker);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(tally).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        waitFor(() -> tally.findViewById(R.id.ll_bill_image_parent).getVisibility() == View.VISIBLE);
        tap(tally.getWindow().getDecorView(), "餐饮");
        for (int id : new int[]{R.id.tv_calculator_9, R.id.tv_calculator_finish}) {
            tally.findViewById(id).performClick();
            idle();
        }
        BillDetail bill = AppContextHolder2.getBoxStore().boxFor(BillDetail.class).getAll().get(0);
        assertTrue(new File(bill.getImagePath()).exists());

        BillDetailsActivity details = Robolectric.buildActivity(BillDetailsActivity.class, new Intent().putExtra("ID", bill.getId())).setup().get();
        assertTrue(details.findViewById(R.id.ll_chart_image).isShown());

        TallyActivity edit = Robolectric.buildActivity(TallyActivity.class, new Intent().putExtra("billDetail", bill)).setup().get();
        edit.findViewById(R.id.ll_bill_image).performClick();
        Intent image = shadowOf(edit).getNextStartedActivity();
        ImageDetailsActivity viewer = Robolectric.buildActivity(ImageDetailsActivity.class, image).setup().get();
        viewer.findViewById(R.id.image_details_delete_ll).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_image_comfirm).performClick();
        idle();
        assertTrue(viewer.isFinishing());
        shadowOf(edit).receiveResult(image, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals("完成", text(edit.getWindow().getDecorView(), R.id.tv_calculator_finish));
    }

    /** Opens the 记账 tab of a newly started app and returns its bill page. */
    private static BillFragment openBills() throws Exception {
        return (BillFragment) openTab(startApp(), "记账", "bill");
    }

    /** Selects the main screen's tab of this title and returns the page its wrapper holds under this tag. */
    private static Fragment openTab(MainActivity main, String title, String tag) throws Exception {
        int index = selectTab(main, title);
        idle();
        ViewPager pager = main.findViewById(R.id.main_fragment_container);
        Fragment wrapper = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        Fragment page = wrapper.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(page);
        return page;
    }

    /** Pulls the list down to open the keypad, then picks the category, types the amount and note and taps 完成. */
    private static void keypad(BillFragment bills, String category, String amount, String note) {
        pullDown(bills.getView().findViewById(R.id.srl_bill_list));
        tap(bills.getView().findViewById(R.id.rv_bill_tally_category), category);
        for (char digit : amount.toCharArray()) {
            bills.getView().findViewById(bills.getResources().getIdentifier("tv_calculator_" + digit, "id", bills.getContext().getPackageName())).performClick();
            idle(); // ButterKnife takes one click per frame
        }
        ((TextView) bills.getView().findViewById(R.id.et_tally_remark)).setText(note);
        bills.getView().findViewById(R.id.tv_calculator_finish).performClick();
        idle();
    }

    /** Turns the date picker's wheels, in their order, to these values as a finger would. */
    private static void pick(View view, int... values) {
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        wheels(view, wheels);
        for (int i = 0; i < values.length; i++) {
            android.widget.NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
    }

    private static void wheels(View view, List<android.widget.NumberPicker> out) {
        if (view instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The notes of the bills a month or search list shows. */
    private static List<String> remarks(RecyclerView list) {
        List<String> remarks = new ArrayList<>();
        for (Object day : ((xyz.zpayh.adapter.BaseAdapter<?>) list.getAdapter()).getData()) {
            for (BillDetail detail : ((DayBill) day).getDetails()) {
                remarks.add(detail.getRemark());
            }
        }
        return remarks;
    }

    /** Opens TallyActivity, picks the category, types the amount and note and taps 完成. */
    private static Activity tally(Intent intent, String category, String amount, String note) {
        TallyActivity tally = Robolectric.buildActivity(TallyActivity.class, intent).setup().get();
        idle();
        tap(tally.findViewById(R.id.rv_bill_tally_category), category);
        ((TextView) tally.findViewById(R.id.et_tally_remark)).setText(note);
        for (char digit : (amount).toCharArray()) {
            tally.findViewById(tally.getResources().getIdentifier("tv_calculator_" + digit, "id", tally.getPackageName())).performClick();
            idle();
        }
        tally.findViewById(R.id.tv_calculator_finish).performClick();
        idle();
        return tally;
    }

    /** The category names of the keypad page's grid, in order. */
    private static List<String> grid(Activity tally) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = tally.findViewById(R.id.rv_bill_tally_category);
        for (Object category : ((xyz.zpayh.adapter.BaseAdapter<?>) grid.getAdapter()).getData()) {
            names.add(((TallyCategory) category).getCategoryName());
        }
        return names;
    }

    private static CategoryHandlerFragment incomeSettings(FragmentActivity settings) {
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoryHandlerFragment && fragment.getArguments().getInt("parentCategory") == 2) {
                return (CategoryHandlerFragment) fragment;
            }
        }
        throw new AssertionError("no income settings");
    }

    /** The names in the income page's list of shown categories, in order. */
    private static List<String> categories(FragmentActivity settings) {
        List<String> names = new ArrayList<>();
        texts(incomeSettings(settings).getView().findViewById(R.id.rv_tally_category_selected), names);
        return names;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy.toString();
    }

    /** Drags the list down past its header and lets go. */
    private static void pullDown(View list) {
        touch(list, list.getWidth() / 2f, new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}});
        idle();
    }

    /** Taps the row of a list that shows this text. */
    private static void tapRow(View root, String label) {
        View row = find(root, label);
        assertNotNull(label, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        float y = row.getTop() + row.getHeight() / 2f;
        touch((View) row.getParent(), row.getLeft() + 5, new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_UP, y}});
        idle();
    }

    private static void touch(View view, float x, float[][] events) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : events) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
        }
    }

    /** Clicks the view showing this text, or its clickable parent. */
    static void tap(View root, String label) {
        View view = find(root, label);
        assertNotNull(label, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
