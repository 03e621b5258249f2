/*
 * Binds one featured-doctor row from a FeaturedDoctorVosModel: avatar, a two-size name and
 * department line, hospital name, expertise tags shown through MeTagAdapter, and a status badge.
 * newsIntance inflates the given layout into the parent without attaching it. Views are looked up
 * once per holder, so setDoctor can run again on each rebind.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDoctorVosModel;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.JSON;
import com.hospital.civil.utils.MultiSpanUtil;
import com.hospital.civil.utils.glide.XGlide;
import com.zhy.view.flowlayout.TagFlowLayout;

import kotyox.widget.XRoundTextView;
import kotyox.widget.state.XRoundTextViewState;

import org.raphets.roundimageview.RoundImageView;

public class FeaDoctorHolder extends BaseRvHolder {

	/**
	 * Field initializers run after the super constructor returns, so these lookups happen once the
	 * item view has reached BaseRvHolder.
	 */
	RelativeLayout fead_lk = findViewById(R.id.fead_lk);
	RoundImageView fead_iv = findViewById(R.id.fead_iv);
	TextView fead_name = findViewById(R.id.fead_name);
	TextView fead_area = findViewById(R.id.fead_area);
	ImageView fead_wz = findViewById(R.id.fead_wz);
	TagFlowLayout fead_tab = findViewById(R.id.fead_tab);
	XRoundTextView fead_b = findViewById(R.id.fead_b);
	View fead_t = findViewById(R.id.fead_t);

	public FeaDoctorHolder(View itemView) {
		super(itemView);
	}

	public static FeaDoctorHolder newsIntance(ViewGroup parent, int res) {
		return new FeaDoctorHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
	}

	public void setDoctor(FeaturedDoctorVosModel item) {
		XGlide.loadImageByUrl(fead_iv, item.getHeadImage());
		// The full string is realName, two tabs, then classifyName; the name part is then given
		// size 16 and the department part size 14.
		MultiSpanUtil.create(item.getRealName() + "\t\t" + item.getClassifyName())
				.append(item.getRealName())
				.setTextSize(16)
				.append(item.getClassifyName())
				.setTextSize(14)
				.into(fead_name);
		fead_area.setText(item.getHospitalName());
		// A fresh tag adapter on each bind replaces any tags left from a doctor previously bound
		// to this holder.
		MeTagAdapter meadapter = new MeTagAdapter(JSON.getList(item.getGoodAt()));
		fead_tab.setAdapter(meadapter);
		//根据视图改变状态
		//1空闲，2占线
		if (item.getDoctorStatus() == 1) {
			fead_wz.setVisibility(View.VISIBLE);
			fead_b.setText("空闲");
			//设置背景色
			new XRoundTextViewState(fead_b)
					.setBottomRight(8)
					.setTopRight(8)
					.setFontEnableColor(R.color.white_color)
					.setBg(R.color.appColor)
					.build();
			fead_t.setBackgroundResource(R.mipmap.sunk_kx);
		} else if (item.getDoctorStatus() == 2) {
			fead_wz.setVisibility(View.GONE);
			fead_b.setText("占线");
			//设置背景色
			new XRoundTextViewState(fead_b)
					.setBottomRight(8)
					.setTopRight(8)
					.setFontEnableColor(R.color.white_color)
					.setBg(R.color.tin_stars_color)
					.build();
			fead_t.setBackgroundResource(R.mipmap.sunk_zx);

		} else {
			fead_wz.setVisibility(View.GONE);
			fead_b.setText("暂不接诊");
			//设置背景色
			new XRoundTextViewState(fead_b)
					.setBottomRight(8)
					.setTopRight(8)
					.setFontEnableColor(R.color.white_color)
					.setBg(R.color.june_zant)
					.build();
			fead_t.setBackgroundResource(R.mipmap.sunk_xx);
		}
	}
}
