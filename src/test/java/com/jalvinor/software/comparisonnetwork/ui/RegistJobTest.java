package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B2: registering from the sign-in screen's link, with the SMS code the server sent. */
public class RegistJobTest extends JobTestBase {

    private static final String NEW_TEL = "13700000031";

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private RegistActivity openRegistration() {
        LoginActivity login = start(LoginActivity.class, (android.os.Bundle) null);
        login.findViewById(R.id.tv_regist).performClick();
        return (RegistActivity) startNext(login);
    }

    /** Fills the form, asking the server for a code when code is null; returns the toast the button ends with. */
    private String register(RegistActivity regist, String phone, String code, String password, String again) {
        type(regist, R.id.et_input_phone, phone);
        if (code == null) {
            regist.findViewById(R.id.tv_code).performClick();
            await("the code", () -> server.lastCode(phone) != null);
            code = server.lastCode(phone);
        }
        type(regist, R.id.et_input_code, code);
        type(regist, R.id.et_input_password, password);
        type(regist, R.id.et_input_re_password, again);
        ((CheckBox) regist.findViewById(R.id.cb)).setChecked(true);
        ShadowToast.reset();
        regist.findViewById(R.id.btn_next).performClick();
        await("an answer", () -> toastText() != null);
        idle();
        return toastText();
    }

    @Test
    public void aPersonalBuyerRegistersAndIsSignedIn() {
        RegistActivity regist = openRegistration();
        regist.findViewById(R.id.tv_buy).performClick();
        assertEquals("保存", ((TextView) regist.findViewById(R.id.btn_next)).getText().toString());
        idle();
        register(regist, NEW_TEL, null, "abc12345", "abc12345");
        await("sign-in", () -> !Constants.token.isEmpty());
        assertEquals("登录成功", toastText());
        assertTrue(regist.isFinishing());
        JSONObject user = server.store().findBy("customers", "tel", NEW_TEL);
        assertEquals("abc12345", user.getString("password"));
        assertEquals(2, user.getIntValue("type"));
        assertEquals(NEW_TEL, SPUtils.getInstance().getString("tel"));
    }

    @Test
    public void theFormIsCheckedHereAndTheCodeAndPhoneOnTheServer() {
        RegistActivity regist = openRegistration();
        assertEquals("请输入手机号", register(regist, "", "123456", "abc12345", "abc12345"));
        assertEquals("请输入正确的验证码", register(regist, NEW_TEL, "1234", "abc12345", "abc12345"));
        assertEquals("密码由6-18位，数字、字母和符合两种及以上组合", register(regist, NEW_TEL, "123456", "abcdefgh", "abcdefgh"));
        assertEquals("密码不一致", register(regist, NEW_TEL, "123456", "abc12345", "abc12346"));
        assertEquals("手机号已注册", register(regist, BUYER, "123456", "abc12345", "abc12345"));
        // a code the server did not send
        assertEquals("验证码错误", register(regist, NEW_TEL, "123456", "abc12345", "abc12345"));
        assertEquals(null, server.store().findBy("customers", "tel", NEW_TEL));
        assertTrue(Constants.token.isEmpty());
    }
}
