/*
 * Lets the user pick a single image from the album, crop it, and show the result as the circular
 * logo. A click on the logo calls choiceImage. The album result is turned into an Intent and
 * passed to onActivityResult under RESULT_BACK_ALBUM. That branch calls cutImg, which starts the
 * cropper under RESULT_BACK_CRUP, and the crop result comes back to onActivityResult, which loads
 * it into ivLogo. tempfile keeps the picked path and filePath keeps the cropped one.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;

public class CompleteInforActivity extends BaseActivity {


    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.lin_choice_category)
    LinearLayout linChoiceCategory;
    @BindView(R.id.et_input_business_short)
    EditText etInputBusinessShort;
    @BindView(R.id.et_input_business_name)
    EditText etInputBusinessName;
    @BindView(R.id.et_input_contact_address)
    EditText etInputContactAddress;
    @BindView(R.id.et_input_contact_phone)
    EditText etInputContactPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_input_detail_address)
    EditText etInputDetailAddress;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * The two request codes must differ, because onActivityResult tells the album step from the
     * crop step only by this value.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    private static final int RESULT_BACK_CRUP = 5;
    /**
     * tempfile holds the path of the picked source image; filePath holds the cropped output path,
     * which is later loaded into ivLogo.
     */
    private String tempfile, filePath;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_commpleteinfor;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choiceImage();
            }
        });
    }

    /**
     * 图片选择
     */

    public void choiceImage() {
        // The album returns its result through a callback, not as an activity result; onResult
        // wraps it with AlbumResult.toIntent and calls onActivityResult with RESULT_OK, so both
        // steps share one dispatch. The callback runs only on success, so a cancelled pick changes
        // nothing.
        Album.image(this).singleChoice() // Image selection.
                .columnCount(3)
                .widget(Widget.newDarkBuilder(this)
                .statusBarColor(ContextCompat.getColor(this, R.color.top_red))
                .toolBarColor(ContextCompat.getColor(this, R.color.top_red))
                .navigationBarColor(ContextCompat.getColor(this, R.color.top_red))
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, RESULT_OK, AlbumResult.toIntent(result)))
                .start();
    }

    /**
     * 从相册拿到图片后去裁剪
     *
     *
     * @param tempfile
     */
    public void cutImg(String tempfile) {
        try {
            // The crop is fixed to a 1:1 ratio and at most 500x500 pixels, and it is saved as a
            // JPEG at quality 90 in the image crop cache directory. Because requestCode is
            // RESULT_BACK_CRUP, the result arrives in the RESULT_BACK_CRUP branch of
            // onActivityResult.
            Durban.with(this)
                    // 状态栏颜色。
                    .statusBarColor(ContextCompat.getColor(this, R.color.top_red))
                    // Toolbar 颜色。
                    .toolBarColor(ContextCompat.getColor(this, R.color.top_red))
                    // Navigation 颜色。
                    .navigationBarColor(ContextCompat.getColor(this, R.color.top_red))
                    // 图片源路径。
                    .inputImagePaths(tempfile)
                    // 图片输出目录。
                    .outputDirectory(FileUtil.getImageCropCachePath(this))
                    .maxWidthHeight(500, 500)
                    .aspectRatio(1, 1)
                    .compressFormat(Durban.COMPRESS_JPEG)
                    .compressQuality(90)
                    .gesture(Durban.GESTURE_ALL)
                    .controller(Controller.newBuilder()// 控制器。
                            .enable(true)
                            .rotation(true)
                            .rotationTitle(true)
                            .scale(true)
                            .scaleTitle(true)
                            .build())
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            // A failure to start the cropper goes to ExceptionUtil.handle rather than crashing;
            // the logo then stays unchanged.
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled crop, is ignored and leaves both
        // paths as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // Single-choice mode means the first entry is the only picked image.
                    String tempFilePath = AlbumResult.parse(data).get(0);
                    tempfile=AlbumResult.parse(data).get(0);
                    cutImg(tempFilePath);
                    break;
                case RESULT_BACK_CRUP:
                    // The first parsed entry is the cropped file; GlidUtils then shows it clipped
                    // to a circle in ivLogo.
                    filePath = Durban.parseResult(data).get(0);
                    GlidUtils.loadCircleImageView(mContext,filePath,ivLogo);
                    break;
            }
        }
    }

}
