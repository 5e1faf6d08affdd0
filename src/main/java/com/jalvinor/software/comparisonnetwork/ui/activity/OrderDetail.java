/*
 * Shows one order's details, fetched by the id passed in the starting intent, and offers the
 * actions that fit its status. initViewsAndEvents wires the listeners and calls loadDate, whose
 * response fills the views and stores orderInfor. The cancel, delete and confirm-receipt requests
 * read orderInfor's id, so they rely on that load having succeeded. Each of them posts event code
 * 1113 with "update" on EventBus and finishes on success. A contract PDF can be downloaded per
 * item and opened in a viewer; the download fields let onDestroy clear an unfinished transfer.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OrderInfor;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OderListItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.CommiteItemListView;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.BaseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import org.json.JSONObject;

/**
 * The base activity supplies tvTitle, mContext, readyGo and progressSbManager used below; each
 * request subscriber is added to progressSbManager.
 */
public class OrderDetail extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.tv_shoper_name)
    TextView tvShoperName;
    @BindView(R.id.tv_state)
    TextView tvSate;
    @BindView(R.id.commiteItem_list)
    CommiteItemListView commiteItemListView;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.et_train_money)
    TextView tvTrainMoney;
    @BindView(R.id.tv_realy_pay)
    TextView tvRealyPay;
    @BindView(R.id.tv_order_nubmer)
    TextView tvOrderNubmer;
    @BindView(R.id.tv_order_copy)
    TextView tvOrderCopy;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    OderListItemAdapter orderlistadapter;
    /**
     * Null until loadDate's onNext runs; every action that sends the order id dereferences it.
     */
    OrderInfor orderInfor;
    @BindView(R.id.tv_sure_recive)
    TextView tvSureRecive;
    @BindView(R.id.tv_cancle_order)
    TextView tvCancleOrder;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Confirmation dialog from commitRecive, kept so deleteOrder and makeSureRecieve can dismiss
     * it, and so its negative button can cancel it.
     */
    private CommonDialog commonDialog;
    /**
     * Bottom sheet for the cancel reason, dismissed by cancleResoun only after the server accepts
     * the request.
     */
    private BaseDialog dialog;
    /**
     * Id and target path of the latest download; a new download overwrites both, so onDestroy can
     * clear only the most recent one.
     */
    private int downloadId;
    private String path;
    private int type = DemoHelper.getInstance().getCoustomType();
    /**
     * Set true by the first progress callback and back to false on pending, completed, error or
     * warn, so it is true only while bytes are arriving.
     */
    private boolean isStaringDonw = false;
    /**
     * Returns the int "id" from the "initValues" bundle, or 0 if the key is absent; the bundle
     * itself must be present or this throws.
     */
    private int getId() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("initValues");
        return bundle.getInt("id", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_oder_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("订单详情");
        // The adapter starts empty and is filled when the detail response arrives.
        orderlistadapter = new OderListItemAdapter(mContext);
        commiteItemListView.setAdapter(orderlistadapter);
        tvCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and confirm-receipt share one dialog; the prompt text passed here decides
                // which request commitRecive sends.
                commitRecive("您确定要删除订单吗？");
            }
        });
        tvSureRecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitRecive("您确定收到货物吗？");

            }
        });
        // The load is asynchronous, so orderInfor is still null while the user can already tap the
        // buttons wired here.
        loadDate();
        tvOrderCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the detail has loaded or when the order number is
                // empty.
                if (orderInfor != null && MySutls.isNotEmpty(orderInfor.getOrderNo(), true)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(orderInfor.getOrderNo());
                    ToastUtils.showShort("已复制到粘贴板");
                }
            }
        });
        orderlistadapter.setOderListItemClickLisener(new OderListItemAdapter.OderListItemClickLisener() {
            @Override
            public void onclickshowOder(OrderInfor.ListBean listBean) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "运货查询");
                // The tracking page gets both the order id (getIndentId) and the item's own id as
                // query parameters.
                bundle.putString("webUrl", "https://www.shop.example/h5/#/shipping?orderId=" + listBean.getIndentId() + "&indentId=" + listBean.getId());
                readyGo(WebViewActivity.class, bundle);
            }

            @Override
            public void onclickDownFile(OrderInfor.ListBean listBean) {
                // Items without a document URL only show a toast; no download starts.
                if (MySutls.isEmpty(listBean.getDocUrl())) {
                    ToastUtils.showShort("未获取到合同下载地址");
                } else {
                    ToastUtils.showShort("正在下载");
                    downLoadFile(listBean.getDocUrl(),listBean.getDocId());
                }
            }
        });
    }

    public void downLoadFile(String url,String filename) {
         // The file name comes from the document id, e.g. docId "42" gives base +
         // "/compair_42.pdf", so downloading the same document again targets the same file.
         path = MySutls.getDownLoadBase() + "/compair_" + filename + ".pdf";
        downloadId = FileDownloader.getImpl().create(url).setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        isStaringDonw = false;
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Cast to float first so integer division does not truncate, e.g. 512 of
                        // 2048 bytes gives 0.25 * 100 = 25.
                        int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
                        LogUtils.iTag("donwfile", "已下载：" + progress);
                        isStaringDonw = true;
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        isStaringDonw = false;
                        LogUtils.iTag("下载完成：", "当前线程" + Thread.currentThread());
                        ToastUtils.showShort("下载完成：已为你保存至：" + task.getPath());
                        File file = new File(task.getPath());
                        if (file.exists()) {
                            //open the downloaded file
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(getApplicationContext(), "com.jalvinor.software.comparisonnetwork.fileprovider", file);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(uri, "application/pdf");
                            // Read permission is granted on the URI and also set on the intent, so
                            // the viewer app can open the content URI.
                            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // If no app can view PDFs startActivity throws; the toast then repeats
                            // where the file was saved.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showShort("下载完成：已为你保存至：" + task.getPath());
                            }
                        }
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        isStaringDonw = false;
                        ToastUtils.showShort("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        isStaringDonw = false;
                    }
                }).setWifiRequired(true)
                .start();
    }

    public void showDialog() {
        // Shows the reason sheet from the bottom; its views exist only after show(), which is why
        // et_reason is looked up afterwards.
        dialog = new BaseDialog.Builder(mContext).setContentView(R.layout.detail_comment_dialog)
                .fullWidth()
                .fromBottom(true)
                .show();
        final EditText editText = dialog.getView(R.id.et_reason);
        dialog.setOnClickListener(R.id.tv_submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString();
                // An empty reason keeps the sheet open with a prompt; no request is sent.
                if (StringUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请填写取消订单原因！");
                } else {
                    cancleResoun(reason);
                }
            }
        });
    }

    public void commitRecive(final String tips) {
        commonDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage(tips)
                .setCancelable(true)
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean Btn) {
                        if (Btn) {
                            // Only the exact confirm-receipt prompt leads to makeSureRecieve; any
                            // other text, such as the delete prompt, leads to deleteOrder.
                            if (tips.equals("您确定收到货物吗？")) {
                                makeSureRecieve();
                            } else {
                                deleteOrder();
                            }
                        } else {
                            // The negative button cancels the dialog; the positive path leaves
                            // dismissal to the request methods.
                            commonDialog.cancel();
                        }
                    }
                })
                .show();
    }

    public void cancleResoun(String reason) {
        // The reason is escaped with JSONObject.quote, so quotes or line breaks typed by the user
        // keep the body valid JSON, while the numeric order id goes in unquoted.
        Observable<String> observable = EasyHttp.post("/indentAPI/cancelApply")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"businessId\":" + orderInfor.getId() + ",\"applyReason\":" + JSONObject.quote(reason) + "}}")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // On success the sheet is closed, listeners are told to refresh via code 1113, and
                // this screen finishes; on error the sheet stays open so the user can retry.
                dialog.dismiss();
                EventBus.getDefault().post(new EventCenter<String>(1113, "update"));
                finish();
            }
        }));
    }

    public void deleteOrder() {
        // The confirmation dialog is closed before the request starts, so a failure is shown only
        // by the toast and the loading tip.
        commonDialog.dismiss();
        Observable<String> observable = EasyHttp.post("/indentAPI/delete")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + orderInfor.getId() + "}}")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // A failed delete switches the loading tip to its server-error state.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(String s) {
                EventBus.getDefault().post(new EventCenter<String>(1113, "update"));
                finish();
            }
        }));
    }

    public void makeSureRecieve() {
        commonDialog.dismiss();
        Observable<String> observable = EasyHttp.post("/indentAPI/confirmReceipt")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + orderInfor.getId() + "}}")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Same failure handling as deleteOrder: toast the message if there is one, then
                // show the server-error tip.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(String s) {
                EventBus.getDefault().post(new EventCenter<String>(1113, "update"));
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // Clears the task and its file only while transfer is in progress; a finished download
        // stays on disk.
        if( isStaringDonw){
            FileDownloader.getImpl().clear(downloadId, path);
        }
        super.onDestroy();

    }

    public void loadDate() {
        // Unlike the action requests, the detail load shows a progress dialog while it runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍后...");
                return progressDialog;
            }
        };
        Observable<OrderInfor> observable = EasyHttp.post("/indentAPI/detail")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + getId() + "\"}}")
                .execute(OrderInfor.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<OrderInfor>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(OrderInfor orderInfor_o) {
                // Stored first so the copy handler and the action requests can use the loaded
                // order.
                orderInfor = orderInfor_o;
                tvName.setText(orderInfor_o.getReceiveName());
                tvPhone.setText(orderInfor_o.getReceiveTel());
                tvAddress.setText(orderInfor_o.getReceiveAddress());
                tvShoperName.setText(orderInfor_o.getTraffickerName());
                tvSate.setText(orderInfor_o.getPayStatusCN());
                orderlistadapter.setDatas(orderInfor_o.getList());
                orderlistadapter.notifyDataSetChanged();
                tvTotalMoney.setText(orderInfor_o.getTotalPriceCN());
                tvTrainMoney.setText("￥" + orderInfor_o.getFreightCharge());
                tvRealyPay.setText(orderInfor_o.getRealPriceCN());
                tvOrderNubmer.setText("订单号：" + orderInfor_o.getOrderNo());
                tvOrderTime.setText("下单时间：" + orderInfor_o.getCreateDate());
                // The status text picks which action button to reveal: pending payment shows
                // cancel, completed shows delete, awaiting receipt shows confirm; any other status
                // reveals none.
                if ("待支付".equals(orderInfor_o.getOrderStatusCN())) {
                    tvCancleOrder.setVisibility(View.VISIBLE);
                } else if ("已完成".equals(orderInfor_o.getOrderStatusCN())) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else if ("待收货".equals(orderInfor_o.getOrderStatusCN())) {
                    tvSureRecive.setVisibility(View.VISIBLE);
                }
            }
        }));
    }


}
