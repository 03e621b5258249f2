/*
 * Row view for one consultation record: the time, the chat duration, the doctor's avatar and name,
 * the location, the hospital and the advice. Tapping the avatar opens that doctor's profile.
 * setDta is called on every bind.
 */
package com.hospital.civil.appui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.ui.DoctorInfoActivity;
import com.hospital.civil.appui.me.bean.RecordListV;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.IntentUtil;
import com.hospital.civil.utils.MultiSpanUtil;
import com.hospital.civil.utils.XToast;
import com.hospital.civil.utils.glide.XGlide;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.raphets.roundimageview.RoundImageView;

public class RecordHolder extends BaseRvHolder {

    public View rp_view = findViewById(R.id.rp_view);
    public TextView rp_star_tv = findViewById(R.id.rp_star_tv);
    public TextView rp_tv_time = findViewById(R.id.rp_tv_time);
    public TextView rp_uname = findViewById(R.id.rp_uname);
    public TextView rp_address = findViewById(R.id.rp_address);
    public TextView rp_hospital = findViewById(R.id.rp_hospital);
    public TextView rp_content = findViewById(R.id.rp_content);
    public RoundImageView rp_ivh = findViewById(R.id.rp_ivh);
    /**
     * Field initializers above run after this super call, once the base holder has its item view.
     */
    public RecordHolder(View itemView) {
        super(itemView);
    }
    public static RecordHolder newInstance(ViewGroup parent, int itemId) {
        View v = LayoutInflater.from(parent.getContext()).inflate(itemId, parent, false);
        return new RecordHolder(v);
    }

    @SuppressLint("CheckResult")
    public void setDta(Context context, RecordListV data) {
        rp_star_tv.setText(data.getGmtModified());
        // The label 咨询时长 (consultation duration) is followed by the chat time string.
        rp_tv_time.setText(String.format("咨询时长：%s", data.getChatTime()));
        XGlide.loadImageByUrl(rp_ivh, data.getDoctorHeadImage());
        rp_uname.setText(data.getDoctorName());
        rp_address.setText(data.getLocationName());
        rp_hospital.setText(data.getHospitalName());
        // Replaced at once by the styled text below, so rp_content ends up showing the styled
        // version.
        rp_content.setText(data.getTreatAdvice());
        // The full text is given first, then each appended segment gets its own color: the label
        // in doct_txt_color and the advice in shening_color.
        MultiSpanUtil.create("医生建议："+ data.getTreatAdvice())
                .append("医生建议：")
                .setTextColor(context.getResources().getColor(R.color.doct_txt_color))
                .append(data.getTreatAdvice())
                .setTextColor(context.getResources().getColor(R.color.shening_color))
                .into(rp_content);
        // Only the first tap in each 1-second window gets through, so the profile screen is not
        // opened twice.
        RxView.clicks(rp_ivh)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // An empty doctor id shows the 用户不存在 toast instead of navigating.
                    if (!TextUtils.isEmpty(data.getDoctorId())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("doctId",data.getDoctorId());
                        IntentUtil.toActivity(context,bundle,DoctorInfoActivity.class);
                    }else {
                        XToast.showToast("用户不存在");
                    }
                });
    }
}
