/*
 * Tests the corporate payee-account, invoice-detail and sub-account screens against the test
 * server. It also holds static view helpers. Each test signs in, starts a screen, fills fields and
 * clicks, then checks both what the screen shows and the records in the server's store.
 * Robolectric does not lay out the RecyclerViews by itself, so row() and shown() measure and lay
 * them out before reading rows. click() waits out the screens' fast-click guard. Pictures are
 * picked through MineJobTest.pickPicture and then awaited as new file records.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static com.jalvinor.software.comparisonnetwork.ui.MineJobTest.pickPicture;
import static com.jalvinor.software.comparisonnetwork.ui.MineJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddBindCardActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddCoundActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddKaiPiaoActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DuiGongAccountsActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.KaiPiaoListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SubAccountManager;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BindFlishFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Test;

/** Corporate (payee) accounts, invoice details and sub-accounts. */
public class CompanyJobTest extends JobTestBase {

    /**
     * Sets a field's text; the id must name a TextView or a subclass such as an EditText, or the
     * cast fails.
     */
    static void fill(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** The row view of a list item, laid out so it can be clicked. */
    static View row(RecyclerView list, int position) {
        // Scrolls first so that the row gets bound, then lays the list out in a 1080×8000 box.
        // Without a layout, findViewHolderForAdapterPosition finds no holder and the call throws.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks as a user does: after the looper ran, and after the screens' fast-click guard (900 ms) passed. */
    static void click(Activity screen, int id) {
        // Runs the looper, sleeps 950 ms (more than the 900 ms guard), runs it again and clicks.
        // It runs the looper once more so that work posted by the click is done before the caller
        // checks.
        idle();
        try {
            Thread.sleep(950);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting the click go too early.
            throw new AssertionError(e);
        }
        idle();
        screen.findViewById(id).performClick();
        idle();
    }

    /** The texts of a list's rows after it laid out its current data. */
    static String shown(RecyclerView list) {
        // Lays out with the current data, so rows added since the last layout are bound before
        // their texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return texts(list);
    }

    static int count(RecyclerView list) {
        // Counts adapter items, not laid-out rows, so it follows the loaded data before any
        // layout.
        return list.getAdapter().getItemCount();
    }

    /**
     * Searches depth first in child order, with root itself counting. It returns the first view of
     * the type, or null when none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Extras for screens opened on one account: the stored payee record as JSON under paccount.
     */
    private Bundle payee(int id) {
        Bundle bundle = new Bundle();
        bundle.putString("paccount", JSON.toJSONString(server.store().find("payees", id)));
        return bundle;
    }

    // corporate (payee) accounts

    @Test
    public void theAccountListOpensItsDetailWhereBankCardsAreAddedAndRemoved() {
        signIn(BUYER, PASSWORD);
        DuiGongAccountsActivity accounts = start(DuiGongAccountsActivity.class, (Bundle) null);
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        await("the accounts", () -> count(list) == 1);
        // The buyer has one seeded account, and its row shows the signed contract number.
        assertTrue(shown(list).contains("已签署[HT20240001]"));
        row(list, 0).performClick();
        Activity detail = startNext(accounts);
        RecyclerView cards = detail.findViewById(R.id.rv_list);
        await("the cards", () -> count(cards) == 1);
        assertTrue(shown(cards).contains("中国建设银行"));

        // The add-card form comes prefilled with the account holder's name; the card number goes
        // in the bank_code field.
        detail.findViewById(R.id.tv_add_card).performClick();
        Activity add = startNext(detail);
        assertEquals("张伟", text(add, R.id.tv_add_card_name));
        fill(add, R.id.et_add_card_phone, "13800000001");
        fill(add, R.id.et_add_card_bank, "招商银行");
        fill(add, R.id.et_add_card_bank_number, "308290003011");
        fill(add, R.id.et_add_card_bank_name, "上海分行");
        fill(add, R.id.et_add_card_bank_code, "6225880000000002");
        add.findViewById(R.id.but_submit).performClick();
        await("the card added", add::isFinishing);
        assertEquals("添加成功", toastText());
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoRefresh();
        await("two cards", () -> count(cards) == 2);
        assertTrue(shown(cards).contains("招商银行"));

        // Removing the second card deletes its store record and leaves one row.
        row(cards, 1).findViewById(R.id.tv_card_remove).performClick();
        await("the card removed", () -> count(cards) == 1 && "已移除".equals(toastText()));
        assertNull(server.store().findBy("payeeBankCards", "cardNo", "6225880000000002"));
    }

    @Test
    public void aCardFormIsCheckedHereAndByTheServer() {
        signIn(BUYER, PASSWORD);
        AddBindCardActivity add = start(AddBindCardActivity.class, payee(1));
        // The empty form is refused on the screen by its first missing field. The short card
        // number passes the form and is refused by the server, so the screen stays open.
        add.findViewById(R.id.but_submit).performClick();
        assertEquals("请输入银行预留手机号", toastText());
        fill(add, R.id.et_add_card_phone, "13800000001");
        fill(add, R.id.et_add_card_bank, "招商银行");
        fill(add, R.id.et_add_card_bank_number, "308290003011");
        fill(add, R.id.et_add_card_bank_name, "上海分行");
        fill(add, R.id.et_add_card_bank_code, "62258800");
        add.findViewById(R.id.but_submit).performClick();
        await("the refusal", () -> "请输入正确的银行卡号".equals(toastText()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void aNewAccountIsFilledInBoundToASafePhoneSignedAndFinished() throws Exception {
        signIn(BUYER, PASSWORD);
        AddCoundActivity add = start(AddCoundActivity.class, (Bundle) null);
        // With the form blank, the first click is refused by a toast before any picture is picked.
        click(add, R.id.tv_bind_phone);
        assertEquals("请输入身份证号", toastText());
        fill(add, R.id.et_add_real_name, "李雷");
        fill(add, R.id.et_add_card_cardid, "110101199003071234");
        click(add, R.id.iv_add_src_up);
        pickPicture("front.png", 1500);
        // Each upload is awaited as a new file record, the count going to 1 and then 2, before the
        // next click.
        await("the first picture", () -> server.store().all("files").size() == 1);
        click(add, R.id.iv_add_src_back);
        pickPicture("back.png", 1600);
        await("the second picture", () -> server.store().all("files").size() == 2);
        // With both pictures uploaded, the click creates the payee record under the entered name
        // and moves to the phone step, whose send-code button then appears.
        click(add, R.id.tv_bind_phone);
        await("the phone step", () -> add.findViewById(R.id.bt_send_code) != null);
        JSONObject payee = server.store().findBy("payees", "name", "李雷");
        assertEquals("110101199003071234", payee.getString("idNo"));

        fill(add, R.id.et_bind_phone_number, "13700000001");
        click(add, R.id.bt_send_code);
        await("the code", () -> server.lastCode("13700000001") != null);
        // A wrong code is refused first; then the code the server recorded for that phone is
        // entered.
        fill(add, R.id.et_bind_phone_code, "000000");
        click(add, R.id.tv_submit);
        await("the wrong code refused", () -> "验证码错误".equals(toastText()));
        fill(add, R.id.et_bind_phone_code, server.lastCode("13700000001"));
        click(add, R.id.tv_submit);
        // Success shows the signing WebView and saves the phone as the account's safety phone.
        await("the signing page", () -> find(add.getWindow().getDecorView(), WebView.class) != null);
        assertEquals("13700000001", payee.getString("safetyPhone"));

        // The signing service: the user signs on its page, which then goes on to the app's jump address.
        WebView web = find(add.getWindow().getDecorView(), WebView.class);
        // Fetches the page the WebView was given, as signing on it would. The WebView client is
        // then handed the redirect to the app's jump address; true means the app handles it
        // instead of loading it.
        String signUrl = shadowOf(web).getLastLoadedUrl();
        try (okhttp3.Response signed = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(signUrl).build()).execute()) {
            assertTrue(signed.isSuccessful());
        }
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://www.app.example/signed")));
        idle();
        // After the jump the finish fragment is visible and the payee holds a contract number
        // starting "HT". The app then asks the server to refresh that payee, by id.
        await("the finish step", () -> visible(add, BindFlishFragment.class));
        assertTrue(payee.getString("contractNo").startsWith("HT"));
        await("the state refreshed", () -> server.lastBody("/payee/customer/refresh") != null);
        assertEquals(payee.getIntValue("id"), JSON.parseObject(server.lastBody("/payee/customer/refresh")).getJSONObject("params").getIntValue("id"));
    }

    /**
     * True when any fragment of the given type in the support manager is currently visible.
     */
    private static boolean visible(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A main-frame GET redirect request for the given address, enough to call
     * shouldOverrideUrlLoading with.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void theSafePhoneIsUnboundWithTheCodeSentToIt() {
        signIn(BUYER, PASSWORD);
        Activity detail = start(com.jalvinor.software.comparisonnetwork.ui.activity.AccounDetailActivity.class, payee(1));
        // While a safety phone is set, the detail's button offers unbinding. The unbind screen
        // comes prefilled with that phone.
        assertEquals("解绑", text(detail, R.id.tv_jiebang));
        click(detail, R.id.tv_jiebang);
        Activity unbind = startNext(detail);
        assertEquals("13800000001", text(unbind, R.id.et_bind_phone_number));
        click(unbind, R.id.bt_send_code);
        await("the code", () -> server.lastCode("13800000001") != null);
        fill(unbind, R.id.et_bind_phone_code, server.lastCode("13800000001"));
        click(unbind, R.id.tv_submit);
        await("unbound", unbind::isFinishing);
        // Unbinding empties the stored phone, and the detail's button then offers binding again.
        assertEquals("", server.store().find("payees", 1).getString("safetyPhone"));
        assertEquals("绑定安全手机", text(detail, R.id.tv_jiebang));
    }

    @Test
    public void withdrawalRecordsAreListedByStatus() {
        signIn(BUYER, PASSWORD);
        DuiGongAccountsActivity accounts = start(DuiGongAccountsActivity.class, (Bundle) null);
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        await("the accounts", () -> count(list) == 1);
        row(list, 0).findViewById(R.id.lin_tixian).performClick();
        FragmentActivity records = (FragmentActivity) startNext(accounts);
        // Tab 0 lists both of the account's records.
        await("all records", () -> count(records(records, 0)) == 2);
        ((ViewPager) records.findViewById(R.id.view_pager)).setCurrentItem(4);
        await("the refunded failures", () -> records(records, 4) != null && count(records(records, 4)) == 1);
        assertTrue(texts(records(records, 4)).contains("银行卡信息有误"));
        // Tab 4 holds only the failed, refunded record: its reason is shown, the other record's
        // number is not.
        assertFalse(texts(records(records, 4)).contains("TX202406010001"));
    }

    /**
     * Gets the tab's fragment through the pager's adapter and returns its list, or null before the
     * page's view exists.
     */
    private static RecyclerView records(FragmentActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        Fragment page = ((com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.rv_list);
    }

    // invoice details

    @Test
    public void theInvoiceDetailsAreEditedWithALicencePicture() throws Exception {
        signIn(BUYER, PASSWORD);
        Bundle mine = new Bundle();
        // isMy opens the signed-in company's own details. These hide the add entry and offer
        // editing through the right title button.
        mine.putBoolean("isMy", true);
        KaiPiaoListActivity details = start(KaiPiaoListActivity.class, mine);
        await("the details", () -> "华东石化贸易有限公司".equals(text(details, R.id.tv_kp_name)));
        assertFalse(details.findViewById(R.id.tv_add_kaipiao).isShown());
        click(details, R.id.tv_right);
        Activity edit = startNext(details);
        assertEquals("91310000MA1K000001", text(edit, R.id.et_kp_code));
        fill(edit, R.id.et_kp_name, "华东石化集团有限公司");
        click(edit, R.id.tv_submit);
        // Saving without a licence picture is refused on the screen. After the upload, the record
        // keeps the file's id as its licence image.
        assertEquals("请上传营业执照图片", toastText());
        click(edit, R.id.iv_add_src_up);
        pickPicture("licence.png", 1200);
        await("the licence", () -> server.store().all("files").size() == 1);
        click(edit, R.id.tv_submit);
        await("saved", edit::isFinishing);
        JSONObject invoice = server.store().findBy("invoices", "customerId", 1);
        assertEquals("华东石化集团有限公司", invoice.getString("companyName"));
        assertEquals(server.store().all("files").get(0).getString("id"), invoice.getString("businessLicenseImage"));
        // Reopening shows the new name, read back from the server.
        KaiPiaoListActivity again = start(KaiPiaoListActivity.class, mine);
        await("the new name", () -> "华东石化集团有限公司".equals(text(again, R.id.tv_kp_name)));
    }

    @Test
    public void aCompanyWithoutDetailsAddsThemAndTheServerChecksTheTaxNumber() throws Exception {
        // The second customer has no invoice details, so the add entry is shown.
        signIn("13800000002", PASSWORD);
        KaiPiaoListActivity details = start(KaiPiaoListActivity.class, (Bundle) null);
        await("the add entry", () -> details.findViewById(R.id.lin_add).getVisibility() == View.VISIBLE);
        assertTrue(details.findViewById(R.id.tv_add_kaipiao).isShown());
        click(details, R.id.tv_add_kaipiao);
        AddKaiPiaoActivity add = (AddKaiPiaoActivity) startNext(details);
        fill(add, R.id.et_kp_name, "宁波港油品有限公司");
        fill(add, R.id.et_kp_code, "123");
        fill(add, R.id.et_kp_address, "宁波市北仑区港口路8号");
        fill(add, R.id.et_kp_phone, "0574-80000002");
        fill(add, R.id.et_kp_bank_name, "宁波银行北仑支行");
        fill(add, R.id.et_kp_bank_code, "5100000000002");
        click(add, R.id.iv_add_src_up);
        pickPicture("licence.png", 1200);
        await("the licence", () -> server.store().all("files").size() == 1);
        click(add, R.id.tv_submit);
        // A tax number of "123" passes the form but is refused by the server.
        await("the refusal", () -> "请输入正确的纳税人识别号".equals(toastText()));
        // The replace turns the final X into 8, giving 91330200MA20000028, the number the store
        // then holds.
        fill(add, R.id.et_kp_code, "91330200MA2000002X".replace("X", "8"));
        click(add, R.id.tv_submit);
        await("added", add::isFinishing);
        assertEquals("91330200MA20000028", server.store().findBy("invoices", "customerId", 2).getString("taxpayerIdentificationNumber"));
    }

    // sub-accounts

    @Test
    public void subAccountsAreCreatedGivenPermissionsDisabledAndRemoved() {
        signIn(BUYER, PASSWORD);
        SubAccountManager manager = start(SubAccountManager.class, (Bundle) null);
        RecyclerView list = manager.findViewById(R.id.rv_list);
        await("the sub-accounts", () -> count(list) == 1);
        // The buyer starts with one sub-account holding two permissions.
        assertTrue(shown(list).contains("权限：采购下单、订单管理"));

        manager.findViewById(R.id.tv_add).performClick();
        Activity add = startNext(manager);
        RecyclerView permissions = add.findViewById(R.id.rc_qx);
        await("the permissions", () -> count(permissions) == 6);
        fill(add, R.id.et_input_receive_phone, "13800000002");
        fill(add, R.id.et_input_name, "刘洋");
        fill(add, R.id.et_input_userid, "110101199003071234");
        fill(add, R.id.et_input_password, "abc12345");
        fill(add, R.id.et_input_sure_password, "abc12345");
        // The add screen lists six permissions, and tapping the third row selects it.
        row(permissions, 2).findViewById(R.id.re_tag).performClick();
        add.findViewById(R.id.tv_save).performClick();
        // The server refuses a phone that is already registered. With a free phone the account is
        // created, listed second, and stored with permissionIds "3".
        await("the taken phone refused", () -> "该手机号已注册".equals(toastText()));
        fill(add, R.id.et_input_receive_phone, "13700000008");
        add.findViewById(R.id.tv_save).performClick();
        await("the new sub-account listed", () -> count(list) == 2);
        assertTrue(shown(list).contains("权限：钱包支付"));
        assertEquals("3", server.store().findBy("customers", "tel", "13700000008").getString("permissionIds"));

        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity edit = startNext(manager);
        RecyclerView granted = edit.findViewById(R.id.rc_qx);
        await("the permissions", () -> count(granted) == 6);
        assertEquals("陈晨", ((TextView) edit.findViewById(R.id.et_input_name)).getText().toString());
        assertEquals("13800000005", ((TextView) edit.findViewById(R.id.et_input_receive_phone)).getText().toString());
        // The edit screen starts with the granted permissions selected. Tapping rows 0 and 4
        // toggles them: the grant of row 0 is dropped and row 4 is added, leaving "2,5".
        row(granted, 0).findViewById(R.id.re_tag).performClick();
        row(granted, 4).findViewById(R.id.re_tag).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        await("saved", edit::isFinishing);
        assertEquals("2,5", server.store().findBy("customers", "tel", "13800000005").getString("permissionIds"));

        row(list, 0).findViewById(R.id.s_state).performClick();
        // The state switch disables the account, the toast names it and the stored state becomes
        // false.
        await("disabled", () -> "账号陈晨被禁用".equals(toastText()));
        assertFalse(server.store().findBy("customers", "tel", "13800000005").getBooleanValue("state"));

        // Deletes row 1 before row 0, so each index still exists when it is clicked.
        row(list, 1).findViewById(R.id.tv_delete).performClick();
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        await("none left", () -> count(list) == 0);
        assertNull(server.store().findBy("customers", "tel", "13800000005"));
    }

    @Test
    public void aSubAccountPhoneIsCheckedBeforeItIsSent() {
        signIn(BUYER, PASSWORD);
        SubAccountManager manager = start(SubAccountManager.class, (Bundle) null);
        manager.findViewById(R.id.tv_add).performClick();
        Activity add = startNext(manager);
        // A seven-digit phone is refused on the screen.
        fill(add, R.id.et_input_receive_phone, "1370000");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写正确的手机号", toastText());
    }
}
