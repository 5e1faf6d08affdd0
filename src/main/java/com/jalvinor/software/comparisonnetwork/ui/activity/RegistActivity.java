/*
 * Registers a new account on one phone-number screen and then either logs the user in or hands off
 * to a follow-up fragment for the extra details. The user first picks a role tile, which sets the
 * role string sent to the server and the step number. Then a tap on the code label requests an SMS
 * code and starts a 60-second countdown, and the next button runs three requests in a chain: is
 * the phone already registered, is the code valid, then SwitchTo. For an individual buyer,
 * SwitchTo registers straight away and logs in with the same phone and password, storing the
 * session in SPUtils. The other roles get a fragment in the FrameLayout, filled with the typed
 * values. An invitation code can also be taken from the clipboard each time the screen resumes.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.fragments.RegistChannelFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.RegistInfoFragment2;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.LoginEditext;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.et_input_phone)
    LoginEditext etInputPhone;
    @BindView(R.id.et_input_code)
    LoginEditext etInputCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_input_password)
    LoginEditext etInputPassword;
    @BindView(R.id.et_input_re_password)
    LoginEditext etInputRePassword;
    @BindView(R.id.et_input_invitation_code)
    LoginEditext etInputInvitationCode;
    @BindView(R.id.cb)
    AppCompatCheckBox cb;
    @BindView(R.id.tv_ys)
    TextView tvYs;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_corporate_buyer)
    TextView tvCorporateBuyer;
    @BindView(R.id.tv_seller)
    TextView tvSeller;
    @BindView(R.id.tv_channel)
    TextView tvChannel;
    /**
     * Both the unselected and the selected icon are loaded once in initPresenter, so a role click
     * only swaps drawables and never reloads resources.
     */
    private Drawable drawableLeftCBuy;
    private Drawable drawableLeftBuy;
    private Drawable drawableLeftSeller;
    private Drawable drawableLeftChanner;
    private Drawable drawableLeftSelectdBuy;
    private Drawable drawableLeftSelectdCBuy;
    private Drawable drawableLeftSelectSeller;
    private Drawable drawableLeftSelectChanner;
    /**
     * Kept across SwitchTo calls so that going back and pressing next again reuses the same
     * fragment for step 2 instead of stacking a new one.
     */
    public RegistInfoFragment2 mRegistInfoFragment2;
    private FragmentManager fManager;
    private Fragment mCurrentFragment;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * Role string sent to the server and used to pick endpoints. The tiles set "customer" (both
     * buyer tiles), "user" (seller) or "promoter" (channel), and the default matches the
     * individual buyer tile.
     */
    private String type = "customer";
    /**
     * Step handed to SwitchTo after the code check passes: 1 registers directly, 2 shows the info
     * fragment, 4 shows the channel fragment. The default of 1 goes with the default type
     * "customer".
     */
    private int mCurrent = 1;
    private RegistChannelFragment mRegistChannelFragment;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    private SoftKeyBroadManager softKeyBroadManager;
    @BindView(R.id.ll_invitation_code)
    LinearLayout llInvitationCode;
    /**
     * Seconds left on the code countdown. onNext of sendRegisterCode resets it to 60, and runnable
     * counts it down to 0.
     */
    private int mCount = 60;
    /**
     * Created lazily on the first successful code request and then shared with runnable, so
     * onDestroy only removes callbacks when it exists.
     */
    private Handler handler;
    @Override
    protected void initPresenter() {
        changeStatusBarColor(R.color.white);
        // getDrawable(int) on Resources is used here while initTv uses the Context overload;
        // either way each icon keeps its intrinsic bounds when it is set as a compound drawable.
        drawableLeftCBuy = getResources().getDrawable(R.drawable.ic_corporate_buyer);
        drawableLeftBuy = getResources().getDrawable(R.drawable.ic_buyer);
        drawableLeftSeller = getResources().getDrawable(R.drawable.ic_seller);
        drawableLeftChanner = getResources().getDrawable(R.drawable.ic_channel);

        drawableLeftSelectdBuy = getResources().getDrawable(R.drawable.ic_buyer_selected);
        drawableLeftSelectdCBuy = getResources().getDrawable(R.drawable.ic_corporate_buyer_selected);
        drawableLeftSelectSeller = getResources().getDrawable(R.drawable.ic_seller_selected);
        drawableLeftSelectChanner = getResources().getDrawable(R.drawable.ic_channel_selected);
        fManager = getSupportFragmentManager();

        // Only the hide event is acted on: when the keyboard closes, the next button's background
        // is recomputed from the current field contents.
        softKeyBroadManager = new SoftKeyBroadManager(this);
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
     * Shows the bg_a2c7ff_8dp background while any of phone, code, password or repeated password
     * is empty, and bg_0b68f3_8dp once all four hold text. The invitation code is not considered,
     * and only the background changes, so the button stays clickable either way.
     */
    protected void setButtonBg() {
        String code = etInputCode.getText().toString();
        String password = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        String re_password = etInputRePassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(re_password) || TextUtils.isEmpty(password)) {
            btnNext.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
        } else {
            btnNext.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
        }
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }

    /**
     * Resets all four role tiles to the unselected background, dark text and plain icon. Each role
     * case calls it first and then highlights one tile, so at most one tile appears selected.
     */
    public void initTv() {
        tvBuy.setBackground(getDrawable(R.drawable.ic_reg_bg));
        tvBuy.setTextColor(getResources().getColor(R.color.text_333));
        tvBuy.setCompoundDrawablesWithIntrinsicBounds(drawableLeftBuy, null, null, null);

        tvCorporateBuyer.setBackground(getDrawable(R.drawable.ic_reg_bg));
        tvCorporateBuyer.setTextColor(getResources().getColor(R.color.text_333));
        tvCorporateBuyer.setCompoundDrawablesWithIntrinsicBounds(drawableLeftCBuy, null, null, null);

        tvSeller.setBackground(getDrawable(R.drawable.ic_reg_bg));
        tvSeller.setTextColor(getResources().getColor(R.color.text_333));
        tvSeller.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSeller, null, null, null);

        tvChannel.setBackground(getDrawable(R.drawable.ic_reg_bg));
        tvChannel.setTextColor(getResources().getColor(R.color.text_333));
        tvChannel.setCompoundDrawablesWithIntrinsicBounds(drawableLeftChanner, null, null, null);
    }

    @OnClick({R.id.btn_next, R.id.tv_buy, R.id.tv_corporate_buyer, R.id.tv_seller, R.id.tv_channel, R.id.tv_code, R.id.tv_user, R.id.tv_login, R.id.tv_ys})
    public void onViewClicked(View view) {
        // Any click makes the invitation row visible. Only the individual buyer case hides it
        // again, so every other role, and taps on links or the code label, leave it shown.
        llInvitationCode.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.btn_next:
                checkIsRegister();
                break;
            case R.id.tv_buy:
                initTv();
                tvBuy.setBackground(getDrawable(R.drawable.ic_buyer_bg));
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                tvBuy.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelectdBuy, null, null, null);
                // The individual buyer registers on this screen, so the button reads as a save
                // action; the other roles read as a next step because a fragment follows.
                btnNext.setText("保存");
                type = "customer";
                mCurrent = 1;
                tvUser.setText("用户协议");
                // The invitation row is hidden for this role, yet personRegister still sends
                // whatever the field holds, including a value pasted in from the clipboard by
                // copydata.
                llInvitationCode.setVisibility(View.GONE);
                break;
            case R.id.tv_corporate_buyer:
                initTv();
                tvCorporateBuyer.setBackground(getDrawable(R.drawable.ic_cbuyer_bg));
                tvCorporateBuyer.setTextColor(getResources().getColor(R.color.white));
                tvCorporateBuyer.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelectdCBuy, null, null, null);
                btnNext.setText("下一步");
                // Corporate buyers share the "customer" endpoints with individual buyers; only
                // mCurrent (2 instead of 1) separates them, which sends them to the info fragment
                // instead of direct registration.
                type = "customer";
                mCurrent = 2;
                tvUser.setText("用户协议");
                break;
            case R.id.tv_seller:
                initTv();
                tvSeller.setBackground(getDrawable(R.drawable.ic_seller_bg));
                tvSeller.setTextColor(getResources().getColor(R.color.white));
                tvSeller.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelectSeller, null, null, null);
                btnNext.setText("下一步");
                // "user" is the role string that sendRegisterCode and checkRegisterCode map to the
                // /trade endpoints.
                type = "user";
                mCurrent = 2;
                tvUser.setText("用户协议");
                break;
            case R.id.tv_channel:
                initTv();
                tvChannel.setBackground(getDrawable(R.drawable.ic_channel_bg));
                tvChannel.setTextColor(getResources().getColor(R.color.white));
                tvChannel.setCompoundDrawablesWithIntrinsicBounds(drawableLeftSelectChanner, null, null, null);
                btnNext.setText("下一步");
                // Step 4 opens the channel fragment. The agreement label switches to the partner
                // agreement, and the tv_user case also keys off type "promoter".
                type = "promoter";
                mCurrent = 4;
                tvUser.setText("渠道合伙人协议");
                break;
            case R.id.tv_code:
                // Runs right before the request is issued. An empty phone, onError or the end of
                // the countdown make the label clickable again.
                tvCode.setClickable(false);
                sendRegisterCode();
                break;
            case R.id.tv_login:
                readyGo(LoginActivity.class);
                finish();
                break;
            case R.id.tv_user:
                Bundle bundle = new Bundle();
                // The agreement page shown depends on the current role: the partner agreement for
                // "promoter", the user agreement for every other type.
                if (type.equals("promoter")) {
                    bundle.putString("title", "渠道合伙人协议");
                    bundle.putString("webUrl", "https://www.registration.example/h5/#/protocol");
                } else {
                    bundle.putString("title", "用户协议");
                    bundle.putString("webUrl", "https://www.registration.example/h5/#/userprofile");
                }
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.tv_ys:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "隐私政策");
                bundle1.putString("webUrl", "https://www.registration.example/h5/#/privacy");
                readyGo(WebViewActivity.class, bundle1);
                break;
        }
    }

    /**
     * Called only from checkRegisterCode's success handler, after the server has accepted the
     * phone and code. Each fragment branch copies the current text of the phone, code, password
     * and invitation fields into the fragment's public fields. These are snapshots, so edits made
     * afterwards on this screen reach the fragment only on the next SwitchTo. Case 1 shows no
     * fragment and leaves mCurrentFragment untouched.
     */
    private void SwitchTo(int position) {
        switch (position) {
            case 1:
                personRegister();
                break;
            case 2:
                // The first visit creates the fragment. Later visits overwrite its fields and call
                // updateType so the fragment can react to a role change, for example from
                // corporate buyer to seller, which both use step 2.
                if (mRegistInfoFragment2 == null) {
                    mRegistInfoFragment2 = new RegistInfoFragment2();
                    mRegistInfoFragment2.phone = etInputPhone.getText().toString();
                    mRegistInfoFragment2.code = etInputCode.getText().toString();
                    mRegistInfoFragment2.promotionCode = etInputInvitationCode.getText().toString();
                    mRegistInfoFragment2.password = etInputPassword.getText().toString();
                    mRegistInfoFragment2.type = type;

                } else {
                    mRegistInfoFragment2.phone = etInputPhone.getText().toString();
                    mRegistInfoFragment2.promotionCode = etInputInvitationCode.getText().toString();
                    mRegistInfoFragment2.code = etInputCode.getText().toString();
                    mRegistInfoFragment2.password = etInputPassword.getText().toString();
                    mRegistInfoFragment2.type = type;
                    mRegistInfoFragment2.updateType();

                }
                // switchContent is given the fragment currently shown and the new one, together
                // with the container id. Its return value becomes the new mCurrentFragment, which
                // hintFragment later relies on.
                mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mRegistInfoFragment2, fl.getId(), position, false);
                break;
            case 3:
                // Unlike case 2, this branch always builds a fresh fragment and sets a title
                // before filling it, replacing any earlier mRegistInfoFragment2.
                mRegistInfoFragment2 = new RegistInfoFragment2();
                mRegistInfoFragment2.titile = "企业卖家注册";
                mRegistInfoFragment2.phone = etInputPhone.getText().toString();
                mRegistInfoFragment2.promotionCode = etInputInvitationCode.getText().toString();
                mRegistInfoFragment2.code = etInputCode.getText().toString();
                mRegistInfoFragment2.password = etInputPassword.getText().toString();
                mRegistInfoFragment2.type = type;
                mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mRegistInfoFragment2, fl.getId(), position, false);

                break;
            case 4:
                // The first visit goes through switchContent. Later visits show the existing
                // fragment directly with their own transaction and then refresh its fields, so
                // values typed after the first visit still reach it.
                if (mRegistChannelFragment == null) {
                    mRegistChannelFragment = new RegistChannelFragment();
                    mRegistChannelFragment.titile = "渠道合伙人注册";
                    mRegistChannelFragment.phone = etInputPhone.getText().toString();
                    mRegistChannelFragment.code = etInputCode.getText().toString();
                    mRegistChannelFragment.password = etInputPassword.getText().toString();
                    mRegistChannelFragment.promotionCode = etInputInvitationCode.getText().toString();
                    mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mRegistChannelFragment, fl.getId(), position, false);
                } else {
                    fragmentTransaction = fManager.beginTransaction();
                    fragmentTransaction.show(mRegistChannelFragment);
                    fragmentTransaction.commit();
                    mCurrentFragment = mRegistChannelFragment;
                    mRegistChannelFragment.phone = etInputPhone.getText().toString();
                    mRegistChannelFragment.code = etInputCode.getText().toString();
                    mRegistChannelFragment.password = etInputPassword.getText().toString();
                    mRegistChannelFragment.promotionCode = etInputInvitationCode.getText().toString();
                }
                break;
        }
    }

    /**
     * Hides whichever fragment SwitchTo last put in mCurrentFragment. It needs a prior visit to
     * case 2, 3 or 4, because case 1 and the initial state leave mCurrentFragment null.
     */
    public void hintFragment() {
        fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.hide(mCurrentFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs half a second after every resume, including a return from the agreement pages. A
        // tagged clipboard text can therefore overwrite an invitation code the user has typed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                copydata(mContext);
            }
        }, 500);
    }

    //获取剪贴板的内容
    private void copydata(Context context) {
        // getClipboardContent runs twice, once for the test and once for the value. A null result,
        // or an empty prefix when the text starts with the marker, leaves the field as it is.
        if (!TextUtils.isEmpty(getClipboardContent())) {
            etInputInvitationCode.setText(getClipboardContent());
        }

    }

    @Override
    public void onBackPressed() {
        // Opens the login screen before finishing, so Back always lands on login rather than on
        // whatever activity started registration.
        readyGo(LoginActivity.class);
        super.onBackPressed();
    }

    //校验注册
    public void checkIsRegister() {
        String code = etInputCode.getText().toString();
        String password = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        String re_password = etInputRePassword.getText().toString();
        etInputInvitationCode.getText().toString();
        boolean isAgree = cb.isChecked();
        // The checks run in order and only the first failure shows a toast. The phone must be
        // exactly 11 characters, the code exactly 6, and the password must pass
        // CommonUtil.isPassNum and be 6 to 18 characters long. The repeated password must match
        // it, and the request goes out only when the agreement checkbox is ticked; otherwise
        // nothing is shown.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else if (code.length() != 6) {
            ToastUtils.showShort("请输入正确的验证码");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else if (!CommonUtil.isPassNum(password)) {
            ToastUtils.showShort("密码由6-18位，数字、字母和符合两种及以上组合");
        } else if (password.length() > 18 || password.length() < 6) {
            ToastUtils.showShort("密码由数字和字母的长度需在（6~18）位之间");
        } else if (StringUtils.isEmpty(re_password)) {
            ToastUtils.showShort("请输入确认密码");
        } else if (!password.equals(re_password)) {
            ToastUtils.showShort("密码不一致");
        } else if (isAgree) {
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    XLoadingDialog keleLoadingDialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                            .setMessageColor(Color.WHITE)   // 设置信息文字颜色
                            .setMessage("正在注册")
                            .setCanceled(false);
                    return keleLoadingDialog;
                }
            };
            // Built by hand. The phone passes through JSON.toJSONString, so it arrives quoted and
            // escaped, while type is inserted raw because it is one of the fixed role strings. For
            // phone 12345678901 and the buyer role the body is
            // {"token":null,"device":"device_android","params":{"phone":"12345678901","type":"customer"}}.
            String jsonStr = "{" +
                    "\"token\":" + null + "," +
                    "\"device\":\"device_android\"," +
                    "\"params\":{" +
                    "\"phone\":" + JSON.toJSONString(phone) + "," +
                    "\"type\":\"" + type + "\"" +
                    "}" +
                    "}";
            Observable<String> customerObservable = EasyHttp.post("/customer/checkIsRegister")
                    .upJson(jsonStr)
                    .execute(String.class);
            // The subscriber is given the dialog factory above, so a non-cancelable "registering"
            // loader can be shown while the check runs. Errors only toast the server's message
            // when it has one.
            customerObservable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String json) {
                    Log.e("str", json);
                    JSONObject jsonObject = JSON.parseObject(json);
                    // The response body is read as a JSON object with an isRegister flag. If it is
                    // true the chain stops with an "already registered" toast; if it is false the
                    // code check runs next.
                    boolean isregister = jsonObject.getBoolean("isRegister");
                    if (isregister) {
                        ToastUtils.showShort("手机号已注册");
                    } else {
                        checkRegisterCode();
                    }
                }
            });
        }
    }

    //校验验证码
    public void checkRegisterCode() {
        String code = etInputCode.getText().toString();
        String password = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        String re_password = etInputRePassword.getText().toString();
        etInputInvitationCode.getText().toString();
        boolean isAgree = cb.isChecked();
        // The same input checks as checkIsRegister, except the isPassNum rule, are repeated here.
        // By the time the chain gets here those inputs have already passed the stricter version,
        // unless the user edited the fields while the first request was in flight.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (phone.length() != 11) {
            ToastUtils.showShort("请输入正确的手机号");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else if (code.length() != 6) {
            ToastUtils.showShort("请输入正确的验证码");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else if (password.length() > 18 || password.length() < 6) {
            ToastUtils.showShort("密码由数字和字母的长度需在（6~18）位之间");
        } else if (StringUtils.isEmpty(re_password)) {
            ToastUtils.showShort("请输入确认密码");
        } else if (!password.equals(re_password)) {
            ToastUtils.showShort("密码不一致");
        } else if (isAgree) {
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    XLoadingDialog keleLoadingDialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                            .setMessageColor(Color.WHITE)   // 设置信息文字颜色
                            .setMessage("正在注册")
                            .setCanceled(false);
                    return keleLoadingDialog;
                }
            };
            String jsonStr = "{" +
                    "\"token\":" + null + "," +
                    "\"device\":\"device_android\"," +
                    "\"params\":{" +
                    "\"phone\":" + JSON.toJSONString(phone) + "," +
                    "\"code\":" + JSON.toJSONString(code) +
                    "}" +
                    "}";
            // The endpoint follows the role: "customer" goes to /customer, "user" to /trade, and
            // any other value, in practice "promoter", to /promoter/account. sendRegisterCode uses
            // the same mapping, so the code is checked by the service that sent it.
            String url = "";
            if (type.equals("customer")) {
                url = "/customer/checkRegisterCode";
            } else if (type.equals("user")) {
                url = "/trade/checkRegisterCode";
            } else {
                url = "/promoter/account/checkRegisterCode";
            }
            Observable<String> customerObservable = EasyHttp.post(url)
                    .upJson(jsonStr)
                    .execute(String.class);
            customerObservable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                    // Any successful response moves on and its body is ignored; a rejected code is
                    // expected to arrive through onError instead.
                    SwitchTo(mCurrent);
                }
            });
        }
    }

    /**
     * Final registration for the individual buyer, reached through SwitchTo(1). It checks only for
     * empty fields and a matching repeat, since the length and format rules already held on the
     * way here. It then posts tel, code, pwd, confirmPwd and promotionCode to
     * /customer/personRegister.
     */
    public void personRegister() {
        String code = etInputCode.getText().toString();
        String password = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        String re_password = etInputRePassword.getText().toString();
        String invitationcode = etInputInvitationCode.getText().toString();
        boolean isAgree = cb.isChecked();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else if (StringUtils.isEmpty(re_password)) {
            ToastUtils.showShort("请输入确认密码");
        } else if (!password.equals(re_password)) {
            ToastUtils.showShort("密码不一致");
        } else if (isAgree) {
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    XLoadingDialog keleLoadingDialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                            .setMessageColor(Color.WHITE)   // 设置信息文字颜色
                            .setMessage("正在注册")
                            .setCanceled(false);
                    return keleLoadingDialog;
                }
            };
            // The invitation code is always included; when the field is empty it is sent as an
            // empty JSON string.
            String jsonStr = "{" +
                    "\"token\":" + null + "," +
                    "\"device\":\"device_android\"," +
                    "\"params\":{" +
                    "\"tel\":" + JSON.toJSONString(phone) + "," +
                    "\"code\":" + JSON.toJSONString(code) + "," +
                    "\"pwd\":" + JSON.toJSONString(password) + "," +
                    "\"confirmPwd\":" + JSON.toJSONString(re_password) + "," +
                    "\"promotionCode\":" + JSON.toJSONString(invitationcode) +
                    "}" +
                    "}";
            Observable<String> customerObservable = EasyHttp.post("/customer/personRegister")
                    .upJson(jsonStr)
                    .execute(String.class);
            customerObservable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog) {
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
                    ToastUtils.showShort("注册成功");
                    // After a successful registration, submit logs in with the same phone and
                    // password, so the user leaves this screen already signed in.
                    submit();
                }
            });
        }
    }

    /**
     * Logs in with the phone and password still in the fields. The phone must pass
     * CommonUtil.isMobileExact and the password RegexUtils.isUsername, and a failing check only
     * shows a toast, so a freshly registered user can be left on this screen without a session.
     * Success hands the parsed LoginInfor to savaData.
     */
    public void submit() {
        String password = etInputPassword.getText().toString();
        String phone = etInputPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
        } else if (!CommonUtil.isMobileExact(phone)) {
            ToastUtils.showShort("请填写正确的手机号");
        } else if (!RegexUtils.isUsername(password)) {
            ToastUtils.showShort("请输入6-20位密码");
        } else {
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    XLoadingDialog keleLoadingDialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                            .setMessageColor(Color.WHITE)   // 设置信息文字颜色
                            .setMessage("正在登录")
                            .setCanceled(false);
                    return keleLoadingDialog;
                }
            };
            String jsonStr;
            String url = "";
            // Within this class, submit is reached only through SwitchTo(1). Every place that sets
            // mCurrent to 1 also sets type to "customer", so that flow takes /customer/login, and
            // /promoter/account/loginByPwd is used only if submit is called with another type.
            if (type.equals("customer")) {
                url = "/customer/login";
                // The same credentials are repeated under several keys (tel, phone and userCount
                // for the phone; password and pwd for the password), and bos is sent as the string
                // "false", not a boolean.
                jsonStr = "{" +
                        "\"token\":" + null + "," +
                        "\"device\":\"device_android\"," +
                        "\"params\":{" +
                        "\"tel\":" + JSON.toJSONString(phone) + "," +
                        "\"bos\":\"false\"," +
                        "\"password\":" + JSON.toJSONString(password) + "," +
                        "\"phone\":" + JSON.toJSONString(phone) + "," +
                        "\"pwd\":" + JSON.toJSONString(password) + "," +
                        "\"userCount\":" + JSON.toJSONString(phone) +
                        "}" +
                        "}";
            } else {
                url = "/promoter/account/loginByPwd";
                jsonStr = "{" +
                        "\"token\":" + null + "," +
                        "\"device\":\"device_android\"," +
                        "\"params\":{" +
                        "\"tel\":" + JSON.toJSONString(phone) + "," +
                        "\"bos\":\"false\"," +
                        "\"password\":" + JSON.toJSONString(password) + "," +
                        "\"phone\":" + JSON.toJSONString(phone) + "," +
                        "\"pwd\":" + JSON.toJSONString(password) + "," +
                        "\"userCount\":" + JSON.toJSONString(phone) +
                        "}" +
                        "}";

            }
            Observable<LoginInfor> customerObservable = EasyHttp.post(url)
                    .upJson(jsonStr)
                    .execute(LoginInfor.class);
            // Unlike the registration calls, a failure here with no server message still shows a
            // generic login-failed toast, so the user learns why they were not signed in.
            customerObservable.subscribe(new ProgressSubscriber<LoginInfor>(this, mProgressDialog) {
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
                public void onNext(LoginInfor str) {
                    savaData(str);
                }
            });
        }
    }

    /**
     * Persists the session from the login response, then finishes the activity. str.getCustomer()
     * is dereferenced for every profile field, so the response must carry a customer object.
     */
    private void savaData(LoginInfor str) {
        SPUtils.getInstance().put("token", str.getToken());
        SPUtils.getInstance().put("loginType", type);
        // The token is read back from SPUtils into the shared Constants.token, so in-memory users
        // of the token see the value just stored rather than the previous session's.
        Constants.token = SPUtils.getInstance().getString("token");
        SPUtils.getInstance().put("contactName", str.getCustomer().getContactName());
        SPUtils.getInstance().put("headImgUrl", str.getCustomer().getHeadImgUrl());
        SPUtils.getInstance().put("longitude", String.valueOf(str.getCustomer().getLongitude()));
        SPUtils.getInstance().put("latitude", String.valueOf(str.getCustomer().getLatitude()));
        SPUtils.getInstance().put("tel", str.getCustomer().getTel());
        SPUtils.getInstance().put("realName", str.getCustomer().getRealName());
        SPUtils.getInstance().put("shortName", str.getCustomer().getShortName());
        SPUtils.getInstance().put("isMasterAccount", str.getCustomer().isMasterAccount());
        SPUtils.getInstance().put("type", str.getCustomer().getType());
        SPUtils.getInstance().put("permissionIds", str.getCustomer().getPermissionIds());
        SPUtils.getInstance().put("id", str.getCustomer().getId());


        // isvip is written only when the level name is non-empty: false if it contains "普通", true
        // otherwise. With an empty level, the value stored by an earlier login stays.
        if (MySutls.isNotEmpty(str.getCustomer().getLevelCN())) {
            if (str.getCustomer().getLevelCN().contains("普通")) {
                SPUtils.getInstance().put("isvip", false);
            } else {
                SPUtils.getInstance().put("isvip", true);
            }
        }

        // Two EventBus events announce the login, identified only by their numeric codes.
        // Listeners registered elsewhere receive them before this activity finishes.
        EventBus.getDefault().post(new EventCenter<String>(121213, "true"));
        ToastUtils.showShort("登录成功");
        EventBus.getDefault().post(new EventCenter<String>(20191231));
        // SingleCall is triggered after the session data is stored, so whatever it runs can read
        // the new token and profile values.
        SingleCall.getInstance().doCall();
        finish();
    }

    /**
     * Asks the role's service to text a code to the phone. The label was made unclickable by the
     * caller, so every exit path here must re-enable it: an empty phone re-enables it at once,
     * onError does so on failure, and success hands control to the countdown.
     */
    private void sendRegisterCode() {
        String phone = etInputPhone.getText().toString();
        if (MySutls.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能位空");
            tvCode.setClickable(true);
        } else {
            String json = "{" +
                    "\"token\":" + null + "," +
                    "\"device\":\"device_android\"," +
                    "\"params\":{" +
                    "\"phone\":" + JSON.toJSONString(phone) +
                    "}" +
                    "}";
            String url = "";
            if (type.equals("customer")) {
                url = "/customer/sendRegisterCode";
            } else if (type.equals("user")) {
                url = "/trade/sendRegisterCode";
            } else {
                url = "/promoter/account/sendRegisterCode";
            }
            Observable<String> customerObservable = EasyHttp.post(url)
                    .upJson(json)
                    .execute(String.class);
            // No progress dialog is supplied, so this request runs without the loading overlay the
            // other calls use.
            customerObservable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    tvCode.setClickable(true);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }

                @Override
                public void onNext(String str) {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // Shows 60s at once, then lowers the count to 59 before the first tick.
                    // Traced: runnable shows 59s after one second, and so on down to 1s at 59
                    // seconds. At 60 seconds mCount is 0, so the label turns back into the resend
                    // prompt and becomes clickable.
                    mCount = 60;
                    tvCode.setText(mCount + "s");
                    mCount--;
                    handler.postDelayed(runnable, 1000);
                }
            });
        }
    }

    /**
     * Countdown tick shared with sendRegisterCode and onDestroy. Each run posts the next one a
     * second later until mCount reaches 0, so at most one tick chain runs for each code request.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mCount == 0) {
                handler.removeCallbacks(runnable);
                tvCode.setText("重新获取验证码");
                tvCode.setClickable(true);
            } else {
                // The next tick is posted before the label and count are updated; the order does
                // not matter here because both run on the main thread before the next tick can
                // run.
                handler.postDelayed(runnable, 1000);
                tvCode.setText(mCount + "s");
                mCount--;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from touching tvCode after the activity is
        // gone. The check is needed because handler stays null until a code request succeeds.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * 获取剪贴板内容
     */
    public String getClipboardContent() {
        // Returns null unless the clipboard holds plain text whose first item contains the marker
        // "-bjw". Otherwise it returns the text before the first occurrence of the marker. For
        // example, "AB12-bjwXY" yields "AB12", and a text that starts with the marker yields an
        // empty string, which copydata ignores.
        String text = null;
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The two empty branches only skip: with no clip, or a clip that is not plain text, text
        // stays null.
        if (!(myClipboard.hasPrimaryClip())) {

        } else if (!(myClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {

        } else {
            ClipData cdText = myClipboard.getPrimaryClip();
            ClipData.Item item = cdText.getItemAt(0);
            // Only the first item of the clip is inspected, and items without text, such as
            // URI-only clips, are skipped.
            if (item.getText() != null) {
                String clibord = item.getText().toString();
                LogUtil.i("clibord", clibord);
                if (clibord.contains("-bjw")) {
                    int i = clibord.indexOf("-bjw");
                    text = clibord.substring(0, i);
                }
            }
        }
        return text;
    }

}
