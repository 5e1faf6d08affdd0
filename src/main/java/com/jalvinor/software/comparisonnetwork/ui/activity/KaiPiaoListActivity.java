/*
 * Shows the current user's saved invoicing details and lets them add or edit those details, or
 * enlarge the license images. loadInfor runs on every onResume, so the screen refetches after
 * returning from AddKaiPiaoActivity. The response either shows only the add entry or fills the
 * fields and thumbnails. mKaiPiaoInfor holds the last parsed response, and the edit and
 * image-enlarge clicks read it.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.KaiPiaoInfor;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.StringUtils;

public class KaiPiaoListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.tv_kp_name)
    TextView tvKpName;
    @BindView(R.id.tv_kp_code)
    TextView tvKpCode;
    @BindView(R.id.tv_kp_address)
    TextView tvKpAddress;
    @BindView(R.id.tv_kp_phone)
    TextView tvKpPhone;
    @BindView(R.id.tv_kp_bank_name)
    TextView tvKpBankName;
    @BindView(R.id.tv_kp_bank_code)
    TextView tvKpBankCode;
    @BindView(R.id.iv_add_src_up)
    ImageView ivAddSrcUp;
    @BindView(R.id.re_add_src_up)
    RelativeLayout reAddSrcUp;
    @BindView(R.id.re_add_src_down)
    RelativeLayout reAddSrcDown;
    @BindView(R.id.iv_add_src_down)
    ImageView ivAddSrcDown;
    @BindView(R.id.tv_kaipiao_des2)
    TextView tvDes;
    @BindView(R.id.sc_infor)
    ScrollView scInfor;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_add_kaipiao)
    TextView tvAddKaipiao;
    /**
     * Set only by a successful, non-empty loadInfor. The edit and image clicks read whatever it
     * last held.
     */
    KaiPiaoInfor mKaiPiaoInfor;
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_kaipiao_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("开票信息");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        initToolBarSet2(actionBar);

    }

    /**
     * Reloading here rather than once in setup makes changes saved in AddKaiPiaoActivity show up
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInfor();
    }

    protected void initToolBarSet2(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        if(actionBar != null) {
            // Stores the bar as the base class's default action bar. The navigation arrow closes
            // the screen.
            this.defalutActionbar = actionBar;
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.core_back3);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        // The description text depends on the user's business type.
        tvDes.setText(StringUtils.getBussinessDes(UserUtils.getBusinessType()));
    }

    @OnClick({R.id.tv_add_kaipiao,R.id.tv_right,R.id.iv_add_src_up,R.id.iv_add_src_down})
    public void ClickView(View view){
        switch (view.getId()){
            case R.id.tv_add_kaipiao://添加开票信息
                // Adding opens the form empty. Editing passes the current info serialized as JSON
                // under "kaipiaoinfor".
                readyGo(AddKaiPiaoActivity.class);
                break;
            case R.id.tv_right://编辑
                Bundle bundle = new Bundle();
                bundle.putString("kaipiaoinfor", JSON.toJSONString(mKaiPiaoInfor));
                readyGo(AddKaiPiaoActivity.class,bundle);
                break;
            case R.id.iv_add_src_down://执照二
                // The full image address is the same view prefix used in loadInfor followed by the
                // stored file name.
                bigImg("https://app.example:9999/view/"+mKaiPiaoInfor.getOtherCertificateImage());
                break;
            case R.id.iv_add_src_up://执照
            bigImg("https://app.example:9999/view/"+mKaiPiaoInfor.getBusinessLicenseImage());
                break;
        }
    }
    /**
     * 点击查看大图
     */
    public void bigImg(String file_path){
        // Shows the image in a plain dialog with a transparent background. Tapping the image
        // cancels the dialog.
        final Dialog dialog = new Dialog(KaiPiaoListActivity.this);
        ImageView image = new ImageView(KaiPiaoListActivity.this);
        dialog.setContentView(image);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 设置窗口大小全屏
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image
                .getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ScreenUtils.getScreenHeight();
        image.setLayoutParams(lp);
        GlidUtils.loadImageNormal(KaiPiaoListActivity.this,file_path, image);
        dialog.show();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    /**
     * Posts an empty params object, so the server decides whose info to return from the token.
     */
    public void loadInfor() {
        String record = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // FIRSTREMOTE tries the network first and falls back to the cached copy on failure, kept
        // under its own "/invoicingInfo/detail" cache key.
        Observable<String> observable = EasyHttp.post("/invoicingInfo/detail").upJson(record).cacheMode(CacheMode.FIRSTREMOTE).cacheKey("/invoicingInfo/detail").execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // An empty body, or a non-object body containing "数据", is treated as no saved info.
                // Only the add entry is shown.
                if (TextUtils.isEmpty(s)||(!s.trim().startsWith("{")&&s.contains("数据"))) {
                tvRight.setVisibility(View.GONE);
                    linAdd.setVisibility(View.VISIBLE);
                scInfor.setVisibility(View.GONE);
                } else {
                    // The edit button appears only when the isMy flag read for this activity is
                    // true.
                    boolean isMy = MySutls.getBundleBoolean(KaiPiaoListActivity.this,"isMy");
                    if(isMy){
                        tvRight.setVisibility(View.VISIBLE);
                    }else{
                        tvRight.setVisibility(View.GONE);
                    }
                    linAdd.setVisibility(View.GONE);
                    scInfor.setVisibility(View.VISIBLE);
                    mKaiPiaoInfor = JSON.parseObject(s,KaiPiaoInfor.class);
                    tvKpName.setText(mKaiPiaoInfor.getCompanyName());
                    tvKpCode.setText(mKaiPiaoInfor.getTaxpayerIdentificationNumber());
                    tvKpAddress.setText(mKaiPiaoInfor.getAddress());
                    tvKpPhone.setText(mKaiPiaoInfor.getPhone());
                    tvKpBankName.setText(mKaiPiaoInfor.getParentBankName());
                    tvKpBankCode.setText(mKaiPiaoInfor.getParentBankAccount());
                    // A thumbnail is loaded only when a file name is stored. Its placeholder
                    // background is replaced and the image is stretched to fill the frame.
                    if(!TextUtils.isEmpty(mKaiPiaoInfor.getBusinessLicenseImage())){
                        reAddSrcUp.setBackgroundResource(R.color.translucent_white);
                        ivAddSrcUp.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,"https://app.example:9999/view/"+mKaiPiaoInfor.getBusinessLicenseImage(),ivAddSrcUp);
                    }
                    if(!TextUtils.isEmpty(mKaiPiaoInfor.getOtherCertificateImage())){
                        ivAddSrcDown.setScaleType(ImageView.ScaleType.FIT_XY);
                        reAddSrcDown.setBackgroundResource(R.color.translucent_white);
                        GlidUtils.loadImageNormal(mContext,"https://app.example:9999/view/"+mKaiPiaoInfor.getOtherCertificateImage(),ivAddSrcDown);
                    }

                }
            }
        }));
    }
}
