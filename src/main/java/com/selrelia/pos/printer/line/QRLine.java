/*
 * Encodes text as a square QR code with ZXing, converts the bit matrix into an opaque
 * black-and-white bitmap, and queues it as one container placed by the format's alignment. The
 * constructor accepts a side length of 1 to 384 pixels and otherwise uses QR_DEFAULT_HEIGHT.
 * addLine passes that length as both matrix dimensions, along with UTF-8, the error-correction
 * level from getLevel and a zero margin, and returns the bitmap height plus the format's line
 * space. Empty text or an encoder failure adds nothing and returns 0.
 */
package com.selrelia.pos.printer.line;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.TextUtils;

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

public class QRLine extends VectorLine {
    private String text;
    private VectorFormat format;
    /**
     * Side length in pixels, requested for both the width and the height of the matrix.
     */
    private int height;
    private int level;

    public QRLine(String text, int level, int height, VectorFormat format) {
        super();
        //二维码的最大高度被限制在384以内
        if (height > 0 && height <= 384) {
            // e.g. 300 is kept, while 0, -5 and 500 all become 280.
            this.height = height;
        } else {
            this.height = LineConstant.QR_DEFAULT_HEIGHT;
        }
        this.level = level;
        this.text = text;
        this.format = format;
    }

    public QRLine(String text, VectorFormat format) {
        // The default level 2 maps to Q in getLevel().
        this(text, LineConstant.QR_DEFAULT_LEVEL, LineConstant.QR_DEFAULT_HEIGHT, format);
    }

    public QRLine(String text, int level, int height) {
        this(text, level, height, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    public QRLine(String text, int height) {
        this(text, LineConstant.QR_DEFAULT_LEVEL, height, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    public QRLine(String text) {
        this(text, LineConstant.QR_DEFAULT_LEVEL, LineConstant.QR_DEFAULT_HEIGHT, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    @Override
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and an empty string alike, so either makes addLine return
        // 0.
        return TextUtils.isEmpty(text);
    }

    /**
     * 加入打印队列
     *
     * @param containers
     * @return
     */
    @Override
    public int addLine(List<Container> containers) {
        Timber.i("QR：" + text);
        if (isEmpty()) return 0;
        Map<EncodeHintType, Object> hintTypeObjectMap = new HashMap<>();
        hintTypeObjectMap.put(EncodeHintType.CHARACTER_SET, "utf-8");//支持中文解析
        hintTypeObjectMap.put(EncodeHintType.ERROR_CORRECTION, getLevel());
        hintTypeObjectMap.put(EncodeHintType.MARGIN, 0);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // The matrix returned may be larger than the requested side when the code needs more
            // modules than fit, which is why its own size is used below.
            bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, height, height, hintTypeObjectMap);
        } catch (WriterException e) {
            e.printStackTrace();
            Timber.e("QRCode生成失败：" + e.toString());
        }
        //图片为空时
        if (bitMatrix == null) {
            Timber.e("QRCode图片为空无法打印");
            return 0;
        }

        //bitMatrix转为bitmapByte数组
        int wBit = bitMatrix.getWidth();
        int hBit = bitMatrix.getHeight();
        int[] pixels = new int[wBit * hBit];
        for (int y = 0; y < hBit; y++) {
            // Each row starts at y × wBit, matching the stride passed to setPixels.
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

        // e.g. a 280-pixel code with lineSpace 6 advances 286.
        return hBit + format.lineSpace;
    }

    /**
     * 获取纠错等级
     *
     * @return 纠错等级
     */
    private ErrorCorrectionLevel getLevel() {
        // H is the fallback, so levels outside 0..2 give the strongest correction rather than an
        // error.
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
        // Centre alignment splits the leftover width evenly, e.g. paper 384 and a 280-pixel code
        // give 52; opposite alignment puts it flush right at 104.
        if (format.alignment == Layout.Alignment.ALIGN_CENTER) return (VectorPrinting.getPaperWidth() - width) / 2;
        if (format.alignment == Layout.Alignment.ALIGN_NORMAL) return 0;
        if (format.alignment == Layout.Alignment.ALIGN_OPPOSITE)
            return VectorPrinting.getPaperWidth() - width;
        return 0;
    }
}
