/*
 * ViewHolder whose findViewById searches the item view and returns the type the caller expects.
 */
package com.hospital.civil.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder 基类，带泛型的 findViewById
 */
public class BaseRvHolder extends RecyclerView.ViewHolder {

    public BaseRvHolder(View itemView) {
        super(itemView);
    }

    protected <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }
}
