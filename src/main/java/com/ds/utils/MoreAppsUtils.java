/*
 * Stores strings in the private "MoreApps" preferences file: cached app lists, app details, and
 * the privacy-policy status that PrivacyPolicyActivity checks. Each save commits right away, and
 * each getter returns null for a key that was never saved. isPackageInstalled asks PackageManager
 * whether a package is present.
 */
package com.ds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class MoreAppsUtils {
    private static String SF_KEY_MORE_APPS = "sf_key_more_apps";
    private static String SF_KEY_TRENDING_APPS = "sf_key_trending_apps";
    private static String SF_KEY_APP_DETAILS = "sf_key_app_details";
    private static String SF_KEY_PRIVACYPOLICY = "sf_key_privacypolicy";
    public static final String PREF_NAME = "MoreApps";



    public static void saveMoreApps(Activity activity, String moreApps) {
        // commit blocks until the write is done, so a following get sees the new value.
        getEditor(activity).putString(SF_KEY_MORE_APPS, moreApps).commit();
    }

    public static String getMoreApps(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        return prefs.getString(SF_KEY_MORE_APPS, null);
    }

    public static void saveTrendingApps(Activity activity, String trendingApps) {
        getEditor(activity).putString(SF_KEY_TRENDING_APPS, trendingApps).commit();
    }

    public static String getTrendingApps(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        return prefs.getString(SF_KEY_TRENDING_APPS, null);
    }

    public static void saveAppDetails(Activity activity, String appDetails) {
        getEditor(activity).putString(SF_KEY_APP_DETAILS, appDetails).commit();
    }

    public static String getAppDetails(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        return prefs.getString(SF_KEY_APP_DETAILS, null);
    }



    /*Privacy policy*/

    public static void savePrivacyStatus(Activity activity, String status) {
        // PrivacyPolicyActivity writes "accepted" here; any saved value, even another string,
        // later lets its get-started button through without the checkbox.
        getEditor(activity).putString(SF_KEY_PRIVACYPOLICY, status).commit();
    }

    public static String getPrivacyStatus(Activity activity) {
        SharedPreferences prefs = getPreferences(activity);
        return prefs.getString(SF_KEY_PRIVACYPOLICY, null);
    }





    /**
     * Each call opens a new Editor; callers chain one put and a commit on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; every method here goes through
        // this one file.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null name falls back to "com.facebook.katana". Only NameNotFoundException means not
     * installed; the GET_META_DATA flag is passed on unchanged.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (pkgName == null)
            pkgName = "com.facebook.katana";
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

}
