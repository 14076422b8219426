/*
 * Screen operations that ProductDetailPresenter calls back into: finishing, navigation, dialing
 * and toasts.
 */
package com.membermvp.view;

import android.os.Bundle;

public interface ProductDetailView {
    void gotofinish();

    void gotoshops();

    void call();

    void goActivity(Class<?> cls);

    void goActivity(Class<?> cls, Bundle bundle);

    void ToastMsg(String msg);
}
