package com.ds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class CommonFunctions {

    public static int getDisplayWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Opens the given activity with the bundle as its extras. finishCurrent closes the calling
     * activity; clearBackStack starts the new one in a fresh task, so nothing stays beneath it.
     */
    public static void changeActivity(Activity activity, Class<?> target, Bundle bundle, boolean finishCurrent, boolean clearBackStack) {
        Intent intent = new Intent(activity, target);
        // With a null bundle no extras are added, so the started intent's getExtras() stays null.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK only has an effect together with NEW_TASK, so both flags go in as a pair.
        if (clearBackStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        // The new activity is requested before this one finishes.
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
