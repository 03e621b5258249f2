/*
 * Centered confirmation dialog for leaving a queue, with fade animations. One button only closes
 * it; the other closes it and then calls the exit listener if one is set. Views and click handlers
 * are bound in the constructor.
 */
package com.hospital.civil.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.hospital.civil.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 退出队列
 */
public class ExitQueuePop extends BasePopupWindow {
    private TextView exit_pc, exit_ok;

    public ExitQueuePop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        setBackground(R.color.ling);
        byId();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.exit_queue_pop);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    private void byId() {
        exit_pc = findViewById(R.id.exit_pc);
        exit_ok = findViewById(R.id.exit_ok);

        // Cancel path: closes without calling any listener.
        exit_pc.setOnClickListener(view -> dismiss());

        exit_ok.setOnClickListener(view -> {
            // Dismiss is called before onExit, so the listener runs after the close has started.
            dismiss();
            if (onExitListener != null) {
                onExitListener.onExit();
            }
        });
    }

    public interface OnExitListener {
        void onExit();
    }

    /**
     * Null until setOnExitListener is called; until then, confirming just closes the dialog.
     */
    private OnExitListener onExitListener;

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }
}
