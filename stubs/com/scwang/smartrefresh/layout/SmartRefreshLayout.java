/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project: wraps one
 * content view; pulling down while it is at its top refreshes, pulling up while it is at its bottom
 * loads more. A text header/footer shows the state; finishRefresh/finishLoadMore end it after a delay.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private final TextView header, footer;
    private final int trigger, slop;
    private boolean enableRefresh = true, enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float downY, offset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label("下拉可以刷新");
        footer = label("上拉加载更多");
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setText(text);
        addView(tv);
        return tv;
    }

    // 内容视图：头尾之外的那个子视图
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    /** Shows the header and calls the refresh listener, as if the user had pulled. */
    public void autoRefresh() {
        // In this stub the header jumps straight to full height and the refresh listener runs at
        // once, while SmartRefreshLayout animates the header open before it starts refreshing.
        if (!enableRefresh || state >= REFRESHING) return;
        state = PULL_DOWN;
        move(trigger);
        release();
    }

    public void finishRefresh(int delayed) {
        postDelayed(() -> end(REFRESHING), delayed);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(() -> end(LOADING), delayed);
    }

    private void end(int which) {
        if (state != which) return;
        state = IDLE;
        // Closing is an instant jump back to offset 0 in this stub, while the library animates the
        // header or footer away.
        move(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        int ws = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        header.measure(ws, MeasureSpec.makeMeasureSpec(trigger, MeasureSpec.EXACTLY));
        footer.measure(ws, MeasureSpec.makeMeasureSpec(trigger, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        header.layout(0, -trigger, r - l, 0);
        footer.layout(0, b - t, r - l, b - t + trigger);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE) startPull(dy);
                if (state == PULL_DOWN) move(Math.max(0, Math.min(dy / 2, trigger * 2)));
                if (state == PULL_UP) move(Math.min(0, Math.max(dy / 2, -trigger * 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // 顶部继续下拉或底部继续上拉时接管手势
    private boolean startPull(float dy) {
        View content = content();
        if (state != IDLE || content == null) return false;
        if (dy > slop && enableRefresh && !content.canScrollVertically(-1)) state = PULL_DOWN;
        else if (dy < -slop && enableLoadMore && !content.canScrollVertically(1)) state = PULL_UP;
        else return false;
        downY += dy > 0 ? slop : -slop;
        return true;
    }

    private void release() {
        if (state == PULL_DOWN && offset >= trigger) {
            state = REFRESHING;
            move(trigger);
            header.setText("正在刷新...");
            if (refreshListener != null) refreshListener.onRefresh(this);
        } else if (state == PULL_UP && -offset >= trigger) {
            state = LOADING;
            move(-trigger);
            footer.setText("正在加载...");
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        } else if (state < REFRESHING) {
            state = IDLE;
            move(0);
        }
    }

    // 整体平移：头部从上方、尾部从下方露出
    private void move(float y) {
        // Each child is shifted by setTranslationY with no animation, so a release below the
        // trigger snaps back at once instead of springing back as in the library.
        offset = y;
        if (state == PULL_DOWN || state == IDLE) header.setText(y >= trigger ? "释放立即刷新" : "下拉可以刷新");
        if (state == PULL_UP || state == IDLE) footer.setText(-y >= trigger ? "释放立即加载" : "上拉加载更多");
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(y);
    }
}
