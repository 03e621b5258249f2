/*
 * Shows departments in the same grid cell layout as FeaturedAdapter, but with no cap and no more
 * tile. KsHolder fills each cell, and a tap opens FeaturedDetailAct for that department.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.ui.FeaturedDetailAct;
import com.hospital.civil.base.adapter.BaseRvAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class KsAdapter extends BaseRvAdapter<FeaturedDepartModel, KsHolder> {


	public KsAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemLayoutID(int viewType) {
		return R.layout.item_featured_grid_layout;
	}

	@Override
	protected KsHolder onCreateHolder(ViewGroup parent, int viewType) {
		return KsHolder.newInstance(parent, getItemLayoutID(viewType));
	}

	@SuppressLint("CheckResult")
	@Override
	protected void bindData(KsHolder holder, int position, FeaturedDepartModel item) {
		holder.setData(item);
		// Taps within one second of the first are dropped, so a quick double tap starts the detail
		// screen only once.
		RxView.clicks(holder.fea_rl)
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(o ->
				FeaturedDetailAct.newsInstance(context, item));
	}

}
