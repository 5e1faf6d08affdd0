/*
 * Turns a list of Line items into bitmaps as wide as the paper, ready for printing. Paper width
 * and the two typefaces are static, so init changes them for every caller in the process. Each
 * Line adds Containers and reports the height it used. createBitmap draws these onto a white
 * bitmap, starting a new bitmap once the accumulated height passes 300 and again after the last
 * line. generateBmpImage converts one bitmap through Bmp and then recycles it. The saveBitmap
 * methods write a PNG copy.
 */
package com.selrelia.pos.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.selrelia.pos.printer.line.Line;
import com.selrelia.pos.printer.line.LineConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

public class VectorPrinting {

    private static final String PRINT_IMG_PATH = "";
    private static Context mContext;
    /**
     * Static and replaced by init(int, Typeface, Typeface), so a bold line drawn after init uses
     * the new typeface.
     */
    private static Typeface BOLD_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//加粗类型
    private static Typeface REGULAR_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);//普通类型
    /**
     * Starts at 384 pixels. getPaperWidth throws if a caller sets it to -1 through init.
     */
    private static int PAPER_WIDTH = 384;
    private static VectorPrinting vectorPrinting;

    private VectorPrinting(){
    }

    /**
     * Stores the context on every call, so the static field holds the last caller's context. The
     * instance itself is created only once.
     */
    public static VectorPrinting getInstance(Context context){
        mContext = context;
        if(vectorPrinting==null){
            vectorPrinting = new VectorPrinting();
        }
        return vectorPrinting;
    }

    /**
     * 设置纸宽及字体
     *
     * @param paperWidth 纸宽
     * @param regular 普通字体
     * @param bold 加粗字体
     */
    public static void init(int paperWidth, Typeface regular, Typeface bold) {
        REGULAR_TYPEFACE = regular;
        BOLD_TYPEFACE = bold;
        PAPER_WIDTH = paperWidth;
    }

    public static void init(int paperWidth) {
        PAPER_WIDTH = paperWidth;
    }

    public static int getPaperWidth() {
        // A value of -1 marks an unknown width, and any bitmap build then fails with
        // IllegalStateException.
        if(PAPER_WIDTH==-1) {
            throw new IllegalStateException("Failed to get terminal type to set paper width.");

         }
        return PAPER_WIDTH;
    }

    public static StaticLayout buildStaticLayout(String source, VectorFormat vectorFormat, int printingWidth, TextPaint textPaint){
        // Both branches give the same spacing: multiplier 1 and lineSpace extra pixels per line.
        // The old constructor takes (mult, add) and the Builder's setLineSpacing takes (add,
        // mult). For example, lineSpace 4 adds 4 px to every line.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return new StaticLayout(source, textPaint, printingWidth, vectorFormat.alignment, 1.0f, vectorFormat.lineSpace, false);
        }else {
            return StaticLayout.Builder.obtain(source, 0, source.length(), textPaint, printingWidth)
                    .setAlignment(vectorFormat.alignment)
                    .setLineSpacing(vectorFormat.lineSpace, 1) // 设置行距
                    .build();
        }
    }

    public static TextPaint createTextPaint(VectorFormat vectorFormat){
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(false);
        //消除打印文字模糊
        textPaint.setSubpixelText(true);
        textPaint.setLinearText(false);
        // Narrows glyphs to 80 percent of their normal width, so more characters fit on the paper.
        textPaint.setTextScaleX(0.8f);
        textPaint.setTypeface(vectorFormat.isBold?BOLD_TYPEFACE:REGULAR_TYPEFACE);
        // Adds synthetic bold on top of the bold typeface.
        if(vectorFormat.isBold){
            textPaint.setFakeBoldText(true);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(vectorFormat.size);

        return textPaint;
    }

    /**
     * 释放图片位图对象
     *
     * @param bitmap 位图对象
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 批量打印
     *
     * @param lineList 行链表
     * @return 每次送打的位图数据
     */
    public List<Bitmap> createBitmap(List<Line> lineList) {
        // A null list gives null. An empty list skips the loop and gives an empty list.
        if(lineList==null){
            return null;
        }
        List<Bitmap> result = new ArrayList<>();
        long nowTimeMill = Calendar.getInstance().getTimeInMillis();
        int count = lineList.size();
        List<Container> containers = new ArrayList<>();
        int y = 0;
        for(int i = 0; i< count; i++){
            // addLine appends this line's containers and returns the height it adds.
            y += lineList.get(i).addLine(containers);
            //累计超过一定打印高度或已是最后一行时生成一张位图
            if(y>300||i==count-1){
                Canvas canvas = new Canvas();
                // The height is the accumulated y minus DEFAULT_LINE_SPACE. It must come out
                // positive, or Bitmap.createBitmap throws.
                Bitmap bitmap = Bitmap.createBitmap(getPaperWidth(), y-LineConstant.DEFAULT_LINE_SPACE, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                canvas.drawColor(Color.WHITE);
                TextPaint paint = new TextPaint();
                paint.setAntiAlias(false);
                paint.setColor(Color.BLACK);
                int length = containers.size();
                for(int k = 0; k<length; k++){
                    Container container = containers.get(k);
                    // Shifts right by x, draws at the origin, then undoes the shift and moves down
                    // by y. Each container therefore starts at its own left offset, just below the
                    // one before it.
                    canvas.translate(container.x,0);
                    if(container.layout!=null){
                        container.layout.draw(canvas);
                    }else if(container.bitmap!=null){
                        canvas.drawBitmap(container.bitmap, 0, 0, paint);
                    }
                    canvas.translate(-container.x, container.y);
                }
                result.add(bitmap);
                containers.clear();
                y = 0;
            }
        }
        // Empties the caller's list, so the lines cannot be drawn a second time from the same
        // list.
        lineList.clear();
        containers.clear();
        Timber.e("Bulk Printer: Create bitmap [" + (Calendar.getInstance().getTimeInMillis() - nowTimeMill) + "]");
        return result;
    }

    /**
     * 生成BMP数据
     *
     * @param bitmap 位图数据
     * @return BMP数据，该数据可以直接送达打印模块
     */
    public byte[] generateBmpImage(Bitmap bitmap) {
        try{
            // The finally block recycles the input whether or not conversion succeeds, so callers
            // must not use the bitmap afterwards. On failure the method returns null.
            return new Bmp(bitmap).toBytes();
        }catch (Exception e){
            Timber.e("bitmap转BMP异常："+e.toString());
        }finally {
            recycleBitmap(bitmap);
        }
        return null;
    }

    /**
     * 生成png图片，便于测试使用
     */
    public void saveBitmap(Bitmap bitmap) {
        try {
            String pathname = PRINT_IMG_PATH;
            File file = new File(pathname, "tx" + System.currentTimeMillis() + ".png");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成png图片，便于测试使用
     */
    public static void saveBitmap(String imgFullName,Bitmap bitmap) {
        try {
            String pathname = PRINT_IMG_PATH;
            // Adds the extension when it is missing: "receipt" becomes "receipt.png", and
            // "receipt.png" stays the same.
            imgFullName = imgFullName.endsWith(".png")?imgFullName:imgFullName+".png";
            File file = new File(pathname, imgFullName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            // Any exception, including failure to create the file, is caught and printed, and
            // nothing is returned to the caller.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
