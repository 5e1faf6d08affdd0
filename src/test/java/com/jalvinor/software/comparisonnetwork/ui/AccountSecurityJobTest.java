package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.AccountSafeActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindEmailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindEmailCheckPhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneNextActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSuccessActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChangeBindPhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChangeBindPhoneNextActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChangePasswordActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Account security from the settings screen: password, login phone, e-mail, safety phone. */
public class AccountSecurityJobTest extends JobTestBase {

    /**
     * Puts the whole text into the field at once, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The screens guard against quick repeated taps by the clock; a user waits a moment. */
    private static void waitAMoment() {
        // Sleeping advances the real clock, and idleFor advances the main looper's clock by the
        // same 1100 ms, running anything posted in that span. The next tap then falls outside the
        // guard whichever clock a screen reads.
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Opens settings, taps the account-safety entry and checks that it led to AccountSafeActivity.
     * It then taps the given row there and returns the screen that row opened.
     */
    private Activity fromAccountSafety(int row) {
        SettingActivity settings = start(SettingActivity.class, (android.os.Bundle) null);
        settings.findViewById(R.id.lin_about_safte).performClick();
        Activity safe = startNext(settings);
        assertTrue(safe instanceof AccountSafeActivity);
        safe.findViewById(row).performClick();
        return startNext(safe);
    }

    private String toastAfter(View button) {
        // Clearing old toasts keeps a toast from an earlier step from being taken as this tap's
        // answer; the wait covers answers that arrive from the network.
        ShadowToast.reset();
        button.performClick();
        await("an answer", () -> toastText() != null);
        return toastText();
    }

    /**
     * Each save is judged by its toast, and only the last one should change the stored password of
     * customer 1, the signed-in buyer.
     */
    @Test
    public void changePasswordChecksTheOldOneOnTheServer() {
        signIn(BUYER, PASSWORD);
        Activity change = fromAccountSafety(R.id.lin_change_password);
        assertTrue(change instanceof ChangePasswordActivity);
        // The screen masks the middle four digits of the signed-in phone, so 13800000001 shows as
        // 138****0001.
        assertEquals("当前绑定手机：138****0001", ((TextView) change.findViewById(R.id.tv_bing_phone)).getText().toString());

        type(change, R.id.et_current_password, "wrong12345");
        type(change, R.id.et_new_password, "new123456");
        type(change, R.id.et_new_password_again, "new123456");
        // With both new fields equal, the toast reports the wrong current password.
        assertEquals("原密码错误", toastAfter(change.findViewById(R.id.tv_save)));
        type(change, R.id.et_new_password_again, "new1234567");
        // The current password is still wrong here, yet the mismatch message is shown, so the
        // two-entries check comes first.
        assertEquals("两次密码不一致", toastAfter(change.findViewById(R.id.tv_save)));

        type(change, R.id.et_current_password, PASSWORD);
        type(change, R.id.et_new_password_again, "new123456");
        assertEquals("修改成功", toastAfter(change.findViewById(R.id.tv_save)));
        assertTrue(change.isFinishing());
        assertEquals("new123456", server.store().find("customers", 1).getString("password"));
    }

    @Test
    public void anEighteenCharacterPasswordIsAccepted() {
        signIn(BUYER, PASSWORD);
        Activity change = fromAccountSafety(R.id.lin_change_password);
        type(change, R.id.et_current_password, PASSWORD);
        type(change, R.id.et_new_password, "abc123456789012345");
        type(change, R.id.et_new_password_again, "abc123456789012345");
        assertEquals("修改成功", toastAfter(change.findViewById(R.id.tv_save)));
        assertEquals("abc123456789012345", server.store().find("customers", 1).getString("password"));
    }

    /**
     * The first step proves ownership of the old phone with a code; the second sends a code to the
     * new number and saves that number.
     */
    @Test
    public void changeTheLoginPhoneInTwoSteps() {
        signIn(BUYER, PASSWORD);
        Activity first = fromAccountSafety(R.id.lin_change_phone);
        assertTrue(first instanceof ChangeBindPhoneActivity);
        assertEquals("138****0001", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        first.findViewById(R.id.btn_getcode).performClick();
        await("the code to the old phone", () -> server.lastCode(BUYER) != null);
        type(first, R.id.et_code, server.lastCode(BUYER));
        first.findViewById(R.id.tv_next).performClick();
        // The first screen finishes once its code is accepted, and by then it has asked for the
        // next screen.
        await("the next step", () -> first.isFinishing());

        Activity next = startNext(first);
        assertTrue(next instanceof ChangeBindPhoneNextActivity);
        String newTel = "13700000011";
        type(next, R.id.et_input_phone, newTel);
        next.findViewById(R.id.btn_getcode).performClick();
        await("the code to the new phone", () -> server.lastCode(newTel) != null);
        // Chooses a code certain to differ from the one sent: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        type(next, R.id.et_code, "000000".equals(server.lastCode(newTel)) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(next.findViewById(R.id.tv_sure)));
        type(next, R.id.et_code, server.lastCode(newTel));
        assertEquals("手机号更换成功", toastAfter(next.findViewById(R.id.tv_sure)));
        assertTrue(next.isFinishing());
        assertEquals(newTel, server.store().find("customers", 1).getString("tel"));
        // The new number must also replace the one kept in local preferences under tel.
        assertEquals(newTel, SPUtils.getInstance().getString("tel"));
    }

    @Test
    public void bindAndUnbindTheEmailWithCodes() {
        signIn(BUYER, PASSWORD);
        Activity check = fromAccountSafety(R.id.lin_bind_email);
        assertTrue(check instanceof BindEmailCheckPhoneActivity);
        // The buyer starts with no e-mail, so only the binding section shows.
        assertEquals(View.VISIBLE, check.findViewById(R.id.lin_bind_email).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.lin_unbind_email).getVisibility());
        waitAMoment();
        check.findViewById(R.id.btn_getcode).performClick();
        await("the code to the login phone", () -> server.lastCode(BUYER) != null);
        type(check, R.id.et_code, server.lastCode(BUYER));
        waitAMoment();
        check.findViewById(R.id.tv_next).performClick();
        Activity bind = startNext(check);
        assertTrue(bind instanceof BindEmailActivity);

        String email = "buyer@east.example";
        type(bind, R.id.et_input_email, email);
        bind.findViewById(R.id.tv_getcode).performClick();
        await("the e-mail code", () -> server.lastCode(email) != null);
        type(bind, R.id.et_email_code, server.lastCode(email));
        assertEquals("邮箱绑定成功", toastAfter(bind.findViewById(R.id.tv_save)));
        assertEquals(email, server.store().find("customers", 1).getString("email"));

        // Opened again, the screen offers to unbind the address it stored.
        waitAMoment();
        Activity unbind = start(BindEmailCheckPhoneActivity.class, (android.os.Bundle) null);
        assertEquals("当前绑定邮箱:" + email, ((TextView) unbind.findViewById(R.id.tv_eamil)).getText().toString());
        unbind.findViewById(R.id.tv_jiechu_binding).performClick();
        waitAMoment();
        // The code from the bind step is still stored for the buyer, so the wait below looks for a
        // different code rather than any code.
        String bindCode = server.lastCode(BUYER);
        unbind.findViewById(R.id.btn_getcode).performClick();
        await("the unbind code", () -> !bindCode.equals(server.lastCode(BUYER)));
        type(unbind, R.id.et_code, server.lastCode(BUYER));
        waitAMoment();
        assertEquals("解绑成功", toastAfter(unbind.findViewById(R.id.tv_next)));
        // Unbinding leaves an empty string in the customer record, not a missing field.
        assertEquals("", server.store().find("customers", 1).getString("email"));
    }

    @Test
    public void bindASafetyPhoneToTheSuccessScreen() {
        // Signs in as customer 4, the record the last assertion reads.
        signIn("13800000004", PASSWORD);
        BindSafePhoneActivity safe = start(BindSafePhoneActivity.class, (android.os.Bundle) null);
        assertEquals(View.VISIBLE, safe.findViewById(R.id.lin_add).getVisibility());
        assertEquals(View.GONE, safe.findViewById(R.id.sc_infor).getVisibility());
        safe.findViewById(R.id.tv_add_safe_phone).performClick();
        Activity next = startNext(safe);
        assertTrue(next instanceof BindSafePhoneNextActivity);

        String phone = "13700000022";
        waitAMoment();
        // With no number typed, the send tap yields a prompt toast instead of a request.
        assertEquals("请输入手机号码", toastAfter(next.findViewById(R.id.bt_send_code)));
        type(next, R.id.et_bind_phone_number, phone);
        waitAMoment();
        next.findViewById(R.id.bt_send_code).performClick();
        // The server keeps the code before its answer reaches the screen, which then starts the countdown.
        await("the countdown", () -> !next.findViewById(R.id.bt_send_code).isEnabled());
        assertTrue(server.lastCode(phone) != null);
        type(next, R.id.et_bind_phone_code, server.lastCode(phone));
        waitAMoment();
        next.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes this screen as it opens the success screen, so finishing is the cue
        // to look for that screen.
        await("the success screen", () -> next.isFinishing());
        Activity success = startNext(next);
        assertTrue(success instanceof BindSuccessActivity);
        assertEquals(phone, server.store().find("customers", 4).getString("safetyPhone"));
    }
}
