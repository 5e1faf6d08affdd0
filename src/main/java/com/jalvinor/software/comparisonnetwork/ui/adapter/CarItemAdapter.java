/*
 * Builds one shop's shopping-cart rows by hand rather than through a recycling list:
 * notifyDataSetChanged inflates a fresh view per item into the bound CarItemListView, so
 * bindListView must be called first. Each row shows product, price, stock and order quantity, and
 * wires its own listeners for typing a quantity, the minus and plus buttons, opening the product
 * page and the check box. Quantity and check state are written back onto the CarItem.ListBean
 * objects in mDatas, and changes are reported to the host through informationChangeLisener. The
 * plus button asks GoodCarPrasenter whether another unit may be added before incrementing.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.GoodCarPrasenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CarItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBeanParams;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.widget.CarItemListView;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.tool.ToastUtil;

public class CarItemAdapter {

    private List<CarItem.ListBean> mDatas;
    private GoodCarPrasenter prasenter;
    private Context mContext;
    private CarItemListView mListview;
    /**
     * When false, the quantity field is disabled and the text watcher ignores input; only the
     * second constructor sets it.
     */
    private boolean isEdite = false;
    /**
     * When true, the check box skips the listing, price and single-selection rules and simply
     * toggles the item.
     */
    public Boolean isDel = false;
    /**
     * Optional host callback; every call site null-checks it, so rows still work when none is set.
     */
    informationChangeLisener informationChangeLisener;

    public CarItemAdapter(Context context, GoodCarPrasenter prasenter) {
        this.mContext = context;
        mDatas = new ArrayList<CarItem.ListBean>();
        this.prasenter = prasenter;
    }

    public CarItemAdapter(Context context, GoodCarPrasenter prasenter, boolean isEdit) {
        this.mContext = context;
        mDatas = new ArrayList<CarItem.ListBean>();
        this.prasenter = prasenter;
        this.isEdite = isEdit;
        LogUtil.i("changetest", "isedit>>>" + isEdit);
    }

    public CarItemAdapter(Context context, List<CarItem.ListBean> datas) {
        this.mContext = context;
        // Keeps the given list itself as the backing data; a null list becomes an empty one.
        setDatas(datas);
    }

    public void bindListView(CarItemListView listView) {
        if (listView == null) {
            throw new IllegalArgumentException("CommentListView is null....");
        }
        mListview = listView;
    }

    public void setDatas(List<CarItem.ListBean> datas) {
        mDatas = datas == null ? new ArrayList<CarItem.ListBean>() : datas;
    }

    public List<CarItem.ListBean> getDatas() {
        return mDatas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Returns null only when there is no list; any position at or past the end throws
     * ArrayIndexOutOfBoundsException.
     */
    public CarItem.ListBean getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        if (position >= mDatas.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return mDatas.get(position);
    }


    /**
     * Inflates a new row on each call with no view reuse. Every listener reads through
     * getItem(position), so it acts on whichever item sits at that index in mDatas when the event
     * fires.
     */
    private View getView(final int position) {
        View convertView = View.inflate(mContext, R.layout.item_car_item2, null);
        TextView tvName = convertView.findViewById(R.id.tv_child_name);
        LinearLayout ll_add = convertView.findViewById(R.id.ll_add);
        LinearLayout ll_info = convertView.findViewById(R.id.ll_info);

        TextView tvdes = convertView.findViewById(R.id.tv_child_des);
        TextView tvJian = convertView.findViewById(R.id.tv_jian);
        TextView tvStrock = convertView.findViewById(R.id.tv_strock);
        TextView tvMoney = convertView.findViewById(R.id.tv_money);
        final EditText tvNumber = convertView.findViewById(R.id.et_number);

        TextView tvAdd = convertView.findViewById(R.id.tv_add);
        final ImageView ivCheckState = convertView.findViewById(R.id.iv_check_state);
        ImageView ivlogo = convertView.findViewById(R.id.iv_logo);
        tvName.setText(getItem(position).getProductName());
        tvMoney.setText("¥" + getItem(position).getProduct().getPrice() + "元/" + getItem(position).getProduct().getUnitIdCN());

        //最小起订量
        int minNumber = getItem(position).getProduct().getMinBuyQty();

        tvNumber.setText(getItem(position).getQty());

        String address = getItem(position).getProduct().getStoreProvince() + getItem(position).getProduct().getStoreCity();
        // Available stock is total quantity minus locked quantity, e.g. 50 with 12 locked gives
        // 38; the text watcher also uses it as the upper limit for typed quantities.
        int kucun = getItem(position).getProduct().getQty() - getItem(position).getProduct().getLockQty();
        tvStrock.setText(address + " | " + "库存" + kucun + "吨");

        //设置选择的产品说明
        CarItem.ListBean.ProductBean productBean = getItem(position).getProduct();
        GlidUtils.loadImageNormal(mContext, "https://images.example:9999/view/" + getItem(position).getProduct().getLogo(), ivlogo, R.drawable.icon_oil);

        // An expired price shows the expiry label here and blocks selection in the check click
        // handler.
        boolean priceExpired = getItem(position).getProduct().isPriceExpired();

        TextView tv_isPriceExpired = convertView.findViewById(R.id.tv_isPriceExpired);
        TextView tv_status = convertView.findViewById(R.id.tv_status);
        if (priceExpired) {
            tv_isPriceExpired.setVisibility(View.VISIBLE);
        } else {
            tv_isPriceExpired.setVisibility(View.GONE);
        }

        String status = getItem(position).getProduct().getStatus();
        // Any status other than product_up greys the name and hides the quantity controls, while
        // the check handler refuses only product_down; the status must be non-null here.
        if (!status.equals("product_up")) {
            tv_status.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
            tvName.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_status.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#333333"));
        }

        // Each parameter contributes its id and value followed by " ; ", so the description ends
        // with a trailing separator.
        if (productBean != null && productBean.getParams().size() > 0) {
            tvdes.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            for (OilBeanParams oilBeanParam : productBean.getParams()) {
                buffer.append(oilBeanParam.getProductParamId() + oilBeanParam.getParamValue() + " ; ");
            }
            tvdes.setText(buffer.toString());
        } else {
            tvdes.setVisibility(View.GONE);
        }

        LogUtil.i("changetest", "isedit>>>" + isEdite);

        if (isEdite) {
            tvNumber.setEnabled(true);
            tvNumber.setFocusable(true);

        } else {
            tvNumber.setFocusable(false);
            tvNumber.setEnabled(false);
        }


        // Captured once at bind time; the check handler toggles from this snapshot rather than
        // from the item's current flag, and rebuilding the rows refreshes it.
        final boolean ischeck = getItem(position).getProduct().isCheck();
        ShoppingCarBiz.checkItem(ischeck, ivCheckState);

        ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens ProductNewDetailActivity with the product id inside a Bundle stored under
                // the extra "initValues".
                bundle.putInt("id", getItem(position).getProductId());
                Intent intent = new Intent(mContext, ProductNewDetailActivity.class);
                intent.putExtra("initValues", bundle);
                mContext.startActivity(intent);
            }
        });


        tvNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read on every change, so while editing is off, typed text is never written back
                // to the item.
                if (!isEdite) {
                    return;
                }
                LogUtil.i("changetest", "isedit" + isEdite);
                int editStart = tvNumber.getSelectionStart();
                int editEnd = tvNumber.getSelectionEnd();
                String str = tvNumber.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // A lone point or a lone zero is cleared, so the quantity cannot start with a
                    // point or be zero.
                    if (str.equals(".")) {
                        tvNumber.setText("");
                    } else if (str.equals("0")) {
                        tvNumber.setText("");
                    } else if (str.length() > 3 && !ShoppingCarBiz.isOnlyPointNumber(tvNumber.getText().toString())) {
                        ToastUtil.showToast("您输入的数字保留在小数点后两位");
                        s.delete(editStart - 1, editEnd);
                        tvNumber.setText(s);
                        tvNumber.setSelection(tvNumber.length());
                    } else {
                        double currentNum = Double.parseDouble(str);
                        // A value above stock is clamped, e.g. typing 45 with 38 in stock shows
                        // 38. The setText here fires this watcher again, and the re-entrant pass
                        // sees 38, which passes the check.
                        if (currentNum > kucun) {
                            tvNumber.setText(String.valueOf(kucun));
                        }
                        // Stores the shown text on the item and passes it, together with the cart
                        // id, to updateCarNumber.
                        getItem(position).setQty(tvNumber.getText().toString());
                        if (informationChangeLisener != null) {
                            informationChangeLisener.updateCarNumber(String.valueOf(getItem(position).getId()), tvNumber.getText().toString());
                        }
                    }
                }
            }
        });

        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numberstr = tvNumber.getText().toString();
                if (TextUtils.isEmpty(numberstr)) {
                    return;
                }
                // The whole number is compared. Values below 2, or whose decrement would fall
                // below the minimum order quantity, return here.
                double currentNum = Double.parseDouble(numberstr);
                if (currentNum < 2) {
                    return;
                }

                int minnnum = getItem(position).getProduct().getMinBuyQty();
                if (currentNum - 1 < minnnum) {
                    return;
                }

                // ShoppingCarBiz.addOrReduceGoodsNum(false, ...) updates the field and returns the
                // new text, which is saved on the item. Example: with a minimum of 5, a shown 6
                // passes both checks and drops to 5, while a shown 5 returns early because 4 is
                // below 5.
                String number = ShoppingCarBiz.addOrReduceGoodsNum(false, tvNumber);
                getItem(position).setQty(number);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the presenter's callback, so the answer from checkItem goes to
                // the row tapped last; the count rises only when the answer is canAdd true.
                prasenter.setcanAddLisener(new GoodCarPrasenter.CanAddLisener() {
                    @Override
                    public void addnumber(boolean canAdd) {
                        if (canAdd) {
                            String number = ShoppingCarBiz.addOrReduceGoodsNum(true, tvNumber);
                            getItem(position).setQty(number);
                        }
                    }
                });
                // Sends this cart item's parameters, built by ShoppingCarBiz.getParamsitem, for
                // the presenter to check.
                String params = ShoppingCarBiz.getParamsitem(getItem(position));
                prasenter.checkItem(params);
            }
        });

        ivCheckState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要选中就清除了

                boolean priceExpired = getItem(position).getProduct().isPriceExpired();
                String status = getItem(position).getProduct().getStatus();

                // Outside delete mode, only one product can be checked across the whole cart. A
                // checked row is cleared first. A delisted or price-expired product then stops
                // here with a toast. Otherwise every row in this shop is cleared and other shops
                // are told to clear theirs.
                if (!isDel) {
                    if (ischeck) {
                        getItem(position).getProduct().setCheck(false);
                    }

                    if (informationChangeLisener != null) {
                        informationChangeLisener.updateinforMation();
                    }

                    if (status.equals("product_down")) {
                        ToastUtil.showToast("该商品已下架!");
                        return;
                    }

                    if (priceExpired) {
                        ToastUtil.showToast("该商品价格已过期!");
                        return;
                    }

                    for (CarItem.ListBean data : getDatas()) {
                        data.getProduct().setCheck(false);
                    }

                    if (informationChangeLisener != null) {
                        informationChangeLisener.notifiyOtherCheck();
                    }
                }

                // Toggles from the bind-time snapshot: an unchecked row becomes the only checked
                // item, while a checked row ends up unchecked along with everything else it
                // cleared.
                if (ischeck) {
                    getItem(position).getProduct().setCheck(false);
                } else {
                    getItem(position).getProduct().setCheck(true);
                }

                // Lets the host recompute its totals after the change.
                if (informationChangeLisener != null) {
                    informationChangeLisener.updateinforMation();
                }

            }
        });
        return convertView;


    }

    /**
     * 通知更新listview
     */
    public void notifyDataSetChanged() {
        // Without a bound container there is nowhere to add rows, so this fails immediately.
        if (mListview == null) {
            throw new NullPointerException(
                    "listview is null, please bindListView first...");
        }

        // Old rows are removed every time, so an empty or null list leaves the container empty.
        mListview.removeAllViews();

        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < mDatas.size(); i++) {
            final int index = i;
            View view = getView(index);
            if (view == null) {
                throw new NullPointerException(
                        "listview item layout is null, please check getView()...");
            }

            // Each row fills the width and wraps its height, and is added at its own index so the
            // order matches mDatas.
            mListview.addView(view, index, layoutParams);
        }
    }

    public void destory() {
    }

    /**
     * Replaces any earlier listener; passing null turns all notifications off.
     */
    public void setInfroMationChangeLisener(CarItemAdapter.informationChangeLisener infroMationChangeLisener) {
        this.informationChangeLisener = infroMationChangeLisener;
    }


    public interface informationChangeLisener {
        //选中时实时更新下方数据
        void updateinforMation();

        //通知清空其他商铺的选中的商品
        void notifiyOtherCheck();

        //通知数量变化
        void updateCarNumber(String cartId, String qty);
    }

}
