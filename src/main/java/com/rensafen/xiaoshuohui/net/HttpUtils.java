/*
 * Posts a JSON body to base_url plus a path on a new thread, then returns to the UI thread to
 * unwrap the server's envelope of code, msg and data. Code 0 hands the data's JSON text to the
 * listener. Any other outcome shows an error toast, opens LoginActivity for code 301, and still
 * calls the listener with null. The single instance holds no state.
 */
package com.rensafen.xiaoshuohui.net;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.ui.activity.LoginActivity;
import com.rensafen.xiaoshuohui.ui.utils.MyToash;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpUtils {

    /** Gets the envelope's data, or null when the request failed. */
    public interface ResponseListener {
        void onResponse(String data);
    }

    private static final HttpUtils instance = new HttpUtils();

    public static HttpUtils getInstance() {
        return instance;
    }

    public void sendRequestRequestParams(Activity activity, String path, String json, ResponseListener listener) {
        // For example, with path "/user/mobile-login" the URL is the base_url resource followed by
        // that path.
        String url = activity.getString(R.string.base_url) + path;
        new Thread(() -> {
            // Blocks on the network, which is why it runs on its own thread.
            String answer = post(url, json);
            // Moves envelope handling to the UI thread so listeners can touch views and show
            // toasts directly.
            activity.runOnUiThread(() -> onAnswer(activity, answer, listener));
        }).start();
    }

    /**
     * Returns the whole response body, or null on any IOException, including HTTP error statuses,
     * for which getInputStream throws.
     */
    private static String post(String url, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Requesting output turns the connection into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes("UTF-8"));
            }
            // The "\A" delimiter matches only the start of input, so next() returns the entire
            // body as one token.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            return null;
        }
    }

    /** 301: log in first. */
    private static void onAnswer(Activity activity, String answer, ResponseListener listener) {
        JsonObject envelope = answer == null ? null : JsonParser.parseString(answer).getAsJsonObject();
        // A missing response maps to -1, so it takes the error branch with the generic network
        // message.
        int code = envelope == null ? -1 : envelope.get("code").getAsInt();
        if (code == 0) {
            // toString() gives the data element's JSON text, for example {"token":"..."}, which
            // the caller parses again.
            listener.onResponse(envelope.get("data").toString());
            return;
        }
        MyToash.ToashError(activity, envelope == null ? activity.getString(R.string.net_error) : envelope.get("msg").getAsString());
        if (code == 301) activity.startActivity(new Intent(activity, LoginActivity.class));
        // Callers are always told the request ended, even on failure.
        listener.onResponse(null);
    }
}
