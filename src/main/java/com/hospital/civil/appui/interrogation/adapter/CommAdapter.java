/*
 * Shows a list of CommentBean rows, each built from item_comment_layout by CommentHolder and
 * filled by setComm with the adapter's context.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.CommentBean;
import com.hospital.civil.base.adapter.BaseRvAdapter;

public class CommAdapter extends BaseRvAdapter<CommentBean, CommentHolder> {

    public CommAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_comment_layout;
    }

    @Override
    protected CommentHolder onCreateHolder(ViewGroup parent, int viewType) {
        return CommentHolder.newInstance(parent, getItemLayoutID(viewType));
    }

    @Override
    protected void bindData(CommentHolder holder, int position, CommentBean item) {
        // icl_view is hidden on the first row and shown on all the others. Both branches set it
        // because holders are reused, so a view hidden at position 0 must be shown again when the
        // holder binds a later position.
        if (position == 0) {
            holder.icl_view.setVisibility(View.GONE);
        } else {
            holder.icl_view.setVisibility(View.VISIBLE);
        }
        holder.setComm(context, item);
    }
}
