/*
 * Sends the login requests for one activity: asking for a verification code, and logging in with
 * phone or email plus code. Every call goes through request, which adds account and code to the
 * standard body and only calls back on success, because HttpUtils already reports failures. A
 * successful login saves the token, toasts, runs the caller's callback and closes the activity.
 */
package com.rensafen.xiaoshuohui.ui.utils;

import android.app.Activity;
import android.widget.Button;

import com.google.gson.JsonParser;
import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.net.HttpUtils;
import com.rensafen.xiaoshuohui.net.ReaderParams;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

public class LoginUtils {

    private final Activity activity;

    public LoginUtils(Activity activity) {
        this.activity = activity;
    }

    public void getMessage(String account, Button button, boolean isBind, boolean isPhone, Runnable onSuccess) {
        request(isPhone ? "/user/mobile-code" : "/user/email-code", account, null, data -> {
            // TimeCount.setActivity must have been called before, since the countdown text reads
            // its context from that view.
            TimeCount.getInstance().start(button);
            if (onSuccess != null) onSuccess.run();
        });
    }

    public void phoneUserLogin(String mobile, String code, Runnable onSuccess) {
        login("/user/mobile-login", mobile, code, onSuccess);
    }

    public void emailUserLogin(String email, String code, Runnable onSuccess) {
        login("/user/email-login", email, code, onSuccess);
    }

    private void login(String path, String account, String code, Runnable onSuccess) {
        request(path, account, code, data -> {
            // Stored under "token", the key each later ReaderParams reads.
            ShareUitls.putString(activity, "token", JsonParser.parseString(data).getAsJsonObject().get("token").getAsString());
            MyToash.ToashSuccess(activity, activity.getString(R.string.login_success));
            if (onSuccess != null) onSuccess.run();
            // Finishes after the callback so the callback still runs with the activity alive.
            activity.finish();
        });
    }

    private void request(String path, String account, String code, HttpUtils.ResponseListener onData) {
        ReaderParams params = new ReaderParams(activity);
        params.putExtraParams("account", account);
        // A null code marks the code-request call, whose body then has no "code" key.
        if (code != null) params.putExtraParams("code", code);
        HttpUtils.getInstance().sendRequestRequestParams(activity, path, params.generateParamsJson(), data -> {
            // Null means HttpUtils already showed an error, so nothing more happens.
            if (data != null) onData.onResponse(data);
        });
    }
}
