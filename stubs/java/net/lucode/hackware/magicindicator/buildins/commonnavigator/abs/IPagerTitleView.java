/*
 * Replacement for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
 * registry here serves. Written from this project's callers: only what they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of the navigator; it is told when its page becomes current or is left. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Its page is scrolling away; leavePercent runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** Its page is scrolling in; enterPercent runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
