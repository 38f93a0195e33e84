/*
 * Robolectric tests of the launcher's privacy-consent screen and of
 * CommonFunctions.changeActivity. acceptAndGetStarted is shared with HomeActivityTest: it launches
 * the app as the launcher would, ticks the consent box and taps get started, returning the intent
 * for the home screen so HomeActivity can be built from it. The consent is saved in preferences,
 * so a later launch in the same test skips the consent screen and goes straight home.
 */
package com.ds.reelvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.ds.utils.CommonFunctions;
import com.ds.utils.MoreAppsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /** Starts the app, ticks the box and taps get started; returns the intent that opened home. */
    static Intent acceptAndGetStarted() throws Exception {
        Activity activity = Start.launch().get();
        ((CheckBox) activity.findViewById(R.id.cb_privacypolicy)).setChecked(true);
        activity.findViewById(R.id.tv_getstarted).performClick();
        // Accepting finishes the consent screen as well as starting home.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tickedGetStartedSavesAcceptedAndOpensHomeInItsOwnTask() throws Exception {
        Intent home = acceptAndGetStarted();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masking to the two task flags keeps any other flags on the intent from affecting the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // A second launch in the same test reads the status saved by the first.
        Activity later = Start.launch().get();
        assertEquals("accepted", MoreAppsUtils.getPrivacyStatus(later));
        // A later start with "accepted" saved goes straight home.
        assertTrue(later.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void untickedGetStartedShowsToastAndStays() throws Exception {
        Activity activity = Start.launch().get();
        activity.findViewById(R.id.tv_getstarted).performClick();

        assertEquals("Accept privacy policy", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertNull(MoreAppsUtils.getPrivacyStatus(activity));
    }

    @Test
    public void termsDialogShowsShippedPolicyAndCancelClosesIt() throws Exception {
        Activity activity = Start.launch().get();
        activity.findViewById(R.id.tv_privacypolicy).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back and outside taps cannot dismiss the dialog; only its Cancel button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        WebView webView = dialog.findViewById(R.id.webViewTermsAndCondition);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("privacy_policy.html")) {
            // The \A delimiter makes Scanner return the whole stream as one token, so the check
            // covers the full page.
            assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("Privacy Policy"));
        }
        Button cancel = dialog.findViewById(R.id.cancel_button);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeActivityPassesExtrasAndOnlyFinishesOrClearsWhenAsked() throws Exception {
        Activity activity = Start.launch().get();
        Bundle extras = new Bundle();
        extras.putString("key", "value");

        CommonFunctions.changeActivity(activity, HomeActivity.class, extras, false, false);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("value", intent.getStringExtra("key"));
        // With clearBackStack false, neither task flag may be set.
        assertEquals(0, intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(activity.isFinishing());

        CommonFunctions.changeActivity(activity, HomeActivity.class, null, true, false);
        // A null bundle leaves the intent without extras, so getExtras returns null.
        assertNull(shadowOf(activity).getNextStartedActivity().getExtras());
        assertTrue(activity.isFinishing());
    }
}
