/*
 * Describes the style of a block of print text: size, extra line spacing, bold and alignment. Each
 * shorter constructor takes any value it omits from the LineConstant defaults and delegates to the
 * four-argument constructor. Setters change this object and return it, so calls can be chained.
 * VectorPrinting.createTextPaint reads size and isBold, and buildStaticLayout reads alignment and
 * lineSpace.
 */
package com.selrelia.pos.printer;

import android.text.Layout;

import com.selrelia.pos.printer.line.LineConstant;

/**
 * <p>
 *     打印文本格式化
 * </p>
 */
public class VectorFormat {
    public int size;
    public int lineSpace;
    public boolean isBold;
    public Layout.Alignment alignment;

    public VectorFormat() {
        // ALIGN_NORMAL aligns to the start of the text, which is the left edge for left-to-right
        // text.
        this(LineConstant.DEFAULT_SIZE, LineConstant.DEFAULT_LINE_SPACE, false, Layout.Alignment.ALIGN_NORMAL);
    }

    public VectorFormat(Layout.Alignment alignment) {
        this(LineConstant.DEFAULT_SIZE, LineConstant.DEFAULT_LINE_SPACE, false, alignment);
    }

    public VectorFormat(int size) {
        this(size, LineConstant.DEFAULT_LINE_SPACE, false, Layout.Alignment.ALIGN_NORMAL);
    }

    public VectorFormat(boolean isBold) {
        this(LineConstant.DEFAULT_SIZE, LineConstant.DEFAULT_LINE_SPACE, isBold, Layout.Alignment.ALIGN_NORMAL);
    }

    public VectorFormat(int size, boolean isBold) {
        this(size, LineConstant.DEFAULT_LINE_SPACE, isBold, Layout.Alignment.ALIGN_NORMAL);
    }

    public VectorFormat(int size, boolean isBold, Layout.Alignment alignment) {
        this(size, LineConstant.DEFAULT_LINE_SPACE, isBold, alignment);
    }

    /**
     * Copies all four fields, so setters on the copy leave the source unchanged. A null format
     * throws NullPointerException.
     */
    public VectorFormat(VectorFormat format) {
        this(format.size, format.lineSpace, format.isBold, format.alignment);
    }

    public VectorFormat(int size, int lineSpace, boolean isBold, Layout.Alignment alignment) {
        this.size = size;
        this.lineSpace = lineSpace;
        this.isBold = isBold;
        this.alignment = alignment;
    }

    /**
     * Changes this object in place. Every holder of the same object sees the change, so copy a
     * shared format before changing it.
     */
    public VectorFormat setSize(int size) {
        this.size = size;
        return this;
    }

    public VectorFormat setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        return this;
    }

    public VectorFormat setBold(boolean bold) {
        isBold = bold;
        return this;
    }

    public VectorFormat setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }
}
