/*
 * Settings screen that shows the cache size and lets the user clear it, open web pages and the
 * account-safety screen, log out, and check for a newer app version. A tap on the version row
 * calls getUpdateVersion, and the server reply decides between showUpdateDialog and
 * showKnowDialog. Confirming an update starts UpdateDownloadService, and progress events reaching
 * onEventComing drive the bar kept in the shared dialog and progressBar fields. The
 * islimitopration flag keeps a second version check from starting while one is pending. Logging
 * out posts an event on the default EventBus and closes the screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.Service.UpdateDownloadService;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.UpdateVersion;
import com.jalvinor.software.comparisonnetwork.utils.CacheUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.dialog.BaseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class SettingActivity extends BaseActivity {

    public static final String TAG = "SettingActivity";
    /**
     * initViewsAndEvents makes this row visible when UserUtils.isQudaoShang() returns true and
     * makes linYonghu visible otherwise, so only one of the two is switched on.
     */
    @BindView(R.id.lin_qudaoshang)
    LinearLayout linQidaoshang;
    @BindView(R.id.lin_yonghu)
    LinearLayout linYonghu;
    @BindView(R.id.lin_about_us)
    LinearLayout linAboutUs;
    @BindView(R.id.lin_yinsi)
    LinearLayout linYinsi;
    @BindView(R.id.lin_protocol)
    LinearLayout linProtocol;
    @BindView(R.id.lin_version)
    LinearLayout linVersion;
    /**
     * Holds the formatted total from CacheUtil.getTotalCacheSize; it is set at start-up and set
     * again after a confirmed clear.
     */
    @BindView(R.id.tv_carch)
    TextView tvCarch;
    @BindView(R.id.tv_exit)
    TextView tvLogout;
    @BindView(R.id.lin_about_safte)
    LinearLayout linSafe;
    @BindView(R.id.lin_clear_Local)
    LinearLayout linLocalChange;
    @BindView(R.id.lin_clear_carch)
    LinearLayout linClearCarch;
    /**
     * Kept as a field so the button callback built inside the same builder chain can dismiss the
     * dialog it belongs to.
     */
    CommonDialog commonDialog;
    /**
     * The update dialog from the latest showUpdateDialog call; onEventComing reads it to dismiss
     * the dialog or to find out whether it is still showing.
     */
    private BaseDialog dialog;
    /**
     * foreceupdate and progressBar stay null until the first update dialog is shown, which is why
     * onEventComing checks progressBar before use.
     */
    private Button foreceupdate;
    private ProgressBar progressBar;
    private BaseDialog lastdialog;
    /**
     * True from the start of a version request until its onError or onNext runs; while it is set,
     * taps on the version row do nothing.
     */
    private boolean islimitopration = false;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The whole setup sits in one try so that any exception goes to ExceptionUtil.handle
        // instead of leaving initViewsAndEvents; listeners after the failing step are then never
        // attached.
        try {

            if (UserUtils.isQudaoShang()) {
                linQidaoshang.setVisibility(View.VISIBLE);
            } else
                linYonghu.setVisibility(View.VISIBLE);
            tvTitle.setText("设置");

            tvCarch.setText(CacheUtil.getTotalCacheSize(mContext));
            linClearCarch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog = DialogUtil.getDialogBuilder(mContext)
                            .setTitle("清理缓存，将会影响部分体验?")
                            .setMessage(null)
                            .setCancelable(true)
                            .setPositiveButton("确定")
                            .setNegativeButton("取消")
                            .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                @Override
                                public void onDialogButClick(boolean isConfirm) {
                                    // Only the positive button clears the cache. The dialog is
                                    // dismissed first, then the size label is recomputed, so it
                                    // shows what is left after clearing.
                                    if (isConfirm) {
                                        try {

                                            commonDialog.dismiss();
                                            CacheUtil.clearAllCache(mContext);
                                            tvCarch.setText(CacheUtil.getTotalCacheSize(mContext));
                                        } catch (Exception e) {
                                            ExceptionUtil.handle(e);
                                        }
                                    }
                                }
                            })
                            .show();
                }
            });
            // Each web row passes a "title" and a "webUrl" extra to WebViewActivity; the privacy,
            // user-agreement and partner-agreement rows below follow the same pattern.
            linAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "关于我们");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/aboutus");
                    readyGo(WebViewActivity.class, bundle);
                }
            });
            tvLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
            linVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores the tap while an earlier version request has not yet answered.
                    if (!islimitopration)
                        getUpdateVersion();
                }
            });
            linYinsi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "隐私政策");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/privacy");
                    readyGo(WebViewActivity.class, bundle);
                }
            });
            linYonghu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "用户协议");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/userprofile");
                    readyGo(WebViewActivity.class, bundle);
                }
            });
            linQidaoshang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "渠道合伙人协议");
                    bundle.putString("webUrl", "https://www.portal.example/h5/#/protocol");
                    readyGo(WebViewActivity.class, bundle);
                }
            });
            linSafe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(AccountSafeActivity.class);
                }
            });
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    /**
     * Posts a fixed JSON body with device 3 and empty openid and token, then parses the reply into
     * UpdateVersion. It compares the server versionCode with AppUtils.getAppVersionCode(): with 5
     * installed, a server value of 6 opens the update dialog, and a value of 5 or 4 opens the
     * already-latest dialog.
     */
    public void getUpdateVersion() {
        // Set before the request is sent, so repeated taps during the network round trip start no
        // second request.
        islimitopration = true;
        String params = "{\n  \"openid\": \"\",\n  \"params\": \n{\n}\n ,\"device\":3\n ,\"token\": \"\"\n}";

        String apiName = "/version/updateVersion";

        Observable<String> observable = EasyHttp.post(apiName)
                .upJson(params)
                .execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Cleared so the user can try again; the toast appears only when the error carries
                // a non-empty message.
                islimitopration = false;

                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // An empty reply clears the flag but opens no dialog, and a reply that fails to
                // parse goes to ExceptionUtil.handle, also with no dialog.
                islimitopration = false;
                if (!MySutls.isEmpty(s)) {
                    try {
                        UpdateVersion updateVersion = JSON.parseObject(s, UpdateVersion.class);
                        if (AppUtils.getAppVersionCode() < updateVersion.getVersionCode()) {
                            showUpdateDialog(updateVersion);
                        } else {
                            showKnowDialog();
                        }
                    } catch (Exception e) {
                        ExceptionUtil.handle(e);
                    }
                }
            }
        }));
    }

    /**
     * Sends the current Constants.token to the logout endpoint. On an error the screen stays open
     * and the message is toasted.
     */
    public void logout() {


        String params = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/customer/logout")
                .upJson(params)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                // Any reply counts as success, because the body is not read. The event (code 110,
                // data "relogin") is posted before this screen finishes.
                EventBus.getDefault().post(new EventCenter<String>(110, "relogin"));
                SettingActivity.this.finish();
            }
        }));
    }

    /**
     * Opens a dialog that cannot be cancelled. A forced update shows only the single foreceupdate
     * button, while an optional one shows the lin_more row with its cancel and confirm actions.
     * Confirming hides the message, shows the progress bar, switches to the single button and
     * starts UpdateDownloadService with the UpdateVersion as an extra.
     */
    private void showUpdateDialog(UpdateVersion updateVersion) {
        dialog = new BaseDialog.Builder(mContext)
                .setCancleble(false)
                .setContentView(R.layout.pop_find_new_update)
                .show();
        TextView textView = dialog.getView(R.id.dialog_info);

        foreceupdate = dialog.getView(R.id.btn_login);
        progressBar = dialog.getView(R.id.progressBar_download);
        LinearLayout noforece = dialog.getView(R.id.lin_more);
        if (updateVersion.isForceUpdate()) {
            noforece.setVisibility(View.GONE);
            foreceupdate.setVisibility(View.VISIBLE);
        } else {
            foreceupdate.setVisibility(View.GONE);
            noforece.setVisibility(View.VISIBLE);
        }
        // The update message is rendered as HTML, so markup sent by the server shows as formatted
        // text.
        textView.setText(Html.fromHtml(updateVersion.getUpdateMessage()));
        dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnClickListener(R.id.dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("更新中");
                // Once confirm is pressed, the layout is the same for forced and optional updates:
                // progress bar plus the single button.
                textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                foreceupdate.setVisibility(View.VISIBLE);
                noforece.setVisibility(View.GONE);
                Intent intent = new Intent(SettingActivity.this, UpdateDownloadService.class);
                intent.putExtra("updateVersion", updateVersion);
                // From API 26 the service is started with startForegroundService, which obliges
                // the service to call startForeground shortly after it starts.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        });
        // This button has two roles. Before a download has begun (progress bar hidden), it
        // triggers the confirm action through performClick. Once progress is showing, it dismisses
        // the dialog.
        foreceupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    View confirm = dialog.getView(R.id.dialog_confirm);
                    confirm.performClick();
                    return;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Tells the user the installed version is current; the dialog cannot be cancelled, so its one
     * button is the only way to close it.
     */
    private void showKnowDialog() {
        lastdialog = new BaseDialog
                .Builder(mContext)
                .setContentView(R.layout.pop_lase_update)
                .setCancleble(false)
                .show();

        lastdialog.setOnClickListener(R.id.btn_has_know, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastdialog.dismiss();
            }
        });
    }

    /**
     * Handles only event code 112115. The data "100" dismisses the update dialog, and any other
     * data is parsed as an integer and set as progress, so a non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 112115) {
            if (eventCenter.getData().toString().equals("100")) {
                // A null progressBar means no update dialog has been shown yet, so the event is
                // ignored in both branches.
                if (progressBar != null)
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
            } else {
                if (progressBar != null && dialog != null && dialog.isShowing())
                    progressBar.setProgress(Integer.parseInt(eventCenter.getData().toString()));
            }
        }

    }

}
