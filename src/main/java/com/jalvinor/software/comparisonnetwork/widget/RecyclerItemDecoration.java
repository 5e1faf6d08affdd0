package com.jalvinor.software.comparisonnetwork.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even horizontal spacing between the columns of a grid of spanCount columns: each gap is
 * itemSpace wide and the outer edges get none, so every column keeps the same width.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int itemSpace;
    private final int spanCount;

    public RecyclerItemDecoration(int itemSpace, int spanCount) {
        this.itemSpace = itemSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        // Column c gives c/spanCount of a gap on its left and the rest on its right, so each
        // column loses (spanCount-1)/spanCount of a gap in total.
        outRect.left = column * itemSpace / spanCount;
        outRect.right = itemSpace - (column + 1) * itemSpace / spanCount;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
