/*
 * Stand-in for raphets' RoundImageView, written for this project: an ImageView drawn clipped to a
 * circle, or to a rounded rectangle when the layout gives android:radius.
 */
package org.raphets.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        radius = a.getDimension(0, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        rect.set(0, 0, w, h);
        if (radius > 0) path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        else path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
