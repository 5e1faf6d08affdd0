/*
 * One screen serves both password recovery and registration, chosen by an int "type" read from the
 * "initValues" bundle extra, where 2 means recovery. The user first enters a phone number and taps
 * the code button, which checks the number, stores it in mobile, starts the button countdown and
 * posts to /tx/sendAliyunCode. The user then fills in the code and the password twice, and the
 * next button runs reSetPassword, which checks the fields locally and posts to /customer/forget.
 * On success, recovery closes the screen and registration opens CompleteInforActivity. Each
 * request is an Observable subscribed through progressSbManager with a ProgressSubscriber, and
 * each shows any non-empty server error message as a toast.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SMSCodeUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import org.json.JSONObject;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.ToastUtil;

/**
 * desc:ui层
 */

public class RegistOrForgeitActivity extends BaseActivity {
    /**
     * Set by RegistOrForgeitActivity_ViewBinding and nulled again by its unbind, so these views
     * are usable only between binding and unbind.
     */
    @BindView(R.id.lin_close)
    LinearLayout linClose;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.et_input_vercode)
    EditText etInputVercode;
    @BindView(R.id.bt_get_vercode)
    Button btGetVercode;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.et_input_password_again)
    EditText etInputPasswordAgain;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set only when the code button passes the phone checks; getVerCode and checkCode read it, so
     * both depend on that click having happened first.
     */
    private  String mobile;
    /**
     * Stays 0 when the bundle or its "type" key is missing, which selects registration.
     */
    private int type;//2找回密码，其余为注册


    /**
     * Applies the mode to the UI: recovery keeps the layout's title and hints and only relabels
     * the next button, while registration sets the title and both password hints.
     */
    @Override
    protected void initPresenter() {
        changeStatusBarColor(R.color.white);
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle!=null){
            if(bundle.containsKey("type")){
                type =  bundle.getInt("type",0);
            }
        }
        if(type==2){
            btnNext.setText("确定");
        }else{
            etInputPassword.setHint("请输入密码");
            etInputPasswordAgain.setHint("请再次输入密码");
            tvTitle.setText("注册");
        }
    }


    /**
     * Returns false so the base class adds no title bar; the layout supplies its own title view
     * and close area.
     */
    @Override
        protected boolean isLoadDefaultTitleBar() {
            return false;
        }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The close area only finishes the activity and sends nothing.
        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reSetPassword();
            }
        });
        // Checks are done in order: an empty number and a number rejected by isMobileExact each
        // get their own toast, and only a valid number starts the countdown on the button and
        // sends the request.
        btGetVercode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile = MySutls.getText(etInputPhone);
                if(MySutls.isEmpty(mobile)){
                    ToastUtil.showToast(R.string.mobile_null);
                }else if (!CommonUtil.isMobileExact(mobile)) {
                    ToastUtil.showToast(R.string.mobile_length_limit);
                } else {
                    SMSCodeUtil.startBtnTimer(btGetVercode);
                    getVerCode();
                }
            }
        });
    }


    /**
     * Checks stop at the first failure and toast it: code, password and repeat must be non-empty,
     * both must be 6 to 16 characters, then they must match. For example, "abc12" typed twice
     * fails the length check before equality is tested.
     */
    public  void reSetPassword(){
        String phone = MySutls.getText(etInputPhone);
        String code = MySutls.getText(etInputVercode);
        String password = MySutls.getText(etInputPassword);
        String rePassword = MySutls.getText(etInputPasswordAgain);

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
        } else if (TextUtils.isEmpty(rePassword)) {
            ToastUtil.showToast("请再次输入密码");
        }else  if (password.length() < 6||password.length()>16||rePassword.length() < 6||rePassword.length()>16) {
            ToastUtil.showToast("请输入密码(6~16位字母或数字)");
        }else if(!password.equals(rePassword)){
            ToastUtil.showToast("两次密码输入不一致，请重新输入");
        }else {
            // JSONObject.quote escapes quotes and backslashes in user input inside the hand-built
            // JSON. token is sent as JSON null, and confirmPwd carries password, which was already
            // checked equal to the repeat.
            String j = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"tel\":"+JSONObject.quote(phone)+",\"code\":"+JSONObject.quote(code)+",\"pwd\":"+JSONObject.quote(password)+",\"confirmPwd\":"+JSONObject.quote(password)+",\"timeStatus\":false}}";
            Observable<String> ObservableRegister =EasyHttp. post("/customer/forget")
                    .upJson(j)
                    .execute(String.class);
            ObservableRegister.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
                @Override
                public void onStart() {
                    super.onStart();
                }
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    //异常处理，如果不想处理就把它注释
                    if(!StringUtils.isEmpty(e.getMessage())){
                        ToastUtils.showShort(e.getMessage());
                    }
                }
                @Override
                public void onNext(String registerBean) {
                    if(type==2){
                        ToastUtils.showShort("修改成功，请用新密码登录！");
                        finish();
                    }else{
                        readyGo(CompleteInforActivity.class);
                    }
                }
            }));
        }
    }


    /**
     * 获取验证码
     */
    public  void getVerCode(){
        // mobile is placed between literal quotes without quote(), so callers must first pass the
        // phone check in the code button handler.
        String j = "{\"token\":\""+ Constants.token+"\",\"device\":\"device_android\",\"params\":{\"type\":2,\"phone\":\""+mobile+"\"}}";
        Observable<String> ObservableRegister =EasyHttp. post("/tx/sendAliyunCode")
                .upJson(j)
                .execute(String.class);
        ObservableRegister.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                //异常处理，如果不想处理就把它注释
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }
            @Override
            public void onNext(String registerBean) {

            }
        }));
    }


    /**
     * 校验验证码
     * @param verCode 验证码
     */
    public  void  checkCode(String verCode){
        // Verifies a code for the stored mobile and the current Constants.token, escaping both
        // values.
        String j = "{\"token\":\""+Constants.token+"\",\"device\":\"device_android\",\"params\":{\"phone\":"+JSONObject.quote(mobile)+",\"code\":"+JSONObject.quote(verCode)+"}}";
        Observable<String> ObservableRegister =EasyHttp. post("/tx/checkCode")
                .upJson(j)
                .execute(String.class);
        ObservableRegister.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                //异常处理，如果不想处理就把它注释
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }
            @Override
            public void onNext(String j) {
                // Only registration moves on after a code is accepted; in recovery mode a success
                // leaves the screen as it is.
                if(type!=2){
                    readyGo(CompleteInforActivity.class);
                }
            }
        }));
    }
}
