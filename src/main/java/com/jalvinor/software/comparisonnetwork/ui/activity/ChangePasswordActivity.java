/*
 * Changes the login password of the signed-in user. Setup shows the bound phone number with its
 * middle digits masked. On save, the old, new and repeated passwords go through the same checks in
 * the same order, and the first failing check shows a toast and sends nothing. Requests that pass
 * go to a customer or promoter endpoint depending on UserUtils.isQudaoShang(), wrapped with the
 * shared token and device name. A success toast is followed by closing the screen, and server
 * errors show their message.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;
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
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;

public class ChangePasswordActivity extends BaseActivity {
    public final static String TAG = "SettingActivity";
    /**
     * Phone number from UserUtils.getSafeTel(), read during setup. It is shown masked and sent
     * only by the promoter request.
     */
    private String strPhone;
    @BindView(R.id.tv_bing_phone)
    TextView tvBindPhone;
    @BindView(R.id.et_current_password)
    EditText etCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        try {
            tvTitle.setText("修改登录密码");
            strPhone = UserUtils.getSafeTel();
            // The pattern masks the middle four of eleven digits, so "13812345678" shows as
            // "138****5678". A string with fewer than eleven consecutive digits does not match and
            // is shown unchanged. A null number throws here, the catch below handles it, and the
            // label keeps its layout text.
            tvBindPhone.setText("当前绑定手机：" + strPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @OnClick({R.id.tv_save})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                if (UserUtils.isQudaoShang()) {
                    submitQudaoShang();
                } else {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        String oldPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String re_password = etNewPasswordAgain.getText().toString();
        // The checks run top to bottom and stop at the first failure, so the user sees one message
        // at a time.
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("请输入旧密码");
        } else if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入新密码");
        } else if (newPassword.length() > 18 || newPassword.length() < 6) {
            ToastUtils.showShort("密码由数字和字母的长度需在（6~18）位之间");
        } else if (StringUtils.isEmpty(re_password)) {
            ToastUtils.showShort("请再次输入密码");
        } else if (!newPassword.equals(re_password)) {
            ToastUtils.showShort("两次密码不一致");
        } else {
            String url = "/customer/changePwdByOldPwd";
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            // The customer endpoint takes the old and new passwords under oldPwd/newPwd and no
            // phone number.
            params.put("oldPwd", oldPassword);
            params.put("newPwd", newPassword);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(url)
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
                    ToastUtils.showShort("修改成功");
                    finish();
                }
            });
        }
    }

    /**
     * The validation chain matches submit exactly. Only the endpoint and the parameter names
     * differ.
     */
    private void submitQudaoShang() {
        String oldPassword = etCurrentPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        String re_password = etNewPasswordAgain.getText().toString();
        if (StringUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("请输入旧密码");
        } else if (StringUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("请输入新密码");
        } else if (newPassword.length() > 18 || newPassword.length() < 6) {
            ToastUtils.showShort("密码由数字和字母的长度需在（6~18）位之间");
        } else if (StringUtils.isEmpty(re_password)) {
            ToastUtils.showShort("请再次输入密码");
        } else if (!newPassword.equals(re_password)) {
            ToastUtils.showShort("两次密码不一致");
        } else {
            String url = "/promoter/account/changePwdByOldPwd";
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            // The promoter endpoint uses oldPassword/password instead of oldPwd/newPwd and also
            // needs the phone number read during setup, which is null if setup failed before
            // assigning it.
            params.put("oldPassword", oldPassword);
            params.put("password", newPassword);
            params.put("phone", strPhone);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params", params);
            Observable<String> observable = EasyHttp.post(url)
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
                    ToastUtils.showShort("修改成功");
                    finish();
                }
            });
        }
    }
}
