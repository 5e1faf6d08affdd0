/*
 * Runs the information screen: three pages of fragments in a ViewPager under a banner carousel.
 * The pager can be moved three ways: the custom row of three labels, the segment tab layout, and
 * swiping. Label highlighting is redrawn through selectTab, both from label clicks and from the
 * pager's page-change listener. getBanner fetches the banner list. getBannerUrls turns it into
 * image URLs, and showBanner starts the carousel, whose clicks are mapped back to beans through
 * bannerAt. onkeyDown sends keys to the interview fragment when that page is current. Otherwise it
 * passes only the back key to the double-press exit helper.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SimpleFragmentPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.InfroMationHuikeTingFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.InfroMationSubOneFragment;
import com.jalvinor.software.comparisonnetwork.utils.DoubleClickExitHelper;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class InforMationActivity extends BaseActivity {
    /**
     * Handles back-key presses in onkeyDown when the current page is not the interview page.
     */
    private DoubleClickExitHelper mDoubleClickExit;
    /**
     * The order of these titles fixes the fragment order and page indices: index 1 is the
     * interview page, which onkeyDown casts by position.
     */
    private String[] mTitles = {"新闻资讯", "大佬访谈", "公告中心"};

    private List< Fragment > mFragments = new ArrayList<>();
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tl_tag)
    SegmentTabLayout tlTag;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.view_news)
    View viewNews;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.view_about)
    View viewAbout;
    @BindView(R.id.tv_sys_tip)
    TextView tvSysTip;
    @BindView(R.id.view_sys_tip)
    View viewSysTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Filled in getBannerUrls only from banners with a non-empty url; dataLinktitle likewise only
     * from non-empty titles. Their indices can therefore differ from the carousel image positions.
     */
    List< String > dataLinklist;
    List< String > dataLinktitle;
    /**
     * The full decoded banner list; bannerAt walks it to resolve a carousel position.
     */
    private List< BannerBean > bannerlists;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_sys_tip)
    LinearLayout llSysTip;

    @Override
    protected void initPresenter() {
        changeStatusBarColor(R.color.white);
        tvTitle.setText("资讯");
        // Highlights the first label to match the pager's starting page.
        selectTab(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_infromation;
    }

    /**
     * Resets all three labels to the plain color with hidden underlines, so selectTab only has to
     * mark one.
     */
    private void initTab() {
        tvNews.setTextColor(getResources().getColor(R.color.text_333));
        tvAbout.setTextColor(getResources().getColor(R.color.text_333));
        tvSysTip.setTextColor(getResources().getColor(R.color.text_333));
        viewNews.setVisibility(View.INVISIBLE);
        viewAbout.setVisibility(View.INVISIBLE);
        viewSysTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Any position other than 0, 1 or 2 leaves all labels reset.
     */
    private void selectTab(int postion) {
        initTab();
        if (postion == 0) {
            tvNews.setTextColor(getResources().getColor(R.color.top_blue));
            viewNews.setVisibility(View.VISIBLE);
        } else if (postion == 1) {
            tvAbout.setTextColor(getResources().getColor(R.color.top_blue));
            viewAbout.setVisibility(View.VISIBLE);
        } else if (postion == 2) {
            tvSysTip.setTextColor(getResources().getColor(R.color.top_blue));
            viewSysTip.setVisibility(View.VISIBLE);
        }
    }


    /**
     * selectTab is called directly here because setCurrentItem on the already current page does
     * not fire onPageSelected, and the highlight would otherwise not be redrawn.
     */
    @OnClick({R.id.ll_news, R.id.ll_about, R.id.ll_sys_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_news:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_about:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.ll_sys_tip:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        // The interview title gets its own fragment type, with a prefixed argument; the other two
        // titles both get InfroMationSubOneFragment with the plain title.
        for (String title : mTitles) {
            if (title.equals("大佬访谈")) {
                mFragments.add(InfroMationHuikeTingFragment.newInstance("Switch ViewPager " + title));
            } else if (title.equals("新闻资讯")) {
                mFragments.add(InfroMationSubOneFragment.newInstance(title));
            } else {
                mFragments.add(InfroMationSubOneFragment.newInstance(title));
            }
        }


        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        mDoubleClickExit = new DoubleClickExitHelper(this);
        tlTag.setTabData(mTitles);
        // The adapter serves mFragments in list order, which is what makes page index 1 the
        // interview fragment.
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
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
                // Keeps the labels in step when the page changes by swipe or through the segment
                // tabs.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    /**
     * On page 1 every key is forwarded to the interview fragment. On other pages only the back key
     * is handled, by the exit helper, and other keys are ignored.
     */
    public void onkeyDown(int keyCode, KeyEvent event) {
        // 大佬访谈页（第 1 页）自行处理按键
        if (viewPager.getCurrentItem() == 1) {
            InfroMationHuikeTingFragment infroMationHuikeTingFragment = (InfroMationHuikeTingFragment) mFragments.get(1);
            infroMationHuikeTingFragment.onkeyDown(keyCode, event);
        }else if(keyCode== KeyEvent.KEYCODE_BACK){
            mDoubleClickExit.onKeyDown(keyCode,event);
        }

    }







    private void getBanner() {
        // The banner request is sent with a null token and empty params.
        String json = "{\"token\":null,\"device\":\"device_android\",\"params\":{}}";
        // FIRSTREMOTE tries the network first and falls back to the copy cached under the given
        // key when the request fails.
        Observable< String > observable = EasyHttp.post("/adEntity/findAllFront").upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber< String >(mContext, null) {


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {

                LogUtils.iTag("bottomlist", str);
                // The response is decoded as a JSON array of BannerBean, replacing bannerlists
                // before the image URLs are built.
                bannerlists = JSON.parseObject(str, new TypeReference< List< BannerBean > >() {
                });
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * Builds one image URL per banner with a non-empty app image, prefixed with the image server
     * path. For example, with three banners where the second has no image, two URLs are returned,
     * and carousel positions 0 and 1 belong to banners 0 and 2.
     */
    private List< String > getBannerUrls(List< BannerBean > bannerlists) {

        List< String > datalist = new ArrayList< String >();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl()))
                datalist.add("https://www.portal.example:9999/view/" + bannerlist.getAppImgUrl());
            if (!StringUtils.isEmpty(bannerlist.getUrl())) dataLinklist.add(bannerlist.getUrl());
            if (!StringUtils.isEmpty(bannerlist.getTitle()))
                dataLinktitle.add(bannerlist.getTitle());
        }
        return datalist;
    }

    private void showBanner(List< String > imgs) {
        // Rounds the carousel corners with a radius of 15 before images are set.
        setClipViewCornerRadius(bannerHome, 15);

        bannerHome.setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position counts only banners that have an image, matching the image list
                        // built in getBannerUrls.
                        BannerBean bannerBean = bannerAt(position);
                        // A "shop" banner either opens the shared-buy web page with the url and
                        // token, or, when not shared-buy, parses url as an integer product id. In
                        // that case url must hold a numeric string. getType must be non-null for
                        // this comparison.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.portal.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }

                        } else {
                            // Any other type opens the banner's url directly in WebViewActivity,
                            // titled with the banner title.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", bannerBean.getTitle());
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }

                    }
                })
                .start();
    }

    /**
     * Maps a carousel position back to its bean by counting only banners with an image, the same
     * filter that getBannerUrls uses. Tracing position 1 over banners with images yes, no, yes:
     * the first banner takes the counter from 1 to 0, the second is skipped, and the third
     * matches. Returns null when the position is beyond the number of banners with images.
     */
    private BannerBean bannerAt(int position) {
        for (BannerBean banner : bannerlists) {
            if (!StringUtils.isEmpty(banner.getAppImgUrl()) && position-- == 0) return banner;
        }
        return null;
    }

}
