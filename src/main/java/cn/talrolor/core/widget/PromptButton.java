/*
 * Data for one sheet button; PromptDialog reads the text, color and listener when it builds the
 * button view.
 */
package cn.talrolor.core.widget;

import android.graphics.Color;

import cn.talrolor.core.interfaze.PromptButtonListener;

/**
 * 提示框（PromptDialog）中的一个按钮：编号、文字、文字颜色和点击监听
 */
public class PromptButton {

    /**
     * Not read by PromptDialog; a listener shared by several buttons can tell them apart through
     * getId.
     */
    private int id;

    private String text;

    /**
     * Default dark grey. Call setTextColor before showAlertSheet, since the view copies the color
     * once when it is built.
     */
    private int textColor = Color.parseColor("#333333");

    private PromptButtonListener listener;

    public PromptButton(int id, String text, PromptButtonListener listener) {
        this.id = id;
        this.text = text;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public PromptButtonListener getListener() {
        return listener;
    }
}
