/*
 * Pairs a cart view with a presenter. The view shows good lists, updates info and reports storage
 * checks, and the presenter loads a user's goods, changes or deletes cart items and checks address
 * and storage.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.contract;

import com.jalvinor.software.comparisonnetwork.base.BasePresenter;
import com.jalvinor.software.comparisonnetwork.base.BaseView;

public interface GoodCarContract {
    interface View extends BaseView {
        void showGoodLists(String result);
        void  updateInfor();
        void  checkeStorage();
        void  checkeSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getGoodLists(int userId);
        public abstract void changeCarItem(String params,String model);
        public abstract void deleteCarItem(String params);

        public abstract void checkAddress();
        public abstract void checkStorage(String json);
    }
}
