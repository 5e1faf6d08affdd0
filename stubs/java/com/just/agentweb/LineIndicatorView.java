/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

/** The default indicator: a thin bar along the top of the page that grows with the progress. */
class LineIndicatorView extends BaseIndicatorView {

    private final Paint paint = new Paint();
    private final int height;
    private int progress;

    LineIndicatorView(Context context, int color, int height) {
        super(context);
        this.height = height;
        paint.setColor(color);
        setWillNotDraw(false);
    }

    @Override
    public void setProgress(int newProgress) {
        progress = Math.max(0, Math.min(100, newProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }

    @Override
    public LayoutParams offerLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP);
    }
}
