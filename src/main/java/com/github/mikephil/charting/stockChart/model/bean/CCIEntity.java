/*
 * Computes one commodity channel index per candle from the typical price (high + low + close) / 3,
 * an n-bar average of closes and a mean deviation smoothed from bar to bar. The constructor does
 * all the work, and getCCIs returns the list, which is empty for null or empty input.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;
import java.util.List;

public class CCIEntity {
    private ArrayList<Float> CCIs;

    public CCIEntity(ArrayList< KLineDataModel > kLineBeen, int n) {
        this(kLineBeen, n, Float.NaN);
    }

    public CCIEntity(List< KLineDataModel > kLineBeen, int n, float defult) {
        CCIs = new ArrayList<>();
        if (null != kLineBeen && kLineBeen.size() > 0) {
            float MA = 0, MD = 0;
            for (int i = 0; i < kLineBeen.size(); i++) {
                int index = n - 1;
                float TYP = (float) ((kLineBeen.get(i).getHigh() + kLineBeen.get(i).getLow() + kLineBeen.get(i).getClose()) / 3);
                if (i >= index) {
                    MA = getSum(i - index, i, kLineBeen) / n;
                    MD = getSMA(MD, (float) Math.abs(kLineBeen.get(i).getClose() - MA), n);
                } else {
                    // Before n bars exist, MA takes the default, which is NaN unless one is given,
                    // so the CCI is NaN; MD is seeded with the absolute close, and the first full
                    // bar smooths from that value.
                    MA = defult;
                    MD = (float) Math.abs(kLineBeen.get(i).getClose());
                }

                float CCI = (float) ((TYP - MA) / (0.015 * MD));
                CCIs.add(CCI);

            }
        }
    }

    private static float getSum(Integer start, Integer end, List< KLineDataModel > datas) {
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += datas.get(i).getClose();
        }
        return sum;
    }

    private static float getSMA(float perSAM, float price, int n) {
        // With n = 3, a previous value of 6 and a price of 3, this returns 2*6/3 + 3/3 = 5.
        return ((float) (n - 1) * perSAM / n) + ((1 * price) / n);
    }

    public ArrayList< Float > getCCIs() {
        return CCIs;
    }
}
