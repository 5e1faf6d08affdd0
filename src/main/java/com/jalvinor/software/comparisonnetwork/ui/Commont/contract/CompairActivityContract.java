/*
 * Defines the comparison screen's view callbacks and a presenter hierarchy. commentPresenter holds
 * the shared calls for top list, rate, search, buying and chart lines. Each of its two subclasses
 * adds its own getSearchList overload: one takes only the request JSON, the other takes a flag for
 * reusing a stored date.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.contract;

import com.jalvinor.software.comparisonnetwork.base.BasePresenter;
import com.jalvinor.software.comparisonnetwork.base.BaseView;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;

public interface CompairActivityContract {
    interface View extends BaseView {
        void ShowTopList(String result);

        void ShowRate(NowPriceItem rate);

        void showMore(String searchKey, String result);

        void ShowSearchList(String result);

        void readgoBuy(int productId);
    }

    /**
     * Presenters bind to the View interface above through BasePresenter's type parameter.
     */
    abstract class commentPresenter extends BasePresenter<View> {
        public abstract void getKData(String Json);

        public abstract void goBuy(int productId);

        public abstract void showLine(SearchItem item);//全部的

        public abstract void showLine2(SearchItemTwo item);//查询的展示

        public abstract void ShowMore(String searchKey, String result);

        public abstract void getTopList();

        public abstract void getRate();

        public abstract void getSearchList(String result, String data);
    }

    abstract class Presenter extends commentPresenter {
        public abstract void getSearchList(String result);
    }

    /**
     * BijiaPresenter implements this variant.
     */
    abstract class bijiaoPreSenter extends commentPresenter {

        public abstract void getSearchList(String result, boolean ischangedate);
    }
}
