/*
 * Static helpers: screen size in pixels from the display metrics, and a click throttle shared by
 * the whole process.
 */
package com.common;

import android.content.Context;

public class CommonUntil {
    private static long lastClick = 0;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 防止连续点击：距上次点击不到一秒时返回 true */
    public static boolean onClick() {
        long now = System.currentTimeMillis();
        // With the last click at 10000 and now 10600, this returns true. lastClick updates either
        // way, so tapping every 600 ms keeps returning true. The first call sees 0 and returns
        // false.
        boolean quick = now - lastClick < 1000;
        lastClick = now;
        return quick;
    }
}
