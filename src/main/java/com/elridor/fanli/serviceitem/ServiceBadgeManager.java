/*
 * Keeps service badges in SharedPreferences as one JSON array per SaveType key, with the parsed
 * list cached in memory between writes. loadBadges parses the stored string once and reuses the
 * list until persistBadges marks it stale; findByTag, saveBadge (through updateBadge) and
 * saveBadges all read through it. saveBadges merges incoming badges by tag and keeps the newer
 * timestamp, while saveBadge only rewrites a badge that is already stored. The singleton binds to
 * a test or production preference file when it is first created.
 */
package com.elridor.fanli.serviceitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elridor.fanli.application.QuavafenApplication;
import com.quavafen.test.DebugButtonBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务角标 管理类
 */
public class ServiceBadgeManager {
    /**
     * Each constant's toString() name is the preference key its badge list is stored under.
     */
    public enum SaveType {
        MY_FRAGMENT
    }

    private static final String TAG = ServiceBadgeManager.class.getSimpleName();
    private static final String PREF_NAME = "service_badge";
    private static final String TEST_PREF_NAME = "service_badge_test";// 测试环境

    /**
     * volatile so that the double-checked locking in getInstance gives other threads a fully built
     * instance.
     */
    private static volatile ServiceBadgeManager instance = null;

    private SharedPreferences prefs;
    /**
     * True until a parse succeeds; persistBadges sets it again so the next load rereads the stored
     * JSON.
     */
    private boolean needsReload = true;
    /**
     * The last parsed list; loadBadges hands out this same instance, so callers that mutate it
     * change the cache directly.
     */
    private List<ServiceSameTagBadge> cachedBadges = null;

    private ServiceBadgeManager() {
        // The preference file is picked once here, so switching the test environment later does
        // not change the file this singleton uses.
        prefs = QuavafenApplication.getAppContext().getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
    }

    public static ServiceBadgeManager getInstance() {
        if (instance == null) {
            synchronized (ServiceBadgeManager.class) {
                if (instance == null) {
                    instance = new ServiceBadgeManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    private String getPrefName() {
        return DebugButtonBinder.isTestEnv() ? TEST_PREF_NAME : PREF_NAME;
    }

    /**
     * Linear scan by tag over the loaded list; returns null when nothing is stored, parsing failed
     * or no tag matches, and tag must be non-null because equals is called on it.
     */
    public ServiceSameTagBadge findByTag(@NonNull SaveType type, String tag) {
        List<ServiceSameTagBadge> badges = loadBadges(type);
        if (badges == null || badges.isEmpty()) {
            return null;
        }

        for (ServiceSameTagBadge badgePrefItem : badges) {
            if (tag.equals(badgePrefItem.getTag())) {
                return badgePrefItem;
            }
        }
        return null;
    }

    /**
     * Hides a non-resident badge (resident 0 forces state 0) before writing and returns the same,
     * possibly changed, object; a badge whose tag is not already stored is not added.
     */
    public ServiceSameTagBadge saveBadge(SaveType type, @NonNull ServiceSameTagBadge badge) {
        if (badge == null) {
            return null;
        }

        // 不常驻的角标，置为隐藏状态
        if (badge.getResident() == 0) {
            badge.setState(0);
        }

        // 更新本地存储
        updateBadge(type, badge);

        return badge;
    }

    /**
     * Merges by tag: an incoming badge replaces a stored one only when its timestamp is strictly
     * greater, and unknown tags are appended. With stored tag a at timestamp 5, an incoming a at 5
     * changes nothing and an a at 6 is copied in. Storage is written only when something changed,
     * or straight away when nothing was stored before.
     */
    public void saveBadges(@NonNull SaveType type, List<ServiceSameTagBadge> badges) {
        List<ServiceSameTagBadge> cachedBadges = loadBadges(type);

        if (isNotEmpty(badges)) {
            boolean needPutStorage = true;

            if (isNotEmpty(cachedBadges)) {
                needPutStorage = false;


                ServiceSameTagBadge cacheBadge;
                for (ServiceSameTagBadge badge : badges) {
                    // indexOf uses equals, which compares tags only, so the other fields may
                    // differ.
                    int index = cachedBadges.indexOf(badge);
                    if (index >= 0) {
                        cacheBadge = cachedBadges.get(index);
                        boolean needUpdate = badge.getTimeStamp() > cacheBadge.getTimeStamp();
                        if (needUpdate) {
                            cacheBadge.copy(badge);
                            needPutStorage = true;
                        }
                    } else {
                        cachedBadges.add(badge);
                        needPutStorage = true;
                    }
                }
                // The merged cache list, not just the incoming badges, is what gets persisted.
                badges = cachedBadges;
            }

            if (needPutStorage) {
                persistBadges(type, badges);
            }
        }
    }

    private void updateBadge(SaveType type, @NonNull ServiceSameTagBadge badge) {
        List<ServiceSameTagBadge> badges = loadBadges(type);
        if (badges == null || badges.isEmpty()) { // 不存在本地，不处理
            return;
        }

        int index = badges.indexOf(badge);
        if (index < 0) { // 不存在此角标，不更新
            return;
        }

        ServiceSameTagBadge target = badges.get(index);
        // copy overwrites every field of the cached element in place, so the list already holds
        // the new values before it is persisted.
        target.copy(badge);

        persistBadges(type, badges);
    }

    /**
     * 写入到本地sp
     */
    private void persistBadges(@NonNull SaveType type, @NonNull List<ServiceSameTagBadge> badges) {
        // Badges whose writeToJson returns null are left out of the stored array.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj = null;
        for (ServiceSameTagBadge badge : badges) {
            jsonObj = badge.writeToJson();
            if (jsonObj != null) {
                jsonArray.put(jsonObj);
            }
        }

        // Marks the cache stale; apply() updates the in-memory preferences at once, so the next
        // load rereads the new string.
        needsReload = true;
        prefs.edit().putString(type.toString(), jsonArray.toString()).apply();
    }

    /**
     * 角标根据type加载
     */
    private List<ServiceSameTagBadge> loadBadges(@NonNull SaveType type) {
        List<ServiceSameTagBadge> badges = null;
        // Reuses the cached list whenever no write has happened since the last successful parse.
        if (!needsReload) {
            badges = cachedBadges;
        } else {
            String typeStr = type.toString();

            // A missing key gives an empty string, which leaves badges null and needsReload true.
            String json = prefs.getString(typeStr, "");

            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonObjects;
                try {
                    badges = new ArrayList();
                    jsonObjects = new JSONArray(json);

                    ServiceSameTagBadge badge = null;
                    for (int i = 0; i < jsonObjects.length(); i++) {
                        // Entries that BadgeJsonParser turns into null are skipped.
                        badge = BadgeJsonParser.parseBadge(jsonObjects.getJSONObject(i));
                        if (badge != null)

                        {
                            badges.add(badge);
                        }
                    }

                    needsReload = false;
                    cachedBadges = badges;

                    return badges;
                } catch (JSONException e) {
                    e.printStackTrace();
                    badges = null;
                }
            }
        }

        return badges;
    }

    private boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
