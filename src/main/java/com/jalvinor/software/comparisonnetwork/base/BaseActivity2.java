/*
 * Shared base for activities built on QuickActivity. initMVC obtains a presenter through
 * TUtil.getT, gives it this activity as context, then runs the subclass hooks initPresenter and
 * initViewsAndEvents in that order. tologin stores a callback that call() later runs once
 * SingleCall finishes its chain. Threads started through runThread are recorded by name so that
 * onDestroy can stop them along with the presenter, the progress manager and the progress dialog.
 * Showing and dismissing the progress dialog both go through runUiThread and share one lazily
 * created ProgressDialog.
 */
package com.jalvinor.software.comparisonnetwork.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ThreadManager;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.Action;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.options.LoginValid;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.ProgressSbManager;
import com.jalvinor.software.comparisonnetwork.utils.TUtil;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public abstract class BaseActivity2<T extends BasePresenter> extends QuickActivity implements Action {
    /**
     * Created on the first showProgressDialog call and reused after that; while it is still null,
     * dismissProgressDialog treats the dialog as having nothing to dismiss.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * Kept free of duplicates by runThread so that onDestroy can hand the whole list to
     * ThreadManager.destroyThread in one call.
     */
    protected List<String> threadNameList = new ArrayList<String>();
    /**
     * Set in initMVC and possibly null, so both places that use it check for null first.
     */
    public T mPresenter;
    protected static String TAG = "BaseActivity";

    protected ProgressSbManager progressSbManager;
    private CommonDialog tipOne;
    private CommonDialog tipTwo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by tologin and read by call(); a later tologin replaces an earlier callback, so only the
     * newest one runs.
     */
    private LogincallBack mlogincallBack;
    public void tologin(LogincallBack m){
        // Stored before the chain starts so that the callback is already in place whenever call()
        // is reached.
        mlogincallBack = m;
        // the login check calls back into call() once it passes
        SingleCall.getInstance()
                .addAction(this)
                .addValid(new LoginValid(this))
                .doCall();

    }

    @Override
    protected void initMVC(Bundle savedInstanceState) {
        // TUtil.getT(this, 0) supplies the presenter; when it returns null the context step is
        // skipped, but progressSbManager and both subclass hooks still run.
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) mPresenter.mContext = this;
        progressSbManager = new ProgressSbManager();
        // initPresenter runs before initViewsAndEvents, so presenter setup is finished before the
        // views are built.
        initPresenter();
        initViewsAndEvents(savedInstanceState);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Default handling only logs the event code; subclasses override this to react to events.
        LogUtil.i(TAG, eventCenter.getEventCode() + "");
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.FADE;
    }

    protected abstract void initPresenter();

    @Override
    protected boolean isApplySystemBarTint() {
        return false;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }

    protected Intent getGoIntent(Class<?> clazz) {
        // fragments are hosted in FrameActivity
        if (BaseFragment.class.isAssignableFrom(clazz)) {
            Intent intent = new Intent(this, FrameActivity.class);
            // The fragment's fully qualified class name is carried as the fragmentName extra.
            intent.putExtra("fragmentName", clazz.getName());
            return intent;
        }
        // Any class that is not a BaseFragment gets QuickActivity's default intent.
        return super.getGoIntent(clazz);
    }

    public interface LogincallBack{
        void loginsuccess();
    }

    @Override
    public void call() {
        // Does nothing if tologin was never called.
        if(mlogincallBack != null){
            mlogincallBack.loginsuccess();
        }

    }

    /**
     * Returns null when the activity is no longer alive or when ThreadManager gives back no
     * handler; in both cases the name is not recorded, so onDestroy destroys only threads that did
     * get a handler.
     */
    public final Handler runThread(String threadName, Runnable runnable) {
        if (!isAlive()) {
            Log.w(TAG, "runThread  isAlive() == false >> return null;");
            return null;
        }

        // The same processed name is used for the ThreadManager call and for the list, so the
        // recorded name matches the started one.
        threadName = MySutls.getTrimedString(threadName);
        Handler handler = ThreadManager.getInstance().runThread(threadName, runnable);

        if (handler == null) {
            Log.e(TAG, "runThread handler == null >> return null;");
            return null;
        }

        if (!threadNameList.contains(threadName)) {
            threadNameList.add(threadName);
        }

        return handler;
    }

    @Override
    protected void onDestroy() {
        // Tear-down order is presenter, progress manager, dialog, recorded threads, and only then
        // the superclass.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (progressSbManager != null) progressSbManager.clear();

        dismissProgressDialog();

        ThreadManager.getInstance().destroyThread(threadNameList);

        super.onDestroy();
    }

    public void showProgressDialog(int stringId) {
        try {
            // Looking up the string resource can throw; the failure is logged and no dialog is
            // shown.
            showProgressDialog(null, mContext.getResources().getString(stringId));
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog  showProgressDialog(null, context.getResources().getString(stringResId));");
        }
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(null, msg);
    }

    public void showProgressDialog(final String title, final String msg) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // One dialog instance is reused across calls; it is built on mContext inside the
                // UI-thread runnable.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }

                if (progressDialog.isShowing()) {
                    // A dialog that is already visible is dismissed first, then shown again with
                    // the new text.
                    progressDialog.dismiss();
                }

                // When isNotEmpty rejects title or msg, that setter is skipped and the reused
                // dialog keeps any text set by an earlier call.
                if (MySutls.isNotEmpty(title, false)) {
                    progressDialog.setTitle(title);
                }
                if (MySutls.isNotEmpty(msg, false)) {
                    progressDialog.setMessage(msg);
                }
                // Touches outside the dialog do not close it; dismissProgressDialog does.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setClipViewCornerRadius(View view, final int radius) {
        // Outline clipping needs API 21; on older versions, with a null view, or with a radius of
        // zero or less, the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && view != null
                && radius > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline covers the view at its current size, e.g. a 200x100 view with
                    // radius 16 gets a rect from (0,0) to (200,100) with 16px corners.
                    int left = 0,
                            top = 0,
                            right = view.getWidth() + left,
                            bottom = view.getHeight() + top;
                    outline.setRoundRect(left, top, right, bottom, radius);
                }
            });
            view.setClipToOutline(true);
        }
    }

    public void dismissProgressDialog() {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // When no dialog was ever created or it is already hidden, the call is only
                // logged.
                if (progressDialog == null || progressDialog.isShowing() == false) {
                    Log.w(TAG, "dismissProgressDialog  progressDialog == null || progressDialog.isShowing() == false >> return;");
                    return;
                }

                progressDialog.dismiss();

            }
        });
    }

    /**
     * Asks the user to set up the corporate account; confirming opens WebViewActivity with a title
     * and the account page, whose address gets Constants.token as read at click time, then
     * dismisses the dialog.
     */
    public void showTipone(){
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有成功设置企业对公账户,去设置吗?").setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "设置企业对公账户");
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/corporate_account?token="+Constants.token);
                            readyGo(WebViewActivity.class, bundle);
                            try {
                                // Any exception from dismiss goes to ExceptionUtil and does not
                                // propagate.
                                tipOne.dismiss();
                            }catch (Exception e){
                                ExceptionUtil.handle(e);
                            }
                        }
                    }
                }).show();
    }

    public void showTiptwo(){
        // Asks the user to bind a security phone; confirming opens BindSafePhoneActivity.
        tipTwo = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有成功绑定安全手机，去绑定吗?").setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            readyGo(BindSafePhoneActivity.class);
                        }
                    }
                }).show();
    }

}
