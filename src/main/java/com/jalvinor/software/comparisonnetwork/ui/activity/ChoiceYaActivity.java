/*
 * Lets the user pick one or more supercargo entries (YaEntity rows, searched by supercargoName)
 * from a paged server list and posts them back through EventBus. Earlier picks arrive as a JSON
 * array under "choicedata" and are checked again as pages load. Refresh, the first autoRefresh and
 * the keyboard search set pageNum to 1. Load-more raises it before loadDriverLists sends the
 * request. onNext replaces or extends mdatas, which the adapter shows directly. Each entity's
 * check flag is the selection: taps toggle it and submit collects it.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YaListWhiteAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ChoiceYaActivity extends BaseActivity {
	@BindView(R.id.loadingtip)
	LoadingTip loadingTip;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	YaListWhiteAdpater mYaAdapter;
	/**
	 * The adapter wraps this same list object, so the code only mutates it in place and then
	 * notifies the adapter.
	 */
	private List<YaEntity> mdatas;
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	/**
	 * 1-based page read by loadDriverLists when it builds the request, so it must be set before
	 * each call.
	 */
	private int pageNum=1;
	/**
	 * Entries chosen before, parsed from the bundle. This is null when nothing was passed, and
	 * then onNext marks no rows.
	 */
	private List<YaEntity> choiceYas;

	@BindView(R.id.et_search)
	EditText etSearch;
	@Override
	protected int getContentViewLayoutID() {
		// This screen reuses the driver screen's layout, so that layout must hold every view id
		// bound above.
		return R.layout.activity_manager_driver;
	}
	@Override
	protected void initPresenter() {
	}
	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		String str = MySutls.getBundleStr(this, "choicedata");
		LogUtils.iTag("choiceYas","str是"+JSON.toJSONString(choiceYas));
		if(!TextUtils.isEmpty(str)){
			choiceYas = JSON.parseArray(str, YaEntity.class);
			LogUtils.iTag("choiceYas",JSON.toJSONString(choiceYas));
		}
		tvTitle.setText("选择押运员");
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadMore(true);
		mdatas = new ArrayList<>();
		mYaAdapter = new YaListWhiteAdpater(mdatas);
		mYaAdapter.openLoadAnimation(3);
		rvList.setHasFixedSize(true);
		rvList.setLayoutManager(new LinearLayoutManager(mContext));
		rvList.setAdapter(mYaAdapter);
		mYaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Flips the flag on the entity object itself, then redraws all rows. Taps made
				// before a page-1 reload are lost with the old entities.
				boolean check = mdatas.get(position).isCheck();
				mdatas.get(position).setCheck(!check);
				mYaAdapter.notifyDataSetChanged();
			}
		});

		//刷新加载
		mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
			// Back to page 1 so onNext clears mdatas rather than appending, and load-more is
			// enabled again.
			pageNum = 1;
			loadDriverLists();
			refreshlayout.setNoMoreData(false);
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Raised before the call because the request reads it, and rolled back in onError
				// if the page fails.
				pageNum++;
				loadDriverLists();
			}

		});

		mRefreshLayout.autoRefresh();
		tvSubmit.setOnClickListener(new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				// Gathers only the checked rows among the pages loaded so far, keeping list order.
				List<YaEntity> choiceDrivers=new ArrayList<>();
				for (int i = 0; i < mdatas.size(); i++) {
					if(mdatas.get(i).isCheck()){
						choiceDrivers.add(mdatas.get(i));
					}
				}
				if(choiceDrivers.size()==0){
					ToastUtils.showShort("请选择押运员后再提交！");
				}else{
					// Posts code 200429 with the picks as a JSON array string, the same shape this
					// screen accepts under "choicedata".
					EventBus.getDefault().post(new EventCenter<>(200429, JSON.toJSONString(choiceDrivers)));
					finish();

				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 0 is EditorInfo.IME_NULL, as sent by an Enter key, so that key searches as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
					String str = etSearch.getText().toString().trim();
					KeyboardUtils.hideSoftInput(etSearch);
					// autoRefresh resets pageNum to 1. The request reads and trims the field text
					// itself.
					mRefreshLayout.autoRefresh();
					return true;
				}
				return false;
			}

		});

	}





	public void loadDriverLists() {
		// Read on every request, so load-more pages keep using the current filter text.
		String etSearchstr = etSearch.getText().toString().trim();
		Map<String, Object> jsonstr = new HashMap<>();
		Map<String, String> params = new HashMap<>();
		Map<String, Object> page = new HashMap<>();
		// Same body shape as the driver request but filtered by supercargoName, with ten rows per
		// page.
		page.put("number", pageNum);
		page.put("pageSize",  "10");
		params.put("supercargoName",etSearchstr);
		jsonstr.put("token", Constants.token);
		jsonstr.put("device", "device_android");
		jsonstr.put("params", params);
		jsonstr.put("page", page);
		Observable<String> observable = EasyHttp.post("/vehicle/relevanceSupercargoList")
				.upJson(JSON.toJSONString(jsonstr)).execute(String.class);
		observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(this,null) {

			@Override
			public void onError(ApiException e) {
				super.onError(e);
				// Takes back the load-more increment so the next attempt asks for the same page.
				// Page 1 stays at 1.
				if (pageNum > 1) {
					pageNum--;
				}
				// Both indicators are stopped because either a refresh or a load-more may have
				// started the failed request.
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				if (!StringUtils.isEmpty(e.getMessage())) {
					ToastUtils.showShort(e.getMessage());
				}
			}

			@Override
			public void onNext(String str) {
				// total is the full match count on the server. onNext uses it for the empty state
				// and to decide when paging ends.
				int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
				// Shows the empty state, clears the rows and stops paging.
				if (total == 0) {
					mdatas.clear();
					mYaAdapter.notifyDataSetChanged();
					loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
					mRefreshLayout.finishRefresh(0);
					mRefreshLayout.finishLoadMoreWithNoMoreData();
					mRefreshLayout.setNoMoreData(true);
					return;
				}
				loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
				// Only page 1 clears the old rows. For example, after pages 1 to 3 (30 rows), a
				// refresh drops all 30 before the new 10 are added.
				if (pageNum == 1 && mdatas.size() > 0) {
					mdatas.clear();
				}
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				List<YaEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<YaEntity>>() {
				});
				mdatas.addAll(commentlists);
				// 标记之前已选中的押运员
				if(choiceYas!=null){
					for (int i = 0; i < choiceYas.size(); i++) {
						YaEntity dr = choiceYas.get(i);
						for (int j = 0; j < commentlists.size(); j++) {
							YaEntity dr1 = commentlists.get(j);
							if(dr1.getId().equals(dr.getId())){
								dr1.setCheck(true);
							}
						}
					}
				}

				mYaAdapter.notifyDataSetChanged();
				// Load-more stays open while fewer rows than total are loaded. With total 12, page
				// 1 (10 rows) leaves it open and page 2 (12 rows) closes it.
				if (mdatas.size() < total) {
					mRefreshLayout.setNoMoreData(false);
				} else
					mRefreshLayout.setNoMoreData(true);
			}
		}));
	}
}
