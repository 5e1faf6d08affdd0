package com.github.mikephil.charting.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers the app's screens share: phone and password checks, countdown and date text,
 * reading an asset, pulling a number out of a message, and wrapping HTML for a WebView.
 */
public class CommonUtil {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileExact(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 18 characters with at least two of the kinds digit, letter and other symbol, e.g.
     * "abc123" passes and "abcdef" does not.
     */
    public static boolean isPassNum(String password) {
        if (password == null || password.length() < 6 || password.length() > 18) {
            return false;
        }
        int kinds = 0;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[A-Za-z].*")) kinds++;
        if (password.matches(".*[^A-Za-z\\d].*")) kinds++;
        return kinds >= 2;
    }

    /** Remaining time as HH:mm:ss, hours not wrapped at a day: 90061000 ms gives "25:01:01". */
    public static String getCountTimeByLong(long millis) {
        return getCountTimeByLong(millis, 0);
    }

    /** type 0: HH:mm:ss; 1: the hours; 2: the minutes; 3: the seconds, each two digits or more. */
    public static String getCountTimeByLong(long millis, int type) {
        long totalSeconds = Math.max(0, millis / 1000);
        String hours = twoDigits(totalSeconds / 3600);
        String minutes = twoDigits(totalSeconds % 3600 / 60);
        String seconds = twoDigits(totalSeconds % 60);
        switch (type) {
            case 1:
                return hours;
            case 2:
                return minutes;
            case 3:
                return seconds;
            default:
                return hours + ":" + minutes + ":" + seconds;
        }
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static String getFormatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The whole text of an asset file (UTF-8), or "" when it cannot be read. */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** The first number in the text: "最小购买数量为10.5吨" gives "10.5"; none gives "". */
    public static String getNumeric(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? m.group() : "";
    }

    /** A full page around the fragment, with images scaled down to the screen width. */
    public static String getFormatHtml(String body) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    /** Pixels for a size in sp, by the font scale of the context. */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
