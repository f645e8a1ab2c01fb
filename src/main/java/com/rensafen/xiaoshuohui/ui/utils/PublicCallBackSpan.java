/*
 * Builds links to legal pages: getWebUrl picks a page under base_url, and IntentMob opens a fixed
 * external policy page in WebViewActivity with its own title.
 */
package com.rensafen.xiaoshuohui.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.ui.activity.WebViewActivity;

public class PublicCallBackSpan {

    /** 2 the privacy policy, 3 the user agreement. */
    public static String getWebUrl(Context context, int type) {
        // Only 2 selects the privacy page; 3 and any other value give the agreement page.
        return context.getString(R.string.base_url) + (type == 2 ? "/site/privacy" : "/site/agreement");
    }

    public static void IntentMob(Context context) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("url", "https://www.mob.com/about/policy")
                .putExtra("title", context.getString(R.string.mob_privacy)));
    }
}
