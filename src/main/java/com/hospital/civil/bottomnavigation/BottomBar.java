/*
 * Horizontal navigation bar that gives each tab an equal-width slot and tracks one selected index.
 * addItem links each tab's click to setCurrentItem with the index the tab was added at, so a click
 * and a call from code follow the same path. setCurrentItem changes the selected state of the new
 * tab and the previous tab, then notifies the listener. No tab is selected until setCurrentItem is
 * first called.
 */
package com.hospital.civil.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first selection reports a previous position of -1
     * and sends no onTabUnselected.
     */
    private int currentPosition = -1;
    private OnTabSelectedListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The index is read before the tab is added, so the first tab gets 0, the second 1, and so
        // on.
        final int position = tabs.size();
        tab.setOnClickListener(v -> setCurrentItem(position));
        tabs.add(tab);
        // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /**
     * 选中某项，与点击该项相同
     */
    public void setCurrentItem(int position) {
        // A repeated selection changes no state and only reports onTabReselected.
        if (position == currentPosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int pre = currentPosition;
        currentPosition = position;
        // The position must be a valid index, or the list throws. State changes before the
        // callbacks run. For example, choosing 2 while 0 is selected calls onTabSelected(2, 0) and
        // then onTabUnselected(0).
        tabs.get(position).setSelected(true);
        if (pre >= 0) tabs.get(pre).setSelected(false);
        if (listener != null) {
            listener.onTabSelected(position, pre);
            if (pre >= 0) listener.onTabUnselected(pre);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
