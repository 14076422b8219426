// Stand-in for the MagicIndicator library (not served), written from the news tab's calls: the mark that follows the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    void onPageScrolled(LinearLayout titles, int position, float positionOffset);
}
