/*
 * Read-only event holding an int code and an optional payload; the one-argument constructor leaves
 * data null.
 */
package la.xiong.androidquick.ui.eventbus;

public class EventCenter<T> {

    /**
     * Both constructors overwrite the -1 initial value.
     */
    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }

}
