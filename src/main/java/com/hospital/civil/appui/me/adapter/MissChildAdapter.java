/*
 * Image grid nested inside a missed-call row. Each cell loads one URL, and tapping it opens
 * XPopup's image viewer over the whole list, starting at the tapped index.
 */
package com.hospital.civil.appui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.XPopImageLoader;
import com.hospital.civil.base.adapter.BaseRvAdapter;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.glide.XGlide;
import com.lxj.xpopup.XPopup;

import java.util.List;

/*
未接来电 子RecycleView
*/public class MissChildAdapter extends BaseRvAdapter<String, BaseRvHolder> {

    /**
     * The same URLs typed as Object, which is the element type asImageViewer takes.
     */
    private List<Object> imgList;

    public MissChildAdapter(Context context, List<String> stringList) {
        super(context);
        // The list is converted when the adapter is built, so it is the one the viewer pages
        // through.
        imgList = convert(stringList);
    }


    @Override
    protected BaseRvHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutID(viewType), parent, false);
        return new BaseRvHolder(v);
    }

    @Override
    protected void bindData(BaseRvHolder holder, int position, String data) {
        ImageView child_miss_iv = holder.itemView.findViewById(R.id.child_miss_iv);
        XGlide.loadImageByUrl(child_miss_iv, data);
        // The callback runs when the viewer pages to position1. It points the viewer back at that
        // grid cell, so closing animates into the matching thumbnail.
        child_miss_iv.setOnClickListener(view ->
                new XPopup.Builder(context)
                        .asImageViewer((ImageView) view, position, imgList, false, false, -1, -1, -1, false,
                                (popupView, position1) -> popupView
                                        .updateSrcView((ImageView) ((RecyclerView) holder.itemView.getParent()).getChildAt(position1)),
                                new XPopImageLoader())
                        .show());
    }

    /**
     * The raw parameter lets the String list pass as List<Object> with an unchecked conversion.
     * The same list is returned, not a copy.
     */
    private List<Object> convert(List lists) {
        return lists;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_child_miss_call;
    }
}
