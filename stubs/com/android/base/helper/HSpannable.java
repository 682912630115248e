package com.android.base.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Stand-in for the maker's base library (not served): sized text spans.
 */
public class HSpannable {

    private final SpannableString text;

    private HSpannable(CharSequence text) {
        this.text = new SpannableString(text);
    }

    public static HSpannable with(CharSequence text) {
        return new HSpannable(text);
    }

    public HSpannable size(int sp, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(sp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString toSpannable() {
        return text;
    }
}
