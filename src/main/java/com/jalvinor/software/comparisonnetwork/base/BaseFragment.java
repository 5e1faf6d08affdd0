/*
 * Shared base for fragments built on QuickFragment, following the same presenter setup as the
 * activity base. initMVC obtains the presenter through TUtil.getT, gives it the host activity as
 * context, then runs initPresenter and initViewsAndEvents. onAttach caches the context and the
 * host activity that the dialog helpers and changeStateBarColor depend on. Navigation and upgrade
 * requests are passed to the host cast to BaseActivity. onDestroyView clears and drops the
 * progress manager and ends the presenter. Most other methods show confirmation dialogs whose
 * positive button opens a web page or an activity.
 */
package com.jalvinor.software.comparisonnetwork.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.utils.ProgressSbManager;
import com.jalvinor.software.comparisonnetwork.utils.TUtil;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.base.QuickFragment;
import la.xiong.androidquick.ui.dialog.Common2Dialog;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public abstract class BaseFragment<T extends BasePresenter> extends QuickFragment {
    /**
     * Cached in onAttach and null before the fragment is attached.
     */
    public QuickActivity qActivity;

    /**
     * Holds the latest dialog from showTip3 to showTip8 and showTipone; each click callback reads
     * this field when the click happens, so opening another dialog redirects the dismiss to the
     * newer one.
     */
    protected CommonDialog tipOne;
    protected CommonDialog tipTwo;

    public T mPresenter;
    protected ProgressSbManager progressSbManager;


    /**
     * Only creates the progress manager by default; a subclass that overrides this without calling
     * super still gets a manager on demand from getPropressSbManager.
     */
    protected void initPresenter() {
        progressSbManager = new ProgressSbManager();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog helpers build on mContext, so they need the fragment to have been attached.
        this.mContext = context;
        // The host must be a QuickActivity, otherwise this cast throws ClassCastException.
        qActivity = (QuickActivity) getActivity();
    }

    protected void initMVC() {
        mPresenter = TUtil.getT(this, 0);
        if (this.mPresenter != null) {
            // The presenter receives the host activity as its context, not the context passed to
            // onAttach.
            this.mPresenter.mContext = getActivity();
        }
        initPresenter();
        initViewsAndEvents();
    }

    protected ProgressSbManager getPropressSbManager(){

        // onDestroyView sets the manager to null, so this creates a fresh one for callers that
        // come after the view is rebuilt.
        if(progressSbManager == null){
            progressSbManager = new ProgressSbManager();
        }

        return progressSbManager;

    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    protected void changeStateBarColor(int ResId){
        // Depends on qActivity, which is only set once onAttach has run.
        this.qActivity.changeStatusBarColor(ResId);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }


    public void enterPage(Class<?> clazz, Bundle bundle) {
        // Navigation is handed to the host, which must be a BaseActivity for this cast to succeed.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.readyGo(clazz, bundle);
    }

    public void updateQiye(){
        // The overload with no argument passes type 0.
        updateQiye(0);
    }
    public void updateQiye(int type){
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.goUpgrade(type);
    }

    @Override
    public void onDestroyView() {

        // Cleared and then nulled, so later access goes through getPropressSbManager and gets a
        // new instance.
        if (progressSbManager != null) {
            progressSbManager.clear();
            progressSbManager = null;
        }

        // The presenter is ended together with the view, before the superclass tears the view
        // down.
        if (mPresenter != null) mPresenter.onDestroy();

        super.onDestroyView();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setClipViewCornerRadius(View view, final int radius) {
        // Clips only on API 21 and above, for a non-null view and a positive radius, the same way
        // the activity version does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && view != null
                && radius > 0) {
            view.setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    // e.g. a 120x48 view with radius 8 is clipped to a 120x48 rounded rect.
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

    protected void showTip3(){
        // Prompts the user for company certification; confirming opens WebViewActivity on the
        // company information page with no title extra, then dismisses tipOne.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("你还未进行企业认证，请前往认证...").setMessage(null)
                .setCancelable(true).setPositiveButton("去升级").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            Bundle bundle = new Bundle();
                            // Constants.token is read when the button is clicked, not when the
                            // dialog is built.
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/companyInformation?token="+Constants.token);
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
    protected void showTip4(){
        // Tells the user the account is still under review; confirming only dismisses the dialog
        // and opens nothing.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您的账户还在审核中，请耐心等待...").setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            try {
                                tipOne.dismiss();
                            }catch (Exception e){
                                ExceptionUtil.handle(e);
                            }
                        }
                    }
                }).show();
    }
    protected void showTip5(){
        // Tells the user the account review was rejected; confirming opens the same company
        // information page that showTip3 opens.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle("您的账户审核未通过，请重新提交...").setMessage(null)
                .setCancelable(true).setPositiveButton("去修改").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            Bundle bundle = new Bundle();
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/companyInformation?token="+Constants.token);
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
    protected void showTip6(String title){
        // Uses the title the caller passes in; confirming opens the corporate account page with
        // its own title extra and hide=yes appended after the token.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null)
                .setCancelable(true).setPositiveButton("去设置").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){

                            Bundle bundle = new Bundle();
                            bundle.putString("title", "对公账户");
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/corporate_account?token="+Constants.token+"&hide=yes");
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
    protected void showTip7(String title){
        // A notice with a caller-supplied title; confirming only calls dismiss, without the
        // try/catch the other dialogs use.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            tipOne.dismiss();
                        }
                    }
                }).show();
    }

    protected void showTip8(String title){
        // Confirming opens the collection account page with the current token, then dismisses
        // tipOne.
        tipOne = DialogUtil.getDialogBuilder(mContext).setTitle(title).setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            Bundle bundle = new Bundle();
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/collectionAccount?token="+Constants.token);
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
    protected void showTip9(String title){
        // Built with the second dialog builder, using a fixed expiry title and the caller's text
        // as the message; no field keeps the dialog, and confirming opens the company information
        // page without a dismiss call of its own.
        DialogUtil.getDialogBuilder2(mContext).setTitle("企业资质过期提醒！").setMessage(title)
                .setCancelable(true).setPositiveButton("前往更换证件").setBtnClickCallBack(new Common2Dialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            Bundle bundle = new Bundle();
                            bundle.putString("webUrl", "https://www.vendor.example/h5/#/companyInformation?token="+Constants.token);
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                }).setNegativeButton("取消").show();
    }

    protected void showTipone(){
        // Same prompt, bundle and target as BaseActivity2.showTipone.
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
                                tipOne.dismiss();
                            }catch (Exception e){
                                ExceptionUtil.handle(e);
                            }
                        }
                    }
                }).show();
    }

    protected void showTiptwo(){
        // Unlike the activity version, this one also dismisses tipTwo after opening
        // BindSafePhoneActivity, and passes any exception to ExceptionUtil.
        tipTwo = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有成功绑定安全手机，去绑定吗?").setMessage(null)
                .setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if(isConfirm){
                            readyGo(BindSafePhoneActivity.class);
                            try {
                                tipTwo.dismiss();
                            }catch (Exception e){
                                ExceptionUtil.handle(e);
                            }
                        }
                    }
                }).show();
    }

}
