/*
 * A LinearLayout whose rows are built by an adapter: each setAdapter overload passes this view to
 * the adapter's bindListView, and the adapter fills in the children. The view itself keeps only
 * one click listener and one long-click listener, and exposes them through getters so the code
 * that builds rows can look them up and report a row position.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvinor.software.comparisonnetwork.ui.adapter.CommiteItemAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OderListItemAdapter;

public class CommiteItemListView extends LinearLayout {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public CommiteItemListView(Context context) {
        super(context);
    }

    public CommiteItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommiteItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //通过一个adapter来填充整个布局
    public void setAdapter(CommiteItemAdapter adapter) {
        // All the population work is done by the adapter. This class keeps no reference to it.
        adapter.bindListView(this);
    }
    public void setAdapter(OderListItemAdapter adapter) {
        adapter.bindListView(this);
    }

    /**
     * 设置单击事件监听
     */
    public void setOnItemClick(OnItemClickListener l) {
        // Only one listener is held at a time. A later call replaces the earlier one, and null is
        // stored as given.
        mOnItemClickListener = l;
    }

    /**
     * 设置长按事件监听
     */
    public void setOnItemLongClick(OnItemLongClickListener l) {
        mOnItemLongClickListener = l;
    }

    /**
     * Returns null until a listener is set, so callers must check it before invoking it.
     */
    public OnItemClickListener getOnItemClickListener(){
        return mOnItemClickListener;
    }
    public OnItemLongClickListener getOnItemLongClickListener(){return mOnItemLongClickListener;}

    /**
     * 单击事件的回调
     */
    public interface OnItemClickListener {

        void onItemClick(int pos);
    }

    /**
     * 长按事件回调
     */
    public interface OnItemLongClickListener {

        void onItemLongClick(int pos);
    }

}
