/*
 * Binds listing rows with category, user, pickup place and cycle, brand, price and quantities,
 * plus a live countdown taken from the item's share begin and end times. Before the start, the row
 * counts down to it and its order button's child click is removed. Once started, it counts down to
 * the end and the button is registered for child clicks. Each ViewHolder keeps its current
 * CountDownTimer, which is cancelled whenever the holder is bound again. Every started timer is
 * also cached in countDownMap so cancelAllTimers can stop them together.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.os.CountDownTimer;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CollageItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.Date;
import java.util.List;

public class PingdanItemAdapter extends BaseQuickAdapter<CollageItem, PingdanItemAdapter.ViewHolder> {

    private String mItem;
    private boolean isMore = false;
    private List<CollageItem> mDatas;
    /**
     * Keyed by the countdown view's hashCode, so rebinding a recycled view overwrites its earlier
     * entry and the map holds at most one timer per view.
     */
    private SparseArray<CountDownTimer> countDownMap;//缓存所有倒计时的数组

    public PingdanItemAdapter(List<CollageItem> datas, boolean more) {
        super(R.layout.item_pingdan, datas);
        isMore = more;
        countDownMap = new SparseArray<>();
    }

    public PingdanItemAdapter(List<CollageItem> datas) {
        this(datas, false);
    }


    @Override
    protected void convert(ViewHolder helper, CollageItem data) {
        helper.setText(R.id.tv_pdsj_category, data.getCategoryName());
        helper.setText(R.id.tv_pdsj_username, data.getUserName());
        helper.setText(R.id.tv_pdsj_address, String.format("提货地址：%s", data.getStoreProvince() + data.getStoreCity()));
        helper.setText(R.id.tv_pdsj_cycle, String.format("提货周期：%s天", data.getCycle()));
        helper.setText(R.id.tv_pdsj_pingpai, String.format("品牌：%s", data.getRealUserName()));
        // 添加html
        String spritPrice = MySutls.subZeroAndDot(data.getPrice());
        helper.setText(R.id.tv_pdsj_price, Html.fromHtml("<font><big>" + spritPrice + "</big></font>元/" + data.getUnitIdCN()));

        String stringBuyQty = data.getMinBuyQty();
        helper.setText(R.id.tv_pdsj_can_allnumber, Html.fromHtml("<font><big>" + stringBuyQty + "</big></font>吨"));
        String spritStock = MySutls.subZeroAndDot(data.getStock());
        helper.setText(R.id.tv_pdsj_can_number, Html.fromHtml("<font><big>" + spritStock + "</big></font>吨"));
        String shareBegin = data.getShareBegin();
        String shareEnd = data.getShareEnd();
        // Stays 0 when either time string is empty, which leads to the zero display below and no
        // timer.
        long times = 0;
        if (!StringUtils.isEmpty(shareBegin) && !StringUtils.isEmpty(shareEnd)) {
            long lendtime = TimeUtils.string2Millis(shareEnd);
            long lbegintime = TimeUtils.string2Millis(shareBegin);
            long lcurrenttime = new Date().getTime();
            // Example with begin 10:00 and end 12:00: at 11:00 the count is one hour to the end;
            // at 09:00 it is one hour to the start.
            if (lbegintime <= lcurrenttime) {
                times = lendtime - lcurrenttime;
                helper.setText(R.id.tv_timer_state, "后截止");
                helper.addOnClickListener(R.id.tv_now_pingdan);
            } else {
                times = lbegintime - lcurrenttime;
                helper.setText(R.id.tv_timer_state, "后开始");
                // Both the child click id and the view's listener are cleared because a recycled
                // view may have been registered by an earlier bind.
                helper.reMoveClickId(R.id.tv_now_pingdan);
                helper.getView(R.id.tv_now_pingdan).setOnClickListener(null);
            }

        }

        // Stops the timer left from this holder's previous row; otherwise it would keep writing
        // that row's time into these views.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        // An ended share gives zero or a negative value and shows all zeros with no timer.
        if (times > 0) {

            helper.countDownTimer =
                    new CountDownTimer(times, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            helper.setText(R.id.tv_countdowntime, CommonUtil.getCountTimeByLong(millisUntilFinished, 0));
                            helper.setText(R.id.tv_hour, CommonUtil.getCountTimeByLong(millisUntilFinished, 1));
                            helper.setText(R.id.tv_fen, CommonUtil.getCountTimeByLong(millisUntilFinished, 2));
                            helper.setText(R.id.tv_second, CommonUtil.getCountTimeByLong(millisUntilFinished, 3));
                        }

                        @Override
                        public void onFinish() {
                            helper.setText(R.id.tv_countdowntime, "00:00:00");
                            helper.setText(R.id.tv_hour, "00");
                            helper.setText(R.id.tv_fen, "00");
                            helper.setText(R.id.tv_second, "00");
                        }
                    }.start();
            countDownMap.put(helper.getView(R.id.tv_countdowntime).hashCode(), helper.countDownTimer);
        } else {

            helper.setText(R.id.tv_countdowntime, "00:00:00");
            helper.setText(R.id.tv_hour, "00");
            helper.setText(R.id.tv_fen, "00");
            helper.setText(R.id.tv_second, "00");
        }


    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // Only cancels; entries stay in the map, and a cancelled timer does not restart on its
        // own.
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Custom holder so each row view carries its own CountDownTimer across binds.
     */
    public class ViewHolder extends BaseViewHolder {
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Removes the id from the adapter's set of child click view ids, so child clicks for that
         * view are no longer dispatched.
         */
        private void reMoveClickId(int id) {
            this.getChildClickViewIds().remove(id);
        }

    }


}
