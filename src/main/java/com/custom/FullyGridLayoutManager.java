/*
 * A grid layout manager that always refuses vertical scrolling, so vertical drags go to an
 * enclosing scroll container.
 */
package com.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** 放在滚动页面里的宫格：不自己滚动，所有行都展开显示 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
