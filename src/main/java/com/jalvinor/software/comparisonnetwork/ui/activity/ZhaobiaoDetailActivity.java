/*
 * Shows one bid notice. It reads an id from the launching bundle and posts it with the shared
 * token to the details endpoint while a progress dialog is up. It then fills the header and a
 * two-tab pager from the parsed reply. Control runs initViewsAndEvents, then loadDate, then the
 * subscriber's onNext, then initPager, so the pager and its fragments exist only after a
 * successful response. The fragment list and the tab title array are paired by index, and both
 * fragments receive the same parsed entity.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ZhaoBiaoEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.QiyeListFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ZhizhaoDetailFragment;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class ZhaobiaoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_qy_logo)
    ImageView ivQyLogo;
    @BindView(R.id.tv_qy_name)
    TextView tvQyName;
    @BindView(R.id.tv_qy_publish_time)
    TextView tvQyPublishTime;
    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Pager pages filled by initPager; each index pairs with the title at the same index in
     * strTitle, so a new page needs a matching title.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    String flag;
    /**
     * Tab titles handed to MyPagerAdapter in the same order as mFragments; both must hold the same
     * number of entries.
     */
    private String[] strTitle = new String[]{"详情", "参与企业"};
    /**
     * Record id from the launching bundle, sent as params.id in the request body.
     */
    private String id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zhaobiaodetail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("招标详情");
        // The id must be read before loadDate, which puts it into the request body.
        id = MySutls.getBundleStr(this, "id");
        loadDate();
    }


    @Override
    protected void initPresenter() {

    }
    public void loadDate() {

        //step1 创建progressdialog监听
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍后...");
                return progressDialog;
            }
        };

        // The JSON body takes the shape {token, device: "android", params: {id}}, so the id sits
        // in a nested map rather than at the top level.
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        Observable<String> observable = EasyHttp.post("/mark/openDetails")
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);
        //step4 执行
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                // The base subscriber runs its own error handling first; the toast is skipped when
                // the message is null or empty.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String response) {
                // The reply string is parsed straight into ZhaoBiaoEntity, and the views are
                // filled only on this success path.
                ZhaoBiaoEntity zhaoBiaoEntity = JSON.parseObject(response, ZhaoBiaoEntity.class);
                tvQyName.setText(zhaoBiaoEntity.getRealName());
                tvQyPublishTime.setText("发布于" + zhaoBiaoEntity.getCreateDate());
                // Both images are loaded by appending the entity's file names to the fixed image
                // host prefix; the notice image gets rounded corners of 5dp converted to pixels.
                GlidUtils.loadRoundImageView(mContext, "https://img.example:9999/view/" + zhaoBiaoEntity.getImgs(), ivLogo, SizeUtils.dp2px(5));
                GlidUtils.loadImageNormal(mContext, "https://img.example:9999/view/" + zhaoBiaoEntity.getHeadImg(),
                        ivQyLogo);
                // The pager is built last, once the entity is known, because both fragments are
                // created from it.
                initPager(zhaoBiaoEntity);

            }
        }));
    }
    private void initPager(ZhaoBiaoEntity zhaoBiaoEntity) {
        // Insertion order fixes tab order and must match strTitle index by index.
        mFragments.add(ZhizhaoDetailFragment.getInstance(zhaoBiaoEntity));
        mFragments.add(QiyeListFragment.getInstance(zhaoBiaoEntity));
        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
        }
        // The adapter takes titles and fragments together; setViewPager then lets the tab strip
        // read its titles from the pager.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitle, mFragments);

        viewPager.setAdapter(mAdapter);
        hsTab.setViewPager(viewPager);
        // Tab strip and pager are both put on page 0 so the indicator and the content start
        // aligned.
        hsTab.setCurrentTab(0);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
