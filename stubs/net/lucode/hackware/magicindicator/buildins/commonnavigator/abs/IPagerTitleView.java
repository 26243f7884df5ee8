/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab title the navigator tells when
   its page is selected or deselected, and how far the pager has moved onto (enter) or off (leave) its page
   while scrolling. Written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 (on this page) to 1 (on the neighbour). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 (on the neighbour) to 1 (on this page). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
