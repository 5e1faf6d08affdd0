/*
 * Renders a string as a CODE_128 barcode bitmap and queues it as one print container, placed
 * across the paper by the format's alignment. The constructors clamp the requested size and fill
 * in defaults. addLine encodes with ZXing, copies the bit matrix into opaque black and white ARGB
 * pixels, and returns the vertical space the barcode takes, or 0 when the code is empty or
 * encoding fails. The level field reaches the encoder through getLevel, and getX reads the paper
 * width from VectorPrinting to compute the left offset.
 */
package com.selrelia.pos.printer.line;

import android.graphics.Bitmap;
import android.text.Layout;

import com.selrelia.pos.printer.Container;
import com.selrelia.pos.printer.VectorFormat;
import com.selrelia.pos.printer.VectorPrinting;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * 特点 ：条形码Line
 */
public class BarCodeLine extends VectorLine {
    private String code;
    private VectorFormat format;
    /**
     * Requested barcode size in pixels, kept within the constructor's bounds; addLine sizes the
     * bitmap from the encoder's matrix, not from these fields.
     */
    private int width;
    private int height;
    private int level;

    public BarCodeLine(String code, int level, int width, int height, VectorFormat format) {
        super();
        VectorFormat vectorFormat = new VectorFormat();
        vectorFormat.setLineSpace(5);
        this.format = format;
        //限制宽高
        if (width < 0 || width > LineConstant.BAR_DEFAULT_WIDTH) {
            // A width below 0 or above BAR_DEFAULT_WIDTH (380) is replaced by 380 rather than
            // rejected, e.g. 500 becomes 380.
            width = LineConstant.BAR_DEFAULT_WIDTH;
        }
        // Height must lie in 1..64 (BAR_DEFAULT_HEIGHT); 0 and 100 both become 64.
        if (height < 1 || height > LineConstant.BAR_DEFAULT_HEIGHT) {
            height = LineConstant.BAR_DEFAULT_HEIGHT;
        }
        this.width = width;
        this.height = height;
        this.level = level;
        this.code = code;
    }

    /**
     * Uses BAR_DEFAULT_LEVEL (2), which getLevel maps to Q.
     */
    public BarCodeLine(String code, int width, int height, VectorFormat format) {
        this(code, LineConstant.BAR_DEFAULT_LEVEL, width, height, format);
    }

    public BarCodeLine(String code, int width, int height) {
        this(code, width, height, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    public BarCodeLine(String code, int height) {
        this(code, LineConstant.BAR_DEFAULT_WIDTH, height, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    public BarCodeLine(String code) {
        this(code, LineConstant.BAR_DEFAULT_WIDTH, LineConstant.BAR_DEFAULT_HEIGHT, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    @Override
    public boolean isEmpty() {
        // Null and the empty string both count as empty, so addLine then queues nothing and
        // returns 0.
        return code == null || "".equals(code);
    }

    /**
     * 加入打印队列
     *
     * @param containers
     * @return
     */
    @Override
    public int addLine(List<Container> containers) {
        Timber.e("barcode:" + code);
        if (isEmpty()) return 0;
        Map<EncodeHintType, Object> hintTypeObjectMap = new HashMap<>();
        hintTypeObjectMap.put(EncodeHintType.ERROR_CORRECTION, getLevel());
        // A zero margin keeps the quiet zone out of the matrix, so the bitmap holds only the bars.
        hintTypeObjectMap.put(EncodeHintType.MARGIN, 0);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // Stays null if encode throws; the null check below turns that failure into a zero-height
        // result instead of an exception.
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.CODE_128, width, height, hintTypeObjectMap);
        } catch (WriterException e) {
            e.printStackTrace();
            Timber.e("BarCode生成失败：" + e.toString());
        }
        //图片为空时
        if (bitMatrix == null) {
            Timber.e("BarCode图片为空无法打印");
            return 0;
        }

        //bitMatrix转为bitmapByte数组
        int wBit = bitMatrix.getWidth();
        // The size is read back from the matrix rather than taken from width and height, so
        // placement and the returned height match the bitmap actually produced.
        int hBit = bitMatrix.getHeight();
        int[] pixels = new int[wBit * hBit];
        for (int y = 0; y < hBit; y++) {
            // Row-major index: with wBit = 380, pixel (5, 2) lands at 2 × 380 + 5 = 765, the
            // layout setPixels reads with stride wBit.
            int offset = y * wBit;
            for (int x = 0; x < wBit; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? LineConstant.BLACK_HEX : LineConstant.WHITE_HEX;//修改颜色
            }
        }
        //生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(wBit, hBit, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, wBit, 0, 0, wBit, hBit);
        //添加容器
        containers.add(new Container(bitmap, getX(wBit), hBit + format.lineSpace));
        // The advance includes the format's line space, e.g. a 64-pixel matrix with lineSpace 6
        // returns 70, the same value handed to the container.
        return hBit + format.lineSpace;
    }

    /**
     * 获取纠错等级
     *
     * @return 纠错等级
     */
    private ErrorCorrectionLevel getLevel() {
        // H is the starting value, so any level other than 0, 1 or 2 (negative, or 3 and up) falls
        // through to H; 0, 1 and 2 give L, M and Q.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.H;
        switch (level) {
            case 0:
                errorCorrectionLevel = ErrorCorrectionLevel.L;
                break;
            case 1:
                errorCorrectionLevel = ErrorCorrectionLevel.M;
                break;
            case 2:
                errorCorrectionLevel = ErrorCorrectionLevel.Q;
                break;
            default:
                break;
        }
        return errorCorrectionLevel;
    }

    /**
     * 获取当前x
     *
     * @param width
     * @return
     */
    private int getX(int width) {
        // Centring splits the leftover paper width, e.g. paper 384 and a 380-pixel bitmap give x =
        // 2; opposite alignment is flush right, and normal or any other alignment gives 0.
        if (format.alignment == Layout.Alignment.ALIGN_CENTER) return (VectorPrinting.getPaperWidth() - width) / 2;
        if (format.alignment == Layout.Alignment.ALIGN_NORMAL) return 0;
        if (format.alignment == Layout.Alignment.ALIGN_OPPOSITE)
            return VectorPrinting.getPaperWidth() - width;
        return 0;
    }
}
