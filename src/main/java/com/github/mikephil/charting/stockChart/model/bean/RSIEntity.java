/*
 * Computes a relative strength index per candle by summing the rises and falls between consecutive
 * closes over the last n closes. The constructor fills one value per bar, or none for null or
 * empty input, and getRSIs returns the list.
 */
package com.github.mikephil.charting.stockChart.model.bean;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class RSIEntity {
    private ArrayList<Float> RSIs;


    public RSIEntity(ArrayList<KLineDataModel> kLineBeens, int n) {
        this(kLineBeens, n, 100);
    }

    public RSIEntity(ArrayList<KLineDataModel> kLineBeens, int n, float defult) {
        int index = n - 1;
        RSIs = new ArrayList<>();
        if (null != kLineBeens && kLineBeens.size() > 0) {
            for (int i = 0; i < kLineBeens.size(); i++) {
                float A = 0, RSI;
                float B = 0;
                if (n == 0) {
                    A = 0;
                    B = 0;
                } else {
                    int k = i - n + 1;
                    Float[] wrs = getAAndB(k, i, kLineBeens);
                    A = wrs[0];
                    B = wrs[1];
                }
                if (B != 0) {
                    // With closes 10, 12, 11 and n = 3, bar 2 has rises of 2 and falls of 1,
                    // giving 2 / 3 * 100 ≈ 66.7. When a window has no falls, including an all-flat
                    // one, the value is 100.
                    RSI = A / (A + B) * 100;
                } else {
                    RSI = 100;
                }
                // Bars before the first full window get the default, which is 100 unless one is
                // given.
                if (i < index) {
                    RSI = defult;
                }
                RSIs.add(RSI);
            }
        }
    }

    private Float[] getAAndB(Integer start, Integer end, ArrayList<KLineDataModel> kLineBeens) {
        // The window is clamped to the list start. Its first bar serves only as the previous
        // close, so n bars give n - 1 differences.
        if (start < 0) {
            start = 0;
        }
        float A = 0;
        float closeT, closeY, subValue;
        float B = 0;
        Float[] abs = new Float[2];
        for (int i = start; i <= end; i++) {
            if (i > start) {
                closeT = (float) (kLineBeens.get(i).getClose());
                closeY = (float) (kLineBeens.get(i - 1).getClose());
                subValue = closeT - closeY;
                if (subValue > 0) {
                    A += subValue;
                } else {
                    B += Math.abs(subValue);
                }
                 B= Math.abs(B);

            }
        }
        abs[0] = A;
        abs[1] = B;

        return abs;
    }

    public ArrayList<Float>  getRSIs() {
        return  RSIs;
    }
}
