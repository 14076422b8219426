package com.membermvp.view;

import android.os.Bundle;

/**
 * 商品详情页：presenter 通过它跳转、关闭页面、打电话和提示
 */
public interface ProductDetailView {
    void gotofinish();

    void gotoshops();

    void call();

    void goActivity(Class<?> cls);

    void goActivity(Class<?> cls, Bundle bundle);

    void ToastMsg(String msg);
}
