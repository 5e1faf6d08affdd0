/*
 * Builds an information screen with a rounded banner carousel above three tabbed pages.
 * initViewsAndEvents creates one child fragment per title, wires the SegmentTabLayout and
 * ViewPager to follow each other and starts the banner request. getBanner parses the response into
 * BannerBean items, getBannerUrls keeps only banners with an app image and builds their image
 * URLs, and showBanner starts the carousel, whose clicks open a product page or a web page.
 * onkeyDown passes keys to the third page when it is showing and otherwise sends back presses to a
 * double-click exit helper.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SimpleFragmentPagerAdapter;
import com.jalvinor.software.comparisonnetwork.utils.DoubleClickExitHelper;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InforMationFragment extends BaseFragment {
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.tl_tag)
    SegmentTabLayout tlTag;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Index order matches mTitles; onkeyDown depends on index 2 holding the
     * InfroMationHuikeTingFragment.
     */
    private List<Fragment> mFragments = new ArrayList<>(); //ViewPager装的容器
    private String[] mTitles = {"公告中心","新闻资讯","大佬访谈"};

    /**
     * After getBannerUrls runs this holds only banners that have an app image, in the same order
     * as the image list, so a carousel position maps straight to its BannerBean.
     */
    private List<BannerBean> bannerlists;
    /**
     * Filled by getBannerUrls, which skips banners missing a url or title, so indexes here need
     * not match carousel positions.
     */
    List<String> dataLinklist;
    List<String> dataLinktitle;


    private DoubleClickExitHelper mDoubleClickExit; //双击退出辅助类

    @Override
    protected void initViewsAndEvents() {
        // The third title gets an InfroMationHuikeTingFragment, created with a prefixed string;
        // every other title gets an InfroMationSubOneFragment.
        for (String title : mTitles) { // 添加对应的标题
            if (title.equals("大佬访谈")) {
                mFragments.add(InfroMationHuikeTingFragment.newInstance("Switch ViewPager " + title));
            } else {
                mFragments.add(InfroMationSubOneFragment.newInstance(title));
            }
        }

        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();

        mDoubleClickExit = new DoubleClickExitHelper(getActivity());
        tlTag.setTabData(mTitles);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), mFragments));

        // This listener and the page listener below keep tabs and pages in step both ways: a tap
        // moves the pager and a swipe selects the tab.
        tlTag.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        getBanner();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTag.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(0);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_information;
    }


    /**
     * With the third page current every key goes to it, not only back; on the other pages only
     * KEYCODE_BACK reaches the exit helper and other keys are dropped.
     */
    public void onkeyDown(int keyCode, KeyEvent event) {

        if (viewPager.getCurrentItem() == 2) {
            InfroMationHuikeTingFragment infroMationHuikeTingFragment = (InfroMationHuikeTingFragment) mFragments.get(2);
            infroMationHuikeTingFragment.onkeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            mDoubleClickExit.onKeyDown(keyCode, event);
        }

    }


    private void getBanner() {
        // Fixed body with an empty token asking for the ads in the web_home_banner position.
        String datas = "{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}";
        Observable<String> apiObservable = EasyHttp.post("/adEntity/findAllFront")
                .upJson(datas)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);
        // Passing no dialog means the banner request runs without a progress dialog.
        apiObservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.iTag("bottomlist", response);

                // Set here, then replaced inside getBannerUrls by the filtered list.
                bannerlists = JSON.parseObject(response, new TypeReference<List<BannerBean>>() {
                });

                showBanner(getBannerUrls(bannerlists));

            }
        }));
    }

    /**
     * Example: for three banners where only the first and third have an appImgUrl, the result
     * holds two image URLs and bannerlists becomes those two banners, so carousel position 1 opens
     * the third banner.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shownBanners = new ArrayList<>();

        for (BannerBean bannerlist : bannerlists) {

            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // appImgUrl is a relative path, made absolute by prefixing the fixed image server
                // view path.
                datalist.add("https://www.app-host.example:9999/view/" + bannerlist.getAppImgUrl());
                shownBanners.add(bannerlist);
            }

            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }

            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            }

        }
        this.bannerlists = shownBanners;
        return datalist;
    }


    private void showBanner(List<String> imgs) {

        // Clips the carousel with a corner radius of 15 before it starts.
        setClipViewCornerRadius(bannerHome, 15);

        bannerHome.setImages(imgs)
                //设置图片加载器
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes the filtered bannerlists, which lines up one-to-one
                        // with imgs.
                        BannerBean bannerBean = bannerlists.get(position);

                        // Shop banners open either a web page for share-buy products, built from
                        // the banner url and the current Constants.token, or
                        // ProductDetailActivity; any other type opens the banner url directly in
                        // WebViewActivity.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) { //拼购详情
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.app-host.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);

                            } else {
                                Bundle bundle = new Bundle();
                                // For shop banners that are not share-buy, url must hold a decimal
                                // integer, since Integer.valueOf throws NumberFormatException
                                // otherwise.
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);

                            }


                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("title", bannerBean.getTitle());
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);

                        }


                    }
                }).start();

    }


}
