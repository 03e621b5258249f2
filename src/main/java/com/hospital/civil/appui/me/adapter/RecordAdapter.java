/*
 * Lists consultation records. It inflates one row layout per item and delegates filling it to
 * RecordHolder.
 */
package com.hospital.civil.appui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.bean.RecordListV;
import com.hospital.civil.base.adapter.BaseRvAdapter;

/*
就诊记录 adapter
*/ public class RecordAdapter extends BaseRvAdapter<RecordListV, RecordHolder> {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecordHolder onCreateHolder(ViewGroup parent, int viewType) {

        return RecordHolder.newInstance(parent, getItemLayoutID(viewType));
    }

    @Override
    protected void bindData(RecordHolder holder, int position, RecordListV data) {
        // Hides the separator on the first row only, and restores it on reused rows.
        if (position == 0) {
            holder.rp_view.setVisibility(View.GONE);
        } else {
            holder.rp_view.setVisibility(View.VISIBLE);
        }

        holder.setDta(context,data);
    }


    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_record_layout;
    }
}
