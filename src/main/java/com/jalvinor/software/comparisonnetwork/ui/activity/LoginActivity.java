/*
 * Runs a phone-number login screen for two account kinds, customer and promoter, in either
 * password mode or SMS-code mode, and its setup also opens a web login page and finishes itself.
 * The field type picks the account kind and the label of tvSwitch picks the mode, and setButtonBg,
 * checkIsRegister and the request builders all read them. Login runs checkIsRegister, then submit
 * or loginByCode, then savaData, which stores the reply with SPUtils and leaves the screen.
 * sendLoginCode starts a 60-second countdown driven by handler, runnable and mCount, and onDestroy
 * stops it.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompanyItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ChoiceCompanAdapter;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoginEditext;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.BaseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.tv_regist)
    TextView tvRegist;

    @BindView(R.id.et_input_phone)
    LoginEditext etInputPhone;

    @BindView(R.id.et_input_code)
    LoginEditext etInputCode;

    @BindView(R.id.tv_code)
    TextView tvCode;

    @BindView(R.id.ll_code)
    LinearLayout llCode;

    @BindView(R.id.et_input_password)
    LoginEditext etInputPassword;

    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    @BindView(R.id.tv_switch)
    TextView tvSwitch;

    @BindView(R.id.lin_close)
    LinearLayout linClose;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.rt_personal)
    RichText rtPersonal;
    @BindView(R.id.rt_compay)
    RichText rtCompany;
    @BindView(R.id.et_chocice_company)
    LoginEditext etchoiceCompany;
    @BindView(R.id.lin_choice_company)
    LinearLayout linCC;//选择公司

    /**
     * True while the company option is chosen; both option handlers test it, so tapping the option
     * that is already chosen changes nothing.
     */
    private boolean iscompany = false;
    /**
     * Account kind that is sent to the server and saved as loginType; only "customer" selects the
     * customer endpoints, and any other value takes the promoter ones.
     */
    private String type = "customer";
    /**
     * Set from the "frompage" entry of the "initValues" bundle extra, and only when that entry is
     * present.
     */
    private String fromage;
    private SoftKeyBroadManager softKeyBroadManager;

    /**
     * Created the first time a code is sent successfully and reused after that; onDestroy clears
     * its pending callbacks.
     */
    private Handler handler;
    /**
     * Seconds left in the resend countdown; sendLoginCode resets it to 60 and runnable counts it
     * down to 0.
     */
    private int mCount = 60;

    /**
     * Launches this screen from the given activity with no extras, so fromage stays null.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // Opens the web login page and calls finish(); finish only schedules the close, so the
        // setup below still runs on this instance.
        initWeb();
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("frompage")) {
                fromage = bundle.getString("frompage");
            }
        }
        changeStatusBarColor(R.color.white);
        // Restores the account kind that savaData saved; SPUtils returns an empty string for a
        // missing key, so a missing or unknown value falls through to the customer tab.
        String loginType = SPUtils.getInstance().getString("loginType");
        if (loginType.equals("customer")) {
            // Calls the click handler directly, so the tab highlight and the type field are set
            // the same way a tap would set them.
            onViewClicked(tvBuy);
        } else if (loginType.equals("promoter")) {
            onViewClicked(tvSeller);
        } else {
            onViewClicked(tvBuy);
        }
        softKeyBroadManager = new SoftKeyBroadManager(this);
        // The login button background is refreshed only when the soft keyboard hides; showing the
        // keyboard does nothing.
        softKeyBroadManager.setOnSoftKeyBoardChangeListener(new SoftKeyBroadManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                setButtonBg();
            }
        });
    }

    /**
     * Sends the user to the web login page in WebViewActivity and closes this screen;
     * initPresenter calls it before anything else.
     */
    private void initWeb() {
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", "https://www.market.example/h5/#/login");
        readyGo(WebViewActivity.class,bundle);
        finish();
    }

    /**
     * Picks the login button background from the visible fields. The branch that shows the
     * password panel also sets the label "验证码登录", so under that label the phone and the password
     * must both be non-empty; under any other label the phone and the code are checked. Example:
     * in password mode, a filled phone with an empty password gives bg_a2c7ff_8dp.
     */
    protected void setButtonBg() {
        String cdoe = etInputCode.getText().toString();
        String pwd = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        if (tvSwitch.getText().toString().equals("验证码登录")) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                btnLogin.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
            } else {
                btnLogin.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
            }

        } else {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(cdoe)) {
                btnLogin.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
            } else {
                btnLogin.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
            }
        }
    }


    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        etchoiceCompany.setIsdispatch(true);
        // Forgot-password opens a titled web page and, unlike registration, leaves this screen
        // open.
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "忘记密码");
                bundle.putString("webUrl", "https://www.market.example/h5/#/forgetpwd");
                readyGo(WebViewActivity.class,bundle);
            }
        });

        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an EventCenter with code 17929 and payload "price_first" to the default
                // EventBus before closing, so subscribers elsewhere receive it.
                EventBus.getDefault().post(new EventCenter<String>(17929, "price_first"));
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login button always runs the registration check first; the real login call
                // happens only on that check's success path.
                checkIsRegister();
            }
        });

        tvRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens RegistActivity and closes this screen.
                readyGo(RegistActivity.class);
                finish();
            }
        });
        rtCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to company mode highlights the company option, dims the personal one
                // and shows the company picker row.
                if (!iscompany) {
                    rtCompany.setmDrawable(R.drawable.ic_selectbox_register_sel2x);
                    rtPersonal.setmDrawable(R.drawable.ic_selectbox_register_nor2x);
                    rtPersonal.setTextColor(getResources().getColor(R.color.text_333));
                    rtCompany.setTextColor(getResources().getColor(R.color.top_red));
                    linCC.setVisibility(View.VISIBLE);
                    iscompany = true;
                }
            }
        });
        rtPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reverses the company handler; it hides the picker row but keeps any chosen
                // company text in etchoiceCompany.
                if (iscompany) {
                    iscompany = false;
                    linCC.setVisibility(View.GONE);
                    rtCompany.setmDrawable(R.drawable.ic_selectbox_register_nor2x);
                    rtPersonal.setmDrawable(R.drawable.ic_selectbox_register_sel2x);
                    rtCompany.setTextColor(getResources().getColor(R.color.text_333));
                    rtPersonal.setTextColor(getResources().getColor(R.color.top_red));
                }
            }
        });

        linCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picker row fetches the companies linked to the phone number typed
                // in.
                ShowCompany();
            }
        });
    }

    /**
     * Opens registration in WebViewActivity; if the plain-text clipboard contains "-bjw", it
     * builds an invitation URL from that text instead of the default one.
     */
    private void GoRegist() {
        String regisit_url = "https://www.market.example/h5/#/regist";
        Bundle bundle = new Bundle();
        bundle.putString("title", "注册");
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm.hasPrimaryClip()) {
                ClipData.Item item;
                if (cm.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) && (item = cm.getPrimaryClip().getItemAt(0)).getText() != null) {
                    String content = item.getText().toString();
                    if (content.contains("-bjw")) {
                        int index = content.indexOf("-bjw");
                        // Takes the six characters just before the first "-bjw". Example: for the
                        // clip "xy123456-bjw", index is 8 and substring(2, 8) gives "123456", so
                        // the URL becomes "regist?uuid=123456&timestamp=" plus the current
                        // milliseconds. If fewer than six characters come before the marker,
                        // substring throws and the catch opens the default URL.
                        String yaoqing = content.substring(index - 6, index);
                        regisit_url = "regist?uuid=" + yaoqing + "&timestamp=" + System.currentTimeMillis();
                    }
                }
                // This runs whenever a clip is present; if the clip has no marker, regisit_url
                // still holds the default.
                bundle.putString("webUrl", regisit_url);
                readyGo(WebViewActivity.class,bundle);
            }else{
                bundle.putString("webUrl", "https://www.market.example/h5/#/regist");
                readyGo(WebViewActivity.class,bundle);
            }
        }catch (Exception e){
            // Any exception in the block, including from the clipboard calls, falls back to
            // whatever regisit_url holds at that moment.
            bundle.putString("webUrl", regisit_url);
            readyGo(WebViewActivity.class,bundle);
        }
    }

    /**
     * Checks that the phone is present and well formed, then asks the server whether it is
     * registered for the current type. If it is, the login continues by password or by code,
     * chosen by the tvSwitch label; if not, a toast asks the user to register.
     */
    public void checkIsRegister() {
        String pwd = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        String company = etchoiceCompany.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!CommonUtil.isMobileExact(phone)) {
            ToastUtils.showShort("请填写正确的手机号");
            return;
        }

        // Supplies the non-cancelable "正在登录" loading dialog that ProgressSubscriber uses while
        // this request runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog mDialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)//消息字体颜色
                        .setMessage("正在登录")
                        .setCanceled(false);
                return mDialog;
            }
        };

        // The request body is built as JSON text by concatenation: a null token, the fixed device
        // name, and params holding the phone and the type.
        String data = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"phone\":\"" + phone + "\",\"type\":\"" + type + "\"}}";
        Observable<String> observable = EasyHttp.post("/customer/checkIsRegister").upJson(data).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                Log.e("str", str);
                JSONObject object = JSON.parseObject(str);
                // Reads isRegister from the reply parsed by fastjson; the branch after it chooses
                // the route with the same label test as setButtonBg.
                boolean isRegister = object.getBoolean("isRegister");
                if (isRegister) {
                    if (tvSwitch.getText().toString().equals("验证码登录")) {
                        submit();
                    } else {
                        loginByCode();
                    }
                }
                else {
                    ToastUtils.showShort("手机号未注册，请先注册账号!");
                }
            }
        });
    }

    /**
     * Password login: checks the phone is present, the password is present, the phone format and
     * then the password shape, stopping at the first failure with a toast. It then posts to the
     * endpoint for the current type and hands the parsed LoginInfor to savaData.
     */
    public void submit() {
        String pwd = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (!CommonUtil.isMobileExact(phone)) {
            ToastUtils.showShort("请填写正确的手机号");
            return;
        }

        // The password must pass RegexUtils.isUsername; the toast states the 6-to-20-character
        // rule.
        if (!RegexUtils.isUsername(pwd)) {
            ToastUtils.showShort("请输入6-20位密码");
            return;
        }

        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog mDialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)//消息字体颜色
                        .setMessage("正在登录")
                        .setCanceled(false);
                return mDialog;
            }
        };

        String url = "";
        // Any type other than "customer" uses the promoter password endpoint.
        if (type.equals("customer")) {
            url = "/customer/login";
        } else {
            url = "/promoter/account/loginByPwd";
        }
        // The same phone and password go under several keys (tel, phone and userCount; password
        // and pwd), so one body is sent to both endpoints; bos is sent as the string "false".
        String data = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"tel\":\"" + phone
                + "\",\"bos\":\"false\",\"password\":\"" + pwd + "\",\"phone\":\"" + phone + "\",\"pwd\":\""
                + pwd + "\",\"userCount\":\"" + phone + "\"}}";
        Observable<LoginInfor> observable = EasyHttp.post(url).upJson(data).execute(LoginInfor.class);
        observable.subscribe(new ProgressSubscriber<LoginInfor>(this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                // Shows the server's message when there is one, otherwise the generic "登录失败"
                // toast.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(LoginInfor information) {
                savaData(information);
            }
        });
    }

    /**
     * Saves the login result and leaves the screen. The token and loginType are stored for both
     * kinds, and the token is also set on Constants.token for use in this process. Customers get
     * profile fields stored, an event posted and SingleCall run before the screen closes.
     * Promoters get uuid, status and a display name stored and are sent to ChannelActivity.
     */
    private void savaData(LoginInfor information) {
        SPUtils.getInstance().put("token", information.getToken());
        SPUtils.getInstance().put("loginType", type);
        Constants.token = information.getToken();
        if (type.equals("customer")) {
            SPUtils.getInstance().put("contactName", information.getCustomer().getContactName());
            SPUtils.getInstance().put("bindPromoterAccountId", information.getCustomer().getBindPromoterAccountId());
            SPUtils.getInstance().put("headImgUrl", information.getCustomer().getHeadImgUrl());
            // Coordinates are stored as strings through String.valueOf, and the unconverted values
            // are also passed to UserUtils.saveQiyeAddress below.
            SPUtils.getInstance().put("longitude", String.valueOf(information.getCustomer().getLongitude()));
            SPUtils.getInstance().put("latitude", String.valueOf(information.getCustomer().getLatitude()));
            SPUtils.getInstance().put("tel", information.getCustomer().getTel());
            SPUtils.getInstance().put("safetyPhone", information.getCustomer().getSafetyPhone());
            SPUtils.getInstance().put("realName", information.getCustomer().getRealName());
            SPUtils.getInstance().put("shortName", information.getCustomer().getShortName());
            SPUtils.getInstance().put("isMasterAccount", information.getCustomer().isMasterAccount());
            SPUtils.getInstance().put("type", information.getCustomer().getType());
            SPUtils.getInstance().put("permissionIds", information.getCustomer().getPermissionIds());
            /**保存权限id**/
            UserUtils.setPreMessionids(information.getCustomer().getPermissionIds());
            SPUtils.getInstance().put("id", information.getCustomer().getId());
            UserUtils.saveQiyeAddress(information.getCustomer().getLongitude(),information.getCustomer().getLatitude());
            SPUtils.getInstance().put("safetyPhone", information.getCustomer().getSafetyPhone());
            SPUtils.getInstance().put("accountNoAuditStatus",information.getCustomer().getAccountNoAuditStatus());
            // isvip is written only when levelCN is non-empty; a level containing "普通" gives false
            // and any other level gives true. An empty level leaves the previously stored value as
            // it was.
            if (MySutls.isNotEmpty(information.getCustomer().getLevelCN())){
                if (information.getCustomer().getLevelCN().contains("普通")){
                    SPUtils.getInstance().put("isvip",false);
                }else {
                    SPUtils.getInstance().put("isvip",true);
                }
            }


            ToastUtils.showShort("登录成功");
            // The event with code 20191231 and the SingleCall action both run before finish(),
            // while this activity is still alive.
            EventBus.getDefault().post(new EventCenter<Integer>(20191231));
            SingleCall.getInstance().doCall();
            finish();
        } else {
            SPUtils.getInstance().put("uuid", information.getPromoter().getUuid());
            SPUtils.getInstance().put("checkStatusCN", information.getPromoter().getCheckStatusCN());
            // This local type hides the field: it is the promoter's own type from the reply. It
            // picks the display name: the platform name for "platform", the company name for
            // "company", and the personal name otherwise.
            String type = information.getPromoter().getType();
            if (type.equals("platform")) {
                SPUtils.getInstance().put("name", information.getPromoter().getPlatformName());
            } else if (type.equals("company")) {
                SPUtils.getInstance().put("name", information.getPromoter().getCompanyName());
            } else {
                SPUtils.getInstance().put("name", information.getPromoter().getName());
            }
            readyGo(ChannelActivity.class);
            finish();
        }

    }

    /**
     * Code login: needs a non-empty phone and code; on the button path, checkIsRegister has
     * already checked the phone format. It posts both to the endpoint for the current type and
     * shares savaData with submit.
     */
    public void loginByCode() {
        String phone = etInputPhone.getText().toString();
        String code = etInputCode.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }

        String url = "";
        if (type.equals("customer")) {
            url = "/customer/loginByCode";
        } else {
            url = "/promoter/account/loginByCode";
        }

        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog mDialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)//消息字体颜色
                        .setMessage("正在登录")
                        .setCanceled(false);
                return mDialog;
            }
        };
        String data = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"phone\":\"" + phone
                + "\",\"code\":\"" + code + "\"}}";
        Observable<LoginInfor> observable = EasyHttp.post(url).upJson(data).execute(LoginInfor.class);
        observable.subscribe(new ProgressSubscriber<LoginInfor>(this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(LoginInfor information) {
                savaData(information);
            }
        });
    }

    /**
     * Company picker dialog; each successful lookup replaces it, and tapping an item dismisses it.
     */
    private BaseDialog dialog;

    /**
     * 选择公司
     */
    private void ShowCompany() {
        String phone = etInputPhone.getText().toString();

        if (MySutls.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能位空");
            return;
        }
        // Looks up companies by phone; here bos is sent as a JSON boolean, whereas submit sends it
        // as a string.
        String data = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"tel\":\"" + phone + "\",\"bos\":false}}";
        Observable<String> observable = EasyHttp.post("/customer/findByTelToOrgName").upJson(data).execute(String.class);
        // No progress dialog is given for this lookup.
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(String s) {
                // The reply is parsed as a JSON array of CompanyItem; a null or empty result shows
                // "暂无可选公司" instead of a dialog.
                List<CompanyItem> commentlists = JSON.parseObject(s, new TypeReference<List<CompanyItem>>() {
                });
                if (commentlists != null && commentlists.size() > 0) {
                    ChoiceCompanAdapter companAdapter = new ChoiceCompanAdapter(commentlists);
                    dialog = new BaseDialog.Builder(mContext)
                            .setCancleble(true)
                            .setContentView(R.layout.pop_select_company)
                            .show();
                    RecyclerView rcSelectCompanys = (RecyclerView) dialog.findViewById(R.id.rc_company);
                    rcSelectCompanys.setHasFixedSize(true);
                    rcSelectCompanys.setLayoutManager(new LinearLayoutManager(mContext));
                    rcSelectCompanys.setAdapter(companAdapter);
                    companAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            dialog.dismiss();
                            etchoiceCompany.setText(commentlists.get(position).getRealName());
                        }
                    });
                } else {
                    ToastUtils.showShort("暂无可选公司");
                }
            }
        });

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);

    }

    @OnClick({R.id.tv_buy, R.id.tv_seller, R.id.tv_switch, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                checkIndex(0);
                type = "customer";
                break;
            case R.id.tv_seller:
                checkIndex(1);
                type = "promoter";
                break;
            case R.id.tv_switch:
                // The label names the mode the user would switch to. Going to code mode shows
                // llCode, hides llPassword and changes the label to "密码登录"; the other direction
                // reverses this. Both input fields are cleared either way, and setButtonBg then
                // re-checks the button.
                if (tvSwitch.getText().toString().equals("验证码登录")) {
                    llCode.setVisibility(View.VISIBLE);
                    llPassword.setVisibility(View.GONE);
                    tvSwitch.setText("密码登录");
                    etInputCode.setText("");
                    etInputPassword.setText("");
                } else {
                    llCode.setVisibility(View.GONE);
                    llPassword.setVisibility(View.VISIBLE);
                    tvSwitch.setText("验证码登录");
                    etInputCode.setText("");
                    etInputPassword.setText("");
                }
                setButtonBg();
                break;
            case R.id.tv_code:
                // The button stays unclickable until the countdown ends, the send request fails, or
                // the phone field is empty.
                tvCode.setClickable(false);
                sendLoginCode();
                break;
        }
    }

    /**
     * Clears both tab highlights, then sets the one for index 0 (buy) or index 1 (seller); any
     * other index leaves both cleared.
     */
    private void checkIndex(int index) {
        DemoHelper.setCheckState(false, tvBuy, this);
        DemoHelper.setCheckState(false, tvSeller, this);
        if (index == 0) {
            DemoHelper.setCheckState(true, tvBuy, this);
        } else if (index == 1) {
            DemoHelper.setCheckState(true, tvSeller, this);
        }

    }


    /**
     * 发验证码
     */
    private void sendLoginCode() {
        // Sends the login code to the typed phone through the endpoint for the current type. The
        // caller made tvCode unclickable, so each exit restores it: the empty-phone return and
        // onError do so at once, and success leaves it to the countdown.
        String phone = etInputPhone.getText().toString();

        if (MySutls.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能位空");
            tvCode.setClickable(true);
            return;
        }

        String url = "";
        if (type.equals("customer")) {
            url = "/customer/sendLoginCode";
        } else {
            url = "/promoter/account/sendLoginCode";
        }
        String data = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"phone\":\"" + phone + "\"}}";
        Observable<String> observable = EasyHttp.post(url).upJson(data).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                tvCode.setClickable(true);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // Starts the countdown: "60s" appears at once, mCount is left at 59, and runnable
                // is scheduled one second later.
                mCount = 60;
                if (handler == null) {
                    handler = new Handler();
                }
                tvCode.setText(mCount + "s");
                mCount--;
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mCount == 0) {
                handler.removeCallbacks(runnable);
                tvCode.setText("重新获取验证码");
                tvCode.setClickable(true);
            } else {
                handler.postDelayed(this, 1000);
                tvCode.setText(mCount + "s");
                mCount--;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending countdown callback so that runnable stops updating tvCode once the
        // activity is destroyed; handler is null if no code was ever sent.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }
}
