/*
 * Stands in for the POS terminal's printer interface (com.selrelia.aidl), which no registry here
 * serves; the printer is a device. The stand-in printer is PrinterStandIn, reached through the
 * stand-in device service's getPrinter.
 */
package com.selrelia.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinter extends IInterface {

    /** Prints one image given as the bytes of a BMP file; the listener hears how it went. */
    void printBmp(byte[] bmpData, AidlPrinterListener listener) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        private static final String DESCRIPTOR = "com.selrelia.aidl.printer.AidlPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The printer behind the binder; null for null or for a binder that is not a printer. */
        public static AidlPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlPrinter ? (AidlPrinter) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
