/*
 * Shows a sliding filter panel for a product comparison search and hands the user's choices back
 * as a JSON-encoded SearchManager. An optional serialized SearchManager arrives in the
 * "initValues" bundle, and its category tree id picks one of two layouts. Tree id 1 builds
 * price-type tags, an area/country picker fed by the /category/areasTree request, a tag grid,
 * attribute rows, an arrived-port grid and a year-month picker. Any other id builds payment tags,
 * two linked grids driven by SearchManager's fenlei and leixin lists, and a province/city picker
 * parsed from a bundled JSON asset on an IO thread. Every click handler writes straight into the
 * shared searchManager field. Reset swaps in a fresh manager and rebuilds the lists, and submit
 * posts the serialized manager through EventBus and closes the screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity2;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OtherAttributeBen;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.JijiaKindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OtherAttributeAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YouPingAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Selection state is kept in index fields plus the searchManager instance, and -1 means nothing is
 * selected. Adapters are built over lists that these handlers also mutate, so each check flag set
 * here appears only after a notify call on the adapter.
 */
public class CategoryProductChoiceActivity extends BaseActivity2 {

    /**
     * Built only on the tree id 1 path by initTimerPicker, so the month click checks it for null
     * first.
     */
    private TimePickerView pvCustomTime;
    @BindView(R.id.rc_catetory_type)
    RecyclerView rcType;
    @BindView(R.id.rc_catetory_youping)
    RecyclerView rcYouPin;
    @BindView(R.id.rc_catetory_fenlei)
    RecyclerView rcFenlei;
    @BindView(R.id.rc_catetory_leixin)
    RecyclerView rcLeixin;
    @BindView(R.id.lin_pay_way)
    LinearLayout linPayWay;
    @BindView(R.id.lin_youping)
    LinearLayout linYouping;
    private int choicePosition = 0;

    @BindView(R.id.iv_check_state1)
    ImageView ivCheckState1;
    @BindView(R.id.iv_check_state2)
    ImageView ivCheckState2;
    @BindView(R.id.img_fenlei)
    ImageView ivFenlei;
    @BindView(R.id.img_leixin)
    ImageView ivLeixin;
    @BindView(R.id.img_youping)
    ImageView ivYouping;
    @BindView(R.id.lin_ding_jin)
    LinearLayout mLinDjin;
    @BindView(R.id.lin_leixin_title)
    LinearLayout mLinLeixin;

    //选择地址
    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Province list and its parallel per-province city name lists. handleraddressJson builds them
     * on an IO thread and replaces them as a whole.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();
    /**
     * Last province and city indexes chosen in the dispatch-location picker, preselected the next
     * time it opens.
     */
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;
    /**
     * "0" marks an unset id. reSetDate puts these back to "0", and the picker resets cityId and
     * countryId when no city list applies.
     */
    String provinceId = "0";
    String cityId = "0";
    String countryId = "0";
    /**
     * Index into gangkoudatas of the checked port tag, or -1 when none is checked.
     */
    int gangkoulastchoice = -1;
    /**
     * Marked volatile because handleraddressJson clears it on an IO thread while the main thread
     * reads it. While it is true, showCityAreayOptions returns without showing anything.
     */
    private volatile boolean isLoaded = false;

    /**
     * Each flag is true while its list is expanded, which matches the arrows that initDate rotates
     * to 180.
     */
    private boolean isMoreYouping = true;
    private boolean isMoreFenLei = true;
    private boolean isMoreLeixin = true;
    private boolean isFrisloadLine = true;

    /**
     * Held so that onDestroy can dispose the address-parsing subscription.
     */
    private DisposableObserver<Integer> disposableObserver;

    private String searchManagerstr;
    SearchManager searchManager;
    /**
     * Parsed from the same incoming string as searchManager but as a separate object, so later
     * edits to searchManager leave it as received.
     */
    SearchManager searchManagerold;
    YouPingAdapter youPingAdapter;
    /**
     * 类型对应数据
     */
    List<CompariTagEntity> youpinKinds;
    /**
     * 分类适配器
     */
    JijiaKindAdapter jijiaKindAdapter;
    /**
     * 非油数据源
     */
    List<CompariTagEntity> fenleiDatas;
    List<CompariTagEntity> leixinDatas;
    YouPingAdapter fenleiAdapter;
    YouPingAdapter leixinAdapter;
    @BindView(R.id.lin_category_root)
    LinearLayout lincategoryRoot;
    @BindView(R.id.lin_other_category)
    LinearLayout mlinotherCategor;
    @BindView(R.id.rc_category_other)
    RecyclerView rvCategoryOther;
    @BindView(R.id.rc_category_gangkou)
    RecyclerView rvCategoryGangkou;
    OtherAttributeAdapter mOtherAdapter;
    YouPingAdapter gangkouAdapter;
    private List<OtherAttributeBen> attributeBens;
    List<CompariTagEntity> gangkoudatas;

    //定金
    @BindView(R.id.et_dj_end_number)
    EditText etDiEndNumber;
    @BindView(R.id.et_dj_start_number)
    EditText etDiStartNumber;
    @BindView(R.id.tv_dj_you)
    TextView tvDjYou;
    @BindView(R.id.tv_dj_wu)
    TextView tvDjWu;
    @BindView(R.id.lin_dj_fanwei)
    LinearLayout mlinDjFanwei;

    /**
     * Deposit filter state: -1 means none chosen, 1 means tv_dj_you is selected and 0 means
     * tv_dj_wu is selected. Submit turns it into the percentage params.
     */
    private int isDingjin = -1;

    /**
     * Tag list behind jijiaKindAdapter. Each init path rebuilds it, with price types on one path
     * and payment kinds on the other.
     */
    private List<CompariTagEntity> mData;

    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        // Fade transition; finish() applies the matching fade animations itself.
        return QuickActivity.TransitionMode.FADE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let content draw behind the status and navigation bars, which the next two
        // lines make transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);   //设置状态栏为透明
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    @Override
    public void finish()
    {
        super.finish();
        //注意：overridePendingTransition()函数必须紧跟在finish()或者startActivity()后面。
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);   //首个参数Activity进入动画，第二个参数为当前Activity退出动画
    }

    @Override
    protected void initPresenter() {
        // Start from empty managers. initViewsAndEvents replaces searchManager and
        // searchManagerold when the bundle carries a serialized filter.
        searchManager = new SearchManager();
        searchManagerold = new SearchManager();
    }


    @Override
    protected boolean isLoadDefaultTitleBar() {
        // The screen supplies its own header, so the base class adds no default title bar.
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_catetory_product;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTransparent();
        mLinDjin.setVisibility(View.VISIBLE);
        // With no bundle or no "searchManager" key, the default managers stay and initDate works
        // from empty params.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("searchManager")) {
            searchManagerstr = bundle.getString("searchManager");
            LogUtils.iTag("searchmanagerstr", searchManagerstr);
            if (!TextUtils.isEmpty(searchManagerstr)) {
                // Parsing twice gives two distinct objects, so edits to searchManager never touch
                // searchManagerold.
                SearchManager searchManager1 = JSON.parseObject(searchManagerstr, SearchManager.class);
                searchManagerold = JSON.parseObject(searchManagerstr, SearchManager.class);
                typeId = searchManager1.getParams().getTypeId();
                searchManager = searchManager1;
            }
        }
        // Starts the slide-in before the lists are built. initDate then reads the searchManager
        // chosen above.
        animatorStyleTwo();
        initDate();
    }

    private void initDate() {
        // Arrows at 180 match the three expanded flags, which all start true.
        linPayWay.setVisibility(View.VISIBLE);
        ivFenlei.setRotation(180);
        ivLeixin.setRotation(180);
        ivYouping.setRotation(180);
        // Tree id 1 selects the price-type layout. Every other id uses the payment and
        // fenlei/leixin layout.
        if (searchManager.getParams().getCategoryTreeId() == 1) {
            linYouping.setVisibility(View.VISIBLE);
            initYuanyouType();
            initTimerPicker();
            loadArea();
        } else {
            mlinotherCategor.setVisibility(View.VISIBLE);
            // Only the first stored dispatch location is shown. An empty list or a blank first
            // entry leaves the label's layout text.
            if (searchManager.getParams().getStoreProvinceCitys().size() > 0 && !TextUtils.isEmpty(searchManager.getParams().getStoreProvinceCitys().get(0) )) {
                tvSeadArea.setText(searchManager.getParams().getStoreProvinceCitys().get(0));
            }
            initOtherType();
        }
    }

    /**
     * Clears index state and the picker labels. The reset button calls it after initDate, so these
     * prompts replace whatever labels initDate set. The adapters keep their own list references
     * after the three data fields are nulled.
     */
    private void reSetDate() {
        gangkoulastchoice = -1;
        lastChoice = -1;
        typeId = 0;
        temoptions1 = 0;
        temoptions2 = 0;
        temoptions3 = 0;
        provinceId = "0";
        cityId = "0";
        countryId = "0";
        choicePosition = 0;
        youpinKinds = null;
        fenleiDatas = null;
        leixinDatas = null;
        tvSeadArea.setText("请选择发货地");
        tvChoiceArea.setText("请选择国家");
        tvCategoryTime.setText("请选择合约月");
        etDiStartNumber.setText("");
        etDiEndNumber.setText("");
    }

    private void initYuanyouType() {
        this.youpinKinds = new ArrayList<>();
        this.mData = new ArrayList<>();
        // Reads a cached list stored in SPUtils under Constants.YUANYOU. Index 0 is used for type
        // id 6 and index 1 otherwise, so the stored list needs at least that many entries.
        List<CompariTagEntity> COMMENT_LISTS = JSON.parseObject(SPUtils.getInstance().getString(Constants.YUANYOU),
                new TypeReference<List<CompariTagEntity>>() {
                });
        String type = searchManager.getParams().getPriceType();
        tvChoiceArea.setText("请选择国家");
        String subCategory;
        // Type id 6 offers three price tags with "fixed" first. Any other type offers only "brent"
        // and "wti".
        if (searchManager.getParams().getTypeId() == 6) {
            subCategory = COMMENT_LISTS.get(0).getChildren();
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("固定价");
            cT2.setCheck(false);
            cT2.setEnglishName("fixed");
            CompariTagEntity cT3 = new CompariTagEntity();
            cT3.setName("WTI");
            cT3.setEnglishName("wti");
            mData.add(cT2);
            mData.add(cT1);
            mData.add(cT3);
        } else {
            subCategory = COMMENT_LISTS.get(1).getChildren();
            CompariTagEntity cT1 = new CompariTagEntity();
            cT1.setName("布伦特");
            cT1.setEnglishName("brent");
            cT1.setCheck(false);
            CompariTagEntity cT2 = new CompariTagEntity();
            cT2.setName("WTI");
            cT2.setEnglishName("wti");
            mData.add(cT1);
            mData.add(cT2);
        }
        // Preselects the first tag whose englishName equals the stored price type. If none
        // matches, nothing is checked.
        if (!TextUtils.isEmpty(type)) {
            for (CompariTagEntity mDatum : mData) {
                if (mDatum.getEnglishName().equals(type)) {
                    mDatum.setCheck(true);
                    break;
                }
            }
        }
        jijiaKindAdapter = new JijiaKindAdapter(mData);
        rcType.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcType.setLayoutManager(layoutManager);
        rcType.setAdapter(jijiaKindAdapter);
        // Single select: tapping an unchecked tag clears all flags and checks it, while tapping a
        // checked tag leaves it checked. In both cases the tag's englishName becomes the price
        // type.
        jijiaKindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        if (!mData.get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(mData);
                            mData.get(position).setCheck(true);
                            jijiaKindAdapter.notifyDataSetChanged();
                        }
                        searchManager.getParams().setPriceType(mData.get(position).getEnglishName());
                        break;
                }
            }
        });
        // The children JSON is stored on the manager only when non-empty. The local youpinKinds
        // here hides the field of the same name.
        if (MySutls.isNotEmpty(subCategory, true)) {
            List<CompariTagEntity> youpinKinds = JSON.parseObject(subCategory,
                    new TypeReference<List<CompariTagEntity>>() {
                    });
            searchManager.setAddressOils(youpinKinds);
        }
        List<CompariTagEntity> tags = new ArrayList<>();
        // When the manager already holds a chosen entity, the grid shows only the entries for that
        // entity's country. The one with the same name is checked and its index kept in
        // lastChoice; for example, a match at tags[2] sets lastChoice to 2.
        if (searchManager.getCompariTagEntity() != null) {
            CompariTagEntity ctag = searchManager.getCompariTagEntity();
            tags.addAll(searchManager .getAllAddressOils(ctag.getCountry()));
            for (int i = 0; i < tags.size(); i++) {
                CompariTagEntity tag = tags.get(i);
                if (ctag.getName().equals(tag.getName())) {
                    tag.setCheck(true);
                    lastChoice = i;
                    break;
                }
            }
            tvChoiceArea.setText(ctag.getArea()+ctag.getCountry());
        } else {
            tags.addAll(searchManager.getAddressOils());
        }
        youPingAdapter = new YouPingAdapter(tags);
        youPingAdapter.setVisibleEnglishNage(true);
        rcYouPin.setHasFixedSize(true);
        rcYouPin.setLayoutManager(new GridLayoutManager(mContext,  3));
        rcYouPin.setAdapter(youPingAdapter);
        // Three cases decide the click. With nothing selected, the tapped tag is selected. Tapping
        // the selected tag deselects it. Tapping another tag unchecks the old index and checks the
        // new one. Only the changed rows are redrawn through notifyItemChanged.
        youPingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CompariTagEntity> entities = youPingAdapter.getData();
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Set before the branch runs. The deselect branch then clears it to null
                        // again.
                        searchManager .setOneLeveName(entities.get(position).getArea()+"/"+entities.get(position).getCountry());
                        if (lastChoice == -1) {
                            searchManager .setTwoLeveName(entities.get(position).getName());
                            entities.get(position).setCheck(true);
                            youPingAdapter.notifyItemChanged(position);
                            lastChoice = position;
                            searchManager.setCompariTagEntity(entities.get(position));
                            searchManager.getParams().setCategoryId(entities.get(position).getId());
                        } else if (lastChoice == position) {
                            entities.get(position).setCheck(false);
                            searchManager .setOneLeveName(null);
                            lastChoice = -1;
                            youPingAdapter.notifyItemChanged(position);
                            // Deselecting puts the category id back to the tree id, so the search
                            // covers the whole tree again.
                            searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
                            searchManager.setCompariTagEntity(null);
                            searchManager.setTwoLeveName(null);
                        } else {
                            entities.get(lastChoice).setCheck(false);
                            youPingAdapter.notifyItemChanged(lastChoice);
                            searchManager .setTwoLeveName(entities.get(position).getName());
                            entities.get(position).setCheck(true);
                            youPingAdapter.notifyItemChanged(position);
                            lastChoice = position;
                            searchManager.setCompariTagEntity(entities.get(position));
                            searchManager.getParams().setCategoryId(entities.get(position).getId());
                        }
                        break;
                }
            }
        });

        // Four fixed attribute rows, each carrying only a name.
        String[] valuenames = new String[]{"含硫量", "密度", "API", "倾点"};
        attributeBens = new ArrayList<>();
        for (String valuename : valuenames) {
            OtherAttributeBen attributeBen = new OtherAttributeBen();
            attributeBen.setName(valuename);
            attributeBens.add(attributeBen);
        }
        gangkoudatas = new ArrayList<>();
        mOtherAdapter = new OtherAttributeAdapter(attributeBens);
        rvCategoryOther.setLayoutManager(new LinearLayoutManager(mContext));
        rvCategoryOther.setAdapter(mOtherAdapter);
        // Port list cached in SPUtils under "gangkou". Each entry becomes a tag carrying its name
        // and id.
        String gkjson = SPUtils.getInstance().getString("gangkou");
        List<Integer> portids = searchManager.getParams().getArrivedPortIds();
        if (MySutls.isNotEmpty(gkjson, false)) {
            List<GangkouEntity> ganggkous = JSON.parseObject(gkjson, new TypeReference<List<GangkouEntity>>() {
            });
            for (int i = 0; i < ganggkous.size(); i++) {
                GangkouEntity gangkouEntity = ganggkous.get(i);
                CompariTagEntity compariTagEntity = new CompariTagEntity();
                compariTagEntity.setName(gangkouEntity.getName());
                compariTagEntity.setId(gangkouEntity.getId());
                gangkoudatas.add(compariTagEntity);
                // Only the first stored arrived-port id is matched for preselection.
                if (portids.size() > 0 && gangkouEntity.getId() == portids.get(0)) {
                    compariTagEntity.setCheck(true);
                    gangkoulastchoice = i;
                }
            }
        }

        gangkouAdapter = new YouPingAdapter(gangkoudatas);
        rvCategoryGangkou.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCategoryGangkou.setAdapter(gangkouAdapter);
        gangkouAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is cleared on every click and setArrivedport is called only in the
                // select branches. Deselecting the current port therefore leaves no port id in
                // params.
                searchManager.getParams().getArrivedPortIds().clear();
                if (gangkoulastchoice == -1) {
                    gangkoudatas.get(position).setCheck(true);
                    searchManager.setArrivedport(gangkoudatas.get(position).getId());
                    gangkoulastchoice = position;
                } else if (gangkoulastchoice == position) {
                    gangkoudatas.get(position).setCheck(false);
                    gangkoulastchoice = -1;
                } else {
                    gangkoudatas.get(gangkoulastchoice).setCheck(false);
                    gangkoudatas.get(position).setCheck(true);
                    searchManager.setArrivedport(gangkoudatas.get(position).getId());
                    gangkoulastchoice = position;
                }
                // The whole grid is redrawn because two rows may change at once.
                gangkouAdapter.notifyDataSetChanged();
            }
        });
    }

    private int typeId = 0;

    private void initOtherType() {
        // Starts the asset parse first so the province lists can be ready by the time the
        // dispatch-location picker is opened.
        initAddressJson();
        mData = new ArrayList<>();
        fenleiDatas = new ArrayList<>();
        leixinDatas = new ArrayList<>();
        CompariTagEntity cT1 = new CompariTagEntity();
        cT1.setName("非担保支付");
        CompariTagEntity cT2 = new CompariTagEntity();
        cT2.setName("担保支付");
        mData.add(cT1);
        mData.add(cT2);
        // Tree id 4 hides the lin_leixin_title layout.
        if (searchManager.getParams().getCategoryTreeId() == 4) {
            mLinLeixin.setVisibility(View.GONE);
        }
        // Checks every payment tag whose name equals the stored danbao value.
        if (!TextUtils.isEmpty(searchManager.getDanbao())) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getName().equals(searchManager.getDanbao())) {
                    mData.get(i).setCheck(true);
                }
            }
        }
        jijiaKindAdapter = new JijiaKindAdapter(mData);
        rcType.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcType.setLayoutManager(layoutManager);
        rcType.setAdapter(jijiaKindAdapter);
        // Unlike the price tags, tapping a tag that is already checked does nothing, and danbao is
        // written only when the choice changes.
        jijiaKindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        if (!mData.get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(mData);
                            mData.get(position).setCheck(true);
                            jijiaKindAdapter.notifyDataSetChanged();
                            //担保支付
                            searchManager.setDanbao(mData.get(position).getName());
                        }
                        break;
                }
            }
        });
        // Both choice indexes are set to -1 before the manager builds its lists, so any index
        // carried in with the incoming filter is dropped.
        searchManager.setChoiceFenleiIndex(-1);
        searchManager.setChoiceLixins(-1);
        searchManager.initFenLiesAndLeixins();
        // The fields and adapters start on the manager's lists. Later clicks hand the adapters
        // fresh lists through setNewData, so the manager's getters, not these fields, are the
        // current source.
        fenleiDatas = searchManager.getFenleiDatas();
        leixinDatas = searchManager.getLeixindatas();


        fenleiAdapter = new YouPingAdapter(fenleiDatas);
        fenleiAdapter.setVisibleEnglishNage(false);
        rcFenlei.setHasFixedSize(true);
        rcFenlei.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (isFrisloadLine) {
        }
        rcFenlei.setAdapter(fenleiAdapter);
        // Tapping the selected fenlei entry clears both levels, rebuilds the lists and puts the
        // category id back to the tree id. Tapping any other entry records its index, clears the
        // leixin choice and rebuilds the lists. leixinAdapter is assigned later in this method,
        // but clicks can only arrive after the method has returned.
        fenleiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                searchManager.setOneLeveName(searchManager.getFenleiDatas().get(position).getName());
                if (searchManager.getChoiceFenleiIndex() == position) {
                    searchManager.setChoiceFenleiIndex(-1);
                    searchManager.setOneLeveName(null);
                    searchManager.setChoiceLixins(-1);
                    searchManager.setTwoLeveName(null);
                    searchManager.initFenLiesAndLeixins();
                    fenleiDatas = searchManager.getFenleiDatas();
                    leixinDatas = searchManager.getLeixindatas();
                    searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
                    fenleiAdapter.setNewData(searchManager.getFenleiDatas());
                    fenleiAdapter.notifyDataSetChanged();

                    leixinAdapter.setNewData(searchManager.getLeixindatas());
                    leixinAdapter.notifyDataSetChanged();
                } else {
                    searchManager.setChoiceFenleiIndex(position);
                    searchManager.setChoiceLixins(-1);
                    searchManager.setTwoLeveName(null);
                    searchManager.initFenLiesAndLeixins();
                    fenleiAdapter.setNewData(searchManager.getFenleiDatas());
                    fenleiAdapter.notifyDataSetChanged();
                    leixinAdapter.setNewData(searchManager.getLeixindatas());
                    leixinAdapter.notifyDataSetChanged();
                    // Only tree id 4 filters by the fenlei entry itself. For example, position 2
                    // sets categoryId to getFenleiDatas().get(2).getId(); other trees keep the
                    // tree id.
                    if (searchManager.getParams().getCategoryTreeId() == 4) {
                        searchManager.getParams().setCategoryId(searchManager.getFenleiDatas().get(position).getId());
                    } else {
                        searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
                    }
                }
            }
        });

        //里信
        leixinAdapter = new YouPingAdapter(leixinDatas);
        leixinAdapter.setVisibleEnglishNage(false);
        rcLeixin.setHasFixedSize(true);
        rcLeixin.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcLeixin.setAdapter(leixinAdapter);
        // The category id is set to the tapped entry before the branch runs. The deselect branch
        // overwrites it with the tree id, and the other two branches keep it.
        leixinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                searchManager.setTwoLeveName(searchManager.getLeixindatas().get(position).getName());
                CompariTagEntity ct = searchManager.getLeixindatas().get(position);
                searchManager.getParams().setCategoryId(ct.getId());
                if (searchManager.getChoiceLixins() == -1) {
                    ct.setCheck(true);
                    searchManager.setChoiceLixins(position);
                } else if (searchManager.getChoiceLixins() == position) {
                    ct.setCheck(false);
                    searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
                    searchManager.setChoiceLixins(-1);
                    searchManager.setTwoLeveName(null);
                } else {
                    // Unchecks the previous index in the manager's current leixin list, the same
                    // list last handed to the adapter.
                    searchManager.getLeixindatas().get(searchManager.getChoiceLixins()).setCheck(false);
                    ct.setCheck(true);
                    searchManager.setChoiceLixins(position);
                }
                leixinAdapter.notifyDataSetChanged();
            }
        });
    }

    //合约月代码
    @BindView(R.id.tv_category_time)
    TextView tvCategoryTime;

    @BindView(R.id.tv_choice_area)
    TextView tvChoiceArea;

    @BindView(R.id.tv_jijia_name)
    TextView tvjijiaName;
    @BindView(R.id.tv_sean_area)
    TextView tvSeadArea;

    /**
     * Index into youPingAdapter's current data. The country picker resets it to -1 because it
     * replaces that data.
     */
    int lastChoice = -1;//上次选择位置

    /*
     * 获取地址
     * */
    private void loadArea() {
        // Posts a fixed JSON body with a null token. It uses remote-first cache mode, with the
        // request path as the cache key.
        Observable<String> observable = EasyHttp.post("/category/areasTree")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/category/areasTree")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Shows a toast only when the error carries a message.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }


            @Override
            public void onNext(String str) {
                List<AreaBean> areaBeans = JSON.parseObject(str, new TypeReference<List<AreaBean>>() {
                });
                // A null or empty response leaves the earlier lists and never builds pvOptions, so
                // tapping the country row does nothing.
                if (areaBeans != null && areaBeans.size() != 0) {
                    options1Items.clear();
                    options2Items.clear();
                    // Builds one list of country area strings per area. For example, an area with
                    // two countrys yields a two-string entry at the same index as that area.
                    for (int i = 0; i < areaBeans.size(); i++) {
                        ArrayList<String> cbs = new ArrayList<>();
                        List<AreaBean.CountrysBean> countrysBean = areaBeans.get(i).getCountrys();
                        for (AreaBean.CountrysBean bean : countrysBean) {
                            cbs.add(bean.getArea());
                        }

                        options2Items.add(cbs);
                    }
                    options1Items.addAll(areaBeans);
                    // The picker is built only once its data exists, so its default selection can
                    // point at loaded rows.
                    initCountryArea();
                }
            }
        }));
    }

    @OnClick({R.id.lin_root, R.id.view, R.id.lin_youping_title, R.id.img_youping, R.id.img_leixin,
            R.id.lin_fenlei_title, R.id.lin_leixin_title, R.id.lin_filter_choice_data,
            R.id.lin_filter_choice_address, R.id.tv_reset, R.id.tv_submit, R.id.lin_filter_send_address, R.id.tv_dj_you, R.id.tv_dj_wu,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Works as a tri-state toggle. From -1, tapping "you" gives 1; tapping "wu" then gives
            // 0 and unchecks "you"; tapping "wu" again gives -1. The other view is always
            // unchecked.
            case R.id.tv_dj_you:
                if (isDingjin == 1) {
                    isDingjin = -1;
                    ShoppingCarBiz.checkDjing(false, tvDjYou);
                } else {
                    isDingjin = 1;
                    ShoppingCarBiz.checkDjing(true, tvDjYou);
                }
                ShoppingCarBiz.checkDjing(false, tvDjWu);
                break;
            case R.id.tv_dj_wu:
                if (isDingjin == 0) {
                    isDingjin = -1;
                    ShoppingCarBiz.checkDjing(false, tvDjWu);
                } else {
                    isDingjin = 0;
                    ShoppingCarBiz.checkDjing(true, tvDjWu);
                }
                ShoppingCarBiz.checkDjing(false, tvDjYou);
                break;
            // Tapping outside the panel closes it without posting anything.
            case R.id.lin_root:
            case R.id.view:
                finish();
                break;

            case R.id.lin_filter_choice_data://合约月
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;

            // Each title collapses or expands its list and turns the arrow to match.
            case R.id.lin_youping_title:
                if (isMoreYouping) {
                    rcYouPin.setVisibility(View.GONE);
                    ivYouping.setRotation(0);
                } else {
                    rcYouPin.setVisibility(View.VISIBLE);
                    ivYouping.setRotation(180);
                }
                isMoreYouping = !isMoreYouping;
                break;

            case R.id.lin_fenlei_title://分类
                if (isMoreFenLei) {
                    rcFenlei.setVisibility(View.GONE);
                    ivFenlei.setRotation(0);
                } else {
                    rcFenlei.setVisibility(View.VISIBLE);
                    ivFenlei.setRotation(180);
                }
                isMoreFenLei = !isMoreFenLei;
                break;
            case R.id.lin_leixin_title://里信
                if (isMoreLeixin) {
                    rcLeixin.setVisibility(View.GONE);
                    ivLeixin.setRotation(0);
                } else {
                    rcLeixin.setVisibility(View.VISIBLE);
                    ivLeixin.setRotation(180);
                }
                isMoreLeixin = !isMoreLeixin;
                break;
            case R.id.lin_filter_choice_address://或者国家
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.lin_filter_send_address:
                showCityAreayOptions();//发货地市
                break;
            case R.id.tv_reset:
                // The fresh manager keeps the tree name, type id and location fields: province,
                // city, address, latitude and longitude. The deposit fields are blanked,
                // depositPercentage is "have" and the price type is null.
                SearchManager rsearchManager = new SearchManager();
                rsearchManager.setTreeName(searchManager.getTreeName());
                rsearchManager.reasetDate();
                rsearchManager.getParams().setTypeId(searchManager.getParams().getTypeId());
                //赋值
                rsearchManager.getParams().setCommonSortName("");
                //定金
                rsearchManager.getParams().setPercentageStart("");
                rsearchManager.getParams().setDepositPercentageStart("");
                rsearchManager.getParams().setDepositPercentageEnd("");
                rsearchManager.getParams().setDepositPercentage("have");
                rsearchManager.getParams().setPercentageStart("");
                rsearchManager.getParams().setPercentageEnd("");
                rsearchManager.getParams().setPriceType(null);

                rsearchManager.getParams().setProvince(searchManager.getParams().getProvince());
                rsearchManager.getParams().setCity(searchManager.getParams().getCity());
                rsearchManager.getParams().setAddress(searchManager.getParams().getAddress());
                rsearchManager.getParams().setLatitude(searchManager.getParams().getLatitude());
                rsearchManager.getParams().setLongitude(searchManager.getParams().getLongitude());
                // Handlers read this field on every click, so they work on the new manager from
                // here on.
                searchManager = rsearchManager;
                isDingjin = -1;
                ShoppingCarBiz.checkDjing(false, tvDjWu);
                ShoppingCarBiz.checkDjing(false, tvDjYou);
                // initDate rebuilds the lists from the fresh manager first. reSetDate then clears
                // the index state and labels.
                initDate();
                reSetDate();
                break;
            case R.id.tv_submit:
                // Deposit mapping: 1 gives percentage and deposit range 1 to 30 with "nothing". 0
                // gives a blank percentage range, deposit range "0" to "0" and "have". -1 blanks
                // all four fields and uses "have".
                searchManager.clearTeampData();
                if (isDingjin != -1) {
                    searchManager.getParams().setPercentageStart(isDingjin == 1 ? String.valueOf(1) : "");
                    searchManager.getParams().setPercentageEnd(isDingjin == 1 ? String.valueOf(30) : "");
                    searchManager.getParams().setDepositPercentageStart(isDingjin == 1 ? String.valueOf(1) : "0");
                    searchManager.getParams().setDepositPercentageEnd(isDingjin == 1 ? String.valueOf(30) : "0");
                    searchManager.getParams().setDepositPercentage(isDingjin == 1 ? "nothing" : "have");
                } else {
                    //无值
                    searchManager.getParams().setDepositPercentageStart("");
                    searchManager.getParams().setDepositPercentageEnd("");
                    searchManager.getParams().setDepositPercentage("have");
                    searchManager.getParams().setPercentageStart("");
                    searchManager.getParams().setPercentageEnd("");
                }

                // WriteMapNullValue keeps null fields in the JSON, so a cleared choice reaches the
                // receiver as null. The event carries code 20201015 and the screen closes right
                // after posting.
                EventBus.getDefault().post(new EventCenter<String>(20201015, JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue)));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化地址
     */
    private void initAddressJson() {
        // Set before the background work starts, which blocks the province picker until the lists
        // are in place.
        isLoaded = true;
        // The asset is read and parsed into a map on the main thread. Only building the lists runs
        // on the IO scheduler.
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        final Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        // Emits no values, only completion. The observer's onNext is never reached here.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                //执行耗时操作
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
                // handleraddressJson catches its own exceptions, so completion arrives even when
                // parsing fails. The flag is then cleared, and the picker can open with whatever
                // lists it has.
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        // The work runs on an IO thread, and the callbacks run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(disposableObserver);
    }

    private void handleraddressJson(Map<String, String> maps) {
        try {
            if (maps != null && !"".equals(maps)) {
                // The "data" entry holds a JSON array of provinces, each with optional children.
                String list = maps.get("data");
                List<ChinaAddress> provinces = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
                });
                ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {//遍历省份
                    ArrayList<String> CityList = new ArrayList<>();
                    if (provinces == null) {
                        return;
                    }
                    // A province with null or empty children still gets an empty city list,
                    // keeping cityLists index-aligned with provinces.
                    if (provinces.get(i).getChildren() == null || provinces.get(i).getChildren() != null && provinces.get(i).getChildren().size() <= 0) {

                    } else {
                        for (int c = 0; c < provinces.get(i).getChildren().size(); c++) {//该省的城市列表（第二级）
                            String CityName = provinces.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);

                        }
                    }
                    cityLists.add(CityList);

                }
                // The fields are replaced only after the full build, so the picker never sees a
                // half-built list.
                options1ItemsP = provinces;
                options2ItemsP = cityLists;
                isLoaded = false;
            } else {
                ToastUtils.showShort("解析错误");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 区域/国家选择器
     */
    private void initCountryArea() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (searchManager.getChoiceAreaPosition() != options1 || searchManager.getChoiceCountryPosition() != options2) {
                    String area = options1Items.get(options1).getPickerViewText();
                    String country = options2Items.get(options1).get(options2);
                    String tx = area + "/" + country;
                    tvChoiceArea.setText(tx);
                    // Replaces the grid with the entries for the chosen country, which is why
                    // lastChoice goes back to -1 below.
                    youPingAdapter.setNewData(searchManager .getAllAddressOils(country));
                    youPingAdapter.notifyDataSetChanged();
                    CompariTagEntity compariTagEntity = searchManager .getCompariTagEntity();
                    // A previously chosen entity is unchecked and dropped, and the category id
                    // falls back to the tree id.
                    if (compariTagEntity != null) {
                        compariTagEntity.setCheck(false);
                        searchManager.setCompariTagEntity(null);
                        searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
                    }
                    searchManager .setChoiceAreaPosition(options1);
                    searchManager .setChoiceCountryPosition(options2);
                    searchManager .setOneLeveName(tx);
                    searchManager .setTwoLeveName(null);
                    lastChoice = -1;
                }
            }
        }).setTitleText("选择国家")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(searchManager .getChoiceAreaPosition(), searchManager .getChoiceCountryPosition())//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorOut(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.fill_Color))
                .setSubmitColor(getResources().getColor(R.color.fill_Color))
                .setTextColorCenter(getResources().getColor(R.color.fill_Color))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        pvOptions.setPicker(options1Items, options2Items);

    }

    /**
     * 发货地
     */
    private void showCityAreayOptions() {//弹出选择器
        // Returns silently while the address lists are still being built.
        if (isLoaded) {
            return;
        }
        // A new picker is built on each call. This local pvOptions hides the country picker field
        // of the same name.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                temoptions1 = options1;//记录省份
                temoptions2 = options2;//记录城市
                String privcenc;
                String address;
                // With no city lists loaded yet, or no cities for this province, only the province
                // name is used and the city and county ids go back to "0".
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityId = "0";
                    countryId = "0";
                    privcenc = options1ItemsP.get(options1).getPickerViewText();
                    address = privcenc;
                } else {
                    // Province and city names are joined with no separator. For example, "A" and
                    // "B" become "AB", and that text is stored through setStorePorvince.
                    privcenc = options1ItemsP.get(options1).getPickerViewText();
                    // The city comes from the province's children at the same index, since
                    // options2ItemsP was built from those children in order.
                    String cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                    address = privcenc + cityp;

                }
                tvSeadArea.setText(address);
                searchManager.setStorePorvince(address);
            }
        }).setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setSelectOptions(temoptions1, temoptions2);
        pvOptions.setPicker(options1ItemsP, options2ItemsP);
        pvOptions.show();
    }


    private void initTimerPicker() {
        // Shows a month already stored on the manager.
        if (!TextUtils.isEmpty(searchManager.getHeyueMonth())) {
            tvCategoryTime.setText(searchManager.getHeyueMonth());
        }

        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // The earliest selectable month is two months ahead of now; opened in January, the range
        // starts at March of the same year.
        startDate.add(Calendar.MONTH, 2);

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 here is March.
        endDate.set(2099, 2, 28);
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label and the manager get the same "yyyy-MM" text.
                tvCategoryTime.setText(CommonUtil.getFormatDate(date, "yyyy-MM"));
                searchManager.setHeyueMonth(CommonUtil.getFormatDate(date, "yyyy-MM"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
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
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(true)
                .setDividerColor(Color.parseColor("#000000"))
                .build();

    }

    private void animatorStyleTwo() {
        // Starts the panel 100dp short of the full screen width to its right. On a 1080px screen
        // at 3x density it starts 780px over, then slides to 0 in 300 ms.
        float yx = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        PropertyValuesHolder translateYAnimaotr = PropertyValuesHolder.ofFloat("translationX", yx, 0);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(lincategoryRoot, translateYAnimaotr);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy so the background parse no longer reports to this
        // activity once it is gone.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
