/*
 * Lays out a string across the full paper width with VectorPrinting's paint and format, letting it
 * wrap, and queues the layout at x 0. addLine returns the layout's height plus the format's line
 * space, or 0 without queuing anything when the text is null or empty.
 */
package com.selrelia.pos.printer.line;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.selrelia.pos.printer.Container;
import com.selrelia.pos.printer.VectorFormat;
import com.selrelia.pos.printer.VectorPrinting;

import java.util.List;

import timber.log.Timber;

public class TextLine extends VectorLine {
    private String text;
    private VectorFormat format;

    public TextLine(String text, VectorFormat format) {
        super();
        this.text = text;
        this.format = format;
    }

    public TextLine(String text) {
        this(text, new VectorFormat());
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }

    @Override
    public int addLine(List<Container> containers) {
        Timber.i(text);
        if (isEmpty()) return 0;
        TextPaint textPaint = VectorPrinting.createTextPaint(format);
        StaticLayout staticLayout = VectorPrinting.buildStaticLayout(text, format, VectorPrinting.getPaperWidth(), textPaint);
        // e.g. two wrapped lines of 30 pixels each with lineSpace 6 give 66.
        int y = staticLayout.getHeight() + format.lineSpace;

        containers.add(new Container(staticLayout, 0, y));
        return y;
    }
}
