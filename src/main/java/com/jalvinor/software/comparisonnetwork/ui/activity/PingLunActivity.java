/*
 * Lets a customer write a review for an order, or view the one already posted, depending on the
 * evaluation flag in the launching Intent's "initValues" bundle. Setup fills the header from the
 * first item of the passed NewCommitData. It then either fetches the saved review with getData or
 * shows the empty form. In form mode, each photo slot click records the slot in mCurrentImg and
 * opens a single-choice picker, whose result is routed into onActivityResult. That method shows
 * the photo, reveals the next slot and calls onUploadIcon, which stores the server id in imgs;
 * submitting with setData joins those ids and posts them with the text.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommentEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ImgAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class PingLunActivity extends BaseActivity{


    /**
     * Request code that choiceImage passes to onActivityResult; it is the only code that method
     * acts on.
     */
    private static final int RESULT_BACK_ALBUM = 4;//回调
    private static final int RESULT_BACK_CRUP = 5;

    @BindView(R.id.tv_shoper_name)
    TextView tvShoperName;
    @BindView(R.id.tv_child_name)
    TextView tvChildName;
    @BindView(R.id.tv_child_des)
    TextView tvChildDes;
    @BindView(R.id.tv_qty)
    TextView tvQty;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.img_default)
    ImageView imgDefault;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_false)
    LinearLayout llFalse;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_true)
    LinearLayout llTrue;
    /**
     * Local path of the most recently picked image; onUploadIcon reads it to build the upload
     * File.
     */
    private String filePath;
    private String tempfile;
    /**
     * Image ids of the saved review, filled by getData and shown three per row in recyclerView;
     * each click builds a view URL from one entry.
     */
    private List<String> imgBean = new ArrayList<>();
    private Drawable drawableRight;
    private String type = "personal";
    /**
     * Upload ids by slot: index n-1 holds slot n, so img1 maps to 0 and imgDefault (slot 6) to 5.
     * Empty entries are skipped when setData joins them.
     */
    String[] imgs = new String[6];
    /**
     * Set by the click handler before the picker opens: 1 to 5 for img1 to img5, 6 for imgDefault.
     * onUploadIcon captures it when the upload starts.
     */
    private int mCurrentImg;
    private int mCurrentDefault;
    private boolean evaluation;//是否已评价
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    /**
     * Order details from the launching bundle; only the first entry of its list is displayed.
     */
    private NewCommitData temOrderInfor;
    /**
     * Used to build the seller page link opened from lin_title.
     */
    private String traffickerId;
    /**
     * Order id, sent as indentId on submit and as id when loading a saved review.
     */
    private String indentId;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pinglun;
    }

    @Override

    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("评价");
        // The initValues bundle must be present and carry temOrderInfor with at least one list
        // item, since they are read below with no null or empty checks.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        indentId = initValues.getString("id");
        evaluation = initValues.getBoolean("evaluation");

        temOrderInfor = (NewCommitData) initValues.getSerializable("temOrderInfor");
        int logo = temOrderInfor.getList().get(0).getLogo();//商品图片
        String productName = temOrderInfor.getList().get(0).getProductName();//商品名称
        String traffickerName = temOrderInfor.getTraffickerName();
        traffickerId = temOrderInfor.getTraffickerId();
        Map<String, String> productSpec = temOrderInfor.getList().get(0).getRemark();
        String qty = temOrderInfor.getList().get(0).getQty();

        tvShoperName.setText(traffickerName);
        tvChildName.setText(productName);
        tvQty.setText("X" + qty);
        // The logo value is an id appended to the image host's view path; getData uses the same
        // prefix for review photos.
        String url = "https://www.shop.example:9999/view/" + logo;
        GlidUtils.loadImageNormal(mContext, url, ivLogo);


        // Builds a spec line such as "color : red,size : L" from the remark map, in the map's
        // iteration order; the comma after the last pair is cut below.
        if(productSpec !=null){
            StringBuffer stringBuffer = new StringBuffer();
            for (String key : productSpec.keySet()) {
                String value = productSpec.get(key);
                stringBuffer.append(key + " : " + value + ",");
            }
            String s = stringBuffer.toString();
            if (s.length() > 0) {
                // 去掉末尾的逗号
                s = s.substring(0, s.length() - 1);
            }
            tvChildDes.setText(s);
        }

        // Read-only mode loads the saved review into llTrue and hides submit; otherwise the input
        // form llFalse is shown.
        if(evaluation){
            getData();
            llTrue.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
        }else {
            llFalse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Submits the review text and the uploaded photo ids, then on success notifies listeners and
     * closes the screen.
     */
    public void setData(){
        String evaluation = etContent.getText().toString();

        StringBuilder imgsBuilder = new StringBuilder();
        if(imgs !=null && imgs.length >0){
            for (int i = 0; i < imgs.length; i++) {
                if(!TextUtils.isEmpty(imgs[i])){

                    // Only index 5 is appended without a comma, so when a lower slot ends up last
                    // it leaves a trailing comma, which the check below removes.
                    if(i < imgs.length - 1){// 如果不是最后一个元素
                        imgsBuilder.append(imgs[i] + ",");
                    }else {
                        imgsBuilder.append(imgs[i]);
                    }
                }
            }
        }
        // Example: with "a" at index 0 and "c" at index 2 only, the loop gives "a,c," and this
        // trims it to "a,c"; with only index 5 set to "f" the result is "f" and nothing is cut.
        if(imgsBuilder.length() > 0 && imgsBuilder.charAt(imgsBuilder.length() - 1) == ','){
            imgsBuilder.deleteCharAt(imgsBuilder.length() - 1);
        }

        // The JSON is assembled by hand. Only the review text goes through JSON.toJSONString,
        // which adds its quotes and escapes characters such as quotes and newlines. The imgs value
        // is one comma-separated string, empty when no photo was uploaded.
        String commit = "{\"token\":\""+ SPUtils.getInstance().getString("token") +"\",\"device\":\"device_android\",\"params\":{\"btnLoading\":\"true\",\"content\":"+ JSON.toJSONString(evaluation) +"," +
                "\"dialogVisible\":\"true\",\"imgs\":\""+ imgsBuilder.toString() +"\",\"indentId\":\""+ indentId +"\"}}";
        Observable<String> post = EasyHttp.post("indentEvaluation/customer/evaluate").upJson(commit).execute(String.class);

        post.subscribe(new ProgressSubscriber<String>(this,null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // super.onError runs first, then the server message is shown only when there is
                // one.
                if(!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String data) {
                ToastUtil.showToast("评论成功");
                // Posts event code 1113 with "update" for any EventBus subscriber of that code
                // before the screen closes.
                EventBus.getDefault().post(new EventCenter<String>(1113,"update"));
                finish();
            }
        });
    }

    /**
     * Loads the saved review for indentId and shows its text, time and photos.
     */
    public void getData(){

        String data = "{\"token\":\""+ SPUtils.getInstance().getString("token") +"\",\"device\":\"device_android\",\"params\":{\"id\":\""+ indentId +"\"}}";
        Observable<String> post = EasyHttp.post("indentEvaluation/customer/get").upJson(data).execute(String.class);

        post.subscribe(new ProgressSubscriber<String>(this,null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());

            }

            @Override
            public void onNext(String data) {
                // The response body is parsed as a JSON array, and only its first review is used.
                List<CommentEntity> listData = JSON.parseArray(data, CommentEntity.class);
                CommentEntity shopCommentBase = listData.get(0);

                tvContent.setText(shopCommentBase.getContent());
                tvTime.setText(shopCommentBase.getCreateTime());

                String imgs = shopCommentBase.getImgs();
                if(!TextUtils.isEmpty(imgs)){
                    // A value without commas is added as one id; otherwise each comma-separated id
                    // becomes one grid entry, so "a,b" gives two.
                    if(imgs.contains(",")){
                        String[] split = imgs.split(",");
                        for (int i = 0; i < split.length; i++) {
                            imgBean.add(split[i]);
                        }
                    }else {
                        imgBean.add(imgs);
                    }

                    ImgAdapter adapter = new ImgAdapter(imgBean);
                    recyclerView.setHasFixedSize(true);
                    // Three photos per row.
                    recyclerView.setLayoutManager(new GridLayoutManager(PingLunActivity.this.mContext,3));
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            List<String> images = new ArrayList<>();
                            // The stored value is an id; prefixing the view path gives the full
                            // image URL passed to BigImageActivity.
                            String url = "https://www.shop.example:9999/view/" + imgBean.get(position);
                            images.add(url);
                            BigImageActivity.startImagePagerActivity(PingLunActivity.this, images, position);

                        }
                    });
                }
            }
        });
    }

    /**
     * Photo slots set mCurrentImg before opening the picker, because onActivityResult and
     * onUploadIcon read it to know which view and which imgs index the picked image belongs to.
     */
    @OnClick({R.id.tv_submit,  R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img_default,R.id.lin_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                setData();
                break;

            case R.id.img1:
                mCurrentImg = 1;
                choiceImage();
                break;

            case R.id.img2:
                mCurrentImg = 2;
                choiceImage();
                break;
            case R.id.img3:
                mCurrentImg = 3;
                choiceImage();
                break;
            case R.id.img4:
                mCurrentImg = 4;
                choiceImage();
                break;
            case R.id.img5:
                mCurrentImg = 5;
                choiceImage();
                break;
            case R.id.img_default:
                mCurrentImg = 6;
                choiceImage();
                break;
            case R.id.lin_title:
                Bundle mBundle2 = new Bundle();
                mBundle2.putString("title", "商家信息");
                // Opens the seller page in WebViewActivity, with traffickerId in the path and
                // Constants.token as a query value.
                mBundle2.putString("webUrl", "https://www.shop.example/h5/#/trafficker/" + traffickerId + "?&token=" + Constants.token);
                readyGo(WebViewActivity.class, mBundle2);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Called directly by choiceImage's result callback as well as by the framework; results
        // with any other request code are ignored.
        switch (requestCode) {

            case RESULT_BACK_ALBUM:
                if (resultCode == RESULT_OK) {
                    // The picker allows one image (singleChoice()), so only the first returned
                    // path is used.
                    String images = AlbumResult.parse(intent).get(0);  // 图片路径。
                    tempfile = AlbumResult.parse(intent).get(0);  // 图片路径。
                    filePath = tempfile;

                    // Each slot shows the picked image and makes the next slot visible, so slots
                    // open one at a time: a pick for img1 reveals img2, one for img5 reveals
                    // imgDefault, and one for imgDefault reveals none.
                    if (mCurrentImg == 1 || mCurrentDefault == 1) {
                        img1.setVisibility(View.VISIBLE);
                        img1.setScaleType(ImageView.ScaleType.FIT_XY);
                        img2.setVisibility(View.VISIBLE);
                        GlidUtils.loadImageNormal(mContext, filePath, img1, mContext.getResources().getColor(R.color.color_f7));

                    } else if (mCurrentImg == 2 || mCurrentDefault == 2) {
                        img2.setVisibility(View.VISIBLE);
                        img2.setScaleType(ImageView.ScaleType.FIT_XY);
                        img3.setVisibility(View.VISIBLE);
                        GlidUtils.loadImageNormal(mContext, filePath, img2, mContext.getResources().getColor(R.color.color_f7));

                    } else if (mCurrentImg == 3 || mCurrentDefault == 3) {
                        img3.setVisibility(View.VISIBLE);
                        img3.setScaleType(ImageView.ScaleType.FIT_XY);
                        img4.setVisibility(View.VISIBLE);
                        GlidUtils.loadImageNormal(mContext, filePath, img3, mContext.getResources().getColor(R.color.color_f7));

                    } else if (mCurrentImg == 4 || mCurrentDefault == 4) {
                        img4.setVisibility(View.VISIBLE);
                        img4.setScaleType(ImageView.ScaleType.FIT_XY);
                        img5.setVisibility(View.VISIBLE);
                        GlidUtils.loadImageNormal(mContext, filePath, img4, mContext.getResources().getColor(R.color.color_f7));

                    } else if (mCurrentImg == 5 || mCurrentDefault == 5) {
                        img5.setVisibility(View.VISIBLE);
                        img5.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgDefault.setVisibility(View.VISIBLE);
                        GlidUtils.loadImageNormal(mContext, filePath, img5, mContext.getResources().getColor(R.color.color_f7));

                    } else if (mCurrentImg == 6 || mCurrentDefault == 6) {
                        imgDefault.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext, filePath, imgDefault, mContext.getResources().getColor(R.color.color_f7));

                    }
                    // Upload runs only when resultCode is RESULT_OK, after the preview has been
                    // set.
                    onUploadIcon();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the image at filePath as multipart field "file" named usericon.png and stores the
     * returned id in the imgs entry for its slot.
     */
    public void onUploadIcon() {
        File file = new File(filePath);
        // Copied to final locals so the anonymous callback can read them; they hold the slot as it
        // was when the upload began.
        final int currentImg = mCurrentImg;
        final int currentDefault = mCurrentDefault;
        final UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 100*512/2048 = 25, where dividing first would give 0.
                int progress = (int) (100 * bytesRead / contentLength);
                LogUtils.iTag("长传进度：", progress);
            }
        };

        PostRequest mStringPostRequest = EasyHttp.post("/upload").params("file", file, "usericon.png", mUIProgressResponseCallBack);

        mStringPostRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onSuccess(String s) {
                LogUtils.iTag("长传结果：", s);
                // MySutls.getJsonKeyStr reads the "id" key from the response body; that id, not
                // the local path, is what setData sends.
                String logoId = MySutls.getJsonKeyStr(s, "id");

                // The slot is the one captured when the upload started, so tapping another slot
                // before completion does not move the id.
                if (currentImg == 1 || currentDefault == 1) {
                    imgs[0] = logoId;

                } else if (currentImg == 2 || currentDefault == 2) {
                    imgs[1] = logoId;

                } else if (currentImg == 3 || currentDefault == 3) {
                    imgs[2] = logoId;

                } else if (currentImg == 4 || currentDefault == 4) {
                        imgs[3] = logoId;

                } else if (currentImg == 5 || currentDefault == 5) {
                        imgs[4] = logoId;
                } else if (currentImg == 6 || currentDefault == 6) {
                        // A second pick for the same slot overwrites its earlier id.
                        imgs[5] = logoId;

                }

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Upload failures only show a toast; the image stays displayed but its imgs entry
                // keeps its previous value.
                showToast(e.getMessage());
            }
        });
    }
    /**
     * Opens the Album picker for one image, in three columns with a dark theme colored top_red.
     * Its result is wrapped into an Intent by AlbumResult.toIntent and passed to onActivityResult
     * as RESULT_BACK_ALBUM with RESULT_OK, so picked images take the same path as an activity
     * result.
     */
    public void choiceImage() {
        Album.image(this).singleChoice()
                .columnCount(3)                                                  // 列表的列数。
                .widget(Widget.newDarkBuilder(mContext)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))  // 状态栏的颜色。
                .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))    // Toolbar的颜色。
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, RESULT_OK, AlbumResult.toIntent(result)))
                .start();
    }
}
