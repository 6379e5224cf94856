package com.bytedance.bdtracker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道读取工具,
 * 1. 首先检查调试渠道
 * 2. 从 APK 的 META-INF 渠道文件读取
 * 3. 若均无, 使用默认渠道
 */
public class ChannelReader {

    private static final String CHANNEL_PREFIX = "channel_";
    private static final String CHANNELNAME_PREFIX = "channelname_";
    private static final int DEFAULT_CHANNEL = ProductConfig.PRODUCT_ID;

    private static String channelEntry = null;
    private static String channelNameEntry = null;

    /**
     * 从apk channel读取渠道信息
     *
     * @return
     */

    public static String getChannel(Context context) {

        // In debug builds a non-empty debug channel wins over the APK entry.
        if (DebugFlags.isEnabled()) {
            String debugChannel = DebugChannelReader.getChannel();
            if (!TextUtils.isEmpty(debugChannel)) {
                return debugChannel;
            }
        }


        if (channelEntry == null) {
            // The scan runs once; on failure channelEntry becomes "" so later calls skip the
            // rescan.
            scanChannelEntry(context);
        }
        // Split once on the first underscore: "META-INF/channel_abc_1" gives "abc_1".
        String[] keyValue = channelEntry.split("_", 2);
        String channel = "";
        if (keyValue.length >= 2) {
            channel = keyValue[1];
        }
        if (TextUtils.isEmpty(channel)) {
            // No matching entry or an empty suffix falls back to the product id.
            channel = DEFAULT_CHANNEL + "";
        }
        return channel;
    }

    /**
     * Scans every APK entry each call; the last matching name wins.
     */
    private static synchronized void scanChannelEntry(Context context) {
        //noinspection TryFinallyCanBeTryWithResources
        ZipFile zipfile = null;
        //先找META-INF
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/" + CHANNEL_PREFIX)) {
                    channelEntry = name;
                    //以最后一个匹配的为准
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    /**
     * 获取渠道名
     *
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        // Falls back to "official" when there is no channelname_ entry.
        if (channelNameEntry == null) {
            scanChannelNameEntry(context);
        }
        String channelname = "official";
        try {
            String[] keyValue = channelNameEntry.split("_", 2);
            if (keyValue.length >= 2) {
                channelname = keyValue[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelname;
    }

    /**
     * Not synchronized, unlike scanChannelEntry; after it runs, channelNameEntry is never null.
     */
    public static String scanChannelNameEntry(Context context) {
        ZipFile zipfile = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            String sourceDir = appInfo.sourceDir;
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/" + CHANNELNAME_PREFIX)) {
                    channelNameEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelNameEntry == null) {
                channelNameEntry = "";
            }
        }
        return channelNameEntry;
    }
}
