/*
 * Shows a filter panel that lists product categories fetched from the server and lets the user
 * collapse two option sections, reset the category choice or submit it. initViewsAndEvents sets up
 * the status bar, binds an empty list to a FilterAdpater and calls loadNewsList, whose response
 * refills that list in place. Closing and submitting hide the fragment through the support
 * fragment manager. When the host context is an UpdateQiYeBuyAccount, reset and submit write
 * straight into that activity's productCategoryIds, productCategoryNames, isSubmit and tvType.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterAdpater;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment2 extends BaseFragment {

    @BindView(R.id.ll_finish)
    public FrameLayout llFinish;
    @BindView(R.id.ll_time_days)
    LinearLayout llTimeDays;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.ll_buy_num)
    LinearLayout llBuyNum;
    @BindView(R.id.img_num)
    ImageView imgNum;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Assigned in initView, so hintThis works only after initViewsAndEvents has run.
     */
    private FragmentManager fManager;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Given to the adapter once and then refilled in place by loadNewsList, so the adapter keeps
     * seeing the same list object.
     */
    private ArrayList<CompariTagEntity> mdatas;
    private FilterAdpater mFilterAdpater;


    /**
     * 回调接口
     */
    public interface OnHint {
        void setHint();
    }

    public void setOnHint(OnHint OnHint) {
    }


    /**
     * On API 21 and above, clears the translucent status bar flag and lets content lay out under
     * the status bar with light-status-bar styling. The status bar colour and background flag are
     * not touched here, so they stay as the host activity's window already has them.
     */
    public void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }
    /**
     * initView must run before loadNewsList so the list and adapter exist when the response
     * arrives.
     */
    @Override
    protected void initViewsAndEvents() {

        setStatusBar();
        initView();
        loadNewsList("product/childName", "");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_filter;
    }


    private void initView() {

        fManager = getSupportFragmentManager();//初始化fragment管理者对象

        mdatas = new ArrayList<>();
        mFilterAdpater = new FilterAdpater(mdatas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mFilterAdpater);

    }


    /**
     * Hiding keeps the fragment and its loaded list alive, so showing it again needs no reload.
     */
    public void hintThis() {
        fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.hide(FilterFragment2.this);
        fragmentTransaction.commit();
    }



    /**
     * ll_time and ll_num toggle their sections; the arrow turns 180 degrees when a section
     * collapses and back to 0 when it opens.
     */
    @OnClick({R.id.ll_finish, R.id.ll_time,R.id.tv_reset, R.id.tv_submit, R.id.ll_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing only hides the panel; unlike submit it leaves the activity's isSubmit and
            // tvType as they were.
            case R.id.ll_finish:
                hintThis();
                break;

            case R.id.ll_num:
                // Every state other than VISIBLE, including INVISIBLE, takes the default branch
                // and opens the section.
                int bShow = llBuyNum.getVisibility();
                switch (bShow) {
                    case View.VISIBLE:
                        llBuyNum.setVisibility(View.GONE);
                        imgNum.setRotation(180);

                        break;
                    default:
                        llBuyNum.setVisibility(View.VISIBLE);
                        imgNum.setRotation(0);
                        break;
                }

                break;

            case R.id.ll_time:
                int iShow = llTimeDays.getVisibility();
                switch (iShow) {
                    case View.VISIBLE:
                        llTimeDays.setVisibility(View.GONE);
                        imgTime.setRotation(180);

                        break;
                    default:
                        llTimeDays.setVisibility(View.VISIBLE);
                        imgTime.setRotation(0);
                        break;
                }
                break;


            case R.id.tv_reset:

                // Reset fetches the categories again, replacing the adapter's items, and empties
                // the ids and names kept on the activity.
                loadNewsList("product/childName", "");

                if (mContext instanceof UpdateQiYeBuyAccount) {
                    ((UpdateQiYeBuyAccount) mContext).productCategoryIds="";
                    ((UpdateQiYeBuyAccount) mContext).productCategoryNames="";

                }

                break;


            case R.id.tv_submit:
                // Submit hides the panel, marks the activity as submitted and copies its current
                // productCategoryNames into tvType.
                hintThis();

                if (mContext instanceof UpdateQiYeBuyAccount) {
                    ((UpdateQiYeBuyAccount) mContext).isSubmit=true;
                    ((UpdateQiYeBuyAccount) mContext).tvType.setText(((UpdateQiYeBuyAccount) mContext).productCategoryNames);

                }

                break;

        }
    }



    /**
     * Sends the category request with a progress dialog showing and, on success, parses the
     * response as a JSON array of CompariTagEntity into the adapter's list.
     */
    @SuppressLint("CheckResult")
    public void loadNewsList(String url, String arititle) {

        // Built only from constants, so every call sends the same device field and categoryId "0".
        String datas = "{" + "\n\t\"device\" : \"" + "android" + "\"," + "\n\t" + "\"params\" : {" + "\n\t"
                + "\"categoryId\" : \"" + "0" + "\"" + "\n}" + "\n}";
        Log.e("看看打印的数据与", datas);
        // Creates the dialog shown while the request runs, on the host activity with the
        // layer_list spinner.
        final IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = null;
                dialog = new ProgressDialog(getActivity());
                dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };



        // FIRSTREMOTE asks the network first and falls back to the copy cached under the url key
        // if that fails.
        Observable<String> apiObservable = EasyHttp.post(url).upJson(datas)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);
        apiObservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), mProgressDialog) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A toast appears only when the error carries a non-empty message.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                List<CompariTagEntity> compariTagEntities= JSON.parseObject(response, new TypeReference<List<CompariTagEntity>>(){
                });

                // Clearing first means a reload replaces the old categories rather than appending
                // to them.
                mdatas.clear();
                mdatas.addAll(compariTagEntities);
                mFilterAdpater.notifyDataSetChanged();

            }
        }));
    }

}
