/*
 * Shared constants: an extra key for starting activities and two numeric error codes, 10000 and
 * 10001.
 */
package la.xiong.androidquick.constant;

/**
 * 常量
 */
public class Constant {
    /**
     * 一些常量
     */
    public final static String START_ACTIVITY_PUTEXTRA = "initValues";
    public final static int ERROR_CODE_EMPTYDATA = 10000;
    public final static int ERROR_CODE_INTERNAL = 10001;
}
