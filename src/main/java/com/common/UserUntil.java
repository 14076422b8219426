/*
 * Login state depends only on the stored "token" string: empty or missing means logged out, and
 * anything else means logged in.
 */
package com.common;

import android.content.Context;

public class UserUntil {
    /** 登录后保存的 token，未登录时为 "" */
    public static String getToken(Context context) {
        return LSharePreference.getInstance(context).getString("token");
    }

    public static boolean isLogin(Context context) {
        return !getToken(context).equals("");
    }
}
