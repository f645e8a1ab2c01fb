/* Stand-in for the share SDK (not served): ends the pending share when its app returns. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    ShareAction pending;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ShareAction.REQUEST_CODE || pending == null) return;
        if (resultCode == Activity.RESULT_OK && pending.listener != null) pending.listener.onResult(pending.media);
        pending = null;
    }
}
