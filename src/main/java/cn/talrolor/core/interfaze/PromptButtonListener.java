/*
 * PromptDialog calls onClick after removing its sheet, passing the tapped button.
 */
package cn.talrolor.core.interfaze;

import cn.talrolor.core.widget.PromptButton;

/**
 * 提示框按钮点击监听
 */
public interface PromptButtonListener {

    void onClick(PromptButton button);
}
