/*
 * Collects a company's registration details, including names, ID and organisation codes, a
 * contact, a province/city address and a business licence image, then posts them as one JSON body
 * to a register endpoint chosen by type. For a customer, the same phone and password are then sent
 * to the login endpoint, and the returned session is saved before the host activity closes. Any
 * other type is sent to LoginActivity instead. The licence image goes from the album through
 * onActivityResult to onUploadIcon, whose returned id fills businessLicense. The province/city
 * lists are parsed on an IO thread, and isLoaded blocks the picker until they are ready.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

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
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class RegistInfoFragment extends BaseFragment {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_shortName)
    EditText edShortName;
    @BindView(R.id.tv_type)
    public TextView tvType;
    /**
     * These public fields are not assigned in this class. productCategoryIds is sent only when
     * isSubmit is true. type picks the register endpoint and decides whether a login follows.
     */
    public  String productCategoryIds;
    public  String type;
    public String titile;
    public  String productCategoryNames;
    @BindView(R.id.fl)
    FrameLayout fl;
    private FragmentManager fManager;
    /**
     * These are read here but never written. phone fills the label and several request keys,
     * password and code go into the register body, and submit reuses phone and password for the
     * login.
     */
    public String phone;
    public String password;
    public String code;
    public String promotionCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_realName)
    EditText edRealName;
    @BindView(R.id.ed_idNo)
    EditText edIdNo;
    @BindView(R.id.ed_organCode)
    EditText edOrganCode;
    @BindView(R.id.ed_contactName)
    EditText edContactName;
    @BindView(R.id.tv_addressPre)
    TextView tvAddressPre;
    @BindView(R.id.ed_addressDetail)
    EditText edAddressDetail;
    @BindView(R.id.img_businessLicense)
    ImageView imgBusinessLicense;
    @BindView(R.id.but_submit)
    Button butSubmit;
    Unbinder unbinder;
    private FilterFragment filterFragment;
    private Fragment mCurrentFragment;
    private FragmentTransaction fragmentTransaction;
    private String tempfile;
    /**
     * These request codes let onActivityResult tell an album pick from a crop result.
     * choiceImage's callback passes the album code directly.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    private static final int RESULT_BACK_CRUP = 5;
    private String filePath;
    private SoftKeyBroadManager softKeyBroadManager;
    /**
     * These hold the last confirmed province and city names. Both stay empty until the picker
     * confirms a choice.
     */
    private String cityp = "";
    private String province = "";
    /**
     * These hold the province models and, at the same index, each province's city names. The
     * picker and its selection callback rely on that index alignment.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList();
    /**
     * These are the last confirmed province and city indices. They are fed back into the picker so
     * it reopens on the previous choice.
     */
    int temoptions1=0;
    int temoptions2=0;
    int temoptions3=0;
    /**
     * This is the id returned by the upload endpoint for the licence image. It stays null until an
     * upload succeeds, and until then quote sends it as the text null.
     */
    private String businessLicense;
    @Override
    protected void initPresenter() {
        // Only the address detail field re-evaluates the button colour while typing. The other
        // fields are picked up when the keyboard hides, an upload finishes or an address is picked.
        edAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonBg();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        softKeyBroadManager=new SoftKeyBroadManager(getActivity());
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
     * fManager is set here and must exist before any click that opens FilterFragment or hides this
     * fragment. The address load also starts here, and showCityAreayOptions ignores taps until
     * that load completes.
     */
    @Override
    protected void initViewsAndEvents() {
        fManager = getSupportFragmentManager();
        tvPhone.setText(phone);
        tvTitle.setText(titile);
        initAddressJson();

    }

    /**
     * Runs on every hide and show and refreshes the phone and title labels from the public fields.
     * Values assigned while the fragment is hidden therefore appear once it is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tvPhone.setText(phone);
        tvTitle.setText(titile);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_regist_info;
    }



    /**
     * Title and back both hide this fragment. The category picker is created and added into fl
     * once, and later taps show that same instance again instead of adding another.
     */
    @OnClick({R.id.but_submit, R.id.tv_back, R.id.tv_type,R.id.tv_title,R.id.tv_addressPre,R.id.img_businessLicense})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_submit:
                register();
                break;
            case R.id.tv_title:
            case R.id.tv_back:
                hintThis();
                break;
            case R.id.tv_type:
                if (filterFragment == null) {
                    filterFragment = new FilterFragment();
                    mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, filterFragment, fl.getId(), 0, false);
                } else {
                    fragmentTransaction = fManager.beginTransaction();
                    fragmentTransaction.show(filterFragment);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.img_businessLicense:
                choiceImage();
                break;
            case R.id.tv_addressPre:
                showCityAreayOptions();
                break;
        }
    }
    /**
     * Hides the fragment rather than removing it, so field contents and state remain for the next
     * time it is shown.
     */
    public void hintThis(){
        fragmentTransaction= fManager.beginTransaction();
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }
    /**
     * Gates registration. While it is false, register refuses with a toast and setButtonBg keeps
     * the inactive colour. Nothing in this class sets it to true.
     */
    public boolean isSubmit=false;
    /**
     * Only recolours the button, and register does not check these fields. The active colour needs
     * isSubmit plus a non-empty company name, contact, licence id, address label, address detail
     * and organisation code. For example, an empty organisation code keeps bg_a2c7ff_8dp.
     */
    protected void setButtonBg() {
         String companyName = edRealName.getText().toString();
         String idcardNum = edIdNo.getText().toString();
         String CompanyNo = edOrganCode.getText().toString();
         String Name= edContactName.getText().toString();
         String addressDetail= edAddressDetail.getText().toString();
         String addressPre= tvAddressPre.getText().toString();
        if (!isSubmit||TextUtils.isEmpty(companyName) || TextUtils.isEmpty(Name)|| TextUtils.isEmpty(businessLicense)
                || TextUtils.isEmpty(addressPre)|| TextUtils.isEmpty(addressDetail)|| TextUtils.isEmpty(CompanyNo)) {
            butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
        } else {
            butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
        }
    }
    /**
     * Sends the request only when isSubmit is true. Field values are trimmed but not validated, so
     * empty fields go out as empty JSON strings. type must be non-null, because equals is called
     * on it to choose the endpoint.
     */
    public void register() {
        String realName = edRealName.getText().toString().trim();
        String idNo = edIdNo.getText().toString().trim();
        String organCode = edOrganCode.getText().toString().trim();
        String contactName = edContactName.getText().toString().trim();
        String addressDetail = edAddressDetail.getText().toString().trim();
        String shortName = edShortName.getText().toString().trim();

        String productCategoryIdStr="";
        if(isSubmit){
            productCategoryIdStr=productCategoryIds;
        }
        if(!isSubmit){
            ToastUtils.showShort("请选择经营类目");
        }else {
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
            // The body is built by hand, and quote escapes each value. realName fills both
            // userName and realName. phone fills tel, phone and contactTel. password fills pwd and
            // confirmPwd. addressPre joins province and city with no separator: "A" and "B" give
            // "AB", the form the server keeps, while the label shows "A/B". Before any pick both
            // are empty, so an empty address is sent.
            String jsonStr = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"userName\":" + quote(realName) +
                    ",\"tel\":" + quote(phone) + ",\"shortName\":" + quote(shortName) +
                    ",\"realName\":" + quote(realName) + ",\"pwd\":" + quote(password) +
                    ",\"promotionCode\":" + quote(promotionCode) + ",\"productCategoryIds\":" + quote(productCategoryIdStr) +
                    ",\"phone\":" + quote(phone) + ",\"organCode\":" + quote(organCode) +
                    ",\"idNo\":" + quote(idNo) + ",\"currentType\":" + quote(type) +
                    ",\"contactTel\":" + quote(phone) + ",\"contactName\":" + quote(contactName) +
                    ",\"confirmPwd\":" + quote(password) + ",\"code\":" + quote(code) +
                    ",\"businessLicense\":" + quote(businessLicense) + ",\"addressPre\":" + quote(province + cityp) +
                    ",\"addressDetail\":" + quote(addressDetail) +
                    "}}";
            // A type of customer posts to /customer/register, and any other value posts to
            // /trade/register.
            String url;
            if (type.equals("customer")) {
                url = "/customer/register";
            } else {
                url = "/trade/register";
            }
            Observable<String> observable = EasyHttp.post(url)
                    .upJson(jsonStr)
                    .execute(String.class);
            // ProgressSubscriber is given the loading dialog built above. An error message reaches
            // the user only when it is non-empty.
            observable.subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {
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
                    // A customer is logged in straight away with the same phone and password.
                    // Other types go back to LoginActivity and close the host activity.
                    if (type.equals("customer")) {
                        submit();
                    } else {
                        LoginActivity.start(getActivity());
                        getActivity().finish();
                    }

                }

            });
        }

    }
    /**
     * Logs in with the registration phone and password. The phone goes under tel, phone and
     * userCount, the password under password and pwd, and bos is the string false. A successful
     * LoginInfor is passed to savaData.
     */
    public  void submit(){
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
        String url="/customer/login";
        String jsonStr = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"tel\":" + quote(phone) + ",\"bos\":\"false\",\"password\":" + quote(password)
                + ",\"phone\":" + quote(phone) + ",\"pwd\":" + quote(password) + ",\"userCount\":" + quote(phone) + "}}";
        PostRequest postRequest = EasyHttp.post(url);
        Observable<LoginInfor> observable = postRequest
                .upJson(jsonStr)
                .execute(LoginInfor.class);
        observable.subscribe(new ProgressSubscriber<LoginInfor>(getActivity(), mProgressDialog) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                } else {
                    ToastUtils.showShort("登录失败");
                }
            }

            @Override
            public void onNext(final LoginInfor loginInfor) {
                savaData(loginInfor);
            }

        });
    }

    // Writes a value as an escaped JSON string literal for the hand-built request bodies
    private static String quote(Object value) {
        // String.valueOf turns null into the text null, so an unset field is sent as the JSON
        // string "null" rather than JSON null. Quotes and backslashes in the value are escaped.
        return JSON.toJSONString(String.valueOf(value));
    }

    /**
     * Saves the token and loginType, then reads the token back into Constants.token so later
     * requests see it. Only the customer type copies profile fields, sets isvip, posts the two
     * events, runs SingleCall and closes the activity.
     */
    private void savaData(LoginInfor loginInfor) {
        SPUtils.getInstance().put("token", loginInfor.getToken());
        SPUtils.getInstance().put("loginType", type);
        Constants.token = SPUtils.getInstance().getString("token");
        if (type.equals("customer")) {
            SPUtils.getInstance().put("contactName", loginInfor.getCustomer().getContactName());
            SPUtils.getInstance().put("headImgUrl", loginInfor.getCustomer().getHeadImgUrl());
            SPUtils.getInstance().put("longitude", String.valueOf(loginInfor.getCustomer().getLongitude()));
            SPUtils.getInstance().put("latitude", String.valueOf(loginInfor.getCustomer().getLatitude()));
            SPUtils.getInstance().put("tel", loginInfor.getCustomer().getTel());
            SPUtils.getInstance().put("realName", loginInfor.getCustomer().getRealName());
            SPUtils.getInstance().put("shortName", loginInfor.getCustomer().getShortName());
            SPUtils.getInstance().put("isMasterAccount", loginInfor.getCustomer().isMasterAccount());
            SPUtils.getInstance().put("type", loginInfor.getCustomer().getType());
            SPUtils.getInstance().put("permissionIds", loginInfor.getCustomer().getPermissionIds());
            SPUtils.getInstance().put("id", loginInfor.getCustomer().getId());
            // isvip is written only when levelCN is not empty. A level containing 普通 gives false
            // and any other gives true. An empty level leaves the stored value unchanged.
            if(MySutls.isNotEmpty(loginInfor.getCustomer().getLevelCN())){
                if(loginInfor.getCustomer().getLevelCN().contains("普通")){
                    SPUtils.getInstance().put("isvip", false);
                }else {
                    SPUtils.getInstance().put("isvip", true);
                }
            }
            EventBus.getDefault().post(new EventCenter<>(121213, "true"));
            ToastUtils.showShort("登录成功");
            EventBus.getDefault().post(new EventCenter<>(20191231));
            SingleCall.getInstance().doCall();
            getActivity().finish();

        }


    }

    /**
     * Opens a single-choice album with three columns. The pick is handed straight to
     * onActivityResult as RESULT_BACK_ALBUM with RESULT_OK, so it shares the path of real activity
     * results.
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
     * Starts a square crop capped at 500 by 500 pixels at quality 90. The cropped path returns
     * through onActivityResult under RESULT_BACK_CRUP. Errors while starting go to ExceptionUtil
     * instead of being thrown.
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
                    .compressFormat(0)
                    .compressQuality(90)
                    .gesture(3)
                    .controller(
                            Controller.newBuilder()
                                    .enable(true)
                                    .rotation(true)
                                    .rotationTitle(true)
                                    .scale(true)
                                    .scaleTitle(true)
                                    .build()
                    )
                    .requestCode(RESULT_BACK_CRUP)
                    .start();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    /**
     * Any result other than RESULT_OK, such as a cancelled pick, is ignored and leaves the
     * previous image and licence id. Both cases preview the file and upload it at once, so each
     * pick replaces businessLicense when its upload succeeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // get(0) is enough because singleChoice() limits the pick to one image.
                    String tempFilePath = AlbumResult.parse(data).get(0);
                    tempfile = AlbumResult.parse(data).get(0);
                    filePath = tempfile;
                    imgBusinessLicense.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlidUtils.loadImageNormal(mContext,filePath,imgBusinessLicense,mContext.getResources().getColor(R.color.color_f7));
                    onUploadIcon();
                    break;
                case RESULT_BACK_CRUP:
                    filePath = Durban.parseResult(data).get(0);
                    imgBusinessLicense.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlidUtils.loadImageNormal(mContext,filePath,imgBusinessLicense,mContext.getResources().getColor(R.color.color_f7));
                    onUploadIcon();
                    break;
            }
        }
    }

    /**
     * Uploads the file at filePath as the multipart field file named usericon.png, with no dialog.
     * On success, the response's id key becomes businessLicense and the button colour is
     * re-evaluated. On failure, businessLicense keeps its previous value.
     */
    public void onUploadIcon() {
        File file = new File(filePath);
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25, where dividing first would give 0. This needs a positive
                // contentLength.
                int progress = (int) ((100 * bytesRead) / contentLength);
                LogUtils.iTag("长传进度：", progress);
            }
        };
        PostRequest postRequest = EasyHttp.post("/upload").params("file", file, "usericon.png", mUIProgressResponseCallBack);
        postRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onSuccess(String result) {
                LogUtils.iTag("长传结果：", result);
                String id = MySutls.getJsonKeyStr(result,"id");
                RegistInfoFragment.this.businessLicense=id;
                setButtonBg();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Shows nothing while the address data is still loading, so an early tap does nothing and has
     * to be repeated.
     */
    private void showCityAreayOptions() {
        if (isLoaded) {
            return;
        }
        //初始化内 pickerview
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                temoptions1=options1;
                temoptions2=options2;
                province = options1ItemsP.get(options1).getPickerViewText();
                // The city is taken from the model by the same index used in options2ItemsP, so
                // both lists must stay aligned. A province with no cities gives "" as the city.
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityp = "";
                } else {
                    cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                }
                String tx = province + "/" + cityp;
                tvAddressPre.setText(tx);
                setButtonBg();
            }
        })
                .setTitleText("选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // Reopens on the last confirmed province and city. Both indices start at 0.
        pvOptions.setSelectOptions(temoptions1,temoptions2);
        pvOptions.setPicker(options1ItemsP,options2ItemsP);
        pvOptions.show();
    }
    /**
     * Runs on an IO thread. It replaces options1ItemsP with the provinces parsed from the data
     * value and appends one city-name list per province, which is empty when a province has no
     * children, so index i of both lists is the same province. Parse errors go to ExceptionUtil,
     * and the lists keep whatever was filled so far.
     */
    private void handleraddressJson(Map<String, String> map) {
        try {
            if (map == null || "".equals(map)) {
                ToastUtils.showShort("解析错误");
            }else {
                String list=  map.get("data");
                options1ItemsP = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {});
                for (int i = 0; i < options1ItemsP.size(); i++) {
                    ArrayList<String> CityList = new ArrayList<>();
                    if (options1ItemsP == null) return;
                    if (options1ItemsP.get(i).getChildren() != null && options1ItemsP.get(i).getChildren().size() > 0) {
                        for (int c = 0; c < options1ItemsP.get(i).getChildren().size(); c++) {
                            String CityName = options1ItemsP.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);
                        }
                    }
                    options2ItemsP.add(CityList);
                }
                isLoaded=false;
            }
        }catch (Exception e){
            ExceptionUtil.handle(e);
        }

    }
    private DisposableObserver<Integer> disposableObserver;
    private boolean isLoaded;
    /**
     * Reads and parses the asset on the calling thread, then moves the per-province work to IO.
     * isLoaded is set before that work starts and is cleared on completion, back on the main
     * thread.
     */
    private void initAddressJson() {
        //解析数据
        isLoaded=true;
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        final Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {});
        // The source emits no items, so only onComplete or onError reaches the observer.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                handleraddressJson(maps);
                e.onComplete();
            }
        });
        disposableObserver = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer value) {
                Log.d("BackgroundActivity", "onNext=" + value);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("BackgroundActivity", "onError=" + e);
            }

            @Override
            public void onComplete() {
                isLoaded=false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
    }

    /**
     * Disposing here keeps onComplete from running on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
