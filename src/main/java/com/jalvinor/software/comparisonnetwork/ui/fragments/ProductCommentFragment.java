/*
 * Loads and lists the evaluations of a single product. initViewsAndEvents wires the list to a
 * CommentParmsAdapter, shows the empty tip, and immediately calls loadDetail with the public id
 * field. Because id defaults to 0, a caller must assign it before the views are initialized for
 * the request to target a real product. The response's "list" value is parsed into CommentEntity
 * items, and the empty tip stays unless at least one item arrives.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommentEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CommentParmsAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ProductCommentFragment extends BaseFragment {
    private NewGoodDetail goodsDetail;
    public int id=0;
    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    private List<CommentEntity> mData;
    CommentParmsAdapter marChantParmsAdapter;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    List<TextView> tvTags;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @Override
    protected void initViewsAndEvents() {
        mData = new ArrayList<>();
        marChantParmsAdapter = new CommentParmsAdapter(mData);
        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.setAdapter(marChantParmsAdapter);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        // Uses the id field as it stands when the views are built, so a later change to id has no
        // effect unless loadDetail is called again.
        loadDetail(id);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_detail_parms;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 1013){

        }
    }
    public void loadDetail(int id) {
        // The product id is sent as a JSON string, so id 42 becomes "productId":"42" inside
        // params.
        String string = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":\"" + id + "\"}}";
        Observable<String> observable = EasyHttp.post("/indentEvaluation/open/page")
                .upJson(string)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A toast appears only when the error carries a non-empty message; otherwise the
                // failure is silent and the empty tip remains.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                List<CommentEntity> beans = JSON.parseArray(MySutls.getJsonKeyStr(str,"list"),CommentEntity.class);
                // The empty tip is set first and switched to finish only when the parsed list has
                // items, so an empty response always ends in the empty state.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                if (beans.size()>0){
                    mData.addAll(beans);
                    // The adapter is given the freshly parsed list, while mData separately
                    // accumulates every batch received.
                    marChantParmsAdapter.setNewData(beans);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    marChantParmsAdapter.notifyDataSetChanged();
                }

            }
        }));

    }

}
