/*
 * Shows one paged list of articles whose endpoint depends on the category passed to newInstance.
 * "公告中心" reads /notice/noticePage and "新闻资讯" reads /information/inforPage. Any other category
 * reads /crudeoil/page, and only once a title is set. The first load, refresh, load-more, the
 * search box and bus events all call loadNewsList, which builds the request from the shared
 * pageNum and arititle fields. Its callback replaces or appends to mdatas, the list behind the
 * adapter, and sets the no-more-data flag by comparing the list size with the server's total.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jalvinor.software.comparisonnetwork.ui.adapter.InformatrionSubOneAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ClearEditText;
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

public class InfroMationSubOneFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    InformatrionSubOneAdpater myInforAdapter;

    private String type;
    private int pageNum=1;
    private List<InforItem> mdatas;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.lin_back)
    LinearLayout linBaCK;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.re_search)
    RelativeLayout reSearch;
    private String arititle;

    /**
     * Stores the category under "type" in the arguments, where getType reads it back, so a
     * fragment built some other way has no arguments to read.
     */
    public static InfroMationSubOneFragment newInstance(String type) {
        InfroMationSubOneFragment fragment = new InfroMationSubOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to "0" when the argument is missing or empty; "0" matches none of the category
     * names, so such a fragment takes the crude-oil branch in every check.
     */
    public String getType() {
        String type = getArguments().getString("type");
        if(TextUtils.isEmpty(type)){
            type="0";
        }
        return type;
    }


    @Override
    protected void initViewsAndEvents() {
        // The top bar with the back button and search box is shown only for "原油宝典", the category
        // whose list comes from a search.
        if(getType().equals("原油宝典")) {
            linTop.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas=new ArrayList<>();
        myInforAdapter=new InformatrionSubOneAdpater(mdatas);
        myInforAdapter.openLoadAnimation(2);
        rvList.setHasFixedSize(true);//让RecyclerView避免重新计算大小
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.addItemDecoration(new ListLine(mContext,LinearLayoutManager.VERTICAL));
        rvList.setAdapter(myInforAdapter);


        // Opens the detail screen with the tapped row's id, cover image and this fragment's
        // category; position indexes mdatas directly because the adapter was built on that same
        // list.
        myInforAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("id", mdatas.get(position).getId());
                bundle.putString("type", getType());
                bundle.putString("coverimg", mdatas.get(position).getArticleCoverUrl());
                if(getType().equals("原油宝典")) {
                    readyGo(InfromationDetail.class,bundle);
                }else{
                    readyGo(InfromationDetail.class,bundle);
                }
            }
        });
        linBaCK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request, so it stays blank during the reload, and
                // pageNum is reset so the first page is requested.
                mdatas.clear();
                myInforAdapter.notifyDataSetChanged();
                pageNum=1;
                if(getType().equals("公告中心")) {
                    loadNewsList("/notice/noticePage",arititle);
                }else if(getType().equals("新闻资讯")){
                    loadNewsList("/information/inforPage",arititle);
                }else{
                    // For the crude-oil category nothing is requested until a search title exists,
                    // so the refresh indicator is only stopped.
                    if(MySutls.isNotEmpty(arititle)) {
                        loadNewsList("/crudeoil/page",arititle);
                    }else{
                        mRefreshLayout.finishRefresh();
                    }
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more pages only the two fixed endpoints; for any other category the
                // increment is undone at once, so pageNum stays at 1 and the indicator is stopped.
                pageNum++;
                if(getType().equals("公告中心")) {
                    loadNewsList("/notice/noticePage",arititle);
                }else if(getType().equals("新闻资讯")){
                    loadNewsList("/information/inforPage",arititle);
                }else{
                    pageNum--;
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        // The first load follows the same category rules as refresh, except that without a title
        // it clears the loading tip instead of stopping a refresh indicator.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        mdatas.clear();
        pageNum=1;
        if(getType().equals("公告中心")) {
            loadNewsList("/notice/noticePage",arititle);
        }else if(getType().equals("新闻资讯")){
            loadNewsList("/information/inforPage",arititle);
        }else{
            if(MySutls.isNotEmpty(arititle)) {
                loadNewsList("/crudeoil/page",arititle);
            }else{
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }
        }


        // A search press stores the typed text as a JSON string, so abc becomes "abc" with its
        // quotes, because loadNewsList places arititle unquoted in the body. An empty box sets
        // arititle to null and sends nothing. True is returned in every case, consuming the editor
        // action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                 String key = etSearch.getText().toString();
                    if(MySutls.isNotEmpty(key)){
                  arititle=JSON.toJSONString(key);
                    }else{
                        arititle=null;
                    }
                    if(MySutls.isNotEmpty(arititle)) {
                        // A search always queries the crude-oil endpoint from page 1; the page-1
                        // branch of onNext then replaces the earlier rows.
                        pageNum=1;
                        loadNewsList("/crudeoil/page",arititle);
                    }
                }
                return true;
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_infromation_subone;
    }


    /**
     * Builds the body by string concatenation with the shared pageNum and a page size of 10, so
     * callers set pageNum first. The title goes in unquoted as the articleTitle value, so it must
     * already be a JSON literal, and a null title is sent as JSON null.
     */
    public void loadNewsList(String url, String arititle) {
        String json = "{\"token\":\""+Constants.token+"\",\"device\":\"device_android\",\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10},\"params\":{\"articleTitle\":"+arititle+"}}";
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
        // FIRSTREMOTE tries the network first and falls back to the cache. The key combines the
        // url, page and title, so each page and title of one endpoint has its own entry.
        Observable<String> observable = EasyHttp.post(url).upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url + "_" + pageNum + "_" + arititle)
                .execute(String.class);
        // The subscriber is registered with progressSbManager from the base class.
        observable.subscribe(progressSbManager.add(
                new ProgressSubscriber<String>(mContext, null) {
                    @Override
                    public void onError(ApiException e) {
                        // Stops both indicators and clears the loading tip. After a failed later
                        // page, pageNum steps back: a failure on page 3 leaves it at 2, so the
                        // next load-more asks for page 3 again. Page 1 is never decremented.
                        super.onError(e);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if(!StringUtils.isEmpty(e.getMessage())){
                            ToastUtils.showShort(e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(String response) {
                        // total is the server's count of matching items over all pages; it chooses
                        // between the empty state and adding rows.
                        int total = Integer.parseInt(MySutls.getJsonKeyStr(response,"total"));
                        Log.e("看看打印的数据与",response);
                        // Zero matches clears any earlier rows, shows the empty tip and turns off
                        // load-more.
                        if (total == 0) {
                            mdatas.clear();
                            myInforAdapter.notifyDataSetChanged();
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                            mRefreshLayout.finishRefresh(0);
                            mRefreshLayout.finishLoadMoreWithNoMoreData();//全部加载完成
                            mRefreshLayout.setNoMoreData(true);

                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            // A page-1 response replaces the list, which covers searches and
                            // events that reset pageNum without clearing mdatas themselves.
                            if (pageNum == 1 && mdatas.size() > 0) {
                                mdatas.clear();
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                List<InforItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response,"list"), new TypeReference<List<InforItem>>() {});
                                mdatas.addAll(commentlists);
                                myInforAdapter.notifyDataSetChanged();

                                // Load-more stays on while fewer rows are shown than total. If
                                // each page returns 10 and total is 25, pages 1 and 2 leave 20
                                // rows and keep it on, and page 3 reaches 25 and turns it off.
                                if (mdatas.size() < total) {
                                    mRefreshLayout.setNoMoreData(false);
                                } else {
                                    mRefreshLayout.setNoMoreData(true);
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * pageNum is reset for every event, even one this fragment then ignores. Each event code is
     * acted on only by the fragment of the matching category, which stores the event data as the
     * new title and reloads; the data is inserted into the body as is.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        pageNum=1;

        if(eventCenter.getEventCode()==111430){
          if(getType().equals("公告中心")) {
              arititle= (String) eventCenter.getData();
              loadNewsList("/notice/noticePage", arititle);
          }
        }else if(eventCenter.getEventCode()==111431){
            if(getType().equals("新闻资讯")) {
                arititle= (String) eventCenter.getData();
                loadNewsList("/information/inforPage", arititle);
            }
        }else if(eventCenter.getEventCode()==111433){
            if(getType().equals("原油宝典")) {
                arititle= (String) eventCenter.getData();
                loadNewsList("/crudeoil/page", arititle);
            }
        }
    }


}
