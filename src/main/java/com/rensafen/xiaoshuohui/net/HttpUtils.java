package com.rensafen.xiaoshuohui.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    /** Gets the envelope's data, or null when the request failed. */
    public interface ResponseListener {
        void onResponse(String data);
    }

    public static final int LOGIN_FIRST = 301;
    private static HttpUtils instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (instance == null) instance = new HttpUtils();
        return instance;
    }

    public void sendRequestRequestParams(Activity activity, String path, String json, ResponseListener listener) {
        String url = activity.getString(R.string.base_url) + path;
        executor.execute(() -> {
            String answer;
            try {
                answer = post(url, json);
            } catch (IOException e) {
                answer = null;
            }
            String result = answer;
            handler.post(() -> onAnswer(activity, result, listener));
        });
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    private static void onAnswer(Activity activity, String answer, ResponseListener listener) {
        if (answer == null) {
            MyToash.ToashError(activity, activity.getString(R.string.net_error));
            listener.onResponse(null);
            return;
        }
        JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
        int code = envelope.get("code").getAsInt();
        if (code == 0) {
            listener.onResponse(envelope.get("data").toString());
            return;
        }
        MyToash.ToashError(activity, envelope.get("msg").getAsString());
        if (code == LOGIN_FIRST) activity.startActivity(new Intent(activity, LoginActivity.class));
        listener.onResponse(null);
    }
}
