/*
 * Pays an order from the buyer's wallet on PayWelletActivity. pay signs in and opens the screen
 * with the extras an order's pay button would pass. askForCode presses pay, checks the masked
 * safety phone, asks for a code and returns the code dialog's entry field. Typing the sent code
 * into that field is all it takes for the payment to run; no further press follows. Orders and
 * wallets are read from server.store(), and the assertions show the server updates those same
 * objects.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.PayWelletActivity;
import com.jalvinor.software.comparisonnetwork.widget.dialog.WalletCodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Paying an order from the wallet with the code sent to the safety phone. */
public class WalletPayJobTest extends JobTestBase {

    /** Opens the payment as the orders' pay button does (MyPingLunActivity's extras). */
    private PayWelletActivity pay(JSONObject order, boolean deposit) {
        signIn(BUYER, PASSWORD);
        Bundle values = new Bundle();
        // A deposit pays downPayment and a full payment pays totalPrice. The other extras name the
        // order, the kind of payment and whether the order allows partial payment.
        values.putString("paymoney", deposit ? order.getString("downPayment") : order.getString("totalPrice"));
        values.putString("indentId", order.getString("id"));
        values.putBoolean("isdingjin", deposit);
        values.putBoolean("isPartialPay", order.getBooleanValue("isPartialPay"));
        return start(PayWelletActivity.class, values);
    }

    /** Asks for the code in the wallet dialog; answers the code dialog's entry field. */
    private EditText askForCode(PayWelletActivity screen) {
        screen.findViewById(R.id.tv_commit_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The safety phone 13800000001 is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) confirm.findViewById(R.id.tv_dialog_wallet_phone)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_wallet_send_code).performClick();
        // The send press is asynchronous; once the code is sent, the code dialog replaces the
        // confirm dialog as the latest one.
        await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof WalletCodeDialog);
        ViewGroup codeView = ShadowDialog.getLatestDialog().findViewById(R.id.verify_code_view);
        // The first EditText inside the code view is the field; a code view without one fails the
        // test.
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                return (EditText) codeView.getChildAt(i);
            }
        }
        throw new AssertionError("no code field");
    }

    @Test
    public void theSentCodePaysTheOrderFromTheWallet() {
        JSONObject order = server.store().find("orders", 2);
        final PayWelletActivity screen = pay(order, false);
        // The button shows the full price of order 2, 71500.
        assertEquals("钱包支付¥71500", ((TextView) screen.findViewById(R.id.tv_commit_pay)).getText().toString());
        askForCode(screen).setText(server.lastCode("13800000001"));
        await("the payment", screen::isFinishing);
        assertEquals("支付成功", toastText());
        assertEquals("in_transport", order.getString("orderStatus"));
        assertEquals("indent_pay_type_wallet", order.getString("payMethod"));
        assertEquals(128500.0, server.store().find("wallets", 1).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void aDepositPaysOnlyThePartAndAWrongCodeIsRefused() {
        JSONObject order = server.store().find("orders", 2);
        order.put("depositPercentage", 20);
        // 20 percent of 71500 is 14300. It is set on the stored order before the screen reads it.
        order.put("downPayment", 14300.0);
        final PayWelletActivity screen = pay(order, true);
        EditText code = askForCode(screen);
        String sent = server.lastCode("13800000001");
        // A code that can never match the sent one, so the refusal comes from the code check.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        await("the refusal", () -> "验证码错误".equals(toastText()));
        assertFalse(screen.isFinishing());
        // A refused code leaves the screen open and the order unpaid.
        assertEquals("wait_paid", order.getString("orderStatus"));

        // The same field takes the right code; no new code is requested.
        code.setText(sent);
        await("the deposit", screen::isFinishing);
        assertTrue(server.lastBody("/indentAPI/customer/walletPayDeposit").contains("\"indentId\":\"2\""));
        assertEquals("deposit_paid", order.getString("payStatus"));
        // From the same starting wallet, 185700 is 57200 more than the 128500 left after a full
        // payment. Since 57200 = 71500 - 14300, only the deposit left the wallet.
        assertEquals(185700.0, server.store().find("wallets", 1).getDoubleValue("balance"), 0.001);
    }
}
