package com.jalvinor.software.comparisonnetwork.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: reading keys out of JSON answers and intent extras, empty
 * checks, number and date formatting, and the three month labels of the comparison screens.
 */
public class MySutls {
    private static final String TAG_FORMAT = "yyyy年MM月";

    /** The value under key in a JSON object text, as a String; null when absent or not JSON. */
    public static String getJsonKeyStr(String json, String key) {
        JSONObject object = parse(json);
        return object == null ? null : object.getString(key);
    }

    /** The value under key in a JSON object text, as an Integer; null when absent or not JSON. */
    public static Integer getJsonKeyStrInt(String json, String key) {
        JSONObject object = parse(json);
        return object == null ? null : object.getInteger(key);
    }

    /** Whether the value under key in a JSON object text is missing or empty. */
    public static boolean isEmptyStr(String json, String key) {
        return isEmpty(getJsonKeyStr(json, key));
    }

    private static JSONObject parse(String json) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogUtils.e("MySutls", "not a JSON object: " + json);
            return null;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /** Whether str holds text other than "null"; with trim, surrounding blanks do not count. */
    public static boolean isNotEmpty(String str, boolean trim) {
        if (str == null) {
            return false;
        }
        String text = trim ? str.trim() : str;
        return text.length() > 0 && !"null".equals(text);
    }

    /** The "initValues" bundle that readyGo hands the screen. */
    private static Bundle extras(Activity activity) {
        Intent intent = activity.getIntent();
        Bundle bundle = intent == null ? null : intent.getBundleExtra("initValues");
        return bundle == null ? new Bundle() : bundle;
    }

    public static boolean isContainsKey(Activity activity, String key) {
        return extras(activity).containsKey(key);
    }

    /** A String the screen was started with, "" when absent. */
    public static String getBundleStr(Activity activity, String key) {
        return getBundleStr(activity, key, "");
    }

    public static String getBundleStr(Activity activity, String key, String defaultValue) {
        Object value = extras(activity).get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public static int getBundleInt(Activity activity, String key) {
        return extras(activity).getInt(key, 0);
    }

    public static boolean getBundleBoolean(Activity activity, String key) {
        return extras(activity).getBoolean(key, false);
    }

    public static boolean getBundleBooleanDefaultTrue(Activity activity, String key) {
        return extras(activity).getBoolean(key, true);
    }

    /** The trimmed text of a field. */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static String getTrimedString(String str) {
        return str == null ? "" : str.trim();
    }

    /** An int from a number or numeric text; 0 when it is neither. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return new BigDecimal(String.valueOf(value).trim()).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A number without trailing zeros or a trailing dot: "12.50" gives "12.5", "3.00" gives "3". */
    public static String subZeroAndDot(String number) {
        if (isEmpty(number)) {
            return "0";
        }
        if (number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("[.]$", "");
        }
        return number;
    }

    public static String subZeroAndDot(double number) {
        return subZeroAndDot(BigDecimal.valueOf(number).toPlainString());
    }

    /** A month or day number with two digits: 3 gives "03". */
    public static String formatTwoint(int number) {
        return String.format(Locale.CHINA, "%02d", number);
    }

    public static String getDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** Rewrites a date text from one pattern to another; the text itself when it does not parse. */
    public static String changeDatastr(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat, Locale.CHINA).format(new SimpleDateFormat(fromFormat, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Labels the three month tags with the month before data ("yyyy-MM"), data and the month after. */
    public static void setTimer(String data, TextView one, TextView two, TextView three) {
        setMonths(data, -1, one, two, three);
    }

    /** Labels the three month tags with data ("yyyy-MM") and the two months after it. */
    public static void setTimer2(String data, TextView one, TextView two, TextView three) {
        setMonths(data, 0, one, two, three);
    }

    /** As setTimer2 when data is the first month offered, else as setTimer. */
    public static void setFirstTimer(boolean isFirst, String data, TextView one, TextView two, TextView three) {
        setMonths(data, isFirst ? 0 : -1, one, two, three);
    }

    private static void setMonths(String data, int firstOffset, TextView... tags) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(data));
        } catch (ParseException | NullPointerException e) {
            LogUtils.e("MySutls", "not a month: " + data);
            return;
        }
        calendar.add(Calendar.MONTH, firstOffset);
        for (TextView tag : tags) {
            tag.setText(getDate(calendar.getTime(), TAG_FORMAT));
            calendar.add(Calendar.MONTH, 1);
        }
    }

    /** The folder downloaded files are saved in. */
    public static String getDownLoadBase() {
        File dir = Utils.getApp().getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void PrinteLocationInfor(BDLocation location) {
        LogUtils.iTag("location", "lat " + location.getLatitude() + " lng " + location.getLongitude());
    }
}
