/*
 * Drives a ShareSDK platform login: doAuthorize registers this object as the listener and asks the
 * platform for the user's info. Errors are reported with the qq_login_fail text, which includes
 * the throwable's message.
 */
package com.rensafen.xiaoshuohui.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.ui.utils.MyToash;

public class PlatformAuthorizeUserInfoManager implements PlatformActionListener {

    private final Activity activity;

    public PlatformAuthorizeUserInfoManager(Activity activity) {
        this.activity = activity;
    }

    public void doAuthorize(Platform platform, Activity activity) {
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Posts the toast to the UI thread so it doesn't depend on which thread the SDK calls back
        // on.
        activity.runOnUiThread(() -> MyToash.ToashError(activity, activity.getString(R.string.qq_login_fail, throwable.getMessage())));
    }
}
