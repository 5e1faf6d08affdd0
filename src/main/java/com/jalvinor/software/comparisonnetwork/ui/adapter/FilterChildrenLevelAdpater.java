/*
 * Renders one level of category tags as toggle chips and keeps the host screen's comma-separated
 * id and name strings in step with them. Each click reads the current strings from the host, which
 * is either RegistActivity's mRegistInfoFragment2 or an UpdateQiYeBuyAccount screen. It appends
 * this tag's id and name when the chip was unchecked, or removes them when it was checked, and
 * writes the result back. It then flips the item's check flag and redraws every chip. The only
 * selection state the adapter reads is each item's check flag; the strings live in the host.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.RegistActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterChildrenLevelAdpater extends BaseQuickAdapter<CompariTagEntity.ChildrenBean, BaseViewHolder> {
    private final List<CompariTagEntity.ChildrenBean> datas;

    public FilterChildrenLevelAdpater(List<CompariTagEntity.ChildrenBean> datas) {
        super(R.layout.item_filter_children_level, datas);
        this.datas =datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompariTagEntity.ChildrenBean item) {
        final TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Both branches set the text colour and the background, because a recycled holder would
        // otherwise keep the styling of the chip it showed before.
        if (item.isCheck()){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_name.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
        }else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_4));
            tv_name.setBackgroundResource(R.drawable.bg_f8_18dp);
        }
        // Toggling a tag adds or removes its id and name in the comma-separated lists of the host screen
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read before anything changes, so the branches below act on the old
                // value: unchecked means add and checked means remove. The flag is flipped only at
                // the end.
                boolean check = item.isCheck();
                String productCategoryIds="";
                String productCategoryNames="";
                // Which object owns the strings depends on the context type; any context that is
                // not a RegistActivity is read as an UpdateQiYeBuyAccount.
                if (mContext instanceof RegistActivity) {
                    productCategoryIds=  ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryIds;
                    productCategoryNames=  ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames;
                }else{
                    productCategoryIds=  ((UpdateQiYeBuyAccount) mContext).productCategoryIds;
                    productCategoryNames=  ((UpdateQiYeBuyAccount) mContext).productCategoryNames;
                }
                if (!check){
                    if(mContext instanceof RegistActivity){
                        // The empty check avoids a leading comma: adding id 7 to "" gives "7", and
                        // adding it to "5" gives "5,7".
                        if (TextUtils.isEmpty(productCategoryIds)){
                            ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryIds = ""+item.getId();
                        }else {
                            ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryIds = productCategoryIds+","+item.getId();
                        }
                        if (TextUtils.isEmpty(productCategoryNames)){
                            ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames = ""+item.getName();
                        }else {
                            ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames = productCategoryNames+","+item.getName();
                        }
                    }
                    if(mContext instanceof UpdateQiYeBuyAccount){
                        if (TextUtils.isEmpty(productCategoryIds)){
                            ((UpdateQiYeBuyAccount) mContext).productCategoryIds = ""+item.getId();
                        }else {
                            ((UpdateQiYeBuyAccount) mContext).productCategoryIds = productCategoryIds+","+item.getId();
                        }
                        if (TextUtils.isEmpty(productCategoryNames)){
                            ((UpdateQiYeBuyAccount) mContext).productCategoryNames = ""+item.getName();
                        }else {
                            ((UpdateQiYeBuyAccount) mContext).productCategoryNames = productCategoryNames+","+item.getName();
                        }
                    }

                }else {
                    if(mContext instanceof RegistActivity){
                        // Removal drops the whole entry: removing 1 from "5,1,12" gives "5,12",
                        // and removing 5 from "5" gives "".
                        productCategoryIds= without(productCategoryIds, ""+item.getId());
                        ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryIds=productCategoryIds;
                    }
                    if(mContext instanceof RegistActivity){
                        // The names string loses its entry the same way, keyed on the tag name.
                        productCategoryNames= without(productCategoryNames, item.getName());
                        ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames = productCategoryNames;
                    }
                    if(mContext instanceof UpdateQiYeBuyAccount){
                        productCategoryIds= without(productCategoryIds, ""+item.getId());
                        ((UpdateQiYeBuyAccount) mContext).productCategoryIds=productCategoryIds;
                    }
                    if(mContext instanceof UpdateQiYeBuyAccount){
                        productCategoryNames= without(productCategoryNames, item.getName());
                        ((UpdateQiYeBuyAccount) mContext).productCategoryNames = productCategoryNames;
                    }

                }
                // The flag flips only after both strings are written. notifyDataSetChanged rebinds
                // every chip so that the colours follow the new flags.
                item.setCheck(!check);
                notifyDataSetChanged();
            }
        });

    }

    /** The comma-separated list with its first entry equal to entry taken out. */
    private static String without(String list, String entry) {
        // Arrays.asList is copied into an ArrayList because the fixed-size list it returns cannot
        // remove elements. remove(Object) drops only the first equal entry, so an absent entry
        // leaves the list as it was: without("5,12", "1") gives "5,12".
        List<String> entries = new ArrayList<>(Arrays.asList(list.split(",")));
        entries.remove(entry);
        return TextUtils.join(",", entries);
    }
}
