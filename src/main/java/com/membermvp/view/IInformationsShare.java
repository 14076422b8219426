/*
 * Callbacks a share presenter reports to: the share action, refreshed response text and error
 * text.
 */
package com.membermvp.view;

public interface IInformationsShare {
    void shareIndustryCircle();

    void getRefreshView(String response);

    void error(String text);
}
