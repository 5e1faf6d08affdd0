/*
 * Shows a paged list from /receptionroom/loungePage whose rows open either a web page or the
 * detail screen. The first load, refresh, load-more and event code 111432 all call loadNewsList,
 * which builds the request from the shared pageNum and arititle fields. The callback replaces or
 * appends to mdatas, the list behind the adapter, and sets the no-more-data flag by comparing the
 * list size with the server's total. A failed later page steps pageNum back so that page is asked
 * for again.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.InforItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.InfromationDetail;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.InformatrionSubTwoAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class InfroMationSubTwoFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    InformatrionSubTwoAdpater myInforAdapter;

    private String type;
    private int pageNum=1;
    private List<InforItem> mdatas;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private String arititle=null;

    /**
     * Stores the category under "type" in the arguments, the same way as the other information
     * list fragment.
     */
    public static InfroMationSubTwoFragment newInstance(String type) {
        InfroMationSubTwoFragment fragment = new InfroMationSubTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViewsAndEvents() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas=new ArrayList<>();
        myInforAdapter=new InformatrionSubTwoAdpater(mdatas);
        myInforAdapter.openLoadAnimation(2);
        rvList.setHasFixedSize(true);//让RecyclerView避免重新计算大小
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new ListLine(mContext,LinearLayoutManager.VERTICAL));
        rvList.setAdapter(myInforAdapter);


            // A row with a source url opens that url in WebViewActivity under the fixed title
            // "大佬访谈"; a row without one opens InfromationDetail with only its id. position indexes
            // mdatas, the adapter's own list.
            myInforAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(MySutls.isNotEmpty(mdatas.get(position).getSourceUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "大佬访谈");
                        bundle.putString("webUrl", mdatas.get(position).getSourceUrl());
                        readyGo(WebViewActivity.class, bundle);
                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putInt("id", mdatas.get(position).getId());
                        readyGo(InfromationDetail.class,bundle);
                    }
                }
            });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh returns to page 1 and blanks the list before the request, keeping the
                // current arititle.
                pageNum=1;
                mdatas.clear();
                myInforAdapter.notifyDataSetChanged();
                loadNewsList("/receptionroom/loungePage",arititle);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and is never refused here; onError undoes
                // the increment if that page fails.
                pageNum++;
                loadNewsList("/receptionroom/loungePage",arititle);
            }
        });
            // arititle starts as null, so the opening request sends articleTitle as JSON null.
            pageNum=1;
            mdatas.clear();
            loadNewsList("/receptionroom/loungePage",arititle);
    }


    @Override
    protected int getContentViewLayoutID() {
        // Reuses the same layout as the other information list fragment, which must hold the
        // rv_list, refreshLayout and loadingtip views bound above.
        return R.layout.fragment_infromation_subone;
    }


    /**
     * The body is concatenated with the shared pageNum and a page size of 10. title goes in
     * unquoted, so it must already be a JSON literal, and null is sent as JSON null.
     */
    public void loadNewsList(String url, String title) {
        String json = "{\"token\":\""+Constants.token+"\",\"device\":\"device_android\",\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10},\"params\":{\"articleTitle\":"+title+"}}";
        IProgressDialog iProgressDialog=  new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                Drawable drawable = getResources().getDrawable(R.drawable.layer_list);
                dialog.setIndeterminateDrawable(drawable);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        // Network first, cache as fallback. The key holds the url, page and title, so each
        // has its own entry.
        Observable<String> observable = EasyHttp.post(url).upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url + "_" + pageNum + "_" + title)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(
                new ProgressSubscriber<String>(mContext, null) {
                    @Override
                    public void onError(ApiException e) {
                        // Stops both indicators and, after a failed later page, steps pageNum
                        // back: a failure on page 4 returns it to 3. Page 1 is never decremented.
                        // A non-empty error message is shown as a toast.
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if(!StringUtils.isEmpty(e.getMessage())){
                            ToastUtils.showShort(e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(String response) {
                        // total is the server's count of matching items over all pages, parsed
                        // from the response text.
                        int total = Integer.parseInt(MySutls.getJsonKeyStr(response,"total"));
                        // Zero matches shows the empty tip, clears earlier rows and turns off
                        // load-more.
                        if (total == 0) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            mdatas.clear();
                            myInforAdapter.notifyDataSetChanged();
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMoreWithNoMoreData();//全部加载完成
                            mRefreshLayout.setNoMoreData(true);

                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            // A page-1 response replaces the old rows, which covers event reloads
                            // that reset pageNum without clearing mdatas.
                            if (pageNum == 1 && mdatas.size() > 0) {
                                mdatas.clear();
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            List<InforItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response,"list"), new TypeReference<List<InforItem>>() {});
                            mdatas.addAll(commentlists);
                            myInforAdapter.notifyDataSetChanged();

                            // Load-more stays on only while fewer rows are shown than total. If
                            // each page returns 10 and total is 12, page 1 keeps it on and page 2
                            // brings 12 rows and turns it off.
                            if (mdatas.size() < total) {
                                mRefreshLayout.setNoMoreData(false);
                            } else {
                                mRefreshLayout.setNoMoreData(true);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
       // Only event code 111432 is handled. Its data becomes the title, is inserted as is into the
       // body, and the list reloads from page 1.
       if(eventCenter.getEventCode()==111432){
                pageNum=1;
                arititle= (String) eventCenter.getData();
                loadNewsList("/receptionroom/loungePage", arititle);
        }
    }


    /**
     * 隐藏键盘
     */
    public void hiddenKeyBoard(){
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the activity has a focused view, since that view's
        // window token is what the hide call takes.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
