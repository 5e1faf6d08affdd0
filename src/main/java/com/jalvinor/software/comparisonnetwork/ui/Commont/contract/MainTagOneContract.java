/*
 * Couples the first main tab's view with its presenter. Getter names pair with view methods, such
 * as getMeddle with showMeddle receiving a USD_CNY value, getTopList with showTopList, and
 * getCityList with showCityList.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.contract;

import com.jalvinor.software.comparisonnetwork.base.BasePresenter;
import com.jalvinor.software.comparisonnetwork.base.BaseView;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaEntyty;
import com.jalvinor.software.comparisonnetwork.ui.Entity.USD_CNY;

import java.util.List;

public interface MainTagOneContract {
    interface View extends BaseView {
        void showMeddle(USD_CNY usd_cny);

        void returnKDate(String result);

        void showTopList(String topList);

        void showBottomList(String bottomList);

        void showAreaBottomList(String AreaList);

        /**
         * Areas arrive nested, as a list of lists of AreaEntyty.
         */
        void showCityList(List<List<AreaEntyty>> AreaList);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getMeddle();

        public abstract void getKData(String KdataJson);

        public abstract void getTopList(String Json);

        public abstract void getBottomList();

        public abstract void getCityList();

        /**
         * City, type and day count are all passed as strings.
         */
        public abstract void getAreaBottoList(String city, String type, String totalDays);
    }
}
