package com.sylera.pension.util;

import androidx.fragment.app.Fragment;

/**
 * What MainActivity shows, for code outside it.
 */
public class FragmentHelper {
    /**
     * The shown tab fragment when it is the home feed (HomeMainFragment), which reports new comments
     * in its own banner, so FilterManager holds back its popup while it is visible; else null.
     */
    public static Fragment cFragment;
}
