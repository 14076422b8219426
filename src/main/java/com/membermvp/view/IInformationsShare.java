package com.membermvp.view;

/**
 * 分享的回调
 */
public interface IInformationsShare {
    void shareIndustryCircle();

    void getRefreshView(String response);

    void error(String text);
}
