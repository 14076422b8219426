// Stand-in for the adapter library's BaseQuickAdapter (not served): only its load-more listener interface.
package com.chad.library.adapter.base;

public class BaseQuickAdapter {
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
