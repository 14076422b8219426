package com.membermvp.presenter;

import android.content.Context;

import com.membermvp.view.IInformationsShare;

public class InformationsNewDetailsSharePresenter {
    private Context context;
    private IInformationsShare view;

    public InformationsNewDetailsSharePresenter(Context context, IInformationsShare view) {
        this.context = context;
        this.view = view;
    }
}
