/*
 * Prints one row of three text columns side by side, each wrapped within its own width. Column
 * widths start as thirds of the paper width and can be changed with the chained setters. addLine
 * rescales them to fill the paper and builds one StaticLayout per column with a paint from the
 * left format. It queues the layouts at x 0, leftWidth and leftWidth + middleWidth, and returns
 * the tallest column's height plus the left format's line space.
 */
package com.selrelia.pos.printer.line;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.selrelia.pos.printer.Container;
import com.selrelia.pos.printer.VectorFormat;
import com.selrelia.pos.printer.VectorPrinting;

import java.util.List;

import timber.log.Timber;

/**
 * 三列
 */
public class ThreeColumnLine extends VectorLine {
    private String left;
    private String middle;
    private String right;

    private VectorFormat leftFormat;
    private VectorFormat rightFormat;
    private VectorFormat middleFormat;

    private int leftWidth;
    private int rightWidth;
    private int middleWidth;

    public ThreeColumnLine(String left, String middle, String right) {
        super();
        this.left = left;
        this.middle = middle;
        this.right = right;
        this.leftFormat = new VectorFormat().setAlignment(Layout.Alignment.ALIGN_NORMAL);
        this.middleFormat = new VectorFormat().setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        this.rightFormat = new VectorFormat().setAlignment(Layout.Alignment.ALIGN_OPPOSITE);

        leftWidth = VectorPrinting.getPaperWidth() / 3;
        middleWidth = VectorPrinting.getPaperWidth() / 3;
        // Right takes the remainder of the integer division, e.g. paper 385 gives 128, 128 and
        // 129.
        rightWidth = VectorPrinting.getPaperWidth() - leftWidth - middleWidth;
    }

    /**
     * 三列行
     *
     * @param left
     * @param middle
     * @param right
     * @param format
     */
    public ThreeColumnLine(String left, String middle, String right, VectorFormat format) {
        super();
        this.left = left;
        this.middle = middle;
        this.right = right;
        // Each column gets its own VectorFormat built from format rather than holding format
        // itself.
        this.leftFormat = new VectorFormat(format);
        this.middleFormat = new VectorFormat(format);
        this.rightFormat = new VectorFormat(format);

        leftWidth = VectorPrinting.getPaperWidth() / 3;
        middleWidth = VectorPrinting.getPaperWidth() / 3;
        rightWidth = VectorPrinting.getPaperWidth() - leftWidth - middleWidth;
    }

    /**
     * Widths set here need not sum to the paper width; addLine rescales them.
     */
    public ThreeColumnLine setLeftWidth(int leftWidth) {
        this.leftWidth = leftWidth;
        return this;
    }

    public ThreeColumnLine setMiddleWidth(int middleWidth) {
        this.middleWidth = middleWidth;
        return this;
    }

    public ThreeColumnLine setRightWidth(int rightWidth) {
        this.rightWidth = rightWidth;
        return this;
    }


    @Override
    public boolean isEmpty() {
        // Only middle and right are checked, so a row with text only in left counts as empty and
        // prints nothing.
        return TextUtils.isEmpty(right) && TextUtils.isEmpty(middle);
    }


    @Override
    public int addLine(List<Container> containers) {
        Timber.i("left:%s,middle:%s,right:%s", left, middle, right);

        if (isEmpty()) return 0;
        //列宽之和与打印纸宽度不一致时按比例缩放
        if ((leftWidth + middleWidth + rightWidth) != VectorPrinting.getPaperWidth()) {
            // e.g. widths 100, 100, 100 on paper 384 give scale 1.28, so 128 and 128, with right
            // taking the remainder 128; truncation leaves the leftover pixels to the right column.
            // The fields are overwritten, so later calls start from the scaled widths.
            float scale = (float) VectorPrinting.getPaperWidth() / (leftWidth + middleWidth + rightWidth);
            leftWidth = (int) (leftWidth * scale);
            middleWidth = (int) (middleWidth * scale);
            rightWidth = VectorPrinting.getPaperWidth() - leftWidth - middleWidth;
        }

        //段落行距
        int y = 0;
        int spacing = leftFormat.lineSpace;

        //创建paint与layout（文本自动换行）
        TextPaint textPaint = VectorPrinting.createTextPaint(leftFormat);
        StaticLayout sl_left = VectorPrinting.buildStaticLayout(left, leftFormat, leftWidth, textPaint);
        StaticLayout sl_middle = VectorPrinting.buildStaticLayout(middle, middleFormat, middleWidth, textPaint);
        StaticLayout sl_right = VectorPrinting.buildStaticLayout(right, rightFormat, rightWidth, textPaint);

        //获取行高（文本可能有多行）
        y = Math.max(Math.max(sl_left.getHeight(), sl_middle.getHeight()), sl_right.getHeight()) + spacing;

        //添加至containers
        containers.add(new Container(sl_left, 0, 0));
        containers.add(new Container(sl_middle, (int) Math.ceil(leftWidth), 0));
        containers.add(new Container(sl_right, leftWidth + middleWidth, y));

        return y;
    }
}
