/*
 * Keeps a list of saved media entries as one JSON array, stored through MyPrefFunctions' URL-list
 * accessors, and uses Gson to convert it in both directions. saveURL loads the list through
 * getSavedUrls and checks for an entry with the same main URL. It then either appends the entry
 * and rewrites the whole array, or shows a toast. isExistMain lets callers test a main URL or
 * image URL without saving anything. Each call reads and parses the stored string again.
 */
package com.ds.utils;

import android.app.Activity;
import android.widget.Toast;

import com.ds.model.InstaHomeModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SFUtils {

    public static void saveURL(Activity activity, InstaHomeModel model) {

        ArrayList<InstaHomeModel> savedUrls = getSavedUrls(activity);
        // getSavedUrls returns null when nothing is stored, so the first save starts from an empty
        // list and writes a one-element array.
        if (savedUrls == null) {
            savedUrls = new ArrayList<>();
        }

        boolean isExist = isExist(savedUrls, model.getMainURL());


        if (savedUrls != null && model != null) {
            if (isExist == false) {
                savedUrls.add(model);
                // The whole list is serialized again: with two entries already stored, this writes
                // a three-element array.
                MyPrefFunctions.setURLsList(activity, new Gson().toJson(savedUrls));
            } else {
                Toast.makeText(activity, "Media Already Saved", Toast.LENGTH_LONG).show();
            }
        } else if (isExist == true) {
            Toast.makeText(activity, "Media Already Saved", Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isExist(ArrayList<InstaHomeModel> savedUrls, String Url) {
        boolean isExist = false;
        if (savedUrls.size() > 0) {
            for (int i = 0; i < savedUrls.size(); i++) {
                // Only main URLs are compared here, while isExistMain also matches on the image
                // URL.
                if (savedUrls.get(i).getMainURL().equals(Url)) {
                    isExist = true;
                    return isExist;
                }
            }
        }
        return isExist;
    }

    public static boolean isExistMain(Activity activity, String Url, String imgUrl) {
        boolean isExist = false;
        ArrayList<InstaHomeModel> savedUrls = getSavedUrls(activity);
        if (savedUrls != null) {
            if (savedUrls.size() > 0) {
                for (int i = 0; i < savedUrls.size(); i++) {
                    InstaHomeModel model = savedUrls.get(i);
                    // Either match counts: an entry with a different main URL but the same image
                    // URL still returns true.
                    if (model.getMainURL().equals(Url) || model.getImageURL().equals(imgUrl)) {
                        isExist = true;
                        return isExist;
                    }
                }
            }
        }
        return isExist;
    }

    public static ArrayList<InstaHomeModel> getSavedUrls(Activity activity) {
        ArrayList<InstaHomeModel> savedUrls;
        if (MyPrefFunctions.getURLsList(activity) != null) {
            String data = MyPrefFunctions.getURLsList(activity);

            Gson gson = new Gson();
            InstaHomeModel[] modelList = gson.fromJson(data, InstaHomeModel[].class);

            List<InstaHomeModel> modelList1 = Arrays.asList(modelList);
            // Arrays.asList returns a fixed-size list, so copying it into an ArrayList lets
            // saveURL append to the result.
            savedUrls = new ArrayList<>(modelList1);

            return savedUrls;
        }
        return null;
    }
}
