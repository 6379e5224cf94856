/*
 * Static helpers for ad requests: a package-installed check, a per-request state flag and expiry
 * time kept in the shared preferences of DbManager's preference store, building a ";;"-separated
 * value list and a tagged URL from it, splitting a string, and a network check. Preference keys
 * are a fixed prefix plus the request id, so updateRequestTime2 and isRequestExpired must share
 * the "requesttime" prefix to work together.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.List;

public class AdRequestUtils
{
    private static final String PREFIX_REQUEST_TIME = "requesttime";

    /**
     * Returns true only when the package manager returns info for the package. Any Throwable, such
     * as an unknown package, is swallowed and gives false.
     */
    public static boolean isPackageInstalled(String packageName)
    {
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = SdkContext.getInstance().context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (Throwable e)
        {

        }
        return packageInfo != null;
    }

    /**
     * A request id that has never been stored reads as true.
     */
    public static boolean getPreRequestState(int requestId)
    {
        String key = "pre_ad_request_state" + requestId;
        boolean state = DbManager.getInstance().preferenceStore.preferences.getBoolean(key, true);
        String msg = "getPreRequestResult() requestId=" + requestId + " state=" + state;
        return state;
    }

    /**
     * Expired when the stored time has passed or lies more than one hour (3,600,000 ms) ahead. A
     * missing key reads -1 and so is always expired. For example, a time stored 30 minutes ahead
     * is not expired, while one stored two hours ahead is.
     */
    public static boolean isRequestExpired(int requestId)
    {
        String key = PREFIX_REQUEST_TIME + requestId;
        long time = DbManager.getInstance().preferenceStore.preferences.getLong(key, -1L);
        return (time < System.currentTimeMillis()) || (time - System.currentTimeMillis() > 60 * 60 * 1000);
    }

    public static void setPreRequestState(int requestId, boolean state)
    {
        String key = "pre_ad_request_state" + requestId;
        PreferenceStore store = DbManager.getInstance().preferenceStore;
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putBoolean(key, state);
        editor.apply();
    }

    /**
     * Stores the current time plus time, in milliseconds, as the deadline that isRequestExpired
     * checks. For example, time 600000 makes the request expire ten minutes from now.
     */
    public static void updateRequestTime2(int requestId, int time)
    {
        String msg = "updateRequestTime() requestId=" + requestId;
        long requestTime = System.currentTimeMillis() + time;
        PreferenceStore db = DbManager.getInstance().preferenceStore;
        SharedPreferences.Editor editor = db.preferences.edit();
        editor.putLong(PREFIX_REQUEST_TIME + requestId, requestTime);
        editor.apply();
    }

    // Puts value at the given index of a ";;"-separated list, growing it when needed
    public static String mergeIndexedValue(int index, String value, String content)
    {
        StringBuilder builder = new StringBuilder();
        String[] strings = null;
        if (TextUtils.isEmpty(content))
        {
            strings = new String[index + 1];
            strings[index] = value;
        }
        else
        {
            strings = content.split(";;");
            if ((strings == null) || (strings.length == 0))
            {
                strings = new String[index + 1];
                strings[index] = value;
            }
            else if (index < strings.length)
            {
                strings[index] = value;
            }
            else
            {
                String[] stringsTmp = new String[index + 1];
                for (int i = 0; i < strings.length; i++)
                {
                    stringsTmp[i] = strings[i];
                }
                strings = stringsTmp;
                strings[index] = value;
            }
        }
        // Every entry, the last included, is followed by ";;". Slots never filled are null and
        // print as "null". For example, index 2 with value "x" and content "a;;b;;" gives
        // "a;;b;;x;;" (split drops the trailing empty piece), while index 1 with value "v" and
        // empty content gives "null;;v;;".
        for (String str : strings)
        {
            builder.append(str);
            builder.append(";;");
        }
        String msg = String.format("index=%d\t\tvalue=%s\t\tcontent=%s\t\tre=%s", index, value, content, builder.toString());
        return builder.toString();
    }

    public static String buildGdtUrl(AdInfo adInfo)
    {
        StringBuilder builder = new StringBuilder(adInfo.url);
        String extStr = null;
        // Starting from null, the four calls give "gdt_qt;;<extId>;;<extCode>;;<extTag>;;".
        extStr = mergeIndexedValue(0, "gdt_qt", extStr);
        extStr = mergeIndexedValue(1, adInfo.extId, extStr);
        extStr = mergeIndexedValue(2, String.valueOf(adInfo.extCode), extStr);
        extStr = mergeIndexedValue(3, adInfo.extTag, extStr);
        // A "?" is added only when the URL has none, but "&" is always appended. A URL without a
        // query therefore ends in "?&qqse_extStr=…".
        if (adInfo.url.indexOf("?") < 0)
        {
            builder.append("?");
        }
        builder.append("&");
        builder.append("qqse_extStr");
        builder.append("=");
        builder.append(extStr);
        builder.append("&");
        builder.append("qqse_categoryId");
        builder.append("=");
        builder.append("3021001");
        String msg = "buildGdtUrl=" + builder.toString();
        return builder.toString();
    }

    /**
     * TextUtils.split treats the delimiter as a regular expression. The second piece is returned
     * only when there are exactly two pieces: "a=b" split on "=" gives "b", while "a=b=c" or a
     * string without the delimiter gives null.
     */
    public static String getSecondSegment(String target, String delimiter)
    {
        String[] segments = TextUtils.split(target, delimiter);
        if ((segments != null) && (segments.length == 2))
        {
            return segments[1];
        }
        return null;
    }

    public static boolean isNetworkConnected2(Context context)
    {
        NetworkInfo activeNetworkInfo = null;
        try
        {
            // "connectivity" is the Context.CONNECTIVITY_SERVICE name. If the lookup throws,
            // activeNetworkInfo stays null and the method returns false.
            ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService("connectivity"));
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        catch (Exception e)
        {

        }
        if (activeNetworkInfo == null)
        {
            return false;
        }
        if (Logger.newBuilder("isNetworkConnected():").append(activeNetworkInfo.isConnected()).toString() != null) {}
        return activeNetworkInfo.isConnected();
    }

    public static boolean isListEmpty(List<?> list)
    {
        return (list == null) || (list.isEmpty());
    }
}
