/*
 * Adds a left gap of space pixels to every item and, when a row count is given, a right gap of the
 * same size to the last item of each row.
 */
package com.hospital.civil.appui.interrogation;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public GridItemDecoration(int space) {
        // With count 0, no item counts as the end of a row, so only left gaps are added.
        this(space, 0);
    }

    public GridItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;

        // the last item of each row also gets a right gap
        if (count > 0 && parent.getChildLayoutPosition(view) % count == count - 1) {
            // With count 3, positions 2, 5 and 8 get this right gap as well as the left one.
            outRect.right = space;
        }
    }
}
