// Stand-in for MagicIndicator (not served): the mark that follows the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /**
     * The library passes offset pixels rather than the title row, and it takes title positions
     * through onPositionDataProvide.
     */
    void onPageScrolled(LinearLayout titles, int position, float positionOffset);
}
