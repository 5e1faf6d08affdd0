/*
 * Shows a channel promoter's home screen. On start it posts the stored token to
 * promoter/order/total and writes the award, user and trade totals into three bound TextViews, and
 * it fills the name and check-status labels from SharedPreferences. Clicks on ten bound views go
 * through onClickView, which opens another activity, opens WebViewActivity with a token-bearing
 * page, or calls jumpUser. jumpUser trades Constants.token for a customer login, and savaData
 * stores the returned token and customer profile in SPUtils, copies the token into
 * Constants.token, posts EventBus events and closes the screen. Back key presses go through
 * mDoubleClickExit.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.DoubleClickExitHelper;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 渠道商－－用户
 */
public class ChannelActivity extends BaseActivity {

    /**
     * Starts the totals request. Its callback writes to bound TextViews, so binding must be done
     * before the response arrives.
     */
    @Override
    protected void initPresenter() {
        getData();
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_channel;
    }
    @BindView(R.id.tv_totalAwardAmount)
    TextView tvTotalAwardAmount;
    @BindView(R.id.tv_totalUserQty)
    TextView tvTotalUserQty;
    @BindView(R.id.tv_totalTradeQty)
    TextView tvTotalTradeQty;
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_my_icon)
    ImageView ivMyIcon;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.tv_my_sure)
    TextView tvMySure;
    @BindView(R.id.lin_me_edit)
    LinearLayout linMeEdit;
    @BindView(R.id.tv_jump_user)
    TextView tvJumpUser;
    @BindView(R.id.lin_infor)
    LinearLayout linInfor;
    @BindView(R.id.lin_my_orders)
    LinearLayout linMyOrders;
    @BindView(R.id.ll_profit)
    LinearLayout llProfit;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.cs_account_info)
    ConstraintLayout csAccountInfo;
    @BindView(R.id.tv_me_foot)
    TextView tvMeFoot;
    @BindView(R.id.cs_sta)
    ConstraintLayout csSta;
    @BindView(R.id.tv_me_duigong)
    TextView tvMeDuigong;
    @BindView(R.id.cs_payment_receipt)
    ConstraintLayout csPaymentReceipt;
    @BindView(R.id.tv_me_sub_count)
    TextView tvMeSubCount;
    @BindView(R.id.cs_channel_share)
    ConstraintLayout csChannelShare;
    @BindView(R.id.tv_me_setting)
    TextView tvMeSetting;
    @BindView(R.id.cs_setting)
    ConstraintLayout csSetting;
    @BindView(R.id.tv_me_kefu)
    TextView tvMeKefu;
    @BindView(R.id.cs_kefu)
    ConstraintLayout csKefu;
    @BindView(R.id.tv_me_feedback)
    TextView tvMeFeedback;
    @BindView(R.id.cs_feedback)
    ConstraintLayout csFeedback;
    /**
     * Set in initViewsAndEvents and used by onKeyDown for Back presses, so it must be set before a
     * Back key reaches this activity.
     */
    private DoubleClickExitHelper mDoubleClickExit;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mDoubleClickExit = new DoubleClickExitHelper(this);
        // Shows whatever the login flow stored under name and checkStatusCN. These labels are set
        // once here and are not refreshed when the stored values change.
        tvMyName.setText(SPUtils.getInstance().getString("name"));
        tvMySure.setText(SPUtils.getInstance().getString("checkStatusCN"));
    }

    /**
     * Sends one POST with a JSON body built by hand. Failures show a toast with the message, and
     * success writes three values parsed out of the reply.
     */
    public void getData() {
        // The token is read from SPUtils here, while jumpUser uses Constants.token. endTime and
        // startTime are sent empty. Concatenating null adds the four letters null, so date is sent
        // as the string null.
        String jsonStr = "{\"token\":\""+SPUtils.getInstance().getString("token")+"\",\"device\":\"device_android\",\"params\":{\"endTime\":\"\",\"startTime\":\"\",\"date\":\""+null+"\"}}";
        Observable<String> result = EasyHttp.post("promoter/order/total")
                .upJson(jsonStr)
                .execute(String.class);
        result.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                // ProgressSubscriber handles the error first. The toast only appears when the
                // message is non-empty, so no blank toast is shown.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String data) {
                //{"totalTradeQty":0,"totalUserQty":0,"totalAwardAmount":"0.00"}
                String totalAwardAmount = MySutls.getJsonKeyStr(data, "totalAwardAmount");
                String totalUserQty = MySutls.getJsonKeyStr(data, "totalUserQty");
                String totalTradeQty = MySutls.getJsonKeyStr(data, "totalTradeQty");

                tvTotalAwardAmount.setText(totalAwardAmount);
                tvTotalUserQty.setText(totalUserQty);
                tvTotalTradeQty.setText(totalTradeQty);
            }
        });
    }

    //─────用户登录────────────────────────────────────────────────────────
    public void jumpUser() {
        // Sends the current Constants.token and hands the LoginInfor reply straight to savaData. A
        // failure only shows a toast and leaves this screen open.
        String jsonStr = "{\"token\":\"" + Constants.token + "\"}";
        Observable<LoginInfor> result = EasyHttp.post("/promoter/jumpCustomer")
                .upJson(jsonStr)
                .execute(LoginInfor.class);
        result.subscribe(new ProgressSubscriber<LoginInfor>(this, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(final LoginInfor loginInfor) {
                savaData(loginInfor);
            }
        });
    }

    /**
     * Switches the app to the customer account. The token is stored in SPUtils first and then read
     * back into Constants.token, so both hold the same value before any later request. Every line
     * after that calls getCustomer(), so the reply must include a customer object.
     */
    private void savaData(LoginInfor loginInfor) {
        SPUtils.getInstance().put("token", loginInfor.getToken());
        SPUtils.getInstance().put("loginType", "customer");
        Constants.token = SPUtils.getInstance().getString("token");
        SPUtils.getInstance().put("contactName", loginInfor.getCustomer().getContactName());
        SPUtils.getInstance().put("headImgUrl", loginInfor.getCustomer().getHeadImgUrl());
        // Longitude and latitude are turned into text with String.valueOf before storing, so
        // readers must fetch them as strings.
        SPUtils.getInstance().put("longitude", String.valueOf(loginInfor.getCustomer().getLongitude()));
        SPUtils.getInstance().put("latitude", String.valueOf(loginInfor.getCustomer().getLatitude()));
        SPUtils.getInstance().put("tel", loginInfor.getCustomer().getTel());
        SPUtils.getInstance().put("realName", loginInfor.getCustomer().getRealName());
        SPUtils.getInstance().put("shortName", loginInfor.getCustomer().getShortName());
        SPUtils.getInstance().put("isMasterAccount", loginInfor.getCustomer().isMasterAccount());
        SPUtils.getInstance().put("type", loginInfor.getCustomer().getType());
        SPUtils.getInstance().put("permissionIds", loginInfor.getCustomer().getPermissionIds());
        SPUtils.getInstance().put("id", loginInfor.getCustomer().getId());

        // isvip is written only when the level label is non-empty. A label containing the compared
        // substring stores false, any other label stores true, and an empty or missing label keeps
        // the earlier value.
        if (MySutls.isNotEmpty(loginInfor.getCustomer().getLevelCN())) {
            if (loginInfor.getCustomer().getLevelCN().contains("普通")) {
                SPUtils.getInstance().put("isvip", false);
            } else {
                SPUtils.getInstance().put("isvip", true);
            }
        }
        // Effects run in this order: two EventBus events identified by numeric codes, a toast,
        // SingleCall's doCall, and then finish() closes this screen.
        EventBus.getDefault().post(new EventCenter<>(121213, "true"));
        ToastUtils.showShort("登录成功");
        EventBus.getDefault().post(new EventCenter<>(20191231));
        SingleCall.getInstance().doCall();
        SPUtils.getInstance().put("loginType", "customer");
        finish();
    }

    @OnClick({R.id.cs_account_info,R.id.cs_feedback, R.id.cs_kefu, R.id.cs_payment_receipt, R.id.ll_profit, R.id.tv_jump_user, R.id.cs_setting, R.id.cs_channel_share, R.id.cs_sta, R.id.lin_me_edit})
    public void onClickView(View view) {
        // A new Bundle is made for each click. Only the two web page cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_profit:
                readyGo(ProfitActivity.class);
                break;
            case R.id.cs_account_info:
                readyGo(AccountActivity.class);
                break;
            case R.id.cs_sta:
                readyGo(StaActivity.class);
                break;
            case R.id.cs_payment_receipt:
                readyGo(PaymentReActivity.class);
                break;
            case R.id.cs_channel_share:
                readyGo(ChannelShareActivity.class);
                break;
            case R.id.cs_setting:
                readyGo(SettingActivity.class);
                break;
            case R.id.cs_kefu:
                bundle.putString("title", "客服");
                // The page gets the current Constants.token and hide=yes as query parameters, so
                // it shows whichever account last stored a token.
                bundle.putString("webUrl", "https://www.portal.example/h5/#/customerservice" + "?token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.cs_feedback:
                bundle.putString("title", "意见反馈");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/feedback" + "?token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.lin_me_edit:
                readyGo(ChannelUserInfoActivity.class);
                break;
            case R.id.tv_jump_user:
                // The other cases open a screen at once. This one stays here until the login reply
                // arrives, and then savaData finishes the activity.
                jumpUser();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to mDoubleClickExit, and its result is returned as the handled flag.
        // Every other key uses the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? mDoubleClickExit.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }
}
