/*
 * Prints a text heading flanked by dashed lines, or the text alone when it wraps or leaves little
 * room. The constructor sets the stored format to centre alignment. addLine measures the text with
 * VectorPrinting's paint and lays it out no wider than the paper. When the text fits on one line
 * with more than 20 pixels to spare on each side, it queues a left dash, the text and a right
 * dash, each dash drawn by addDivision. It returns the text height plus the line space.
 */
package com.selrelia.pos.printer.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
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
 * 横线分割线
 */
public class TextDivisionLine extends VectorLine {
    private String text;
    private VectorFormat format;

    public TextDivisionLine(String text, VectorFormat format) {
        super();
        this.text = text;
        this.format = format;
        this.format.setAlignment(Layout.Alignment.ALIGN_CENTER);

    }

    public TextDivisionLine(String text) {
        this(text, new VectorFormat());
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }

    @Override
    public int addLine(List<Container> containers) {
        Timber.i("--------" + text + "-------");
        if (isEmpty()) return 0;
        //创建paint与layout（文本自动换行）
        TextPaint textPaint = VectorPrinting.createTextPaint(format);
        float textWidth = textPaint.measureText(text);
        //当文本宽度大于打印纸宽度则强制为打印纸木宽度
        if (textWidth >= VectorPrinting.getPaperWidth()) {
            textWidth = VectorPrinting.getPaperWidth();
        }
        StaticLayout staticLayout = VectorPrinting.buildStaticLayout(text, format, (int) Math.ceil(textWidth), textPaint);
        //格式化处理
        int xDivision = (VectorPrinting.getPaperWidth() - staticLayout.getWidth()) / 2;
        int y = staticLayout.getHeight() + format.lineSpace;

        // e.g. paper 384 and 200-pixel text give xDivision 92: dashes fill 0..92 and 292..384
        // around the text placed at 92.
        if (staticLayout.getLineCount() <= 1 && xDivision > 20) {
            containers.add(new Container(addDivision(xDivision, y), 0, 0));
            containers.add(new Container(staticLayout, xDivision, 0));
            containers.add(new Container(addDivision(xDivision, y), VectorPrinting.getPaperWidth() - xDivision, y));
        } else {
            //添加至位图队列
            containers.add(new Container(staticLayout, xDivision, y));
        }

        return y;
    }

    public Bitmap addDivision(int widthDivision, int height) {
        //画布
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(widthDivision, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        TextPaint textPaint = new TextPaint();
        //虚线
        int lineWidth = 2;
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        canvas.drawLine(0, height / 2, VectorPrinting.getPaperWidth(), height / 2, textPaint);
        return bitmap;
    }
}
