/*
 * Shows a paged list of items loaded from the "/receptionroom/loungePage" endpoint, with the first
 * item of each response also shown in a header block holding a cover image, title, date and HTML
 * content. loadNewsList posts a JSON body built from the shared pageNum and arititle fields and
 * fills mdatas, the list backing the adapter. Pull-to-refresh resets to page 1, load-more advances
 * pageNum, and a failed request rolls that increment back. An EventBus event with code 111432 sets
 * the title filter and reloads from page 1. Tapping a list row or the header opens the detail
 * activity with that item serialized as JSON.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.activity.HuikeTingDetailAcitivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.InformatrionSubTwoAdpater;
import com.jalvinor.software.comparisonnetwork.utils.DoubleClickExitHelper;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class InfroMationHuikeTingFragment extends BaseFragment {

    private String type;
    private DoubleClickExitHelper mDoubleClickExit;

    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<InforItem> mdatas;


    InformatrionSubTwoAdpater myInforAdapter;
    /**
     * One-based page to request next; page 1 means a fresh list.
     */
    private int pageNum = 1;
    @BindView(R.id.rc_type)
    RecyclerView rvList;
    /**
     * Title filter sent with every request, null until a search event arrives.
     */
    private String arititle=null;
    @BindView(R.id.lin_child)
    LinearLayout linChild;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Item currently shown in the header; the header click handler sends it to the detail
     * activity.
     */
    private InforItem inforItem;
    @BindView(R.id.iv_payer)
    ImageView ivPayer;
    @BindView(R.id.re_player)
    RelativeLayout rePlayer;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;


    public InfroMationHuikeTingFragment() {
    }


    /**
     * Stores the title under the "type" argument key.
     */
    public static InfroMationHuikeTingFragment newInstance(String title) {
        InfroMationHuikeTingFragment fragment = new InfroMationHuikeTingFragment();
        Bundle args = new Bundle();
        args.putString("type", title);
        fragment.setArguments(args);
        return fragment;
    }


    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mDoubleClickExit = new DoubleClickExitHelper(getActivity());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas=new ArrayList<>();
        myInforAdapter = new InformatrionSubTwoAdpater(mdatas);
        myInforAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(myInforAdapter);
        myInforAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped row's item as a JSON string under the "huiketing" key, the
                // same key the header click uses.
                bundle.putString("huiketing", JSON.toJSONString(mdatas.get(position)));
                readyGo(HuikeTingDetailAcitivity.class,bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Empties the list before the request so old rows vanish at once instead of after
                // the response.
                mdatas.clear();
                myInforAdapter.notifyDataSetChanged();
                loadNewsList("/receptionroom/loungePage",arititle);



            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError steps it back if the request fails.
                pageNum++;
                loadNewsList("/receptionroom/loungePage",arititle );

            }
        });
        pageNum = 1;
        mdatas.clear();
        // Only the initial load shows the loading state; refresh and load-more use the refresh
        // layout's own indicators.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // arititle is still null here, so the first load has no title filter.
        loadNewsList("/receptionroom/loungePage",arititle );
        rePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("huiketing", JSON.toJSONString(inforItem));
                readyGo(HuikeTingDetailAcitivity.class,bundle);
            }
        });

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.new_information_two;
    }


public void loadNewsList(String url, String title){

    // title is spliced in raw, so null gives "articleTitle":null, while a search string that was
    // JSON-quoted earlier arrives as a quoted string. pageSize 10 here is the same 10 used later
    // to decide whether more pages exist.
    String json="{\"token\":" +
            "\"" + Constants.token + "\"," +
            "\"device\":\"device_android\"," +
            "\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10}," +
            "\"params\":{\"articleTitle\":"+title+"}}";

    IProgressDialog dialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog dialog = new ProgressDialog(mContext);

            dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
            dialog.setMessage("请稍后...");
            return dialog;
        }
    };
    // The cache key combines the url, page number and title filter, so each request has its own cached entry.
    Observable<String> observable = EasyHttp.post(url).upJson(json).cacheMode(CacheMode.FIRSTREMOTE).cacheKey(url + "_" + pageNum + "_" + title)

            .execute(String.class);
    // The subscriber is registered with progressSbManager and passed a null dialog argument.
    observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
        @Override
        public void onError(ApiException e) {
            super.onError(e);

            loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            // Undoes the load-more increment so the next attempt asks for the same page; for
            // example, a failed page 3 leaves pageNum at 2 and the next load-more requests 3
            // again. Page 1 is never decremented.
            if (pageNum > 1) {
                pageNum--;
            }
            // Both are finished because the failing request could have been started by either
            // refresh or load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (!StringUtils.isEmpty(e.getMessage()))
                ToastUtils.showShort(e.getMessage());

        }

        @Override
        public void onNext(String str) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

            // total is the server's count of all matching items, not just the size of this page.
            int total = Integer.parseInt( MySutls.getJsonKeyStr(str,"total"));
            // Zero results: clear the list and the header, show the empty state and stop further
            // load-more.
            if (total == 0) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                mdatas.clear();
                myInforAdapter.notifyDataSetChanged();
                tvTitle.setText("");
                tvData.setText("");
                tvContent.setText("");
                rePlayer.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                mRefreshLayout.setNoMoreData(true);

            } else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                // Search events reset pageNum without clearing mdatas, so a first-page response
                // drops the old rows here.
                if (pageNum==1&&mdatas.size()>0){
                    mdatas.clear();
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                List<InforItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                        new TypeReference<List<InforItem>>() {
                        });
                // The header is rewritten from the first item of every response, including later
                // pages, and that item also stays in the list below.
                initFirst(commentlists.get(0));
                mdatas.addAll(commentlists);
                myInforAdapter.notifyDataSetChanged();
                // more pages only while the last page came back full
                if (mdatas.size() < total && commentlists.size() == 10) {
                    mRefreshLayout.setNoMoreData(false);
                } else {
                    mRefreshLayout.setNoMoreData(true);
                }
            }

        }

    }));

}

    /**
     * Makes the header visible and fills it from the item; the list itself is left unchanged.
     */
    public void initFirst(InforItem inforItem) {
        this.inforItem=inforItem;
        rePlayer.setVisibility(View.VISIBLE);
        tvTitle.setText(inforItem.getArticleTitle());
        // Renders the article content as HTML rather than as plain text.
        tvContent.setText(Html.fromHtml(inforItem.getArticleContent()));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        // Widens the cover to the full screen width; the maximum height is two thirds of it, for
        // example 720 px on a 1080 px screen.
        lp.width =ScreenUtils.getScreenWidth();
        ivIcon.setLayoutParams(lp);
        ivIcon.setMaxWidth(ScreenUtils.getScreenWidth()- SizeUtils.dp2px(20));
        ivIcon.setMaxHeight(ScreenUtils.getScreenWidth()*2/3);
        String time=inforItem.getCreateTime();
        // Shows only the first 11 characters of createTime.
        tvData.setText(time.substring(0,11));
        GlidUtils.loadImageNormal(mContext, inforItem.getArticleCoverUrl(), ivIcon, mContext.getResources().getColor(R.color.top_red));
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();

        // Stops every player when the fragment leaves the screen so playback does not continue out
        // of view.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // 111432 is the code the tabbed search fragment posts when its page index 2 is current;
        // the search text becomes the new filter and the list reloads from page 1.
        if (eventCenter.getEventCode()==111432){

            pageNum=1;
            arititle= (String) eventCenter.getData();
            loadNewsList("/receptionroom/loungePage",arititle);

        }
        // On code 111434 any playing video is stopped without reloading.
        if (eventCenter.getEventCode()==111434){

            Jzvd.releaseAllVideos();

        }

    }
    public void hiddenKeyBoard() {
        //收起键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        if (getActivity().getCurrentFocus() != null) {
            //如果不为空,得到当前界面的焦点视图,发送请求给系统,隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void onkeyDown(int keyCode, KeyEvent event) {
        // Jzvd.backPress returns true when the player has consumed the back press, so the
        // double-click helper sees back only when no player took it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !Jzvd.backPress()) {
            this.mDoubleClickExit.onKeyDown(keyCode, event);
        }
    }
}
