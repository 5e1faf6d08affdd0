/*
 * Shows the user's stored safety phone, or an add prompt when none is stored, and hands either
 * action on to BindSafePhoneNextActivity.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;

/**
 * des:安全手机
 */
public class BindSafePhoneActivity extends BaseActivity {
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.tv_safe_phone)
    TextView tvSafePhone;
    @BindView(R.id.tv_safe_jiebang)
    TextView tvSafeJiebang;
    @BindView(R.id.sc_infor)
    ScrollView scInfor;

    private String softPhone = null;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sofe_phone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("安全手机");

        // UserUtils.getSafeOnly decides the layout: exactly one of linAdd and scInfor is visible.
        if (TextUtils.isEmpty(UserUtils.getSafeOnly())) {
            scInfor.setVisibility(View.GONE);
            linAdd.setVisibility(View.VISIBLE);
        } else {
            linAdd.setVisibility(View.GONE);
            scInfor.setVisibility(View.VISIBLE);
            tvSafePhone.setText(UserUtils.getSafeOnly());
        }
    }

    @OnClick({R.id.tv_add_safe_phone, R.id.tv_safe_jiebang})
    public void ClickView(View v) {
        // Both ids take the same path. A PAccount holding only the stored safety phone is passed
        // as JSON under "paccount", so the next screen gets an empty or a filled phone depending
        // on what is stored; then this screen closes.
        Bundle bundle = new Bundle();
        PAccount pAccount = new PAccount();
        pAccount.setSafetyPhone(UserUtils.getSafeOnly());
        switch (v.getId()) {
            case R.id.tv_add_safe_phone:
            case R.id.tv_safe_jiebang:
                bundle.putString("paccount", JSON.toJSONString(pAccount));
                readyGo(BindSafePhoneNextActivity.class, bundle);
                finish();
                break;
        }
    }

}
