/*
 * Draws a 0.5dp grey divider after every item of a RecyclerView list except the last.
 * getItemOffsets reserves its space and onDraw paints it. With LinearLayoutManager.VERTICAL as the
 * orientation, the line goes under the row across the list's padded width. Any other value puts it
 * to the right of the item across the padded height.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Thin grey line between the rows of a list: under each row but the last for a vertical list
 * (orientation 1, LinearLayoutManager.VERTICAL), right of each item but the last for a horizontal
 * one (0).
 */
public class ListLine extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int lineSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListLine(Context context, int orientation) {
        this.orientation = orientation;
        // At least 1 pixel, since 0.5dp rounds down to 0 on a 1x screen.
        this.lineSize = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Also true with no adapter or an unbound view, so such views get neither room nor a line;
        // with 5 items only position 4 counts as last.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, lineSize);
        } else {
            outRect.set(0, 0, lineSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the line under the row while the row is moved by an
                // item animation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + lineSize, paint);
            } else {
                // Same as above for the horizontal case, using the X translation.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + lineSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
