/*
 * Stands in for the POS terminal's printer (com.selrelia.aidl), a device that is not here and whose
 * service no registry here serves. It takes the bytes of a BMP image, checks that they are one
 * (the "BM" signature and a file size that fits) and reports success to the listener; anything
 * else is reported as an error.
 */
package com.selrelia.aidl.printer;

import android.os.RemoteException;

public class PrinterStandIn extends AidlPrinter.Stub {

    /** Error code for bytes that are not a whole BMP file. */
    public static final int ERROR_NOT_BMP = 1;

    @Override
    public void printBmp(byte[] bmpData, AidlPrinterListener listener) throws RemoteException {
        if (!isBmp(bmpData)) {
            if (listener != null) {
                listener.onError(ERROR_NOT_BMP, "not a BMP image");
            }
            return;
        }
        if (listener != null) {
            listener.onPrintFinish();
        }
    }

    private static boolean isBmp(byte[] data) {
        if (data == null || data.length < 54 || data[0] != 'B' || data[1] != 'M') {
            return false;
        }
        long declaredSize = (data[2] & 0xFFL) | (data[3] & 0xFFL) << 8 | (data[4] & 0xFFL) << 16 | (data[5] & 0xFFL) << 24;
        return declaredSize >= 54 && declaredSize <= data.length;
    }
}
