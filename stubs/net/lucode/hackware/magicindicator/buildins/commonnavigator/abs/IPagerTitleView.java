// Stand-in for the MagicIndicator library (not served), written from the news tab's calls: one title of the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    /** the pager moves from this title to the next one, fraction 0..1 */
    void onLeave(float fraction);

    /** the pager moves from the previous title to this one, fraction 0..1 */
    void onEnter(float fraction);
}
