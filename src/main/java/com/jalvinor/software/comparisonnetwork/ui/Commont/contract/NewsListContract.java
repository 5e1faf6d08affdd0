/*
 * Minimal news contract: getNewsListDataRequest takes a type string and the view receives the
 * result as one string through returnNews.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.contract;

import com.jalvinor.software.comparisonnetwork.base.BasePresenter;
import com.jalvinor.software.comparisonnetwork.base.BaseView;

public interface NewsListContract {

    interface View extends BaseView {
        void returnNews(String result);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getNewsListDataRequest(String type);

    }
}
