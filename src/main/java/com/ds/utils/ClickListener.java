/*
 * Callback for item clicks and long clicks, passing the view and its position.
 */
package com.ds.utils;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
