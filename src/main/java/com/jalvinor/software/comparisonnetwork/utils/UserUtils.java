/*
 * Reads and writes the signed-in user's profile in the default SPUtils store under fixed keys.
 * saveUserInfor writes most fields in one pass, while getters fall back to defaults when a key is
 * missing. Account kind comes from isMasterAccount together with the stored type string.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;

public class UserUtils {


    /**
     * Values returned by getCoustomType.
     */
    public static final int MAIJIA = 0;//买家
    public static final int QIYE = 1;//企业
    public static final int SUBCONT = 2;//子账户

    //查询子账户审核
    public static boolean isSetttedPublicAccount() {
        // True only for the exact stored value audit_success; a missing key reads as null and
        // gives false.
        String account = SPUtils.getInstance().getString("accountNoAuditStatus", null);
        return !StringUtils.isEmpty(account) && account.equals("audit_success");
    }

    public static String getToken(){
        // Read without an explicit default, so a missing token comes back as an empty string.
        return SPUtils.getInstance().getString("token");
    }

    public static boolean isMasterAccount() {
        return SPUtils.getInstance().getBoolean("isMasterAccount", false);
    }

    public static void setPreMessionids(String permessionids) {
        SPUtils.getInstance().put("permissionIds", permessionids);
    }

    public static String getPreMessions() {
        return SPUtils.getInstance().getString("permissionIds");
    }


    //判断是否设置安全手机号

    public static boolean isSettedSaftePhone() {
        // A missing or empty safety phone both count as not set.
        String account = SPUtils.getInstance().getString("safetyPhone", null);
        if (StringUtils.isEmpty(account)) {
            return false;
        }
        return true;

    }


    /**
     * Any non-master account is SUBCONT whatever its type. A master account is MAIJIA only when
     * type is exactly "0"; any other value, including the empty string SPUtils returns for a
     * missing key, gives QIYE.
     */
    public static int getCoustomType() {
//        0 是买家。1是企业。2 是子账户。
        int position = 0;
        boolean ismaster = SPUtils.getInstance().getBoolean("isMasterAccount", false);
        if (ismaster) {
            if (SPUtils.getInstance().getString("type").equals("0")) {
                position = MAIJIA;
            } else {
                position = QIYE;
            }
        } else {
            position = SUBCONT;
        }
        return position;
    }


    public static String getTel() {
        return SPUtils.getInstance().getString("tel", "");
    }

    public static String getContactTel() {
        return SPUtils.getInstance().getString("contactTel", "");
    }

    /**
     * Promoter logins get the separately stored promoter phone, and everyone else gets tel; the
     * safety phone is read only by getSafeOnly.
     */
    public static String getSafeTel() {
        boolean isQudao = UserUtils.isQudaoShang();
        if (isQudao) {
            return UserUtils.getQudaoShangTel();
        } else {
            return UserUtils.getTel();
        }
    }

    public static String getSafeOnly() {
        return SPUtils.getInstance().getString("safetyPhone", "");
    }


    public static boolean isQudaoShang() {
        // Missing loginType defaults to customer, and only the exact value promoter counts.
        String loginType = SPUtils.getInstance().getString("loginType", "customer");
        if (loginType.equals("promoter")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both coordinates are stored as strings, and the keys must match the spelling getQiyeLocation
     * reads.
     */
    public static void saveQiyeAddress(double longtitude, double latitude) {
        SPUtils.getInstance().put("qiyelongitude", String.valueOf(longtitude));
        SPUtils.getInstance().put("qiyellatitude", String.valueOf(latitude));
    }

    public static String[] getQiyeLocation() {
        // Returns latitude first and longitude second, the reverse of saveQiyeAddress's parameter
        // order; the fixed fallbacks apply until an address has been saved.
        String[] location = {SPUtils.getInstance().getString("qiyellatitude", "30.031066"), SPUtils.getInstance().getString("qiyelongitude", "114.565433")};
        return location;
    }

    public static void saveEmail(String email) {
        SPUtils.getInstance().put("email", email);
    }

    public static String getEmail() {
        return SPUtils.getInstance().getString("email", "");
    }

    public static void setTel(String Phone) {
        SPUtils.getInstance().put("tel", Phone);


    }

    public static void setQudaoShangTel(String Phone) {
        SPUtils.getInstance().put("qudaoshangtel", Phone);


    }

    public static String getQudaoShangTel() {
        return SPUtils.getInstance().getString("qudaoshangtel", "");


    }

    public static boolean isQiYe() {
        // Asks DemoHelper for the account type rather than this class's getCoustomType, and treats
        // every value other than MAIJIA as an enterprise.
        return DemoHelper.getInstance().getCoustomType() != UserUtils.MAIJIA ? true : false;
    }



    public static String getQianShuID() {
        return SPUtils.getInstance().getString("contractNo", "");
    }


    public static void saveBusinessType(String businessTypes) {
        SPUtils.getInstance().put("businessType", businessTypes);
    }

    public static String getBusinessType() {
        return SPUtils.getInstance().getString("businessType");
    }


    public static void setCurrentLocation(boolean isChoiceCurrentLocation) {
        SPUtils.getInstance().put("islocation", isChoiceCurrentLocation);
    }

    public static void setCurrentSel(int pos) {
        SPUtils.getInstance().put("isSePos", pos);
    }

    public static int getSelPos() {
        // -1 means no position has been stored.
        return SPUtils.getInstance().getInt("isSePos", -1);
    }

    public static boolean isCurrentLocation() {
        return SPUtils.getInstance().getBoolean("islocation", false);

    }


    public static boolean isOpenPersonalAccount() {
        return SPUtils.getInstance().getBoolean("isOpenPersonalAccount", false);
    }


    /**
     * Writes each field under its own key; type is stored as a string so getCoustomType can
     * compare it with "0". loginType and the promoter phone are not written here.
     */
    public static void saveUserInfor(Userinfo userinfo) {

        saveBusinessType(userinfo.getBusinessType());
        saveEmail(userinfo.getEmail());
        setTel(userinfo.getTel());
        setPreMessionids(userinfo.getPermissionIds());
        SPUtils.getInstance().put("isMasterAccount", userinfo.isIsMasterAccount());
        SPUtils.getInstance().put("safetyPhone", userinfo.getSafetyPhone());
        SPUtils.getInstance().put("contactTel", userinfo.getContactTel());
        SPUtils.getInstance().put("contractNo", userinfo.getContractNo());
        SPUtils.getInstance().put("isOpenPersonalAccount", userinfo.isOpenPersonalAccount());
        SPUtils.getInstance().put("accountNoAuditStatus", userinfo.getAccountNoAuditStatus());
        SPUtils.getInstance().put("type", String.valueOf(userinfo.getType()));
        SPUtils.getInstance().put("id", userinfo.getId());

    }


}
