/*
 * Row view for one missed call: the doctor's avatar and name, a handled tag, a message, an
 * optional image grid and a time. setMissCall is called on every bind, so it must reset every
 * view, because recycled rows keep their earlier state. Tapping the header row opens the doctor's
 * profile by id.
 */
package com.hospital.civil.appui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.GridItemDecoration;
import com.hospital.civil.appui.interrogation.ui.DoctorInfoActivity;
import com.hospital.civil.appui.me.bean.MissCallList;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.raphets.roundimageview.RoundImageView;

public class MissCallHolder extends BaseRvHolder {
    /**
     * Stays null until the first bind that has images. Its null state is used as a flag so the
     * grid decoration is added only once.
     */
    MissChildAdapter missChildAdapter;

    /**
     * Field initializers run after the super constructor, so these lookups run against the item
     * view the base holder already holds.
     */
    View miss_view = findViewById(R.id.miss_view);
    LinearLayout miss_ll_go = findViewById(R.id.miss_ll_go);
    RoundImageView miss_iv = findViewById(R.id.miss_iv);
    TextView miss_name = findViewById(R.id.miss_name);
    ImageView miss_tag = findViewById(R.id.miss_tag);
    TextView miss_content = findViewById(R.id.miss_content);
    RecyclerView miss_rv = findViewById(R.id.miss_rv);
    TextView miss_time = findViewById(R.id.miss_time);

    public MissCallHolder(View itemView) {
        super(itemView);
    }

    public static MissCallHolder newInstance(ViewGroup parent, int itemId) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemId, parent, false);
        return new MissCallHolder(v);
    }

    @SuppressLint("CheckResult")
    public void setMissCall(Context context, MissCallList data) {
        XGlide.loadImageByUrl(miss_iv, data.getDoctorHeadImage());
        // A tab separates the name from the 医生 suffix.
        miss_name.setText(MessageFormat.format("{0}	医生", data.getDoctorName()));
        // Only the value 1 shows the tag; any other value hides it, which resets recycled rows.
        if (data.getIsHandle() == 1) {
            miss_tag.setVisibility(View.VISIBLE);
        } else {
            miss_tag.setVisibility(View.GONE);
        }
        // A null or empty message falls back to the leave_msg string resource.
        if (!TextUtils.isEmpty(data.getMessage())) {
            miss_content.setText(data.getMessage());//留言
        } else {
            miss_content.setText(context.getResources().getString(R.string.leave_msg));
        }

        // A null or empty image list hides the grid.
        if (data.getImageUrlList() != null && data.getImageUrlList().size() > 0) {
            miss_rv.setVisibility(View.VISIBLE);
            // Decorations accumulate on a RecyclerView, so adding one on each bind would widen the
            // spacing every time the row is reused.
            if (missChildAdapter == null) {
                miss_rv.addItemDecoration(new GridItemDecoration(ConvertUtils.dp2px(10)));
            }
            // A fresh child adapter is made for each bind, so the grid never shows the previous
            // item's images.
            missChildAdapter = new MissChildAdapter(context, data.getImageUrlList());
            miss_rv.setAdapter(missChildAdapter);
            missChildAdapter.setDatas(data.getImageUrlList());
        } else {
            miss_rv.setVisibility(View.GONE);
        }
        miss_time.setText(data.getGmtCreate());
        // throttleFirst passes the first tap in each 1-second window and drops the rest, which
        // stops double launches.
        RxView.clicks(miss_ll_go)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // With no doctor id, a toast is shown instead of the profile screen.
                    if (!TextUtils.isEmpty(data.getDoctorId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("doctId", data.getDoctorId());
                        IntentUtil.toActivity(context, bundle, DoctorInfoActivity.class);
                    } else {
                        XToast.showToast("用户不存在");
                    }
                });
    }
}
