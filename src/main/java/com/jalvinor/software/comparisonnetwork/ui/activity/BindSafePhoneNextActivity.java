/*
 * Binds a safety phone to the account or unbinds the current one, depending on whether the
 * PAccount passed in under "paccount" already has a safety phone. initViewsAndEvents parses that
 * account once and sets up the screen for one mode. Both buttons check the same mPAccount again on
 * every click to choose their request. The code button calls sendCode (binding) or JieBangCode
 * (unbinding), and either one starts the SMS countdown on mBtnCode when it succeeds. The submit
 * button calls bindSafePhone or unbindSafePhone, which post the entered code, broadcast an
 * EventCenter on EventBus and close the screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SMSCodeUtil;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BindSafePhoneNextActivity extends BaseActivity {

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bind_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Parsed before anything else because the title, the star, the number field and both click
        // handlers all read its safety phone to choose between bind and unbind mode.
        mPAccount = JSON.parseObject(MySutls.getBundleStr(this,"paccount"),PAccount.class);
        // Hidden by default and shown again only in bind mode below.
        tvStar.setVisibility(View.GONE);
         // TextUtils.isEmpty is true for both null and "", so an account with no stored safety
         // phone opens in bind mode.
         if(TextUtils.isEmpty(mPAccount.getSafetyPhone())){
             tvTitle.setText("绑定安全手机");
             tvStar.setVisibility(View.VISIBLE);
         }else{
             tvStar.setVisibility(View.GONE);
             tvTitle.setText("解绑手机");

             // In unbind mode the number field is greyed out, made non-focusable and disabled, and
             // filled with the stored safety phone, so the user cannot change which number is
             // unbound.
             etBindPhoneNumber.setTextColor(getResources().getColor(R.color.gray_2));
             etBindPhoneNumber.setFocusable(false);
             etBindPhoneNumber.setEnabled(false);
             etBindPhoneNumber.setText(mPAccount.getSafetyPhone());
         }
        tvSubmit.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Decided at click time from mPAccount rather than from the title text, so it
                // matches the branch taken in initViewsAndEvents.
                if(TextUtils.isEmpty(mPAccount.getSafetyPhone())){
                    bindSafePhone();
                }else{
                    unbindSafePhone();
                }
            }
        });

        mBtnCode.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // No request is sent for an empty or non-mobile number; each case shows its own
                // toast. In unbind mode this checks the stored safety phone shown in the locked
                // field.
                String phonenumber = etBindPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phonenumber)) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (!CommonUtil.isMobileExact(phonenumber)) {
                    ToastUtils.showShort("请填写正确的手机号");
                } else {
                    if(TextUtils.isEmpty(mPAccount.getSafetyPhone())){
                       sendCode();
                    }else{
                        JieBangCode();
                    }

                }
            }
        });
    }

    /**
     * Set once in initViewsAndEvents from the "paccount" extra and only read afterwards; its
     * safety phone selects the mode everywhere.
     */
    private PAccount mPAccount;

    /**
     * Asks for an unbind code with an empty params object and the token from UserUtils, so unlike
     * sendCode it sends no phone number. On success it starts the countdown on mBtnCode; on
     * failure it shows the server message if there is one.
     */
    private void JieBangCode() {
        Map<String, Object> maps = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        maps.put("token", UserUtils.getToken());
        maps.put("params", params);

        String usl = "/customer/sendUnbindPhoneCode";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);

        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String result) {
                // The countdown starts only in onNext, so after a failed request the button is
                // never handed to SMSCodeUtil.
                SMSCodeUtil.startBtnTimer(mBtnCode);
            }
        });
    }


    /**
     * Sends {token, params:{phone}} with the number typed in the field. The caller has already
     * checked that number, and the success and error handling are the same as in JieBangCode.
     */
    private void sendCode() {
        String phonenumber = etBindPhoneNumber.getText().toString();

        Map<String, Object> maps = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", phonenumber);
        maps.put("token",UserUtils.getToken());
        maps.put("params", params);

        String usl = "/customer/sendVerificationCode";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);

        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String result) {
                SMSCodeUtil.startBtnTimer(mBtnCode);
            }
        });
    }


    /**
     * Passed to SMSCodeUtil.startBtnTimer after any successful code request.
     */
    @BindView(R.id.bt_send_code)
    Button mBtnCode;

    @BindView(R.id.et_bind_phone_number)
    EditText etBindPhoneNumber;

    @BindView(R.id.et_bind_phone_code)
    EditText etBindPhoneCode;

    @BindView(R.id.tv_star)
    TextView tvStar;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Only the code is checked here, because the phone is fixed by the account. The body is
     * {token: Constants.token, device: "android", params:{code}}, which uses a different token
     * source than the code requests. On success it broadcasts the event with null data and closes
     * without showing a success screen.
     */
    private void unbindSafePhone(){
        String phoneCode = etBindPhoneCode.getText().toString();

        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请输入手机验证码");
        } else {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", phoneCode);

            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String usl = "/customer/unbindPhone";
            Observable<String> observable = EasyHttp.post(usl)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);

            observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }

                }

                @Override
                public void onNext(String result) {
                    // A null payload tells listeners the phone was removed; bindSafePhone sends
                    // the same code with the bound number.
                    EventBus.getDefault().post(new EventCenter<>(202103256, null));
                    finish();
                }
            });
        }
    }

    /**
     * Checks only that the number and the code are non-empty, because the mobile format is checked
     * when the code is requested. It posts {token, device: "android", params:{phone, code}}. On
     * success it broadcasts the number, opens BindSuccessActivity and closes this screen.
     */
    private void bindSafePhone() {
        String phonenumber = etBindPhoneNumber.getText().toString();
        String phoneCode = etBindPhoneCode.getText().toString();
        if (TextUtils.isEmpty(phonenumber)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请输入手机验证码");
        } else {

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phone", phonenumber);
            params.put("code", phoneCode);

            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String usl = "/customer/bindSafetyPhone";
            Observable<String> observable = EasyHttp.post(usl)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);

            observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }

                }

                @Override
                public void onNext(String result) {
                    // phonenumber is the value read when submit was tapped, so listeners get the
                    // number that was actually sent even if the field changed during the request.
                    EventBus.getDefault().post(new EventCenter<>(202103256,phonenumber));
                    readyGo(BindSuccessActivity.class);
                    finish();
                }
            });
        }
    }
}
