/*
 * Static helpers behind shopping-cart and selection screens: toggling check images, stepping
 * quantity fields, testing or summing selected cart items and building request values from them.
 * Selection lives in the entities' check flags. Cart data has two levels: CarItem groups, each
 * holding ListBean items whose product carries the flag. The check* view helpers store the new
 * state as the ImageView tag and return it, so a click handler can read the tag, flip it and pass
 * it back. getLicensesDate picks which licence entries a buyer type must supply from one fixed
 * table of six.
 */
package com.jalvinor.software.comparisonnetwork.ui.manager;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CarItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LicensesData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OrderInfor;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ShopItemBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TodayPriceBean;
import com.jalvinor.software.comparisonnetwork.utils.DecimalUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShoppingCarBiz {

    /**
     * @param isCheck
     * @param ivCheck
     */
    public static boolean checkItem(boolean isCheck, ImageView ivCheck) {
        if (isCheck) {
            ivCheck.setImageResource(R.drawable.icon_shoppingtrolley_sel3x);
        } else {
            ivCheck.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        }
        ivCheck.setTag(isCheck);
        return isCheck;
    }

    /**
     * 优惠券
     */
    public static boolean checkCouponItem(boolean isCheck, ImageView ivCheck) {
        if (isCheck) {
            ivCheck.setImageResource(R.drawable.icon_coupon_check);
        } else {
            ivCheck.setImageResource(R.drawable.icon_coupon_nocheck);
        }
        ivCheck.setTag(isCheck);
        return isCheck;
    }

    /**
     * 司机车辆车辆信息
     */
    public static boolean checkDriverItem(boolean isCheck, ImageView ivCheck) {
        // Also switches the background between the red and gray round shapes; checkDriverItem2
        // changes only the image.
        if (isCheck) {
            ivCheck.setImageResource(R.drawable.icon_car_select);
            ivCheck.setBackgroundResource(R.drawable.round_red_or_button);
        } else {
            ivCheck.setImageResource(R.drawable.icon_car_no_select);
            ivCheck.setBackgroundResource(R.drawable.round_gray_or_button);

        }
        ivCheck.setTag(isCheck);
        return isCheck;
    }

    public static boolean checkDriverItem2(boolean isCheck, ImageView ivCheck) {
        if (isCheck) {
            ivCheck.setImageResource(R.drawable.icon_car_select);
        } else {
            ivCheck.setImageResource(R.drawable.icon_car_no_select);
        }
        ivCheck.setTag(isCheck);
        return isCheck;
    }

    /**
     * 多点触发优惠券
     */
    public static boolean checkCouponItemDp(boolean isCheck, ImageView ivCheck) {
        if (isCheck) {
            ivCheck.setImageResource(R.drawable.icon_dp_select);
        } else {
            ivCheck.setImageResource(R.drawable.icon_dp_noselect);
        }
        ivCheck.setTag(isCheck);
        return isCheck;
    }

    /**
     * Styles a state label: orange text on its tinted background when checked, dark gray text on
     * the light background otherwise. No tag is stored.
     */
    public static void checkDjing(boolean isCheck, TextView tvState) {
        if (isCheck) {
            tvState.setTextColor(Color.parseColor("#FF6F00"));
            tvState.setBackgroundResource(R.drawable.bg_1aff6f00_8dp);
        } else {
            tvState.setTextColor(Color.parseColor("#333333"));
            tvState.setBackgroundResource(R.drawable.bg_f8_18dp);
        }
    }

    /**
     * @param isPlus
     * @param t
     * @param tvNum
     */
    public static <T> int addOrReduceGoodsNum(boolean isPlus, T t, EditText tvNum) {
        String currentNum = tvNum.getText().toString();
        String num;
        if (isPlus) {
            num = DecimalUtil.add(currentNum, "1");
        } else {
            if (Double.parseDouble(currentNum) > 1) {
                num = DecimalUtil.subtract(currentNum, "1");
            } else {
                num = currentNum;
            }
        }
        tvNum.setText(num);
        return Integer.valueOf(num);
    }

    /**
     * Accepts digits with at most one dot and up to two decimals, e.g. "12", "12." and "12.34"
     * match, while "12.345", ".5" and "" do not.
     */
    public static boolean isOnlyPointNumber(String number) {

        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");

        Matcher matcher = pattern.matcher(number);

        return matcher.matches();

    }

    /**
     * 购物车加减处理
     *
     * @param isPlus
     * @param tvNum
     */
    public static String addOrReduceGoodsNum(boolean isPlus, EditText tvNum) {
        String currentNum = tvNum.getText().toString();
        if (TextUtils.isEmpty(currentNum)) {
            currentNum = "0";
        }
        String num;
        if (isPlus) {
            num = DecimalUtil.add(currentNum, "1");
        } else {
            if (Double.parseDouble(currentNum) > 1) {
                num = DecimalUtil.subtract(currentNum, "1");
            } else {
                num = currentNum;
            }
        }
        tvNum.setText(num);
        return num;
    }


    /**
     * 判断list是否都选中
     *
     * @param lists
     */
    public static boolean isCheckedAllSub(List<CarItem.ListBean> lists) {
        boolean isCheckAll = true;
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).getProduct().isCheck()) {
                    isCheckAll = false;
                    return isCheckAll;
                }
            }
            return isCheckAll;
        }
        return false;
    }

    /**
     * 勾选List中所有的Item
     *
     * @param lists
     * @param isCheck
     */
    public static void checkAllItems(List<CarItem.ListBean> lists, boolean isCheck) {
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).getProduct().setCheck(isCheck);
            }
        }
    }

    /**
     * 判断是否全选
     *
     * @param lists
     * @return true 选中全部
     */
    public static boolean isCheckAll(List<CarItem> lists) {
        boolean isCheckAll = true;
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (!lists.get(i).isCheck()) {
                    isCheckAll = false;
                    return isCheckAll;
                }
            }
            return isCheckAll;
        }
        return false;
    }

    /**
     * Sets each group flag and, through checkAllItems, the flag of every item in that group, so
     * both levels stay consistent.
     */
    public static void CheckAll(List<CarItem> mDatas, boolean checkAll) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setCheck(checkAll);
            checkAllItems(mDatas.get(i).getList(), checkAll);
        }
    }


    /**
     * Both branches on getPriceTypeCN add the same amount. For each checked product, the price is
     * turned into text (e.g. 5.5 becomes "5.5") and passed with the qty text to
     * DecimalUtil.multiply; that result is parsed back and added as a double. A checked item with
     * an empty qty makes the method return 0 at once, dropping anything already summed. Unchecked
     * items add nothing.
     */
    public static Double getTotalMoney(List<CarItem> mDatas) {
        Double money = 0d;
        for (int i = 0; i < mDatas.size(); i++) {
            List<CarItem.ListBean> items = mDatas.get(i).getList();
            for (int i1 = 0; i1 < items.size(); i1++) {
                if(MySutls.isNotEmpty(items.get(i1).getProduct().getPriceTypeCN())){
                    if (items.get(i1).getProduct().isCheck()) {
                        Double price = items.get(i1).getProduct().getPrice();
                        String qty = items.get(i1).getQty();
                        if (TextUtils.isEmpty(qty)) {
                            money = 0d;
                            return money;

                        }
                        String multiply = DecimalUtil.multiply(String.valueOf(price), qty);
                        money += Double.parseDouble(multiply);
                    }
                }else if (items.get(i1).getProduct().isCheck()) {
                    Double price = items.get(i1).getProduct().getPrice();
                    String qty = items.get(i1).getQty();
                    if (TextUtils.isEmpty(qty)) {
                        money = 0d;
                        return money;

                    }
                    String multiply = DecimalUtil.multiply(String.valueOf(price), qty);
                    money += Double.parseDouble(multiply);
                }
            }
        }
        return money;
    }

    /**
     * Joins the ids of checked items across all groups with commas and strips the trailing comma,
     * e.g. ids 3 and 7 give "3,7"; null when nothing is checked.
     */
    public static String getIds(List<CarItem> mDatas) {
        String ids = "";
        for (int i = 0; i < mDatas.size(); i++) {
            List<CarItem.ListBean> items = mDatas.get(i).getList();
            for (int i1 = 0; i1 < items.size(); i1++) {
                if (items.get(i1).getProduct().isCheck()) {
                    ids += (items.get(i1).getId() + ",");
                }
            }
        }
        return StringUtils.isEmpty(ids) ? null : ids.substring(0, ids.length() - 1);
    }

    /**
     * The break leaves only the inner loop, so the result is the qty of the first checked item in
     * the last group that has one. It is "" when nothing is checked, and a null qty comes back as
     * "null".
     */
    public static String getCarNubmer(List<CarItem> mDatas) {
        String number = "";
        for (int i = 0; i < mDatas.size(); i++) {
            List<CarItem.ListBean> items = mDatas.get(i).getList();
            for (int i1 = 0; i1 < items.size(); i1++) {
                if (items.get(i1).getProduct().isCheck()) {
                    number = items.get(i1).getQty();
                    break;
                }
            }
        }
        return String.valueOf(number);
    }


    /**
     * Ids of checked entries in list order; an empty list when none is checked.
     */
    public static List<Integer> getShopid(List<TodayPriceBean> mDatas) {
        List<Integer> ids = new ArrayList<>();
        for (TodayPriceBean mData : mDatas) {
            if (mData.isChecked()) {
                ids.add(mData.getId());
            }
        }
        return ids;
    }

    public static List<Integer> getShopid2(List<ShopItemBean> mDatas) {
        List<Integer> ids = new ArrayList<>();
        for (ShopItemBean mData : mDatas) {
            if (mData.isCheck()) {
                ids.add(mData.getId());
            }
        }
        return ids;
    }

    /**
     * Returns a bare JSON member, "list":[{"productId":…,"qty":…},…], with no surrounding braces,
     * so the caller can splice it into a larger object. It is an empty string when nothing is
     * checked. Key order inside each object follows HashMap, not insertion order.
     */
    public static String getParams(List<CarItem> mDatas) {
        List<Map<String, Object>> params = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            List<CarItem.ListBean> items = mDatas.get(i).getList();
            for (int i1 = 0; i1 < items.size(); i1++) {
                CarItem.ListBean item = items.get(i1);
                if (item.getProduct().isCheck()) {
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("productId", item.getProductId());
                    maps.put("qty", item.getQty());
                    params.add(maps);
                }
            }
        }
        return params.size()>0?"\"list\":"+JSON.toJSONString(params):"";
    }

    /**
     * Single-item form of getParams; the list always holds one entry, so the fragment is never
     * empty.
     */
    public static String getParamsitem(CarItem.ListBean item) {
        List<Map<String, Object>> params = new ArrayList<>();
        Map<String, Object> maps = new HashMap<>();
        maps.put("productId", item.getProductId());
        maps.put("qty", item.getQty());
        params.add(maps);
        return params.size()>0?"\"list\":"+JSON.toJSONString(params):"";

    }

    /**
     * Folds each order's totalPrice text into a running string that starts at "0", using
     * DecimalUtil.add, so the sum stays text; an empty order list returns "0".
     */
    public static String getTotalMoney2(List<OrderInfor> orderlists) {
        String money = "0";
        for (int i = 0; i < orderlists.size(); i++) {
            money = DecimalUtil.add(money, orderlists.get(i).getTotalPrice());

        }
        return money;
    }



    /**
     * Builds a fresh list of six entries on every call, indexed 0 to 5, with need flags true,
     * false, true, true, false, false. getLicensesDate depends on these fresh copies: its
     * setNeed(false) changes never carry into later calls.
     */
    private static List<LicensesData> getAllLicencesDates() {

        List<LicensesData> datas = new ArrayList<>();
        LicensesData data1 = new LicensesData();
        data1.setNeed(true);
        data1.setTitle1("营业执照");
        data1.setTitle2("营业执照有效期");
        LicensesData data2 = new LicensesData();
        data2.setNeed(false);
        data2.setTitle1("成品油零售经营批准证书");
        data2.setTitle2("成品油零售经营批准证书有效期");
        LicensesData data3 = new LicensesData();
        data3.setNeed(true);
        data3.setTitle1("安全生产许可证");
        data3.setTitle2("安全生产许可证有效期");
        LicensesData data4 = new LicensesData();
        data4.setNeed(true);
        data4.setTitle1("危化品经营许可证");
        data4.setTitle2("危化品经营许可证有效期");
        LicensesData data5 = new LicensesData();
        data5.setNeed(false);
        data5.setTitle1("全国工业产品生产许可证");
        data5.setTitle2("全国工业产品生产许可证有效期");
        LicensesData data6 = new LicensesData();
        data6.setNeed(false);
        data6.setTitle1("其他相关资质证书");
        data6.setTitle2("其他相关资质证书有效期");

        datas.add(data1);
        datas.add(data2);
        datas.add(data3);
        datas.add(data4);
        datas.add(data5);
        datas.add(data6);
        return datas;

    }


    /**
     * Always starts with entry 0, then adds entries by buyer type, e.g. "加油站" gives [0, 1] and
     * "炼厂" gives [0, 2, 3, 4] with their default flags. A type with no case yields only entry 0. A
     * null type throws NullPointerException from the switch.
     */
    public static List<LicensesData> getLicensesDate(String type) {
        List<LicensesData> datas = new ArrayList<>();
        datas.add(getAllLicencesDates().get(0));
        switch (type) {
            case "物流车队":
                break;
            case "加油站":
                datas.add(getAllLicencesDates().get(1));
                break;
            // Same three entries as the "炼厂" case, but each is marked not required.
            case "化工企业":
                LicensesData data2 = getAllLicencesDates().get(2);
                data2.setNeed(false);
                LicensesData data3 = getAllLicencesDates().get(3);
                data3.setNeed(false);
                LicensesData data4 = getAllLicencesDates().get(4);
                data4.setNeed(false);
                datas.add(data2);
                datas.add(data3);
                datas.add(data4);
                break;
            case "炼厂":
                datas.add(getAllLicencesDates().get(2));
                datas.add(getAllLicencesDates().get(3));
                datas.add(getAllLicencesDates().get(4));
                break;
            case "工程工地":
                break;
            case "油库":
                datas.add(getAllLicencesDates().get(3));
                break;
            case "其它买家":
                datas.add(getAllLicencesDates().get(5));
                break;
            // Adds entry 3 with need cleared, so it is listed but optional.
            case "贸易商":
                LicensesData data3l = getAllLicencesDates().get(3);
                data3l.setNeed(false);
                datas.add(data3l);
                break;

        }
        return datas;

    }
}
