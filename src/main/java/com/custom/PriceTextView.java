/*
 * A TextView fixed to app_home_color and 20 sp text. The constructor sets these after super has
 * read the XML attributes, so any textColor or textSize in the layout is overridden.
 */
package com.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.unionapp.wyq.R;

public class PriceTextView extends AppCompatTextView {
    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(R.color.app_home_color));
        setTextSize(20);
    }

    public void setmPrice(String price) {
        setText(price);
    }
}
