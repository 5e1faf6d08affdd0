/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then submits them to
 * add a payee customer. Tapping a card side sets isUp and opens a single-image picker, and the
 * picker's result is fed into onActivityResult. The chosen photo is previewed on that side,
 * compressed with Luban and uploaded, and the returned id is stored in imgUpid or imgbackid.
 * Tapping tv_bind_phone validates both text fields and posts those ids with the token; on success
 * the parsed account goes to the hosting activity. filePath and dialog are shared across these
 * steps.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddCoundActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddCountInfroMationFragment extends BaseFragment {


    @BindView(R.id.et_add_real_name)
    EditText etAddRealName;
    @BindView(R.id.et_add_card_cardid)
    EditText etAddCardCardid;
    @BindView(R.id.iv_add_src_up)
    ImageView ivAddSrcUp;
    @BindView(R.id.iv_add_src_back)
    ImageView ivAddSrcBack;
    @BindView(R.id.re_add_src_back)
    RelativeLayout reSrcBack;
    @BindView(R.id.re_add_src_up)
    RelativeLayout reSrcUp;
    /**
     * Request code passed by hand from choiceImage's album callback into onActivityResult.
     */
    private static final int RESULT_BACK_ALBUM = 0x04;
    /**
     * Request code for cutImg's crop result; onActivityResult has no case for it, so such results
     * fall to default.
     */
    private static final int RESULT_BACK_CRUP = 0x05;
    /**
     * Tells which card side the pending photo belongs to. It is set before the album opens and
     * read again when the upload starts, so it must not change between those two points.
     */
    boolean isUp = false;
    /**
     * Holds the picked path first, then the compressed file's path once Luban succeeds.
     * handleUploadImg uploads whatever path it holds at that moment.
     */
    private String filePath;

    /**
     * Upload progress dialog. The progress callback creates it, and the upload's onSuccess or
     * onError dismisses it.
     */
    XLoadingDialog dialog;


    private String tempfile;


    /**
     * Takes no arguments, and the fragment reads nothing from a Bundle.
     */
    public static AddCountInfroMationFragment getInstance() {
        AddCountInfroMationFragment addf = new AddCountInfroMationFragment();
        return addf;
    }

    @Override
    protected void initViewsAndEvents() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_count_information;
    }

    @OnClick({R.id.iv_add_src_up, R.id.iv_add_src_back, R.id.tv_bind_phone})
    public void ClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_add_src_up:
                isUp = true;
                choiceImage();

                break;
            case R.id.iv_add_src_back:
                isUp = false;

                choiceImage();

                break;
            case R.id.tv_bind_phone:
                addSaveInFor();
                break;
            default:
                break;


        }

    }

    /**
     * The album callback calls onActivityResult directly with RESULT_BACK_ALBUM and RESULT_OK, so
     * the picked image follows the same path as a normal activity result.
     */
    public void choiceImage() {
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
     * Opens a square crop of at most 500 by 500 pixels at quality 90, returning under
     * RESULT_BACK_CRUP. Failures while starting the cropper go to ExceptionUtil instead of being
     * thrown.
     */
    public void cutImg(String tempFilePath) {

        try {
            Durban.with(this)
                    .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .inputImagePaths(tempFilePath)
                    .outputDirectory(FileUtil.getImageCropCachePath(mContext))
                    .maxWidthHeight(500, 500)
                    .aspectRatio(1, 1)
                    .compressFormat(0)// 压缩格式
                    .compressQuality(90)// 压缩参数
                    .gesture(3)// 手势功能
                    .controller(Controller.newBuilder()
                            .enable(true)
                            .rotation(true)
                            .rotationTitle(true)
                            .scale(true)
                            .scaleTitle(true)
                            .build()) // 裁剪控制器参数。
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results change nothing, so previews and ids keep their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // singleChoice() makes index 0 the only chosen path.
                    tempfile = AlbumResult.parse(data).get(0);
                    filePath = tempfile;
                    // isUp picks which side's preview and container receive the image.
                    if (isUp) {
                        reSrcUp.setBackgroundResource(R.color.translucent_white);
                        ivAddSrcUp.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext, filePath, ivAddSrcUp, mContext.getResources().getColor(R.color.color_f7));
                    } else {
                        ivAddSrcBack.setScaleType(ImageView.ScaleType.FIT_XY);
                        reSrcBack.setBackgroundResource(R.color.translucent_white);
                        GlidUtils.loadImageNormal(mContext, filePath, ivAddSrcBack, mContext.getResources().getColor(R.color.color_f7));
                    }
                    // Compression starts right after the preview, and the upload begins only when
                    // compression succeeds.
                    compressImg();
                    break;

                default:
                    break;
            }
        }


    }


    /**
     * filePath must point to an existing file. It is sent as multipart field "file" under its own
     * name, and the response's "id" is stored for the side captured at the start.
     */
    public void handleUploadImg() {
        File file = new File(filePath);
        // Captured now so that tapping the other side during a slow upload cannot send this id to
        // the wrong field.
        final boolean upSide = isUp;

        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps the integer percent exact: 512000 of 1024000
                // bytes gives 50. At 100 the text switches to the second message.
                int progress = (int) (bytesRead * 100 / contentLength);
                String text = "正在上传图片" + progress;
                if (progress == 100) {
                    text = "正在加载图片";
                }
                // One dialog is shown per upload and its message is updated on later progress
                // callbacks. onSuccess or onError dismisses it.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000"))
                            .setMessageColor(Color.WHITE)
                            .setMessage(text)
                            .setCanceled(false);
                    dialog.show();
                } else {
                    dialog.setMessage(text);
                }
            }
        };

        String filename = file.getAbsoluteFile().getName();
        EasyHttp.post("/upload")
                .params("file", file, filename, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {
                    @Override
                    public void onSuccess(String s) {

                        String id = MySutls.getJsonKeyStr(s, "id");
                        if (upSide) {
                            imgUpid = id;
                        } else {
                            imgbackid = id;
                        }
                        // dialog is still null if no progress callback ran before the answer.
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Ids returned by /upload for each card side. Each stays null until that side's upload
     * succeeds.
     */
    private String imgUpid;
    private String imgbackid;

    private void compressImg() {
        LogUtils.iTag("compressImg", filePath);
        // Integer division gives whole megabytes, so any file under 1 MB logs 0.
        LogUtils.iTag("compressImg", "压缩前文件大小" + new File(filePath).length() / 1024 / 1024);
        Luban.with(getContext())
                .load(filePath)
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files, matched case-insensitively, are excluded from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file replaces the picked path, so the upload sends the
                        // smaller file.
                        filePath = file.getAbsolutePath();
                        handleUploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded, and that side's id keeps its previous
                        // value.
                        showToast(e.getMessage());
                    }
                }).launch();
    }

    private void addSaveInFor() {
        // Handed to ProgressSubscriber below, which uses it to show a non-cancelable message
        // during the request.
        final IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {

                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在配置信息...")
                        .setCanceled(false);
                return dialog;
            }
        };
        String cardid = etAddCardCardid.getText().toString();
        String reaname = etAddRealName.getText().toString();
        // The ID number is checked before the name, so with both empty only the ID prompt appears.
        // Either check returns before any request is sent.
        if (TextUtils.isEmpty(cardid)) {
            ToastUtils.showShort("请输入身份证号");


            return;
        }
        if (TextUtils.isEmpty(reaname)) {
            ToastUtils.showShort("请输入真实姓名");

            return;
        }


        Map<String, Object> maps = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", reaname);
        params.put("idNo", cardid);
        // The id from the isUp side is sent as idCardImgBack, and the other side's id as
        // idCardImgFront.
        params.put("idCardImgBack", imgUpid);
        params.put("idCardImgFront", imgbackid);
        // The body nests the form under "params", next to token and device.
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/payee/customer/add";

        // fastjson leaves out null map values by default, so a side whose upload has not succeeded
        // is sent without its key.
        Observable<String> observable = EasyHttp.post(usl).upJson(JSON.toJSONString(maps)).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Errors with an empty message show no toast.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String str) {
                // The host must be AddCoundActivity; it receives the parsed account and moves to
                // step 1. getActivity() is null if the fragment was detached before the answer.
                PAccount pAccount = JSON.parseObject(str, PAccount.class);
                AddCoundActivity addCoundActivity = (AddCoundActivity) getActivity();
                if (addCoundActivity == null) {
                    return;
                }
                addCoundActivity.switchStep(1, pAccount);


            }
        });
    }

}
