/*
 * Maps the "channel" query parameter of an http(s) URL to a numeric id by scanning a text asset
 * line by line. The last id found is kept in a static field for later reads. getChannelId checks
 * the URL and pulls out the parameter, then hands the lookup to readChannelIdFromAssets. Each
 * failure along the way yields null rather than an exception.
 */
package com.bytedance.bdtracker;

import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 渠道号
 */
public class ChannelUtils2 {

    // 缓存上一次读到的渠道id
    private static Integer cachedChannelId;


    public static Integer getChannelId(String url, String channelFile) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Any scheme that starts with "http", https included, passes this check; other schemes
        // return null.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return null;
        }

        Uri uri = Uri.parse(url);

        String channel = uri.getQueryParameter("channel");
        if (TextUtils.isEmpty(channel)) {
            return null;
        }

        Integer channelId = readChannelIdFromAssets(channel, channelFile);
        return channelId;
    }


    private static Integer readChannelIdFromAssets(String channelName, String channelFile) {

        AssetManager am = AppContextHolder2.getAppContext().getResources().getAssets();
        Integer channelId = null;
        try {
            InputStream is = am.open(channelFile);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // The first line that contains the channel name as a substring wins. For example,
                // for channel "abc", the line "name=abc id=12" splits on "id=" into ["name=abc ",
                // "12"] and yields 12. A matching line with nothing after "id=" still ends the
                // scan, leaving the result null.
                if (line.contains(channelName)) {
                    String[] values = line.split("id=");
                    if (values.length > 1 && values[1].length() > 0) {
                        // Non-numeric text here throws, and the catch below turns that into a null
                        // return; the cache is updated only after a successful parse.
                        channelId = Integer.valueOf(values[1]);
                        cachedChannelId = channelId;
                    }
                    break;
                }
            }

            br.close();
            isr.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelId;
    }


    /**
     * 获取缓存的渠道id
     */
    public static Integer getCachedChannelId() {
        return cachedChannelId;
    }

}
