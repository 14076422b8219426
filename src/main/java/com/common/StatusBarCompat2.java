/*
 * Colors an activity's status bar with app_bar. Window.setStatusBarColor needs API 21, the minApi
 * used in the build options.
 */
package com.common;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

import org.unionapp.wyq.R;

public class StatusBarCompat2 {
    public static void setStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.app_bar));
    }
}
