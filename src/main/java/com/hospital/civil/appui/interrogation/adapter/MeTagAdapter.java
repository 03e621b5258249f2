/*
 * Turns each expertise string into a TextView from tag_item_me; FeaDoctorHolder uses this adapter
 * for its tags. The layout's root must be a TextView for the cast to hold.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hospital.civil.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MeTagAdapter extends TagAdapter<String> {

	public MeTagAdapter(List<String> datas) {
		super(datas);
	}

	@Override
	public View getView(FlowLayout parent, int position, String s) {
		TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item_me, parent, false);
		tv.setText(s);
		return tv;
	}
}
