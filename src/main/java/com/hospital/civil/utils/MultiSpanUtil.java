/*
 * Fluent builder that styles parts of a fixed text. append selects a substring as the current
 * range, each setter after it adds a span over that range, and into puts the result on a TextView.
 * The range is kept between calls, so setters apply to the last appended part. They do nothing
 * before any append, or after a part that was not found.
 */
package com.hospital.civil.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 一段文字中分段设置颜色、字号：create(全文).append(片段).setXxx()...into(textView)
 */
public class MultiSpanUtil {
    private final SpannableString text;
    /** 当前片段的起止，start < 0 表示未找到 */
    private int start = -1, end = 0;

    private MultiSpanUtil(String text) {
        this.text = new SpannableString(text);
    }

    public static MultiSpanUtil create(String text) {
        return new MultiSpanUtil(text);
    }

    /**
     * 选中片段：先从上一片段之后找，找不到再从头找
     */
    public MultiSpanUtil append(String part) {
        String s = text.toString();
        // The search starts after the previous part, so a repeated word selects its next
        // occurrence. For example, in "1 of 1", the first append("1") gives 0..1 and the second
        // gives 5..6.
        int i = part == null ? -1 : s.indexOf(part, end);
        // If the part is not found after the cursor, the search falls back to its first occurrence
        // anywhere in the text.
        if (i < 0 && part != null) i = s.indexOf(part);
        start = i;
        // When the part is not found, end stays unchanged, so the next search still starts after
        // the last part that was found.
        if (i >= 0) end = i + part.length();
        return this;
    }

    public MultiSpanUtil setTextColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /**
     * @param size 单位 sp
     */
    public MultiSpanUtil setTextSize(int size) {
        // The true flag makes the size device-independent instead of raw pixels.
        return span(new AbsoluteSizeSpan(size, true));
    }

    private MultiSpanUtil span(Object what) {
        if (start >= 0) text.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void into(TextView textView) {
        textView.setText(text);
    }
}
