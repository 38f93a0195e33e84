/*
 * Static helpers over a second private preferences file, separate from the one MyPrefs uses. The
 * file holds a user id, an API key, ad-related values and an app-open counter, and the class also
 * loads fonts from assets. Writes here use apply, which updates memory at once and saves to disk
 * in the background. shouldShowAds combines two stored values that this class never writes.
 */
package com.ds.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class Util {

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String USER_ID="userid";
    public static final String YOUTUBE_API_KEY="youtubeApi";
    public static final String VIDEO_SHARE_COUNT="videoShare";
    public static final String VIDEO_FB_SHARE_COUNT="videoFbShare";
    public static final String ADS_VISIBILITY="adsVisibility";
    public static final String APP_OPEN_COUNT="appOpencount";


    public static void saveUserId(Context context, String userId){
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString(USER_ID,userId);
        edit.apply();
    }

    public static String getUserId(Context context){
        return context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE).getString(USER_ID,"");
    }
    public static void saveYoutubeApiKey(Context context, String apiKey){
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putString(YOUTUBE_API_KEY,apiKey);
        edit.apply();
    }

    public static boolean shouldShowAds(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        //check the share counter with both defaults
        int videoShareCount = sharedPrefs.getInt(VIDEO_SHARE_COUNT, 10);
        // Both reads use the same key, so any stored value makes them equal. A stored 0 gives
        // false and a stored 3 gives true. With no stored value they read 10 and 1, which gives
        // true.
        int videoShareCountFallback = sharedPrefs.getInt(VIDEO_SHARE_COUNT, 1);
        boolean canAdmobShowAds = videoShareCount == 0 && videoShareCountFallback == 0 ? false : true;
        //check visibility of ads
        boolean isAdsVisible=sharedPrefs.getBoolean(ADS_VISIBILITY,true);
        //final check
        return isAdsVisible && canAdmobShowAds;
    }

    public static Typeface getTypeface(Context context, String fontName){
        // fontName is looked up under assets/fonts, so "a.ttf" opens "fonts/a.ttf"; a missing
        // asset makes createFromAsset throw.
        return Typeface.createFromAsset(context.getAssets(),"fonts/"+fontName);
    }

    public static void updateAppOpenCount(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(SHARED_PREFS,Context.MODE_PRIVATE);
        // The count starts from 0, so the first call stores 1.
        int appOpencount= sharedPrefs.getInt(APP_OPEN_COUNT, 0);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putInt(APP_OPEN_COUNT,appOpencount+1);
        edit.apply();
    }

}
