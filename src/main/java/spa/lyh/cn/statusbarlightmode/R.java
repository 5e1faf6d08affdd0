package spa.lyh.cn.statusbarlightmode;

public final class R {

    public static final class string {

        //string resource
        public static final int app_name = 0x7f0f0048;
    }
}
