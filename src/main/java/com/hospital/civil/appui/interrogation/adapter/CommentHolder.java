/*
 * Holds one comment row's views and fills them from a CommentBean: avatar, user name, comment
 * text, creation time and a satisfaction line. The satisfaction degree chooses the label text, the
 * color of the rating word, a rating image and that image's width. setComm writes the width back
 * through the image's layout params.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.bean.CommentBean;
import com.hospital.civil.base.adapter.BaseRvHolder;
import com.hospital.civil.utils.MultiSpanUtil;
import com.hospital.civil.utils.glide.XGlide;

import org.raphets.roundimageview.RoundImageView;

public class CommentHolder extends BaseRvHolder {
    /**
     * icl_view is shown or hidden by CommAdapter according to the row's position, not here.
     */
    View icl_view;
    RoundImageView icl_iv;
    TextView icl_tvname;
    TextView icl_tfw;
    ImageView icl_miv;
    TextView icl_tvcontent;
    TextView icl_tvtime;

    public CommentHolder(View itemView) {
        super(itemView);
        icl_view = findViewById(R.id.icl_view);
        icl_iv = findViewById(R.id.icl_iv);
        icl_tvname = findViewById(R.id.icl_tvname);
        icl_tfw = findViewById(R.id.icl_tfw);
        icl_miv = findViewById(R.id.icl_miv);
        icl_tvcontent = findViewById(R.id.icl_tvcontent);
        icl_tvtime = findViewById(R.id.icl_tvtime);
    }

    public static CommentHolder newInstance(ViewGroup parent, @LayoutRes int layoutid) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutid, parent, false);
        return new CommentHolder(itemView);
    }

    void setComm(Context context, CommentBean item) {
        XGlide.loadImageByUrl(icl_iv, item.getHeadUrl());
        icl_tvname.setText(item.getUserName());
        // The image's existing layout params are edited in place and applied again after the
        // branches below.
        ViewGroup.LayoutParams params = icl_miv.getLayoutParams();
        // Height is 10dp for every rating and only the width varies: degree 4 gives 63dp, 3 gives
        // 50dp, 2 gives 37dp and any other value gives 24dp.
        params.height = ConvertUtils.dp2px(10f);
        if (item.getSatisfactionDegree() == 4) {
            // The label is built as two spans: the prefix in june_zant and the rating word in
            // appColor.
            MultiSpanUtil.create("整体评价：非常满意").append("整体评价：").setTextColor(context.getResources().getColor(R.color.june_zant)).append("非常满意").setTextColor(context.getResources().getColor(R.color.appColor)).into(icl_tfw);
            icl_miv.setImageResource(R.mipmap.icon_verygood);
            params.width = ConvertUtils.dp2px(63f);
        } else if (item.getSatisfactionDegree() == 3) {
            MultiSpanUtil.create("整体评价：满意").append("整体评价：").setTextColor(context.getResources().getColor(R.color.june_zant)).append("满意").setTextColor(context.getResources().getColor(R.color.appColor)).into(icl_tfw);
            icl_miv.setImageResource(R.mipmap.icon_good);
            params.width = ConvertUtils.dp2px(50f);
        } else if (item.getSatisfactionDegree() == 2) {
            MultiSpanUtil.create("整体评价：一般").append("整体评价：").setTextColor(context.getResources().getColor(R.color.june_zant)).append("一般").setTextColor(context.getResources().getColor(R.color.appColor)).into(icl_tfw);
            icl_miv.setImageResource(R.mipmap.icon_so);
            params.width = ConvertUtils.dp2px(37f);
        } else {
            // Every degree other than 4, 3 or 2, including 1, 0 or a negative value, falls into
            // this branch, and only here is the rating word colored with pc_color.
            MultiSpanUtil.create("整体评价：不满意").append("整体评价：").setTextColor(context.getResources().getColor(R.color.june_zant)).append("不满意").setTextColor(context.getResources().getColor(R.color.pc_color)).into(icl_tfw);
            icl_miv.setImageResource(R.mipmap.icon_bad);
            params.width = ConvertUtils.dp2px(24f);
        }
        // Setting the params again makes the view lay itself out with the new width.
        icl_miv.setLayoutParams(params);
        icl_tvcontent.setText(item.getComment());
        icl_tvtime.setText(item.getGmtCreate());
    }
}
