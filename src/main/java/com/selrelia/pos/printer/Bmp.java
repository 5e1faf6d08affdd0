/*
 * Turns a Bitmap into a complete 1-bit BMP file in memory. toBytes sizes the buffer from the
 * bitmap's dimensions and writes the little-endian header fields through putInt and putShort. It
 * then sets one bit for each pixel that isBlack rejects, relying on the zero-filled array for
 * black.
 */
package com.selrelia.pos.printer;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * <p>
 *     位图转单色BMP文件数据（1位色深），可直接送达打印模块
 * </p>
 * A pixel prints black when it is mostly opaque and darker than mid grey; everything else is
 * paper (white).
 */
public class Bmp {
    /** 文件头14字节 + 信息头40字节 + 调色板2色x4字节 */
    private static final int HEADER_SIZE = 14 + 40 + 8;

    private final Bitmap bitmap;

    public Bmp(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        this.bitmap = bitmap;
    }

    /**
     * @return BMP文件的全部字节（自下而上逐行，每行补齐到4字节）
     */
    public byte[] toBytes() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to a multiple of 4 bytes: width 100 needs 13 bytes of bits, and ((100
        // + 31) / 32) * 4 gives 16.
        int rowSize = ((width + 31) / 32) * 4;
        int imageSize = rowSize * height;
        int fileSize = HEADER_SIZE + imageSize;
        byte[] data = new byte[fileSize];

        // 文件头
        data[0] = 'B';
        data[1] = 'M';
        putInt(data, 2, fileSize);
        // Pixel data starts right after the 62 header bytes.
        putInt(data, 10, HEADER_SIZE);
        // 信息头
        putInt(data, 14, 40);
        putInt(data, 18, width);
        putInt(data, 22, height);
        putShort(data, 26, 1);
        putShort(data, 28, 1);
        putInt(data, 30, 0);
        putInt(data, 34, imageSize);
        putInt(data, 38, 2835);
        putInt(data, 42, 2835);
        putInt(data, 46, 2);
        putInt(data, 50, 0);
        // 调色板：0 黑色，1 白色 (B, G, R, 0)
        data[58] = (byte) 0xFF;
        // Palette entry 0 (bytes 54 to 57) stays zero, which is black; only entry 1 is written.
        data[59] = (byte) 0xFF;
        data[60] = (byte) 0xFF;

        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            // Rows are stored bottom-up, so bitmap row 0 lands in the last stored row.
            int offset = HEADER_SIZE + (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                if (!isBlack(row[x])) {
                    // Bits run most significant first: x = 10 sets mask 0x80 >> 2 = 0x20 in byte 1
                    // of the row, which selects palette entry 1 (white).
                    data[offset + (x >> 3)] |= (byte) (0x80 >> (x & 7));
                }
            }
        }
        return data;
    }

    private static boolean isBlack(int color) {
        if (Color.alpha(color) < 128) {
            return false;
        }
        // Weighted luma in thousandths: pure red (255, 0, 0) gives 76245 / 1000 = 76, so it prints
        // black.
        int gray = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return gray < 128;
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }
}
