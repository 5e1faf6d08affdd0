/*
 * Lets an adapter pick an item type per position and item, then a layout per type.
 */
package la.xiong.androidquick.ui.adapter;

/**
 * 处理不同ItemType布局问题
 */
public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
