package com.bytedance.bdtracker;

import android.app.Activity;

import com.annimon.stream.function.Consumer;

import java.io.File;
import java.util.Calendar;

/**
 * 广告帮助类
 */
public class BillAdHelper {

    private static final String BILL_AD_KEY = "key_bill_ad";

    public static boolean shouldShowBillAd() {
        return isDayChanged();
    }

    public static void markBillAdShown() {
        recordBillAdTime();
    }

    private static void recordBillAdTime() {
        PrefsHelper.putLong2(BILL_AD_KEY, System.currentTimeMillis());
    }

    /**
     * A stored value of 0 means nothing has been recorded yet, so the ad counts as due.
     */
    private static boolean isDayChanged() {
        long lastTime = PrefsHelper.getLong2(BILL_AD_KEY);
        if (lastTime == 0) {
            return true;
        }

        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTime);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Day-of-year alone would repeat across years, so year and era are compared too; the
        // calendar uses the device's current time zone.
        return lastCalendar.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)
                 || lastCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)
                || lastCalendar.get(Calendar.ERA) != calendar.get(Calendar.ERA);
    }

    /**
     * Any exception from starting the download is swallowed, and a null result never reaches
     * block.
     */
    public static void downloadFileAsync(Activity context, String url, Consumer<File> block) {
        try {
            ImageLoader4.getInstance().downloadFile(context, url, (io.reactivex.functions.Consumer<File>) f -> deliverFile(block, f));
        } catch (Exception ignore) {
        }
    }

    private static void deliverFile(Consumer<File> block, File f) throws Exception {
        if (f != null) {
            block.accept(f);
        }
    }

}
