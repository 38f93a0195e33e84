/*
 * Shared constants: a preferences name and a folder path wrapped in slashes.
 */
package com.ds.utils;

public class Constants {
    public static String MyPREFERENCES = "PREFS";
    public static final String FOLDER_NAME = "/"+ "ReelVideos" + "/";
}
