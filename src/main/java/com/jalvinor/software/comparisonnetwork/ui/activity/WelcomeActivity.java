/*
 * Runs the startup gate in front of the main screen. On resume, a non-cancelable welcome dialog
 * appears until its confirm button stores the "isFirstCome" flag. After that, nextStep reads the
 * stored "agree" flag: without it the agreement bar is shown, and with it the location, storage
 * and phone-state permissions are requested. Once they are granted, three POST requests run in a
 * fixed chain (category init, port list, customer tree), each saving its response through SPUtils.
 * The last request opens MainAcitivityController and closes this screen. The "agree" preference
 * and the ischeck field together hold the user's consent across these steps.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.MainAcitivityController;
import com.jalvinor.software.comparisonnetwork.utils.AMapLocationHelper;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.PrivacyDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.permission.EasyPermissions;

/**
 * Registers itself with DemoHelper as a sync listener and also implements Handler.Callback;
 * neither callback changes the permission and request chain.
 */
public class WelcomeActivity extends BaseActivity implements Handler.Callback, DemoHelper.CompairDataSyncListener {
    /**
     * Set by the first handleMessage call, so only the second message opens the main screen.
     */
    private boolean isDelyTimeOver = false;
    protected static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.tv_user_procle)
    TextView tvPrtical;
    @BindView(R.id.lin_bottom)
    LinearLayout bottom;
    @BindView(R.id.tv_ready_go)
    TextView tvReadGo;
    @BindView(R.id.box_agree)
    CheckBox cbBox;
    private Dialog dialog;
    /**
     * Copy of the stored "agree" preference; the checkbox listener and nextStep update it, and the
     * ready-go button branches on it.
     */
    private boolean ischeck = false;
    /**
     * Set in nextStep; it keeps the already-welcomed branch of onResume from restarting the flow,
     * for example when returning from a WebViewActivity page.
     */
    private boolean isStepStarted = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 决定是否设置顶部 Tint 状态色
     *
     * @return 不设置 Tint
     */
    @Override
    protected boolean isApplySystemBarTint() {
        return false;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // onSyncComplete below is empty, so this registration has no effect on startup.
        DemoHelper.getInstance().addSyncCompairListListener(this);
        // Each toggle is written at once under "agree", so nextStep and later launches see the
        // latest choice without waiting for the requests to finish.
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischeck = isChecked;
                SPUtils.getInstance().put("agree", isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read without a default, so a key that was never written counts as false and a fresh
        // install takes the dialog branch.
        boolean isFirstCome = SPUtils.getInstance().getBoolean("isFirstCome");
        if (!isFirstCome) {
            // The dialog is built once and reused on later resumes; both click listeners close
            // over this same instance.
            if (dialog == null) {
                dialog = new Dialog(this, R.style.dialog_common_style);
                dialog.setContentView(R.layout.dialog_welcome);
                // Not cancelable by back or outside touch, so the user must choose confirm or
                // cancel.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Inside this branch isFirstCome is false, so this always stores true, and
                        // later resumes skip the dialog.
                        SPUtils.getInstance().put("isFirstCome", !isFirstCome);
                        dialog.dismiss();
                        // nextStep also sets isStepStarted, so the else branch of onResume does
                        // not run the flow a second time.
                        nextStep();
                    }
                });
                dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancel closes the screen without storing the flag, so the dialog appears
                        // again on the next launch.
                        finish();
                    }
                });
            }
            dialog.show();

        } else if (!isStepStarted) {
            // Already welcomed, so the first resume goes straight to the agreement check. Later
            // resumes do not start it again.
            nextStep();
        }

    }

    /**
     * If consent is already stored, it goes straight to the permission request; otherwise it
     * reveals the agreement links and the ready-go button and waits for a tap.
     */
    private void nextStep() {
        isStepStarted = true;
        ischeck = SPUtils.getInstance().getBoolean("agree", false);
        if (ischeck) {
            permissionsCheck();
        } else {
            bottom.setVisibility(View.VISIBLE);
            tvReadGo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Closes the welcome dialog, then opens the user agreement page in WebViewActivity by passing
     * its title and address as the "title" and "webUrl" extras.
     */
    public void userAgreement(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        bundle.putString("webUrl", "https://www.company.example/h5/#/userprofile");
        readyGo(WebViewActivity.class, bundle);
    }

    /**
     * Same as userAgreement but for the privacy policy page.
     */
    public void privacyAgreement(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私政策");
        bundle.putString("webUrl", "https://www.company.example/h5/#/privacy");
        readyGo(WebViewActivity.class, bundle);
    }

    /**
     * Sync results are ignored; startup does not wait for them.
     */
    @Override
    public void onSyncComplete(boolean success) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * A null class does nothing; otherwise it starts the activity with a fade-in/fade-out
     * transition.
     */
    public void enterPage(Class<?> cla) {
        if (cla != null) {
            Intent intent = new Intent(this, cla);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Needs two messages: the first only sets isDelyTimeOver and returns, and a later one opens
     * the main screen and finishes this one.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (!isDelyTimeOver) {
            isDelyTimeOver = true;
            return true;
        } else {
            enterPage(MainAcitivityController.class);
            finish();
        }
        return true;
    }

    /**
     * Makes one location request through AMapLocationHelper; both success and failure only log the
     * location object.
     */
    private void initLocation() {
        AMapLocationHelper helper = new AMapLocationHelper(this);
        helper.startSingleLocate(new AMapLocationHelper.OnLocationGetListeneAdapter() {
            @Override
            public void onLocationGetSuccess(AMapLocation loc) {
                Log.e("dev", loc.toString());
            }

            @Override
            public void onLocationGetFail(AMapLocation loc) {
                Log.e("dev", loc.toString());
            }
        });
    }

    /**
     * Requests five permissions. When all are granted, the loading tip is shown and the request
     * chain starts.
     */
    private void permissionsCheck() {
        String[] needPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        performCodeWithPermission(1, 1001, needPermissions, new QuickActivity.PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                loadCategor();
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                if (hasPermanentlyDenied) {
                    EasyPermissions.goSettingsPermissions(WelcomeActivity.this, 2, 1001, 1000);
                } else {
                    permissionsCheck();
                }
            }

            @Override
            public void showDialog(int dialogType, final EasyPermissions.DialogCallback callback) {
                switch (dialogType) {
                    case 1:
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
                        loadCategor();
                        break;
                    case 2:
                        DialogUtil.getDialogBuilder(mContext).setTitle(getString(R.string.app_name))
                                .setNegativeButton("关闭")
                                .setMessage("为了app能够正常启动，请到设置页面开启位置，和存储权限!")
                                .setPositiveButton("去设置")
                                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            callback.onGranted();
                                        } else {
                                            finish();
                                        }
                                    }
                                }).show().setCancelable(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * First link of the chain. A failure only shows a toast and still moves on to loadGangkou, so
     * a category error never blocks startup. FIRSTREMOTE with the path as cache key makes EasyHttp
     * try the network before its cache.
     */
    protected void loadCategor() {
        Observable<String> observable = EasyHttp.post("/product/categoryInit")
                .upJson("{\n" + "  \"token\": \"" + Constants.token + "\"\n" + "}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/product/categoryInit")
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The message is only shown when present. The chain continues either way.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadGangkou();
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag(WelcomeActivity.TAG, "categoryinti==>" + str);
                // The raw JSON is stored under "allcat". The 116 event is posted right after the
                // next request is started, not after it completes.
                SPUtils.getInstance().put("allcat", str);
                loadGangkou();
                EventBus.getDefault().post(new EventCenter<>(116, "update"));
            }
        });
    }

    /**
     * Second link; unlike the first, its body carries a null token. Both success and failure
     * continue to loadTree, and only success stores the response under "gangkou".
     */
    protected void loadGangkou() {
        Observable<String> observable = EasyHttp.post("/place/portList")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/place/portList")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(progressSbManager.add(
                new ProgressSubscriber<String>(this, null) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShort("获取港口数据失败");
                        loadTree();
                    }

                    @Override
                    public void onNext(String str) {
                        SPUtils.getInstance().put("gangkou", str);
                        loadTree();
                    }
                })));
    }

    /**
     * Last link, and the only one whose failure closes the screen without entering the main page.
     */
    protected void loadTree() {
        Observable<String> observable = EasyHttp.post("/customer/tree")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/tree")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(
                new ProgressSubscriber<String>(this, null) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showShort("获取分类数据失败");
                        finish();
                    }

                    @Override
                    public void onNext(String str) {
                        // Each entry's children are stored under a constant picked by its id. For
                        // example, an entry with id 9 goes under ZHONGJIANCHANGPING, while an
                        // entry with id 5 matches no case and is skipped.
                        List<CompariTagEntity> commentlists = JSON.parseObject(str, new TypeReference<List<CompariTagEntity>>() {
                        });
                        for (int i = 0; i < commentlists.size(); i++) {
                            CompariTagEntity cTage = commentlists.get(i);
                            switch (cTage.getId()) {
                                case 1:
                                    SPUtils.getInstance().put(Constants.YUANYOU, cTage.getChildren());
                                    break;
                                case 2:
                                    SPUtils.getInstance().put(Constants.CHENGPING, cTage.getChildren());
                                    break;
                                case 3:
                                    SPUtils.getInstance().put(Constants.HUAGONGPIN, cTage.getChildren());
                                    break;
                                case 4:
                                    SPUtils.getInstance().put(Constants.YEHUAQI, cTage.getChildren());
                                    break;
                                case 9:
                                    SPUtils.getInstance().put(Constants.ZHONGJIANCHANGPING, cTage.getChildren());
                                    break;
                            }
                        }
                        // Consent is stored again before leaving. finish() removes this screen
                        // from the back stack.
                        SPUtils.getInstance().put("agree", true);
                        enterPage(MainAcitivityController.class);
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that noPermission passes when it opens system settings, so
        // returning from settings re-runs the check.
        if (requestCode == 1000) {
            permissionsCheck();
        }
    }

    @OnClick({R.id.tv_privacy_policy, R.id.tv_user_procle, R.id.tv_ready_go})
    public void onClickView(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_ready_go:
                if (ischeck) {
                    permissionsCheck();
                } else {
                    showPrivacy();
                }
                break;
            case R.id.tv_user_procle:
                bundle.putString("title", "用户协议");
                bundle.putString("webUrl", "https://www.company.example/h5/#/userprofile");
                readyGo(WebViewActivity.class, bundle);
                break;
            case R.id.tv_privacy_policy:
                bundle.putString("title", "隐私政策");
                bundle.putString("webUrl", "https://www.company.example/h5/#/privacy");
                readyGo(WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showPrivacy() {
        // This local dialog shadows the field, so the exit and enter listeners below dismiss this
        // PrivacyDialog and not the welcome dialog.
        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tv_privacy_tips = (TextView) dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit = (TextView) dialog.findViewById(R.id.btn_exit);
        TextView btn_enter = (TextView) dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String string = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both key strings must occur inside privacy_tips, because every span range below starts
        // at these indexOf results.
        int index1 = string.indexOf(key1);
        int index2 = string.indexOf(key2);
        SpannableString spannedString = new SpannableString(string);

        /*
        设置前景色为蓝色
         */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        // Each key range gets three spans (colour, size and click), all using the same start and
        // end offsets.
        spannedString.setSpan(colorSpan, index1, index1 + key1.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.colorBlue));
        spannedString.setSpan(colorSpan2, index2, index2 + key2.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
        /*
        设置字体大小
         */
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
        spannedString.setSpan(sizeSpan, index1, index1 + key1.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(18, true);
        spannedString.setSpan(sizeSpan2, index2, index2 + key2.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
        /*
        设置部分文字点击事件
         */
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("webUrl", "https://www.company.example/h5/#/userprofile");
                readyGo(WebViewActivity.class, bundle);
            }

            /**
             * 设置文字无下划线
             * @param ds
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannedString.setSpan(clickableSpan, index1, index1 + key1.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("webUrl", "https://www.company.example/h5/#/privacy");
                readyGo(WebViewActivity.class, bundle);
            }

            /**
             * 设置文字无下划线
             * @param ds
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannedString.setSpan(clickableSpan2, index2, index2 + key2.length(), Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the background that would otherwise flash on a tap.
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());

        tv_privacy_tips.setText(spannedString);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a display 1080 px wide gives a dialog 864 px wide.
        params.width = (int) (defaultDisplay.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Checking the box fires its listener, which stores "agree" and sets ischeck
                // before the permission request starts.
                cbBox.setChecked(true);
                permissionsCheck();
            }
        });
    }


}
