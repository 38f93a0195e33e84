/*
 * Compile-time constants that are inlined into callers: integer codes in a 1000 group and a 2000
 * group, two key-name strings and a package name string.
 */
package com.ds.utils;

public class Staticss {
    public static final int HOME_VIDEOS = 1000;
    public static final int FAVOURITE = 1099;
    ////////////VIDEO FILTER/////////
    public static final int HD = 2001;
    public static final int TRENDING = 2002;
    public static final int HISTORY = 2003;
    public static final int SEARCH = 2004;
    public static final int LATEST = 2009;
    public static final String KEY_ID = "key_id";
    public static final String KEY_IS_CATEGORY = "key_is_category";
    public static final String PKG = "com.devaguru.pashto";

}
