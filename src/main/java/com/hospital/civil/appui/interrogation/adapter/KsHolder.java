/*
 * Holds one department grid cell for KsAdapter and fills it with a logo and name from a
 * FeaturedDepartModel.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.glide.XGlide;

public class KsHolder extends BaseRvHolder {
	/**
	 * These initializers run after the super constructor, so the lookups use the item view already
	 * passed in.
	 */
	RelativeLayout fea_rl = findViewById(R.id.fea_rl);
	ImageView fea_iv = findViewById(R.id.fea_iv);
	TextView fea_tv = findViewById(R.id.fea_tv);
	public KsHolder(View itemView) {
		super(itemView);
	}

	public static KsHolder newInstance(ViewGroup parent, int res) {
		return new KsHolder(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
	}

	/**
	 * Only the logo and name are bound here; click handling lives in KsAdapter.
	 */
	public void setData(FeaturedDepartModel item) {
		XGlide.loadImageByUrl(fea_iv, item.getLogoUrl());
		fea_tv.setText(item.getDepartmentName());
	}
}
