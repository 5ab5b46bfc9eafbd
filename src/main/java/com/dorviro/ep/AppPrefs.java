/*
 * Keeps app state in one private SharedPreferences file, with typed setters and getters for long,
 * string and boolean values and named helpers for login, GCM, group, notification and tutorial
 * flags. The generic getters read through a process-wide cache keyed by preference name, which
 * setLongPref, setStringPref, setBooleanPref, removePrefs and saveUserProfile refresh or evict. A
 * few helpers instead read and commit straight to the file. Fb attributes are held separately in
 * cachedFbInfo under a lock and rebuilt from the file on demand. Every write uses commit, so it is
 * written synchronously before the call returns.
 */
package com.dorviro.ep;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model2.AuthResponse;
import com.dorviro.util.CommonUtil;

import java.util.concurrent.ConcurrentHashMap;

public class AppPrefs {
    private static final String RUN_ONCE_KEY = "run_once";

    /**
     * Package-visible because EpisodeApplication resets or reads these two keys directly.
     */
    static final String APP_UPDATE_POP_TIME_PREF_KEY = "app_update_pop_time";
    private static final String CUR_VERSION_PREF_KEY = "current_version";
    static final String LAST_EXEC_VERSION_KEY = "last_exec_ver";

    // negative until loaded from the preferences
    private static long lastSoundTime = -1L;

    private static final String USER_PROFILE_PREF = "ep_store";
    private static final String GCM_REG_ID_PREF = "gcm_reg_id_version";
    private static final String GROUP_INVITE_ID_PREF = "group_invite_id";
    private static final String CREATE_FIRST_PREF = "group_create_first";
    private static final String NOTIFICATION_LOCK_PREF = "noti_lock_enable";
    private static final String NOTIFICATION_LOCATION_PREF = "noti_location_enable";
    private static final String FB_STORED_ACCESS_TOKEN = "fb_accesstoken";
    private static final String DEVICE_ID = "ep_device_id";
    private static final String PUSH_SOUND_TIME_PREF = "ep_push_sound_time";
    private static final String ME_USER_ID_KEY = "ep_my_id";
    private static final String FIRST_LOGIN_KEY = "ep_is_first_login";
    private static final String LAST_CLAIM_TIME_PREF = "last_claim_time";
    private static final String RELOAD_PROFILE_PREF = "reload_profile";

    /**
     * Holds the last Long, String or Boolean read or written for a key, so a key must always be
     * read with the getter of its stored type or the cast in that getter fails. ConcurrentHashMap
     * rejects null values, which is why updateCache removes the entry instead of storing null.
     */
    private static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap();
    /**
     * Guards cachedFbInfo and the Fb keys, so a save, load or clear cannot interleave with
     * another.
     */
    private static final Object lock = new Object();

    /**
     * Null means it must be rebuilt: getFbInfo loads it from the file, and saveFbInfo and
     * clearFbInfo reset it.
     */
    private static FbInfo cachedFbInfo = null;

    /**
     * Loads from the file on the first call only; a missing key yields 0, which is not negative,
     * so later calls use the in-memory value that recordPushSoundTime keeps current.
     */
    public static long getPushSoundTime() {
        if (lastSoundTime < 0) {
            lastSoundTime = getPrefs(EpisodeApplication.getAppContext()).getLong(PUSH_SOUND_TIME_PREF, 0);
        }
        return lastSoundTime;
    }

    /**
     * A missing key comes back as the empty string, and that empty string is then cached for the
     * key.
     */
    public static String getStringPref(Context context, String key) {
        return getStringPrefWithDefault(context, key, "");
    }

    /**
     * Stores the running app version next to the time, so getUpdatePopTime can tell whether the
     * stored time belongs to this version.
     */
    public static void setUpdatePopTime(long timeMillis) {
        setLongPref(EpisodeApplication.getAppContext(), APP_UPDATE_POP_TIME_PREF_KEY, timeMillis);
        setStringPref(EpisodeApplication.getAppContext(), CUR_VERSION_PREF_KEY, EpisodeApplication.appVersion);

    }

    public static void markRunOnce(Context context){
        setBooleanPref(context, RUN_ONCE_KEY, true);
    }

    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(USER_PROFILE_PREF, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context ctx) {
        return ctx.getSharedPreferences(USER_PROFILE_PREF, Context.MODE_PRIVATE).edit();
    }

    /**
     * Written straight to the file without touching the cache; getLastClaimTime reads it back the
     * same way.
     */
    public static void setLastClaimTime(Context ctx, long timeStamp){
        getPrefsEditor(ctx).putLong(LAST_CLAIM_TIME_PREF, timeStamp).commit();
    }

    /**
     * Only fields whose bit is set in attrFlags are written; for example ACCESS_TOKEN | IS_VALID
     * updates fb_accesstoken and fb_is_valid and leaves the other three keys as they were.
     */
    public static void saveFbInfo(Context ctx, FbInfo fbInfo, int attrFlags) {
        synchronized (lock) {
            SharedPreferences.Editor editor = getPrefsEditor(ctx);

            if((attrFlags & FbInfo.FB_INFO_FIELD_ACCESS_TOKEN) == FbInfo.FB_INFO_FIELD_ACCESS_TOKEN) {
                editor.putString("fb_accesstoken", fbInfo.accessToken);
            }
            if((attrFlags & FbInfo.FB_INFO_FIELD_IS_CONNECTED) == FbInfo.FB_INFO_FIELD_IS_CONNECTED)  {
                editor.putBoolean("fb_is_connected", fbInfo.isConnectedToFb);
            }
            if((attrFlags & FbInfo.FB_INFO_FIELD_IS_VALID) == FbInfo.FB_INFO_FIELD_IS_VALID) {
                editor.putBoolean("fb_is_valid", fbInfo.isValid);
            }
            if((attrFlags & FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION) == FbInfo.FB_INFO_FIELD_HAS_PERM_ACTION){
                editor.putBoolean("fb_perm_action", fbInfo.hasPermissionAction);
            }
            if((attrFlags & FbInfo.FB_INFO_FIELD_HAS_PERM_STREAM) == FbInfo.FB_INFO_FIELD_HAS_PERM_STREAM){
                editor.putBoolean("fb_perm_strm", fbInfo.hasPermissionStream);
            }

            editor.commit();

            // Dropped so the next getFbInfo reloads all five keys, including the ones this call
            // did not write.
            cachedFbInfo = null;
        }
    }

    public static void setLongPref(Context ctx, String key, long value) {
        SharedPreferences.Editor editor = getPrefsEditor(ctx);
        editor.putLong(key, value);
        editor.commit();
        // Keeps the cache in step with the file so the cached getters return the new value.
        updateCache(key, value);
    }

    public static void setStringPref(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getPrefsEditor(ctx);
        // A null value removes the key, and updateCache then evicts it, so the next read falls
        // back to that caller's default.
        if (value != null)
            editor.putString(key, value);
        else
            editor.remove(key);
        editor.commit();
        updateCache(key, value);
    }

    public static void setBooleanPref(Context ctx, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefsEditor(ctx);
        editor.putBoolean(key, value);
        editor.commit();
        updateCache(key, value);
    }

    public static void setNotiLockEnabled(Context ctx, boolean enabled) {
        setBooleanPref(ctx, NOTIFICATION_LOCK_PREF, enabled);
    }

    /**
     * A null array does nothing. The cache is evicted first so the cached getters go back to the
     * file for these keys.
     */
    public static void removePrefs(Context ctx, String... keys) {
        if(keys != null) {
            evictCache(keys);

            SharedPreferences.Editor editor = getPrefsEditor(ctx);

            for (String key : keys) {
                editor.remove(key);
            }

            editor.commit();
        }
    }

    /**
     * Returns true the first time for each page, since a missing key defaults to true, and stores
     * false so every later call returns false. Bypasses the cache.
     */
    public static boolean consumeTutorialFlag(Context context, TutorialPage page) {
        SharedPreferences p = getPrefs(context);
        boolean shouldShowTutorial = p.getBoolean(page.prefKey, true);

        if (shouldShowTutorial) {
            getPrefsEditor(context).putBoolean(page.prefKey, false).commit();
        }
        return shouldShowTutorial;
    }

    public static long getLongPref(Context ctx, String key, long defValue) {
        return getLongCached(ctx, key, defValue);
    }

    public static String getStringPrefWithDefault(Context ctx, String key, String defValue) {
        return getStringCached(ctx, key, defValue);
    }

    public static boolean getBooleanPref(Context ctx, String key, boolean defValue) {
        return getBooleanCached(ctx, key, defValue);
    }

    public static void setNotiLocationEnabled(Context ctx, boolean enabled) {
        setBooleanPref(ctx, NOTIFICATION_LOCATION_PREF, enabled);
    }

    public static void recordPushSoundTime() {
        lastSoundTime = System.currentTimeMillis();
        getPrefsEditor(EpisodeApplication.getAppContext()).putLong(PUSH_SOUND_TIME_PREF, lastSoundTime).commit();
    }

    public static void setGroupInviteId(Context ctx, String id) {
        setStringPref(ctx, GROUP_INVITE_ID_PREF, id);
    }

    public static boolean isRunOnce(Context context) {
        return getBooleanCached(context, RUN_ONCE_KEY, false);
    }

    /**
     * On a miss the value read, or the default when the key is absent, is cached; a later call
     * with a different default therefore still gets the first default until the key is written or
     * evicted.
     */
    private static long getLongCached(Context context, String pref, long defValue) {
        Long cachedValue = (Long) cache.get(pref);

        if(cachedValue == null) {
            cachedValue = getPrefs(context).getLong(pref, defValue);
            updateCache(pref, cachedValue);
        }

        return cachedValue;
    }

    /**
     * Same read-through as getLongCached, except that a null result from a null default on a
     * missing key is not cached, so such reads go to the file each time.
     */
    private static String getStringCached(Context context, String pref, String defValue) {
        String cachedValue = (String)cache.get(pref);

        if(cachedValue == null) {
            cachedValue = getPrefs(context).getString(pref, defValue);
            updateCache(pref, cachedValue);
        }

        return cachedValue;
    }

    /**
     * Defaults to true when nothing is stored, and that true stays cached until saveUserProfile or
     * isLoggedIn stores false.
     */
    public static boolean isFirstLogin() {
        return getBooleanPref(EpisodeApplication.getAppContext(), FIRST_LOGIN_KEY, true);
    }

    /**
     * Logged in means both the user id and the device id are stored and neither is blank by
     * CommonUtil.isBlank.
     */
    public static boolean isLoggedIn(Context context) {
        boolean state = !CommonUtil.isBlank(getStringCached(context, ME_USER_ID_KEY, null)) &&
            !CommonUtil.isBlank(getStringCached(context, DEVICE_ID, null));

        // Reads only the cache, not the file: the first-login flag is cleared here just when an
        // earlier read or write left true in the cache.
        Boolean val = (Boolean) cache.get(FIRST_LOGIN_KEY);
        if(state && val != null && val) {
            setBooleanPref(context, FIRST_LOGIN_KEY, false);
        }
        return state;
    }

    /**
     * Read-through like getLongCached; for example isRunOnce on a fresh install caches false, and
     * markRunOnce later overwrites it with true.
     */
    private static boolean getBooleanCached(Context context, String pref, boolean defValue) {
        Boolean cached = (Boolean) cache.get(pref);

        if(cached == null) {
            cached = getPrefs(context).getBoolean(pref, defValue);
            updateCache(pref, cached);
        }

        return cached;
    }

    /**
     * Uncached read; 0 means no claim time has been stored.
     */
    public static long getLastClaimTime(Context ctx){
        return getPrefs(ctx).getLong(LAST_CLAIM_TIME_PREF, 0L);
    }
    /* saved data clearing */

    public static void clearUserSession() {
        // With the device id and user id removed, isLoggedIn returns false from here on.
        removePrefs(EpisodeApplication.getAppContext(), DEVICE_ID, ME_USER_ID_KEY, "ep_user_name");
        clearFbInfo(EpisodeApplication.getAppContext());
    }

    /**
     * Returns -1 whenever the stored version differs from the running one, including a first run
     * where the missing version reads as the empty string, and then stores -1 together with the
     * running version. Only with a matching version does it return the stored time, or -1 if none.
     * EpisodeApplication.appVersion must be non-null for the equals call.
     */
    public static long getUpdatePopTime() {
        long r = -1;
        final String lastInstalledAppVersion = getStringPref(EpisodeApplication.getAppContext(), CUR_VERSION_PREF_KEY);

        if(!EpisodeApplication.appVersion.equals(lastInstalledAppVersion)) {
            setUpdatePopTime(-1);
        }
        else {
            r = getLongPref(EpisodeApplication.getAppContext(), APP_UPDATE_POP_TIME_PREF_KEY, -1);
        }

        return r;
    }

    public static void setReloadProfile(Context context) {
        getPrefsEditor(context).putBoolean(RELOAD_PROFILE_PREF, true).commit();
    }

    /**
     * One-shot flag: returns what setReloadProfile stored and removes it, so a second call returns
     * false until it is set again.
     */
    public static boolean consumeReloadProfile(Context context) {
        boolean value = getPrefs(context).getBoolean(RELOAD_PROFILE_PREF, false);
        getPrefsEditor(context).remove(RELOAD_PROFILE_PREF).commit();
        return value;
    }

    public static String getGcmRegVersion(Context context) {
        return getStringPrefWithDefault(context, GCM_REG_ID_PREF, "");
    }

    /**
     * The value stored is the app version at registration time, not a registration id.
     */
    public static void setGcmRegVersion(Context context) {
        setStringPref(context, GCM_REG_ID_PREF, EpisodeApplication.getAppVersion());
    }

    public static void clearGcmRegVersion(Context context) {
        setStringPref(context, GCM_REG_ID_PREF, null);
    }

    /**
     * The null default is never cached, so each read without a stored id goes to the file.
     */
    public static String getGroupInviteId(Context ctx) {
        return getStringPrefWithDefault(ctx, GROUP_INVITE_ID_PREF, null);
    }

    public static void clearGroupInviteId(Context ctx) {
        setStringPref(ctx, GROUP_INVITE_ID_PREF, null);
    }

    public static boolean isGroupCreateFirst(Context ctx) {
        return getBooleanPref(ctx, CREATE_FIRST_PREF, true);
    }

    public static void setGroupCreateFirstDone(Context ctx) {
        setBooleanPref(ctx, CREATE_FIRST_PREF, false);
    }

    /**
     * The notification toggles count as on until a false is stored.
     */
    public static boolean isNotiLockEnabled(Context ctx) {
        return getBooleanPref(ctx, NOTIFICATION_LOCK_PREF, true);
    }

    public static boolean isNotiLocationEnabled(Context ctx) {
        return getBooleanPref(ctx, NOTIFICATION_LOCATION_PREF, true);
    }

    /**
     * Builds cachedFbInfo from the five Fb keys on the first call after a reset, with missing
     * booleans as false and a missing token as null, and returns cachedFbInfo.deepCopy() rather
     * than the cached object itself.
     */
    public static FbInfo getFbInfo(Context ctx) {
        synchronized (lock) {
            if(cachedFbInfo == null) {
                final SharedPreferences prefs = getPrefs(ctx);
                cachedFbInfo = new FbInfo();
                cachedFbInfo.isValid = prefs.getBoolean("fb_is_valid", false);
                cachedFbInfo.hasPermissionAction = prefs.getBoolean("fb_perm_action", false);
                cachedFbInfo.hasPermissionStream = prefs.getBoolean("fb_perm_strm", false);
                cachedFbInfo.accessToken = prefs.getString(FB_STORED_ACCESS_TOKEN, null);
                cachedFbInfo.isConnectedToFb = prefs.getBoolean("fb_is_connected", false);
            }

            return cachedFbInfo.deepCopy();
        }
    }

    /**
     * Both steps run inside the lock, so a concurrent getFbInfo cannot rebuild from keys that are
     * about to be removed.
     */
    public static void clearFbInfo(Context context) {
        synchronized (lock) {
            cachedFbInfo = null;
            removePrefs(context, "fb_is_valid", "fb_perm_action", FB_STORED_ACCESS_TOKEN, "fb_perm_strm", "fb_is_connected");
        }
    }

    /**
     * Evicts the four keys first, then writes each through the setters; a null device or user id
     * from the response removes that key, which leaves isLoggedIn false.
     */
    public static void saveUserProfile(AuthResponse response) {

        evictCache(DEVICE_ID, ME_USER_ID_KEY, "ep_user_name", FIRST_LOGIN_KEY);
        AppPrefs.setStringPref(EpisodeApplication.getAppContext(), DEVICE_ID, response.getDeviceId());
        AppPrefs.setStringPref(EpisodeApplication.getAppContext(), ME_USER_ID_KEY, response.getUserId());
        AppPrefs.setStringPref(EpisodeApplication.getAppContext(), "ep_user_name", response.getName());
        AppPrefs.setBooleanPref(EpisodeApplication.getAppContext(), FIRST_LOGIN_KEY, false);

    }

    private static void updateCache(String pref, Object value) {
        if(value == null) cache.remove(pref);
        else cache.put(pref, value);
    }


    private static void evictCache(String ... prefs) {
        for(String pref : prefs) {
            cache.remove(pref);
        }
    }
}
