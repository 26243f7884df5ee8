package com.sylera.pension.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a styled text in steps: set the string, add spans over [start, end) ranges, then load it
 * into one or more TextViews. Each getInstance() starts a new builder.
 */
public class SpannableStringUtils {

    private SpannableString spannable;
    private boolean clickable;

    public static SpannableStringUtils getInstance() {
        return new SpannableStringUtils();
    }

    public SpannableStringUtils setString(String string) {
        // setString must run before any add...Span, or spannable is still null. Null becomes "",
        // so any span past index 0 then fails.
        spannable = new SpannableString(string == null ? "" : string);
        return this;
    }

    public SpannableStringUtils addClickSpan(int start, int end, ClickableSpan span) {
        // start and end index the string given to setString; a range outside it makes setSpan
        // throw IndexOutOfBoundsException.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The flag is never cleared, so every view this builder loads gets the link movement
        // method.
        clickable = true;
        return this;
    }

    public SpannableStringUtils addForeColorSpan(int start, int end, int color) {
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The size is in pixels.
     */
    public SpannableStringUtils addSizeSpan(int start, int end, int size) {
        spannable.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * A text with click spans also gets the movement method that lets the spans take taps.
     */
    public void loadView(TextView textView) {
        // The same spannable object goes into each view it is loaded into.
        textView.setText(spannable);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
