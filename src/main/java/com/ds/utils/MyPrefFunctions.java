/*
 * Named getters and setters over MyPrefs for a URL list, the last URL and a view counter, with
 * null or 0 as the read defaults.
 */
package com.ds.utils;

import android.content.Context;

public class MyPrefFunctions {

    public static void setURLsList(Context context, String urlsList){
        MyPrefs.writeString(context, "URLsList", urlsList);
    }

    public static String getURLsList(Context context){
        return MyPrefs.readString(context, "URLsList", null);
    }
    public static void setLastUrl(Context context, String lastUrl){
        MyPrefs.writeString(context, "lastURL", lastUrl);
    }

    public static String getLastUrl(Context context){
        return MyPrefs.readString(context, "lastURL", null);
    }
    public static void setViewCounter(Context context, int counter){
        MyPrefs.writeInteger(context, "viewCounter", counter);
    }

    /**
     * Returns a boxed Integer; 0 is passed as the default for a counter that was never set.
     */
    public static Integer getViewCounter(Context context){
        return MyPrefs.readInteger(context, "viewCounter", 0);
    }


}
