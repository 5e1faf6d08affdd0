/*
 * Binds a safety phone to an account, or unbinds the existing one, using an SMS code.
 * initViewsAndEvents parses the PAccount passed as JSON under "paccount" and picks the mode from
 * whether its safety phone is empty. Both click listeners repeat that test on each tap, so
 * mPAccount must be set before any click. The code button validates the number and requests a bind
 * or unbind code. The submit button posts the bind or unbind request, announces success on the
 * default EventBus and closes the screen.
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

/**
 * des:绑定和解绑安全手机
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.et_bind_phone_number)
    EditText etBindPhoneNumber;
    @BindView(R.id.et_bind_phone_code)
    EditText etBindPhoneCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.bt_send_code)
    Button mBtnCode;
    /**
     * Account parsed from the starting bundle; only its id and safety phone are read here.
     */
    private PAccount mPAccount;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bind_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPAccount = JSON.parseObject(MySutls.getBundleStr(this, "paccount"), PAccount.class);
        tvStar.setVisibility(View.GONE);
        // Unbind mode locks the number field and prefills it with the current safety phone, so
        // only the code can be typed; tvStar ends up visible only in bind mode.
        if (TextUtils.isEmpty(mPAccount.getSafetyPhone())) {
            tvTitle.setText("绑定安全手机");
            tvStar.setVisibility(View.VISIBLE);
        } else {
            tvStar.setVisibility(View.GONE);
            tvTitle.setText("解绑手机");
            etBindPhoneNumber.setFocusable(false);
            etBindPhoneNumber.setEnabled(false);
            etBindPhoneNumber.setText(mPAccount.getSafetyPhone());
        }
        tvSubmit.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Submit dispatches on the same empty-phone test that chose the title.
                if (TextUtils.isEmpty(mPAccount.getSafetyPhone())) {
                    bindSafePhone();
                } else {
                    unbindSafePhone();
                }
            }
        });
        mBtnCode.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Both modes validate the number field, which in unbind mode holds the prefilled
                // safety phone. CommonUtil.isMobileExact must accept it before the countdown
                // starts and a code is requested.
                String phonenumber = etBindPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phonenumber)) {
                    ToastUtils.showShort("请输入手机号码");
                } else if (!CommonUtil.isMobileExact(phonenumber)) {
                    ToastUtils.showShort("请填写正确的手机号");
                } else {
                    SMSCodeUtil.startBtnTimer(mBtnCode);
                    if (TextUtils.isEmpty(mPAccount.getSafetyPhone())) {
                        sendCode();
                    } else {
                        JieBangCode();
                    }
                }
            }
        });
    }

    private void JieBangCode() {
        // The account id goes under "id" rather than "payeeId", and the token comes from
        // UserUtils.getToken with no device tag, unlike the submit requests, which use
        // Constants.token.
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", mPAccount.getId());
        maps.put("token", UserUtils.getToken());
        maps.put("params", params);

        String usl = "/payee/customer/sendUnbindPhoneCode";
        Observable<String> observable = EasyHttp.post(usl).upJson(JSON.toJSONString(maps)).execute(String.class);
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
            }
        });
    }

    // 绑定安全手机用发送验证码
    private void sendCode() {
        // Sends payeeId together with the typed phone number, since in bind mode the new number
        // exists only in the input field.
        String phonenumber = etBindPhoneNumber.getText().toString();
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("payeeId", mPAccount.getId());
        params.put("phone", phonenumber);
        maps.put("token", UserUtils.getToken());
        maps.put("params", params);

        String usl = "/payee/customer/sendCode";
        Observable<String> observable = EasyHttp.post(usl).upJson(JSON.toJSONString(maps)).execute(String.class);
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
            }
        });
    }

    //  解绑
    private void unbindSafePhone() {
        // Only the code is validated; the phone is identified by payeeId alone.
        String phoneCode = etBindPhoneCode.getText().toString();
        if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请输入手机验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("payeeId", mPAccount.getId());
            params.put("code", phoneCode);

            Map<String, Object> maps = new HashMap<>();
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String usl = "/payee/customer/unbindPhone";
            Observable<String> observable = EasyHttp.post(usl).upJson(JSON.toJSONString(maps)).execute(String.class);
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
                    // Posts event code 202103256 with null data for an unbind; bindSafePhone posts
                    // the same code carrying the new number, so a subscriber can tell the two
                    // cases apart by the data.
                    EventBus.getDefault().post(new EventCenter<String>(
                            202103256, null));
                    BindPhoneActivity.this.finish();
                }
            });
        }
    }

    //  绑定
    private void bindSafePhone() {
        String phonenumber = etBindPhoneNumber.getText().toString();
        String phoneCode = etBindPhoneCode.getText().toString();

        // Submit checks only that both fields are non-empty; the number format check runs only on
        // the send-code path.
        if (TextUtils.isEmpty(phonenumber)) {
            ToastUtils.showShort("请输入手机号码");
        } else if (TextUtils.isEmpty(phoneCode)) {
            ToastUtils.showShort("请输入手机验证码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("payeeId", mPAccount.getId());
            params.put("phone", phonenumber);
            params.put("code", phoneCode);

            Map<String, Object> maps = new HashMap<>();
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String usl = "/payee/customer/bindSafetyPhone";
            Observable<String> observable = EasyHttp.post(usl).upJson(JSON.toJSONString(maps)).execute(String.class);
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
                    // phonenumber is a local captured by the callback, so the posted number is the
                    // one submitted, even if the field is edited while the request runs.
                    EventBus.getDefault().post(new EventCenter<String>(
                            202103256, phonenumber));
                    // Opens BindSuccessActivity before this screen closes.
                    BindPhoneActivity.this.readyGo(BindSuccessActivity.class);
                    BindPhoneActivity.this.finish();
                }
            });
        }
    }

}
