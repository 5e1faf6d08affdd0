/*
 * Shows a QR code and a share button for the promoter. initPresenter builds a 220 by 220 QR bitmap
 * from a download page address with the stored uuid appended and puts it in img. Tapping tv_share
 * opens ShareDialog with a map holding a token-bearing QR image address. lin_back closes the
 * screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;

import flyn.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class ChannelShareActivity extends BaseActivity {
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.tv_web_tittle)
    TextView tvWebTittle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After BaseActivity's onCreate has run, sets the status bar to light mode with the color
        // rgb(11, 104, 243).
        StatusBarUtil.setStatusBarLightMode(this, Color.rgb(11, 104, 243));
    }
    private String uuid;

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // Writes to img, so view binding must have run before BaseActivity calls this method.
        uuid= SPUtils.getInstance().getString("uuid");

        // The null last argument means no logo bitmap is passed to CodeUtils.createImage.
        Bitmap qrBitmap = CodeUtils.createImage("http://203.0.113.10:8080/h5/#/download" + "?uuid=" + uuid, 220, 220, null);
        img.setImageBitmap(qrBitmap);

    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_channel_share;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
    }

    @OnClick({R.id.lin_back, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_share:
                // The address carries Constants.token, so the shared image belongs to whichever
                // account last stored a token.
                String imgUrl="https://www.portal.example:9999/promoter/account/downloadQRCode?token="+ Constants.token;
                Map<String, String> cMap = new HashMap<>();

                // Passes the flag isImage and the image address under downloadimgUrl to
                // ShareDialog, along with the fragment manager and this activity.
                cMap.put("isImage", "true");
                cMap.put("downloadimgUrl", imgUrl);
                ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), ChannelShareActivity.this, cMap);
                shareDialog.shareOnlyWXDialog();
                break;
        }
    }
}
