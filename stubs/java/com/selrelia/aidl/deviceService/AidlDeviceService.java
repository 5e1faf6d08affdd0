/*
 * Stands in for the POS terminal's device service interface (com.selrelia.aidl), which no registry
 * here serves; the real service runs in the terminal vendor's app on the device. The stand-in
 * service is DeviceServiceStandIn, an in-process binder (there is no remote device here, so only
 * such a binder turns into an interface).
 */
package com.selrelia.aidl.deviceService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlDeviceService extends IInterface {

    IBinder getScanner() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.selrelia.aidl.deviceService.AidlDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder; null for null or for a binder that is not a device service. */
        public static AidlDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof AidlDeviceService ? (AidlDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
