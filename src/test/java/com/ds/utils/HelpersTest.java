/*
 * Robolectric tests of the preference-backed helpers SFUtils, MyPrefFunctions, MyPrefs,
 * MoreAppsUtils and Util, each run on a freshly launched app so stored values start empty. They
 * check reads on an empty store, typed round trips, duplicate handling for saved URLs, package
 * lookups through the shadow package manager, and the rule that decides whether ads show.
 */
package com.ds.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.ds.model.InstaHomeModel;
import com.ds.reelvideodownloader.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        activity = Start.launch().get();
    }

    @Test
    public void savedUrlsAreStoredOnceAndMatchedOnEitherUrl() {
        // With nothing saved, the list is null rather than empty.
        assertNull(SFUtils.getSavedUrls(activity));

        SFUtils.saveURL(activity, new InstaHomeModel("https://reel/1", "https://img/1"));
        SFUtils.saveURL(activity, new InstaHomeModel("https://reel/2", "https://img/2"));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The same main URL with a different image URL counts as a duplicate, so the toast appears
        // and the list stays at two.
        SFUtils.saveURL(activity, new InstaHomeModel("https://reel/1", "https://img/other"));

        assertEquals("Media Already Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SFUtils.getSavedUrls(activity).size());
        // Entries keep insertion order, so index 1 is the second save.
        assertEquals("https://img/2", SFUtils.getSavedUrls(activity).get(1).getImageURL());
        assertTrue(SFUtils.isExistMain(activity, "https://reel/2", "none"));
        // isExistMain matches when either the main URL or the image URL equals a saved entry's.
        assertTrue(SFUtils.isExistMain(activity, "none", "https://img/1"));
        assertFalse(SFUtils.isExistMain(activity, "https://reel/3", "https://img/3"));
    }

    @Test
    public void preferencesReadBackTypedValuesUntilCleared() {
        // An unset counter reads 0 and unset strings read null.
        assertEquals(0, (int) MyPrefFunctions.getViewCounter(activity));
        assertNull(MyPrefFunctions.getURLsList(activity));
        assertNull(MyPrefFunctions.getLastUrl(activity));
        MyPrefFunctions.setViewCounter(activity, 4);
        MyPrefFunctions.setLastUrl(activity, "https://reel/9");
        MyPrefFunctions.setURLsList(activity, "[]");
        MyPrefs.writeBoolean(activity, "b", true);
        MyPrefs.writeFloat(activity, "f", 1.5f);
        MyPrefs.writeLong(activity, "l", 7L);

        assertEquals(4, (int) MyPrefFunctions.getViewCounter(activity));
        assertEquals("https://reel/9", MyPrefs.readString(activity, MyPrefs.LastURL, null));
        assertEquals("[]", MyPrefFunctions.getURLsList(activity));
        assertTrue(MyPrefs.readBoolean(activity, "b", false));
        assertEquals(1.5f, MyPrefs.readFloat(activity, "f", 0f), 0f);
        assertEquals(7L, MyPrefs.readLong(activity, "l", 0L));

        // After clearData, both the helper keys and the raw keys written above read back as their
        // defaults.
        MyPrefs.clearData(activity);
        assertEquals(0, (int) MyPrefFunctions.getViewCounter(activity));
        assertNull(MyPrefFunctions.getLastUrl(activity));
        assertFalse(MyPrefs.readBoolean(activity, "b", false));
    }

    @Test
    public void moreAppsSavesStringsAndKnowsInstalledPackages() {
        assertNull(MoreAppsUtils.getMoreApps(activity));
        MoreAppsUtils.saveMoreApps(activity, "more");
        MoreAppsUtils.saveTrendingApps(activity, "trending");
        MoreAppsUtils.saveAppDetails(activity, "details");
        assertEquals("more", MoreAppsUtils.getMoreApps(activity));
        assertEquals("trending", MoreAppsUtils.getTrendingApps(activity));
        assertEquals("details", MoreAppsUtils.getAppDetails(activity));

        assertTrue(MoreAppsUtils.isPackageInstalled(activity, activity.getPackageName()));
        // With a null package name the check is false until the package below is installed, and
        // true afterwards.
        assertFalse(MoreAppsUtils.isPackageInstalled(activity, null));
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(MoreAppsUtils.isPackageInstalled(activity, null));
    }

    @Test
    public void utilKeepsUserIdApiKeyAndOpenCount() {
        // An unset user id reads as the empty string, not null.
        assertEquals("", Util.getUserId(activity));
        Util.saveUserId(activity, "user-1");
        Util.saveYoutubeApiKey(activity, "key-1");
        // Two calls raise the open count from 0 to 2.
        Util.updateAppOpenCount(activity);
        Util.updateAppOpenCount(activity);

        assertEquals("user-1", Util.getUserId(activity));
        assertEquals("key-1", prefs().getString(Util.YOUTUBE_API_KEY, null));
        assertEquals(2, prefs().getInt(Util.APP_OPEN_COUNT, 0));
    }

    @Test
    public void adsShowUnlessTurnedOffOrShareCountIsZero() {
        // Ads show with nothing stored; a share count of 0 turns them off, and ADS_VISIBILITY
        // false turns them off even with a count of 3.
        assertTrue(Util.shouldShowAds(activity));
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 3).commit();
        assertTrue(Util.shouldShowAds(activity));
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 0).commit();
        assertFalse(Util.shouldShowAds(activity));
        prefs().edit().putInt(Util.VIDEO_SHARE_COUNT, 3).putBoolean(Util.ADS_VISIBILITY, false).commit();
        assertFalse(Util.shouldShowAds(activity));
    }

    /**
     * Opens the same store Util uses, so tests can set its keys directly.
     */
    private android.content.SharedPreferences prefs() {
        return activity.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
