/*
 * Replacement for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
 * registry here serves. Written from this project's callers: only what they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the titles; it follows the pager's scrolling. */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' places, one per page, after each layout of the navigator. */
    void onPositionDataProvide(List<PositionData> dataList);
}
