/*
 * Holds one department grid cell and fills it either from a FeaturedDepartModel or as a fixed
 * more-departments tile.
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

/**
 * 特色科室
 */
public class FeaturedHolder extends BaseRvHolder {


	/**
	 * Package-private so FeaturedAdapter can attach its click stream to this cell's root.
	 */
	RelativeLayout fea_rl;
	ImageView fea_iv;
	TextView fea_tv;

    public FeaturedHolder(View itemView) {
        super(itemView);
		fea_rl = findViewById(R.id.fea_rl);
		fea_iv = findViewById(R.id.fea_iv);
		fea_tv = findViewById(R.id.fea_tv);
    }

    public static FeaturedHolder newsIntance(ViewGroup parent,int res){
        return new FeaturedHolder(LayoutInflater.from(parent.getContext()).inflate(res,parent,false));
    }

	/**
	 * When isfalg is false, the logo URL and department name come from item. When it is true, item
	 * is ignored and a bundled icon is shown with the label 更多科室, meaning more departments.
	 */
	public void setFeatured(FeaturedDepartModel item, boolean isfalg) {
		if (!isfalg) {
			XGlide.loadImageByUrl(fea_iv, item.getLogoUrl());
			fea_tv.setText(item.getDepartmentName());
		} else {
			fea_iv.setImageResource(R.mipmap.more_feature);
			fea_tv.setText("更多科室");
		}

	}
}
