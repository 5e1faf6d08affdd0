/*
 * Abstract base for screens built on QuickActivity. initMVC creates the presenter from the class's
 * generic argument, gives it this activity as context, then calls the subclass's initPresenter and
 * initViewsAndEvents in that order. The class also provides a progress dialog that is created once
 * and reused, and named background threads whose names are recorded so onDestroy can stop them
 * along with the presenter and progress manager. A set of prompt dialogs sends the user to
 * upgrade, binding or web pages. Login runs through SingleCall with this activity as the Action,
 * so call() later runs the callback stored by tologin.
 */
package com.jalvinor.software.comparisonnetwork.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ThreadManager;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.Action;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.options.LoginValid;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.ProgressSbManager;
import com.jalvinor.software.comparisonnetwork.utils.TUtil;

import flyn.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.Common2Dialog;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends QuickActivity implements Action{
    /**
     * Set by initMVC from TUtil.getT; stays null when that returns nothing, so every use here
     * checks for null first.
     */
    public   T mPresenter;//需要子类传过来
    /**
     * Static and not final, so reassigning it anywhere changes the tag for every activity sharing
     * this class.
     */
    protected static String TAG = "BaseActivity";

    /**
     * Created in initMVC and cleared in onDestroy; it is null until initMVC runs, hence the null
     * check on destroy.
     */
    protected ProgressSbManager progressSbManager;

    /**
     * Names of threads started through runThread, each kept once; onDestroy passes the whole list
     * to ThreadManager to destroy them.
     */
    protected List<String> threadNameList = new ArrayList<String>();

    /**
     * Shared by showTipone and showTip3 through showTip8, so each new prompt overwrites the
     * reference and a later dismiss acts on the most recently shown of them.
     */
    private CommonDialog tipOne;
    private CommonDialog tipTwo;
    /**
     * Set by tologin and read by call(); it keeps the last callback until tologin is called again.
     */
    private LogincallBack mlogincallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after the superclass setup so every subclass gets the white light-mode status
        // bar.
        StatusBarUtil.setStatusBarLightMode(this, Color.WHITE);

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }
    @Override
    protected boolean isApplySystemBarTint() {
        return false;
    }
    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.FADE;
    }
    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The base handling only logs the event code; nothing else reacts to events here.
        LogUtil.i(TAG, "" + eventCenter.getEventCode());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }


    /**
     * 通过泛型参数创建Presenter，然后初始化presenter和界面
     */
    @Override
    protected void initMVC(Bundle savedInstanceState) {
        // Order matters: the presenter gets its context before initPresenter runs, and
        // progressSbManager exists before initViewsAndEvents, so subclasses can use both in those
        // methods.
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter != null) mPresenter.mContext = this;
        progressSbManager = new ProgressSbManager();
        initPresenter();
        initViewsAndEvents(savedInstanceState);
    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }
    //子类复写 初始化presenter initMVC的时候会调用该方法，如果有Presenter类务必初始化
    protected abstract void initPresenter();

    @Override
    protected Intent getGoIntent(Class<?> clz) {
        Intent intent;
        // A fragment class cannot be started as an activity, so FrameActivity is launched with the
        // fragment's class name under the fragmentName extra; any other class gets the default
        // intent.
        if (BaseFragment.class.isAssignableFrom(clz)) {
            intent = new Intent(this, FrameActivity.class);
            intent.putExtra("fragmentName", clz.getName());
        } else {
            intent = super.getGoIntent(clz);
        }
        return intent;
    }
    /**
     * 方法名：tologin
     * 方法描述：跳转登录
     */

    public  void tologin(LogincallBack logincallBack) {

            // call() reads this field when SingleCall runs the action, so it must be stored before
            // doCall.
            mlogincallBack=logincallBack;
            SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall();

    }
    CommonDialog upgradeDialog;
    /**
     *  用户权限问题
     */
    public  void    goUpgrade() {
        // Zero selects the upgrade-to-enterprise-buyer prompt.
        goUpgrade(0);
    }
    public void goUpgrade(int fag){
        // A dialog from an earlier call is dismissed first, so only one upgrade prompt is on
        // screen.
        if(upgradeDialog != null){
            upgradeDialog.dismiss();
        }
        // fag picks the prompt. 0 asks to upgrade and opens UpdateQiYeBuyAccount. 3 shows the
        // account-setup text and opens BindSafePhoneActivity. Any other value shows the same
        // account-setup text but opens UpdateQiYeBuyAccount; for example, goUpgrade(5) falls into
        // the last branch.
        if (fag==0){
            upgradeDialog = DialogUtil.getDialogBuilder(mContext).setTitle("提示").setMessage("您还没有权限,请升级为企业买家，去升级吗?")
                    .setCancelable(true).setPositiveButton("去升级").setNegativeButton("再想想").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                        @Override
                        public void onDialogButClick(boolean isConfirm) {
                            if (isConfirm){
                                // Confirming starts the next screen without dismissing the dialog
                                // in code; only the negative button dismisses it here.
                                readyGo(UpdateQiYeBuyAccount.class);
                            }else {

                                upgradeDialog.dismiss();

                            }
                        }
                    }).show();
        }else if (fag==3){
            upgradeDialog = DialogUtil.getDialogBuilder(mContext).setTitle("您暂未设置对公账户").setMessage("完成企业认证，设置对公账户并绑定安全手机后可以使用优惠券")
                    .setCancelable(true).setPositiveButton("去设置").setNegativeButton("返回").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                        @Override
                        public void onDialogButClick(boolean isConfirm) {
                            if (isConfirm){
                                readyGo(BindSafePhoneActivity.class);
                            }else {

                                upgradeDialog.dismiss();

                            }
                        }
                    }).show();
        }else {
            upgradeDialog = DialogUtil.getDialogBuilder(mContext).setTitle("您暂未设置对公账户").setMessage("完成企业认证，设置对公账户并绑定安全手机后可以使用优惠券")
                    .setCancelable(true).setPositiveButton("去设置").setNegativeButton("返回").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                        @Override
                        public void onDialogButClick(boolean isConfirm) {
                            if (isConfirm){
                                readyGo(UpdateQiYeBuyAccount.class);
                            }else {

                                upgradeDialog.dismiss();

                            }
                        }
                    }).show();
        }
    }


    @Override
    public void call() {
        //在其他地方调用登录
        if (mlogincallBack != null){
            // Runs when SingleCall performs this Action after its checks; nothing happens if
            // tologin was never called.
            mlogincallBack.loginsuccess();
        }
    }
    final public Handler runThread(final String name, final Runnable action) {
        Handler handler = null;

        // When the activity is no longer alive, no thread is started and null is returned, so
        // callers must handle a null handler.
        if (isAlive() == false) {
            Log.w(TAG, "runThread  isAlive() == false >> return null;");
        }
        else {
            // The name passed through MySutls.getTrimedString is used both to start the thread and
            // as the recorded key, so cleanup uses the same name ThreadManager saw.
            String finalName = MySutls.getTrimedString(name);
            handler = ThreadManager.getInstance().runThread(finalName, action);
            if (handler == null) {
                Log.e(TAG, "runThread handler == null >> return null;");
            }
            else {
                // A name is recorded only when ThreadManager returned a handler, and only once per
                // name.
                if (threadNameList.contains(finalName) == false) {
                    threadNameList.add(finalName);
                }
            }
        }
        return handler;
    }

    @Override
    protected void onDestroy() {
        // Everything this activity owns is released before super.onDestroy: the presenter, the
        // progress manager, the progress dialog and every thread named in threadNameList.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
        if (progressSbManager != null) {
            progressSbManager.clear();
        }
        dismissProgressDialog();
        ThreadManager.getInstance().destroyThread(threadNameList);
        super.onDestroy();
    }

    /**
     * Created on first use inside showProgressDialog's UI-thread runnable and reused across calls.
     */
    protected ProgressDialog progressDialog = null;

    public void showProgressDialog(final int stringResId) {
        // A failure to load the string is caught and only logged, so no dialog appears.
        try {
            showProgressDialog(null, mContext.getResources().getString(stringResId));
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog  showProgressDialog(null, context.getResources().getString(stringResId));");
        }
    }
    public void showProgressDialog(String message) {
        showProgressDialog(null, message);
    }

    public void showProgressDialog(final String title, final String message) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once and reused; one already showing is dismissed and
                // shown again with the new text.
                if(progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                }
                if(progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Title and message are set only when MySutls.isNotEmpty accepts them; otherwise
                // the reused dialog keeps the title or message from an earlier call.
                if (MySutls.isNotEmpty(title, false)) {
                    progressDialog.setTitle(title);
                }
                if (MySutls.isNotEmpty(message, false)) {
                    progressDialog.setMessage(message);
                }
                // Touching outside the dialog does not close it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        });
    }
    /*
     * 方法功能描述：修改view的圆角
     * 参数：原始view，圆角值
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setClipViewCornerRadius(View view, final int radius) {

        // Outline clipping needs Lollipop or later; on older versions, or with a null view or a
        // radius of zero or less, the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null && radius > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's current size, so the rounded
                    // rectangle follows later resizes; a 200 by 100 view with radius 16 clips to
                    // that rectangle with 16-pixel corners.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            view.setClipToOutline(true);
        }

    }
    public void dismissProgressDialog() {
        runUiThread(new Runnable() {

            @Override
            public void run() {
                // Posted to the UI thread like showProgressDialog; a missing or hidden dialog is
                // only logged.
                if(progressDialog == null || progressDialog.isShowing() == false) {
                    Log.w(TAG, "dismissProgressDialog  progressDialog == null || progressDialog.isShowing() == false >> return;");
                }
                else {
                    progressDialog.dismiss();
                }
            }
        });
    }
    public void showTipone(){
        // Confirming opens WebViewActivity with a title and a page address carrying
        // Constants.token, then dismisses; the negative button has no extra action here.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有成功设置企业对公账户,去设置吗?").setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "设置企业对公账户");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/corporate_account?token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                    // Any error from dismiss goes to ExceptionUtil instead of escaping the click
                    // callback.
                    try {
                        tipOne.dismiss();
                    } catch (Exception e){
                        ExceptionUtil.handle(e);
                    }
                }

            }
        }).show();
    }

    public  void showTiptwo(){
        // Unlike showTipone, confirming here starts BindSafePhoneActivity without dismissing the
        // dialog in code.
        tipTwo = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有成功绑定安全手机，去绑定吗?").setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    readyGo(BindSafePhoneActivity.class);

                }

            }
        }).show();
    }

    /**
     * 用户未进行企业认证
     */
    protected void showTip3(){
        // This prompt is also stored in tipOne, replacing whichever prompt was there before.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("你还未进行企业认证，请前往认证...").setMessage(null).setCancelable(true).setPositiveButton("去升级").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    readyGo(UpdateQiYeBuyAccount.class);
                    try {
                        tipOne.dismiss();
                    } catch (Exception e){
                        ExceptionUtil.handle(e);
                    }
                }
            }
        }).show();
    }

    /**
     * 用户企业认证 审核
     */
    protected void showTip4() {
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您的账户还在审核中，请耐心等待...").setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    // Confirming only dismisses; no screen is opened.
                    try {
                        tipOne.dismiss();
                    } catch (Exception e){
                        ExceptionUtil.handle(e);

                    }
                }

            }
        }).show();
    }

    /**
     * 用户企业认证审核失败
     */
    protected void showTip5() {
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您的账户审核未通过，请重新提交...").setMessage(null).setCancelable(true).setPositiveButton("去修改").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "个人信息");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/editinfo?token=" + Constants.token);

                    readyGo(WebViewActivity.class, bundle);
                    try {
                        tipOne.dismiss();
                    }catch (Exception e){
                        ExceptionUtil.handle(e);
                    }
                }
            }
        }).show();
    }

    /**
     * 企业未设置对公账户
     */
    protected void showTip6(String title) {
        // The title comes from the caller, and the page address adds a hide=yes query parameter
        // after the token.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null).setCancelable(true).setPositiveButton("去设置").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "对公账户");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/corporate_account?token=" + Constants.token+"&hide=yes");
                    readyGo(WebViewActivity.class, bundle);
                    try {
                        tipOne.dismiss();
                    }catch (Exception e){
                        ExceptionUtil.handle(e);
                    }
                }

            }
        }).show();
    }
    protected void showTip7(String title) {
        // Confirming dismisses directly, without the try/catch the other prompts use.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    tipOne.dismiss();
                }

            }
        }).show();
    }
    protected void showTip8(String title) {
        // Same behavior as showTiptwo, but with a caller-supplied title and stored in tipOne.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    readyGo(BindSafePhoneActivity.class);
                }

            }
        }).show();
    }
    /**
     * 登录成功回调
     */
    public interface LogincallBack{
        /**
         * Called from call() after a login check started by tologin passes.
         */
        void loginsuccess();
    }
    /**
     * 企业资质过期提醒
     * @param string
     */
    protected void showTip9(String string) {
        // Built with the second dialog type and not stored in tipOne, so the other prompts'
        // dismiss calls never reach it. Confirming opens the company-information web page with the
        // token, and the negative button is added after the callback is set.
        DialogUtil.getDialogBuilder2(mContext).setTitle("企业资质过期提醒！").setMessage(string).setCancelable(true).setPositiveButton("前往更换证件").setBtnClickCallBack(new Common2Dialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {
                if (isConfirm){
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/companyInformation?token=" + Constants.token);
                    readyGo(WebViewActivity.class,bundle);

                }
            }
        }).setNegativeButton("取消").show();
    }
}
