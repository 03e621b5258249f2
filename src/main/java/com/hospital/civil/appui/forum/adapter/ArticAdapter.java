/*
 * Shows a list of ArticleList items, each built from the item_artic_layout row by ArticHolder and
 * filled by ArticHolder.setHolder with the adapter's context.
 */
package com.hospital.civil.appui.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.forum.bean.ArticleList;
import com.hospital.civil.base.adapter.BaseRvAdapter;

public class ArticAdapter extends BaseRvAdapter<ArticleList, ArticHolder> {
    public ArticAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_artic_layout;
    }

    @Override
    protected ArticHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passes the same layout ID that getItemLayoutID returns, so every view type inflates the
        // single article row.
        return ArticHolder.newInstance(parent, getItemLayoutID(viewType));
    }

    @Override
    protected void bindData(ArticHolder holder, int position, ArticleList item) {
        holder.setHolder(context, item);
    }
}
