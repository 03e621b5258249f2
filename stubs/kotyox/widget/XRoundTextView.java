/*
 * Stand-in for kotyox's XRoundTextView, written for this project: a TextView with a rounded colour
 * background (android:background + android:radius in layouts, XRoundTextViewState in code).
 */
package kotyox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class XRoundTextView extends TextView {

    public XRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        XRoundLinearLayout.round(this, attrs);
    }
}
