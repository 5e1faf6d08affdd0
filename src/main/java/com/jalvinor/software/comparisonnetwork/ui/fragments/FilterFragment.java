/*
 * Shows a filter panel that lists product categories fetched from the server and lets the user
 * collapse two option sections, reset the category choice or submit it. initViewsAndEvents sets up
 * the status bar, binds an empty list to a FilterAdpater and then calls loadNewsList, whose
 * response refills that same list in place. Closing and submitting both hide the fragment with a
 * transaction on the support fragment manager. When the host context is a RegistActivity, close,
 * reset and submit also write into its mRegistInfoFragment2 fields, so those fields are the shared
 * state that carries the result back to the registration screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import com.jalvinor.software.comparisonnetwork.ui.activity.RegistActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterAdpater;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment {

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
     * Handed to the adapter once; loadNewsList clears and refills this same instance instead of
     * replacing it, which is why notifyDataSetChanged is enough to refresh the rows.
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
     * On API 21 and above, drops the translucent status bar flag and lays content out behind the
     * status bar, which is drawn transparent with light-status-bar styling; below API 21 nothing
     * changes. It acts on the host activity's window, so the effect stays after this fragment is
     * hidden.
     */
    public void setStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set,
            // so this flag must come before the colour call.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * Order matters: initView must create the list and adapter before the callback started by
     * loadNewsList writes into them.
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
     * Hides rather than removes this fragment, so its view and loaded categories survive and
     * reappear when it is shown again.
     */
    public void hintThis() {
        fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.hide(FilterFragment.this);
        fragmentTransaction.commit();
    }



    /**
     * ll_time and ll_num are section headers that toggle their content rows; the arrow icon turns
     * 180 degrees when a section collapses and back to 0 when it opens.
     */
    @OnClick({R.id.ll_finish, R.id.ll_time,R.id.tv_reset, R.id.tv_submit, R.id.ll_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finish:
                hintThis();


                // Closing without submitting sets isSubmit to false on the registration fragment;
                // the category ids and names it holds are left unchanged.
                if (mContext instanceof RegistActivity) {
                    ((RegistActivity) mContext).mRegistInfoFragment2.isSubmit=false;

                }

                break;

            case R.id.ll_num:
                // Any state other than VISIBLE, GONE or INVISIBLE alike, falls to the default
                // branch and opens the section, so a tap on a hidden section always shows it.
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

                // Reset reloads the category list, which replaces the adapter's items, and empties
                // the ids and names held on the registration fragment.
                loadNewsList("product/childName", "");

                if (mContext instanceof RegistActivity) {
                    ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryIds="";
                    ((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames="";

                }

                break;


            case R.id.tv_submit:
                // Submit hides the panel, sets isSubmit to true and shows the registration
                // fragment's current productCategoryNames in its tvType view.
                hintThis();

                if (mContext instanceof RegistActivity) {
                    ((RegistActivity) mContext).mRegistInfoFragment2.isSubmit=true;
                    ((RegistActivity) mContext).mRegistInfoFragment2.tvType.setText(((RegistActivity) mContext).mRegistInfoFragment2.productCategoryNames);

                }

                break;

        }
    }



    /**
     * Posts a fixed JSON body to the given relative url with a progress dialog showing, then
     * parses the response as a JSON array of CompariTagEntity.
     */
    @SuppressLint("CheckResult")
    public void loadNewsList(String url, String arititle) {

        // Only constant parts go into this body, so it is the same on every call: a device field
        // plus a params object with categoryId "0".
        String datas = "{" + "\n\t\"device\" : \"" + "android" + "\"," + "\n\t" + "\"params\" : {" + "\n\t"
                + "\"categoryId\" : \"" + "0" + "\"" + "\n}" + "\n}";
        Log.e("看看打印的数据与", datas);
        // Builds the dialog the ProgressSubscriber shows while the request runs, on the host
        // activity, with layer_list as the spinner drawable.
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



        // FIRSTREMOTE asks the network first and falls back to the cache stored under the url key
        // when that fails, so a failed reload can still show the last fetched list.
        Observable<String> apiObservable = EasyHttp.post(url).upJson(datas)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);
        apiObservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), mProgressDialog) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The server message is toasted only when it is non-empty.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                List<CompariTagEntity> compariTagEntities= JSON.parseObject(response, new TypeReference<List<CompariTagEntity>>(){
                });

                // Clearing before adding drops the previous items, so a reset never shows old and
                // new categories together.
                mdatas.clear();
                mdatas.addAll(compariTagEntities);
                mFilterAdpater.notifyDataSetChanged();

            }
        }));
    }

}
