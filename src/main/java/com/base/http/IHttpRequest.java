/*
 * Called by BaseActivity on the main thread with the caller's type tag, the raw response body and
 * the mClass it passed in.
 */
package com.base.http;

public interface IHttpRequest {
    void responseSucceed(int type, String s, Object mClass);
}
