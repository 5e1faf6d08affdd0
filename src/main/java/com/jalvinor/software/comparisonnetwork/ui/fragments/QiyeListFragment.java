/*
 * Lists the participants of a ZhaoBiaoEntity handed to getInstance. initViewsAndEvents copies that
 * entity's participants into mqiyeBinds and shows them through QiyeListAdapter. The loading tip
 * shows the empty state unless at least one participant exists. The refresh and load-more
 * listeners registered here have empty bodies, so pulling the list loads nothing.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchTodayParamsBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ZhaoBiaoEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.QiyeListAdapter;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

public class QiyeListFragment extends BaseFragment {


    List<NewCommitData> mdatas;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private Integer categoryid;

    QiyeListAdapter mQiyeListAdapter;

    private boolean isMore = false;
    private int pageNum = 1;

    private SearchTodayParamsBean todayParams;
    private boolean isHidden = false;
    private boolean isCanResume = true;
    private ZhaoBiaoEntity mZhaoBiaoEntity;
    /**
     * The list owned by mQiyeListAdapter; it holds a copy of the entity's participant references.
     */
    List<ZhaoBiaoEntity.ParticipantsBean> mqiyeBinds;

    /**
     * Must be created through this method. The entity is kept only in a field, not in the
     * arguments, so a fragment built any other way has a null mZhaoBiaoEntity and
     * initViewsAndEvents shows the empty state.
     */
    public static QiyeListFragment getInstance(ZhaoBiaoEntity ZhaoBiaoEntity) {
        QiyeListFragment qiyeitem = new QiyeListFragment();
        qiyeitem.mZhaoBiaoEntity = ZhaoBiaoEntity;
        return qiyeitem;
    }

    @Override
    protected void initViewsAndEvents() {

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        // Empty is the default. It changes to finish only when the entity, its participant list
        // and at least one participant are all present.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);

        mqiyeBinds=new ArrayList<>();

        if(mZhaoBiaoEntity!=null&&mZhaoBiaoEntity.getParticipants()!=null&&mZhaoBiaoEntity.getParticipants().size()>0){

            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

            // addAll copies the references into a new list, so later changes to the entity's own
            // list do not reach the adapter.
            mqiyeBinds.addAll(mZhaoBiaoEntity.getParticipants());
        }


        // Built after the copy above, so the first layout already shows every participant.
        mQiyeListAdapter = new QiyeListAdapter(mqiyeBinds);
        mQiyeListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));

        rvList.setHasFixedSize(true);

        rvList.setAdapter(mQiyeListAdapter);

        // Set after load-more and refresh were enabled above, so this is the last refresh-layout
        // mode applied.
        mRefreshLayout.setEnablePureScrollMode(true);


        mQiyeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_oder_state;
    }

    public void loadDate() {


    }
}
