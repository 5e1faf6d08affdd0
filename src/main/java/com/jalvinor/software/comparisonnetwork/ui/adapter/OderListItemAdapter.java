/*
 * Builds order-line rows by hand inside a CommiteItemListView rather than through an Android
 * adapter, filling one item_order_list_item row from each OrderInfor.ListBean. Callers must call
 * bindListView before notifyDataSetChanged. Each refresh clears the container and re-inflates one
 * child per entry in list order, so every refresh is a full rebuild. Each row has two buttons, and
 * each passes its own bean to whichever OderListItemClickLisener is set at the moment of the
 * click.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OrderInfor;
import com.jalvinor.software.comparisonnetwork.widget.CommiteItemListView;

import java.util.ArrayList;
import java.util.List;

public class OderListItemAdapter {


    /**
     * Holds the caller's list as given, not a copy, and setDatas turns null into an empty list.
     * Later edits to the passed list therefore appear on the next notifyDataSetChanged.
     */
    private List<OrderInfor.ListBean> mDatas;
    private Context mContext;



    // listview组件
    private CommiteItemListView mListview;



    public OderListItemAdapter(Context mContext, List<OrderInfor.ListBean> datas) {
        this.mContext = mContext;
        setDatas(datas);
    }

    public OderListItemAdapter(Context mContext) {
        this.mContext = mContext;
        mDatas = new ArrayList<>();
    }

    /**
     * 绑定listview组件
     *
     * @param commentListView
     */
    public void bindListView(CommiteItemListView commentListView) {
        // Fails at bind time on null, so notifyDataSetChanged never works against a missing
        // container.
        if (commentListView == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        this.mListview = commentListView;
    }



    public void setDatas(List<OrderInfor.ListBean> mDatas) {
        this.mDatas = mDatas == null ? new ArrayList<OrderInfor.ListBean>() : mDatas;
    }

    public List<OrderInfor.ListBean> getDatas() {
        return mDatas;
    }


    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    public OrderInfor.ListBean getItem(int position) {
        if (mDatas == null) {
            return null;
        }

        // Only the upper bound is checked here. A negative position reaches List.get, which throws
        // IndexOutOfBoundsException.
        if (position >= mDatas.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return mDatas.get(position);
    }



    /**
     * 获取listview的item布局
     *
     * @param position
     * @return
     */
    private View getView(final int position) {

        // Inflates a fresh row on every call with no view reuse. The bean is captured as final so
        // the click listeners below report this row's own data.
        final OrderInfor.ListBean listBean = mDatas.get(position);
        View convertView = View.inflate(mContext, R.layout.item_order_list_item, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvfare = (TextView) convertView.findViewById(R.id.tv_fare);
        TextView tvnumber = (TextView) convertView.findViewById(R.id.tv_number);

        TextView tvDownFile = (TextView) convertView.findViewById(R.id.tv_down_file);
        TextView tvShowOrder = (TextView) convertView.findViewById(R.id.tv_show_order);
        tvName.setText(listBean.getProductName());
        tvfare.setText(listBean.getPriceCN());
        // Quantity and unit are concatenated without a space, so 5 and "kg" give "5kg".
        tvnumber.setText(listBean.getQty() + listBean.getUnitIdCN());

        tvShowOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows were
                // built is still used. With none set, the click does nothing.
                if (oderListItemClickLisener != null) {
                    oderListItemClickLisener.onclickshowOder(listBean);
                }


            }
        });

        tvDownFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oderListItemClickLisener != null) {
                    oderListItemClickLisener.onclickDownFile(listBean);
                }


            }
        });
        return convertView;
    }


    /**
     * 通知listview刷新数据
     */
    public void notifyDataSetChanged() {
        // 数据检查
        if (mListview == null) {
            throw new NullPointerException("listview is null, please bindListView first...");
        }

        // 刷新数据前先移除所有子view
        mListview.removeAllViews();

        // 循环创建子view，并且添加，统一使用宽度铺满、高度自适应的布局参数
        if (mDatas != null && mDatas.size() != 0) {
            // One LayoutParams instance, full width and content height, is shared by every child
            // added in this pass.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                int index = i;
                View view = getView(index);
                if (view == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                // 按位置添加到listview中
                mListview.addView(view, index, layoutParams);
            }
        }
    }


    public void destory() {
    }

    public interface OderListItemClickLisener {

        void onclickshowOder(OrderInfor.ListBean listBean);

        void onclickDownFile(OrderInfor.ListBean listBean);

    }

    private OderListItemClickLisener oderListItemClickLisener;

    public void setOderListItemClickLisener(OderListItemClickLisener oderListItemClickLisener) {
        this.oderListItemClickLisener = oderListItemClickLisener;
    }

}
