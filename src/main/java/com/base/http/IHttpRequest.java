package com.base.http;

/**
 * 网络请求回调：body 为服务器返回的文本，type 区分同一页面的不同请求
 */
public interface IHttpRequest {
    void responseSucceed(int type, String s, Object mClass);
}
