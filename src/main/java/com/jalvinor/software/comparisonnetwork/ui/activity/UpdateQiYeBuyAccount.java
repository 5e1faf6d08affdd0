/*
 * Collects company details and licence images for an upgrade to a company buyer account, checks
 * them, and posts everything as one JSON request to "/customer/personApply". Choosing a company
 * type replaces the licence rows held in mLicensesData. Tapping a row stores it in
 * mCurrentLicensesData, so the album, compression, upload and date-picker callbacks write the
 * image id or dates back into that row. setButtonBg re-checks the form after picker, upload and
 * keyboard-hide events, and with isToast true it is the validation gate for register. The province
 * and city lists are parsed from a bundled JSON asset on an io thread, and isLoaded keeps the area
 * picker closed until that parsing finishes.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;
import com.jalvinor.software.comparisonnetwork.utils.AlbumResult;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LicensesData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ZhiZhaoListAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.FilterFragment2;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.ui.registlogin.action.SingleCall;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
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
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.FileUtil;
import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * mContext, tvTitle and showToast are used here but not declared here, so they come from
 * BaseActivity.
 */
public class UpdateQiYeBuyAccount extends BaseActivity {


    /**
     * Holds what FragmentUtils.switchContent returned when the filter fragment was first added; it
     * is passed back as the fragment to switch away from.
     */
    private Fragment mCurrentFragment;
    /**
     * Created on the first tap of tv_type. Later taps only show the same instance again in a new
     * transaction, so its state is kept between openings.
     */
    private FilterFragment2 filterFragment;
    private FragmentTransaction fragmentTransaction;


    @BindView(R.id.ed_realName)
    EditText edRealName;
    @BindView(R.id.ed_shortName)
    EditText edShortName;
    @BindView(R.id.ed_idNo)
    EditText edIdNo;
    @BindView(R.id.ed_organCode)
    EditText edOrganCode;
    @BindView(R.id.ed_contactName)
    EditText edContactName;
    @BindView(R.id.ed_addressDetail)
    EditText edAddressDetail;

    @BindView(R.id.rv_zhizhaolist)
    RecyclerView mRvZhiZhaoView;


    Unbinder unbinder;
    @BindView(R.id.tv_qiye_type)
    public TextView tvQiType;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_addressPre)
    TextView tvAddressPre;
    @BindView(R.id.tv_changgou_name)
    TextView tvChanggouName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    /**
     * Not assigned within this class; register sends productCategoryIds as it stands.
     */
    public String productCategoryIds, productCategoryNames;
    @BindView(R.id.but_submit)
    Button butSubmit;
    ZhiZhaoListAdapter mZhiZhaoListAdapter;
    /**
     * Sent unchanged as the "code" parameter of the register request.
     */
    public String code;
    /**
     * The area picker sets province and cityp together. register sends them joined with no
     * separator, while the on-screen label joins them with "/".
     */
    private String province;
    private String cityp;

    /**
     * The one progress dialog for image uploads. Progress callbacks create it or update it, and
     * the upload's success or error callback dismisses it.
     */
    XLoadingDialog dialog;

    @BindView(R.id.ed_oil_address)
    EditText etOilAddress;
    @BindView(R.id.lin_oil_address)
    LinearLayout mlinOilAddress;

    /**
     * Parallel lists: entry i of options2ItemsP holds the city names of province i in
     * options1ItemsP. handleraddressJson fills both on an io thread.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();
    /**
     * temoptions1 and temoptions2 keep the last province and city indices, so the area picker
     * opens on the previous choice.
     */
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;
    public boolean isSubmit = false;
    /**
     * Labels for the company-type picker. typeOption is an index into this list.
     */
    private List<String> qiyeTypes = new ArrayList<>();
    /**
     * Picks the label set in initPresenter, the wording of one validation toast, the currentType
     * request value, and whether savaData stores the profile.
     */
    public String type;
    @BindView(R.id.et_ask_code)
    EditText etAskCode;

    /**
     * True from the start of initAddressJson until the address lists are built. While it is true,
     * showCityAreayOptions returns without showing anything.
     */
    private boolean isLoaded;


    /**
     * Sent as both tel and phone, and as both pwd and confirmPwd, by register. submit also uses
     * them as login credentials.
     */
    public String password, phone;
    public String promotionCode;
    public String titile;

    /**
     * type is set to "customer" at once, so qiyeTypes always gets the four buyer categories in
     * that order. typeOption 0 therefore starts on "加油站".
     */
    @Override
    protected void initPresenter() {
        type="customer";
        if (type.equals("customer")) {
            qiyeTypes.add("加油站");
            qiyeTypes.add("其它买家");
            qiyeTypes.add("物流车队");
            qiyeTypes.add("工程工地");
        } else {
            qiyeTypes.add("炼厂");
            qiyeTypes.add("化工企业");
            qiyeTypes.add("油库");
            qiyeTypes.add("贸易商");
            tvChanggouName.setText("经营类目");
            tvType.setHint("请选择经营类目");
        }
        // No text watcher is attached to the input fields here, so hiding the keyboard is what
        // refreshes the submit button colour after typing.
        softKeyBroadManager = new SoftKeyBroadManager(this);
        softKeyBroadManager.setOnSoftKeyBoardChangeListener(new SoftKeyBroadManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                setButtonBg(false);
            }
        });


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_update;
    }

    /**
     * Shows a one-level picker over qiyeTypes, opened on the last chosen index. Selecting an entry
     * updates the label, the visibility of the oil address field and the set of licence rows.
     */
    private void showQiyeTypes() {

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                typeOption = options1;
                tvQiType.setText(qiyeTypes.get(options1));
                // Only "油库" shows the oil address field, and only for that type do setButtonBg and
                // register use etOilAddress.
                if (tvQiType.getText().toString().equals("油库")) {
                    mlinOilAddress.setVisibility(View.VISIBLE);
                } else {
                    mlinOilAddress.setVisibility(View.GONE);
                }
                // The new type's rows replace the old ones, but the first row takes the old first
                // row's image id, path and dates. An uploaded business licence therefore survives
                // a type change. This relies on getLicensesDate returning at least one row.
                List<LicensesData> datas = ShoppingCarBiz.getLicensesDate(qiyeTypes.get(options1));
                if (mLicensesData != null && mLicensesData.size() > 0) {
                    LicensesData newdata = datas.get(0);
                    newdata.setImgid(mLicensesData.get(0).getImgid());
                    newdata.setFilePath(mLicensesData.get(0).getFilePath());
                    newdata.setStartTime(mLicensesData.get(0).getStartTime());
                    newdata.setEndTime(mLicensesData.get(0).getEndTime());
                }
                // Clearing and refilling the same list, rather than assigning a new one, keeps the
                // list object that the adapter was given. notifyDataSetChanged then shows the new
                // rows.
                mLicensesData.clear();
                mLicensesData.addAll(datas);
                mZhiZhaoListAdapter.notifyDataSetChanged();
                setButtonBg(false);
            }
        }).setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // The picker list is set before the selection, so setSelectOptions can select typeOption
        // within it.
        pvOptions.setPicker(qiyeTypes);//一级选择器
        pvOptions.setSelectOptions(typeOption);
        pvOptions.show();
    }

    /**
     * Builds the licence list and adapter, prepares the reusable date picker, and starts the
     * background address parsing before the user can tap anything.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        fManager = getSupportFragmentManager();
        tvPhone.setText(UserUtils.getTel());
        tvTitle.setText("升级为企业买家");
        // The initial rows come from getLicensesDate("kaishi"). This list instance is the one the
        // adapter and all later row edits share.
        mLicensesData = ShoppingCarBiz.getLicensesDate("kaishi");
        mRvZhiZhaoView.setLayoutManager(new LinearLayoutManager(mContext));
        mZhiZhaoListAdapter = new ZhiZhaoListAdapter(mLicensesData);
        mRvZhiZhaoView.setAdapter(mZhiZhaoListAdapter);
        initTimePicker();
        initAddressJson();
        mZhiZhaoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remember the tapped entry before opening the album or date picker. Their
                // callbacks write into mCurrentLicensesData rather than into a position; an upload
                // keeps the entry that was current when it started.
                mCurrentLicensesData = mLicensesData.get(position);
                // Only the start date is picked here. The business licence end date is typed into
                // the row's EditText, and setButtonBg copies it into the row data.
                switch (view.getId()) {
                    case R.id.img_custom_bussinessLicense:
                        choiceImage();
                        break;
                    case R.id.tv_custome_time_start:
                        choiceTimerIndex = 1;
                        timePicker.show();
                        break;
                }
            }
        });


    }

    /**
     * Handles submit, the product-category filter, the area picker and the company-type picker.
     */
    @OnClick({R.id.but_submit, R.id.tv_type,R.id.tv_addressPre, R.id.tv_qiye_type})
    public void onViewClicked(View view) {
        // The soft keyboard is hidden before any picker or overlay opens. Hiding it also fires the
        // keyboard-hide listener that refreshes the button colour.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (view.getId()) {
            case R.id.but_submit:
                register();
                break;
            case R.id.tv_addressPre:
                showCityAreayOptions();
                break;
            case R.id.tv_qiye_type:
                showQiyeTypes();
                break;
            case R.id.tv_type:
                // FilterFragment2 is added on top of android.R.id.content on the first tap only.
                // Later taps show the same instance again.
                if (filterFragment == null) {
                    filterFragment = new FilterFragment2();
                    mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, filterFragment, android.R.id.content, 0, false);
                } else {
                    fragmentTransaction = fManager.beginTransaction();
                    fragmentTransaction.show(filterFragment);
                    fragmentTransaction.commit();

                }



                break;
        }
    }

    private FragmentManager fManager;

    /**
     * Builds one date picker that is reused for every row. Its range starts in year 1900 and ends
     * in year 2100; month index 1 is the second month because Calendar months start at 0.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        //endDate可以理解为startDdate的截至范围
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);

        // The picker delivers its result to myonTimeSelectListener, so the row that gets the date
        // is whichever mCurrentLicensesData is at confirm time.
        timePicker = new TimePickerView.Builder(mContext, myonTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which passes the chosen date to the select listener, and then closes the
                        // picker. Cancel only closes it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#000000"))
                .gravity(Gravity.CENTER)
                .build();


    }

    /**
     * Rows shown by the licence list. register reads fixed positions: 0 is always the business
     * licence, and positions 1 to 3 hold the extra approvals, depending on the company type.
     */
    private List<LicensesData> mLicensesData = new ArrayList<>();
    private Integer typeOption = 0;

    TimePickerView timePicker;
    /**
     * Formats the chosen date as yyyy-MM-dd and stores it as the start or end time of the tapped
     * row. It then redraws the list and re-checks the form.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            String time = MySutls.getDate(date, "yyyy-MM-dd");
            if (choiceTimerIndex == 1) {
                mCurrentLicensesData.setStartTime(time);
            } else {
                mCurrentLicensesData.setEndTime(time);
            }
            mZhiZhaoListAdapter.notifyDataSetChanged();
            setButtonBg(false);
        }
    };
    private Integer choiceTimerIndex = 1;


    /**
     * Two modes. With isToast true, each check runs in order, and the first failure shows a toast
     * and returns false. With isToast false, no check returns early. Both modes end by colouring
     * the submit button dark when every field and every required row is complete, and light
     * otherwise. Only the isToast checks can return false.
     */
    protected boolean setButtonBg(boolean isToast) {

        String qiyeType = tvQiType.getText().toString();
        String changGouStr = tvType.getText().toString();
        // A label that still contains "请" counts as not chosen, the same as an empty one.
        boolean booleanQiYeType = qiyeType.contains("请");
        boolean booleanChanggou = changGouStr.contains("请");
        String realName = (edRealName.getText().toString());
        String shortName = (edShortName.getText().toString().trim());
        String idNo = (edIdNo.getText().toString());
        String organCode = (edOrganCode.getText().toString());
        String contactName = (edContactName.getText().toString());
        String addressPre = (tvAddressPre.getText().toString());
        String addressDetail = (edAddressDetail.getText().toString());
        String oilAddress = etOilAddress.getText().toString();
        String showToastStr = null;
        if (isToast) {
            if (booleanQiYeType || TextUtils.isEmpty(qiyeType)) {
                ToastUtils.showShort("请选择企业类型");
                return false;
            }

            if (booleanChanggou || TextUtils.isEmpty(changGouStr)) {
                if (type.equals("customer")) {
                    ToastUtils.showShort("请选择常够商品");
                } else {
                    ToastUtils.showShort("请选择经营类目");
                }
                return false;
            }
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showShort("请输入企业名称");
                return false;
            }

            if (TextUtils.isEmpty(shortName)) {
                ToastUtils.showShort("请输入企业简称");
                return false;
            }
            if (tvQiType.getText().toString().equals("油库")) {
                if (TextUtils.isEmpty(oilAddress)) {
                    ToastUtils.showShort("请输入油库地址");
                    return false;
                }
            }

            if (TextUtils.isEmpty(organCode)) {
                ToastUtils.showShort("请输入企业统一社会信用代码");
                return false;
            }
            if (TextUtils.isEmpty(contactName)) {
                ToastUtils.showShort("请输入法定代表人");
                return false;
            }

            if (TextUtils.isEmpty(addressPre)) {
                ToastUtils.showShort("请选择地区");
                return false;
            }
            if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showShort("请输入注册详细地址");
                return false;
            }

        }

        boolean isBuquan = true;
        // Goes through the rows in order and stops at the first required row that has no image id
        // or no start date. Rows whose getNeed is false are skipped.
        for (int i = 0; i < mLicensesData.size(); i++) {
            /**
             * isToast false 意味着不需要提示  只是判断输入内容完整与否
             */

            if (isToast) {
                LicensesData mlicense = mLicensesData.get(i);
                if (mlicense.getTitle2().contains("营业执照")) {
                    EditText etemp = (EditText) mZhiZhaoListAdapter.getViewByPosition(mRvZhiZhaoView, i, R.id.et_custome_time_end);
                    mLicensesData.get(i).setEndTime(etemp.getText().toString());
                }
            }


            LicensesData mlicense = mLicensesData.get(i);
            if (!mlicense.getNeed()) {
                continue;
            }

            // For example, if row 0 is complete and row 1 is required but has no image id, the
            // loop stops at i = 1 with "请上传" followed by row 1's title1.
            if (TextUtils.isEmpty(mlicense.getImgid())) {
                showToastStr = "请上传" + mLicensesData.get(i).getTitle1();
                isBuquan = false;
                break;
            }

            if (TextUtils.isEmpty(mlicense.getStartTime())) {
                showToastStr = "请选择" + mLicensesData.get(i).getTitle2() + "开始时间";
                isBuquan = false;
                break;
            }
        }

        if (isToast) {
            if (!isBuquan) {
                ToastUtils.showShort(showToastStr);
                return false;
            }
        }


        // The oil address counts as complete when it is non-empty, and it always counts as
        // complete when the chosen type is not "油库".
        boolean booleanYouku = true;
        if (!TextUtils.isEmpty(oilAddress)) {
            booleanYouku = true;
        } else {
            booleanYouku = false;
        }

        if (!tvQiType.getText().toString().equals("油库")) {
            booleanYouku = true;
        }

        if (!booleanQiYeType && !booleanChanggou
                && booleanYouku
                && !TextUtils.isEmpty(realName)
                && !TextUtils.isEmpty(shortName)
                && !TextUtils.isEmpty(qiyeType)
                && !TextUtils.isEmpty(changGouStr)
                && !TextUtils.isEmpty(organCode)
                && !TextUtils.isEmpty(contactName)
                && !TextUtils.isEmpty(addressPre)
                && !TextUtils.isEmpty(addressDetail)
                && isBuquan
        ) {
            butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
            return true;
        } else {
            butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
            return true;
        }


    }

    /**
     * Sends the upgrade request only after setButtonBg(true) passes. On success the activity
     * finishes; on error any server message is shown as a toast.
     */
    public void register() {

        if (!setButtonBg(true)) {
            return;
        }


        // These values are trimmed here, although setButtonBg trimmed only the short name when
        // checking for empty fields.
        String realName = (edRealName.getText().toString().trim());
        String idNo = (edIdNo.getText().toString().trim());
        String organCode = (edOrganCode.getText().toString().trim());
        String contactName = (edContactName.getText().toString().trim());
        String addressDetail = (edAddressDetail.getText().toString().trim());
        String shortName = (edShortName.getText().toString().trim());

        // ProgressSubscriber shows this "正在注册" dialog while the request runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(UpdateQiYeBuyAccount.this.mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在注册")
                        .setCanceled(false);
                return dialog;
            }
        };
        Map<String, Object> jsonMaps = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();

        // The trimmed company name is sent as both userName and realName.
        params.put("userName", realName);
        params.put("tel", phone);
        params.put("shortName", shortName);
        params.put("realName", realName);
        params.put("pwd", password);
        // promotionCode is put again further down. In a LinkedHashMap the second put replaces the
        // value but keeps the key's first position, so the text of etAskCode is what gets sent.
        params.put("promotionCode", promotionCode);
        params.put("productCategoryIds", productCategoryIds);
        params.put("phone", phone);
        params.put("organCode", organCode);

        if (tvQiType.getText().toString().equals("油库")) {
            params.put("oilAddress", etOilAddress.getText().toString());
        }
        params.put("idNo", idNo);
        params.put("currentType", type);
        params.put("contactTel", UserUtils.getContactTel());
        params.put("contactName", contactName);
        params.put("confirmPwd", password);
        params.put("code", code);
        params.put("addressPre", province + cityp);
        params.put("addressDetail", addressDetail);
        // Position 0 is read for every type, so the business licence image, start date and end
        // date are always sent.
        params.put("businessLicense", mLicensesData.get(0).getImgid());
        params.put("licenseStart", mLicensesData.get(0).getStartTime());
        params.put("licenseEnd", mLicensesData.get(0).getEndTime());


        // Maps the shown type label to the request value and adds that type's extra licence rows
        // by fixed position. For example, "炼厂" and "化工企业" read rows 1, 2 and 3, so their row list
        // must have at least four entries. "物流车队" and "工程工地" add no rows. A label that matches no
        // case sends businessType as null.
        String businessTypeStr = tvQiType.getText().toString();
        String businessType = null;
        if (businessTypeStr.equals("物流车队")) {
            businessType = "wu_liu_che_dui";
        }
        if (businessTypeStr.equals("工程工地")) {
            businessType = "gong_cheng_gong_di";
        }
        if (businessTypeStr.equals("加油站")) {
            businessType = "oil";
            params.put("oilApproval", mLicensesData.get(1).getImgid());
            params.put("oilStart", mLicensesData.get(1).getStartTime());
            params.put("oilEnd", mLicensesData.get(1).getEndTime());
        }
        if (businessTypeStr.equals("其它买家")) {
            businessType = "other";
            params.put("otherApproval", mLicensesData.get(1).getImgid());
            params.put("otherStart", mLicensesData.get(1).getStartTime());
            params.put("otherEnd", mLicensesData.get(1).getEndTime());
        }
        if (businessTypeStr.equals("炼厂")) {
            businessType = "lian_you_chang";
            params.put("safetyApproval  ", mLicensesData.get(1).getImgid());
            params.put("safetyStart", mLicensesData.get(1).getStartTime());
            params.put("safetyEnd", mLicensesData.get(1).getEndTime());
            params.put("dangerProductApproval", mLicensesData.get(2).getImgid());
            params.put("dangerProductStart", mLicensesData.get(2).getStartTime());
            params.put("dangerProductEnd", mLicensesData.get(2).getEndTime());
            params.put("industryApproval", mLicensesData.get(3).getImgid());
            params.put("industryStart", mLicensesData.get(3).getStartTime());
            params.put("industryEnd", mLicensesData.get(3).getEndTime());
        }
        if (businessTypeStr.equals("化工企业")) {
            businessType = "hua_gong_qi_ye";  //化工企业
            params.put("safetyApproval  ", mLicensesData.get(1).getImgid());
            params.put("safetyStart", mLicensesData.get(1).getStartTime());
            params.put("safetyEnd", mLicensesData.get(1).getEndTime());
            params.put("dangerProductApproval", mLicensesData.get(2).getImgid());
            params.put("dangerProductStart", mLicensesData.get(2).getStartTime());
            params.put("dangerProductEnd", mLicensesData.get(2).getEndTime());
            params.put("industryApproval", mLicensesData.get(3).getImgid());
            params.put("industryStart", mLicensesData.get(3).getStartTime());
            params.put("industryEnd", mLicensesData.get(3).getEndTime());
        }

        if (businessTypeStr.equals("油库")) {
            businessType = "you_ku";
            params.put("industryApproval", mLicensesData.get(1).getImgid());
            params.put("industryStart", mLicensesData.get(1).getStartTime());
            params.put("industryEnd", mLicensesData.get(1).getEndTime());
        }


        if (businessTypeStr.equals("贸易商")) {
            businessType = "mao_yi_shang";
            params.put("industryApproval", mLicensesData.get(1).getImgid());
            params.put("industryStart", mLicensesData.get(1).getStartTime());
            params.put("industryEnd", mLicensesData.get(1).getEndTime());
        }

        params.put("businessType", businessType);
        params.put("promotionCode", etAskCode.getText().toString());
        // The request body is wrapped as token, device and params. The token comes from
        // Constants.token as it stands now.
        jsonMaps.put("token", Constants.token);
        jsonMaps.put("device", "device");
        jsonMaps.put("params", params);


        Observable<String> observable;
        String url;
        url = "/customer/personApply";
        String json = JSON.toJSONString(jsonMaps);
        observable = (
                EasyHttp.post(url).upJson(json)
        ).execute(String.class);
        // onNext ignores the response body; any successful response ends the screen.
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
                finish();
            }


        });
    }

    /**
     * Logs in with phone and password and stores the session through savaData. A failure shows the
     * server message, or "登录失败" when there is none.
     */
    public void submit() {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(UpdateQiYeBuyAccount.this.mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在登录")
                        .setCanceled(false);
                return dialog;
            }
        };


        String url = "/customer/login";

        // 转义后的 JSON 字符串值（含引号）
        String quotedPhone = JSON.toJSONString(String.valueOf(phone));
        String quotedPassword = JSON.toJSONString(String.valueOf(password));
        // The same quoted phone is used for tel, phone and userCount, and the same quoted password
        // for password and pwd.
        String json = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"tel\":" + quotedPhone + ",\"bos\":\"false\",\"password\":" +
                quotedPassword + ",\"phone\":" + quotedPhone + ",\"pwd\":" + quotedPassword + ",\"userCount\":" + quotedPhone + "}}";
        Observable<LoginInfor> observable = (
                EasyHttp.post(url).upJson(json)
        ).execute(LoginInfor.class);
        observable.subscribe(new ProgressSubscriber<LoginInfor>(this, mProgressDialog) {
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
            public void onNext(LoginInfor str) {
                savaData(str);
            }
        });
    }


    //  登录后存储数据
    private void savaData(LoginInfor str) {
        SPUtils.getInstance().put("token", str.getToken());
        SPUtils.getInstance().put("loginType", type);
        Constants.token = SPUtils.getInstance().getString("token");
        if (type.equals("customer")) {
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
            // isvip is written only when the level text is non-empty. Text containing "普通" stores
            // false; any other text stores true. When the level is empty, any earlier stored value
            // is left as it was.
            if (MySutls.isNotEmpty(str.getCustomer().getLevelCN())) {
                if (str.getCustomer().getLevelCN().contains("普通")) {
                    SPUtils.getInstance().put("isvip", false);
                } else {
                    SPUtils.getInstance().put("isvip", true);
                }
            }
            EventBus.getDefault().post(new EventCenter<String>(121213, "true"));
            ToastUtils.showShort("登录成功");
            EventBus.getDefault().post(new EventCenter(20191231));
            SingleCall.getInstance().doCall();
            finish();
        }

    }


    /**
     * Opens a single-choice, three-column album. The result is wrapped by AlbumResult.toIntent and
     * passed into onActivityResult as an OK album result, so album picks follow the same path as
     * activity results.
     */
    public void choiceImage() {
        Album.image(this).singleChoice()
                .columnCount(3)
                .widget(Widget.newDarkBuilder(mContext)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                .build())
                .onResult(result -> onActivityResult(RESULT_BACK_ALBUM, RESULT_OK, AlbumResult.toIntent(result)))
                .start();
    }

    /**
     * Request codes that onActivityResult uses to tell an album pick from a crop result.
     */
    private static final int RESULT_BACK_ALBUM = 4;
    private static final int RESULT_BACK_CRUP = 5;

    /**
     * Starts a square JPEG crop of at most 500 by 500 pixels at quality 90. Its result comes back
     * to onActivityResult under RESULT_BACK_CRUP. If starting fails, the error goes to
     * ExceptionUtil and nothing else happens.
     */
    public void cutImg(String tempFilePath) {
        try {
            Durban.with(this)
                    // 头部颜色
                    .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    // 要裁剪的图片
                    .inputImagePaths(tempFilePath)
                    // 裁剪输出目录
                    .outputDirectory(FileUtil.getImageCropCachePath(mContext))
                    // 裁剪的最大宽高
                    .maxWidthHeight(500, 500)
                    // 裁剪比例
                    .aspectRatio(1f, 1f)
                    .compressFormat(Durban.COMPRESS_JPEG)
                    // 压缩质量
                    .compressQuality(90)
                    .gesture(Durban.GESTURE_ALL)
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
            return;
        }
    }

    /**
     * Path of the image in progress. The album result, the crop result and the compression output
     * each overwrite it, and handleUploadImg reads it at the moment it is called.
     */
    private String filePath;
    private String tempfile;

    /**
     * A cancelled or failed result returns here, so the tapped row keeps its earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RESULT_BACK_ALBUM: {

                // singleChoice() means a single path, so only the first is read. The album path is
                // compressed before upload, while a crop result is uploaded directly.
                tempfile = AlbumResult.parse(data).get(0);
                filePath = tempfile;
                // The row records the uncompressed album path. Only the image id set after a
                // successful upload counts as done for validation.
                mCurrentLicensesData.setFilePath(filePath);
                compressImg();
                break;
            }
            case RESULT_BACK_CRUP:
                filePath = Durban.parseResult(data).get(0);
                handleUploadImg();
                break;
        }
    }

    /**
     * Uploads filePath as the multipart field "file" and stores the id from the response in the
     * row that was current when the upload started.
     */
    public void handleUploadImg() {
        File file = new File(filePath);
        // Captured in a final local, so a different row tapped during the upload does not receive
        // this id.
        final LicensesData uploadLicensesData = mCurrentLicensesData;
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // The percent is truncated. For example, 250 of 1000 bytes gives 25 and the
                // message "正在上传图片25". At 100 the message switches to "正在加载图片" while the response
                // is awaited.
                int progress = (int) (bytesRead * 100 / contentLength);
                String str = "正在上传图片" + progress;
                if (progress == 100) {
                    str = "正在加载图片";
                }
                // One dialog is shown per upload and its message is updated on later progress
                // callbacks. onSuccess or onError dismisses it.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = XLoadingDialog.with(UpdateQiYeBuyAccount.this.mContext)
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
        String filename = file.getAbsoluteFile().getName();
        EasyHttp.post("/upload")
                .params("file", file, filename, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {

                    @Override
                    public void onSuccess(String s) {
                        // MySutls.getJsonKeyStr reads the "id" value from the response text.
                        // setButtonBg(false) then re-colours the button, because this row may have
                        // been the last one missing.
                        String id = MySutls.getJsonKeyStr(s, "id");
                        uploadLicensesData.setImgid(id);
                        mZhiZhaoListAdapter.notifyDataSetChanged();
                        setButtonBg(false);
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
     * The last tapped licence row. It is null until a row is tapped, and the date listener and
     * album result write into it.
     */
    private LicensesData mCurrentLicensesData;

    /**
     * Compresses the picked image with Luban and then uploads the result. ignoreBy(500) leaves
     * files of 500 KB or less uncompressed, and the filter skips empty paths and ".gif" files.
     */
    private void compressImg() {
        // 压缩
        LogUtils.iTag("compressImg", filePath);
        // Integer division reports whole megabytes: a 3,500,000-byte file logs 3.
        LogUtils.iTag("compressImg", "压缩前文件大小" + new File(filePath).length() / 1024 / 1024);
        Luban.with(this)
                .load(filePath)
                .ignoreBy(500)
                // 进行过滤，如果是 gif 图就不进行压缩了
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        filePath = file.getAbsolutePath();
                        handleUploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Shows a two-level province and city picker opened on the last indices. It does nothing while
     * isLoaded is true, that is, while the address lists are still being built.
     */
    private void showCityAreayOptions() {
        if (isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                temoptions1 = options1;
                temoptions2 = option2;
                province = options1ItemsP.get(options1).getPickerViewText();
                // The city is looked up among the chosen province's children by the second picker
                // index, or is "" when the province has no cities.
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityp = "";
                } else {
                    cityp = options1ItemsP.get(options1).getChildren().get(option2).getName();
                }
                // The label shows the province and the city joined by "/". For a province with no
                // cities it ends in "/".
                String address = province + "/" + cityp;
                tvAddressPre.setText(address);
            }
        })
                .setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setSelectOptions(temoptions1, temoptions2);
        pvOptions.setPicker(options1ItemsP, options2ItemsP);//二级选择器
        pvOptions.show();
    }

    private SoftKeyBroadManager softKeyBroadManager;
    private DisposableObserver<Integer> disposableObserver;

    /**
     * Runs on the io thread. It parses the "data" entry into provinces and builds one city-name
     * list per province. Any exception is passed to ExceptionUtil, which can leave the lists
     * partly filled.
     */
    private void handleraddressJson(Map<String, String> map) {
        try {
            if (map != null && !"".equals(map)) {
                String list = map.get("data");
                options1ItemsP = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
                });
                for (int i = 0; i < options1ItemsP.size(); i++) {//遍历省份
                    ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）

                    if (options1ItemsP == null) return;

                    if (options1ItemsP.get(i).getChildren() != null && options1ItemsP.get(i).getChildren().size() > 0) {
                        //添加城市数据
                        for (int c = 0; c < options1ItemsP.get(i).getChildren().size(); c++) {
                            String CityName = options1ItemsP.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);
                        }
                    }

                    // A list is added even when a province has no cities. This keeps
                    // options2ItemsP aligned index by index with options1ItemsP, which the
                    // picker's second column depends on.
                    options2ItemsP.add(CityList);

                }

                isLoaded = false;
            } else {
                ToastUtils.showShort("解析错误");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    /**
     * Sets isLoaded before any work, so the area picker stays closed until onComplete. The asset
     * is read and parsed into a map on the calling thread; only the list building runs on
     * Schedulers.io().
     */
    private void initAddressJson() {
        isLoaded = true;
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");

        Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        // The observable emits no items. It runs the parsing and completes, so only onComplete has
        // work to do.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                //在后台线程解析地址数据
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
                // Runs on the main thread after parsing, and it is the step that makes the area
                // picker usable.
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);

    }

    @Override
    protected void onDestroy() {
        // Disposing here stops onComplete from running after the activity is destroyed.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
