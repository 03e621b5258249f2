/*
 * Lists featured doctors with two buttons per row, each throttled to one click per second. The
 * fead_wz button passes the doctor to an optional OnCallListener, and the fead_lk button opens
 * DoctorInfoActivity with the doctor's ID in a Bundle under doctId.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDoctorVosModel;
import com.hospital.civil.appui.interrogation.ui.DoctorInfoActivity;
import com.hospital.civil.base.adapter.BaseRvAdapter;
import com.hospital.civil.utils.IntentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class FeaDoctorAdapter extends BaseRvAdapter<FeaturedDoctorVosModel, FeaDoctorHolder> {
    private OnCallListener onCallListener;

    public FeaDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.item_fea_doctor_layout;
    }

    @Override
    protected FeaDoctorHolder onCreateHolder(ViewGroup parent, int viewType) {
        return FeaDoctorHolder.newsIntance(parent, getItemLayoutID(viewType));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bindData(FeaDoctorHolder holder, int position, FeaturedDoctorVosModel item) {
        holder.setDoctor(item);
        // The listener is checked at click time, so a listener set after binding still gets
        // clicks; with no listener the click is ignored.
        RxView.clicks(holder.fead_wz).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (onCallListener != null) {
                onCallListener.onCall(item);
            }
        });
        RxView.clicks(holder.fead_lk).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Bundle bundle = new Bundle();
            // The ID is sent as a string: a doctor ID of 42 becomes "42" under doctId.
            bundle.putString("doctId", String.valueOf(item.getDoctorId()));
            IntentUtil.toActivity(context, bundle, DoctorInfoActivity.class);
        });
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    public interface OnCallListener {
        void onCall(FeaturedDoctorVosModel item);
    }
}
