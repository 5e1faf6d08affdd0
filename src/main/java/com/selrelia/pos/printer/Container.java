/*
 * Holds one item to draw on a print bitmap: either a StaticLayout or a Bitmap, together with two
 * offsets. VectorPrinting.createBitmap draws each item shifted right by x, then moves down by y
 * before drawing the next item.
 */
package com.selrelia.pos.printer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

/**
 * <p>
 *    打印内容容器
 * </p>
 */
public class Container {
    public StaticLayout layout;
    public Bitmap bitmap;
    public int x, y;

    /**
     * Leaves bitmap null. createBitmap tests layout first, so a text container is drawn as text.
     */
    public Container(StaticLayout layout, int x, int y) {
        this.layout = layout;
        this.x = x;
        this.y = y;
    }

    /**
     * Leaves layout null, so createBitmap falls through to drawBitmap for this container.
     */
    public Container(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Container{" +
                "layout=" + (layout==null?"null":layout.getLineCount()) +
                ", bitmap=" + (bitmap==null?"null":("["+bitmap.getWidth()+","+bitmap.getHeight()+"]")) +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
