/*
 * Builds one editable row per order line by hand and adds each row to a bound CommiteItemListView.
 * Callers bind the list view, pass the data with setDatas, then call notifyDataSetChanged, which
 * clears the container and inflates every row again through getView. Each row shows the name,
 * price, address and remarks, and lets the quantity be typed or stepped with + and − buttons. One
 * stock cap, mDetailQty, limits every row. A quantity that is accepted is written back into that
 * row's ListBean and reported to the NumberChangeLisener when one is set.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.CommiteItemListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.ToastUtil;

public class CommiteItemAdapter {
    private Context mContext;

    private CommiteItemListView mListview;
    private List<NewCommitData.ListBean> mDatas;
    private CommitCarItemAdapter.NumberChangeLisener mNumberChangeLisener;
    private View.OnClickListener mOnClickListener;

    /**
     * Stock cap shared by all rows: a typed quantity above it is replaced by it, "+" stops at it,
     * and each row shows it after its address.
     */
    private int mDetailQty;

    public CommiteItemAdapter(Context context, int detailQty) {
        mContext = context;
        mDatas = new ArrayList<>();
        mDetailQty = detailQty;
    }


    public void setNumberChangeLisener(CommitCarItemAdapter.NumberChangeLisener numberChangeLisener) {
        mNumberChangeLisener = numberChangeLisener;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Must be called before notifyDataSetChanged, which throws a NullPointerException while no
     * container is bound; a null argument is refused at once.
     */
    public void bindListView(CommiteItemListView listView){
        if (listView==null){
            throw new IllegalArgumentException("CommentListView is null....");
        }
        mListview= listView;

    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear at the next
     * notifyDataSetChanged; null becomes an empty list, so mDatas is never null after this call or
     * the constructor.
     */
    public void setDatas(List<NewCommitData.ListBean> datas) {
        mDatas = datas == null ? new ArrayList<NewCommitData.ListBean>() : datas;
    }

    public List<NewCommitData.ListBean> getDatas(){
        return mDatas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * A position at or past the end throws ArrayIndexOutOfBoundsException here; a negative
     * position reaches List.get, which throws IndexOutOfBoundsException.
     */
    public NewCommitData.ListBean getItem(int position) {
        if (mDatas == null) return null;
        if (position >= mDatas.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return mDatas.get(position);
    }

    /**
     * Inflates a fresh row on every call and reuses no views, so each call also attaches a new
     * watcher and new click listeners bound to that row's ListBean.
     */
    private View getView(int position) {
        final NewCommitData.ListBean listBean = mDatas.get(position);
        View itemView= View.inflate(mContext, R.layout.item_commmit_item,null);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_child_name);
        TextView tvdes = (TextView) itemView.findViewById(R.id.tv_child_des);
        TextView tvStrock = (TextView) itemView.findViewById(R.id.tv_strock);
        TextView tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        TextView tvJian = (TextView) itemView.findViewById(R.id.tv_jian);
        TextView tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        ImageView ivlogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        final EditText tvNumber = (EditText) itemView.findViewById(R.id.et_number);


        // Shows the stored quantity, so after a rebuild a row shows the last value that passed the
        // checks below and not any rejected text.
        tvNumber.setText(getItem(position).getQty()+"");
        tvName.setText(getItem(position).getProductName());
        tvMoney.setText("¥"+ MySutls.subZeroAndDot(getItem(position).getPrice())+"元/"+getItem(position).getUnitIdCN());

        tvNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each setText inside this method runs the watcher again with the new text, so every
            // correction is checked once more; text that has been emptied stops at the isEmpty
            // test.
            @Override
            public void afterTextChanged(Editable s) {
                int selectionStart = tvNumber.getSelectionStart();
                int selectionEnd = tvNumber.getSelectionEnd();
                String str = tvNumber.getText().toString();
                //防止+1-1后 editText为空引起的异常
                if (!TextUtils.isEmpty(str)) {
                    // A lone point or a lone zero is cleared instead of stored, so the quantity in
                    // the ListBean stays as it was.
                    if (str.equals(".")) {
                        tvNumber.setText("");
                    } else if (str.equals("0")) {
                        tvNumber.setText("");
                    } else if (str.length()>3) {

                        // Only text longer than three characters goes through
                        // ShoppingCarBiz.isOnlyPointNumber. When that check fails, the toast asks
                        // for at most two decimal places, the character just before the cursor is
                        // removed, and the caret moves to the end.
                        if(!ShoppingCarBiz.isOnlyPointNumber(tvNumber.getText().toString())){
                            ToastUtil.showToast("您输入的数字保留在小数点后两位");
                            s.delete(selectionStart - 1, selectionEnd);
                            tvNumber.setText(s);
                            tvNumber.setSelection(tvNumber.length());
                        }else{
                            double currentNum = Double.parseDouble(str);
                            // Same stock cap as the short-text branch below: a value over the cap
                            // is replaced and not stored.
                            if (currentNum > mDetailQty) {
                                tvNumber.setText(String.valueOf(mDetailQty));
                                return;
                            }
                            listBean.setQty(str);
                            if(mNumberChangeLisener != null){
                                mNumberChangeLisener.changeNumber(str,listBean);
                            }

                        }

                    }else{
                        // Text of one to three characters, such as "2.5" or "150", skips the
                        // decimal check. With mDetailQty 100, "150" is over the cap, so the field
                        // becomes "100"; that text runs the watcher again, passes, and is stored
                        // with setQty and reported.
                        double currentNum = Double.parseDouble(str);
                        if (currentNum > mDetailQty) {
                            tvNumber.setText(String.valueOf(mDetailQty));
                            return;
                        }
                        listBean.setQty(str);
                        if(mNumberChangeLisener != null){
                            mNumberChangeLisener.changeNumber(str,listBean);
                        }
                    }

                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加之前的库存判断
                String s = tvNumber.getText().toString();
                // Increments only while the current value is below stock; an empty field counts
                // as 0, so "+" gives 1.
                if (TextUtils.isEmpty(s) || Double.parseDouble(s) < mDetailQty) {
                    //如果小于库存，可以继续添加
                    ShoppingCarBiz.addOrReduceGoodsNum(true, tvNumber);
                }
            }
        });
        tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数量不小于2时才可以减少
                String s = tvNumber.getText().toString();
                // With "1" or an empty field nothing happens, so the − button never takes the
                // field below 1.
                if (!TextUtils.isEmpty(s) && Double.parseDouble(s) >=2) {
                    ShoppingCarBiz.addOrReduceGoodsNum(false, tvNumber);
                }
            }
        });


        // The address prefix and store address are joined with no separator, and the stock cap
        // follows after a vertical bar.
        String address = getItem(position).getAddressPre() + getItem(position).getStoreAddress();
        tvStrock.setText(address+"|"+"库存"+mDetailQty);

        GlidUtils.loadImageNormal(mContext,"https://www.images.example:9999/view/"+getItem(position).getLogo(),ivlogo);


        //备注信息是否显示的隐藏的 设置
        if (getItem(position).getRemark() != null) {
            //说明返回了数据
            Map<String, String> remark = getItem(position).getRemark();

            // Joins the remark entries as "key : value" with commas between them, in the map's key
            // iteration order, then drops the trailing comma; a map of a=1 and b=2 can give "a :
            // 1,b : 2". An empty map leaves the text empty but the view stays visible.
            StringBuffer sb = new StringBuffer();
            for (String key : remark.keySet()) {
                String value = remark.get(key);
                sb.append(key+" : "+value+",");
            }
            String infoStr = sb.toString();
            if (infoStr.length() > 0) {
                infoStr = infoStr.substring(0, infoStr.length() - 1);
            }

            tvdes.setText(infoStr);
        }else {
            tvdes.setVisibility(View.GONE);
        }

        return itemView;
    }


    /**
     * Removes every child of the bound container and adds a newly built row for each item at its
     * index, with full width and wrapped height; an empty list leaves the container empty.
     */
    public void notifyDataSetChanged() {
        if(mListview == null){
            throw new NullPointerException("listview is null, please bindListView first...");
        }
        mListview.removeAllViews();
        if(mDatas != null && mDatas.size() != 0){
            int index = 0;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            for(int j = 0 ; j < mDatas.size() ;j++){
                index = j;
                View itemView = getView(index);
                if(itemView == null){
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                mListview.addView(itemView, index, lp);
            }
        }
    }



    public void destory() {}

}
