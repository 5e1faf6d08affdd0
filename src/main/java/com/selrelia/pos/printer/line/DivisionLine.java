/*
 * Draws a full-paper-width horizontal rule, solid or dashed, into its own bitmap and queues it at
 * x 0. The constructors derive the bitmap height from the stroke thickness plus
 * DEVISION_DEFAULT_HEIGHT; addLine strokes a line across the vertical middle and returns that
 * height.
 */
package com.selrelia.pos.printer.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.text.TextPaint;

import com.selrelia.pos.printer.Container;
import com.selrelia.pos.printer.VectorPrinting;

import java.util.List;

import timber.log.Timber;

/**
 * 横线分割线
 */
public class DivisionLine extends VectorLine {
    private int thickness;
    private int height;
    /**
     * False selects the dashed pattern of 10 pixels on, 10 off in addLine.
     */
    private boolean isReal;//实线

    public DivisionLine(int height, int thickness, boolean isReal) {
        super();
        this.thickness = thickness;
        this.height = height;
        this.isReal = isReal;
    }

    /**
     * Height is thickness plus 10, e.g. thickness 4 gives a 14-pixel-tall bitmap with the stroke
     * centred at 7.
     */
    public DivisionLine(int thickness, boolean isReal) {
        this(thickness + LineConstant.DEVISION_DEFAULT_HEIGHT, thickness, isReal);
    }

    public DivisionLine(int thickness) {
        this(thickness + LineConstant.DEVISION_DEFAULT_HEIGHT, thickness, false);
    }

    public DivisionLine(boolean isReal) {
        this(LineConstant.DEVISION_DEFAULT_HEIGHT + LineConstant.DEVISION_DEFAULT_THICKNESS, LineConstant.DEVISION_DEFAULT_THICKNESS, isReal);
    }

    /**
     * Defaults to a dashed 2-pixel stroke in a 12-pixel-tall bitmap.
     */
    public DivisionLine() {
        this(LineConstant.DEVISION_DEFAULT_THICKNESS);
    }

    /**
     * 加入打印容器
     *
     * @param containers
     * @return
     */
    @Override
    public int addLine(List<Container> containers) {
        if (isReal) {
            Timber.i("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        } else {
            Timber.i("-----------------");
        }
        //画布
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(VectorPrinting.getPaperWidth(), height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        TextPaint textPaint = new TextPaint();
        //虚线
        if (!isReal) {
            textPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        }
        textPaint.setStrokeWidth(thickness);
        // The stroke is centred on height / 2 (integer division), with half the thickness on each
        // side; height 12 with thickness 2 fills rows 5 to 7.
        canvas.drawLine(0, height / 2, VectorPrinting.getPaperWidth(), height / 2, textPaint);
        //添加至位图队列
        containers.add(new Container(bitmap, 0, height));
        return this.height;
    }

    @Override
    public boolean isEmpty() {
        // Never empty, so each addLine call queues a divider.
        return false;
    }
}
