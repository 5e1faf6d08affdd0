/*
 * Binds shopping-cart groups, one per seller, each with a check box and a nested CarItemListView
 * driven by a CarItemAdapter built on every bind. The nested adapter reports back through
 * informationChangeLisener. Line check changes recompute the group check, quantity edits go to
 * GoodCarPrasenter.changeCarItem, and a request to clear other selections unchecks the lines of
 * every group. After a change the presenter's view is refreshed through mView.updateInfor, and
 * tapping a group's check box sets all of its lines to that group's new state.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.GoodCarPrasenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CarItem;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.widget.CarItemListView;

import java.util.List;

import la.xiong.androidquick.tool.LogUtil;

public class ShoperCarItemAdapter extends BaseQuickAdapter<CarItem, BaseViewHolder> {

    /**
     * Copied into each nested CarItemAdapter on bind, so a change takes effect only on the next
     * rebind.
     */
    public Boolean isDel = false;
    GoodCarPrasenter prasenter;
    /**
     * Holds only the adapter created by the most recent bind, so realse reaches just that one.
     */
    CarItemAdapter carItemAdapter;

    public ShoperCarItemAdapter(List<CarItem> datas, GoodCarPrasenter prasenter) {
        super(R.layout.adapter_shoper_car_item, datas);
        this.prasenter = prasenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarItem item) {
        helper.setText(R.id.tv_shoper_name, item.getUserName());
        helper.addOnClickListener(R.id.lin_title);
        ImageView ivcheck = helper.getView(R.id.iv_checked);
        final RelativeLayout raCheck = helper.getView(R.id.ra_checked);
        ShoppingCarBiz.checkItem(item.isCheck(), ivcheck);
        LogUtil.i("changetest", "isedit>>>parent>>>>>" + item.isEdite());
        // Edit mode comes from the group item, so each group can be in edit mode on its own.
        carItemAdapter = new CarItemAdapter(mContext, prasenter, item.isEdite());
        CarItemListView carItemListView = helper.getView(R.id.caritem_list);
        carItemListView.setAdapter(carItemAdapter);
        // isDel is set before the data and the notify call, so the first draw of the lines already
        // uses it.
        carItemAdapter.isDel = isDel;
        carItemAdapter.setDatas(item.getList());
        carItemAdapter.notifyDataSetChanged();
        carItemAdapter.setInfroMationChangeLisener(new CarItemAdapter.informationChangeLisener() {
            @Override
            public void updateinforMation() {
                // The group counts as checked only when isCheckedAllSub reports every line
                // checked; the whole list is then rebound to redraw the group box.
                boolean ischeck = ShoppingCarBiz.isCheckedAllSub(item.getList());
                item.setCheck(ischeck);
                notifyDataSetChanged();
                prasenter.mView.updateInfor();
            }

            @Override
            public void updateCarNumber(String id, String number) {
                if (!TextUtils.isEmpty(number)) {
                    String lastchar = "";
                    try {
                        // Reads the last character; if this throws, lastchar stays empty and the
                        // number is sent unchanged.
                        lastchar = number.substring(number.length() - 1, number.length());
                    } catch (Exception e) {

                    }
                    // a trailing decimal point is completed to two decimals
                    if (lastchar.equals(".")) {
                        // For example, "12." is sent as "12.00".
                        prasenter.changeCarItem(id, number + "00");
                        prasenter.mView.updateInfor();
                    } else {
                        prasenter.changeCarItem(id, number);
                        prasenter.mView.updateInfor();
                    }
                }
            }

            @Override
            public void notifiyOtherCheck() {
                // Clears the line checks of every group, this one included, by walking all of the
                // adapter's data.
                for (int i = 0; i < getData().size(); i++) {
                    CarItem carItem = getData().get(i);
                    ShoppingCarBiz.checkAllItems(carItem.getList(), false);
                }
            }
        });
        raCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group flag is toggled and pushed down to all its lines, so the box and its
                // lines agree before the rebind.
                if (item.isCheck()) {
                    item.setCheck(false);
                    ShoppingCarBiz.checkAllItems(item.getList(), false);
                } else {
                    item.setCheck(true);
                    ShoppingCarBiz.checkAllItems(item.getList(), true);
                }
                notifyDataSetChanged();
                prasenter.mView.updateInfor();
            }
        });
    }

    /**
     * Only the nested adapter from the latest bind is destroyed.
     */
    public void realse() {
        if (carItemAdapter != null) {
            carItemAdapter.destory();
        }
    }

}
