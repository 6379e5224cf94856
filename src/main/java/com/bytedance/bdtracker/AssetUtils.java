package com.bytedance.bdtracker;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    /**
     * An all-digit defaultVal is returned as the value; otherwise it names the asset file to
     * search.
     */
    public static String readAssetValue(Context context, String key, String defaultVal) {
        if (AssetUtils.isDigitsOnly(defaultVal)) {
            return defaultVal;
        }

        String result = "";
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream inputStream = am.open(defaultVal);
            InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String lineTxt;
            while ((lineTxt = br.readLine()) != null) {

                // Matches any line containing key, not just a prefix, and stops at the first match
                // even if its value is empty.
                if (lineTxt.contains(key)) {
                    // Only the text between the first and second '=' is kept, so "k=a=b" gives
                    // "a".
                    String[] keyValue = lineTxt.split("=");
                    if (keyValue.length > 1 && keyValue[1].length() > 0) {
                        result = keyValue[1];
                    }
                    break;
                }
            }
            br.close();
            isr.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * An empty string counts as digits only, so readAssetValue returns "" for "".
     */
    public static boolean isDigitsOnly(String str) {
        final int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
