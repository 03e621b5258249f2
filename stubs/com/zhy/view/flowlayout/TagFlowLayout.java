/*
 * Stand-in for the flowlayout library's TagFlowLayout (com.zhy), written for this project: a
 * FlowLayout whose children are the tag views its adapter makes.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the shown tags with one view per item of the adapter. */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.datas.size(); i++) {
            addView(adapter.getView(this, i, adapter.datas.get(i)));
        }
    }
}
