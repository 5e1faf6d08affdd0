/*
 * Binds procurement bidding items into list rows: title, category, publisher and publish date,
 * quantity in tons, deposit in yuan, payment way, delivery address, and a live countdown to the
 * expiration date. Each row's ViewHolder carries its own CountDownTimer. Every timer that starts
 * is also recorded in countDownMap, so the owner can stop all of them at once through
 * cancelAllTimers.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.os.CountDownTimer;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiddingItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CaigouAdpater extends BaseQuickAdapter<BiddingItem, CaigouAdpater.ViewHolder> {

    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public CaigouAdpater(List<BiddingItem> datas) {
        super(R.layout.item_caigou, datas);
    }

    @Override
    protected void convert(ViewHolder helper, BiddingItem item) {

        helper.setText(R.id.tv_caigou_title, item.getTitle());
        helper.setText(R.id.tv_caigou_name, item.getCategoryName());
        helper.setText(R.id.tv_caigou_username, String.format("%s    %s发布", item.getRealName(),item.getCreateDate()));
        // Numbers pass through MySutls.subZeroAndDot and are wrapped in big-font HTML, so the
        // figure stands out while its unit stays at normal size.
        helper.setText(R.id.tv_caigou_number, Html.fromHtml("<font><big>" + MySutls.subZeroAndDot(item.getQty()) + "</big></font>" + "吨"));
        String str1 = "<font><big>" + MySutls.subZeroAndDot(item.getDeposit()) + "</big></font>" + "元";
        String str0 = "<font><big>" + item.getPayWayCN() + "</big></font>";
        helper.setText(R.id.tv_caigou_money, Html.fromHtml(str1));
        helper.setText(R.id.tv_caigou_payway, Html.fromHtml(str0));
        helper.setText(R.id.tv_caigou_address, String.format("收货地址：%s", item.getAddressPre()+item.getAddressDetail()));

        //防止倒计时缓存
        if (helper.countDownTimer != null) {
            // Rows are recycled, so this holder may still be running a timer for the item it
            // showed before; without the cancel, both timers would write into the same time label.
            helper.countDownTimer.cancel();
        }

        String endTime = item.getExpirationDate();
        long time = 0;

        if (!StringUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
            Date nowTime = new Date(); // 获得当前时间
            long newtime = nowTime.getTime(); // 获取当前时间的毫秒数
            long endtime = 0;
            try {
                // The expiration value gets a midnight time appended, so the deadline is the start
                // of that day. If parsing fails, endtime stays 0, time becomes minus the current
                // time, and the row falls through to the ended label.
                endtime = sdf.parse(item.getExpirationDate() + " 00:00:00").getTime(); // 获取另一个时间的毫秒数
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: a deadline ten hours away gives 36,000,000 ms, counted down in one-second
            // ticks; an empty date leaves time at 0, which also shows the ended label.
            time = endtime - newtime;
        }

        if (time > 0) {
            helper.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    helper.setText(R.id.tv_caigou_time, CommonUtil.getCountTimeByLong(millisUntilFinished) + "后截止");
                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_caigou_time, "已结束");
                }
            }.start();

            // The key is the label view's hash code, so a recycled holder replaces its own entry
            // rather than adding another.
            countDownMap.put(helper.getView(R.id.tv_caigou_time).hashCode(), helper.countDownTimer);
        } else {
            helper.setText(R.id.tv_caigou_time, "已结束");
        }



    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * Timer currently driving this row's time label; it is null until an item with a future
         * deadline is first bound to this holder.
         */
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
        }


        private void reMoveClickId(int id) {
            getChildClickViewIds().remove(id);
        }
    }

    /**
     * 取消全部定时器
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Walks every recorded timer by index and cancels it; the entries stay in the map
        // afterwards.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }


}
