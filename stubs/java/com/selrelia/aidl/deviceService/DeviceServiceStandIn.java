/*
 * Stands in for the POS terminal's device service (com.selrelia.aidl), which runs in the vendor's
 * app on the terminal and which no registry here serves. This in-process binder hands out the
 * stand-in printer and a scanner with no operations. A test that binds the service's intent gets
 * this binder.
 */
package com.selrelia.aidl.deviceService;

import android.os.IBinder;

import com.selrelia.aidl.printer.PrinterStandIn;
import com.selrelia.aidl.scanner.AidlScanner;

public class DeviceServiceStandIn extends AidlDeviceService.Stub {

    private final PrinterStandIn printer = new PrinterStandIn();
    private final AidlScanner.Stub scanner = new AidlScanner.Stub() {
    };

    @Override
    public IBinder getScanner() {
        return scanner;
    }

    @Override
    public IBinder getPrinter() {
        return printer;
    }
}
