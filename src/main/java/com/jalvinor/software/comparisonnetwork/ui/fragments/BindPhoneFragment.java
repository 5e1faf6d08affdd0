/*
 * Runs the phone-binding step of adding a settlement account. The code button checks the typed
 * number, starts the button countdown and asks the server to send a code. The submit button posts
 * number and code to /payee/customer/bindSafetyPhone and, on success, moves the host activity to
 * its next step. Both requests use the id of the account given to getInstance, so that account
 * must be non-null before either button is pressed.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddCoundActivity;
import com.jalvinor.software.comparisonnetwork.utils.SMSCodeUtil;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加结算户----绑定手机
 */
public class BindPhoneFragment extends BaseFragment {
    @BindView(R.id.et_bind_phone_number)
    EditText etBindPhoneNumber;
    @BindView(R.id.et_bind_phone_code)
    EditText etBindPhoneCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.bt_send_code)
    Button mBtnCode;
    /**
     * Set only by getInstance and read without a null check in both requests.
     */
    private PAccount mPAccount;

    public static  BindPhoneFragment getInstance(PAccount mPAccount) {
        BindPhoneFragment addf = new BindPhoneFragment();
        addf.mPAccount = mPAccount;
        return addf;
    }

    @Override
    protected void initViewsAndEvents() {
        // Checks run in order: an empty number shows a prompt, a number that fails isMobileExact,
        // such as "123", shows another, and only a valid number starts the timer and sends the
        // request.
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenumber = etBindPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phonenumber)) {
                    ToastUtils.showShort("请输入手机号码");
                } else {
                    if(!CommonUtil.isMobileExact(phonenumber)){
                        ToastUtils.showShort("请填写正确的手机号");
                    } else {
                        // The countdown starts before the request goes out; onError here leaves it
                        // running.
                        SMSCodeUtil.startBtnTimer(mBtnCode);
                        sendCode();
                    }


                }
            }
        });
        /**
         * 下一步
         */
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindSafePhone();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bind_phone;
    }


    private void sendCode() {//发送验证码
        // The number is read again here, so the request uses whatever the field holds at send
        // time.
        String phonenumber = etBindPhoneNumber.getText().toString();
        Map<String, Object> maps = new HashMap();
        Map<String, Object> params = new HashMap();
        params.put("payeeId", mPAccount.getId());
        params.put("phone", phonenumber);
        maps.put("token", UserUtils.getToken());
        maps.put("params", params);

        String usl = "/payee/customer/sendCode";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(com.alibaba.fastjson.JSON.toJSONString(maps))
                .execute(String.class);
        // The response body is ignored; only a non-empty error message is toasted.
        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
            }
        });
    }

    /**
     * 绑定安全号码
     */
    private void bindSafePhone() {
        String phonenumber = etBindPhoneNumber.getText().toString();
        String phoneCode = etBindPhoneCode.getText().toString();
        // Only emptiness is checked here; the number is not run through isMobileExact again, and
        // the code is sent as typed.
        if (TextUtils.isEmpty(phonenumber)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请输入手机验证码");
        } else {
            Map<String, Object> params = new HashMap();
            params.put("payeeId", mPAccount.getId());
            params.put("phone", phonenumber);
            params.put("code", phoneCode);

            Map<String, Object> maps = new HashMap();
            // Besides token and params, this body adds a device field set to "android"; its token
            // is read from Constants.
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String usl = "/payee/customer/bindSafetyPhone";
            Observable<String> observable = EasyHttp.post(usl)
                    .upJson(com.alibaba.fastjson.JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if(!StringUtils.isEmpty(e.getMessage())){
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String response) {
                    // getActivity returns null once the fragment is detached, and the success is
                    // then dropped; the cast assumes the host is AddCoundActivity and throws
                    // ClassCastException otherwise.
                    AddCoundActivity addCoundActivity = (AddCoundActivity) getActivity();
                    if (addCoundActivity == null) {
                        return;
                    }
                    // Passes step index 2 and the same account to the activity.
                    addCoundActivity.switchStep(2,mPAccount);
                }
            });
        }
    }
}
