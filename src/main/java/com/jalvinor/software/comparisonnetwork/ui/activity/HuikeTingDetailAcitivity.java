/*
 * Shows the detail of one interview item. The launching bundle carries the item as JSON under
 * "huiketing". initPresenter decodes it and, if the string is present, calls requestDetail, which
 * fetches the full record by id. The response replaces Item and is drawn by initFirst: title, HTML
 * body, date, cover image and video player. The click handlers read the shared Item when they are
 * clicked, so they see the server's version once the response has arrived. Playback is released in
 * onPause, and the back key goes to the video player before the activity.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.MyApplication;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.InforItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.InformatrionSubTwoAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/*
 * 绘客厅详情
 * */
public class HuikeTingDetailAcitivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_payer)
    ImageView ivPayer;
    @BindView(R.id.tv_web_tittle)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.re_player)
    RelativeLayout rePlayer;
    @BindView(R.id.rc_type)
    RecyclerView rvList;
    InformatrionSubTwoAdpater myInforAdapter;
    private List<InforItem> mdatas;
    private String type;
    private int pageNum = 1;
    private String arititle = null;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    /**
     * Holds the article being shown. It is first decoded from the bundle, then replaced by the
     * server's copy in requestDetail's onNext; it stays null when the bundle had no "huiketing"
     * string.
     */
    InforItem Item;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.lin_child)
    LinearLayout linChild;
    @BindView(R.id.jz_video)
    JzvdStd myJzvdStd;

    @Override
    protected void initPresenter() {
        // When the bundle value is empty, no request is sent and the views keep their layout
        // defaults.
        String huiketing = MySutls.getBundleStr(HuikeTingDetailAcitivity.this, "huiketing");
        if (MySutls.isNotEmpty(huiketing)) {
            Item = JSON.parseObject(huiketing, InforItem.class);
            requestDetail();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.acitivity_hui_ke_ting;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        ivShare.setVisibility(View.VISIBLE);

        // Tapping the player area opens the item's source URL in WebViewActivity instead of
        // playing it in place.
        rePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "大佬访谈");
                bundle.putString("webUrl", Item.getSourceUrl());
                HuikeTingDetailAcitivity.this.readyGo(WebViewActivity.class, bundle);
            }
        });
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing while Item is null, which happens when the bundle carried
                // no item.
                if (Item != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("title", Item.getArticleTitle());
                    map.put("imageurl", Item.getArticleCoverUrl());
                    // The share link carries the item id and a fixed type of 2 as query
                    // parameters.
                    map.put("url", "https://www.portal.example/h5/#/videodetail?id=" + Item.getId() + "&type=2");
                    ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), HuikeTingDetailAcitivity.this, map);
                    shareDialog.shareOnlyWXDialog();
                }

            }
        });


    }

    /**
     * Fills the views from one item; it is called only from requestDetail's onNext.
     */
    public void initFirst(InforItem inforItem) {
        tvTitle.setText(inforItem.getArticleTitle());
        LogUtils.iTag("lamlam", inforItem.getArticleContent());
        // Content is rendered as HTML and set only when non-empty, so an empty body leaves the
        // layout's text in place.
        if (MySutls.isNotEmpty(inforItem.getArticleContent()))
            tvContent.setText(Html.fromHtml(inforItem.getArticleContent()));
        // The cover spans the full screen width, with its limits derived from that width; for
        // example, a 1080 px wide screen gives a maximum height of 720 px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth();
        ivIcon.setLayoutParams(lp);
        ivIcon.setMaxWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20));
        ivIcon.setMaxHeight(ScreenUtils.getScreenWidth() * 2 / 3);
        String time = inforItem.getCreateTime();
        // Keeps the first 11 characters of createTime, so the value must be at least 11 characters
        // long.
        tvData.setText(time.substring(0, 11));
        GlidUtils.loadImageNormal(mContext, inforItem.getArticleCoverUrl(), ivIcon, mContext.getResources().getColor(R.color.top_red));
        // The player is given the URL returned by the application's proxy for the source URL, not
        // the source URL itself.
        String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(inforItem.getSourceUrl());
        myJzvdStd.setUp(proxyUrl, "", 0);
        // The cover image doubles as the player's thumbnail before playback starts.
        Glide.with(this).load(inforItem.getArticleCoverUrl()).into(myJzvdStd.thumbImageView);
    }

    private void requestDetail() {
        // The request body carries the global token, a device tag and the item id under "params".
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + Item.getId() + "\"}}";
        Observable< String > observable = EasyHttp.post("/receptionroom/articlebyid").upJson(json).execute(String.class);
        // The subscriber is registered with the base activity's progressSbManager; error messages
        // are shown as a toast only when non-empty.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber< String >(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                Item = JSON.parseObject(str, InforItem.class);
                initFirst(Item);
            }
        }));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all player instances so that playback stops whenever the activity leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the key, for example to leave
        // fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
