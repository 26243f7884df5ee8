/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): gives the navigator its tab count, a
   title view per tab and the indicator. Written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
