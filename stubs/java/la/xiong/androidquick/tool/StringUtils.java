/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use (the project added its own
 * category and business-type rules to this class; they are written from the app's tables).
 */
package la.xiong.androidquick.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text checks and the app's small text rules. */
public class StringUtils {

    private StringUtils() {
    }

    /** Null, "" or only blanks. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * A decimal number without its trailing zeros: "5000.00" gives "5000", "12.50" gives "12.5";
     * a number without a point is kept; null gives "".
     */
    public static String trimZero(String number) {
        if (number == null) {
            return "";
        }
        String s = number.trim();
        if (s.indexOf('.') < 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
            return s;
        }
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '0') {
            end--;
        }
        if (end > 0 && s.charAt(end - 1) == '.') {
            end--;
        }
        return s.substring(0, end);
    }

    /**
     * The category-tree id of a top category by its name, as /product/categoryInit numbers them
     * (原油 1, 成品油 2, 化工品 3, 新能源 4, 中间产品 9); any other name ("all") gives 0, no category.
     */
    public static int gettreeid(String treeName) {
        if (treeName == null) {
            return 0;
        }
        switch (treeName) {
            case "原油":
                return 1;
            case "成品油":
                return 2;
            case "化工品":
                return 3;
            case "新能源":
                return 4;
            case "中间产品":
                return 9;
            default:
                return 0;
        }
    }

    /** True when month ("yyyy-MM") is the current month, the first one the price tags offer. */
    public static boolean isCompairDateEqual(String month) {
        if (month == null) {
            return false;
        }
        return month.trim().equals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()));
    }

    /**
     * The certificate a buyer of this business type adds to the business licence on invoice
     * information, after the licence table of the buyer registration (ShoppingCarBiz): a fuel
     * station its retail approval, a refinery, chemical firm, depot or trader its dangerous-goods
     * licence, others their other qualification.
     */
    public static String getBussinessDes(String businessType) {
        if (businessType == null) {
            return "其他相关资质证书";
        }
        switch (businessType) {
            case "oil":
                return "成品油零售经营批准证书";
            case "lian_you_chang":
            case "hua_gong_qi_ye":
            case "you_ku":
            case "mao_yi_shang":
                return "危化品经营许可证";
            default:
                return "其他相关资质证书";
        }
    }

    /** Whether that certificate must be given: for a refinery and a depot, as in registration. */
    public static boolean getisNeedBussiness(String businessType) {
        return "lian_you_chang".equals(businessType) || "you_ku".equals(businessType);
    }

    /** First hint line of the invoice form: the certificate and whether it is required. */
    public static String getBussinessDes1(String businessType) {
        return getBussinessDes(businessType) + (getisNeedBussiness(businessType) ? "（必传）" : "（选传）");
    }

    /** Second hint line of the invoice form: what to upload. */
    public static String getBussinessdes2(String businessType) {
        if (getisNeedBussiness(businessType)) {
            return String.format("请上传营业执照和%s图片", getBussinessDes(businessType));
        }
        return String.format("请上传营业执照图片，如有%s请一并上传", getBussinessDes(businessType));
    }
}
