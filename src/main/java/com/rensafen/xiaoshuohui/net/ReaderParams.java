/*
 * Builds the JSON body for every request. Each body carries "os" and the stored login token, empty
 * when none is saved, plus any extra keys; putting the same key again replaces its value.
 */
package com.rensafen.xiaoshuohui.net;

import android.content.Context;

import com.google.gson.Gson;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

import java.util.Map;
import java.util.TreeMap;

public class ReaderParams {

    /**
     * A TreeMap keeps keys sorted, so a login body serializes as account, code, os, token.
     */
    private final Map<String, String> params = new TreeMap<>();

    public ReaderParams(Context context) {
        params.put("os", "android");
        // Read once at construction, so a token saved later needs a new ReaderParams.
        params.put("token", ShareUitls.getString(context, "token", ""));
    }

    public void putExtraParams(String key, String value) {
        params.put(key, value);
    }

    public String generateParamsJson() {
        return new Gson().toJson(params);
    }
}
