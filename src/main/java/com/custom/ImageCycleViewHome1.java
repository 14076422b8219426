/*
 * A ViewPager whose pages come from setImageResources. Each page is an ImageView that the listener
 * fills from its entry's "image" value, and a click reports the entry map and its position. One
 * Runnable moves forward a page every three seconds and reschedules itself. setImageResources
 * restarts it, and detaching from the window stops it.
 */
package com.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Map;

/** 轮播图：每条数据的 "image" 一页，自动翻页，点击回调 */
public class ImageCycleViewHome1 extends ViewPager {
    private static final long DELAY = 3000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 3 pages and page 2 showing, (2+1)%3 = 0 wraps back to the start. With 0 or
                // 1 page nothing moves, but the task still reschedules.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, DELAY);
        }
    };

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(Map<String, String> info, int postion, View imageView);
    }

    public ImageCycleViewHome1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResources(ArrayList<Map<String, String>> list, ImageCycleViewListener listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, because instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each click captures its own position and map entry from the list held by
                // reference.
                imageView.setOnClickListener(v -> listener.onImageClick(list.get(position), position, v));
                listener.displayImage(list.get(position).get("image"), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing the old callback first keeps repeated calls from stacking timers that would
        // skip several pages per period.
        removeCallbacks(next);
        postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling task once the view leaves the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
