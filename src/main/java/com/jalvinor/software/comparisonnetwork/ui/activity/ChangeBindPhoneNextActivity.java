/*
 * Second step of changing the account's bound phone number: it takes a code handed over by the
 * previous screen, lets the user request an SMS code for a new number, and then submits the
 * change. Both click actions pick a customer endpoint or a promoter endpoint according to
 * UserUtils.isQudaoShang(). Every request wraps its params map in an outer map with the shared
 * token and the device name, posts it as JSON, and shows any non-empty server error message as a
 * toast. Only a successful submit changes local state: it stores the new number through UserUtils
 * and closes the screen.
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
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;

public class ChangeBindPhoneNextActivity extends BaseActivity {
    public final static String TAG = "SettingActivity";
    @BindView(R.id.et_input_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_getcode)
    Button mGetCode;
    /**
     * Code received from the previous screen under the key "code". It is read once during setup
     * and sent with the customer code request and with both submits. It stays null if the launch
     * intent carried no "initValues" bundle.
     */
    private String preCode;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_phone_next;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        try {
            tvTitle.setText("修改绑定手机");
            // The previous screen's values arrive as a nested bundle, not as top-level extras, so
            // a missing bundle simply leaves preCode null.
            Bundle bundle = getIntent().getBundleExtra("initValues");
            if (bundle != null) {
                preCode = bundle.getString("code");
            }

        } catch (Exception e) {
            // Setup failures are passed to ExceptionUtil instead of crashing the screen, so the
            // title or preCode may be left unset.
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.tv_sure,
            R.id.btn_getcode})
    public void ViewClick(View view) {
        // Both ids are wired to this method by the view binding class, so any further clickable id
        // needs a case here and an entry in the @OnClick list.
        switch (view.getId()) {
            case R.id.btn_getcode:
                // The countdown starts in the senders, only once the phone field is filled.
                if (UserUtils.isQudaoShang()) {
                    quDaoShangSendCode();
                } else {
                    sendCode();
                }
                break;
            case R.id.tv_sure:
                if (UserUtils.isQudaoShang()) {
                    submitQudaoShang();
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Customer path: sends the number currently stored by UserUtils.getTel(), the earlier code
     * (preCode) and the typed new number, so the request ties the old number to the new one.
     */
    private void sendCode() {
        String phonte = UserUtils.getTel();
        String urlWeb = "/customer/changeLoginTel/sendCodeToNewLoginTel";
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        String newPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showToast("请输入手机号");
        } else {
            // The button countdown starts before the request is sent, so it runs whether or not
            // the request later fails.
            SMSCodeUtil.startBtnTimer(mGetCode);
            params.put("oldTelCode", preCode);
            params.put("phone", phonte);
            params.put("newTel", newPhone);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(urlWeb)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            // The progress subscriber is given this activity as its context. Success needs no
            // handling beyond the countdown already started, so onNext is left empty.
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                }
            });
        }
    }

    /**
     * Promoter path: unlike sendCode, only the typed new number goes into params, and preCode is
     * not sent.
     */
    private void quDaoShangSendCode() {
        UserUtils.getTel();
        String urlWeb = "/promoter/account/sendBindPhoneCode";
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        String newPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtil.showToast("请输入手机号");
        } else {
            SMSCodeUtil.startBtnTimer(mGetCode);
            params.put("phone", newPhone);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(urlWeb)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                }
            });
        }
    }


    /**
     * Customer submit: only the code field is checked for emptiness, so an empty phone field is
     * still posted.
     */
    private void submit() {
        String newPhonecode = etCode.getText().toString();
        String newPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(newPhonecode)) {
            ToastUtil.showToast("请输入验证码!");
        } else {
            String urlWeb = "/customer/changeLoginTel";
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            // The same three values go in twice under two key sets (newTel/newPhone,
            // oldTelCode/oldPhoneCode, newTelCode/newPhoneCode), so the body carries both naming
            // styles.
            params.put("newTel", newPhone);
            params.put("oldTelCode", preCode);
            params.put("newTelCode", newPhonecode);
            params.put("oldPhoneCode", preCode);
            params.put("newPhone", newPhone);
            params.put("newPhoneCode", newPhonecode);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(urlWeb)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                    ToastUtil.showToast("手机号更换成功");
                    // The local number is updated only after the server reports success. newPhone
                    // is the value read when submit started, not the field's current text.
                    UserUtils.setTel(newPhone);
                    finish();

                }
            });

        }
    }

    /**
     * Promoter submit: the same checks as submit, but it sends only the
     * newPhone/oldPhoneCode/newPhoneCode keys and saves the number with setQudaoShangTel instead
     * of setTel.
     */
    private void submitQudaoShang() {
        String newPhonecode = etCode.getText().toString();
        String newPhone = etPhone.getText().toString();
        if (TextUtils.isEmpty(newPhonecode)) {
            ToastUtil.showToast("请输入验证码!");
        } else {
            String urlWeb = "/promoter/account/changPhone";
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("oldPhoneCode", preCode);
            params.put("newPhone", newPhone);
            params.put("newPhoneCode", newPhonecode);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(urlWeb)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                    ToastUtil.showToast("手机号更换成功");
                    UserUtils.setQudaoShangTel(newPhone);
                    finish();

                }
            });

        }
    }
}
