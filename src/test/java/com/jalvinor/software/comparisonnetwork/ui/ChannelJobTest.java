/*
 * Covers the promoter side of the app. channel signs in on the promoter tab of the login screen
 * and returns the screen that sign-in opens, and each test goes on from there to the share,
 * bank-card, income, order and profit screens, checking the shown totals and the test server's
 * store. Periods are set in a date-wheel picker: wheels collects the visible wheel views in layout
 * order, and turnTo taps the rows next to each wheel's centre until it shows the wanted year,
 * month or day. Constants.token holds the session: sign-in fills it, and the account-switch test
 * checks that it changes.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.AccountActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelShareActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelUserInfoActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PaymentReActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProfitActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.StaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** I: the promoter's channel screen, its totals and the screens it opens. */
public class ChannelJobTest extends JobTestBase {

    /**
     * Phone number of the promoter account; the bound buyer account has a different number.
     */
    private static final String PROMOTER = "13900000001";

    /** Signs in on the promoter tab and opens the screen the sign-in opens. */
    private ChannelActivity channel() {
        LoginActivity login = start(LoginActivity.class, (android.os.Bundle) null);
        login.findViewById(R.id.tv_seller).performClick();
        ((TextView) login.findViewById(R.id.et_input_phone)).setText(PROMOTER);
        ((TextView) login.findViewById(R.id.et_input_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The token stays empty until sign-in answers, so its being filled marks the session as
        // ready before the next screen is taken.
        await("sign-in", () -> !Constants.token.isEmpty());
        return (ChannelActivity) startNext(login);
    }

    /**
     * Taps the view with that id and returns the screen the tap started.
     */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return startNext(from);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sets the picker's year, month and day columns by tapping their neighbour rows. */
    private static void turnTo(Activity screen, int... date) {
        // Columns are matched in the order wheels finds them, so the first visible wheel must be
        // the year, then the month, then the day.
        int column = 0;
        for (ViewGroup wheel : wheels(screen.findViewById(android.R.id.content), new java.util.ArrayList<>())) {
            // The year is compared as is, while month and day are zero-padded, so 6 must match a
            // row starting with 06.
            String want = column == 0 ? date[0] + "" : String.format("%02d", date[column]);
            // Child 2 is read as the centre row, and children 1 and 3 as its neighbours.
            while (!((TextView) wheel.getChildAt(2)).getText().toString().startsWith(want)) {
                // Non-digits are stripped from the centre text before comparing: with 07 shown and
                // 6 wanted, 7 > 6 so child 1 is tapped; with 05 shown, child 3 is tapped.
                int shown = Integer.parseInt(((TextView) wheel.getChildAt(2)).getText().toString().replaceAll("\\D", ""));
                wheel.getChildAt(shown > date[column] ? 1 : 3).performClick();
            }
            column++;
        }
    }

    private static java.util.List<ViewGroup> wheels(View view, java.util.List<ViewGroup> out) {
        // Wheels are matched by simple class name with no import of the wheel type; hidden wheels
        // are skipped, and a matched wheel's children are not searched.
        if (view.getClass().getSimpleName().equals("WheelView") && view.getVisibility() == View.VISIBLE) {
            out.add((ViewGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Opens the period picker with the tap given, picks both days and confirms. */
    private static void pickPeriod(Activity screen, int opener, int[] from, int[] to) {
        screen.findViewById(opener).performClick();
        View content = screen.findViewById(android.R.id.content);
        turnTo(screen, from);
        // The start field is tapped after the first turn to take the start date, and the wheels
        // are turned again before the end field takes the end date.
        content.findViewById(R.id.tv_sData).performClick();
        turnTo(screen, to);
        content.findViewById(R.id.tv_eData).performClick();
        // Confirming applies the period, and the screen reloads its list for it.
        OrderFlow.click(content, "确定");
    }

    /**
     * Reads the item count without waiting; callers poll it inside await.
     */
    private static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void theChannelScreenShowsThePromotersTotalsAndDetails() {
        ChannelActivity channel = channel();
        // The totals arrive from the server, so the award total is awaited and the other fields
        // are then read directly.
        await("the totals", () -> "209.50".equals(text(channel, R.id.tv_totalAwardAmount)));
        assertEquals("1", text(channel, R.id.tv_totalUserQty));
        assertEquals("30", text(channel, R.id.tv_totalTradeQty));
        assertEquals("孙磊", text(channel, R.id.tv_my_name));
        assertEquals("审核通过", text(channel, R.id.tv_my_sure));

        Activity info = open(channel, R.id.lin_me_edit);
        assertTrue(info instanceof ChannelUserInfoActivity);
        await("the details", () -> "110101199001011234".equals(text(info, R.id.ed_idCardNo)));
        assertEquals("姓名", text(info, R.id.tv_name));
        assertEquals("上海市上海市浦东新区", text(info, R.id.tv_city));
        assertEquals(View.GONE, info.findViewById(R.id.view_1).getVisibility());
    }

    @Test
    public void theShareScreenEncodesThePromotersCodeInTheQrImage() throws Exception {
        Activity share = open(channel(), R.id.cs_channel_share);
        assertTrue(share instanceof ChannelShareActivity);
        // Reads the shown QR bitmap pixel by pixel and decodes it with ZXing; the text must end
        // with the download path that carries the promoter code P0001.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.endsWith("/h5/#/download?uuid=P0001"));
    }

    @Test
    public void theBankCardIsEditedAndGoesToReview() {
        ChannelActivity channel = channel();
        Activity account = open(channel, R.id.cs_account_info);
        assertTrue(account instanceof AccountActivity);
        await("the card", () -> "6222020000000000001".equals(text(account, R.id.tv_bankCardNo)));
        assertEquals("私户", text(account, R.id.tv_typeCN));
        // The card number is read-only until the submit button is tapped once, which turns it into
        // a save button.
        assertFalse(account.findViewById(R.id.tv_bankCardNo).isEnabled());

        account.findViewById(R.id.tv_submit).performClick();
        assertEquals("保存", text(account, R.id.tv_submit));
        ((TextView) account.findViewById(R.id.tv_bankCardNo)).setText("6222020000000000999");
        ((TextView) account.findViewById(R.id.tv_subbranchBankName)).setText("上海陆家嘴支行");
        // Idling lets the text changes settle before the second tap submits them.
        idle();
        account.findViewById(R.id.tv_submit).performClick();
        await("the review", () -> "已提交审核".equals(toastText()));
        // Store row 1 holding both new values shows that the submit updated the existing card.
        JSONObject card = server.store().find("promoterBankcards", 1);
        assertEquals("6222020000000000999", card.getString("bankCardNo"));
        assertEquals("上海陆家嘴支行", card.getString("subbranchBankName"));

        // Reopening the account screen shows the submitted card as under review on its submit
        // button.
        Activity again = open(channel, R.id.cs_account_info);
        await("the card under review", () -> "审核中".equals(text(again, R.id.tv_submit)));
    }

    @Test
    public void aFirstBankCardIsSentWithoutAnId() {
        // With the stored card removed, the screen opens as an empty form already in save mode,
        // and the update request carries a null id.
        server.store().remove("promoterBankcards", 1);
        Activity account = open(channel(), R.id.cs_account_info);
        await("the empty form", () -> "保存".equals(text(account, R.id.tv_submit)));
        ((TextView) account.findViewById(R.id.tv_bankCardNo)).setText("6222020000000000777");
        ((TextView) account.findViewById(R.id.tv_bankName)).setText("工商银行");
        ((TextView) account.findViewById(R.id.tv_subbranchBankName)).setText("上海陆家嘴支行");
        idle();
        account.findViewById(R.id.tv_submit).performClick();
        await("the review", () -> "已提交审核".equals(toastText()));
        String body = server.lastBody("/promoter/bankcard/update");
        assertTrue(body, body.contains("\"id\":null"));
    }

    @Test
    public void incomesOrdersAndProfitFollowThePickedPeriod() {
        ChannelActivity channel = channel();
        Activity incomes = open(channel, R.id.cs_payment_receipt);
        assertTrue(incomes instanceof PaymentReActivity);
        await("the incomes", () -> rows(incomes) == 2);
        // Two incomes show overall, one within 1–10 June 2024 and none within 11–15 June; the
        // orders below follow the same split.
        pickPeriod(incomes, R.id.tv_time, new int[]{2024, 6, 1}, new int[]{2024, 6, 10});
        await("the period's incomes", () -> rows(incomes) == 1);
        pickPeriod(incomes, R.id.tv_time, new int[]{2024, 6, 11}, new int[]{2024, 6, 15});
        await("a period without incomes", () -> rows(incomes) == 0);

        Activity orders = open(channel, R.id.cs_sta);
        assertTrue(orders instanceof StaActivity);
        await("the orders", () -> rows(orders) == 2);
        pickPeriod(orders, R.id.ll_time, new int[]{2024, 6, 1}, new int[]{2024, 6, 10});
        await("the period's orders", () -> rows(orders) == 1);
        // The order screen writes the chosen period into its time field as start and end joined by
        // 至.
        assertEquals("2024-06-01至2024-06-10", text(orders, R.id.tv_time));
        pickPeriod(orders, R.id.ll_time, new int[]{2024, 6, 11}, new int[]{2024, 6, 15});
        await("a period without orders", () -> rows(orders) == 0);

        Activity profit = open(channel, R.id.ll_profit);
        assertTrue(profit instanceof ProfitActivity);
        // Over all time, 71.50 is unbalanced across two orders; narrowed to 1–10 June, the profit
        // covers one order with 138.00 awarded, nothing unbalanced and 20 traded.
        await("the profit", () -> "71.50".equals(text(profit, R.id.tv_unBalanceAmount)));
        assertEquals("2", text(profit, R.id.tv_totalOrderQty));
        pickPeriod(profit, R.id.tv_time, new int[]{2024, 6, 1}, new int[]{2024, 6, 10});
        await("the period's profit", () -> "1".equals(text(profit, R.id.tv_totalOrderQty)));
        assertEquals("138.00", text(profit, R.id.tv_totalAwardAmount));
        assertEquals("0.00", text(profit, R.id.tv_unBalanceAmount));
        assertEquals("20", text(profit, R.id.tv_totalTradeQty));
    }

    @Test
    public void thePromoterSwitchesToTheBoundBuyerAccount() {
        ChannelActivity channel = channel();
        // Kept so the switch can be shown to replace the token rather than reuse it.
        String promoterToken = Constants.token;
        channel.findViewById(R.id.tv_jump_user).performClick();
        // The channel screen closes once the buyer session is stored; the stored login type and
        // phone then name the bound buyer.
        await("the buyer session", () -> channel.isFinishing());
        assertEquals("customer", SPUtils.getInstance().getString("loginType"));
        assertEquals("13800000001", SPUtils.getInstance().getString("tel"));
        assertFalse(promoterToken.equals(Constants.token));
        assertEquals("登录成功", toastText());
    }

    @Test
    public void refusalsShowTheServersMessage() {
        Activity account = open(channel(), R.id.cs_account_info);
        await("the card", () -> text(account, R.id.tv_bankCardNo).length() > 0);
        // The first tap enters edit mode; the short number typed next is refused by the server,
        // and the stored card keeps its old number.
        account.findViewById(R.id.tv_submit).performClick();
        ((TextView) account.findViewById(R.id.tv_bankCardNo)).setText("6222");
        idle();
        // Clearing earlier toasts makes the await wait for this refusal and not for a toast from
        // sign-in.
        ShadowToast.reset();
        account.findViewById(R.id.tv_submit).performClick();
        await("the refusal", () -> toastText() != null);
        assertEquals("请输入正确的银行卡号", toastText());
        assertEquals("6222020000000000001", server.store().find("promoterBankcards", 1).getString("bankCardNo"));

        // a session the server no longer knows
        SPUtils.getInstance().put("token", "expired");
        ShadowToast.reset();
        // A freshly started channel screen with the unknown token shows the server's expiry
        // message and leaves the award total blank.
        ChannelActivity channel = start(ChannelActivity.class, (android.os.Bundle) null);
        await("the refusal", () -> toastText() != null);
        assertEquals("登录已失效，请重新登录", toastText());
        assertEquals("", text(channel, R.id.tv_totalAwardAmount));
    }
}
