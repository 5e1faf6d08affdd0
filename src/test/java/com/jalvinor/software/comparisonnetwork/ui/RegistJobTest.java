/*
 * Drives the registration screens end to end against the test server: each test opens sign-in,
 * follows the register link, picks a role and fills the shared phone, code and password step
 * through next, which can first request an SMS code and read it back from the server.
 * Role-specific forms follow: the promoter form, or the company form filled by fillCompany with
 * its pickers and uploads, which the upgrade screen reuses. Assertions check the toast shown, the
 * record the server store ends up with, the signed-in token and which screen opens next.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering from the sign-in screen's link, with the SMS code the server sent. */
public class RegistJobTest extends JobTestBase {

    private static final String NEW_TEL = "13700000031";

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Registration is only reached through the sign-in screen's link, so every test that uses this
     * helper starts from LoginActivity and takes the activity that click launched.
     */
    private RegistActivity openRegistration() {
        LoginActivity login = start(LoginActivity.class, (android.os.Bundle) null);
        login.findViewById(R.id.tv_regist).performClick();
        return (RegistActivity) startNext(login);
    }

    /** Fills the form, asking the server for a code when code is null; returns the toast the button ends with. */
    private String register(RegistActivity regist, String phone, String code, String password, String again) {
        // The toast is read only after a toast exists and the looper has drained, so the text
        // returned is the final one the button produced.
        next(regist, phone, code, password, again);
        await("an answer", () -> toastText() != null);
        idle();
        return toastText();
    }

    private void next(RegistActivity regist, String phone, String code, String password, String again) {
        idle(); // ButterKnife lets the next click through once the main looper has run
        type(regist, R.id.et_input_phone, phone);
        // With a null code the form asks the server for one and waits until the server reports the
        // code it sent to this phone; any given code is typed as is and may be one the server
        // never issued.
        if (code == null) {
            regist.findViewById(R.id.tv_code).performClick();
            await("the code", () -> server.lastCode(phone) != null);
            code = server.lastCode(phone);
        }
        type(regist, R.id.et_input_code, code);
        type(regist, R.id.et_input_password, password);
        type(regist, R.id.et_input_re_password, again);
        ((CheckBox) regist.findViewById(R.id.cb)).setChecked(true);
        // Clearing earlier toasts lets callers wait for toastText() to become non-null and know
        // the toast came from this click.
        ShadowToast.reset();
        regist.findViewById(R.id.btn_next).performClick();
    }

    /** Taps the row showing this text under the screen's content (a picker's row or its confirm). */
    private static void tap(Activity screen, String text) {
        // clickText returns whether it found and clicked the text, so a missing row fails the test
        // with that text as the message.
        assertTrue(text, MineJobTest.clickText(screen.findViewById(android.R.id.content), text));
        idle();
    }

    /** Opens the album from this view, hands it a picture, waits until the server holds it; its id. */
    private String upload(Activity screen, int id) throws Exception {
        // count is the size the files list will have once this upload lands, so with two files
        // already stored it is 3, the name is pic3.png and get(2) is the new entry.
        int count = server.store().all("files").size() + 1;
        screen.findViewById(id).performClick();
        MineJobTest.pickPicture("pic" + count + ".png", 1024);
        // Waiting for the progress dialog to close as well as the new file makes sure the screen
        // has received the upload's answer before the id is used.
        await("upload " + count, () -> server.store().all("files").size() == count
                && !ShadowDialog.getLatestDialog().isShowing());
        return server.store().all("files").get(count - 1).getString("id");
    }

    @Test
    public void aPersonalBuyerRegistersAndIsSignedIn() {
        RegistActivity regist = openRegistration();
        regist.findViewById(R.id.tv_buy).performClick();
        // Choosing the buyer role relabels the next button as save, meaning this role finishes on
        // this step without a second form.
        assertEquals("保存", ((TextView) regist.findViewById(R.id.btn_next)).getText().toString());
        idle();
        register(regist, NEW_TEL, null, "abc12345", "abc12345");
        await("sign-in", () -> !Constants.token.isEmpty());
        assertEquals("登录成功", toastText());
        assertTrue(regist.isFinishing());
        JSONObject user = server.store().findBy("customers", "tel", NEW_TEL);
        assertEquals("abc12345", user.getString("password"));
        // A personal buyer is stored with type 2, whereas assertCompany expects 1 for a company
        // account.
        assertEquals(2, user.getIntValue("type"));
        assertEquals(NEW_TEL, SPUtils.getInstance().getString("tel"));
    }

    @Test
    public void aPromoterRegistersWithBothSidesOfTheIdCardAndOpensTheChannel() throws Exception {
        RegistActivity regist = openRegistration();
        regist.findViewById(R.id.tv_channel).performClick();
        next(regist, NEW_TEL, null, "abc12345", "abc12345");
        // The promoter fields only exist once the first step has succeeded, so their appearance is
        // the signal to go on.
        await("the promoter form", () -> regist.findViewById(R.id.ed_idCardNo) != null);
        type(regist, R.id.ed_name, "周敏");
        type(regist, R.id.ed_idCardNo, "110101199202021234");
        type(regist, R.id.ed_address, "人民路1号");
        regist.findViewById(R.id.tv_city).performClick();
        tap(regist, "确定");
        // Confirming the picker's default chooses a province and city shown with a slash, while
        // the stored promoter keeps only the city (see the assertion below).
        assertEquals("北京市/北京市", ((TextView) regist.findViewById(R.id.tv_city)).getText().toString());
        String front = upload(regist, R.id.img_idCardFront);
        String back = upload(regist, R.id.img_idCardBack);
        regist.findViewById(R.id.but_submit).performClick();
        await("the channel", () -> !Constants.token.isEmpty());
        idle();
        JSONObject promoter = server.store().findBy("promoters", "phone", NEW_TEL);
        assertEquals("personal", promoter.getString("type"));
        assertEquals("周敏", promoter.getString("name"));
        assertEquals("110101199202021234", promoter.getString("idCardNo"));
        assertEquals("北京市", promoter.getString("city"));
        assertEquals(front, promoter.getString("imgIdCardFront"));
        assertEquals(back, promoter.getString("imgIdCardBack"));
        // The regex greedily strips everything up to the last dot, so a short name such as
        // .ui.ChannelActivity becomes ChannelActivity, whatever package the activity lives in.
        assertEquals("ChannelActivity", shadowOf(regist).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(regist.isFinishing());
    }

    /** Fills a company form (registration or upgrade): a company of this kind with two crude categories and its licence; the licence's id. */
    private String fillCompany(Activity regist, String kind) throws Exception {
        chooseKind(regist, kind);
        regist.findViewById(R.id.tv_type).performClick();
        // The await predicate clicks as it checks: it keeps trying until the category list has
        // loaded, and the successful try also selects the first category, so only the second needs
        // tapping.
        await("the categories", () -> MineJobTest.clickText(regist.findViewById(android.R.id.content), "进口原油"));
        tap(regist, "国产原油");
        regist.findViewById(R.id.tv_submit).performClick();
        idle();
        // The label lists the names in the order they were picked, joined by a comma.
        assertEquals("进口原油,国产原油", ((TextView) regist.findViewById(R.id.tv_type)).getText().toString());
        type(regist, R.id.ed_realName, "远航物流有限公司");
        type(regist, R.id.ed_shortName, "远航物流");
        type(regist, R.id.ed_organCode, "91310000MA1K000001");
        type(regist, R.id.ed_contactName, "李强");
        type(regist, R.id.ed_addressDetail, "港口路8号");
        regist.findViewById(R.id.tv_addressPre).performClick();
        tap(regist, "确定");
        String licence = upload(regist, R.id.img_custom_bussinessLicense);
        regist.findViewById(R.id.tv_custome_time_start).performClick();
        // Accepting the date picker unchanged sets the licence start to today, which assertCompany
        // compares with the current date.
        tap(regist, "完成");
        // The end date is typed rather than picked, so it reaches the server exactly as written.
        type(regist, R.id.et_custome_time_end, "2030-12-31");
        return licence;
    }

    private static void chooseKind(Activity regist, String kind) {
        regist.findViewById(R.id.tv_qiye_type).performClick();
        tap(regist, kind);
        tap(regist, "确定");
    }

    /** The seller's form, opened from the registration screen's seller role. */
    private RegistActivity openSellerForm() {
        RegistActivity regist = openRegistration();
        regist.findViewById(R.id.tv_seller).performClick();
        next(regist, NEW_TEL, null, "abc12345", "abc12345");
        // The company form replaces the first step only after the phone, code and passwords pass,
        // so its type selector appearing marks that point.
        await("the company form", () -> regist.findViewById(R.id.tv_qiye_type) != null);
        return regist;
    }

    /** Taps the company form's submit; the toast it ends with. */
    private static String submit(Activity regist) {
        ShadowToast.reset();
        regist.findViewById(R.id.but_submit).performClick();
        idle();
        return toastText();
    }

    @Test
    public void aCompanyBuyerRegistersWithItsTypeCategoriesAreaAndLicence() throws Exception {
        RegistActivity regist = openRegistration();
        regist.findViewById(R.id.tv_corporate_buyer).performClick();
        next(regist, NEW_TEL, null, "abc12345", "abc12345");
        await("the company form", () -> regist.findViewById(R.id.tv_qiye_type) != null);
        String licence = fillCompany(regist, "物流车队");
        regist.findViewById(R.id.but_submit).performClick();
        await("sign-in", () -> !Constants.token.isEmpty());
        assertCompany(server.store().findBy("customers", "tel", NEW_TEL), licence);
    }

    private void assertCompany(JSONObject company, String licence) {
        // The kind chosen in the picker by its displayed name is stored as the matching key, here
        // 物流车队 as wu_liu_che_dui.
        assertEquals("wu_liu_che_dui", company.getString("businessType"));
        // Category ids are looked up in the store rather than written out, and must appear in pick
        // order joined by a comma.
        assertEquals(server.store().findBy("categories", "name", "进口原油").getString("id") + ","
                + server.store().findBy("categories", "name", "国产原油").getString("id"), company.getString("productCategoryIds"));
        assertEquals("远航物流有限公司", company.getString("realName"));
        // The same picker that shows a slash on screen yields the province and city concatenated
        // with no separator here.
        assertEquals("北京市北京市", company.getString("addressPre"));
        assertEquals(licence, company.getString("businessLicense"));
        // The format is created on each call, so the expected value is today's date in yyyy-MM-dd
        // form when the assertion runs.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), company.getString("licenseStart"));
        assertEquals("2030-12-31", company.getString("licenseEnd"));
        assertEquals(1, company.getIntValue("type"));
    }

    @Test
    public void aSellerRegistersAndIsSentToSignIn() throws Exception {
        RegistActivity regist = openSellerForm();
        assertEquals("经营类目", ((TextView) regist.findViewById(R.id.tv_changgou_name)).getText().toString());
        String licence = fillCompany(regist, "化工企业");
        regist.findViewById(R.id.but_submit).performClick();
        // A seller is not signed in after registering: the screen finishes, a success toast
        // appears, the sign-in screen opens and the token stays empty.
        await("the sign-in screen", () -> regist.isFinishing());
        assertEquals("注册成功", toastText());
        assertEquals("LoginActivity", shadowOf(regist).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        JSONObject seller = server.store().findBy("customers", "tel", NEW_TEL);
        assertEquals("trade", seller.getString("role"));
        assertEquals("hua_gong_qi_ye", seller.getString("businessType"));
        assertEquals(licence, seller.getString("businessLicense"));
        assertTrue(Constants.token.isEmpty());
    }

    @Test
    public void aCategoryTakenOutLeavesTheOthersWhole() {
        JSONObject spot = new JSONObject();
        spot.put("id", 61);
        spot.put("parentId", 1);
        spot.put("name", "国产原油现货");
        // Adding a third category with id 61 under parent 1 gives the list a name that begins with
        // another category's name, so the test can check that removing one leaves the other whole.
        server.store().add("categories", spot);
        RegistActivity regist = openSellerForm();
        regist.findViewById(R.id.tv_type).performClick();
        await("the categories", () -> MineJobTest.clickText(regist.findViewById(android.R.id.content), "进口原油"));
        tap(regist, "国产原油现货");
        tap(regist, "国产原油");
        // The second tap on the same row deselects it, so only 进口原油 and the added category remain
        // in both the label and the id list, in pick order.
        tap(regist, "国产原油");
        regist.findViewById(R.id.tv_submit).performClick();
        idle();
        assertEquals("进口原油,国产原油现货", ((TextView) regist.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("7,61", regist.mRegistInfoFragment2.productCategoryIds);
    }

    @Test
    public void theCompanyFormNamesWhatIsMissingBeforeAnythingIsSent() throws Exception {
        RegistActivity regist = openSellerForm();
        // Each submit is expected to stop at the first missing field in turn: kind, then
        // categories, then the address the oil depot kind asks for, then company name, then credit
        // code.
        assertEquals("请选择企业类型", submit(regist));
        chooseKind(regist, "油库");
        assertEquals("请选择经营类目", submit(regist));
        // fillCompany picks the kind again and fills every field except the depot address, so the
        // next missing field is that address.
        fillCompany(regist, "油库");
        assertEquals("请输入油库地址", submit(regist));
        type(regist, R.id.ed_oil_address, "油港路1号");
        type(regist, R.id.ed_realName, "");
        assertEquals("请输入企业名称", submit(regist));
        type(regist, R.id.ed_realName, "远航物流有限公司");
        type(regist, R.id.ed_organCode, "");
        assertEquals("请输入企业统一社会信用代码", submit(regist));
        // None of the rejected submits reached the server, so no customer exists for the new
        // phone.
        assertEquals(null, server.store().findBy("customers", "tel", NEW_TEL));
    }

    @Test
    public void aPersonalBuyerUpgradesToACompanyAccount() throws Exception {
        signIn("13800000004", PASSWORD);
        // The upgrade screen is started directly by a signed-in personal buyer and carries the
        // same company fields, so fillCompany and assertCompany are reused for it.
        UpdateQiYeBuyAccount upgrade = start(UpdateQiYeBuyAccount.class, (android.os.Bundle) null);
        String licence = fillCompany(upgrade, "物流车队");
        upgrade.findViewById(R.id.but_submit).performClick();
        await("the application", () -> upgrade.isFinishing());
        JSONObject company = server.store().findBy("customers", "tel", "13800000004");
        assertCompany(company, licence);
        // An upgrade is stored as awaiting review, unlike a fresh company registration.
        assertEquals("wait", company.getString("accountNoAuditStatus"));
    }

    @Test
    public void theFormIsCheckedHereAndTheCodeAndPhoneOnTheServer() {
        RegistActivity regist = openRegistration();
        // The first four cases are rejected on the device before any request, using any six-digit
        // code; the last two are answered by the server.
        assertEquals("请输入手机号", register(regist, "", "123456", "abc12345", "abc12345"));
        assertEquals("请输入正确的验证码", register(regist, NEW_TEL, "1234", "abc12345", "abc12345"));
        // A password of letters only fails the rule that it must combine at least two kinds of
        // character.
        assertEquals("密码由6-18位，数字、字母和符合两种及以上组合", register(regist, NEW_TEL, "123456", "abcdefgh", "abcdefgh"));
        assertEquals("密码不一致", register(regist, NEW_TEL, "123456", "abc12345", "abc12346"));
        // An existing buyer's phone is refused as already registered before the code is checked.
        assertEquals("手机号已注册", register(regist, BUYER, "123456", "abc12345", "abc12345"));
        // a code the server did not send
        assertEquals("验证码错误", register(regist, NEW_TEL, "123456", "abc12345", "abc12345"));
        assertEquals(null, server.store().findBy("customers", "tel", NEW_TEL));
        assertTrue(Constants.token.isEmpty());
    }
}
