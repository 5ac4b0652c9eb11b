// Stand-in for the Ximalaya open SDK's requests: getBatch asks the app's book server (GET {base}/albums?ids=...)
// on a background thread and answers on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class CommonRequest {

    /** Albums by id: params "ids" is a comma-separated list of album ids. */
    public static void getBatch(final Map<String, String> params, final IDataCallBack<BatchAlbumList> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                BatchAlbumList result = null;
                int code = -1;
                String message;
                try {
                    Application app = ActivityThread.currentApplication();
                    String base = PreferenceManager.getDefaultSharedPreferences(app)
                            .getString("server_base_url", "http://127.0.0.1:8090");
                    // Commas are restored after encoding, so "12,34" reaches the app's server as
                    // "12,34", not "12%2C34".
                    String ids = URLEncoder.encode(params.get("ids"), "UTF-8").replace("%2C", ",");
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "/albums?ids=" + ids).openConnection();
                    try {
                        code = conn.getResponseCode();
                        message = conn.getResponseMessage();
                        if (code == 200) {
                            try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                                result = new Gson().fromJson(in, BatchAlbumList.class);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    message = String.valueOf(e);
                }
                final BatchAlbumList batch = result;
                final int errorCode = code;
                final String errorMessage = message;
                main.post(new Runnable() {
                    public void run() {
                        // Code -1 means no HTTP answer, a missing "ids" included; a 200 body
                        // without albums also goes to onError.
                        if (batch != null && batch.getAlbums() != null) callback.onSuccess(batch);
                        else callback.onError(errorCode, errorMessage);
                    }
                });
            }
        }).start();
    }
}
