/*
 * Builds the signed-in user's account page. When Constants.token is non-empty it fetches the
 * profile, a dictionary value and the unread message count over EasyHttp, then fills the header,
 * the order badges and the account-type rows from the responses. Most rows open WebViewActivity
 * with a title and a page address that carries the token, and a few open native screens. Tapping
 * the avatar starts a chain: album picker, then onActivityResult, then the crop screen, then
 * onActivityResult again, then upload, then Modify. That chain relies on userinfo from an earlier
 * profile load. Data reloads on an event code, on resume (message count only) and on becoming
 * visible, except once after an avatar tap.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.ManageAddress;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SubAccountManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyFragment extends BaseFragment {

    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * Shared by loadInfor, reQuestPhone and Modify, and each call overwrites it. setRefreshMessage
     * declares its own local instead. Only the subscription made right after each assignment uses
     * it, so an overlapping request does not disturb one already subscribed.
     */
    private Observable<String> observable;

    private boolean isRefresh = true;


    /**
     * The views below are filled by Butter Knife from ids in fragment_my_new. They are null until
     * binding has run, so every click handler and response callback in this class depends on the
     * view already being bound.
     */
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.iv_my_icon)
    ImageView ivMyIcon;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_stage)
    TextView tvMyStage;
    @BindView(R.id.tv_my_sure)
    TextView tvMySure;
    @BindView(R.id.lin_infor)
    LinearLayout linInfor;
    @BindView(R.id.tv_order_one)
    TextView tvOrderOne;
    @BindView(R.id.tv_order_two)
    TextView tvOrderTwo;
    @BindView(R.id.tv_order_three)
    TextView tvOrderThree;
    @BindView(R.id.tv_order_four)
    TextView tvOrderFour;
    @BindView(R.id.tv_order_five)
    TextView tvOrderFive;
    @BindView(R.id.lin_order_type)
    LinearLayout linType;
    @BindView(R.id.lin_order_type1)
    LinearLayout linType1;
    @BindView(R.id.lin_order_type2)
    LinearLayout linType2;
    @BindView(R.id.lin_order_type3)
    LinearLayout linType3;
    @BindView(R.id.lin_order_type4)
    LinearLayout linType4;
    @BindView(R.id.lin_my_orders)
    LinearLayout linMyOrders;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.lin_my_address)
    LinearLayout linMyAddress;

    @BindView(R.id.lin_my_wallet)
    LinearLayout linMyWallet;
    @BindView(R.id.lin_my_collect)
    LinearLayout linMyCollect;
    @BindView(R.id.lin_my_foots)
    LinearLayout linMyFoots;
    @BindView(R.id.lin_my_feedback)
    LinearLayout linMyFeedback;
    @BindView(R.id.lin_my_setting)
    LinearLayout linMySetting;
    @BindView(R.id.lin_my_customservice)
    LinearLayout linMyCustomservice;
    @BindView(R.id.lin_my_biaozhu)
    LinearLayout linMyBiaozhu;
    @BindView(R.id.lin_my_yuanbd)
    LinearLayout linMyYuanbd;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.lin_sub_account)
    LinearLayout linSubAccount;
    @BindView(R.id.ll_duigongzhanghu)
    LinearLayout llDuigongzhanghu;
    @BindView(R.id.lin_my_ping)
    LinearLayout linPingDan;

    /**
     * Set only by loadInfor's onNext. onUploadIcon and Modify read its head image and id, so an
     * avatar upload needs at least one profile load to have finished before it starts.
     */
    private Userinfo userinfo;
    private String modifyImage = null;

    /**
     * Filled from the dictionary response in reQuestPhone, and stays null until that request
     * succeeds.
     */
    private String servicePhone;
    /**
     * Holds the last unread total from setRefreshMessage. It also decides whether the message
     * badge is visible.
     */
    private int MessageTotal = 0;

    /**
     * Customer type taken from DemoHelper after each profile load. It stays 0 until the first load
     * finishes. 0 shows the upgrade row, 1 shows sub-account management and the wallet, and any
     * other value hides the sub-account row.
     */
    private int type = 0;


    /**
     * The customer id copied back from preferences in loadInfor. It stays 0 until a profile load
     * succeeds, and it becomes the path segment of the upgrade page address.
     */
    private int id;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 17931) {
            if (MySutls.isNotEmpty(Constants.token)) {
                loadInfor();
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // All three startup requests are skipped without a token. Badges and name then keep their
        // layout defaults until a later event, resume or visibility change finds a token.
        if (MySutls.isNotEmpty(Constants.token)) {
            loadInfor();
            reQuestPhone();
            setRefreshMessage();
        }
        // Every web handler below joins Constants.token into its address when clicked, not when it
        // is registered. A token that arrives after this method has run is therefore still used.
        linMyBiaozhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的标的");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/marks?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile editor only for type 1. Before the first profile load, and for
                // any other type, the click does nothing.
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "个人信息");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/editinfo?token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        });
        linMyCustomservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "客服");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/customerservice?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linMyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(ManageAddress.class);
            }
        });
        linMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的收藏");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/mycollect?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linMyFoots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的足迹");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/myfootmark?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linMyFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "意见反馈");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/feedback?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linMySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(SettingActivity.class);
            }
        });
        // This row and linType open the same orders page with the same wait_paid filter.
        linMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=wait_paid&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        // Each order-type row opens the same orders page and differs only in the type query value:
        // wait_paid, wait_balance, in_transport, completed and draft_status in turn.
        linType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=wait_paid&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=wait_balance&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=in_transport&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=completed&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的订单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/orders?type=draft_status&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "消息中心");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/msgcenter?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的钱包");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/appwallet?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        ivMyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing this stops the next onUserVisible from reloading the profile and message
                // count while the picker and cropper are in front. onUserVisible sets it back to
                // true, so later visits reload again.
                isRefresh = false;
                choiceImage();
            }
        });
        linMyYuanbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "原油宝典");
                // The only web row whose address carries no token.
                bundle.putString("webUrl", "https://www.portal.example/h5/#/bible?");
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linSubAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by the label that loadInfor wrote. "子账号管理" is set only for type 1, so
                // main accounts go to SubAccountManager and the rest get the upgrade page.
                if (tvSub.getText().equals("子账号管理")) {
                    readyGo(SubAccountManager.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "升级为企业买家");
                    // The id field goes into the path. For example, with id 42 the page ends in
                    // /update/42?token= followed by the current token. Before a profile load the
                    // id is 0.
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/update/" + id + "?token=" + Constants.token);
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        });
        llDuigongzhanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "对公账户");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/corporate_account?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
        linPingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "拼单");
                bundle.putString("webUrl", "https://www.portal.example/h5/#/spellOrder?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes only the unread message count. The profile is reloaded by
        // onUserVisible and onEventComing.
        if (MySutls.isNotEmpty(Constants.token)) {
            setRefreshMessage();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Skipped once after an avatar tap (see the icon click handler); the log line still runs.
        if (isRefresh) {
            if (MySutls.isNotEmpty(Constants.token)) {
                loadInfor();
                setRefreshMessage();
            }
        }
        isRefresh = true;
        LogUtils.iTag("myfragment", " onUserVisible");
    }

    @OnClick(R.id.tv_support)
    public void onViewClicked() {

    }

    public void loadInfor() {
        // The request body is built by string concatenation: token, a fixed device tag, and params
        // as raw JSON. The token is inserted unescaped between quotes.
        String params = "{\"id\":\"3\"}";
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":" + params + "}";
        // FIRSTREMOTE asks the network first and falls back to the response cached under the
        // "/customer/get" key when the network request fails.
        observable = EasyHttp.post("/customer/get")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/get")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failure with an empty message shows nothing. Otherwise its message appears as
                // a short toast. The other request methods here handle errors the same way.
                if (StringUtils.isEmpty(e.getMessage())) {
                } else {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The whole response is mapped onto Userinfo for the name and phone. Other keys
                // are read straight from the raw string with MySutls, which avoids depending on
                // Userinfo's fields for them.
                userinfo = JSON.parseObject(str, Userinfo.class);
                GlidUtils.loadCircleImageView(mContext, MySutls.getJsonKeyStr(str, "headImgUrl"), ivMyIcon);
                // Falls back to the phone number when the short name is empty, so the header
                // always shows one of the two.
                if (MySutls.isNotEmpty(userinfo.getShortName())) {
                    tvMyName.setText(userinfo.getShortName());
                } else {
                    tvMyName.setText(userinfo.getTel());
                }
                String counts = MySutls.getJsonKeyStr(str, "counts");
                // Stores true only when the value is exactly the string "true". Anything else,
                // including another spelling, stores false.
                if (MySutls.getJsonKeyStr(str, "isMasterAccount").equals("true")) {
                    SPUtils.getInstance().put("isMasterAccount", true);
                } else {
                    SPUtils.getInstance().put("isMasterAccount", false);
                }
                // These preference writes let other screens read account flags without repeating
                // this request. Each profile load overwrites them.
                SPUtils.getInstance().put("safetyPhone", MySutls.getJsonKeyStr(str, "safetyPhone"));
                SPUtils.getInstance().put("accountNoAuditStatus", MySutls.getJsonKeyStr(str, "accountNoAuditStatus"));
                SPUtils.getInstance().put("type", MySutls.getJsonKeyStr(str, "type"));
                // The id is written to preferences and then read back into the field. The field
                // and the stored value therefore match after every load.
                SPUtils.getInstance().put("id", MySutls.getJsonKeyStrInt(str, "id"));
                id = SPUtils.getInstance().getInt("id");
                LogUtils.iTag("infor", "id" + SPUtils.getInstance().getInt("id"));
                SPUtils.getInstance().put("permissionIds", MySutls.getJsonKeyStr(str, "permissionIds"));
                // The "counts" sub-object becomes a map of order counts. A badge shows only for a
                // positive count. For example, {"wait_paid":2,"wait_shipped":0} shows "2" on the
                // first badge and hides the second.
                Map<String, String> allconts = JSON.parseObject(counts, Map.class);
                if (MySutls.toInt(allconts.get("wait_paid")) > 0) {
                    tvOrderOne.setVisibility(View.VISIBLE);
                    tvOrderOne.setText(MySutls.toString(allconts.get("wait_paid")));
                } else {
                    tvOrderOne.setVisibility(View.GONE);
                }
                if (MySutls.toInt(allconts.get("wait_shipped")) > 0) {
                    tvOrderTwo.setVisibility(View.VISIBLE);
                    tvOrderTwo.setText(MySutls.toString(allconts.get("wait_shipped")));
                } else {
                    tvOrderTwo.setVisibility(View.GONE);
                }
                if (MySutls.toInt(allconts.get("wait_received")) > 0) {
                    tvOrderThree.setVisibility(View.VISIBLE);
                    tvOrderThree.setText(MySutls.toString(allconts.get("wait_received")));
                } else {
                    tvOrderThree.setVisibility(View.GONE);
                }
                // The level label is hidden when levelCN is empty. Otherwise it shows that text.
                if (MySutls.isEmptyStr(str, "levelCN")) {
                    tvMyStage.setVisibility(View.GONE);
                } else {
                    tvMyStage.setVisibility(View.VISIBLE);
                    tvMyStage.setText(MySutls.getJsonKeyStr(str, "levelCN"));
                }
                tvMySure.setText("已认证");
                // The type comes from DemoHelper, not from this response. Its value decides which
                // account rows appear and whether the header click opens the profile editor.
                type = DemoHelper.getInstance().getCoustomType();
                if (type == 0)
                {
                    linSubAccount.setVisibility(View.VISIBLE);
                    tvSub.setText("升级为企业买家");
                } else if (type == 1)//主账号
                {
                    linSubAccount.setVisibility(View.VISIBLE);
                    linMyWallet.setVisibility(View.VISIBLE);
                    tvSub.setText("子账号管理");
                } else//子账号
                {
                    linSubAccount.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void reQuestPhone() {
        // Asks the dictionary service for one category, using page 1 with a page size of 100. The
        // body uses the same token and device envelope as loadInfor, with an added page object.
        String params = "{\"categorys\":[\"netstat_antup\"]}";
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + 1 + ",\"pageSize\":" + 100 + "},\"params\":" + params + "}";
        observable = EasyHttp.post("/dict/getListValue")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/dict/getListValue")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (StringUtils.isEmpty(e.getMessage())) {
                } else {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The category value is itself a JSON object. The phone key is taken from it after
                // a second parse.
                String json = MySutls.getJsonKeyStr(str, "netstat_antup");
                Map<String, String> json2 = JSON.parseObject(json, Map.class);
                servicePhone = json2.get("netstat_antup_phone");
            }
        }));
    }

    public void onUploadIcon() {
        // filePath is the cropped image stored by onActivityResult, so this call only makes sense
        // after a crop has succeeded.
        File file = new File(filePath);
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Converts bytes sent into a whole percentage for the log. For example, 51200 of
                // 204800 bytes gives 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                LogUtils.iTag("长传进度：", progress);
            }
        };
        // Sends the file as multipart field "file" with the fixed name usericon.png, whatever name
        // the crop produced.
        EasyHttp.post("/upload")
                .params("file", file, "usericon.png", mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtils.iTag("长传结果：", s);
                        // This local id is the uploaded file's id from the upload response. It is
                        // separate from the customer id field that it hides.
                        String id = MySutls.getJsonKeyStr(s, "id");
                        // Records the new image id on the cached profile and then saves it through
                        // Modify. The preview was already swapped locally, so the upload does not
                        // change what is on screen.
                        userinfo.setHeadImg(id);
                        Modify();
                    }
                });
    }

    public void Modify() {
        // headImg and id are inserted without quotes, so they go out as raw JSON values. For
        // example, head image 57 and id 12 give {"headImg":57,"id":12}.
        String params = "{\"headImg\":" + userinfo.getHeadImg() + ",\"id\":" + userinfo.getId() + "}";
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":" + params + "}";
        observable = EasyHttp.post("/customer/editCron")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/modify")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (StringUtils.isEmpty(e.getMessage())) {
                } else {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
            }
        }));
    }

    public void setRefreshMessage() {
        // Sends an empty params object. No cache mode is set here, unlike the other requests.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/message/countMessage")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (StringUtils.isEmpty(e.getMessage())) {
                } else {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag("message", "str---->" + str);
                // A total of 3 shows "3" on the message badge. A total of 0 or less hides the
                // badge.
                MessageTotal = MySutls.getJsonKeyStrInt(str, "total");
                if (MessageTotal > 0) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText("" + MessageTotal);
                } else {
                    tvMessage.setVisibility(View.GONE);
                }
            }
        }));
    }

    //相册回调
    private static final int RESULT_BACK_ALBUM = 4;
    //裁切回调
    private static final int RESULT_BACK_CRUP = 5;
    //裁剪后的图片路径与选中的原图路径
    private String filePath, tempfile;

    //选图
    public void choiceImage() {
        // The picker is single-choice, shows three columns, and uses top_red for the status, tool
        // and navigation bars. Its result is not delivered by the system. The onResult lambda
        // calls onActivityResult directly, with the album code and RESULT_OK, after wrapping the
        // chosen paths into an Intent with AlbumResult.
        Album.image(this).singleChoice()
                .columnCount(3)
                .widget(Widget.newDarkBuilder(mContext)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, Activity.RESULT_OK, AlbumResult.toIntent(result)))
                .start();
    }

    /**
     * 裁图
     */
    public void cutImg(String tempFilePath) {
        try {
            // Crops to a square no larger than 500 by 500 at quality 90, written to the crop cache
            // directory. Rotation and scaling controls are enabled. The crop's result comes back
            // through onActivityResult under RESULT_BACK_CRUP.
            Durban.with(this)
                    .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .inputImagePaths(tempFilePath)
                    .outputDirectory(FileUtil.getImageCropCachePath(this.mContext))
                    .maxWidthHeight(500, 500)
                    .aspectRatio(1.0f, 1.0f)
                    .compressFormat(0)
                    .compressQuality(90)
                    .gesture(3)
                    .controller(
                            Controller.newBuilder()
                                    .enable(true)
                                    .rotation(true)
                                    .rotationTitle(true)
                                    .scale(true)
                                    .scaleTitle(true)
                                    .build())
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            // A crop screen that fails to start is handed to ExceptionUtil rather than thrown. The
            // avatar then stays as it was, and nothing is uploaded.
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both steps, and unknown request codes fall
        // through the switch. Backing out of the picker or the crop therefore leaves the avatar
        // and the server unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM://相册出来的url 进行截取
                    // singleChoice() in choiceImage means the album returns exactly one path, so
                    // index 0 is the chosen image.
                    String tempFilePath = AlbumResult.parse(data).get(0);
                    // The original pick is also kept in tempfile, while the crop works from the
                    // same path passed in.
                    tempfile = AlbumResult.parse(data).get(0);
                    cutImg(tempFilePath);
                    break;
                case RESULT_BACK_CRUP://截取返回
                    filePath = Durban.parseResult(data).get(0);  //最终要的图片位置
                    // Shows the cropped file at once and then uploads it. onUploadIcon reads
                    // filePath, so this assignment must come before that call.
                    GlidUtils.loadCircleImageView(mContext, filePath, ivMyIcon);
                    onUploadIcon();
                    break;
            }
        }
    }
}
