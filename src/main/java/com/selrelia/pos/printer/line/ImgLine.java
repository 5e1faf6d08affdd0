/*
 * Queues a bitmap as one print container, centred on the paper. The bitmap constructors take the
 * size from the bitmap unless it is given explicitly. The stream constructor decodes with
 * BitmapFactory and leaves the line empty when the stream is null or cannot be decoded, so addLine
 * then adds nothing and returns 0.
 */
package com.selrelia.pos.printer.line;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Layout;

import com.selrelia.pos.printer.Container;
import com.selrelia.pos.printer.VectorFormat;
import com.selrelia.pos.printer.VectorPrinting;

import java.io.InputStream;
import java.util.List;

/**
 * 文件图片
 */
public class ImgLine extends VectorLine {
    private Bitmap bitmap;
    private VectorFormat format;
    private int height, width;

    public ImgLine(Bitmap bitmap, int width, int height, VectorFormat format) {
        super();
        this.height = height;
        this.width = width;
        this.bitmap = bitmap;
        this.format = format;
    }

    public ImgLine(Bitmap bitmap, VectorFormat format) {
        // Reads the size before delegating, so a null bitmap throws a NullPointerException here
        // instead of producing an empty line.
        this(bitmap, bitmap.getWidth(), bitmap.getHeight(), format);
    }

    public ImgLine(Bitmap bitmap) {
        this(bitmap, bitmap.getWidth(), bitmap.getHeight(), new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * 从输入流读取图片
     *
     * @param inputStream
     * @param format
     */
    public ImgLine(InputStream inputStream, VectorFormat format) {
        super();
        if (inputStream != null) {
            this.bitmap = BitmapFactory.decodeStream(inputStream);
            if (this.bitmap != null) {
                this.height = this.bitmap.getHeight();
                this.width = this.bitmap.getWidth();
                this.format = format;
            }
        }
    }

    public ImgLine(InputStream inputStream) {
        this(inputStream, new VectorFormat(Layout.Alignment.ALIGN_CENTER));
    }

    /**
     * @return 检查是否为空
     */
    @Override
    public boolean isEmpty() {
        return bitmap == null;
    }

    /**
     * @param containers 加入打印队列
     * @return
     */
    @Override
    public int addLine(List<Container> containers) {
        if (isEmpty()) return 0;
        // x is the centred offset from the stored width whatever the format's alignment, e.g.
        // paper 384 and width 200 give 92.
        containers.add(new Container(bitmap, (VectorPrinting.getPaperWidth() - width) / 2, height));
        return height;
    }
}
