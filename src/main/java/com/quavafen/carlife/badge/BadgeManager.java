/*
 * Stores badge lists per badge type in a private SharedPreferences file, each list kept as a JSON
 * array under the enum constant's name. Remote results go through mergeBadges, which adds unseen
 * items and updates stored ones only when the incoming version is higher. Lookups and single
 * updates find items with indexOf, so matching follows BadgeItem.equals. updateBadge can also
 * launch PopImageActivity for an item inside its time window, waiting until DelayTaskManager is
 * idle, then clears the item's image and writes it back. Each load parses the stored JSON again,
 * so changes to returned items persist only when they are saved.
 */
package com.quavafen.carlife.badge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elridor.fanli.application.QuavafenApplication;
import com.elridor.fanli.fragment.delay.DelayTaskManager;
import com.elridor.fanli.fragment.delay.IdleCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小角标管理类
 */
public class BadgeManager {

    private static final String TAG = BadgeManager.class.getSimpleName();

    /**
     * Name of the preferences file; each BadgeType keeps its own key inside it.
     */
    private static final String PREFS_NAME = "badge";

    //小角标类型定义
    public enum BadgeType {

        @Deprecated MINE_ORDER,//订单角标
        @Deprecated MINE_MORE,//我的更多
        MAIN_TAB,//TAB

    }

    private static volatile BadgeManager instance;

    private SharedPreferences prefs;

    /**
     * Private constructor; instances come from getInstance, which passes the application's
     * context.
     */
    private BadgeManager(@NonNull Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static BadgeManager getInstance() {

        if (instance == null) {
            // Double-checked locking; volatile on instance keeps another thread from seeing a
            // partly built object.
            synchronized (BadgeManager.class) {
                if (instance == null) {
                    instance = new BadgeManager(QuavafenApplication.getAppContext());
                }
            }
        }

        return instance;
    }

    /**
     * 查找指定的角标
     * @param type 角标类型
     * @param typeId 角标类型ID
     * @param target 角标target
     * @return 对应的角标
     */
    public BadgeItem findBadge(@NonNull BadgeType type,
                             int typeId,
                             String target) {
        // Returns null when nothing is stored for the type, when the stored JSON fails to parse,
        // or when no stored item equals the probe.
        BadgeItem result = null;

        List<BadgeItem> currentData = loadBadges(type);

        if (currentData != null && !currentData.isEmpty()) {
            // The probe holds only typeId and target; indexOf returns the first stored item that
            // BadgeItem.equals treats as equal to it.
            BadgeItem temp = new BadgeItem();
            temp.setTypeId(typeId);
            temp.setTarget(target);

            int index = currentData.indexOf(temp);
            if (index >= 0) {
                result = currentData.get(index);
            }
        }

        return result;
    }

    /**
     * 更新单个角标，以更加新的角标信息。
     * @param badgeItem 角标信息
     * @return 已更新的角标信息
     */
    public BadgeItem updateBadge(BadgeType type,
                               @NonNull BadgeItem badgeItem) {

        // Returns null if type or badgeItem is null; otherwise it returns the same badgeItem after
        // the merge.
        BadgeItem result = null;

        if (type != null && badgeItem != null) {
            // A zero count forces state 0 before the item is shown or saved.
            if (badgeItem.getCount() == 0) {
                badgeItem.setState(0);
            }

            /**
             * 如果角标信息可以显示，则发起显示Dialog请求。
             */
            boolean allowPush = badgeItem.isAllowPush();
            if (allowPush) {
                boolean allowPopImage = true;
                //检查角标可展示时间
                if (badgeItem.getEndTime() != 0) {
                    allowPopImage = System.currentTimeMillis() < badgeItem.getEndTime();
                }

                if (allowPopImage && badgeItem.getStartTime() != 0) {
                    allowPopImage = System.currentTimeMillis() > badgeItem.getStartTime();
                }

                if (allowPopImage) {
                    //暂不能显示时，等回调后再显示。
                    final BadgeItem finalBadgeItem = badgeItem;
                    // When the delay manager is busy, the popup waits for the idle callback. The
                    // merge below still runs at once, with the pop image intact. The callback
                    // later clears the image on the same object and merges again, so the stored
                    // copy keeps the image until then.
                    if (DelayTaskManager.getInstance().isBusy()) {
                        DelayTaskManager.getInstance().addIdleCallback(new IdleCallback() {
                            @Override
                            public void onIdle() {
                                showPopImage(finalBadgeItem);
                                finalBadgeItem.setPopImage("");//防止重复提示。
                                mergeBadge(type, finalBadgeItem);
                            }
                        });
                    } else {
                        // On this path the image is cleared before the merge below, so the saved
                        // copy will not trigger the popup again.
                        showPopImage(badgeItem);
                        badgeItem.setPopImage("");//防止重复提示。
                    }
                }
            }
            // mergeBadge only updates an item that is already stored; a badge not found locally is
            // not added here.
            mergeBadge(type, badgeItem);
            result = badgeItem;
        }

        return result;
    }

    /**
     * 若本地已经存在相同的角标，则以新的角标信息进行更新并保存。
     * @param type 角标类型
     * @param loadedItem 新的角标信息
     */
    private void mergeBadge(BadgeType type,
                                 @NonNull BadgeItem loadedItem) {

        // Nothing is written when the type has no stored list or no stored item equals loadedItem.
        // A match is overwritten without any version check.
        List<BadgeItem> currentData = loadBadges(type);

        if (currentData != null && !currentData.isEmpty()) {
            //更新本地角标信息
            boolean match = false;
            int index = currentData.indexOf(loadedItem);
            if (index >= 0) {
                BadgeItem temp = currentData.get(index);
                temp.update(loadedItem);
                match = true;
            }

            if (match) {
                saveBadges(type, currentData);
            }
        }
    }

    /**
     * 显示角标通知的POP ImageDialog
     * @param loadedItem 角标信息
     */
    private void showPopImage(BadgeItem loadedItem) {
        Intent intent = new Intent(QuavafenApplication.getAppContext(), PopImageActivity.class);
        intent.putExtra(PopImageActivity.EXTRA_IMAGE_URI, loadedItem.getPopImage());
        intent.putExtra(PopImageActivity.EXTRA_LAUNCH_PARAMS, loadedItem.getLaunchParams());
        // Needed because the activity starts from the application context, not an activity;
        // startActivity from such a context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QuavafenApplication.getAppContext().startActivity(intent);
    }

    /**
     * 合并刷新结果到本地的角标数据，较新的角标会替换本地对应的角标。
     * @param type 角标类型
     * @param newBadges 远程刷新返回的角标信息
     * @return 已保存的角标信息
     */
    public List<BadgeItem> mergeBadges(@NonNull BadgeType type,
                                          List<BadgeItem> newBadges) {

        // Returns the merged list. When nothing was stored this is newBadges itself, and it is
        // null when newBadges is empty or null and nothing is stored.
        boolean changed = false;
        List<BadgeItem> currentData = loadBadges(type);

        if (newBadges != null && !newBadges.isEmpty()) {

            if (currentData == null || currentData.isEmpty()) {
                currentData = newBadges;
                changed = true;
            } else {
                for (BadgeItem temp : newBadges) {
                    int index = currentData.indexOf(temp);
                    if (index >= 0) {
                        BadgeItem item = currentData.get(index);
                        // Only a strictly higher version updates the stored item. For example,
                        // with stored version 3, an incoming 3 changes nothing and an incoming 4
                        // updates it.
                        boolean updateItem = temp.getVersion() > item.getVersion();
                        if (updateItem) {
                            item.update(temp);
                            changed = true;
                        }
                    } else {
                        //多出了一条角标信息。
                        currentData.add(temp);
                        changed = true;
                    }
                }
            }
        }

        // Preferences are rewritten only when an item was added or updated.
        if (changed) {
            saveBadges(type, currentData);
        }

        return currentData;
    }

    /**
     * 保存角标信息
     * @param type 角标类型
     * @param data 要保存的角标
     */
    private void saveBadges(@NonNull BadgeType type,
                                    @NonNull List<BadgeItem> data) {
        // Items whose toJson returns null are left out of the saved array.
        JSONArray jsonArray = new JSONArray();
        for (BadgeItem temp : data) {
            JSONObject jsonObject = temp.toJson();
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }
        }

        // The key is the enum constant's name, so renaming a BadgeType constant leaves its saved
        // data behind. apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(type.toString(), jsonArray.toString()).apply();
    }

    /**
     * 加载指定类型的所有角标。
     * @param type 角标类型
     * @return 指定类型的所有角标，解析失败时返回null
     */
    private List<BadgeItem> loadBadges(@NonNull BadgeType type) {
        // A missing key and a parse failure both return null, and callers treat the two the same.
        String value = prefs.getString(type.toString(), "");
        if (!TextUtils.isEmpty(value)) {
            List<BadgeItem> result = null;

            try {
                result = new ArrayList<>();
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemString = array.getJSONObject(i);
                    BadgeItem parseBadge = new BadgeItem();
                    // parse's return value replaces the new instance, and a null return skips that
                    // entry.
                    parseBadge = parseBadge.parse(itemString);

                    if (parseBadge != null) {
                        result.add(parseBadge);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed entry throws away the whole list, not just that item.
                result = null;
            }

            return result;
        } else {
            return null;
        }
    }

}
