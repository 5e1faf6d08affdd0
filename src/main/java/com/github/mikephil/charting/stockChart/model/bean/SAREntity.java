/*
 * Tracks the bar with the highest volume inside a sliding window of num bars, using only local
 * variables. A new bar replaces the maximum when its volume is larger. Once the current bar is num
 * places past the stored maximum, the window is rescanned.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class SAREntity {
    public SAREntity(ArrayList< KLineDataModel > kLineBeens, int n) {
        this(kLineBeens, n, Float.NaN);
    }

    public SAREntity(ArrayList< KLineDataModel > datas, int num, float defult) {
        int max_index = 0;
        float max_vol = 0;
        for (int index = 0; index < datas.size(); index++) {
            // The rescan covers the num - 1 bars before the current one, not the current bar
            // itself. It falls back to index 0 when none of them has positive volume.
            if (index - max_index == num) {
                max_vol = 0;
                max_index = 0;
                for (int j = index - num + 1; j < index; j++) {
                    float tem = (float) datas.get(j).getClose();
                    int volume = (int) datas.get(j).getVolume();
                    if (volume > max_vol) {
                        max_vol = volume;
                        max_index = j;
                    }
                }
                for (int j = index; j < max_index; j++) {
                }
            } else {
                float tem = (float) datas.get(index).getClose();
                // Volume is truncated to int before the comparison. Ties keep the earlier bar,
                // because only a strictly larger volume replaces the maximum.
                int volume = (int) datas.get(index).getVolume();
                if (volume > max_vol) {
                    max_vol = volume;
                    max_index = index;
                }
            }
            if (index <= num - 1) {
                if (index == num - 1) {
                    for (int j = index; j < max_index; j++) {
                    }
                }
            }
        }
        for (int j = max_index; j < datas.size(); j++) {
        }
    }
}
