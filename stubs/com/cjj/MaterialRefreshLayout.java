// Stand-in for the pull-to-refresh library's MaterialRefreshLayout (the library is not served): pulling its
// child down at the top refreshes, pulling it up at the end loads more while load more is on.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private final int trigger = getResources().getDisplayMetrics().heightPixels / 8;
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private float startY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        getChildAt(0).setTranslationY(0);
    }

    public void finishRefreshLoadMore() {
        finishRefresh();
    }

    private boolean canPull(float dy) {
        View child = getChildAt(0);
        return dy > 0 ? !child.canScrollVertically(-1) : dy < 0 && loadMore && !child.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
        }
        float dy = e.getY() - startY;
        return e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - startY;
        boolean pull = canPull(dy);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Pulling moves the child itself by half the drag, unlike the library, which shows a
            // wave header with a progress circle above the content.
            getChildAt(0).setTranslationY(pull ? dy / 2 : 0);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!pull || Math.abs(dy) < trigger || listener == null) {
                finishRefresh();
            } else if (dy > 0) {
                listener.onRefresh(this);
            } else {
                listener.onRefreshLoadMore(this);
            }
        }
        return true;
    }
}
