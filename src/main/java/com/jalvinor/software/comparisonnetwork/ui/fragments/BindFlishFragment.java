/*
 * Sends one request when the fragment's views are set up: it posts the held account's id with the
 * user token to /payee/customer/refresh and reports only failures, as a short toast. The account
 * arrives through getInstance, and nothing else in the fragment reads or changes it.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加一个绑定结算户
 * <p/>
 */
public class BindFlishFragment extends BaseFragment {

    private PAccount mPAccount;

    /**
     * Sets the account directly on the new instance rather than in fragment arguments; a null
     * account is accepted.
     */
    public static BindFlishFragment getInstance(PAccount PAccount) {
        BindFlishFragment addf = new BindFlishFragment();
        addf.mPAccount = PAccount;
        return addf;
    }

    @Override
    protected void initViewsAndEvents() {
        refreshState();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_bind_flish;
    }
    /*刷新*/

    private void refreshState() {
        Map<String, Object> maps = new HashMap();
        Map<String, Object> params = new HashMap();
        // With no account the params map stays empty, so the body becomes {"token":...,
        // "params":{}} and the request is still sent.
        if (mPAccount != null) {
            params.put("id",mPAccount.getId());
        }
        maps.put("token", UserUtils.getToken());
        maps.put("params", params);

        String usl = "/payee/customer/refresh";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(com.alibaba.fastjson.JSON.toJSONString(maps))
                .execute(String.class);
        // ProgressSubscriber shows its progress feedback on mContext; a successful response is
        // ignored.
        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // An error without a message shows no toast.
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
            }
        });
    }
}
