// Stand-in for MagicIndicator (not served): a line under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint();
    private int mode;
    private float left, right;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, unlike the library, which blends between the given
        // colours as pages scroll.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(LinearLayout titles, int position, float positionOffset) {
        if (position >= titles.getChildCount()) {
            return;
        }
        float[] from = edges(titles.getChildAt(position));
        float[] to = position + 1 < titles.getChildCount() ? edges(titles.getChildAt(position + 1)) : from;
        left = from[0] + (to[0] - from[0]) * positionOffset;
        right = from[1] + (to[1] - from[1]) * positionOffset;
        invalidate();
    }

    private float[] edges(View title) {
        float inset = 0;
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            inset = (title.getWidth() - text.getPaint().measureText(text.getText().toString())) / 2;
        }
        return new float[]{title.getLeft() + inset, title.getRight() - inset};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is always 3dp high with square ends, unlike the library, where its height,
        // width, offset and corner radius can be set.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}
