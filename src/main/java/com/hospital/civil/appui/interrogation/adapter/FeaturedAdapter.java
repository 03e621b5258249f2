/*
 * Drives a grid of featured departments capped at eight cells, where a full grid turns its last
 * cell into a more-departments tile. FeaturedHolder draws each cell. Taps go either to
 * FeatureListActivity or to the registered OnFeaturedListener.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.FeaturedDepartModel;
import com.hospital.civil.appui.interrogation.ui.FeatureListActivity;
import com.hospital.civil.base.adapter.BaseRvAdapter;
import com.hospital.civil.utils.IntentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FeaturedAdapter extends BaseRvAdapter<FeaturedDepartModel, FeaturedHolder> {

	//监听器
	private OnFeaturedListener onFeaturedListener;

	public FeaturedAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		// Null gives 0 and longer lists are capped at 8: 5 departments give 5 cells, 12 give 8.
		return list == null ? 0 : list.size() < 8 ? list.size() : 8;
	}

	@Override
	protected int getItemLayoutID(int viewType) {
		return R.layout.item_featured_grid_layout;
	}

	@Override
	protected FeaturedHolder onCreateHolder(ViewGroup parent, int viewType) {
		return FeaturedHolder.newsIntance(parent, getItemLayoutID(viewType));
	}

	@SuppressLint("CheckResult")
	@Override
	protected void bindData(FeaturedHolder holder, int position, FeaturedDepartModel item) {
		// A count of 8 means the list had at least eight entries, so position 7 shows the more
		// tile and the eighth department is not drawn.
		if (getItemCount() < 8) {
			holder.setFeatured(item, false);
		} else {
			if ((getItemCount() - 1) == position) {
				holder.setFeatured(item, true);
			} else {
				holder.setFeatured(item, false);
			}
		}
		// throttleFirst drops further taps within one second of the first, so a double tap opens
		// one screen. With no listener set, ordinary taps do nothing.
		RxView.clicks(holder.fea_rl)
		.throttleFirst(1, TimeUnit.SECONDS)
			.subscribe(o -> {
				if(getItemCount() >= 8){
					if((getItemCount() - 1) == position){
                        IntentUtil.toActivity(context,null, FeatureListActivity.class);
					}else {
						if(onFeaturedListener != null){
							onFeaturedListener.onItemListener(item);
						}
					}
				}else {
					if(onFeaturedListener != null){
						onFeaturedListener.onItemListener(item);
					}
				}
			});
	}

	public void setOnFeaturedListener(OnFeaturedListener onFeaturedListener) {
		this.onFeaturedListener = onFeaturedListener;
	}

	public interface OnFeaturedListener {
		void onItemListener(FeaturedDepartModel item);
	}
}
