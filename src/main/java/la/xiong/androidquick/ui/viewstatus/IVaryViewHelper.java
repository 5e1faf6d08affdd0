package la.xiong.androidquick.ui.viewstatus;

import android.content.Context;
import android.view.View;

/**
 * VaryViewHelper接口
 */
public interface IVaryViewHelper {

    /**
     * 获得加载显示view
     */
    View getView();

    /**
     * 布局转换view
     */
    View inflate(int layoutId);

    /**
     * 显示布局
     */
    void showLayout(View view);

    /**
     * 还原布局
     */
    void restoreView();

    /**
     * 显示当前布局
     */
    View getCurrentLayout();

    /**
     * 上下文
     */
    Context getContext();

}
