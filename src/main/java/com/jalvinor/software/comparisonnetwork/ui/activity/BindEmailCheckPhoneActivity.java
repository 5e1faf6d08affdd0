/*
 * Lets the user bind a new email or unbind the current one after proving control of the login
 * phone with an SMS code. initViewsAndEvents reads the stored email once and sets isJieBang, and
 * every later click is steered by that flag. The code button posts either the bind-code or the
 * unbind-code request. The next button either forwards the entered code to BindEmailActivity or
 * posts the unbind request itself. Each request goes through EasyHttp as a JSON body with a token,
 * a device tag and a params map, and failures show up as toasts.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.utils.NoFastClickUtils;
import com.jalvinor.software.comparisonnetwork.utils.SMSCodeUtil;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;

/**
 * des: 绑定邮箱可接触绑定的手机
 */
public class BindEmailCheckPhoneActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";

    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.lin_unbind_email)
    LinearLayout linUnbind;
    @BindView(R.id.lin_bind_email)
    LinearLayout linbind;
    @BindView(R.id.tv_eamil)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getcode)
    Button mGetCode;
    /**
     * Login phone number read from UserUtils; it is only used to show the masked number.
     */
    private String mSafete;
    /**
     * True when an email is already stored, so the screen runs the unbind flow; it is set only in
     * initViewsAndEvents and not changed afterwards.
     */
    private boolean isJieBang = false;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_email_check_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        try {
            tvTitle.setText("绑定邮箱");
            String eamil = UserUtils.getEmail();
            // With no stored email, the code-entry panel is shown at once for binding. With an
            // email, the current address is shown and the code panel stays hidden until the unbind
            // link is tapped.
            if (TextUtils.isEmpty(eamil)) {
                linUnbind.setVisibility(View.GONE);
                linbind.setVisibility(View.VISIBLE);
                tvDes.setVisibility(View.VISIBLE);
                isJieBang = false;
            } else {
                linUnbind.setVisibility(View.VISIBLE);
                linbind.setVisibility(View.GONE);
                tvDes.setVisibility(View.GONE);
                isJieBang = true;
                tvEmail.setText("当前绑定邮箱:" + eamil);
            }
            mSafete = UserUtils.getTel();
            // Masks the middle four digits of each 3+4+4 digit run, so 13812345678 becomes
            // 138****5678; a string with no such run is shown unchanged.
            tvPhone.setText(mSafete.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @OnClick({R.id.tv_next, R.id.btn_getcode, R.id.tv_jiechu_binding})
    public void ViewClick(View view) {
        // Taps that NoFastClickUtils reports as fast repeats are dropped entirely.
        if (!NoFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.btn_getcode:
                    // 根据倒计时设置获取验证码按钮
                    SMSCodeUtil.startBtnTimer(mGetCode);
                    // The countdown starts before the request is sent, and neither onError handler
                    // touches it, so the button stays locked for the countdown whatever the
                    // outcome.
                    if (isJieBang) {
                        sendJiebangCode();
                    } else {
                        sendCode();
                    }
                    break;
                case R.id.tv_next:
                    if (isJieBang) {
                        eamilJiebang();
                    } else {
                        // In bind mode the code is not checked against the server here; it is only
                        // passed on under the key "code" to BindEmailActivity, and this screen
                        // closes.
                        String code = etCode.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showToast("请输入验证码!");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("code", code);
                            readyGo(BindEmailActivity.class, bundle);
                            finish();
                        }
                    }
                    break;
                case R.id.tv_jiechu_binding:
                    // Reveals the code panel in unbind mode; isJieBang stays true, so the next tap
                    // on tv_next runs eamilJiebang.
                    tvNext.setText("确认");
                    linUnbind.setVisibility(View.GONE);
                    linbind.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void sendCode() {
        // The params map is sent empty, so the body carries only Constants.token and the device
        // tag; a successful reply is ignored and only failures reach the user.
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);

        String url = "/customer/email/sendBindEmailCodeToLoginTel";
        Observable<String> observable = EasyHttp.post(url).upJson(JSON.toJSONString(maps)).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(BindEmailCheckPhoneActivity.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // super.onError runs first so ProgressSubscriber does its own error handling; the
                // toast is skipped when the message is null or empty.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
            }

        });
    }
    /**
     * Same request shape as sendCode, sent to the unbind-code endpoint.
     */
    private void sendJiebangCode() {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);

        String url = "/customer/email/sendUnBindEmailCodeToLoginTel";
        Observable<String> observable = EasyHttp.post(url).upJson(JSON.toJSONString(maps)).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(BindEmailCheckPhoneActivity.this, null) {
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
    // 邮箱解绑
    private void eamilJiebang() {
        // The SMS code goes into params as loginTelCode; an empty field stops here with a toast
        // and no request.
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码!");
        } else {
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("loginTelCode", code);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);

            String url = "/customer/email/unBindEmail";
            Observable<String> observable = EasyHttp.post(url).upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(BindEmailCheckPhoneActivity.this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String result) {
                    // Storing an empty email makes the next visit open in bind mode, because
                    // initViewsAndEvents tests it with TextUtils.isEmpty.
                    ToastUtils.showShort("解绑成功");
                    UserUtils.saveEmail("");
                    BindEmailCheckPhoneActivity.this.finish();
                }
            });
        }

    }

}
