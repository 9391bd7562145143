// Plain stand-in for Umeng share: nothing comes back from a share screen.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * No callback reaches listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
