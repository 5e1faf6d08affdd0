/*
 * Produces time-stamped names for photo files.
 */
package cn.talrolor.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 以当前时间生成照片文件名（不含扩展名），如 IMG_20240102_030405
     */
    public static String getPhotoFileName() {
        // The quotes keep IMG literal. Names have one-second resolution, so two calls within the
        // same second return the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }
}
