/*
 * Lets the user bind an email address to the account in two steps: request a code for the typed
 * address, then send that address together with the received code. Both steps post a JSON body
 * holding the shared token, the device label and a params map. That map's loginTelCode comes from
 * the "code" entry of the "initValues" bundle read at start. Results arrive through
 * ProgressSubscriber callbacks. Only a successful bind stores the email locally and closes the
 * screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.utils.SMSCodeUtil;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";

    @BindView(R.id.et_input_email)
    EditText etEmail;
    @BindView(R.id.et_email_code)
    EditText etEmailCode;

    /**
     * Read once in initViewsAndEvents. It stays null when the intent carries no initValues bundle,
     * and it is sent as loginTelCode in both requests.
     */
    private String preCode;
    @BindView(R.id.tv_getcode)
    Button mGetCode;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Any exception here is passed to ExceptionUtil.handle, so a bad extra leaves preCode
        // unset instead of ending the activity.
        try {
            tvTitle.setText("绑定邮箱");
            Bundle bundle = getIntent().getBundleExtra("initValues");
            if(bundle != null){
                preCode = bundle.getString("code");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }


    @OnClick({R.id.tv_getcode, R.id.tv_save})
    public void ViewClick(View view) {
        // Ids other than the two listed in the annotation fall through with no action.
        switch (view.getId()) {
            case R.id.tv_getcode:
                //获取邮箱验证码
                sendCode();
                break;
            case R.id.tv_save:
                submit();
                break;
        }

    }

    private void sendCode() {
        String etEmailstr = etEmail.getText().toString();
        // Only emptiness is checked. Any non-empty text, including a malformed address, is sent,
        // and any rejection comes back through onError.
        if (TextUtils.isEmpty(etEmailstr)) {
            ToastUtil.showToast("请输入邮箱地址!");
        } else {
            // The button timer starts before the request is sent, so it also runs when the request
            // fails.
            SMSCodeUtil.startBtnTimer(mGetCode);
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("loginTelCode", preCode);
            params.put("email", etEmailstr);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post("/customer/email/sendBindEmailCodeToInputEmail").upJson(JSON.toJSONString(maps)).execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                // A successful send shows nothing; only the running button timer signals it.
                @Override
                public void onNext(String str) {

                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // A null or empty message is not shown as a toast, so such errors show only
                    // what super.onError does.
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            });
        }
    }

    private void submit() {
        String etEmailstr = etEmail.getText().toString();
        String etEmailCodestr = etEmailCode.getText().toString();
        // Checks run in order, so with both boxes empty only the email prompt appears.
        if (TextUtils.isEmpty(etEmailstr)) {
            ToastUtil.showToast("请输入邮箱地址!");
        } else if (TextUtils.isEmpty(etEmailCodestr)) {
            ToastUtil.showToast("请输入验证码!");
        } else {
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("loginTelCode", preCode);
            params.put("email", etEmailstr);
            params.put("emailCode", etEmailCodestr);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post("/customer/email/bindEmail").upJson(JSON.toJSONString(maps)).execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onNext(String str) {
                    // The address is saved locally only after the server accepts it. The activity
                    // then finishes, returning to the previous screen.
                    ToastUtil.showToast("邮箱绑定成功");
                    UserUtils.saveEmail(etEmailstr);
                    finish();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            });
        }
    }


}
