/*
 * Immutable EventBus payload: key names the kind of event and msg its content. The consent dialogs
 * post it with an empty msg.
 */
package cn.talrolor.core.utils;

/**
 * EventBus 事件：key 表示事件类别，msg 为附带的内容
 */
public class MyEvent {

    private String key;

    private String msg;

    public MyEvent(String key, String msg) {
        this.key = key;
        this.msg = msg;
    }

    public String getKey() {
        return key;
    }

    public String getMsg() {
        return msg;
    }
}
