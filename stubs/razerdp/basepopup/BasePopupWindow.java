/*
 * Stand-in for BasePopup 2.x's BasePopupWindow (razerdp), written for this project: a full-screen
 * PopupWindow over the activity; the subclass's content sits by gravity on a background colour,
 * with its show/dismiss animations. A tap on the background or back dismisses unless turned off.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private final View content;
    private final Win window;
    private boolean outSideDismiss = true, backPressEnable = true;

    /** The content view is made here, so subclasses can find its views right after super(). */
    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x8f000000);
        root.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        content = onCreateContentView();
        content.setClickable(true);
        root.addView(content);
        setPopupGravity(Gravity.CENTER);
        window = new Win();
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.requestLayout();
        return this;
    }

    /** The background behind the content: a colour or drawable resource. */
    public BasePopupWindow setBackground(int res) {
        root.setBackground(context.getResources().getDrawable(res));
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    public void showPopupWindow() {
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Animation in = onCreateShowAnimation();
        if (in != null) content.startAnimation(in);
    }

    /** Plays the dismiss animation, then closes the window. */
    public void dismiss() {
        if (!window.isShowing()) return;
        Animation out = onCreateDismissAnimation();
        if (out == null) {
            window.close();
            return;
        }
        out.setFillAfter(true);
        content.startAnimation(out);
        root.postDelayed(window::close, out.getDuration());
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        Animation animation = new AlphaAnimation(in ? 0 : 1, in ? 1 : 0);
        animation.setDuration(300);
        return animation;
    }

    /** Moves vertically from fromY to toY, in heights of the content (1 = one height down). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    // PopupWindow 自己的 dismiss 只来自返回键
    private class Win extends PopupWindow {
        Win() {
            super(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        @Override
        public void dismiss() {
            if (backPressEnable) BasePopupWindow.this.dismiss();
        }

        void close() {
            super.dismiss();
        }
    }
}
