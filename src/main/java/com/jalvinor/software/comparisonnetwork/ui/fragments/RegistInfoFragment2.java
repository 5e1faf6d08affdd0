/*
 * Runs the second step of company registration as a fragment. It collects company details, a
 * region from a bundled address list and a set of license rows, each with an uploaded photo and
 * validity dates, then posts them as JSON to the buyer or seller register path. The public `type`
 * field picks the flow: "customer" means the buyer lists and path, and any other value means the
 * seller ones. The date picker, the album and the upload callbacks all write into the shared
 * mLicensesData list and the row held in mCurrentLicensesData, and setButtonBg(false) then
 * recomputes the submit button background. Submitting runs setButtonBg(true) as a validation gate
 * first; a buyer is then logged in and the session stored in preferences, while a seller is sent
 * to LoginActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LicensesData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LoginInfor;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ZhiZhaoListAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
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
 * Form state lives in fields shared by the picker, upload and request callbacks. `type` must be
 * non-null before initPresenter runs, because it is compared with type.equals(...) there and in
 * several other methods.
 */
public class RegistInfoFragment2 extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_type)
    public TextView tvType;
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
    @BindView(R.id.tv_addressPre)
    TextView tvAddressPre;
    @BindView(R.id.ed_addressDetail)
    EditText edAddressDetail;
    @BindView(R.id.but_submit)
    Button butSubmit;
    @BindView(R.id.tv_changgou_name)
    TextView tvChanggouName;
    Unbinder unbinder;


    /**
     * Province entries parsed from the bundled address JSON. options2ItemsP holds, at the same
     * index, that province's city names, which is the shape the two-level picker needs.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();
    /**
     * Last chosen province and city positions, passed back to the picker so it reopens on the
     * previous choice.
     */
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;
    /**
     * Names from the last region pick. register() sends them joined with no separator, while the
     * label shows them joined with a slash.
     */
    private String province;
    private String cityp;

    public boolean isSubmit = false;
    @BindView(R.id.tv_qiye_type)
    public TextView tvQiType;
    /**
     * Company type labels for the current flow. The index chosen from this list is the key passed
     * to ShoppingCarBiz.getLicensesDate, and the label is what register() compares against.
     */
    private List<String> qiyeTypes = new ArrayList<>();
    //1 选择开始时间，2 选择结束时间
    private Integer choiceTimerIndex=1;
    /**
     * License rows shown in the list. After initViewsAndEvents hands the list to the adapter, it
     * is only cleared and refilled in place, never reassigned, and each change is followed by
     * notifyDataSetChanged. Row 0 is treated as the business license by showQiyeTypes and
     * register().
     */
    private List<LicensesData> mLicensesData = new ArrayList<>();
    /**
     * Row the user last tapped. The date listener and onActivityResult write into it, so it stays
     * null until a row child has been clicked.
     */
    private LicensesData mCurrentLicensesData;
    /**
     * Index of the last chosen company type, used to preselect that entry when the type picker
     * reopens; updateType does not reset it.
     */
    private Integer typeOption=0;


    @BindView(R.id.rv_zhizhaolist)
    RecyclerView mRvZhiZhaoView;
    ZhiZhaoListAdapter mZhiZhaoListAdapter;

    /**
     * True while the address JSON is being parsed in the background. showCityAreayOptions returns
     * without opening the picker until this is false again.
     */
    private boolean isLoaded;
    private FragmentTransaction fragmentTransaction;

    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * The category filter fragment is added into the fl container on first use and only shown
     * again afterwards, so the same instance and its state are reused.
     */
    private FragmentManager fManager;
    private Fragment mCurrentFragment;
    private FilterFragment filterFragment;

    @BindView(R.id.ed_oil_address)
    EditText etOilAddress;//油库地址
    @BindView(R.id.lin_oil_address)
    LinearLayout mlinOilAddress;//油库地址

    /**
     * Fills the company type list for the buyer or seller flow and, for sellers, relabels the
     * category row and its hint. The keyboard listener recomputes the button background only on
     * hide, so text typed while the keyboard was up is taken into account.
     */
    @Override
    protected void initPresenter() {
        if(type.equals("customer")){
            //买家注册
            qiyeTypes.add("加油站");
            qiyeTypes.add("其它买家");
            qiyeTypes.add("物流车队");
            qiyeTypes.add("工程工地");
            tvTitle.setText("企业买家注册");
        }else {
            qiyeTypes.add("炼厂");
            qiyeTypes.add("化工企业");
            qiyeTypes.add("油库");
            qiyeTypes.add("贸易商");
            tvChanggouName.setText("经营类目");
            tvType.setHint("请选择经营类目");
            tvTitle.setText("企业卖家注册");
        }

        softKeyBroadManager = new SoftKeyBroadManager(getActivity());
        //添加软键盘的状态的监听
        //注意 这里只用监听隐藏给交易按钮背景，显示状态不用处理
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
    private SoftKeyBroadManager softKeyBroadManager;
    /**
     * Rebuilds the company type list from the current value of `type` and recomputes the button.
     * Without the clear, labels from both flows would pile up in qiyeTypes.
     */
    public void updateType() {
        qiyeTypes.clear();
        // The rows are cleared only if any exist; the type label is emptied so the next check
        // treats the type as unselected.
        if (mLicensesData != null && mLicensesData.size() > 0) {
            mLicensesData.clear();
            mZhiZhaoListAdapter.notifyDataSetChanged();
            //清空已选择数据
            tvQiType.setHint("请选择企业类型");
            tvQiType.setText("");
        }
        if (type.equals("customer")){
            qiyeTypes.add("加油站");
            qiyeTypes.add("其它买家");
            qiyeTypes.add("物流车队");
            qiyeTypes.add("工程工地");
            tvTitle.setText("企业买家注册");
        }else {
            qiyeTypes.add("炼厂");
            qiyeTypes.add("化工企业");
            qiyeTypes.add("油库");
            qiyeTypes.add("贸易商");
            tvChanggouName.setText("经营类目");
            tvType.setHint("请选择经营类目");
            tvTitle.setText("企业卖家注册");
        }
        setButtonBg(false);
    }

    /**
     * Shows phone and title, loads the initial rows, builds the date picker and starts the
     * background address parse. The row click handler below is what sets mCurrentLicensesData.
     */
    @Override
    protected void initViewsAndEvents() {
        fManager = getSupportFragmentManager();
        tvPhone.setText(phone);
        tvTitle.setText(titile);

        // Initial rows for the "kaishi" key. They are replaced as soon as a company type is chosen
        // in showQiyeTypes.
        mLicensesData = ShoppingCarBiz.getLicensesDate("kaishi");

        mRvZhiZhaoView.setLayoutManager(new LinearLayoutManager(mContext));
        mZhiZhaoListAdapter = new ZhiZhaoListAdapter(mLicensesData);
        mRvZhiZhaoView.setAdapter(mZhiZhaoListAdapter);

        initTimePicker();
        initAddressJson();

        mZhiZhaoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row must be recorded before the date picker or album opens. The date
                // listener writes into mCurrentLicensesData, not into a position; an upload keeps
                // the row that was current when it started.
                mCurrentLicensesData=mLicensesData.get(position);
                // Start and end taps share one date picker; choiceTimerIndex tells the listener
                // which date of the current row to set.
                switch (view.getId()) {
                    case R.id.tv_custome_time_start: //开始
                        choiceTimerIndex=1;
                        timePicker.show();
                        break;
                    case R.id.tv_custome_time_end: //结束
                        choiceTimerIndex=2;
                        timePicker.show();
                        break;
                    case R.id.img_custom_bussinessLicense://上传照片
                        choiceImage();
                        break;
                }
            }
        });
    }

    /**
     * Shows a one-level picker over qiyeTypes, preselected at typeOption. A choice toggles the oil
     * address row, loads that type's license rows and replaces the list contents with them.
     */
    private void showQiyeTypes() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //修改更新企业类型的index
                typeOption=options1;

                tvQiType.setText(qiyeTypes.get(options1));
                // Only the 油库 type asks for an oil depot address; setButtonBg and register()
                // repeat the same label comparison.
                if (tvQiType.getText().toString().equals("油库")) {
                    mlinOilAddress.setVisibility(View.VISIBLE);
                } else {
                    mlinOilAddress.setVisibility(View.GONE);
                }
                // The new list's row 0 takes over the image id, local path and both dates of the
                // old row 0, so a business license already uploaded survives a type change. Every
                // other row starts from what getLicensesDate returned.
                List<LicensesData> datas = ShoppingCarBiz.getLicensesDate(qiyeTypes.get(options1));
                if (mLicensesData!=null&&mLicensesData.size()>0) {
                    LicensesData newdata=datas.get(0);
                    newdata.setImgid(mLicensesData.get(0).getImgid());
                    newdata.setFilePath(mLicensesData.get(0).getFilePath());
                    newdata.setStartTime(mLicensesData.get(0).getStartTime());
                    newdata.setEndTime(mLicensesData.get(0).getEndTime());
                }

                // Cleared and refilled rather than reassigned, so the list object the adapter was
                // built with stays the one that is changed.
                mLicensesData.clear();
                mLicensesData.addAll(datas);
                mZhiZhaoListAdapter.notifyDataSetChanged();

                setButtonBg(false);
            }
        }).setTitleText("选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(qiyeTypes);
        pvOptions.setSelectOptions(typeOption);
        pvOptions.show();
    }
    /**
     * Each time the fragment is shown or hidden, phone and title are read again from the public
     * fields, so a caller can change them while the fragment stays added.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tvPhone.setText(phone);
        tvTitle.setText(titile);
    }

    /**
     * Set from outside before the fragment is shown. code, password, phone, promotionCode and
     * productCategoryIds are sent as they are in the register request, and phone and password
     * again in the buyer login.
     */
    public String code;
    public String password;
    public String phone;
    public String titile;//标题用
    public String type;
    public String promotionCode;
    public String productCategoryIds;
    public String productCategoryNames;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_regist_info2;
    }

    /**
     * Routes the bound clicks. Both the title and the back label hide this fragment rather than
     * finishing the activity.
     */
    @OnClick({R.id.tv_title, R.id.tv_back, R.id.tv_type, R.id.tv_addressPre, R.id.but_submit, R.id.tv_qiye_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
            case R.id.tv_back:
                hintThis();
                break;
            case R.id.tv_type: //选择经营类目
                //显示产品
                if (filterFragment == null) {
                    filterFragment = new FilterFragment();
                    mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, filterFragment, fl.getId(), 0, false);
                } else {
                    fragmentTransaction = fManager.beginTransaction();
                    fragmentTransaction.show(filterFragment);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.tv_addressPre: //选择地区
                showCityAreayOptions();
                break;
            case R.id.but_submit:
                //注册
                register();
                break;
            case R.id.tv_qiye_type: //选择企业类型
                showQiyeTypes();
                break;
        }
    }

    TimePickerView timePicker;

    /**
     * Builds the date picker once. It shows year, month and day only, starts on today, and uses a
     * custom layout whose finish button calls returnData so the choice reaches
     * myonTimeSelectListener.
     */
    private void initTimePicker() {
        //时间选择器
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this range runs from 1 February 1900 to 1 February
        // 2100.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);
        timePicker = new TimePickerView.Builder(mContext, myonTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the chosen date to the listener before the
                                // dialog closes. Cancel only dismisses and leaves every row
                                // untouched.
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
     * Formats the picked date as yyyy-MM-dd, stores it as the start or end time of the row last
     * tapped, then redraws the list and recomputes the button.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String time = MySutls.getDate(date, "yyyy-MM-dd");
            if (choiceTimerIndex==1) {
                mCurrentLicensesData.setStartTime(time);
            } else {
                // Any choiceTimerIndex other than 1 sets the end time.
                mCurrentLicensesData.setEndTime(time);
            }
            mZhiZhaoListAdapter.notifyDataSetChanged();
            setButtonBg(false);
        }
    };

    /**
     * 隐藏本页面
     */
    public void hintThis() {
        // Hides rather than removes the fragment, so the field contents stay for the next show,
        // and onHiddenChanged refreshes phone and title.
        fragmentTransaction = fManager.beginTransaction();
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }

    /**
     * 校验注册信息并设置提交按钮背景
     * @param isToast 是否弹窗
     * @return 弹窗校验未通过时返回false
     */
    protected boolean setButtonBg(boolean isToast) {
        // isBuquan tracks whether every required license row has an image id and a start time;
        // showToastStr keeps the message for the first row that fails.
        boolean isBuquan = true;
        String showToastStr = null;
        boolean isAll = true;

        // A picker label counts as unselected when it is empty or its text contains 请.
        String qiyeType = tvQiType.getText().toString();
        String changGouStr = tvType.getText().toString();
        boolean booleanQiYeType= qiyeType.contains("请");
        boolean booleanChanggou = changGouStr.contains("请");

        String realName = edRealName.getText().toString();
        String shortName = edShortName.getText().toString().trim();
        edIdNo.getText().toString();
        String organCode = edOrganCode.getText().toString();
        String contactName = edContactName.getText().toString();
        String addressPre = tvAddressPre.getText().toString();
        String addressDetail = edAddressDetail.getText().toString();
        String oilAddress= etOilAddress.getText().toString();

        // In toast mode the checks run in a fixed order and stop at the first failure with a
        // single message. Silent mode skips this block and only sets the background.
        if(isToast){
            if(booleanQiYeType||TextUtils.isEmpty(qiyeType)){
                ToastUtils.showShort("请选择企业类型");
                return false;
            }
            if(booleanChanggou||TextUtils.isEmpty(changGouStr)){
                // The message names the category row as it is labelled for the flow, so buyers and
                // sellers see different wording.
                if(type.equals("customer")){
                    ToastUtils.showShort("请选择常够商品");
                }else {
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
            // The oil address is required only when the chosen type is 油库.
            if(tvQiType.getText().toString().equals("油库")&&TextUtils.isEmpty(oilAddress)){
                ToastUtils.showShort("请输入油库地址");
                return false;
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
        
        // Runs in both modes and stops at the first required row missing an image id or a start
        // time. Rows whose getNeed() is false are skipped, and the end time is never checked.
        for (int i=0;i<mLicensesData.size();i++){
            LicensesData mlicense=mLicensesData.get(i);
            if (isToast) {
                // In toast mode, before the row is checked, the end time typed into a 营业执照 row's
                // EditText in the list item is copied into that row's data, whether or not the row
                // is required.
                if (mlicense.getTitle2().contains("营业执照")) {
                    EditText endTime=(EditText)mZhiZhaoListAdapter.getViewByPosition(mRvZhiZhaoView,i,R.id.et_custome_time_end);
                    mLicensesData.get(i).setEndTime(endTime.getText().toString());
                }
            }
            if(!mlicense.getNeed()) continue;//是否必传项
            if(TextUtils.isEmpty(mlicense.getImgid())){
                isBuquan=false;
                showToastStr="请上传"+mLicensesData.get(i).getTitle1();
                break;
            }
            if(TextUtils.isEmpty(mlicense.getStartTime())){
                showToastStr="请选择"+mLicensesData.get(i).getTitle2()+"开始时间";
                isBuquan=false;
                break;
            }
        }
        // Only toast mode returns false for a row failure; silent mode lets isBuquan feed into the
        // background choice below.
        if(isToast&&!isBuquan){
            ToastUtils.showShort(showToastStr);
            return false;
        }
        // booleanYouku is true when the oil address is filled or the type is not 油库, so the oil
        // address only blocks completion for that one type.
        boolean booleanYouku = false;
        if (!TextUtils.isEmpty(oilAddress)) {
            booleanYouku = true;
        }
        if (!tvQiType.getText().toString().equals("油库")) {
            booleanYouku = true;
        }

        //判断按钮是否可点击 并设置按钮的背景
        if(booleanQiYeType
                ||booleanChanggou
                ||!booleanYouku
                ||TextUtils.isEmpty(realName)
                ||TextUtils.isEmpty(shortName)
                ||TextUtils.isEmpty(qiyeType)
                ||TextUtils.isEmpty(changGouStr)
                ||TextUtils.isEmpty(organCode)
                ||TextUtils.isEmpty(contactName)
                ||TextUtils.isEmpty(addressPre)
                ||TextUtils.isEmpty(addressDetail)
                ||!isBuquan){
            isAll=false;
        }
        // The first drawable marks a complete form and the second an incomplete one. Only the
        // background changes; the button is not disabled here.
        if (isAll) {
            butSubmit.setBackgroundResource(R.drawable.bg_0b68f3_8dp);
        } else {
            butSubmit.setBackgroundResource(R.drawable.bg_a2c7ff_8dp);
        }

        // Reaching this line means no toast check failed, so true is returned even when silent
        // mode found the form incomplete. register() uses the return value only in toast mode.
        return true;
    }



    XLoadingDialog dialog;
    public void register() {
        // Validation with toasts comes first; any failure ends the submit with its message shown.
        if (!setButtonBg(true)) return;

        String realName = edRealName.getText().toString().trim();
        String idNo = edIdNo.getText().toString().trim();
        String organCode = edOrganCode.getText().toString().trim();
        String contactName = edContactName.getText().toString().trim();
        String addressDetail = edAddressDetail.getText().toString().trim();
        String shortName = edShortName.getText().toString().trim();


        // Supplies the blocking dialog that ProgressSubscriber shows while the request runs;
        // setCanceled(false) keeps taps outside from closing it.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE) // 设置字体颜色
                        .setMessage("正在注册") // 设置显示的文字
                        .setCanceled(false); // 设置点击屏幕不可取消
                return dialog;
            }
        };

        String url;
        // LinkedHashMap keeps insertion order, so keys appear in the JSON in the order they are
        // put.
        Map<String, Object> jsonMaps = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userName", realName);

        // phone is sent as tel, phone and contactTel, and password as both pwd and confirmPwd.
        params.put("tel", phone);

        params.put("shortName", shortName);//企业简称
        params.put("realName", realName);//企业名称
        params.put("pwd", password);



        params.put("promotionCode", promotionCode);
        params.put("productCategoryIds", productCategoryIds);
        params.put("phone", phone);
        params.put("organCode", organCode);//社会统一信用代码
        // oilAddress is sent only for 油库; for any other type the key is absent.
        if (tvQiType.getText().toString().equals("油库")) {
            params.put("oilAddress", etOilAddress.getText().toString());//油库地址
        }

        params.put("idNo", idNo);//法人身份证
        params.put("currentType", type);//买家卖家注册
        params.put("contactTel", phone);
        params.put("contactName", contactName);//法定代表人
        params.put("confirmPwd", password);
        params.put("code", code);
        // province and city are joined with no separator: province A with city B gives "AB". A
        // province without cities gives just its name, because cityp is "".
        params.put("addressPre", province+cityp);//所在省市


        params.put("addressDetail",addressDetail);//注册详细地址


        // Row 0 is sent as the business license, with its image id and dates.
        params.put("businessLicense",mLicensesData.get(0).getImgid());//营业执照

        params.put("licenseStart",mLicensesData.get(0).getStartTime());
        params.put("licenseEnd",mLicensesData.get(0).getEndTime());

        // The chosen label decides the businessType code and which further rows are sent. 加油站,
        // 其它买家, 油库 and 贸易商 read row 1; 炼厂 and 化工企业 read rows 1 to 3; 物流车队 and 工程工地 send only row
        // 0. These indices must match the row order getLicensesDate returned for that type, and a
        // label matching none leaves businessType null.
        String businessTypeStr=tvQiType.getText().toString();
        String businessType=null;
        if (businessTypeStr.equals("物流车队")) {
            businessType="wu_liu_che_dui";
        } else if (businessTypeStr.equals("工程工地")) {
            businessType="gong_cheng_gong_di";
        } else if (businessTypeStr.equals("加油站")) {
            businessType="oil";
            params.put("oilApproval",mLicensesData.get(1).getImgid());
            params.put("oilStart",mLicensesData.get(1).getStartTime());
            params.put("oilEnd",mLicensesData.get(1).getEndTime());
        } else if (businessTypeStr.equals("其它买家")) {
            businessType="other";
            params.put("otherApproval",mLicensesData.get(1).getImgid());
            params.put("otherStart",mLicensesData.get(1).getStartTime());
            params.put("otherEnd",mLicensesData.get(1).getEndTime());
        } else if (businessTypeStr.equals("炼厂")) {
            businessType="lian_you_chang";
            params.put("safetyApproval  ",mLicensesData.get(1).getImgid());//安全生产许可证
            params.put("safetyStart",mLicensesData.get(1).getStartTime());
            params.put("safetyEnd",mLicensesData.get(1).getEndTime());
            params.put("dangerProductApproval",mLicensesData.get(2).getImgid());//危化品经营
            params.put("dangerProductStart",mLicensesData.get(2).getStartTime());
            params.put("dangerProductEnd",mLicensesData.get(2).getEndTime());
            params.put("industryApproval",mLicensesData.get(3).getImgid());//行业经营许可
            params.put("industryStart",mLicensesData.get(3).getStartTime());
            params.put("industryEnd",mLicensesData.get(3).getEndTime());
        } else if (businessTypeStr.equals("化工企业")) {
            businessType="hua_gong_qi_ye";
            params.put("safetyApproval  ",mLicensesData.get(1).getImgid());//安全生产许可证
            params.put("safetyStart",mLicensesData.get(1).getStartTime());
            params.put("safetyEnd",mLicensesData.get(1).getEndTime());
            params.put("dangerProductApproval",mLicensesData.get(2).getImgid());//危化品经营
            params.put("dangerProductStart",mLicensesData.get(2).getStartTime());
            params.put("dangerProductEnd",mLicensesData.get(2).getEndTime());
            params.put("industryApproval",mLicensesData.get(3).getImgid());//行业经营许可
            params.put("industryStart",mLicensesData.get(3).getStartTime());
            params.put("industryEnd",mLicensesData.get(3).getEndTime());
        } else if (businessTypeStr.equals("油库")) {
            businessType="you_ku";
            params.put("industryApproval",mLicensesData.get(1).getImgid());//行业经营许可
            params.put("industryStart",mLicensesData.get(1).getStartTime());
            params.put("industryEnd",mLicensesData.get(1).getEndTime());
        } else if (businessTypeStr.equals("贸易商")) {
            businessType="mao_yi_shang";
            params.put("industryApproval",mLicensesData.get(1).getImgid());//行业经营许可
            params.put("industryStart",mLicensesData.get(1).getStartTime());
            params.put("industryEnd",mLicensesData.get(1).getEndTime());
        }
        params.put("businessType",businessType);//企业类型
        // The outer map is the request envelope, with the form fields nested under params.
        jsonMaps.put("token", null);
        jsonMaps.put("device", "device");
        jsonMaps.put("params", params);

        // Buyers post to the customer path; every other type posts to the trade path.
        if (type.equals("customer")) {
            url = "/customer/register";
        } else {
            url = "/trade/register";
        }

        // Serialised without WriteMapNullValue, so null entries such as token or an unset
        // promotionCode are left out of the JSON, unlike submit().
        String json = JSON.toJSONString(jsonMaps);
        LogUtils.iTag("licenseslog",json);
        Observable<String> observable = EasyHttp
                .post(url)
                .upJson(json)
                .execute(String.class);
        // ProgressSubscriber shows and dismisses the dialog; onError also toasts the server
        // message when there is one.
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
                //注册成功后显示
                ToastUtils.showShort("注册成功");
                //买家直接登录，卖家跳转到登录页面
               if (type.equals("customer")) {
                   submit();
               }else {
                   LoginActivity.start(getActivity());
                   getActivity().finish();
               }
            }
        });
    }


    /**
     * Logs a newly registered buyer in, sending phone and password under several key names, and
     * passes the returned LoginInfor to savaData.
     */
    public void submit() {//提交

        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE) // 设置字体颜色
                        .setMessage("正在登录") // 设置显示的文字
                        .setCanceled(false); // 设置点击屏幕不可取消
                return dialog;
            }
        };


        // Always the customer login path, since only the buyer branch of register() calls this.
        String url = "/customer/login";
        Map<String, Object> jsonMaps = new LinkedHashMap<>();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("tel", phone);
        params.put("bos", "false");
        params.put("password", password);
        params.put("phone", phone);
        params.put("pwd", password);
        params.put("userCount", phone);
        jsonMaps.put("token", null);
        jsonMaps.put("device", "device_android");
        jsonMaps.put("params", params);
        // WriteMapNullValue keeps the null token in the JSON as an explicit null rather than
        // dropping the key.
        String json = JSON.toJSONString(jsonMaps, SerializerFeature.WriteMapNullValue);

        Observable<LoginInfor> observable = EasyHttp
                .post(url)
                .upJson(json)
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
            public void onNext(LoginInfor str) {
                //保存登录用户信息
                savaData(str);
            }
        });
    }

    /**
     * Stores the token and login type and copies the token into Constants.token. For buyers it
     * also stores the customer profile, posts two events, resumes the calls queued in SingleCall
     * and finishes the activity. For any other type only the token and type are stored.
     */
    private void savaData(LoginInfor str) {
        SPUtils.getInstance().put("token", str.getToken());
        SPUtils.getInstance().put("loginType", type);
        // Read back from preferences, so Constants.token matches exactly what was stored.
        Constants.token = SPUtils.getInstance().getString("token");
        if (type.equals("customer")) {//买家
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

            // isvip is written only when level text is present: false if the text contains 普通,
            // true otherwise. With no level text, any value stored before is kept.
            if (MySutls.isNotEmpty(str.getCustomer().getLevelCN())) {
                if (str.getCustomer().getLevelCN().contains("普通")) {
                    SPUtils.getInstance().put("isvip", false);
                } else {
                    SPUtils.getInstance().put("isvip", true);
                }
            }
            EventBus.getDefault().post(new EventCenter<>(121213, "true"));

            ToastUtils.showShort("登录成功");
            EventBus.getDefault().post(new EventCenter<>(20191231));

            //成功后运行之前未完成的网络请求
            SingleCall.getInstance().doCall();
            //关闭当前界面
            getActivity().finish();
        }
    }

    //照片选择
    private static final int RESULT_BACK_ALBUM = 4;
    /**
     * Request codes routed into onActivityResult: RESULT_BACK_ALBUM for a picked image,
     * RESULT_BACK_CRUP for a crop result.
     */
    private static final int RESULT_BACK_CRUP = 5;
    /**
     * filePath is the file that the next compression or upload works on; tempfile keeps the
     * original album path.
     */
    private String filePath;
    private String tempfile;


    /**
     * Opens a single-choice image picker in three columns. The callback hands the result to
     * onActivityResult itself, with RESULT_BACK_ALBUM and RESULT_OK, wrapping the paths through
     * AlbumResult.toIntent.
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
     * Starts a square crop of at most 500 by 500 at quality 90 into the crop cache directory. Its
     * result arrives in onActivityResult under RESULT_BACK_CRUP and is uploaded without going
     * through compressImg.
     */
    public void cutImg(String tempFilePath) {
        try {
            Durban.with(this)
                    .statusBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .toolBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    .navigationBarColor(ContextCompat.getColor(mContext, R.color.top_red))
                    // Source path list.
                    .inputImagePaths(tempFilePath)
                    // Output directory.
                    .outputDirectory(FileUtil.getImageCropCachePath(mContext))
                    // Config the size of cropping frame.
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
            // A failure while starting the crop screen is passed to ExceptionUtil and no upload
            // follows.
            ExceptionUtil.handle(e);
        }
    }

    //选择资质照片 或裁剪完成后
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks leave the row unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // An album pick goes through compression before upload; a crop result is uploaded at
            // once.
            switch (requestCode) {
                case RESULT_BACK_ALBUM:
                    // singleChoice() means only the first path matters. The local path is stored
                    // before upload, so the row keeps it even if the upload never finishes.
                    tempfile = AlbumResult.parse(intent).get(0);
                    filePath = tempfile;
                    mCurrentLicensesData.setFilePath(filePath);
                    compressImg();
                    break;
                case RESULT_BACK_CRUP:
                    filePath = Durban.parseResult(intent).get(0);
                    handleUploadImg();
                    break;
            }
        }
    }


    /**
     * Uploads filePath to /upload as the multipart field "file", under the file's own name.
     * Progress is shown in the shared dialog field, and on success the returned id is stored on
     * the row captured when the upload started.
     */
    public void handleUploadImg() {
        File file = new File(filePath);
        final LicensesData uploadLicensesData = mCurrentLicensesData;
        //创建请求
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                //上传进度回调，0-100
                int progress = (int) ((bytesRead * 100) / contentLength);
                String str = "正在上传图片" + progress;
                // At exactly 100 the message switches to 正在加载图片.
                if (progress == 100) {
                    str = "正在加载图片";
                }
                // One dialog is shown per upload and its message is updated on later progress
                // callbacks. onSuccess or onError dismisses it.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                            .setMessageColor(Color.WHITE) // 设置字体颜色
                            .setMessage(str) // 设置显示的文字
                            .setCanceled(false); // 设置点击屏幕不可取消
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
                        // Only the "id" field of the response is kept. It is stored on the row the
                        // upload started for.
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
                        // The error message is toasted, and the row keeps whatever image id it had
                        // before.
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * 压缩图片
     */
    private void compressImg() {
        // The size is logged in whole megabytes by integer division: a 1.5 MB file logs 1, and
        // anything under 1 MB logs 0.
        LogUtils.iTag("compressImg", filePath);
        LogUtils.iTag("compressImg", "压缩前文件大小" + new File(filePath).length() / (1024 * 1024));

        // Compresses filePath, leaving files under 500 KB as they are per ignoreBy, and uploads
        // whatever file the listener gets back.
        Luban.with(getContext())
                .load(filePath)
                .ignoreBy(500)// 小于500KB不压缩
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif, in any letter case, are rejected by
                        // this predicate.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {// 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {// 压缩成功后调用，返回压缩后的图片文件
                        // filePath now points at the compressed copy, which is the file
                        // handleUploadImg reads.
                        filePath = file.getAbsolutePath();
                        handleUploadImg();
                    }

                    // A failed compression ends the flow here: nothing is uploaded and a message is
                    // shown.
                    @Override
                    public void onError(Throwable e) {// 当压缩过程出现问题时调用
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();//启动压缩
    }

    /**
     * Hides the keyboard and opens a province and city picker over the parsed lists, preselected
     * at the last choice. While isLoaded is true a tap does nothing, and the user must tap again
     * after parsing ends.
     */
    private void showCityAreayOptions() {
        KeyboardUtils.hideSoftInput(getActivity());
        if (isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                temoptions1 = options1;
                temoptions2 = options2;
                // options1 and options2 index options1ItemsP and its children directly. This works
                // only because options2ItemsP is built in the same order. A province with no
                // cities gives "" as the city.
                province = options1ItemsP.get(options1).getPickerViewText();
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityp = "";
                } else {
                    cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                }

                String address = province + "/" + cityp;
                tvAddressPre.setText(address);
            }
        }).setTitleText("选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK).setSubmitColor(Color.BLACK).setCancelColor(Color.BLACK)
                .setContentTextSize(20).setOutSideCancelable(false).build();

        pvOptions.setSelectOptions(temoptions1, temoptions2);
        pvOptions.setPicker(options1ItemsP, options2ItemsP);
        pvOptions.show();
    }

    /**
     * Parses the "data" entry into options1ItemsP and builds one list of city names per province.
     * It runs on an io thread from initAddressJson. Exceptions are handled here, so the source
     * still signals completion afterwards.
     */
    private void handleraddressJson(Map<String, String> map) {
        try {
            if (map == null || "".equals(map)) {
                ToastUtils.showShort("解析错误");
            } else {
                // The "data" value is itself a JSON array string, parsed a second time into
                // ChinaAddress objects.
                String list = map.get("data");
                options1ItemsP = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
                });

                for (int i = 0; i < options1ItemsP.size(); i++) {
                    String CityName;
                    ArrayList<String> CityList = new ArrayList();
                    if (options1ItemsP == null) return;
                    if (options1ItemsP.get(i).getChildren() != null && options1ItemsP.get(i).getChildren().size() > 0) {
                        for (int c = 0; c < options1ItemsP.get(i).getChildren().size(); c++) {
                            CityName = options1ItemsP.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);
                        }
                    }

                    // A list is added even for a province without cities, so options2ItemsP keeps
                    // exactly one entry per province.
                    options2ItemsP.add(CityList);
                }
                // Cleared here as well as in onComplete, so the flag drops as soon as parsing
                // ends.
                isLoaded = false;
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Marks the address data as loading, then reads alladdress.json through CommonUtil.getJson and
     * parses the outer map on the calling thread. The per-province lists are built on an io
     * thread, and isLoaded is cleared when that finishes.
     */
    private void initAddressJson() {
        isLoaded = true;
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        Map<String,String> maps =JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        // This source emits no items, only completion, so onNext below is not reached from it.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                handleraddressJson(maps);
                e.onComplete();// 事件队列完结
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
                // Clearing the flag here on the main thread lets the region picker open.
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        // subscribeOn moves handleraddressJson onto an io thread; observeOn delivers onComplete
        // and onError on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);

    }

    private DisposableObserver<Integer> disposableObserver;

    /**
     * Disposes the address observer, so a parse still running when the fragment is destroyed does
     * not deliver its completion afterwards.
     */
    @Override
    public void onDestroy() {
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
