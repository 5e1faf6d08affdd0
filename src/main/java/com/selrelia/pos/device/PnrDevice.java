/*
 * Provides one process-wide object that binds to a device service in another installed package and
 * exposes that service's scanner and printer binders. getInstance builds the object once, keeping
 * the application context and planting a log tree if none of its class is planted yet. init() then
 * asks Android to bind. The binders arrive later, on the asynchronous onServiceConnected callback,
 * so getScanner and getPrinter return null until that callback has run. Disconnect clears the
 * three binder fields. A death recipient registered on connect starts a fresh bind when the remote
 * process dies.
 */
package com.selrelia.pos.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selrelia.aidl.deviceService.AidlDeviceService;
import com.selrelia.aidl.printer.AidlPrinter;
import com.selrelia.aidl.scanner.AidlScanner;
import com.selrelia.pos.utils.AndroidUtils;
import com.selrelia.pos.utils.LogTree;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 *     扫码方设备信息获取
 * </p>
 */
public class PnrDevice {
    /**
     *  实例
     */
    private static volatile PnrDevice instance = null;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 扫码方设备Binder
     */
    private AidlDeviceService deviceService;

    /**
     * 扫码器Binder
     */
    private AidlScanner scanner;

    /**
     * 打印机Binder
     */
    private AidlPrinter printer;

    /**
     * Keeps the application context, not the caller's context, so the long-lived singleton does
     * not hold a short-lived Activity alive.
     */
    private PnrDevice(Context context) {
        mContext = context.getApplicationContext();
        initLog();
    }

    /**
     * 获取实例
     * @return 单例
     */
    public static PnrDevice getInstance(Context context) {

        // Double-checked locking, which relies on the volatile instance field. The context is used
        // only on the first call; later calls ignore it.
        if (instance == null) {
            synchronized (PnrDevice.class) {
                if (instance == null) {
                    Timber.e("初始化instance");
                    instance = new PnrDevice(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化日志
     */
    private void initLog() {
        // forest() returns the trees already planted. The scan below stops a second LogTree being
        // planted, which would make every message logged twice.
        List<Timber.Tree> list = Timber.forest();

        boolean plant = false;
        if (list != null) {
            for (Timber.Tree tree : list) {
                if (tree.getClass().isInstance(LogTree.getLogTree(AndroidUtils.getPackageName(mContext)))) {
                    plant = true;
                }
            }
        }

        if (!plant) {
            Timber.plant(LogTree.getLogTree(AndroidUtils.getPackageName(mContext)));
        }
    }

    /**
     * 初始化
     * @return 是否初始化，true：成功，false：失败
     */
    public boolean init() {
        Timber.e("开始初始化");
        // init() is reached through the instance returned by getInstance, so instance is set by
        // then.
        if (instance == null) {
            return false;
        }
        return instance.bindSdkService();
    }

    /**
     * 绑定扫码方设备
     */
    private boolean bindSdkService() {

        // Returns false without trying to bind when the service package is missing.
        if (!AndroidUtils.isAppInstalled(mContext, DeviceConfig.PNR_SDK_PKG)) {
            Timber.e("SDK应用未安装");
            return false;
        }

        Intent intent = new Intent();
        intent.setAction(DeviceConfig.SDK_SERVICE_ACTION);
        intent.setPackage(DeviceConfig.PNR_SDK_PKG);
        Timber.e("开始绑定SDK服务");
        // A true result only means the bind request was accepted. The binders are set later in
        // onServiceConnected.
        boolean bindingFlag = mContext.bindService(intent, sdkConnection, Context.BIND_AUTO_CREATE);
        Timber.e("bindSdkService:" + bindingFlag);

        return bindingFlag;
    }

    /**
     * 获取扫码器Binder
     * @return 扫码器，未连接时为null
     */
    public AidlScanner getScanner() {
        return scanner;
    }

    /**
     * 获取打印Binder
     * @return 打印机，未连接时为null
     */
    public AidlPrinter getPrinter() {
        return printer;
    }

    /**
     * 判断SDK服务是否连接
     * @return 是否已连接
     */
    public boolean isSdkConnected() {
        // Connected means a device binder exists and its remote process is still alive. After the
        // remote process dies, the field is not cleared, but isBinderAlive returns false.
        return deviceService != null &&
                deviceService.asBinder().isBinderAlive();
    }

    /**
     * 与扫码方设备连接的回调
     */
    private ServiceConnection sdkConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Timber.d("onSdkServiceDisconnected 解绑");
            deviceService = null;
            scanner = null;
            printer = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.d("onSdkServiceConnected 绑定成功");
            // If a remote call throws here, the partly set binders are cleared so the service
            // does not read as connected.
            try {
                deviceService = AidlDeviceService.Stub.asInterface(service);
                scanner = AidlScanner.Stub.asInterface(deviceService.getScanner());
                printer = AidlPrinter.Stub.asInterface(deviceService.getPrinter());
                // Registers the death recipient only after all three binders are obtained, so a
                // failed getScanner or getPrinter call never leaves a recipient behind.
                service.linkToDeath(mSdkDeathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                Timber.e("获取设备信息失败：" + e);
                deviceService = null;
                scanner = null;
                printer = null;
            }
        }
    };

    /**
     * 当Binder 断开时通知
     */
    private IBinder.DeathRecipient mSdkDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Timber.e("SdkService binder died");
            if (deviceService != null) {
                // Unregisters from the dead binder before rebinding, so the recipient is not left
                // attached to the old connection.
                deviceService.asBinder().unlinkToDeath(mSdkDeathRecipient, 0);
            }

            // The old binders stay in the fields until the new onServiceConnected overwrites them.
            bindSdkService();
        }
    };
}
