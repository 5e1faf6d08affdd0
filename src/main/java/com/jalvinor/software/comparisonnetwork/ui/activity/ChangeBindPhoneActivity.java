/*
 * This is the first step of changing the account's bound phone number. The screen shows the
 * current number masked and asks the server to text a code to it. When the user taps next, it
 * sends the entered code back for checking. On success the screen closes and passes the code to
 * ChangeBindPhoneNextActivity. UserUtils.isQudaoShang() decides which endpoints both steps use.
 * Every request is a JSON body of token, device and a params map, posted through EasyHttp and
 * observed with a ProgressSubscriber that toasts any non-empty error message.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class ChangeBindPhoneActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";
    /**
     * Filled in initViewsAndEvents from UserUtils and used only to display the masked number.
     */
    private String mSafete;
    @BindView(R.id.btn_getcode)
    Button mGetCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;


    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        try {
            tvTitle.setText("修改绑定手机");
            // If this returns null, the replaceAll call below throws and the catch leaves tvPhone
            // unset. For example, "13812345678" becomes "138****5678", and a string with no run of
            // 11 digits is shown unchanged.
            mSafete = UserUtils.getSafeTel();
            // Mask the middle four digits of the phone number
            tvPhone.setText(mSafete.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }

    }

    /**
     * A single handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.btn_getcode, R.id.tv_next})
    public void ViewClick(View view){
        switch (view.getId()){
            case R.id.btn_getcode:
                // The countdown starts before the request is sent, so it runs whether or not
                // sending succeeds.
                SMSCodeUtil.startBtnTimer(mGetCode);
                sendCode();
                break;
            case R.id.tv_next:
                // Promoter accounts use a separate endpoint and payload shape for checking the
                // code.
                if (UserUtils.isQudaoShang()) {
                    checkQudaoShangCode();

                } else {
                    checkCode();
                }
                break;

        }
    }



    /**
     * The params map stays empty and only the URL varies by account type. Success leaves onNext
     * empty, so the only visible feedback is the timer and any error toast.
     */
    private void sendCode() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("token", Constants.token);
        maps.put("device", "android");
        Map<String, Object> params = new HashMap<>();
        maps.put("params", params);
        String url = UserUtils.isQudaoShang() ? "/promoter/account/sendChangePhoneCode" : "/customer/changeLoginTel/sendCodeToOldLoginTel";
        Observable<String> observable= EasyHttp.post(url)
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);
        // super.onError runs first, and the toast is added only when the exception carries a
        // non-empty message.
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String string) {

            }
        });
    }
    /**
     * An empty code stops here with a toast and sends nothing. Otherwise the same code is sent
     * under both "oldTelCode" and "code".
     */
    private void checkCode() {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码!");
            return;
        }
        Map<String, Object> maps = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<>();
        params.put("oldTelCode", code);
        params.put("code", code);
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        Observable<String> observable= EasyHttp.post("/customer/changeLoginTel/oldLoginTelCodeCheck")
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
            public void onNext(String string) {
                // This screen closes and the checked code is handed on under the "code" key, so
                // going back does not return here.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                readyGo(ChangeBindPhoneNextActivity.class, bundle);
            }
        });
    }

    /**
     * Works like checkCode, but sends the code only under "code" to the promoter endpoint. On
     * success it follows the same finish-and-forward path.
     */
    private void checkQudaoShangCode() {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码!");
            return;
        }

        Map<String, Object> maps = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        Observable<String> observable= EasyHttp.post("/promoter/account/validChangePhoneCode")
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
            public void onNext(String string) {
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                readyGo(ChangeBindPhoneNextActivity.class, bundle);
            }
        });
    }
}
