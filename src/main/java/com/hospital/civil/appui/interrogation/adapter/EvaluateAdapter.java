/*
 * Lists rating choices as rounded text chips and tracks one selected position, starting at 0. The
 * selected chip gets a 1-wide border and text in appColor, or pc_color when its text equals "不满意";
 * the other chips show june_txt_color text. Once a listener is set, a tap moves the selection,
 * redraws the rows and reports the tapped position.
 */
package com.hospital.civil.appui.interrogation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hospital.civil.R;
import com.hospital.civil.base.adapter.BaseRvAdapter;
import com.hospital.civil.base.adapter.BaseRvHolder;

import kotyox.widget.XRoundTextView;
import kotyox.widget.state.XRoundTextViewState;

public class EvaluateAdapter extends BaseRvAdapter<String, EvaluateAdapter.EvaluateHolder> {

    /**
     * Position of the highlighted chip; row 0 is selected before any tap.
     */
    private int selectPosition = 0;
    private OnSelectItemListener onSelectItemListener;

    public EvaluateAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.ev_flow_item;
    }

    @Override
    protected EvaluateHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The inflated root is cast straight to XRoundTextView, so ev_flow_item's root view must
        // be of that type.
        XRoundTextView tv = (XRoundTextView) LayoutInflater.from(context).inflate(getItemLayoutID(viewType), parent, false);
        return new EvaluateHolder(tv);
    }

    @Override
    protected void bindData(EvaluateHolder holder, int position, String item) {
        holder.tv.setText(item);
        // Each bind builds a new state and styles the chip according to whether its position
        // equals selectPosition.
        XRoundTextViewState state = new XRoundTextViewState(holder.tv);
        if (selectPosition == position) {
            if (!item.equals("不满意")) {
                state.setRadius(5).setBg(R.color.aed_color).setBorderWidth(1).setColorBorder(R.color.appColor).setFontEnableColor(R.color.appColor).build();
            } else {
                state.setRadius(5).setBg(R.color.aed_color).setBorderWidth(1).setColorBorder(R.color.pc_color).setFontEnableColor(R.color.pc_color).build();
            }
        } else {
            state.setRadius(5).setBg(R.color.aed_color).setFontEnableColor(R.color.june_txt_color).build();
        }
        holder.tv.setOnClickListener(v -> {
            // Without a listener, taps do nothing and the selection does not move.
            if (onSelectItemListener != null) {
                setCheckItem(position);
                onSelectItemListener.onSelect(position);
            }
        });
    }

    private void setCheckItem(int position) {
        // Tapping the chip that is already selected skips the redraw, but the listener is still
        // called afterward.
        if (this.selectPosition == position) {
            return;
        }
        this.selectPosition = position;
        // Every row is redrawn, so the old chip loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    public interface OnSelectItemListener {
        void onSelect(int position);
    }

    class EvaluateHolder extends BaseRvHolder {
        XRoundTextView tv;

        public EvaluateHolder(View itemView) {
            super(itemView);
            tv = findViewById(R.id.ev_tv);
        }
    }
}
