/*
 * Draws 0.5dp grey lines between the cells of a RecyclerView grid. getItemOffsets reserves room
 * for them and onDraw paints them. Both decide by adapter position whether a cell is in the last
 * column or the last row. The span count comes from a GridLayoutManager, or is 1 with any other
 * manager, which leaves only the lines under items.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Thin grey lines between the cells of a grid: right of every cell but the last in its row, and
 * under every cell but those of the last row. The column count comes from the GridLayoutManager.
 */
public class GridLine extends RecyclerView.ItemDecoration {

    private final int lineSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridLine(Context context) {
        // 0.5dp rounds down to 1 pixel on a 2x screen and to 0 on a 1x screen, which max raises
        // back to 1.
        this.lineSize = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Counts cells by position alone, one cell per item: with 3 spans, positions 2, 5 and 8
        // end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Row count rounded up: 7 items in 3 spans give 3 rows, and only position 6, in row 2, is
        // in the last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount >= rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            // A view with no bound adapter position, or a list with no adapter, gets no room for
            // lines.
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        // Room goes on the right and bottom of each cell, where onDraw paints the lines.
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : lineSize,
                isLastRow(position, spanCount, adapter.getItemCount()) ? 0 : lineSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = adapter.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                // The vertical line runs lineSize past the cell's bottom, so it also fills the
                // corner where it meets the horizontal line below.
                c.drawRect(left, child.getTop() - params.topMargin, left + lineSize,
                        child.getBottom() + params.bottomMargin + lineSize, paint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft() - params.leftMargin, top, child.getRight() + params.rightMargin,
                        top + lineSize, paint);
            }
        }
    }
}
