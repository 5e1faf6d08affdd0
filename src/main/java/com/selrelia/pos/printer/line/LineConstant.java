/*
 * Shared numeric settings for the line classes: pixel colours for barcode and QR bitmaps, barcode
 * defaults that also act as upper bounds, QR defaults, divider sizes, and text and paper values.
 */
package com.selrelia.pos.printer.line;

/**
 * 打印参数
 */

public class LineConstant {
    /**
     * 黑色hex
     */
    public static final int BLACK_HEX = 0xFF000000;
    /**
     * 白色hex
     */
    public static final int WHITE_HEX = 0xFFFFFFFF;
    /**
     * 条形码默认高度
     */
    public static final int BAR_DEFAULT_HEIGHT = 64;
    /**
     * 条形码默认纠错等级
     */
    public static final int BAR_DEFAULT_LEVEL = 2;
    /**
     * 条形码默认宽度
     */
    public static final int BAR_DEFAULT_WIDTH = 380;


    /**
     * default line space
     */
    public static int DEFAULT_LINE_SPACE = 6;
    public static int LARGE_SIZE = 32;
    /**
     * default text size
     */
    public static int DEFAULT_SIZE = 28;
    /**
     * 打印纸宽度
     */
    public static final int PAPER_WIDTH = 384;
    /**
     * 打印纸高度
     */
    public static final int PAPER_HEIGHT = 300;
    /**
     * 两栏偏移
     */
    public static final int TWOCOL_DEFAULT_OFFSET = 30;
    /**
     * Side length QRLine uses when none is given, or when the requested one is outside 1..384.
     */
    public static final int QR_DEFAULT_HEIGHT = 280;
    /**
     * 二维码等级
     */
    public static final int QR_DEFAULT_LEVEL = 2;
    /**
     * Added to the stroke thickness to give a DivisionLine's bitmap height, leaving about 5 pixels
     * above and below the stroke.
     */
    public static final int DEVISION_DEFAULT_HEIGHT = 10;
    public static final int DEVISION_DEFAULT_THICKNESS = 2;


}
