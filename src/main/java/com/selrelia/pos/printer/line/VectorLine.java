/*
 * Adds nothing to Line beyond an explicit no-argument constructor.
 */
package com.selrelia.pos.printer.line;

/**
 * 矢量打印行：由 VectorPrinting 绘制到纸宽位图上的行（文本、三列、分割线、条形码、二维码、图片）
 */
public abstract class VectorLine extends Line {

    public VectorLine() {
        super();
    }
}
