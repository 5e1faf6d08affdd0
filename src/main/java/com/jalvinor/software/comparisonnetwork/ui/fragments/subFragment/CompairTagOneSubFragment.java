/*
 * Collects the inputs for a price comparison search and passes them to CompairActivity as JSON.
 * The inputs are a single-choice price tag group, a multi-select kind group, quantity, keyword,
 * contract month, the gangkou row and an address, all gathered in one SubCompairEntity.
 * initViewsAndEvents reads the arguments, builds that entity through initDate, and starts the
 * loadParams and banner requests. The entity is then changed by the adapter click handlers, by a
 * serialized entity arriving as event 117 or 118, by a map pick arriving as event 1110, and by
 * location callbacks. The type argument chooses category 7 with two tags (type 0) or category 6
 * with three tags, and decides which replacement event is accepted. pickedOnMap, once set by a map
 * pick, stops stored location values from overwriting the picked address.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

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
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickNetworkListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.KindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RecyclerItemDecoration;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairTagOneSubFragment extends BaseFragment implements DemoHelper.locationCangeLisener {
    @BindView(R.id.banner_home)
    Banner bannerHome;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_key_word)
    EditText etKeyWord;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.btn_start_compair)
    Button btnStartCompair;
    /**
     * Shared search state that every handler edits. Event 117 or 118 replaces the whole object, so
     * the adapters must be handed its new lists through setNewData.
     */
    private SubCompairEntity subCompairEntity;
    @BindView(R.id.lin_gangkou)
    LinearLayout linGk;
    @BindView(R.id.tv_gangkou)
    TextView tvGk;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_compare_sub_one_date)
    LinearLayout linDate;
    @BindView(R.id.iv_gkline)
    View ivGkLine;
    @BindView(R.id.lin_fb_xt)
    LinearLayout linFbXt;
    @BindView(R.id.lin_fb_hl)
    LinearLayout linFbHl;
    @BindView(R.id.lin_compare_sub_one_search)
    LinearLayout linSearch;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.iv_choice_address)
    ImageView ivChoiceAddress;
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;
    @BindView(R.id.lin_address)
    LinearLayout linaddress;
    /**
     * Filled by getBannerUrls, and only with non-empty urls and titles from the banner response.
     */
    List<String> dataLinklist;
    List<String> dataLinktitle;
    /**
     * mData backs the single-choice tag group (comps) and mData2 backs the multi-select kind group
     * (kinds). Both are created in initDate.
     */
    private List<CompariTagEntity> mData;
    private List<CompariTagEntity> mData2;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_gk_name)
    TextView tvGkName;
    @BindView(R.id.tv_date)
    TextView tvdate;
    @BindView(R.id.tv_more)
    RichText tvMore;
    private TimePickerView pvCustomTime;
    /**
     * Filled from event 1 as year, zero-based month and day.
     */
    private int[] checkYearAndMonth = new int[3];
    public static final String TAG = "CompairTagOneSubFragment";
    /**
     * Read from the arguments. 0 selects category 7 with two tags; any other value selects
     * category 6 with three tags.
     */
    private int type = 0;
    private double longitude = 0d;
    private double latitude = 0d;
    /**
     * Set only by event 1110. From then on, location() and startCompair leave the address and
     * coordinates from the map pick in place.
     */
    private boolean pickedOnMap;
    private String subCategory;
    KindAdapter kindAdapter, kindAdapter2;
    /**
     * Tracks whether the contract month row applies. startCompair sends type "two" when it is
     * false and the fragment type is 1.
     */
    private boolean isShowData = true;
    private List<BannerBean> bannerlists;
    /**
     * subcategory must be a JSON array of CompariTagEntity, because initDate parses it into the
     * kind list; a null or empty value leaves that list empty.
     */
    public static CompairTagOneSubFragment newInstance(int type, String subcategory) {
        CompairTagOneSubFragment fragment = new CompairTagOneSubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subcategory", subcategory);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initViewsAndEvents() {
        // Registers for location callbacks; onDestroyView removes the registration.
        DemoHelper.getInstance().addSyncLocationListListener(this);
        // The bottom row is hidden in one case only: a token is present, the custom type is 2 and
        // isHasPublishPM is false. Every other case, including no token, shows it.
        if (MySutls.isNotEmpty(Constants.token)) {
            if (2 == DemoHelper.getInstance().getCoustomType() && !DemoHelper.getInstance().isHasPublishPM()) {
                linBottom.setVisibility(View.GONE);
            }else {
                linBottom.setVisibility(View.VISIBLE);
            }
        }else {
            linBottom.setVisibility(View.VISIBLE);
        }
        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        linaddress.setVisibility(View.GONE);
        // The picker is built before any click handler that calls pvCustomTime.show can fire.
        initCustomTimePicker();
        subCompairEntity = new SubCompairEntity();
        Bundle bundle = getArguments();
        // type is read only when the subcategory key is present, so arguments without that key
        // keep type at 0.
        if (bundle != null) {
            if (bundle.containsKey("subcategory")) {
                subCategory = bundle.getString("subcategory");
                type = bundle.getInt("type", 0);
                subCompairEntity.setType(type);
            }
        }
        // Must run after the arguments are read, because initDate branches on type and parses
        // subCategory.
        initDate();
        getBanner();
        // The adapters wrap the lists that initDate put on the entity. They must be created after
        // it, and kindAdapter2 also gets tvMore for its more/less toggle.
        kindAdapter = new KindAdapter(subCompairEntity.getComps());
        kindAdapter2 = new KindAdapter(subCompairEntity.getKinds(), tvMore);
        kindAdapter2.setVisibleEnglishNage(true);
        rcType.setHasFixedSize(true);
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(26),3));
        rcType.setAdapter(kindAdapter);
        rcKind.setHasFixedSize(true);
        rcKind.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcKind.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(26), 3));
        rcKind.setAdapter(kindAdapter2);
        // The more flag is stored on both the adapter and the entity, so it survives the JSON
        // round trip and event 117/118 can restore it.
        linMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(kindAdapter2.ismore){
                   kindAdapter2.setIsMore(false);
                   subCompairEntity.setTwoFlagMore(false);
               }else {
                   kindAdapter2.setIsMore(true);
                   subCompairEntity.setTwoFlagMore(true);
               }
            }
        });
        // Tapping a kind flips its check. It then clears the parameter values and the search
        // summary text, because those were chosen for the earlier set of kinds.
        kindAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.re_tag:
                         if ( subCompairEntity.getKinds().get(position).isCheck()){
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        }else {
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        ComPairManager.setClearParams(subCompairEntity.getParams().getParams());
                        subCompairEntity.setSearparams(null);
                        tvSearch.setText(null);
                        kindAdapter2. notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        // Single choice: tapping the tag that is already checked does nothing. Otherwise all tags
        // are unchecked first, then the tapped one is checked.
        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.re_tag:
                        if (!subCompairEntity.getComps().get(position).isCheck()){
                            ComPairManager.setAllNoCheck(subCompairEntity.getComps());
                            subCompairEntity.getComps().get(position).setCheck(true);
                            String name = subCompairEntity.getComps().get(position).getName();
                            // Only "布伦特" and "WTI" show the contract month row and the gangkou
                            // rows and set isShowData; any other name, such as "固定价", hides them.
                            if (name.equals("布伦特") || name.equals("WTI")) {
                                linDate.setVisibility(View.VISIBLE);
                                isShowData = true;
                                linGk.setVisibility(View.VISIBLE);
                                tvGk.setVisibility(View.VISIBLE);
                                ivGkLine.setVisibility(View.VISIBLE);
                            }else {
                                isShowData = false;
                                linGk.setVisibility(View.GONE);
                                tvGk.setVisibility(View.GONE);
                                ivGkLine.setVisibility(View.GONE);
                                linDate.setVisibility(View.GONE);
                            }
                            kindAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        // OnClickNetworkListener sends the click to onNetworkClick or onNoNetworkClick, so the
        // search starts only when a network is available.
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
        // The gangkou row and the search row both open CategoryActivity with the current entity as
        // JSON. category_type is 1 for the gangkou row and 2 for the search row.
        linGk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", JSON.toJSONString(subCompairEntity));
                bundle.putInt("category_type", 1);
                bundle.putString("type","one");
                readyGo(CategoryActivity.class, bundle);
            }
        });
        linSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", JSON.toJSONString(subCompairEntity ));
                bundle.putInt("category_type", 2);
                bundle.putString("type","one");
                readyGo(CategoryActivity.class, bundle);
            }
        });
        // Opens the month picker that initCustomTimePicker built; a confirmed choice comes back
        // through myonTimeSelectListener.
        linDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomTime.show();
            }
        });
        // Both rows post an EventBus event with a fixed code and a short string and do nothing
        // else here.
        linFbXt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCenter<>(18928,"xt"));
            }
        });
        linFbHl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCenter<>(18927,"hl"));
            }
        });

        // Opens the map address picker; this fragment handles a picked PoiInfo when it arrives as
        // event 1110.
        ivChoiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(GaoDeMapChoiceAddressActivity.class);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_one_sub_fragment;
    }

    /**
     * Presets the contract month to two months after today in the "yyyy年MM月" pattern. Calendar.add
     * rolls the year over, so month 11 plus 2 gives January of the next year. It then sets
     * visibility, fills both tag lists and starts the parameter request.
     */
    public void initDate() {
        //默认两个月后
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        tvdate.setText(TimeUtils.millis2String(calendar.getTimeInMillis(), sdf));
        // Any non-zero type hides the month and gangkou rows, matching the "固定价" tag that is
        // checked by default below.
        if (type != 0) {
            linDate.setVisibility(View.GONE);
            linGk.setVisibility(View.GONE);
            tvGk.setVisibility(View.GONE);
            ivGkLine.setVisibility(View.GONE);
            isShowData = false;
        }else {
            isShowData = true;
        }

        // An empty ParamsBeanX is set first, so getParams is not null before the loadParams
        // response arrives.
        subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());
        mData = new ArrayList<>();
        mData2=new ArrayList<>();
        // The kinds come from the subcategory argument. If it is empty, mData2 stays an empty list
        // instead of null.
        if (MySutls.isNotEmpty(subCategory, true)) {
            mData2 = JSON.parseObject(subCategory, new TypeReference<List<CompariTagEntity>>() {
            });
        }
        // The gangkou list is read from preferences under "gangkous" and is set only when a
        // non-empty string is stored there.
        String gkjson = SPUtils.getInstance().getString("gangkous");
        if (MySutls.isNotEmpty(gkjson,false)) {
            List<GangkouEntity> ganggkous = JSON.parseObject(gkjson, new TypeReference<List<GangkouEntity>>() {
            });
            subCompairEntity.setGangkous(ganggkous);
        }

        // The tag checked at the start decides the first screen: for type 0 "布伦特" is checked,
        // which fits the month row being shown, and for other types "固定价" is checked first in the
        // list.
        if (type == 0) {
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");
            cT1.setCheck(true);
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("WTI");
            cT2.setEnglishName("wti");
            mData.add(cT1);
            mData.add(cT2);
        }else {
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("固定价");
            cT2.setCheck(true);
            cT2.setEnglishName("fixed");
            CompariTagEntity cT3 = new CompariTagEntity();
            cT3.setName("WTI");
            cT3.setEnglishName("wti");
            mData.add(cT2);
            mData.add(cT1);
            mData.add(cT3);
        }

        subCompairEntity.setComps(mData);
        subCompairEntity.setKinds(mData2);
        // These are the same category ids that startCompair writes into the params.
        if (type == 0) {
            loadParams(7);
        }else {
            loadParams(6);
        }
    }

    /**
     * The pick range starts two months ahead, the same as the default set in initDate. The setType
     * flags show only the year and month columns.
     */
    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        final Calendar selectedDate1 = Calendar.getInstance();
        selectedDate1.add(Calendar.MONTH,2);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month index 2 here is the third month.
        endDate.set(2099, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(mContext, myonTimeSelectListener)
                .setTextColorOut(getResources().getColor(R.color.text_gray))
                .setTextColorCenter(getResources().getColor(R.color.top_red))
                .setDividerColor(getResources().getColor(R.color.top_red))
                .setDate(selectedDate)//设置选中值
                .setRangDate(selectedDate1, endDate)//设置选择范围
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // In the custom layout, the finish button calls returnData, which hands
                        // the chosen date to myonTimeSelectListener, and then closes the picker;
                        // cancel only closes it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(true)
                .build();
    }

    /**
     * The parameter is the category id (7 or 6) and shadows the field of the same name. It is
     * joined into the JSON body by string concatenation.
     */
    protected void loadParams(int type) {
        Observable<String> observable = EasyHttp.post("/product/param")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{\"categoryId\":" + type + "}}")
                .execute(String.class);
        // The subscriber is not added to progressSbManager, unlike the one in getBanner.
        observable.subscribe(new ProgressSubscriber<String>(mContext,null ) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The response must be a JSON array of parameter names. Each name becomes a
                // ParamsBean with null start and end, so no range is set at first.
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
                // This sets a new ParamsBeanX. Address, coordinates or keyword written on the
                // previous one do not carry over.
                subCompairEntity.setParams(paramsBeanX);
                subCompairEntity.setListparams(listparams);
            }
        });
    }

    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Uses the same "yyyy年MM月" pattern as initDate, because startCompair converts tvdate
            // from that pattern.
            tvdate.setText(MySutls.getDate(date,"yyyy年MM月"));
        }
    };

    public static final int GNGKOUSEARCH = 1;
    public static final int CAIZHISEARCH = 2;

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        LogUtils.iTag("CategoryActivity","收到数据"+eventCenter.getEventCode());
        try {
            // A map pick is taken only while this fragment is visible to the user
            // (getUserVisibleHint), so only the visible page gets the address.
            if (eventCenter.getEventCode()== 1110&&getUserVisibleHint()) {
                PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
                tvChoiceAddress.setText(poiInfos.getAddress());
                longitude = poiInfos.getLocation().longitude;
                latitude = poiInfos.getLocation().latitude;
                subCompairEntity.getParams().setLatitude(latitude );
                subCompairEntity.getParams().setLongitude(longitude );
                subCompairEntity.getParams().setAddress(poiInfos.getAddress());
                subCompairEntity.setCity(poiInfos.city);
                pickedOnMap = true;
            }
            // Shows the month as index plus 1, so zero-based month 0 is shown as 1, with the day
            // number added after "月".
            if (eventCenter.getEventCode() == 1) {
                checkYearAndMonth= (int[]) eventCenter.getData();
                tvdate.setText(checkYearAndMonth[0]+"年"+(checkYearAndMonth[1]+1)+"月"+checkYearAndMonth[2]);
            }
            // Event 117 replaces the entity only when type is 0. Because of the else-if, the
            // type-1 check for event 118 runs only when the code is not 117.
            if(eventCenter.getEventCode() == 117) {
                if (type == 0) {
                    subCompairEntity = JSON.parseObject((String) eventCenter.getData(), SubCompairEntity.class);
                    tvSearch.setText(subCompairEntity.getSearparams());
                    // The more flag is restored before setNewData so the kind grid draws with the
                    // restored state.
                    kindAdapter2.ismore = subCompairEntity.isTwoFlagMore();
                    kindAdapter2.setNewData(subCompairEntity.getKinds()); ;
                    kindAdapter. setNewData(subCompairEntity.getComps());
                    // Shows the default gangkou name if one is set, otherwise "全部".
                    if (MySutls.isNotEmpty(subCompairEntity.getDefalutGk(), true)) {
                        tvGkName.setText(subCompairEntity.getDefalutGk());
                    } else {
                        tvGkName.setText("全部");
                    }
                }
            }else   if (eventCenter.getEventCode() == 118&&type == 1) {
                subCompairEntity = JSON.parseObject((String) eventCenter.getData(), SubCompairEntity.class);
                tvSearch.setText(subCompairEntity.getSearparams());
                kindAdapter2.ismore = subCompairEntity.isTwoFlagMore();
                kindAdapter2.setNewData(subCompairEntity.getKinds()); ;
                kindAdapter. setNewData(subCompairEntity.getComps());
                if (MySutls.isNotEmpty(subCompairEntity.getDefalutGk(),true)) {
                    tvGkName.setText(subCompairEntity.getDefalutGk());
                }else {
                    tvGkName.setText("全部");
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Fills the entity's params from the inputs and preferences, serializes the entity and opens
     * CompairActivity. Without params it only shows a toast.
     */
    protected void startCompair() {
        subCompairEntity.setDevice("android");
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude = SPUtils.getInstance().getString("latitude");
        String longitude = SPUtils.getInstance().getString("longitude");
        if (subCompairEntity.getParams() == null) {
            showToast("为获取到材料参数");
        }else {
            // A saved province and city, and below that saved coordinates, are applied only while
            // no address was picked on the map.
            if (!pickedOnMap && MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
                subCompairEntity.getParams().setAddress(province + city);
                subCompairEntity.setCity(city);
            }
            subCompairEntity.getParams().setKeyword(etKeyWord.getText().toString().trim());
            // 尚未定位时没有保存的坐标
            if (!pickedOnMap && !StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
                // Double.valueOf needs the stored strings to be numeric; an empty string is
                // already excluded by the check above.
                subCompairEntity.getParams().setLatitude(Double.valueOf(latitude));
                subCompairEntity.getParams().setLongitude(Double.valueOf(longitude));
            }
            // For type 1 the checked tag is looked at again, so isShowData reflects the current
            // choice before the bundle type is picked.
            if(type == 0){
                subCompairEntity.getParams().setCategoryId(7);
            }else {
                List<CompariTagEntity> st= subCompairEntity.getComps();
                for (int i = 0; i < st.size(); i++) {
                    if (st.get(i).isCheck()) {
                        String name = st.get(i).getName();
                        if (name.equals("布伦特") || name.equals("WTI")) {
                            linDate.setVisibility(View.VISIBLE);
                            isShowData = true;
                        }else {
                            isShowData = false;
                            linDate.setVisibility(View.GONE);
                        }
                    }
                }
                subCompairEntity.getParams().setCategoryId(6);
            }
            List<Integer> listtype = new ArrayList<>();
            // ComPairManager fills listtype from the kind list; the price type is derived from the
            // checked tag.
            ComPairManager.setListType(subCompairEntity.getKinds(),listtype);
            subCompairEntity.getParams().setTypes(listtype);
            String pariceType = ComPairManager.getPriceType(subCompairEntity.getComps());
            subCompairEntity.getParams().setPriceType(pariceType);
            subCompairEntity.getParams().setQty(etNumber.getText().toString().trim());
            String data = tvdate.getText().toString().trim();
            // Converts the displayed month from "yyyy年MM月" to "yyyy-MM" for the request.
            subCompairEntity.getParams().setContractDate( MySutls.changeDatastr(data,"yyyy年MM月","yyyy-MM"));
            String json = JSON.toJSONString(subCompairEntity);
            Bundle bundle = new Bundle();
            bundle.putString("search",json);
            // "two" is sent only for type 1 with a tag other than "布伦特"/"WTI" checked; every other
            // case sends "one".
            if (type == 1&&!isShowData) {
                bundle.putString("type","two");
            }else {
                bundle.putString("type","one");
            }
            readyGo(CompairActivity.class,bundle);
        }

    }
    /**
     * The BDLocation argument is not read. Coordinates and address come from preferences, and
     * coordinates are applied only when both are stored. Nothing is applied once an address was
     * picked on the map.
     */
    @Override
    public void location(BDLocation location) {
        if (pickedOnMap) return;
        String city = SPUtils.getInstance().getString("city");
        String province = SPUtils.getInstance().getString("province");
        String latitude1 = SPUtils.getInstance().getString("latitude");
        String longitude1 = SPUtils.getInstance().getString("longitude");
        LogUtils.iTag("地图坐标","经纬"+latitude+"经度"+longitude);
        if (StringUtils.isEmpty(latitude1)||StringUtils.isEmpty(longitude1)) {
        }else {
            longitude =  Double.valueOf(longitude1);
            latitude = Double.valueOf(latitude1);
            subCompairEntity.getParams().setLatitude(latitude );
            subCompairEntity.getParams().setLongitude(longitude);
        }
        // Province and city are joined and used for both the address label and the entity, but
        // only when both are non-empty.
        if (MySutls.isNotEmpty(province, false) && MySutls.isNotEmpty(city, false)) {
            tvChoiceAddress.setText(province + city);
            subCompairEntity.getParams().setAddress(province + city);
            subCompairEntity.setCity(city);
        }

    }

    /**
     * Requests the home banner list. FIRSTREMOTE tries the network first and uses the copy cached
     * under the same key when that fails.
     */
    private void getBanner() {
        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag("bottomlist", str);
                bannerlists = JSON.parseObject(str, new TypeReference<List<BannerBean>>() {
                });
                // getBannerUrls runs before showBanner and replaces bannerlists with the beans
                // that have an image, so click positions index the shown slides.
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * The click handler indexes bannerlists by image position and takes the title from the bean.
     * Banners without an image are dropped from bannerlists, so positions line up with the slides.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // The image name is appended to a fixed view path on the image server.
                datalist.add("https://www.app-host.example:9999/view/"+ bannerlist.getAppImgUrl());
                shown.add(bannerlist);
            }
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            }
        }
        this.bannerlists = shown;
        return datalist;
    }
    private void showBanner(List<String> imgs) {
        LogUtils.iTag("bottomlist","imgs"+JSON.toJSONString(imgs));
        // Rounds the banner corners with radius 15 before images and the loader are set.
        setClipViewCornerRadius(bannerHome,15);
        bannerHome.setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        BannerBean bannerBean = bannerlists.get(position);
                        // For "shop" banners, a share-buy product opens a web detail page with the
                        // url value and the current token appended. Otherwise the url must hold a
                        // numeric product id for ProductDetailActivity.
                        if (bannerBean.getType().equals("shop")) {
                            if (bannerBean.getProduct().isShareBuy()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.app-host.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }
                        }else {
                            // Every other banner type opens its url as a web page with its title.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", bannerBean.getTitle());
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                }).start();
    }

    @Override
    public void onDestroyView() {
        // The registration made in initViewsAndEvents ends with the view.
        DemoHelper.getInstance().removeSyncLocationListListener(this);
        super.onDestroyView();
    }

}
