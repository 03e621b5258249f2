/*
 * Stand-in for AigeStudio's WheelPicker, written for this project: a scrolling column of the items'
 * toString(); tapping an item selects it (highlighted) and reports it to the listener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class WheelPicker extends ScrollView {
    private final LinearLayout column;
    private List data;
    private int selected;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    /** Shows the items and selects the first. */
    public void setData(List data) {
        this.data = data;
        column.removeAllViews();
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setText(String.valueOf(data.get(i)));
            final int position = i;
            tv.setOnClickListener(v -> {
                setSelectedItemPosition(position);
                if (listener != null) listener.onItemSelected(this, this.data.get(position), position);
            });
            column.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        setSelectedItemPosition(0);
        scrollTo(0, 0);
    }

    /** Selects without reporting to the listener. */
    public void setSelectedItemPosition(int position) {
        selected = position;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == position ? 0xFF333333 : 0xFFBBBBBB);
        }
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    /**
     * Returns the same value as getSelectedItemPosition in this stub. In the library, the current
     * position follows the item that scrolling leaves in the centre of the wheel.
     */
    public int getCurrentItemPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
