/*
 * Base for activities. A single shared OkHttp client sends GET or POST requests to HOST plus a
 * relative path, and each body comes back on the main thread through IHttpRequest.responseSucceed,
 * with the caller's type and mClass passed back unchanged. It also owns a lazily built loading
 * dialog and helpers for toasts, logging, navigation and Glide image loading.
 */
package com.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.base.http.IHttpRequest;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class BaseActivity extends AppCompatActivity {
    /** 服务器地址，接口的相对地址接在后面；默认指向本机的后台 */
    public static String HOST = "http://localhost:8089/";
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp callbacks run on a background thread, so UI work is posted to this main-looper
     * handler.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    protected BaseActivity context = this;
    private Dialog loading;

    /**
     * The dialog is built once per activity and reused, so repeated calls only show it again.
     */
    public void startLoad(int type) {
        if (loading == null) {
            loading = new Dialog(this);
            loading.setContentView(new ProgressBar(this));
        }
        loading.show();
    }

    public void stopLoad() {
        // Wrapped in runOnUiThread so any thread may call it. It does nothing if startLoad never
        // ran.
        runOnUiThread(() -> {
            if (loading != null) {
                loading.dismiss();
            }
        });
    }

    public Call getHttpCall(String url) {
        // Plain concatenation: url "a/b" becomes HOST followed by "a/b".
        return client.newCall(new Request.Builder().url(HOST + url).build());
    }

    public void httpGetRequset(IHttpRequest request, String url, Object mClass, Object tag, int type) {
        enqueue(getHttpCall(url), request, mClass, type);
    }

    public void httpPostRequset(IHttpRequest request, String url, FormEncodingBuilder builder, Object mClass, Object tag, int type) {
        enqueue(client.newCall(new Request.Builder().url(HOST + url).post(builder.build()).build()), request, mClass, type);
    }

    private void enqueue(Call call, IHttpRequest request, Object mClass, int type) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request r, IOException e) {
                // On failure only the dialog is dismissed and a toast shown;
                // request.responseSucceed is not called.
                handler.post(() -> {
                    stopLoad();
                    Toast("网络连接失败");
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read to a string on the callback thread, and only that string is
                // passed to the main thread.
                String s = response.body().string();
                handler.post(() -> request.responseSucceed(type, s, mClass));
            }
        });
    }

    public void Toast(String msg) {
        android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void Log(String msg) {
        android.util.Log.d(getClass().getSimpleName(), msg);
    }

    public void StartActivity(Class<?> cls) {
        StartActivity(cls, null);
    }

    public void StartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void LoadImage(ImageView imageView, String url) {
        // Glide.with(this) ties the load to this activity's lifecycle.
        Glide.with(this).load(url).into(imageView);
    }
}
