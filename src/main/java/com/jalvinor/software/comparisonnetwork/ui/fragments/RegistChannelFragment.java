/*
 * Drives a promoter sign-up form with three account types (personal, company, platform), then
 * registers the user and logs them in. Each ID or licence photo is picked from the album, shown in
 * its slot, compressed with Luban and posted to "/upload". The returned id is stored in the slot
 * chosen by albumSel. Submitting posts a hand-built JSON body to the register endpoint. On success
 * it logs in with the same phone and password, saves the token and name through SPUtils, opens
 * ChannelActivity and finishes the host. Province and city data are parsed from a bundled JSON
 * asset on an io thread, and isLoaded keeps the city picker closed until that finishes. The public
 * fields phone, password, titile, code and promotionCode are never written in this class, so they
 * must be assigned from outside before initPresenter and register read them.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.activity.ChannelActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.RegistActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.Glid.GlidUtils;
import la.xiong.androidquick.tool.StringUtils;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Mutable form state is shared across callbacks: albumSel, filePath and dialog tie one image pick
 * to its compression and upload, and type drives field visibility, button colour and the request
 * body.
 */
public class RegistChannelFragment extends BaseFragment {

    /**
     * Request code passed by choiceImage's own result callback straight into onActivityResult, not
     * returned by a started activity.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    /**
     * Request code given to Durban in cutImg, and matched in onActivityResult when the cropped
     * result comes back.
     */
    private static final int RESULT_BACK_CRUP = 5;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Unbinder unbinder;
    @BindView(R.id.img_idCardFront)
    ImageView imgIdFront;
    @BindView(R.id.img_idCardBack)
    ImageView imgIdBack;
    @BindView(R.id.img_business)
    ImageView imgBusiness;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_1)
    LinearLayout view1;
    @BindView(R.id.view_2)
    LinearLayout view2;
    @BindView(R.id.view_3)
    LinearLayout view3;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idCardNo)
    TextView tvIdCardNo;
    @BindView(R.id.tv_idCardFront)
    TextView tvIdCardFront;
    @BindView(R.id.tv_idCardBack)
    TextView tvIdCardBack;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_idCardNo)
    EditText edIdCardNo;
    @BindView(R.id.ed_contactName)
    EditText edCName;
    @BindView(R.id.ed_companyName)
    EditText edCompanyName;
    @BindView(R.id.ed_businessLicense)
    EditText edBusinessLicense;
    @BindView(R.id.ed_platformName)
    EditText edPlatformName;
    @BindView(R.id.ed_platformWebsite)
    EditText edPlatformWebsite;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.but_submit)
    Button butSubmit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    private SoftKeyBroadManager softKeyBroadManager;
    /**
     * Picker labels; showTypeOptions compares the chosen label against these exact strings to set
     * type, so changing one text requires changing both places.
     */
    private List<String> mTypeList = new ArrayList<>();

    /**
     * First picker level, replaced on the io thread by handleraddressJson; index i here matches
     * index i in options2ItemsP.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    /**
     * Second picker level: one list of city names per province, appended in province order so both
     * lists stay index-aligned.
     */
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();

    /**
     * Last confirmed picker positions, fed back through setSelectOptions so reopening the city
     * picker starts on the previous choice.
     */
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;
    private String tempfile;
    /**
     * Path of the image currently being handled; compressImg replaces it with the compressed
     * file's path before onUploadIcon reads it.
     */
    private String filePath;
    /**
     * Which image slot the current pick belongs to: 1 is the ID front, 2 the ID back, any other
     * value the business licence; set on click and read again when the upload returns.
     */
    private int albumSel=1;
    /**
     * One of "personal", "company" or "platform"; sent as the request "type" and used to choose
     * which fields setButtonBg requires.
     */
    private String type="personal";
    /**
     * Server ids returned by "/upload" for each slot, left null until an upload succeeds and reset
     * to null when one fails.
     */
    private String imgIdCardFront;
    private String imgIdCardBack;
    private String imgIdBusinessLicense;
    /**
     * Upload progress dialog, created on the first progress callback and dismissed by the upload
     * result callbacks.
     */
    XLoadingDialog dialog;
    /**
     * Province and city names from the last city pick; cityp is "" when the chosen province has no
     * cities.
     */
    private String province;
    private String cityp;
    public String phone;
    public String password;
    public String titile;
    public String code;
    public String promotionCode;
    /**
     * Held so onDestroy can dispose the address-loading subscription.
     */
    private DisposableObserver<Integer> disposableObserver;
    /**
     * True from the start of initAddressJson until parsing ends; showCityAreayOptions returns
     * without showing anything while it is set.
     */
    private boolean isLoaded;

    /**
     * Sets the title, starts loading addresses in the background, and shows the form in its
     * personal state: the type label reads 个人代理 and view1 and view2 are hidden to match the
     * default type.
     */
    @Override
    protected void initPresenter() {
        tvTitle.setText(titile);
        initAddressJson();
        mTypeList.add("个人代理");
        mTypeList.add("企业合作");
        mTypeList.add("平台/系统");
        tvType.setText("个人代理");

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        // The button colour is only re-evaluated when the keyboard hides, after a type pick or
        // after an upload, not on each keystroke.
        softKeyBroadManager = new SoftKeyBroadManager(getActivity());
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
     * Turns the submit button dark when every required value for the current type is non-empty and
     * light otherwise. Personal needs name, ID number, address, city text and both ID image ids.
     * Company also needs contact name, licence number, company name and the licence image id.
     * Platform also needs platform name and website. Only the background changes; the click
     * handler calls register() whatever the colour.
     */
    protected void setButtonBg() {
        String name = edName.getText().toString();
        String idCardNo = edIdCardNo.getText().toString();
        String address = edAddress.getText().toString();
        String city = tvCity.getText().toString();
        String cname = edCName.getText().toString();
        String businessLicense = edBusinessLicense.getText().toString();
        String companyName = edCompanyName.getText().toString();
        String platformName = edPlatformName.getText().toString();
        String platformWebsite = edPlatformWebsite.getText().toString();

        // The final branch covers any type other than "personal" and "company", which in practice
        // is "platform".
        if (type.equals("personal")){
         if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNo)  && !TextUtils.isEmpty(address) &&
         !TextUtils.isEmpty(city)&& !TextUtils.isEmpty(imgIdCardFront)&& !TextUtils.isEmpty(imgIdCardBack)
         && !TextUtils.isEmpty(address)) {
         butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
         } else {
         butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
         }
        }else if (type.equals("company")){
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNo)
                    && !TextUtils.isEmpty(address) &&
                    !TextUtils.isEmpty(city)&& !TextUtils.isEmpty(cname)
                    && !TextUtils.isEmpty(businessLicense)
                    && !TextUtils.isEmpty(companyName)
                    && !TextUtils.isEmpty(imgIdCardFront)
                    && !TextUtils.isEmpty(imgIdCardBack)
                    && !TextUtils.isEmpty(imgIdBusinessLicense)
                    && !TextUtils.isEmpty(address)) {
                butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
            } else {
                butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
            }
        }else{
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNo)
                    && !TextUtils.isEmpty(address) &&
                    !TextUtils.isEmpty(city)&& !TextUtils.isEmpty(cname)
                    && !TextUtils.isEmpty(businessLicense)
                    && !TextUtils.isEmpty(companyName)
                    && !TextUtils.isEmpty(platformName)
                    && !TextUtils.isEmpty(platformWebsite)
                    && !TextUtils.isEmpty(imgIdCardFront)
                    && !TextUtils.isEmpty(imgIdCardBack)
                    && !TextUtils.isEmpty(imgIdBusinessLicense)
                    && !TextUtils.isEmpty(address)) {
                butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
            } else {
                butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
            }
        }
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_regist_channel;
    }

    // Escapes a value for use inside a JSON string literal; null becomes "null"
    private static String escape(Object value) {
        // Quoting the string through fastjson and stripping the two outer quotes leaves only the
        // escaped body, so the value can be spliced between quotes in hand-built JSON; for
        // example, a"b becomes "a\"b" and then a\"b.
        String quoted = JSON.toJSONString(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Reads and trims the form, builds the request by concatenation and posts it, with a
     * non-cancelable "正在注册" dialog for the duration. No field is checked here, so empty values are
     * sent as empty strings and unset image ids or city as the text null.
     */
    public void register() {

        String name = edName.getText().toString().trim();
        String cname = edCName.getText().toString().trim();
        String idCardNo = edIdCardNo.getText().toString().trim();
        String address = edAddress.getText().toString().trim();

        String platformName = edPlatformName.getText().toString().trim();
        String platformWebsite = edPlatformWebsite.getText().toString().trim();
        String businessLicense = edBusinessLicense.getText().toString().trim();
        String companyName = edCompanyName.getText().toString().trim();

        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在注册")
                        .setCanceled(false);
                return dialog;
            }
        };

        // A personal account has no separate contact field, so the request's "name" reuses the
        // entered name; for other types "name" carries the contact-name field.
        if (type.equals("personal")){
            cname = name;
        }
        String url = "/promoter/account/register";
        // Every user value passes through escape so quotes or backslashes cannot break the JSON,
        // while "token" is a literal JSON null. The login phone is also sent as contactTel, and
        // the password is sent twice as password and confirmPwd.
        String json = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"contactTel\":\"" + escape(phone) + "\"," +
               "\"phone\":\"" + escape(phone) + "\"," +
                "\"code\":\"" + escape(code) + "\",\"password\":\"" + escape(password) + "\"," +
                "\"confirmPwd\":\"" + escape(password) + "\",\"currentType\":\"partner\"," +
                "\"name\":\"" + escape(cname) + "\",\"contactName\":\"" + escape(name) + "\"," +
                "\"idCardNo\":\"" + escape(idCardNo) + "\",\"address\":\"" + escape(address) + "\"," +
                "\"platformName\":\"" + escape(platformName) + "\",\"platformWebsite\":\"" + escape(platformWebsite) + "\"," +
                "\"businessLicense\":\"" + escape(businessLicense) + "\",\"companyName\":\"" + escape(companyName) + "\"," +
                "\"imgIdCardBack\":\"" + escape(imgIdCardBack) + "\","+"\"imgIdCardFront\":\"" + escape(imgIdCardFront) + "\"," +
                "\"imgBusinessLicense\":\"" + escape(imgIdBusinessLicense) + "\","+"\"province\":\"" + escape(province) + "\"," +
                "\"city\":\"" + escape(cityp) + "\",\"type\":\"" + escape(type) + "\",\"inviter\":\"" + escape(promotionCode) + "\"}}";
        Observable<String> observable = EasyHttp.post(url)
                .upJson(json)
                .execute(String.class);
        // ProgressSubscriber shows the dialog while the call is pending; onError keeps the
        // superclass handling and adds a toast only when the exception has a message.
        observable.subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            // Registration success leads straight into a login with the same credentials; the
            // response body is only logged.
            @Override
            public void onNext(String str) {
                Log.e("str", str);
                ToastUtils.showShort("注册成功");
                submit();
            }
        });

    }
    /**
     * Logs in with the registration phone and password, which the request sends under several keys
     * (tel, phone, userCount; password, pwd), and hands the parsed LoginInfor to savaData.
     */
    public void submit() {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在登录")
                        .setCanceled(false);
                return dialog;
            }


        };
        String url = "/promoter/account/loginByPwd";
        String json = "{" +
                "\"token\":null," +
                "\"device\":\"device_android\"," +
                "\"params\":{" +
                "\"tel\":\"" + escape(phone) + "\"," +
                "\"bos\":\"false\"," +
                "\"password\":\"" + escape(password) + "\"," +
                "\"phone\":\"" + escape(phone) + "\"," +
                "\"pwd\":\"" + escape(password) + "\"," +
                "\"userCount\":\"" + escape(phone) + "\"}" +
                "}";

        Observable<LoginInfor> observable = EasyHttp.post(url)
                .upJson(json)
                .execute(LoginInfor.class);
        observable.subscribe(new ProgressSubscriber<LoginInfor>(getActivity(), mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                // Falls back to a generic failure toast when the exception has no message.
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(e.getMessage())) {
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
    /**
     * Persists the session and switches to the channel screen; str.getPromoter() is dereferenced
     * without a check, so a response without a promoter throws here.
     */
    private void savaData(LoginInfor str) {
        SPUtils.getInstance().put("token", str.getToken());
        SPUtils.getInstance().put("loginType", "promoter");
        // Constants.token is read back from SPUtils so the in-memory token matches what was just
        // stored.
        Constants.token = SPUtils.getInstance().getString("token");

        SPUtils.getInstance().put("uuid", str.getPromoter().getUuid());
        // The display name is the company name when the response has one, otherwise the personal
        // name.
        if (!TextUtils.isEmpty(str.getPromoter().getCompanyName())){
            SPUtils.getInstance().put("name", str.getPromoter().getCompanyName());
        }else {
            SPUtils.getInstance().put("name", str.getPromoter().getName());
        }

        // Starts ChannelActivity, then finishes the host activity so back navigation does not
        // return to the registration screen.
        readyGo(ChannelActivity.class);
        getActivity().finish();
    }


    /**
     * Both the back text and the title close this fragment through the host, so the host activity
     * must be a RegistActivity or the cast throws. Each image tap records its slot in albumSel
     * before opening the picker.
     */
    @OnClick({R.id.tv_title, R.id.img_idCardFront, R.id.img_idCardBack, R.id.img_business,
            R.id.tv_type, R.id.tv_city, R.id.but_submit,R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back://返回键
                ((RegistActivity) getActivity()).hintFragment();
                break;
            case R.id.tv_title:
                ((RegistActivity) getActivity()).hintFragment();
                break;
            case R.id.img_idCardFront://身份证正面
                albumSel=1;
                choiceImage();
                break;
            case R.id.img_idCardBack://身份证反面
                albumSel=2;
                choiceImage();
                break;
            case R.id.img_business://营业执照
                albumSel=3;
                choiceImage();
                break;
            case R.id.tv_type://类型
                showTypeOptions();
                break;
            case R.id.tv_city://城市
                showCityAreayOptions();
                break;
            case R.id.but_submit://提交
                register();
                break;
        }
    }

    /**
     * Both request codes end in the same steps: show the chosen file in the slot given by albumSel
     * with FIT_XY scaling, then compress and upload it. Non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // Only the first selected path is used.
                    String s=AlbumResult.parse(data).get(0);
                    tempfile = AlbumResult.parse(data).get(0);
                    filePath=tempfile;
                    if (albumSel==1){
                        imgIdFront.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgIdFront,mContext.getResources().getColor(R.color.color_f7));
                    }else if (albumSel==2){
                        imgIdBack.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgIdBack,mContext.getResources().getColor(R.color.color_f7));
                    }else{
                        imgBusiness.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgBusiness,mContext.getResources().getColor(R.color.color_f7));
                    }
                    compressImg();
                    break;
                // Durban returns the cropped file's path, which replaces the original path before
                // compression.
                case RESULT_BACK_CRUP:
                    filePath = Durban.parseResult(data).get(0);
                    if (albumSel==1){
                        imgIdFront.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgIdFront,mContext.getResources().getColor(R.color.color_f7));
                    }else if (albumSel==2){
                        imgIdBack.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgIdBack,mContext.getResources().getColor(R.color.color_f7));
                    }else{
                        imgBusiness.setScaleType(ImageView.ScaleType.FIT_XY);
                        GlidUtils.loadImageNormal(mContext,filePath,imgBusiness,mContext.getResources().getColor(R.color.color_f7));
                    }
                    compressImg();
                    break;
            }
        }

    }
    /**
     * Compresses filePath with Luban and uploads the result from onSuccess; a failed compression
     * only shows a toast, so that slot's id is not updated.
     */
    private void compressImg() {
        LogUtils.iTag("compressImg",filePath);
        // Integer division by 1048576 logs whole mebibytes, so an 800 KB file logs 0 and a 3.5 MB
        // file logs 3.
        LogUtils.iTag("compressImg","压缩前文件大小"+ new File(filePath).length()/1048576);
        Luban.with(getContext())
                .load(filePath)
                .ignoreBy(500)
                .filter(new CompressionPredicate() {
                    // Paths that are empty or end in ".gif" (any letter case) are filtered out of
                    // compression.
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    // The compressed file's path overwrites filePath, so the upload sends the
                    // compressed copy rather than the original.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        filePath = file.getAbsolutePath();
                        onUploadIcon();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }
    /**
     * Uploads filePath as multipart field "file" named "usericon.png" and stores the returned "id"
     * in the slot chosen by albumSel. On failure that slot's id is cleared to null and the current
     * file is loaded into its image view again. The ProgressDialogCallBack is built with a null
     * dialog, so the only visible progress is the dialog managed by the progress callback.
     */
    public void onUploadIcon() {
        File file = new File(filePath);
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Percent is computed in long before the cast, so large files do not overflow; for
                // example, 512 of 2048 bytes gives 25, and at 100 the message switches to the
                // loading text.
                final int progress = (int) (bytesRead * 100L / contentLength);
                String str = "正在上传图片" + progress;
                if (progress == 100) {
                    str = "正在加载图片";
                }
                // One dialog is shown per upload and its message is updated on later progress
                // callbacks. The upload callbacks dismiss it through this field.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000"))
                            .setMessageColor(Color.WHITE)
                            .setMessage(str)
                            .setCanceled(false);
                    dialog.show();
                } else {
                    dialog.setMessage(str);
                }

            }
        };
        EasyHttp.post("/upload").params("file", file, "usericon.png", mUIProgressResponseCallBack).execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onSuccess(String s) {
                LogUtils.iTag("长传结果：",s);
                // The id is read from the raw response string by MySutls.getJsonKeyStr.
                String id = MySutls.getJsonKeyStr(s, "id");
                if (albumSel==1){
                    imgIdCardFront=id;
                }else if (albumSel==2){
                    imgIdCardBack=id;
                }else{
                    imgIdBusinessLicense=id;
                }
                // A new image id can complete the required set, so the button colour is rechecked
                // before the dialog is dismissed.
                setButtonBg();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showToast(e.getMessage());
                if (albumSel==1){
                    imgIdCardFront=null;
                }else if (albumSel==2){
                    imgIdCardBack=null;
                }else{
                    imgIdBusinessLicense=null;
                }
                // On failure the slot keeps showing the compressed local file even though its id
                // is now null, so setButtonBg still treats that slot as missing.
                if (albumSel==1){
                    imgIdFront.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlidUtils.loadImageNormal(mContext,filePath,imgIdFront,mContext.getResources().getColor(R.color.color_f7));
                }else if (albumSel==2){
                    imgIdBack.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlidUtils.loadImageNormal(mContext,filePath,imgIdBack,mContext.getResources().getColor(R.color.color_f7));
                }else{
                    imgBusiness.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlidUtils.loadImageNormal(mContext,filePath,imgBusiness,mContext.getResources().getColor(R.color.color_f7));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }
    /**
     * 从相册获取
     */
    public void choiceImage() {
        // Only one image can be chosen, so AlbumResult.parse(data).get(0) is the whole selection.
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
     * Opens Durban to crop tempFilePath to a square (1:1), at most 500 by 500, as JPEG at quality
     * 90, saved in the crop cache directory. The result comes back through onActivityResult under
     * RESULT_BACK_CRUP.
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
                    .compressFormat(Durban.COMPRESS_JPEG)
                    .compressQuality(90)
                    .gesture(Durban.GESTURE_ALL)
                    .controller(
                            Controller.newBuilder()
                                    .enable(true)                                     // 开启或禁用控制面板功能。
                                    .rotation(true)                                   // 旋转按钮。
                                    .rotationTitle(true)                              // 旋转标题。
                                    .scale(true)                                      // 缩放按钮。
                                    .scaleTitle(true)                                 // 缩放标题。
                                    .build())
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            // A failure while starting the cropper is passed to ExceptionUtil.handle instead of
            // being thrown.
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Opens a single-level picker over mTypeList. The picked label sets type, shows or hides the
     * extra sections and renames the identity labels: personal uses the holder's own name and ID,
     * the other types use the contact person's.
     */
    private void showTypeOptions() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String data = mTypeList.get(options1);
                // The personal branch hides view1 and view2 but leaves view3 in whatever state the
                // last pick set.
                tvType.setText(data);

                view1.setVisibility(View.GONE);

                // Company shows view1 and view2 but hides view3; platform shows all three.
                if (data.equals("个人代理")){
                    type="personal";
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                    tvName.setText("姓名");
                    tvIdCardNo.setText("身份证号码");
                    tvIdCardFront.setText("身份证正面");
                    tvIdCardBack.setText("身份证背面");
                }else if (data.equals("企业合作")){
                    type="company";
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);

                    tvName.setText("联系人");
                    tvIdCardNo.setText("联系人身份证");
                    tvIdCardFront.setText("联系人身份证正面");
                    tvIdCardBack.setText("联系人身份证背面");
                }else{
                    type="platform";
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);

                    tvName.setText("联系人");
                    tvIdCardNo.setText("联系人身份证");
                    tvIdCardFront.setText("联系人身份证正面");
                    tvIdCardBack.setText("联系人身份证背面");
                }
                // Switching type changes which fields are required, so the button colour is
                // recomputed.
                setButtonBg();
            }
        }).setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(mTypeList);//一级选择器
        pvOptions.show();
    }

    /**
     * Opens the two-level province and city picker, but only after address loading has finished;
     * while isLoaded is true a tap does nothing. The pick is written to province, cityp and tvCity
     * as "province/city".
     */
    private void showCityAreayOptions() {
        // Because of this check, an early tap while loading is dropped and must be repeated.
        if (isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                temoptions1 = options1;
                temoptions2 = options2;
                // The province comes from the first level and the city from the same province's
                // child at options2, or "" when the province has no cities. This relies on
                // options2ItemsP being built in the same order as each province's children.
                province = options1ItemsP.get(options1).getPickerViewText();

                // This guard covers a province with no cities and an empty options2ItemsP, which
                // is the case when parsing failed.
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityp = "";
                } else {
                    cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                }
                // For example, picking the third province and its first city gives options1 = 2
                // and options2 = 0, and the text becomes that province's name, "/", then its first
                // child's name.
                String address = province + "/" + cityp;
                tvCity.setText(address);
            }
        }).setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // Restores the last picked positions; on first open both are 0.
        pvOptions.setSelectOptions(temoptions1, temoptions2);

        // The picker takes the province objects for level one and the parallel name lists for
        // level two.
        pvOptions.setPicker(options1ItemsP, options2ItemsP);
        pvOptions.show();

    }

    /**
     * Runs on an io thread. It turns the "data" entry, a JSON array string, into the province
     * list. For each province it then appends a list of child names, empty when the children are
     * null or empty, so options2ItemsP.get(i) always belongs to province i. Parse errors are
     * passed to ExceptionUtil.handle.
     */
    private void handleraddressJson(final Map<String, String> maps) {
        try {
            if (maps == null || "".equals(maps)) {
                ToastUtils.showShort("解析错误");
                return;
            }

            // The asset's top-level object is read as string to string, so "data" must hold the
            // province array as a JSON string value.
            String list = maps.get("data");
            options1ItemsP = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
            });

            for (int i = 0; i < options1ItemsP.size(); i++) {//遍历省份
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）

                if (options1ItemsP == null) {

                    return;
                }

                if (options1ItemsP.get(i).getChildren() != null && options1ItemsP.get(i).getChildren().size() > 0) {
                    for (int c = 0; c < options1ItemsP.get(i).getChildren().size(); c++) {
                        String CityName = options1ItemsP.get(i).getChildren().get(c).getName();
                        CityList.add(CityName);
                    }
                }
                // options2ItemsP is appended to, not rebuilt, so each province adds exactly one
                // list per run.
                options2ItemsP.add(CityList);
            }
            // Cleared here as well as in onComplete, so the picker unlocks as soon as parsing
            // ends.
            isLoaded = false;
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Sets isLoaded first so the city picker stays closed. It reads "alladdress.json" into a map
     * on the calling thread, then parses the province list on Schedulers.io() and delivers
     * completion on the main thread.
     */
    private void initAddressJson() {
        isLoaded = true;
        // The asset text is read and parsed into the map here on the caller's thread; only
        // handleraddressJson runs on the io thread.
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        final Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        // The observable emits no items; it runs the parse and then completes, so only onComplete
        // or onError does anything in the observer.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                handleraddressJson(maps);
                e.onComplete();
            }
        });

        // onComplete clears isLoaded on the main thread; handleraddressJson catches its own
        // exceptions, so a failed parse still completes and unlocks the picker with whatever lists
        // were built.
        disposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                Log.d("BackgroundActivity", "onNext=" + integer);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("BackgroundActivity", "onError=" + e);
            }

            @Override
            public void onComplete() {
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };

        observable.subscribeOn(Schedulers.io())//子线程执行
                .observeOn(AndroidSchedulers.mainThread())//主线程回调
                .subscribe(disposableObserver);
    }

    /**
     * Disposes the address subscription before the base teardown so no completion callback runs
     * after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
