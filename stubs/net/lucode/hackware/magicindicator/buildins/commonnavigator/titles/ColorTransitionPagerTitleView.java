// Stand-in for MagicIndicator (not served): the title kind the news tab creates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * There is no colour blending while pages scroll, unlike the library; the colour simply switches
 * on selection.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
