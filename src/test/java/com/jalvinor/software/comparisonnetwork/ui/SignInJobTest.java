/*
 * Drives LoginActivity under Robolectric against JobTestBase's test server and checks what each
 * sign-in path stores in SPUtils and Constants.token, and which screen follows. Each test starts a
 * fresh login screen and types into its fields through type. It then presses buttons with
 * performClick and polls with await until a toast, a dialog, a server-recorded code or a token
 * appears. SMS tests read the code the server recorded for the phone through server.lastCode, so
 * no code is fixed in the test. The gate test opens the main screen first and checks that its cart
 * tab shows only after a sign-in started from that tab's own intent.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GoodCar;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in by password, by SMS code, as a promoter, the company choice and the sign-in gate. */
public class SignInJobTest extends JobTestBase {

    /**
     * The screen under test; each test or loginWith sets it before type can reach its fields.
     */
    private LoginActivity login;

    /**
     * Replaces the text of a field on the current login screen; the cast assumes the id names a
     * TextView or a subclass such as EditText.
     */
    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /** Fills the phone and password and presses the button; waits for the toast it ends with. */
    private String loginWith(String phone, String password) {
        // A fresh screen per call, so one attempt leaves no typed text or mode behind for the
        // next.
        login = start(LoginActivity.class, (android.os.Bundle) null);
        type(R.id.et_input_phone, phone);
        type(R.id.et_input_password, password);
        // Clearing the recorded toasts first makes the await below wait for the toast of this
        // press, not one left from an earlier attempt.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        await("an answer", () -> toastText() != null);
        return toastText();
    }


    @Test
    public void signInByPasswordStoresTheIssuedToken() {
        // The assertions show that the inherited signIn returns the token the server issued. It
        // also leaves that token stored under token, with the phone under tel.
        String token = signIn(BUYER, PASSWORD);
        assertTrue(token.length() > 0);
        assertEquals(token, SPUtils.getInstance().getString("token"));
        assertEquals(BUYER, SPUtils.getInstance().getString("tel"));
    }

    @Test
    public void signInBySmsCodeUsesTheCodeTheServerSent() {
        login = start(LoginActivity.class, (android.os.Bundle) null);
        TextView tvSwitch = login.findViewById(R.id.tv_switch);
        // Pressing the switch moves the form into code mode. Its label turns to the text for going
        // back to password sign-in, the code row shows and the password row leaves the layout.
        tvSwitch.performClick();
        idle();
        assertEquals("密码登录", tvSwitch.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_password).getVisibility());

        type(R.id.et_input_phone, BUYER);
        login.findViewById(R.id.tv_code).performClick();
        TextView tvCode = login.findViewById(R.id.tv_code);
        // Both conditions are needed. The server must have recorded a code for the phone, and the
        // button reading 60s marks that the app got the answer and started its countdown.
        await("the code", () -> server.lastCode(BUYER) != null && "60s".equals(tvCode.getText().toString()));
        type(R.id.et_input_code, server.lastCode(BUYER));
        login.findViewById(R.id.btn_login).performClick();
        // A non-empty token alone could come before the toast, so the wait also needs the toast
        // before it is read.
        await("sign-in", () -> !Constants.token.isEmpty() && toastText() != null);
        assertEquals("登录成功", toastText());
        assertTrue(login.isFinishing());
        assertEquals(Constants.token, SPUtils.getInstance().getString("token"));
        // The code path stores customer as the login type, the same kind a password sign-in by the
        // buyer gives.
        assertEquals("customer", SPUtils.getInstance().getString("loginType"));
    }

    @Test
    public void theCompanyChoiceListsTheCompaniesOfThePhone() {
        login = start(LoginActivity.class, (android.os.Bundle) null);
        View row = login.findViewById(R.id.lin_choice_company);
        // The company role must be chosen before the company row is visible. The phone is typed
        // next because the list the row's press requests is that phone's companies.
        login.findViewById(R.id.rt_compay).performClick();
        assertEquals(View.VISIBLE, row.getVisibility());
        type(R.id.et_input_phone, BUYER);
        row.performClick();
        await("the company list", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rc_company);
        // Measuring and laying out the list at 480 by 800 makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition(0) would return null and the next line would throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("华东石化贸易有限公司\n", texts(first));
        // Picking a row closes the dialog and copies the name, without the trailing newline, into
        // the company field.
        first.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("华东石化贸易有限公司", ((TextView) login.findViewById(R.id.et_chocice_company)).getText().toString());
    }

    @Test
    public void aPromoterSignsInToTheChannelScreen() {
        login = start(LoginActivity.class, (android.os.Bundle) null);
        // The seller tab switches the form to promoter sign-in, and the phone typed is the
        // promoter account's, not BUYER.
        login.findViewById(R.id.tv_seller).performClick();
        type(R.id.et_input_phone, "13900000001");
        type(R.id.et_input_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        await("sign-in", () -> !Constants.token.isEmpty());
        assertEquals("promoter", SPUtils.getInstance().getString("loginType"));
        assertEquals("孙磊", SPUtils.getInstance().getString("name"));
        // A promoter is sent to ChannelActivity instead of the main screen, and the login screen
        // closes.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theCartTabAsksForSignInAndOpensAfterIt() {
        MainAcitivityController main = start(MainAcitivityController.class, (android.os.Bundle) null);
        // Forgets activities started while the main screen came up, so the next one read is the
        // one the cart tab starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.re_four).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The tab press alone must not show the cart.
        assertFalse(cartShown(main));

        // The login screen is started with the very intent the tab sent, so whatever it carried
        // about the cart reaches the sign-in.
        login = start(LoginActivity.class, next);
        type(R.id.et_input_phone, BUYER);
        type(R.id.et_input_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        await("sign-in", () -> !Constants.token.isEmpty());
        // One more idle lets the main screen act on the finished sign-in and switch to the cart
        // fragment.
        idle();
        assertTrue(cartShown(main));
    }

    /**
     * Returns true only when the main screen's fragment manager holds a GoodCar that is visible; a
     * cart that is added but hidden counts as not shown.
     */
    private static boolean cartShown(Activity main) {
        for (Fragment fragment : ((MainAcitivityController) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodCar && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAppChecksThePhoneAndShowsTheServersRefusals() {
        // Four refusals in turn, each on a fresh screen: an empty phone, a seven-digit phone, a
        // wrong password for BUYER, and a number with no account.
        assertEquals("请输入手机号", loginWith("", PASSWORD));
        assertEquals("请填写正确的手机号", loginWith("1380000", PASSWORD));
        assertEquals("账号或密码错误", loginWith(BUYER, "wrong12345"));
        assertEquals("手机号未注册，请先注册账号!", loginWith("13700000000", PASSWORD));
        // None of the four failed attempts may leave a token behind.
        assertTrue(Constants.token.isEmpty());

        login = start(LoginActivity.class, (android.os.Bundle) null);
        login.findViewById(R.id.tv_switch).performClick();
        idle();
        type(R.id.et_input_phone, BUYER);
        login.findViewById(R.id.tv_code).performClick();
        await("the code", () -> server.lastCode(BUYER) != null);
        // Picks a code that cannot match the one sent: 000000, or 111111 when the server happened
        // to send 000000.
        type(R.id.et_input_code, "000000".equals(server.lastCode(BUYER)) ? "111111" : "000000");
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        await("the refusal", () -> toastText() != null);
        assertEquals("验证码错误", toastText());
        assertTrue(Constants.token.isEmpty());
    }
}
