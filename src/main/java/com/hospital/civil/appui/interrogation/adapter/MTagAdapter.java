/*
 * Turns each tag string into a TextView inflated from mtag_item_layout for a TagFlowLayout. The
 * layout's root must be a TextView for the cast to hold.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hospital.civil.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MTagAdapter extends TagAdapter<String> {
	public MTagAdapter(List<String> datas) {
		super(datas);
	}

	@Override
	public View getView(FlowLayout parent, int position, String s) {
		TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtag_item_layout, parent, false);
		tv.setText(s);
		return tv;
	}
}
