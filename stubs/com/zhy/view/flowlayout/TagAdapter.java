/*
 * Stand-in for the flowlayout library's TagAdapter (com.zhy), written for this project: holds the
 * tag data; TagFlowLayout asks it for one view per item.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
