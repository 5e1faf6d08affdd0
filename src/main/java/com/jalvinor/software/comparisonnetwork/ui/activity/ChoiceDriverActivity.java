/*
 * Lets the user pick one or more drivers from a paged, searchable server list and hands the picks
 * back through EventBus. Drivers chosen earlier arrive as a JSON array under the bundle key
 * "choicedata" and are checked again as each page loads. Pull-to-refresh, the first autoRefresh
 * and the keyboard search set pageNum to 1 before loadDriverLists runs. Load-more raises pageNum
 * first. The response handler then replaces or extends mdatas, the list the adapter draws. The
 * check flag on each DriverEntity holds the selection: row taps toggle it and the submit button
 * reads it.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.DriverListWhiteAdpater;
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

public class ChoiceDriverActivity extends BaseActivity {
	@BindView(R.id.loadingtip)
	LoadingTip loadingTip;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mRefreshLayout;
	/**
	 * The adapter is built over the same mdatas instance, so rows are changed in place and
	 * followed by notifyDataSetChanged; the list itself is never swapped.
	 */
	DriverListWhiteAdpater mDriverListAdapter;
	private List<DriverEntity> mdatas;
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.tv_submit)
	TextView tvSubmit;
	/**
	 * 1-based page sent in the request body. loadDriverLists reads it, so callers set it before
	 * each call.
	 */
	private int pageNum=1;
	/**
	 * Drivers picked earlier, parsed from the bundle. It stays null when "choicedata" is absent or
	 * empty, and then no rows are pre-checked.
	 */
	private List<DriverEntity> choiceDrivers;

	@BindView(R.id.et_search)
	EditText etSearch;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_manager_driver;
	}
	@Override
	protected void initPresenter() {
	}
	@Override
	protected void initViewsAndEvents(Bundle savedInstanceState) {
		String str = MySutls.getBundleStr(this, "choicedata");
		LogUtils.iTag("choiceDrivers","str是"+JSON.toJSONString(choiceDrivers));
		if(!TextUtils.isEmpty(str)){
			choiceDrivers = JSON.parseArray(str, DriverEntity.class);
			LogUtils.iTag("choiceDrivers",JSON.toJSONString(choiceDrivers));
		}
		tvTitle.setText("选择司机");
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadMore(true);
		mdatas = new ArrayList<>();
		mDriverListAdapter = new DriverListWhiteAdpater(mdatas);
		mDriverListAdapter.openLoadAnimation(3);
		rvList.setHasFixedSize(true);
		rvList.setLayoutManager(new LinearLayoutManager(mContext));
		rvList.setAdapter(mDriverListAdapter);
		mDriverListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The flag lives on the entity, so a tap lasts only until a page-1 reload replaces
				// the entities. The full notify redraws every row's check mark.
				boolean check = mdatas.get(position).isCheck();
				mdatas.get(position).setCheck(!check);
				mDriverListAdapter.notifyDataSetChanged();
			}
		});

		//刷新加载
		mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
			// Page 1 makes onNext clear mdatas instead of appending. Clearing no-more-data
			// re-enables load-more after an earlier result reached its end.
			pageNum = 1;
			loadDriverLists();
			refreshlayout.setNoMoreData(false);
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Raised before the request because loadDriverLists reads the field. If the page
				// fails, onError takes it back, e.g. a failed page 3 returns pageNum to 2.
				pageNum++;
				loadDriverLists();
			}

		});
		mRefreshLayout.autoRefresh();
		tvSubmit.setOnClickListener(new OnClickFastListener() {
			@Override
			public void onFastClick(View v) {
				// The selection is built from the check flags of the rows loaded so far, in list
				// order.
				List<DriverEntity> choiceDrivers=new ArrayList<>();
				for (int i = 0; i < mdatas.size(); i++) {
					if(mdatas.get(i).isCheck()){
						choiceDrivers.add(mdatas.get(i));
					}
				}
				if(choiceDrivers.size()==0){
					ToastUtils.showShort("请选择关联司机后再提交！");
				}else{
					// The event carries code 200428 and the chosen drivers as a JSON array string,
					// the same form this screen reads from "choicedata".
					EventBus.getDefault().post(new EventCenter<>(200428, JSON.toJSONString(choiceDrivers)));
					finish();

				}
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// actionId 0 is EditorInfo.IME_NULL, sent for an Enter key press, so it also
				// starts a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
					String str = etSearch.getText().toString().trim();
					KeyboardUtils.hideSoftInput(etSearch);
					// Goes through autoRefresh so pageNum resets to 1. loadDriverLists reads the
					// field text again and trims it.
					mRefreshLayout.autoRefresh();
					// Returning true consumes the action, so the editor does no default handling.
					return true;
				}
				return false;
			}

		});
	}





	public void loadDriverLists() {
		// The filter is read at request time, so load-more pages keep the current search text.
		// When nothing is typed, an empty driverName is sent.
		String etSearchstr = etSearch.getText().toString().trim();
		Map<String, Object> jsonstr = new HashMap<>();
		Map<String, String> params = new HashMap<>();
		Map<String, Object> page = new HashMap<>();
		// The body is {token, device, params:{driverName}, page:{number, pageSize}}, and each page
		// holds ten rows.
		page.put("number", pageNum);
		page.put("pageSize",  "10");
		params.put("driverName",etSearchstr);
		jsonstr.put("token", Constants.token);
		jsonstr.put("device", "device_android");
		jsonstr.put("params", params);
		jsonstr.put("page", page);
		Observable<String> observable = EasyHttp.post("/vehicle/relevanceDriver")
				.upJson(JSON.toJSONString(jsonstr)).execute(String.class);
		observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(this,null) {

			@Override
			public void onError(ApiException e) {
				super.onError(e);
				// Undoes the load-more increment so a retry asks for the same page again. Page 1
				// is never lowered.
				if (pageNum > 1) {
					pageNum--;
				}
				// Both finish calls run because the failed request may have come from either a
				// refresh or a load-more.
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				if (!StringUtils.isEmpty(e.getMessage())) {
					ToastUtils.showShort(e.getMessage());
				}
			}

			@Override
			public void onNext(String str) {
				// total counts every matching driver on the server, not just this page. It decides
				// both the empty state and whether more pages exist.
				int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
				// Shows the empty state, clears the list and closes paging.
				if (total == 0) {
					mdatas.clear();
					mDriverListAdapter.notifyDataSetChanged();
					loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
					mRefreshLayout.finishRefresh(0);
					mRefreshLayout.finishLoadMoreWithNoMoreData();
					mRefreshLayout.setNoMoreData(true);
					return;
				}
				loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
				// Page 1 replaces the list and later pages append. For example, a refresh after
				// two pages of 10 clears those 20 rows before adding the new 10.
				if (pageNum == 1 && mdatas.size() > 0) {
					mdatas.clear();
				}
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
				List<DriverEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<DriverEntity>>() {
				});
				mdatas.addAll(commentlists);
				// 标记之前已选中的司机
				if(choiceDrivers!=null){
					for (int i = 0; i < choiceDrivers.size(); i++) {
						DriverEntity dr = choiceDrivers.get(i);
						for (int j = 0; j < commentlists.size(); j++) {
							DriverEntity dr1 = commentlists.get(j);
							if(dr1.getId().equals(dr.getId())){
								dr1.setCheck(true);
							}
						}
					}
				}

				mDriverListAdapter.notifyDataSetChanged();
				// Paging stops once the loaded rows reach total. With total 25, load-more stays
				// open after pages 1 and 2 (20 rows) and closes after page 3 (25 rows).
				if (mdatas.size() < total) {
					mRefreshLayout.setNoMoreData(false);
				} else
					mRefreshLayout.setNoMoreData(true);
			}
		}));
	}
}
