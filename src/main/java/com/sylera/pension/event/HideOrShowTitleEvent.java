/*
 * Carries one public flag, set by the constructor, saying whether to show.
 */
package com.sylera.pension.event;

public class HideOrShowTitleEvent {
    public boolean isShow;

    public HideOrShowTitleEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
