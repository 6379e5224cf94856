/*
 * Builds analytics events as property maps and keeps the install channel name. Each track method
 * fills a HashMap, directly or through trackWithBuilder's Consumer, and hands it with an event
 * name to sendEvent. The channel lives in the static channelName and in preferences under
 * KEY_ACTIVITY_CHANNEL, with a from-network flag. saveChannel writes both, loadChannel reads them,
 * and getChannel calls loadChannel again while channelName is empty.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.annimon.stream.function.Consumer;
import com.obraren.jdd.entity.objectbox.BillDetail;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    public static final String TYPE_EXHIBITION = "展示";
    public static final String TYPE_CLICK = "点击";
    public static final String TYPE_RESIDENT_BAR = "常驻通知栏";
    public static final String TYPE_SERVER_PUSH = "服务器推送";
    public static final String TYPE_CLIENT_MESSAGE = "客户端消息";

    public static final String PUSH_NOTIFY_EVENT = "push_notifycation";
    private static int sdkFlag;
    private static boolean pushEnabled;
    private static String channelName = "";

    static {
        // Runs once, on first use of the class, so the flag read and the chart_exhibition call for
        // the default category happen before any caller's own event.
        sdkFlag = AppInfoUtils.getAppFlag(AppContextHolder2.getAppContext());
        trackChartExhibition(CategoryLookup.getDefaultCategory());
    }

    public static void trackScreen(String screen) {
    }

    private static void sendEvent(String eventType, Map<String, Object> properties) {
    }

    public static void trackPushNotification(String eventType, String screen, String title, String message) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("notifycation_event", eventType);
        properties.put("notifycation_type", screen);
        properties.put("notifycation_title", title);
        properties.put("notifycation_content", message);
        sendEvent(PUSH_NOTIFY_EVENT, properties);
    }

    /**
     * Lets the builder fill an empty map. If it throws, for example a NumberFormatException from
     * parsing money in trackTally, the trace is printed and nothing reaches sendEvent, so a partly
     * built map is never passed on.
     */
    public static void trackWithBuilder(String eventType, Consumer<Map<String, Object>> builder) {
        Map<String, Object> arguments = new HashMap<>();
        try {
            builder.accept(arguments);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        sendEvent(eventType, arguments);
    }

    /**
     * A null bill produces no event. Money is parsed to a double, so "12.5" goes out as 12.5,
     * while a non-numeric string drops the whole event. tally_photo carries one of two labels,
     * depending on whether an image path is set.
     */
    public static void trackTally(BillDetail billDetail) {
        if (billDetail == null) {
            return;
        }
        trackWithBuilder("tally", arguments -> {
            if (billDetail.isExpenses()) {
                arguments.put("income_expenditure", "支出");
            } else {
                arguments.put("income_expenditure", "收入");
            }
            arguments.put("tally_type", billDetail.getCategoryName());
            arguments.put("tally_sum_ni", Double.parseDouble(billDetail.getMoney()));
            arguments.put("tally_date", billDetail.getDate());
            arguments.put("tally_remarks", billDetail.getRemark());
            arguments.put("tally_photo", TextUtils.isEmpty(billDetail.getImagePath()) ? "否" : "是");
        });
    }

    public static void trackAppClick(String page, String argument) {
        trackWithBuilder("app_click", arguments -> {
            arguments.put("page", page);
            arguments.put("ck_module", argument);
        });
    }

    public static void trackChartExhibition(String root) {
        trackWithBuilder("chart_exhibition", arguments -> arguments.put("chart_classify", root));
    }

    public static void trackPosShow(String windowName) {
        trackWithBuilder("pos_show", arguments -> arguments.put("window_name", windowName));
    }

    /**
     * Resolves channelName in this order: the non-empty stored KEY_ACTIVITY_CHANNEL, else the
     * cached ChannelUtils2 id as a string, else the empty string. Nothing is written to
     * preferences here.
     */
    public static void loadChannel() {
        String channel = PrefsHelper.getString2("KEY_ACTIVITY_CHANNEL");
        boolean cacheSource = PrefsHelper.getBooleanOrFalse("KEY_IS_ACTIVITY_CHANNEL_CACHE_FROM_NET");
        if (!TextUtils.isEmpty(channel)) {
            channelName = channel;
        } else {
            if (ChannelUtils2.getCachedChannelId()!=null) {
                channel = String.valueOf(ChannelUtils2.getCachedChannelId());
            } else {
                channel = "";
            }
            channelName = channel;
        }
        if (!TextUtils.isEmpty(channel) && cacheSource) {
            channelName = channel;
        }
    }

    /**
     * While channelName is empty, each call hands the clipboard text and the channel_total.txt
     * name to ChannelUtils2.getChannelId and ignores its return value. loadChannel then reads what
     * is stored or cached. If nothing is found, the empty string is returned.
     */
    public static String getChannel() {
        if (TextUtils.isEmpty(channelName)) {
            String clipboardText = CommonUtils2.getClipboardText(AppContextHolder2.getAppContext());
            ChannelUtils2.getChannelId(clipboardText, "channel_total.txt");
            loadChannel();
        }
        return channelName;
    }

    /**
     * A stored channel is replaced only while its from-network flag is false. Once a value is
     * saved with fromNet true, it is kept. Example: ("a", false), then ("b", true), then ("c",
     * false) leaves "b" stored and current.
     */
    public static void saveChannel(String source, boolean fromNet) {
        String channel = PrefsHelper.getString2("KEY_ACTIVITY_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            PrefsHelper.putString2("KEY_ACTIVITY_CHANNEL", source);
            PrefsHelper.putBoolean2("KEY_IS_ACTIVITY_CHANNEL_CACHE_FROM_NET", fromNet);
            channelName = source;
        } else {
            boolean cacheFlag = PrefsHelper.getBooleanOrFalse("KEY_IS_ACTIVITY_CHANNEL_CACHE_FROM_NET");
            if (!cacheFlag) {
                PrefsHelper.putString2("KEY_ACTIVITY_CHANNEL", source);
                PrefsHelper.putBoolean2("KEY_IS_ACTIVITY_CHANNEL_CACHE_FROM_NET", fromNet);
                channelName = source;
            } else {
                channelName = channel;
            }
        }
    }

    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }
}
