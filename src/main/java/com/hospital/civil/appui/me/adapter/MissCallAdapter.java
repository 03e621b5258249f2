/*
 * Lists missed-call entries by handing each item to MissCallHolder. The adapter only inflates the
 * one row layout and toggles the top separator.
 */
package com.hospital.civil.appui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.bean.MissCallList;
import com.hospital.civil.base.adapter.BaseRvAdapter;

/*
未接来电适配器
*/public class MissCallAdapter extends BaseRvAdapter<MissCallList, MissCallHolder> {

    public MissCallAdapter(Context context) {
        super(context);
    }

    @Override
    protected MissCallHolder onCreateHolder(ViewGroup parent, int viewType) {

        return MissCallHolder.newInstance(parent, getItemLayoutID(viewType));
    }

    @Override
    protected void bindData(MissCallHolder holder, int position, MissCallList data) {
        // The first row has no separator above it, so the list starts flush. Every later row shows
        // it.
        if (position == 0) {
            holder.miss_view.setVisibility(View.GONE);
        } else {
            holder.miss_view.setVisibility(View.VISIBLE);
        }
        holder.setMissCall(context, data);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_miss_call;
    }
}
