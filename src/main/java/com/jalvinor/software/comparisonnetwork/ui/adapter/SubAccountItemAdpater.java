/*
 * Binds sub-account rows with a name, login account, avatar, a permission summary built from a
 * JSON array, and an on/off marker driven by a string state. Tapping the marker flips the item's
 * state between "false" and "true", reports the new state and istouch to ReApplayQxLisener, then
 * rebinds the list. Taps on edit and delete go to the host as child clicks, and with no listener
 * set the marker does nothing.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCountInforStata;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class SubAccountItemAdpater extends BaseQuickAdapter<SubCountInforStata, BaseViewHolder> {
    private ReApplayQxLisener reApplayQxLisener;
    /**
     * Passed to applay as its third argument; it starts false and convert never changes it.
     */
    private boolean istouch = false;

    public SubAccountItemAdpater(List<SubCountInforStata> datas) {
        super(R.layout.adapter_subaccount_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubCountInforStata item) {
        helper.setText(R.id.tv_name, item.getCustomerName());
        helper.setText(R.id.tv_phone, "账号：" + item.getLoginCounter());
        String customerPer = item.getCustomerPermissionList();
        helper.addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete);
        // The permission field is parsed as a JSON array, and each element is parsed again as an
        // object whose name is appended with a 、 separator.
        JSONArray jsonArray = JSON.parseArray(customerPer);
        String qx = "";
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = JSON.parseObject(jsonArray.get(i).toString());
            qx += jsonObject.getString("name") + "、";
        }
        // With no permissions, the permission text shows only its label on this bind.
        if (!TextUtils.isEmpty(qx)) {
            // Drops the trailing separator: names A and B build "A、B、", which is shown as "A、B".
            helper.setText(R.id.tv_customerPermission, "权限：" + qx.substring(0, qx.length() - 1));
        } else {
            helper.setText(R.id.tv_customerPermission, "权限：");
        }
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlidUtils.loadCircleImageView(mContext, item.getHeadImgUrl(), ivIcon);
        ImageView switchCompat = helper.getView(R.id.s_state);
        // Only the exact string "false" shows the unselected marker; any other value, "true"
        // included, shows it as selected.
        if (item.getState().equals("false")) {
            switchCompat.setBackgroundResource(R.drawable.ic_nor_red);
        } else {
            switchCompat.setBackgroundResource(R.drawable.ic_sel_red);
        }
        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is flipped and reported only when a listener exists, so without one
                // the item stays unchanged.
                if (reApplayQxLisener != null) {
                    if (item.getState().equals("false")) {
                        item.setState("true");
                        reApplayQxLisener.applay(item, true, istouch);
                    } else {
                        item.setState("false");
                        reApplayQxLisener.applay(item, false, istouch);
                    }
                    // The full rebind redraws the marker from the flipped state.
                    notifyDataSetChanged();
                }
            }
        });
    }


    public void setreApplyQxLisener(ReApplayQxLisener reApplayQxLisener) {
        this.reApplayQxLisener = reApplayQxLisener;
    }

    public interface ReApplayQxLisener {
        void applay(SubCountInforStata subAccount, boolean isOpen, boolean istouch);
    }
}
