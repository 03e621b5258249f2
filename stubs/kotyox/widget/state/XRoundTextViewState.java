/*
 * Stand-in for kotyox's XRoundTextViewState, written for this project: collects radius (dp), corner
 * radii (dp), background, border and text colours (colour resource ids); build() applies them to the
 * view as a GradientDrawable background and its text colour.
 */
package kotyox.widget.state;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

import kotyox.widget.XRoundTextView;

public class XRoundTextViewState {
    private final XRoundTextView view;
    private int radius, topRight, bottomRight, bg, borderWidth, colorBorder, fontColor;

    public XRoundTextViewState(XRoundTextView view) {
        this.view = view;
    }

    public XRoundTextViewState setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public XRoundTextViewState setTopRight(int topRight) {
        this.topRight = topRight;
        return this;
    }

    public XRoundTextViewState setBottomRight(int bottomRight) {
        this.bottomRight = bottomRight;
        return this;
    }

    public XRoundTextViewState setBg(int colorRes) {
        this.bg = colorRes;
        return this;
    }

    public XRoundTextViewState setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public XRoundTextViewState setColorBorder(int colorRes) {
        this.colorBorder = colorRes;
        return this;
    }

    public XRoundTextViewState setFontEnableColor(int colorRes) {
        this.fontColor = colorRes;
        return this;
    }

    public void build() {
        Resources res = view.getResources();
        float dp = res.getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        if (bg != 0) drawable.setColor(res.getColor(bg));
        if (topRight != 0 || bottomRight != 0) {
            // 顺序：左上、右上、右下、左下，各 x/y 一对
            float tr = topRight * dp, br = bottomRight * dp;
            drawable.setCornerRadii(new float[]{0, 0, tr, tr, br, br, 0, 0});
        } else {
            drawable.setCornerRadius(radius * dp);
        }
        if (borderWidth > 0 && colorBorder != 0) drawable.setStroke((int) (borderWidth * dp), res.getColor(colorBorder));
        view.setBackground(drawable);
        if (fontColor != 0) view.setTextColor(res.getColor(fontColor));
    }
}
