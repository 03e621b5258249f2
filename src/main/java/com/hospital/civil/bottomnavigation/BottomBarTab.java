/*
 * One navigation tab: a 24dp icon above an 11sp title, whose icon resource and text colour follow
 * its selected state. The constructor resolves both colour resources once and ends by calling
 * setSelected(false), so a new tab starts with the unselected look. BottomBar later switches it
 * through setSelected.
 */
package com.hospital.civil.bottomnavigation;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一项：图标 + 标题，选中时切换图标和文字颜色
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    /**
     * Drawable resource ids that are swapped into the icon on selection.
     */
    private final int unselectedIcon, selectedIcon;
    /**
     * Colour values already resolved from resources, not resource ids.
     */
    private final int unColor, color;

    public BottomBarTab(Context context, int unselectedIcon, int selectedIcon, int unColorRes, int colorRes, String title) {
        super(context);
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
        this.unColor = ContextCompat.getColor(context, unColorRes);
        this.color = ContextCompat.getColor(context, colorRes);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 24dp to pixels for the current screen, for example 48 px at density 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(this.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This must run after icon and title are assigned, because the overridden setSelected uses
        // both.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling the superclass keeps the view's own selected state, so any state-based drawables
        // still update.
        super.setSelected(selected);
        icon.setImageResource(selected ? selectedIcon : unselectedIcon);
        title.setTextColor(selected ? color : unColor);
    }
}
