/*
 * Frame layout of four video views, created hidden when the layout is built. The view at list
 * index 0 fills the layout, and the others are small tiles stacked down the top right. A view's
 * user id marks it as taken; an empty id marks it as free. Members entering or leaving claim or
 * release views, and swapping two indices moves the views themselves, with their user and
 * visibility, then lays everything out again. A tap anywhere on the layout is passed to the
 * optional listener.
 */
package com.hospital.civil.appui.message.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.hospital.civil.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 视频通话画面：下标 0 为全屏大画面，其余为右上角竖排的小画面。
 * 每个画面用 setTag(R.string.str_tag_pos, 下标) 记录位置，用 setUserId 记录显示的用户（空为空闲）
 */
public class TRTCVideoViewLayout extends FrameLayout {
    /** 1 个大画面 + 3 个小画面 */
    private static final int MAX_VIEWS = 4;
    /**
     * Order is meaningful: position in this list decides each view's size and place.
     */
    private final List<TXCloudVideoView> views = new ArrayList<>();
    private OnGoneAndVisListener onGoneAndVisListener;

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < MAX_VIEWS; i++) {
            TXCloudVideoView view = new TXCloudVideoView(context);
            view.setVisibility(GONE);
            views.add(view);
            addView(view);
        }
        // Lays out the children only after all four exist, because positions come from list
        // indices.
        layoutViews();
        // 点击画面：显示/隐藏通话按钮
        setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (onGoneAndVisListener != null) onGoneAndVisListener.onGoneAndVis();
        });
    }

    /** 按下标摆放：0 撑满，其余右上角依次向下；小画面放在大画面之上 */
    private void layoutViews() {
        // Converts dp to pixels. Tile i sits at 60 + (i - 1) * 160 dp from the top: 60, 220 and
        // 380 for i = 1 to 3, each 150 dp tall with a 10 dp gap.
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < views.size(); i++) {
            TXCloudVideoView view = views.get(i);
            LayoutParams lp;
            if (i == 0) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                lp = new LayoutParams((int) (100 * dp), (int) (150 * dp), Gravity.TOP | Gravity.END);
                lp.topMargin = (int) ((60 + (i - 1) * 160) * dp);
                lp.rightMargin = (int) (10 * dp);
            }
            view.setLayoutParams(lp);
            // The tag is rewritten on every layout, so after a swap it holds the view's new index.
            view.setTag(R.string.str_tag_pos, i);
        }
        // bringToFront moves a child to the end of the draw order; doing this for each tile keeps
        // the tiles above the full-size view even after a swap has put a former tile at index 0.
        for (int i = 1; i < views.size(); i++) {
            views.get(i).bringToFront();
        }
    }

    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        // Out-of-range indices give null instead of throwing.
        return index >= 0 && index < views.size() ? views.get(index) : null;
    }

    /**
     * 用户画面：已有则返回它，否则占用一个空闲画面并显示；没有空闲画面返回 null
     */
    public TXCloudVideoView onMemberEnter(String userId) {
        // Returns the existing view first, so the same user never takes two views.
        for (TXCloudVideoView view : views) {
            if (userId.equals(view.getUserId())) return view;
        }
        // Takes the lowest free index, so the first user to enter gets the full-size view if it is
        // free; with all four taken the result is null.
        for (TXCloudVideoView view : views) {
            if (TextUtils.isEmpty(view.getUserId())) {
                view.setUserId(userId);
                view.setVisibility(VISIBLE);
                return view;
            }
        }
        return null;
    }

    /** 释放并隐藏该用户的画面 */
    public void onMemberLeave(String userId) {
        for (TXCloudVideoView view : views) {
            if (userId.equals(view.getUserId())) {
                // The empty id makes the view free again for onMemberEnter; every view holding
                // this id is cleared.
                view.setUserId("");
                view.setVisibility(GONE);
            }
        }
    }

    /** 交换两个下标上的画面（位置与大小随下标） */
    public void swapViewByIndex(int src, int dst) {
        if (src == dst) return;
        // Collections.swap throws for an index outside 0 to 3; equal indices return early.
        Collections.swap(views, src, dst);
        layoutViews();
    }

    /** 进房后：有用户的画面显示，空闲的隐藏 */
    public void onRoomEnter() {
        for (TXCloudVideoView view : views) {
            // Brings visibility back in line with occupancy, showing taken views and hiding free
            // ones.
            view.setVisibility(TextUtils.isEmpty(view.getUserId()) ? GONE : VISIBLE);
        }
    }

    public void setOnGoneAndVisListener(OnGoneAndVisListener listener) {
        onGoneAndVisListener = listener;
    }

    public interface OnGoneAndVisListener {
        void onGoneAndVis();
    }
}
