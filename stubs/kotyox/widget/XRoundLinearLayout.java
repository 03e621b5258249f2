/*
 * Stand-in for kotyox's XRoundLinearLayout, written for this project: a LinearLayout whose plain
 * colour background (android:background) gets the corners of android:radius.
 */
package kotyox.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class XRoundLinearLayout extends LinearLayout {

    public XRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        round(this, attrs);
    }

    // 纯色背景换成带圆角的 GradientDrawable（XRound 系列共用）
    static void round(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        float radius = a.getDimension(0, 0);
        a.recycle();
        if (view.getBackground() instanceof ColorDrawable) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(((ColorDrawable) view.getBackground()).getColor());
            bg.setCornerRadius(radius);
            view.setBackground(bg);
        }
    }
}
