package cn.talrolor.core.utils;

/**
 * 软键盘显示/隐藏监听。
 * MainActivity 只声明了这个类型的字段，未创建也未调用它，所以这里没有成员。
 */
public class KeyboardChangeListener {
}
