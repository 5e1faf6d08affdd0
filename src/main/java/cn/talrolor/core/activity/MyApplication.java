package cn.talrolor.core.activity;

/**
 * web壳的全局状态（进程内单例）。
 * 这里不是应用的 Application（清单中的 application 仍是本应用自己的），只保存支付进行中的标记：
 * 支付宝/微信支付发起后置为 true，MainActivity 收到支付返回的事件后置回 false。
 */
public class MyApplication {

    private static final MyApplication INSTANCE = new MyApplication();

    /** 支付宝支付进行中 */
    public boolean aliPay = false;

    /** 微信支付进行中 */
    public boolean wxPay = false;

    private MyApplication() {
    }

    public static MyApplication getInstance() {
        return INSTANCE;
    }
}
