/*
 * Stand-in for kotyox's XRoundEditText, written for this project: an EditText with a rounded colour
 * background (android:background + android:radius in layouts).
 */
package kotyox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XRoundEditText extends EditText {

    public XRoundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        XRoundLinearLayout.round(this, attrs);
    }
}
