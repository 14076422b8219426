// Stand-in for the share SDK's UMShareAPI (a share service, not rebuilt): it takes the share results
// that the page hands on and does nothing with them.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * The empty body drops every share result, unlike the real SDK, which hands them on to the
     * share callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
