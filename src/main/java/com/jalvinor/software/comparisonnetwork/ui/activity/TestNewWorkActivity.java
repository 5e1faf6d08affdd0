/*
 * Test screen for the HTTP client: onPost sends a fixed product-list query to /device/product/list
 * and writes the raw response into tvResult and the log. initViewsAndEvents and initPresenter are
 * empty.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class TestNewWorkActivity extends BaseActivity {
    @BindView(R.id.tv_result)
    TextView tvResult;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.test_new_work;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }

    /**
     * The JSON body is a constant, asking for page 1 with 10 items, hot 1 and type 1, with every
     * other filter empty.
     */
    public void onPost() {
        EasyHttp.post("/device/product/list")
                .upJson("{\"pageSize\":10,\"pageNumber\":1,\"param\":{\"orderField\":\"\",\"orderRule\":\"\",\"kindId\":\"\",\"name\":\"\",\"boutique\":\"\",\"hot\":1,\"type\":1}}")
                .execute(new SimpleCallBack<String>() {
                    // Failures are ignored, so tvResult keeps its previous text and nothing is
                    // logged.
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String response) {
                        tvResult.setText(response);
                        Log.i("kankan", "请求结果" + response);
                    }
                });
    }

    @Override
    protected void initPresenter() {

    }
}
