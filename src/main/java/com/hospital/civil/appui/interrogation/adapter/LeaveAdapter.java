/*
 * Shows up to five picked image URLs, with a trailing add cell while fewer than five are held. The
 * adapter reads the caller's list directly, so the caller changes that list and then notifies the
 * adapter. Taps on the add cell and delete controls go to OnDealwithListener, and a tap on an
 * image opens an XPopup viewer over the whole list.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hospital.civil.R;
import com.hospital.civil.appui.me.XPopImageLoader;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LeaveAdapter  extends RecyclerView.Adapter<LeaveAdapter.LeaveHolder> {

    /**
     * The same list feeds the XPopup viewer as objects and is cast back to String for each image
     * load.
     */
    private List<Object> imgList;
    private Context context;
    private OnDealwithListener onDealwithListener;

    public LeaveAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = convert(imgList);
    }


    @NonNull
    @Override
    public LeaveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LeaveHolder(LayoutInflater.from(context).inflate(R.layout.item_leave_img,parent,false));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull LeaveHolder holder, int position) {
        // At exactly five images no add cell exists, so every position is an image.
        if(imgList.size() == 5){
            holder.item_leave_add.setVisibility(View.GONE);
            holder.item_leave_rl.setVisibility(View.VISIBLE);
            XGlide.loadImageByUrl(holder.item_leave_img, (String) imgList.get(position));
            holder.item_leave_img.setOnClickListener((v)->{
                new XPopup.Builder(context)
                        .asImageViewer((ImageView) v,position,imgList,
                                false,false,-1,-1,-1,
                                false,(popupView,posit)-> {
                            // Keeps the viewer's source view in step with the page shown by
                            // walking the RecyclerView child at posit, then its first child, then
                            // that child's first child. The casts need the item layout to hold the
                            // ImageView as first child of a RelativeLayout that is the first child
                            // of the RelativeLayout root.
                            popupView.updateSrcView((ImageView) ((RelativeLayout)((RelativeLayout)((RecyclerView)holder.itemView.getParent()).getChildAt(posit)).getChildAt(0)).getChildAt(0));
                        }, new XPopImageLoader()).show();
            });
        }else {
            // A position equal to the size is the extra trailing cell: with 3 images, positions 0
            // to 2 show images and position 3 is the add button.
            if(position == imgList.size()){
                holder.item_leave_add.setVisibility(View.VISIBLE);
                holder.item_leave_rl.setVisibility(View.GONE);
                RxView.clicks(holder.item_leave_add)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o ->{
                            if(onDealwithListener != null){
                                onDealwithListener.addImg();
                            }
                        });
            }else {
                holder.item_leave_add.setVisibility(View.GONE);
                holder.item_leave_rl.setVisibility(View.VISIBLE);
                XGlide.loadImageByUrl(holder.item_leave_img,(String)imgList.get(position));
                holder.item_leave_img.setOnClickListener((v)->{
                    new XPopup.Builder(context)
                            .asImageViewer((ImageView) v,position,imgList,
                                    false,false,-1,-1,-1,
                                    false,(popupView,posit)-> {
                                popupView.updateSrcView((ImageView) ((RelativeLayout)((RelativeLayout)((RecyclerView)holder.itemView.getParent()).getChildAt(posit)).getChildAt(0)).getChildAt(0));
                            }, new XPopImageLoader()).show();
                });
            }
        }

        // Set on every cell, including the add cell, and reports the bound position so the caller
        // can remove that entry from its list.
        holder.item_leave_ld.setOnClickListener(v->{
            if(onDealwithListener != null){
                onDealwithListener.deleteImg(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null gives 0 and five images give 5 cells. Any other size n gives n plus one for the add
        // cell, so 0 images still show a lone add button.
        return imgList == null ? 0 : imgList.size() == 5 ? 5 : imgList.size() + 1;
    }


    public void setOnDealwithListener(OnDealwithListener onDealwithListener) {
        this.onDealwithListener = onDealwithListener;
    }

    public interface OnDealwithListener{
        void addImg();
        void deleteImg(int position);
    }

    static class LeaveHolder extends RecyclerView.ViewHolder{
        RelativeLayout item_leave_rl;
        ImageView item_leave_img;
        LinearLayout item_leave_ld;
        ImageView item_leave_add;
        public LeaveHolder(@NonNull View itemView) {
            super(itemView);
            item_leave_rl = itemView.findViewById(R.id.item_leave_rl);
            item_leave_img = itemView.findViewById(R.id.item_leave_img);
            item_leave_ld = itemView.findViewById(R.id.item_leave_ld);
            item_leave_add = itemView.findViewById(R.id.item_leave_add);
        }
    }

    // 不复制，直接共用调用方的列表
    private List<Object> convert(List imgList) {
        return imgList;
    }
}
