/*
 * Builds a three-tab bar from the circle_tab_bar layout and keys each tab by the tag string set on
 * it ("one", "two", "three"). A tap first restyles the bar through navigationChangeUI and then
 * reports the key through navigationChangeListener, so the bar is already updated when the
 * listener runs. A long press reports only the key and leaves the styling as it is. The unread
 * dots sit on the second and third tabs and are switched on their own, apart from the selection.
 */
package com.sylera.pension.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylera.pension.R;

/**
 * The circle's tab bar: "two" the feed, "one" the album, "three" the contacts, with unread dots on
 * the feed and contacts tabs.
 */
public class CircleFriendsTabBar extends LinearLayout {
    /**
     * The tag set on each of these views is the key that every selection and callback uses.
     */
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    /**
     * Dot of the second tab, whose id is ctb_two_unread.
     */
    private View dynciaUnread;
    private View contactsUnread;
    private NavigationBarListener navigationBarListener;

    public CircleFriendsTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.circle_tab_bar, this, true);
        tvOne = findViewById(R.id.ctb_one);
        tvTwo = findViewById(R.id.ctb_two);
        tvThree = findViewById(R.id.ctb_three);
        dynciaUnread = findViewById(R.id.ctb_two_unread);
        contactsUnread = findViewById(R.id.ctb_three_unread);
        // These tags must match the keys that callers pass to navigationChangeUI, because
        // selection compares them with equals.
        tvOne.setTag("one");
        tvTwo.setTag("two");
        tvThree.setTag("three");
        for (TextView tv : new TextView[]{tvOne, tvTwo, tvThree}) {
            tv.setOnClickListener(v -> {
                navigationChangeUI((String) v.getTag());
                navigationChangeListener((String) v.getTag());
            });
            // Returning true consumes the long press, so a normal click is not also fired when the
            // finger lifts.
            tv.setOnLongClickListener(v -> {
                if (navigationBarListener != null) {
                    navigationBarListener.onNavigationBarLongClick((String) v.getTag());
                }
                return true;
            });
        }
    }

    /**
     * Selects the tab whose tag equals key and styles it orange and bold, and sets the other two
     * grey and plain. A key that matches no tag leaves all three unselected. key must be non-null,
     * because equals is called on it.
     */
    public void navigationChangeUI(String key) {
        for (TextView tv : new TextView[]{tvOne, tvTwo, tvThree}) {
            boolean selected = key.equals(tv.getTag());
            tv.setSelected(selected);
            tv.setTextColor(selected ? Color.parseColor("#FF9922") : Color.parseColor("#666666"));
            tv.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Only notifies the listener and changes nothing on screen, so a caller that wants both must
     * also call navigationChangeUI.
     */
    public void navigationChangeListener(String key) {
        if (navigationBarListener != null) {
            navigationBarListener.onNavigationBarChange(key);
        }
    }

    public void setNavigationBarListener(NavigationBarListener navigationBarListener) {
        this.navigationBarListener = navigationBarListener;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes up no space in the layout.
     */
    public void setDynciaTextUnreadVisibility(boolean visible) {
        dynciaUnread.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContactsUnreadVisibility(boolean visible) {
        contactsUnread.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface NavigationBarListener {
        void onNavigationBarChange(String key);

        void onNavigationBarLongClick(String key);
    }
}
