/*
 * Requests one page of the product list and passes the raw JSON response to mView.returnNews, with
 * a progress dialog attached to the subscriber.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.NewsListContract;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

public class NewPresenter extends NewsListContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getNewsListDataRequest(String startPage) {
        // The dialog is created through IProgressDialog from the current mContext.
        // ProgressSubscriber receives this factory below.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        PostRequest postRequest = EasyHttp.post("/device/product/list");
                // The body is fixed at page 1, 10 items, hot=1 and type=1, the same default body
                // MainTagOnePreSonner.getKData sends for an empty argument.
                postRequest.upJson("{\"pageSize\":10,\"pageNumber\":1,\"param\":{\"orderField\":\"\",\"orderRule\":\"\",\"kindId\":\"\",\"name\":\"\",\"boutique\":\"\",\"hot\":1,\"type\":1}}");


       // No cache mode is set here, and onError only defers to ProgressSubscriber's own handling.
       postRequest .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String skinTestResult) {
                        mView.returnNews(skinTestResult);
                        Log.i("kankan","请求结果"+skinTestResult);
                    }
                });

    }

}
