/*
 * A presenter built from a context and an IInformationsShare view. It defines only this
 * constructor.
 */
package com.membermvp.presenter;

import android.content.Context;

import com.membermvp.view.IInformationsShare;

public class InformationsNewDetailsSharePresenter {
    public InformationsNewDetailsSharePresenter(Context context, IInformationsShare view) {
    }
}
