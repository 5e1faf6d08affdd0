/*
 * Stands in for the POS terminal's print result callback (com.selrelia.aidl), which no registry
 * here serves. Hears whether a print job of the stand-in printer went through.
 */
package com.selrelia.aidl.printer;

import android.os.RemoteException;

public interface AidlPrinterListener {

    void onPrintFinish() throws RemoteException;

    void onError(int errorCode, String detail) throws RemoteException;
}
