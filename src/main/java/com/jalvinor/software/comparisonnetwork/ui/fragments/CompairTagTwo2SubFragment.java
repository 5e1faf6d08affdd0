/*
 * Builds a price-comparison search form and, on request, hands the filled-in search to
 * BijiaActivity as JSON. initDate runs first in initViewsAndEvents because it creates the date
 * picker and the single SubCompairEntity that every other step reads. The two tag grids then edit
 * that entity's comps and kinds lists in place, and form fields are copied into its params only
 * when startCompair runs. EventBus events replace parts of the entity: a map-picked address, a
 * date, or a whole JSON entity.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickNetworkListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.BijiaActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.KindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RecyclerItemDecoration;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * The grids, listeners and startCompair all share one subCompairEntity, and onEventComing may swap
 * it out, so none of them should keep their own reference to it.
 */
public class CompairTagTwo2SubFragment extends BaseFragment {
    public static final String TAG = "CompairTagOneSubFragment";
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.iv_choice_address)
    ImageView ivChoiceAddress;
    @BindView(R.id.tv_date)
    TextView tvdate;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.btn_start_compair)
    Button btnStartCompair;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.lin_compare_sub_one_date)
    LinearLayout linDate;//日期选择器
    @BindView(R.id.lin_compare_sub_one_search)
    LinearLayout linSearch;
    @BindView(R.id.lin_two_sub)
    LinearLayout linTwoSub;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.iv_gkline)
    View ivGkLine;

    @BindView(R.id.lin_gangkou)
    LinearLayout linGk;
    @BindView(R.id.tv_gk_name)
    TextView tvGkName;
    @BindView(R.id.lin_fb_hl)
    LinearLayout linFbHl;
    @BindView(R.id.lin_fb_xt)
    LinearLayout linFbXt;
    @BindView(R.id.lin_address)
    LinearLayout linaddress;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.tv_more)
    RichText tvMore;

    /**
     * Shows subCompairEntity.getComps() in rcType; its tap handler indexes that same list by
     * adapter position.
     */
    KindAdapter kindAdapter;
    /**
     * Shows subCompairEntity.getKinds() in rcKind, with the tvMore view passed in for the "more"
     * toggle.
     */
    KindAdapter kindAdapter2;
    private SubCompairEntity subCompairEntity;
    /**
     * Becomes the entity's kinds list in initDate, while mData2 becomes its comps list.
     */
    private List<CompariTagEntity> mData;
    private List<CompariTagEntity> mData2;
    /**
     * Holds the [year, month, day] array delivered by event code 1; the month element is
     * zero-based.
     */
    private int[] checkYearAndMonth = new int[3];
    /**
     * Selects which reload event onEventComing accepts: 0 accepts code 117 and 1 accepts code 118.
     * Nothing in this class reassigns it, so with its initial 0 the 117 branch is the one that
     * applies.
     */
    private int type = 0;
    /**
     * Stays 0.0 until event 1110 delivers a map pick. startCompair reads latitude and longitude
     * both at 0.0 as "nothing picked" and then uses the saved coordinates instead.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private String subCategory;

    /**
     * Stores the arguments under the keys that initDate reads back: "subcategory", "name" and
     * "categoryid".
     */
    public static CompairTagTwo2SubFragment newInstance(int categoryid, String subcategory, String name) {
        CompairTagTwo2SubFragment tagOneSubFragment = new CompairTagTwo2SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subcategory", subcategory);
        bundle.putString("name", name);
        bundle.putInt("categoryid", categoryid);
        tagOneSubFragment.setArguments(bundle);
        return tagOneSubFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must come first, because the adapters below read subCompairEntity, which initDate
        // creates.
        initDate();
        kindAdapter = new KindAdapter(subCompairEntity.getComps());
        kindAdapter2 = new KindAdapter(subCompairEntity.getKinds(), tvMore);
        kindAdapter2.setVisibleEnglishNage(true);
        rcType.setHasFixedSize(true);
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(26), 3));
        rcType.setAdapter(kindAdapter);
        rcKind.setHasFixedSize(true);
        rcKind.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcKind.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(26), 3));
        rcKind.setAdapter(kindAdapter2);
        // Flips the adapter's ismore flag and copies it into the entity's TwoFlagMore. The flag
        // therefore travels with the entity's JSON, and the 117/118 handlers restore it from
        // there.
        linMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kindAdapter2.ismore) {
                    kindAdapter2.setIsMore(false);
                    subCompairEntity.setTwoFlagMore(false);
                } else {
                    kindAdapter2.setIsMore(true);
                    subCompairEntity.setTwoFlagMore(true);
                }
            }
        });
        kindAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Kinds are multi-select: each tap flips only the tapped entry, and the
                        // whole grid is redrawn.
                        if (subCompairEntity.getKinds().get(position).isCheck()) {
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        } else {
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        kindAdapter2.notifyDataSetChanged();
                        break;
                }
            }
        });
        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Tapping a checked comp clears just that one. Tapping an unchecked comp
                        // first runs ComPairManager.setAllNoCheck over the whole comps list and
                        // then checks the tapped entry.
                        if (subCompairEntity.getComps().get(position).isCheck()) {
                            subCompairEntity.getComps().get(position).setCheck(false);
                        } else {
                            ComPairManager.setAllNoCheck(subCompairEntity.getComps());
                            subCompairEntity.getComps().get(position).setCheck(true);
                        }
                        kindAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // startCompair runs only through onNetworkClick; onNoNetworkClick just shows a toast
        // asking the user to check the connection.
        btnStartCompair.setOnClickListener(new OnClickNetworkListener() {
            @Override
            public void onNetworkClick(View v) {
                startCompair();
            }

            @Override
            public void onNoNetworkClick(View v) {
                ToastUtil.showToast("请检查网络是否连接");
            }
        });
        // Serializes the whole current entity, including checks, flags and params, under
        // "allcategory" and opens CategoryActivity. The search row and the linGk row below send
        // the same bundle.
        linSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", JSON.toJSONString(subCompairEntity));
                readyGo(CategoryActivity.class, bundle);
            }
        });
        linGk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", JSON.toJSONString(subCompairEntity));
                readyGo(CategoryActivity.class, bundle);
            }
        });
        //日期选择控件
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出自定义的时间控件
                pvCustomTime.show();
            }
        });
        // Only posts an EventCenter with code 18928 and "xt"; this fragment's own state is left
        // unchanged. The handler below does the same with code 18927 and "hl".
        linFbXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "xt");
                EventBus.getDefault().post(new EventCenter(18928, "xt"));
            }
        });
        linFbHl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("kzzz", "hl");
                EventBus.getDefault().post(new EventCenter(18927, "hl"));
            }
        });
        //选择地址
        ivChoiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map chooser with no bundle. The picked PoiInfo comes back through
                // onEventComing as event code 1110.
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });
    }


    @Override
    protected int getContentViewLayoutID() {
        // Both this fragment's layout and its linTwoSub block are used here; initDate hides
        // linTwoSub and shows the address row.
        return R.layout.compair_one_sub_fragment;
    }


    /**
     * Builds a fresh entity from the fragment arguments and the saved location prefs, then fills
     * both tag lists. When there are no arguments, subCategory and the category id are left unset.
     */
    public void initDate() {
        linTwoSub.setVisibility(View.GONE);
        linaddress.setVisibility(View.VISIBLE);
        // Created here so that pvCustomTime already exists by the time the date row's click
        // listener can call show().
        initCustomTimePicker();
        subCompairEntity = new SubCompairEntity();
        subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("subcategory")) {
            subCategory = bundle.getString("subcategory");
            subCompairEntity.setTypeName(bundle.getString("name"));
            subCompairEntity.getParams().setCategoryId(bundle.getInt("categoryid", 0));
        }
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude = SPUtils.getInstance().getString("latitude");
        String longitude = SPUtils.getInstance().getString("longitude");
        // The saved latitude and longitude strings are parsed into params right away, before any
        // map pick.
        subCompairEntity.getParams().setLatitude(Double.valueOf(latitude));
        subCompairEntity.getParams().setLongitude(Double.valueOf(longitude));
        // The address label, params address and city are filled only when both saved province and
        // city are non-empty. Otherwise the address label keeps its layout text.
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }
        mData = new ArrayList<>();
        mData2 = new ArrayList<>();
        // Comps and kinds get their own copies of the entries, so a tap in one grid leaves the
        // other as it is.
        if (subCompairEntity.getTypeName().equals("成品油")) {
            subCompairEntity.setComps(mData2);
            subCompairEntity.setKinds(mData);
            ComPairManager.initDefaultHelfDate(mData, subCategory);
            ComPairManager.initDefaultHelfDate(mData2, subCategory);
        }else{
            subCompairEntity.setComps(mData2);
            subCompairEntity.setKinds(mData);
            ComPairManager.initDefaultHelfDate(mData, subCategory);
            ComPairManager.initDefaultHelfDate(mData2, subCategory);
        }


    }


    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Gets the picked day from the picker and writes it to tvdate as yyyy-MM-dd. Only the
            // label changes; the entity's params are not touched.
            tvdate.setText(MySutls.getDate(date, "yyyy-MM-dd"));
        }
    };


    /**
     * 自定义时间控件
     */
    private TimePickerView pvCustomTime;

    /**
     * Builds the year/month/day picker once. It opens on today, and the selectable range starts
     * two months ahead, so nearer days cannot be chosen.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, 2);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 28);
        pvCustomTime = new TimePickerView.Builder(mContext, myonTimeSelectListener)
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
                                // returnData passes the wheel's current date to
                                // myonTimeSelectListener before the picker is dismissed. Cancel
                                // only dismisses it, so tvdate keeps its previous value.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#000000"))
                .build();
    }


    /**
     * 获取当前商品参数值，type 分类Id
     */
    protected void loadParams(int type) {
        // Posts a JSON body with a null token and the given category id. For example, type 5 sends
        // {"token":null,"device":"device_android","params":{"categoryId":5}}.
        Observable<String> observable = EasyHttp.post("/product/param")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{\"categoryId\":" + type + "}}")
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The response body is read as a JSON array of parameter names. Each name becomes
                // a ParamsBean with null start and end.
                List<String> listparams = JSON.parseObject(str, new TypeReference<List<String>>() {
                });
                SubCompairEntity.ParamsBeanX paramsBeanX = new SubCompairEntity.ParamsBeanX();
                List<SubCompairEntity.ParamsBeanX.ParamsBean> params = new ArrayList<>();
                for (int i = 0; i < listparams.size(); i++) {
                    SubCompairEntity.ParamsBeanX.ParamsBean paramsBean = new SubCompairEntity.ParamsBeanX.ParamsBean();
                    paramsBean.setParam(listparams.get(i));
                    paramsBean.setStart(null);
                    paramsBean.setEnd(null);
                    params.add(paramsBean);
                }
                paramsBeanX.setParams(params);
                // This replaces the whole params object. Category id, address, coordinates and
                // keyword already set on the old params are therefore not carried over to the new
                // one.
                subCompairEntity.setParams(paramsBeanX);
                subCompairEntity.setListparams(listparams);
            }
        });
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        LogUtils.iTag("CategoryActivity", "收到数据" + eventCenter.getEventCode());
        //选择地址
        if (eventCenter.getEventCode() == 1110 && getUserVisibleHint()) {
            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            tvChoiceAddress.setText(poiInfos.getAddress());
            longitude = poiInfos.getLocation().longitude;
            latitude = poiInfos.getLocation().latitude;
            // Storing the picked coordinates in the fields as well marks the location as chosen.
            // startCompair then stops overwriting params with the saved coordinates.
            subCompairEntity.getParams().setLatitude(latitude);
            subCompairEntity.getParams().setLongitude(longitude);
            subCompairEntity.getParams().setAddress(poiInfos.getAddress());
            subCompairEntity.setCity(poiInfos.city);
        }
        //日期选择
        if (eventCenter.getEventCode() == 1) {
            checkYearAndMonth = (int[]) eventCenter.getData();
            // The month element is shown with 1 added; for example, an array with month element 0
            // is displayed as month 1.
            tvdate.setText(checkYearAndMonth[0] + "-" + (checkYearAndMonth[1] + 1) + "-" + checkYearAndMonth[2]);
        }
        //重新选择商品
        if (eventCenter.getEventCode() == 117) {
            if (type == 0) {
                LogUtils.iTag("dyiceng", "117(1)0");
                // Replaces the whole entity with the JSON received in the event and rebinds both
                // adapters to its lists. This keeps adapter positions pointing into the same lists
                // that the tap handlers modify.
                subCompairEntity = JSON.parseObject((String) eventCenter.getData(), SubCompairEntity.class);
                kindAdapter2.ismore = subCompairEntity.isTwoFlagMore();
                kindAdapter2.setNewData(subCompairEntity.getKinds());
                kindAdapter.setNewData(subCompairEntity.getComps());
                // A non-empty default name from the entity is shown here; otherwise the label
                // falls back to "全部".
                if (MySutls.isNotEmpty(subCompairEntity.getDefalutGk(), true)) {
                    tvGkName.setText(subCompairEntity.getDefalutGk());
                } else {
                    tvGkName.setText("全部");
                }
            }
        } else if (eventCenter.getEventCode() == 118) {
            if (type == 1) {
                LogUtils.iTag("dyiceng", "118(2)1");
                // Same reload as the 117 branch, but gated on type 1.
                subCompairEntity = JSON.parseObject((String) eventCenter.getData(), SubCompairEntity.class);
                kindAdapter2.ismore = subCompairEntity.isTwoFlagMore();
                kindAdapter2.setNewData(subCompairEntity.getKinds());
                kindAdapter.setNewData(subCompairEntity.getComps());
                if (MySutls.isNotEmpty(subCompairEntity.getDefalutGk(), true)) {
                    tvGkName.setText(subCompairEntity.getDefalutGk());
                } else {
                    tvGkName.setText("全部");
                }
            }
        }

    }

    /**
     * 开始比价
     */
    protected void startCompair() {
        // Reads the saved location prefs again at click time, so values changed since initDate are
        // the ones used.
        subCompairEntity.setDevice("android");
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude = SPUtils.getInstance().getString("latitude");
        String longitude = SPUtils.getInstance().getString("longitude");
        if (subCompairEntity.getParams() == null) {
            // Without params nothing is sent, and the user only sees a toast.
            showToast("为获取到材料参数");
        } else {
            // The saved address and city are set only when no location was picked on the map and
            // both province and city are non-empty; otherwise params keep their earlier address.
            boolean noPickedLocation = this.latitude == 0.0 && this.longitude == 0.0;
            if (noPickedLocation && MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
                subCompairEntity.getParams().setAddress(province + city);
                subCompairEntity.setCity(city);
            }
            // The keyword is stored trimmed; an empty field gives an empty string, not null.
            subCompairEntity.getParams().setKeyword(etKeyWord.getText().toString().trim());
            // These saved coordinates are written when no location was picked on the map,
            // overwriting any values already in params.
            if (noPickedLocation) {
                subCompairEntity.getParams().setLatitude(Double.valueOf(latitude));
                subCompairEntity.getParams().setLongitude(Double.valueOf(longitude));
            }
            List<Integer> listtype = new ArrayList<>();
            // ComPairManager.setListType fills listtype from the kinds list, and that list is then
            // stored as the params types.
            ComPairManager.setListType(subCompairEntity.getKinds(), listtype);
            subCompairEntity.getParams().setTypes(listtype);
            // The price type string is derived from the comps list by ComPairManager.getPriceType.
            String pariceType = ComPairManager.getPriceType(subCompairEntity.getComps());
            subCompairEntity.getParams().setPriceType(pariceType);
            // Quantity is passed as the trimmed raw text, without any numeric check.
            subCompairEntity.getParams().setQty(etNumber.getText().toString().trim());
            // The entire entity, including its check flags and display fields, is serialized and
            // sent as "search", with "type" set to "two" for BijiaActivity.
            String json = JSON.toJSONString(subCompairEntity);
            Bundle bundle = new Bundle();
            bundle.putString("search", json);
            bundle.putString("type", "two");
            readyGo(BijiaActivity.class, bundle);
        }
    }


}
