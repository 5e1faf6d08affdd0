/*
 * Stands in for the POS terminal's code scanner interface (com.selrelia.aidl), which no registry
 * here serves; the scanner is a device. The app only obtains the scanner and calls nothing on it,
 * so the interface has no operations.
 */
package com.selrelia.aidl.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AidlScanner extends IInterface {

    abstract class Stub extends Binder implements AidlScanner {
        private static final String DESCRIPTOR = "com.selrelia.aidl.scanner.AidlScanner";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The scanner behind the binder; null for null or for a binder that is not a scanner. */
        public static AidlScanner asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlScanner ? (AidlScanner) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
