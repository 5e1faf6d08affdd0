/*
 * Pays an order or a batch plan from the wallet after a verification-code check.
 * initViewsAndEvents reads the amount, the order id and the mode flags from the launching bundle.
 * It also reads the phone number from SPUtils. Tapping the pay button opens a confirm dialog, and
 * its send button requests a code; a successful request opens a code-entry dialog. When the code
 * is fully entered, isfromPici picks either the batch-plan endpoint or the deposit/full-payment
 * endpoint. Success closes the dialog, posts EventBus events and finishes the activity, while a
 * failed request only shows the server message.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.VerifyCodeView;
import com.jalvinor.software.comparisonnetwork.widget.dialog.WalletCodeDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.WalletDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 钱包支付界面
 */

public class PayWelletActivity extends BaseActivity {

    /**
     * Bound by PayWelletActivity_ViewBinding: the first is the pay button, whose label repeats the
     * amount, and the second shows the amount alone.
     */
    @BindView(R.id.tv_commit_pay)
    TextView tvCommitPay;
    @BindView(R.id.tv_commit_money)
    TextView tvCommitMoney;
    /**
     * Amount from the paymoney extra, shown as-is after a ¥ sign and never parsed, so any
     * formatting comes from the caller.
     */
    private String money;
    /**
     * Order id for the indent endpoints, also sent as planId when isfromPici is true.
     */
    private String indentId;
    /**
     * Phone number from the safetyPhone preference, shown masked in the confirm dialog.
     */
    private String tel;
    private boolean isDingJing=false;//是否是只支付订金

    /**
     * Code-entry dialog; null until showPayCode runs, and replaced on each call.
     */
    private WalletCodeDialog mWalletCodeDialog;
    /**
     * Only read after a successful deposit payment: when true, the deposit success also posts
     * event 20200121.
     */
    private boolean isPiciOrder=true;
    private boolean isfromPici=false;//是否是从上批次订单跳转的

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_wallet;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Any exception in this setup goes to ExceptionUtil.handle, so the screen stays open with
        // whatever was set before the failure.
        try{
            tvTitle.setText("钱包支付");
            money = MySutls.getBundleStr(this, "paymoney");
            isfromPici=MySutls.getBundleBoolean(this,"isfromPici");
            // In batch-plan mode these extras are not read, so isDingJing stays false and
            // isPiciOrder stays true; only setPayOrder uses them, and this mode never calls it.
            if(!isfromPici){
                isDingJing = MySutls.getBundleBoolean(this, "isdingjin");
                isPiciOrder=MySutls.getBundleBooleanDefaultTrue(this, "isPartialPay");
            }
            indentId = MySutls.getBundleStr(this, "indentId");
            tel= SPUtils.getInstance().getString("safetyPhone");
            // The amount text is shown unchanged: "12.50" gives ¥12.50 here and 钱包支付¥12.50 on the
            // button.
            tvCommitMoney.setText(String.format("¥%s",money));
            tvCommitPay.setText(String.format("钱包支付¥%s",money));
            tvCommitPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayDiaoLog();
                }


            });
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }
    }

    private void showPayDiaoLog(){
        final WalletDialog dialog=new WalletDialog(this);
        TextView tvWalletMoney=dialog.findViewById(R.id.tv_dialog_wallet_money);

        TextView tvWalletPhone=dialog.findViewById(R.id.tv_dialog_wallet_phone);
        tvWalletMoney.setText(String.format("¥%s",money));
       // Masks the middle four of eleven digits: 12345678901 becomes 123****8901. Text with no run
       // of eleven digits is shown unchanged.
       tvWalletPhone.setText(tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		TextView tvWalletSendCode=dialog.findViewById(R.id.tv_dialog_wallet_send_code);
        TextView tvWalletCancle=dialog.findViewById(R.id.tv_dialog_wallet_canle);
        final WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Width is 80% of the display width in pixels, truncated by the cast: a 1080-pixel display
        // gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.show();

        tvWalletCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvWalletSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog closes before the request. If the request fails, only a toast
                // appears, so the user must tap the pay button again to retry.
                dialog.dismiss();
                sendLoginCode();

            }
        });
    }


    /**
     * 发送钱包支付验证码
     */
    private void sendLoginCode() {
        String url = "/indentAPI/sendWalletPayCode";
        // The body carries only the token and the device, with an empty params object, so the
        // request identifies the user only by Constants.token.
        String json="{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post(url).upJson(json)
                .execute(String.class);

        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // super.onError runs first so the subscriber's own error handling happens before
                // the server message is toasted; an empty message shows no toast.
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                // The response body is ignored; any successful response opens the code-entry
                // dialog.
                showPayCode();
            }
        });
    }

    /**
     * Pays a normal order with the entered code. isDingJing picks the deposit or the full-payment
     * endpoint, and both get the same body: indentId, the code and the wallet pay type, built as
     * nested maps and serialized by fastjson.
     */
    private void setPayOrder(String code) {
        String url = "";
        if(isDingJing){
            url = "/indentAPI/customer/walletPayDeposit";
        }else{
            url = "/indentAPI/customer/walletPayFull";
        }
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
		
        params.put("indentId", indentId);
        params.put("code", code);
        params.put("type", "indent_pay_type_wallet");

        map.put("token", Constants.token);
        map.put("device", "android");
        map.put("params", params);

        LogUtil.i("payorderparams", JSON.toJSONString(map));
        Observable<String> observable = EasyHttp.post(url).upJson(
                JSON.toJSONString(map))
                .execute(String.class);

        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                // The code dialog is closed before finish() ends the activity.
                disMisDialog();
                ToastUtil.showToast("支付成功");
                // Event 20200121 is posted for full payments, and for deposit payments when
                // isPiciOrder is true. A deposit with isPiciOrder false posts only 20201113, which
                // every successful payment posts.
                if(!isDingJing){//不是定金进入此界面，是直接支付
                    EventBus.getDefault().post(new EventCenter<>(20200121));
                }  else{//批次直接支付定金
                    if(isPiciOrder){
                        EventBus.getDefault().post(new EventCenter<>(20200121));
                    }
                }
               EventBus.getDefault().post(new EventCenter<>(20201113));
                finish();
				
            }
        });
    }


    /**
     * 支付批次订单
     * @param code
     */
    private void payPiciOrder(String code){
        // Same flow as setPayOrder, but against the batch-plan endpoint, with indentId sent as
        // planId; success posts only event 20201113.
        String url="/logisticsPlanAPI/pay/wallet";
        Map<String, Object> map = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("planId", indentId);
        params.put("code", code);
        params.put("type", "indent_pay_type_wallet");

        map.put("token", Constants.token);
        map.put("device", "android");
        map.put("params", params);

        LogUtil.i("payorderparams", JSON.toJSONString(map));
        Observable<String> observable = EasyHttp.post(url).upJson(
                JSON.toJSONString(map))
                .execute(String.class);

        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                disMisDialog();
                ToastUtil.showToast("支付成功");
                EventBus.getDefault().post(new EventCenter<>(20201113));
                finish();
            }
        });
    }

    private void disMisDialog() {
        // mWalletCodeDialog stays null until showPayCode runs, so the check skips a dialog that
        // was never created or is already closed.
        if (mWalletCodeDialog != null && mWalletCodeDialog.isShowing()) {
            mWalletCodeDialog.dismiss();
        }
    }


    private void showPayCode() {
        // A new dialog is built on each call and the field keeps only the latest one, which is the
        // one disMisDialog closes. It gets the same 80% width as the confirm dialog.
        mWalletCodeDialog=new WalletCodeDialog(this);
        TextView tvWalletMoney=mWalletCodeDialog.findViewById(R.id.tv_dialog_wallet_money);
        tvWalletMoney.setText(String.format("¥%s",money));
        final WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = mWalletCodeDialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        mWalletCodeDialog.getWindow().setAttributes(p);
        final VerifyCodeView verifyCodeView = (VerifyCodeView)mWalletCodeDialog.findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
                                      @Override
                                      public void inputComplete() {
                                          // isfromPici, fixed at startup, chooses between the
                                          // batch-plan payment and the order payment. The code
                                          // text is read from the view at the moment input
                                          // completes.
                                          if(isfromPici) {//从批次订单那过来的
                                              payPiciOrder(verifyCodeView.getEditContent());
                                          }else{
                                              //立即下单
                                              setPayOrder(verifyCodeView.getEditContent());
                                          }
                                      }

                                      // Left empty, so invalid input neither warns nor resets the
                                      // field.
                                      @Override
                                      public void invalidContent() {

                                      }
                                  }
        );
        mWalletCodeDialog.show();
        // Requests the soft keyboard for this activity as the code dialog appears.
        KeyboardUtils.showSoftInput(this);
    }

}
