/*
 * Touch listener for a multi-line EditText inside a scrolling parent. It stops the parent from
 * taking over the gesture while the text itself can scroll.
 */
package com.hospital.civil.event;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 多行输入框放在滚动布局中时，让输入框自己能滚动
 */
public class EdittextScrollCrash implements View.OnTouchListener {
    private final EditText editText;

    public EdittextScrollCrash(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Checks both directions. When the content fits without scrolling, the parent keeps
        // handling touches as usual.
        if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
            // 能滚动时不让父布局拦截，抬起时交还
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        // Returning false lets the EditText still handle the touch for its cursor and its own
        // scrolling.
        return false;
    }
}
