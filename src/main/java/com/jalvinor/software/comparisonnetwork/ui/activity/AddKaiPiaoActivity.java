/*
 * Collects a company's invoicing details and two certificate images, then posts them to the server
 * as a new record or as an update to an existing one. When the screen is opened with a JSON record
 * in its bundle, the form and the image previews are filled in and the stored image ids are kept.
 * Tapping an image slot records which slot was tapped in isUp and opens a single-choice picker.
 * The picked image then goes through onActivityResult, compressImg and handleUploadImg, and the id
 * returned by the upload is stored for that slot. Submit checks the fields and the ids in a fixed
 * order, posts JSON wrapped with token and device, and closes the screen once a response arrives.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.KaiPiaoInfor;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.StringUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddKaiPiaoActivity extends BaseActivity {
    /**
     * Request code that choiceImage passes to onActivityResult from the picker's own result
     * callback; onActivityResult handles no other code.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    @BindView(R.id.et_kp_name)
    EditText etKpName;
    @BindView(R.id.et_kp_code)
    EditText etKpCode;
    @BindView(R.id.et_kp_address)
    EditText etKpAddress;
    @BindView(R.id.et_kp_phone)
    EditText etKpPhone;
    @BindView(R.id.et_kp_bank_name)
    EditText etKpBankName;
    @BindView(R.id.et_kp_bank_code)
    EditText etKpBankCode;
    @BindView(R.id.iv_add_src_up)
    ImageView ivAddSrcUp;
    @BindView(R.id.re_add_src_up)
    RelativeLayout reAddSrcUp;
    @BindView(R.id.iv_add_src_down)
    ImageView ivAddSrcDown;
    @BindView(R.id.re_add_src_down)
    RelativeLayout reAddSrcDown;
    @BindView(R.id.iv_add_temp_up)
    ImageView ivAddTempUp;
    @BindView(R.id.tv_second_start)
    TextView tvSecondStart;
    @BindView(R.id.iv_add_temp_down)
    ImageView ivAddTempDown;
    @BindView(R.id.tv_kaipai_des)
    TextView tvKaipaiDes;
    @BindView(R.id.tv_kaipiao_des1)
    TextView tvKaipiaoDes1;
    @BindView(R.id.tv_kaipiao_des2)
    TextView tvKaipiaoDes2;
    /**
     * Path of the image to upload; it starts as the picked original and is replaced by the
     * compressed file when compression succeeds.
     */
    private String filePath;
    private String tempfile;
    private static final int RESULT_BACK_CRUP = 5;

    /**
     * Upload progress dialog, created by the first progress callback and reused after that; it is
     * dismissed when the upload succeeds or fails.
     */
    XLoadingDialog dialog;
    /**
     * Server id of the upper (business licence) image. It comes from the prefilled record or from
     * an upload response, and submit requires it.
     */
    private String imgUpid;
    /**
     * Server id of the lower (other certificate) image; submit requires it only for business types
     * that getisNeedBussiness flags.
     */
    private String imgbackid;
    /**
     * Slot that the next picked image belongs to: true for upper, false for lower.
     */
    boolean isUp =false;
    /**
     * Existing record parsed from the launch bundle; when it is non-null, submit goes to the
     * update endpoint instead of add.
     */
    KaiPiaoInfor mKaiPiaoInfor;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_kaipiao;
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("开票信息");
        // An empty string leaves mKaiPiaoInfor null, so the form starts blank and submit creates a
        // new record.
        String kaiPiaoJson = MySutls.getBundleStr(this, "kaipiaoinfor");
        if(!TextUtils.isEmpty(kaiPiaoJson)){
            mKaiPiaoInfor = JSON.parseObject(kaiPiaoJson,KaiPiaoInfor.class);
            mKaiPiaoInfor = JSON.parseObject(kaiPiaoJson,KaiPiaoInfor.class);
            etKpName.setText(mKaiPiaoInfor.getCompanyName());
            etKpCode.setText(mKaiPiaoInfor.getTaxpayerIdentificationNumber());
            etKpAddress.setText(mKaiPiaoInfor.getAddress());
            etKpPhone.setText(mKaiPiaoInfor.getPhone());
            etKpBankName.setText(mKaiPiaoInfor.getParentBankName());
            etKpBankCode.setText(mKaiPiaoInfor.getParentBankAccount());
            // Only when the record already has an image id: the placeholder icon is hidden, the
            // remote image is shown, and the id is reused so submit passes without a new upload.
            if(!TextUtils.isEmpty(mKaiPiaoInfor.getBusinessLicenseImage())){
                ivAddTempUp.setVisibility(View.GONE);
                reAddSrcUp.setBackgroundResource(R.color.translucent_white);
                ivAddSrcUp.setScaleType(ImageView.ScaleType.FIT_XY);
                GlidUtils.loadImageNormal(mContext, "https://www.invoice-images.example:9999/view/" + mKaiPiaoInfor.getBusinessLicenseImage(), ivAddSrcUp);
                imgUpid = mKaiPiaoInfor.getBusinessLicenseImage();
            }

            if(!TextUtils.isEmpty(mKaiPiaoInfor.getOtherCertificateImage())){
                ivAddTempDown.setVisibility(View.GONE);
                ivAddSrcDown.setScaleType(ImageView.ScaleType.FIT_XY);
                reAddSrcDown.setBackgroundResource(R.color.translucent_white);

                GlidUtils.loadImageNormal(mContext, "https://www.invoice-images.example:9999/view/" + mKaiPiaoInfor.getOtherCertificateImage(), ivAddSrcDown);
                imgbackid = mKaiPiaoInfor.getOtherCertificateImage();
            }
        }

        // The hint texts and whether the second image is marked as needed all come from the user's
        // business type; the same check gates the lower-image validation in addSaveInFor.
        tvSecondStart.setVisibility(StringUtils.getisNeedBussiness(UserUtils.getBusinessType()) ? View.VISIBLE : View.GONE);
        tvKaipaiDes.setText(StringUtils.getBussinessDes(UserUtils.getBusinessType()));
        tvKaipiaoDes1.setText(StringUtils.getBussinessDes1(UserUtils.getBusinessType()));
        tvKaipiaoDes2.setText(StringUtils.getBussinessdes2(UserUtils.getBusinessType()));
    }

    /**
     * isUp must be set before choiceImage because the picker result, compression and upload all
     * run later and read it to choose the slot.
     */
    @OnClick({R.id.iv_add_src_up, R.id.iv_add_src_down, R.id.tv_submit})
    public void ClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_add_src_down:
                isUp =false;
                choiceImage();
                break;
            case R.id.iv_add_src_up:
                isUp =true;
                choiceImage();
                break;
            case R.id.tv_submit:
                addSaveInFor();
                break;
        }
    }


    // 打开相册选择图片
    public void choiceImage() {

        // The picker result is fed straight into onActivityResult with RESULT_OK and the album
        // request code, so one handler covers it.
        Album.image(AddKaiPiaoActivity.this).singleChoice()
                .columnCount(3)
                .widget(Widget.newDarkBuilder(mContext)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red)) //red
                .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red)) //red
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, RESULT_OK, AlbumResult.toIntent(result)))
                .start();
    }

    // 相册选择图片返回
    @Override  public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, and other request codes, are ignored; the current previews and
        // ids stay as they were.
        if (resultCode == RESULT_OK) {  // 判断返回结果
            switch (requestCode) {  // 判断请求码  根据自己的requestCode 处理返回的图片数据
                case RESULT_BACK_ALBUM:  // 处理相册请求码
                    ArrayList<String> pathList = AlbumResult.parse(data);  // 获取图片
                    // singleChoice() is set on the picker, so only the first entry is used.
                    tempfile = pathList.get(0);

                    // The preview shows the original at once, while compression may replace
                    // filePath before the upload.
                    filePath = tempfile;
                    if(isUp){
                        ivAddTempUp.setVisibility(View.GONE);
                        reAddSrcUp.setBackgroundResource(R.color.translucent_white);
                        ivAddSrcUp.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext, filePath, ivAddSrcUp, mContext.getResources().getColor(R.color.color_f7));
                    }else {
                        ivAddTempDown.setVisibility(View.GONE);
                        ivAddSrcDown.setScaleType(ImageView.ScaleType.FIT_XY);
                        reAddSrcDown.setBackgroundResource(R.color.translucent_white);
                        GlidUtils.loadImageNormal(mContext, filePath, ivAddSrcDown, mContext.getResources().getColor(R.color.color_f7));

                    }



                    // Compression and upload run asynchronously, so the slot's id changes only
                    // when the server answers; a submit before then still sees the previous id or
                    // none.
                    compressImg();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the file at filePath as multipart field "file" to /upload, shows progress in the
     * lazily built dialog, and stores the response's id in the slot captured at start.
     */
    public void handleUploadImg() {
        File file = new File(filePath);
        final boolean upSlot = isUp;
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                //这里会在进度改变时回调，done表示是否读取完成
                int progress = (int) ((bytesRead * 100) / contentLength);
                // Percent of bytes sent: for example, 512 of 2048 bytes gives 512*100/2048 = 25.
                // At 100 the message switches to a loading text while the server responds.
                String string = "正在上传图片" + progress;
                if (progress == 100) {
                    string = "正在加载图片";
                }
                // Built once with setCanceled(false), so the user cannot dismiss it while the
                // upload runs.
                if (dialog == null) {
                    dialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000"))
                            .setMessageColor(Color.WHITE)
                            .setCanceled(false);
                }
                dialog.setMessage(string);
                dialog.show();
            }
        };
        String filename = file.getAbsoluteFile().getName();
        PostRequest postRequest = EasyHttp.post("/upload")
                .params("file", file, filename, mUIProgressResponseCallBack);

        // The callback gets no dialog provider, so the only dialog shown is the one built in the
        // progress callback.
        postRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onSuccess(String result) {
                // The response is read as JSON and its "id" key is taken as the image id.
                String id = MySutls.getJsonKeyStr(result, "id");
                // The slot is taken when the upload starts, so the id goes to the slot whose
                // image was uploaded.
                if (upSlot) {
                    imgUpid = id;
                } else {
                    imgbackid = id;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure the error is shown and the slot's id is left unchanged.
                super.onError(e);
                showToast(e.getMessage());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Compresses the image with Luban and then uploads it; the upload happens whether compression
     * succeeds or fails.
     */
    private void compressImg() {
        // 压缩图片
        Luban.with(mContext)
                .load(filePath)
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression; for example, "a.GIF"
                        // lowercased ends with ".gif", so it is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file becomes the upload source.
                        filePath = file.getAbsolutePath();
                        handleUploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // filePath still holds the picked original, so it is uploaded uncompressed.
                        handleUploadImg();
                    }
                }).launch();


    }

    /**
     * Checks each value in a fixed order and stops at the first empty one with a toast; only when
     * all checks pass does it build and post the request.
     */
    private void addSaveInFor() {
        String kpName = etKpName.getText().toString();
        String kpCode = etKpCode.getText().toString();
        String kpAddress = etKpAddress.getText().toString();
        String kpPhone = etKpPhone.getText().toString();
        String kpBankName = etKpBankName.getText().toString();
        String kpBankCode = etKpBankCode.getText().toString();
        if (TextUtils.isEmpty(kpName)) {
            ToastUtils.showShort("请输入企业名称");
        } else if (TextUtils.isEmpty(kpCode)) {
            ToastUtils.showShort("请输入纳税人识别号");
        } else if (TextUtils.isEmpty(kpAddress)) {
            ToastUtils.showShort("请输入注册地址");
        } else if (TextUtils.isEmpty(kpPhone)) {
            ToastUtils.showShort("请输入注册电话");
        } else if (TextUtils.isEmpty(kpBankName)) {
            ToastUtils.showShort("请输入开户名称");
        } else if (TextUtils.isEmpty(kpBankCode)) {
            ToastUtils.showShort("请输入银行账户");
        } else if (TextUtils.isEmpty(imgUpid)) {
            ToastUtils.showShort("请上传营业执照图片");
        } else if (TextUtils.isEmpty(imgbackid) && StringUtils.getisNeedBussiness(UserUtils.getBusinessType())) {
            ToastUtils.showShort(String.format("请上传%s图片", StringUtils.getBussinessDes(UserUtils.getBusinessType()))
            );
        } else {
            // Supplies the blocking loading dialog that ProgressSubscriber shows while the request
            // runs.
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    XLoadingDialog dialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000"))
                            .setMessageColor(Color.WHITE)
                            .setMessage("正在加载")
                            .setCanceled(false);
                    return dialog;
                }
            };
            // The body becomes {"token":…, "device":"android", "params":{eight invoicing fields}},
            // serialized with fastjson and sent as a JSON body.
            Map<String, Object> maps = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("companyName", kpName);
            params.put("taxpayerIdentificationNumber", kpCode);
            params.put("address", kpAddress);
            params.put("phone", kpPhone);
            params.put("parentBankName", kpBankName);
            params.put("parentBankAccount", kpBankCode);
            params.put("businessLicenseImage", imgUpid);
            params.put("otherCertificateImage", imgbackid);
            maps.put("token", Constants.token);
            maps.put("device", "android");
            maps.put("params",params);
            String url;
            // A record passed in at launch means this submit edits it rather than adding a new
            // one.
            if(mKaiPiaoInfor != null){
                url ="/invoicingInfo/update";
            }else {
                url ="/invoicingInfo/add";
            }
            Observable<String> observable = EasyHttp.post(url)
                    .upJson(JSON.toJSONString(maps))
                    .execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(mContext,mProgressDialog) {
               @Override  public void onError(ApiException e) {
                    super.onError(e);
                   // Only non-empty error messages are shown.
                   if(!StringUtils.isEmpty(e.getMessage())){
                       ToastUtils.showShort(e.getMessage());
                   }
                }

                @Override
                public void onNext(String result) {
                    // Any response that reaches onNext closes the screen; its body is not
                    // inspected.
                    finish();

                }
            });



        }

    }
}
