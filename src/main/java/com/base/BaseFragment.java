/*
 * Every helper forwards to the host activity captured in onAttach. The fragment's loading dialog,
 * HTTP calls and navigation therefore all belong to that BaseActivity, and responses arrive on its
 * main thread.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.base.http.IHttpRequest;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;

/** 所有 Fragment 的基类：帮助方法都交给宿主 BaseActivity */
public class BaseFragment extends Fragment {
    protected BaseActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host throws ClassCastException here. Until
        // onAttach runs, context is null and no helper can be used.
        this.context = (BaseActivity) context;
    }

    public void startLoad(int type) {
        context.startLoad(type);
    }

    public void stopLoad() {
        context.stopLoad();
    }

    public Call getHttpCall(String url) {
        return context.getHttpCall(url);
    }

    public void httpGetRequset(IHttpRequest request, String url, Object mClass, Object tag, int type) {
        context.httpGetRequset(request, url, mClass, tag, type);
    }

    public void httpPostRequset(IHttpRequest request, String url, FormEncodingBuilder builder, Object mClass, Object tag, int type) {
        context.httpPostRequset(request, url, builder, mClass, tag, type);
    }

    public void Toast(String msg) {
        context.Toast(msg);
    }

    public void Log(String msg) {
        context.Log(msg);
    }

    public void StartActivity(Class<?> cls) {
        context.StartActivity(cls);
    }

    public void StartActivity(Class<?> cls, Bundle bundle) {
        context.StartActivity(cls, bundle);
    }
}
