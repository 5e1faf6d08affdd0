/*
 * Builds a slide-in filter panel that edits a BiJiaSearchManager and sends it back as JSON when
 * the user submits. initViewsAndEvents takes the manager from the "initValues" bundle (or keeps
 * the instances made in initPresenter), plays the entry animation, and calls initDate. initDate
 * picks one of two layouts by the manager's origin id: id 1 builds the class, pricing-type,
 * origin, port, country-picker and month-picker section; any other id builds the payment-type,
 * fenlei/leixin and pickup-address section. Every click handler writes straight into the shared
 * searchManager and keeps its own last-checked index so the list stays single-select. Submit fills
 * the deposit ranges, serializes the manager with null fields kept, posts it on EventBus and
 * finishes; reset swaps in a fresh manager and runs initDate again.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiJiaSearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.JijiaKindAdapter;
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
 * describe：过滤筛选
 */
public class BijiaHomeCategoryActivity extends BaseActivity2 {
    /**
     * Container for the two payment-option views; initViewsAndEvents makes it visible on every
     * open, whichever branch is built.
     */
    @BindView(R.id.lin_ding_jin)
    LinearLayout mLinDjin;

    /**
     * Header of the leixin section; its click toggles the grid below, and initOtherType hides it
     * entirely when the origin id is 4.
     */
    @BindView(R.id.lin_leixin_title)
    LinearLayout mLinLeixin;

    /**
     * Pickup-address label in the non-1 branch; filled from the first store city, from the address
     * picker, or set back to its prompt on reset.
     */
    @BindView(R.id.tv_sean_area)
    TextView tvSeadArea;

    /**
     * Horizontal list shared by both branches: pricing types in branch 1, the two fixed payment
     * entries otherwise. The adapter is replaced each time a branch is built.
     */
    @BindView(R.id.rc_catetory_type)
    RecyclerView rcType;

    /**
     * Three-column grid of origin entries in branch 1; its visibility is toggled by
     * lin_youping_title.
     */
    @BindView(R.id.rc_catetory_youping)
    RecyclerView rcYouPin;

    @BindView(R.id.lin_youping)
    LinearLayout linYouping;

    /**
     * Row holding the class list in branch 1; initYuanyouType makes it visible.
     */
    @BindView(R.id.lin_yyou_type)
    LinearLayout linYuanyouType; // 原油的分类

    /**
     * Shows the chosen area and country. The picker writes it as "area/country"; initYuanyouType
     * writes area and country with no separator when restoring a saved origin.
     */
    @BindView(R.id.tv_choice_area)
    TextView tvChoiceArea;

    /**
     * Shows the chosen month as "yyyy-MM", either restored from getHeyueMonth or written by the
     * time picker.
     */
    @BindView(R.id.tv_category_time)
    TextView tvCategoryTime;

    /**
     * Arrow for the origin grid; rotation 180 goes with a visible grid and 0 with a hidden one.
     */
    @BindView(R.id.img_youping)
    ImageView ivYouping;

    @BindView(R.id.img_fenlei)
    ImageView ivFenlei;

    @BindView(R.id.img_leixin)
    ImageView ivLeixin;

    @BindView(R.id.iv_check_state1)
    ImageView ivCheckState1;

    @BindView(R.id.iv_check_state2)
    ImageView ivCheckState2;

    /**
     * Payment-way block, made visible by initDate on each build.
     */
    @BindView(R.id.lin_pay_way)
    LinearLayout linPayWay;

    /**
     * Payment option that sets isDingJIn to 0; styled by ShoppingCarBiz.checkDjing.
     */
    @BindView(R.id.tv_dj_wu)
    TextView tvDjWu;

    /**
     * Payment option that sets isDingJIn to 1; the two views are kept mutually exclusive by the
     * click handler.
     */
    @BindView(R.id.tv_dj_you)
    TextView tvDjYou;

    @BindView(R.id.rc_catetory_fenlei)
    RecyclerView rcFenlei;

    @BindView(R.id.rc_catetory_leixin)
    RecyclerView rcLeixin;

    @BindView(R.id.et_dj_start_number)
    EditText etDiStartNumber;

    @BindView(R.id.et_dj_end_number)
    EditText etDiEndNumber;

    @BindView(R.id.lin_dj_fanwei)
    LinearLayout mlinDjFanwei;

    @BindView(R.id.rc_yuanyou_class)
    RecyclerView rcYyClass;

    /**
     * Root view that animatorStyleTwo slides in from the right.
     */
    @BindView(R.id.lin_category_root)
    LinearLayout lincategoryRoot; // 最外层的视图

    /**
     * Shown only when the origin id is not 1.
     */
    @BindView(R.id.lin_other_category)
    LinearLayout mlinotherCategor; // 其它的分类

    @BindView(R.id.rc_category_other)
    RecyclerView rvCategoryOther;

    /**
     * Three-column grid of ports in branch 1, built from the cached port list.
     */
    @BindView(R.id.rc_category_gangkou)
    RecyclerView rvCategoryGangkou;

    @BindView(R.id.tv_jijia_name)
    TextView tvjijiaName;
    /**
     * Adapter for the horizontal class list; a click on an unchecked class rebuilds the whole
     * branch-1 section for that class id.
     */
    JijiaKindAdapter yuanyouClassAdapter;

    /**
     * Port adapter; gangkoudatas holds the same entity objects it shows, so check flags set on the
     * list show up after notifyDataSetChanged.
     */
    YouPingAdapter gangkouAdapter;// 设置的港口
    List<CompariTagEntity> gangkoudatas;

    /**
     * Class entries for the current class id, fetched from searchManager on each initYuanyouType
     * call.
     */
    List<CompariTagEntity> clssYuanyous; // 原油的分类
    /**
     * 担保
     */
    JijiaKindAdapter mdanbaoAdapter;

    /**
     * Entries of the rcType list. Branch 1 fills it with pricing types from searchManager; the
     * other branch fills it with two fixed entries matched against getDanbao by name.
     */
    private List<CompariTagEntity> mDataDanbao;

    /**
     * 原油的产地
     */
    YouPingAdapter youPingAdapter;
    /**
     * Full origin list for the current class id; handed to searchManager.setAddressOils before the
     * grid picks which entries to show.
     */
    List<CompariTagEntity> youpinKinds;

    /**
     * 非原油的分类
     */
    YouPingAdapter fenleiAdapter;
    /**
     * Same list object that searchManager.getFenleiDatas returns at build time; click handlers
     * read through searchManager after each rebuild.
     */
    List<CompariTagEntity> fenleiDatas;

    /**
     * 非原油的类型
     */
    YouPingAdapter leixinAdapter;
    List<CompariTagEntity> leixinDatas;
    /**
     * 底部时间选择器
     */
    private TimePickerView pvCustomTime;

    /**
     * Index, in youPingAdapter's current data, of the checked origin, or -1 for none. It must go
     * back to -1 whenever the adapter's data is replaced, as the country picker and a class change
     * both do, or it would point into the old list.
     */
    int endYuanyouLastChoice = -1;

    /**
     * 国家选择器
     */
    private OptionsPickerView pvOptions;
    /**
     * Areas from the areasTree response; options2Items is parallel to it, so options2Items.get(i)
     * holds the country names of area i.
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * 提货地址
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    /**
     * City names per province, parallel to options1ItemsP; both are replaced together by
     * handleraddressJson on a background thread and stay empty until that finishes.
     */
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();
    /**
     * Reset puts these three ids back to "0"; the address picker also puts cityId and countryId to
     * "0" when a province has no cities.
     */
    String provinceId = "0";
    String cityId = "0";
    String countryId = "0";

    /**
     * Shows the name picked in showOptions.
     */
    @BindView(R.id.tv_pingpai)
    TextView tvPingpai;

    /**
     * Asks the base activity for a fade transition on open.
     */
    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.FADE;
    }

    /**
     * Lays the content out behind the status and navigation bars and makes both bars transparent
     * so the sliding panel covers the whole screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * The fade animation is set after super.finish so it applies to this activity's exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Two separate managers so later edits to searchManager never touch searchManagerold; both are
     * replaced when a serialized manager arrives in the intent.
     */
    @Override
    protected void initPresenter() {
        searchManager = new BiJiaSearchManager();
        searchManagerold = new BiJiaSearchManager();
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bjia_home_category;
    }

    /**
     * Reads the incoming manager and frompage, then starts the slide-in animation and builds the
     * filter views with initDate.
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTransparent();
        mLinDjin.setVisibility(View.VISIBLE);
        // Without the "initValues" bundle or a non-empty "searchManager" string, the managers from
        // initPresenter stay in use.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        frompage = MySutls.getBundleInt(this, "frompage");
        if (bundle != null && bundle.containsKey("searchManager")) {
            searchManagerstr = bundle.getString("searchManager");
            LogUtils.iTag("searchmanagerstr", searchManagerstr);
            if (!TextUtils.isEmpty(searchManagerstr)) {
                // The JSON is parsed twice on purpose: two independent objects, one to edit and
                // one kept as the state on entry.
                BiJiaSearchManager searchManager = JSON.parseObject(searchManagerstr, BiJiaSearchManager.class);
                searchManagerold = JSON.parseObject(searchManagerstr, BiJiaSearchManager.class);
                this.searchManager = searchManager;
            }
        }

        animatorStyleTwo();
        initDate();

    }

    /**
     * Clears the current choices, points every section arrow at the expanded state (rotation 180,
     * matching the isMore flags that start true), and builds the layout for the origin id.
     */
    private void initDate() {
        linPayWay.setVisibility(View.VISIBLE);
        searchManager.resetChoice(); // 重置所有的状态

        ivFenlei.setRotation(180);
        ivLeixin.setRotation(180);
        ivYouping.setRotation(180);
        // 没有原始分类id时取传过来的分类id，根据它来判断所加载的视图
        if (searchManager.getOriganid() == -1) {
            // -1 means no origin id yet, so the incoming categoryId becomes it. Later clicks
            // overwrite categoryId, but the branch keeps following origin id; for example
            // categoryId 4 on entry gives origin 4, the non-1 branch, and a hidden leixin header.
            searchManager.setOriganid(searchManager.getParams().getCategoryId());
        }
        if (searchManager.getOriganid() == 1) {
            linYouping.setVisibility(View.VISIBLE);// 原油筛选条件的布局
            // getYuanYouFenlei()[0] holds the class id to show; a class click writes the new id
            // there before rebuilding.
            initYuanyouType(searchManager.getYuanYouFenlei()[0]);
            initTimerPicker();
            loadArea();
        } else {
            mlinotherCategor.setVisibility(View.VISIBLE);
            // Only the first store city is shown, and only when it is non-empty; otherwise the
            // label keeps its prompt.
            if (searchManager.getParams().getStoreProvinceCitys().size() > 0 && !TextUtils.isEmpty(searchManager.getParams().getStoreProvinceCitys().get(0))) {
                tvSeadArea.setText(searchManager.getParams().getStoreProvinceCitys().get(0));
            }
            initOtherType();
        }
    }

    /**
     * Clears indices, picker ids, cached lists and texts. Reset calls it before initDate so no old
     * index points into the lists that initDate rebuilds.
     */
    private void reSetCategoryDate() {
        gangkoulastchoice = -1;
        endYuanyouLastChoice = -1;
        provinceId = "0";
        cityId = "0";
        countryId = "0";
        youpinKinds = null;
        fenleiDatas = null;
        leixinDatas = null;
        tvSeadArea.setText("请选择发货地");
        tvChoiceArea.setText("请选择国家");
        tvCategoryTime.setText("请选择合约月");
        etDiStartNumber.setText("");
        etDiEndNumber.setText("");
    }

    /**
     * Rebuilds every branch-1 list for one class id. It is called again from the class click, so
     * each call creates new adapters and listeners and replaces the earlier ones on the same
     * RecyclerViews.
     */
    private void initYuanyouType(int YuanYouClassType) { // YuanYouClassType 二级的品种id
        linYuanyouType.setVisibility(View.VISIBLE);
        // The three lists all come from searchManager for this class id; the country label is set
        // back to its prompt because the origin list changes with the class.
        clssYuanyous = searchManager.getYuanYouClass(YuanYouClassType);
        mDataDanbao = searchManager.getYuanYouTypes(YuanYouClassType);
        youpinKinds = searchManager.getYuanyouDates(YuanYouClassType); // 产地的初始化
        String type = searchManager.getParams().getPriceType();
        tvChoiceArea.setText("请选择国家");

        // Restores the saved pricing type by checking the first entry whose English name equals
        // it; with no saved type nothing is checked.
        if (!TextUtils.isEmpty(type)) {
            for (CompariTagEntity mDatum : mDataDanbao) {
                if (mDatum.getEnglishName().equals(type)) {
                    mDatum.setCheck(true);
                    break;
                }
            }
        }
        yuanyouClassAdapter = new JijiaKindAdapter(clssYuanyous);
        rcYyClass.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcYyClass.setLayoutManager(layoutManager1);
        rcYyClass.setAdapter(yuanyouClassAdapter);
        yuanyouClassAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() { // 原油的二级种类
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the class already checked does nothing. Otherwise the saved pricing
                // type and chosen origin are cleared because both belong to the old class, and the
                // new id is parsed from the entry's English name; a non-numeric name makes
                // Integer.valueOf throw NumberFormatException.
                if (!clssYuanyous.get(position).isCheck()) {
                    ComPairManager.setAllNoCheck(clssYuanyous);
                    clssYuanyous.get(position).setCheck(true);
                    searchManager.getParams().setPriceType(null); // 这里重置掉priceype 在初始化品种里再设置
                    searchManager.setCompariTagEntity(null);
                    endYuanyouLastChoice = -1;
                    searchManager.getYuanYouFenlei()[0] = Integer.valueOf(clssYuanyous.get(position).getEnglishName());
                    searchManager.setLast(false);
                    initYuanyouType(Integer.valueOf(clssYuanyous.get(position).getEnglishName()));
                }
            }
        });
        // 计价方式的点击事件
        mdanbaoAdapter = new JijiaKindAdapter(mDataDanbao);
        rcType.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcType.setLayoutManager(layoutManager);
        rcType.setAdapter(mdanbaoAdapter);
        mdanbaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on re_tag count. An unchecked entry becomes the only checked one and
                // its index goes into getYuanYouJiaJiaWay()[0]; priceType is written on every
                // click, so clicking the checked entry writes the same value again.
                switch (view.getId()) {
                    case R.id.re_tag:
                        if (!mDataDanbao.get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(mDataDanbao);
                            mDataDanbao.get(position).setCheck(true);
                            mdanbaoAdapter.notifyDataSetChanged();
                            searchManager.getYuanYouJiaJiaWay()[0] = position;
                            searchManager.setLast(false);
                        }
                        searchManager.getParams().setPriceType(mDataDanbao.get(position).getEnglishName());
                        break;
                }
            }
        });
        // 对原油的产地初始化 先拿到所有的数据 哪个是选中的
        searchManager.setAddressOils(youpinKinds); // 设置原油的所有产地
        List<CompariTagEntity> tags = new ArrayList<>();
        // With a saved origin the grid shows only that origin's country, and the saved entry is
        // found by name. For example, if it is the third entry of that country's list it is
        // checked and endYuanyouLastChoice becomes 2; without a saved origin the default list is
        // shown and nothing is checked.
        if (searchManager.getCompariTagEntity() != null) {
            CompariTagEntity ctag = searchManager.getCompariTagEntity();
            tags.addAll(searchManager.getAllAddressOils(ctag.getCountry()));
            for (int i = 0; i < tags.size(); i++) {
                CompariTagEntity tag = tags.get(i);
                if (ctag.getName().equals(tag.getName())) {
                    tag.setCheck(true);
                    endYuanyouLastChoice = i;
                    break;
                }
            }
            tvChoiceArea.setText(ctag.getArea() + ctag.getCountry());
        } else {
            tags.addAll(searchManager.getAddressOils());
        }
        /**
         * 对国内产地的展示
         */
        youPingAdapter = new YouPingAdapter(tags);
        youPingAdapter.setVisibleEnglishNage(false);
        rcYouPin.setHasFixedSize(true);
        rcYouPin.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcYouPin.setAdapter(youPingAdapter);
        // Single-select with deselect. With nothing checked the click checks the entry; a click on
        // the checked entry unchecks it; otherwise the old entry is unchecked and the new one
        // checked. For example, with index 2 checked, a click on 5 unchecks 2, checks 5, stores 5
        // and makes categoryId entry 5's id.
        youPingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<CompariTagEntity> entities = youPingAdapter.getData();
                switch (view.getId()) {
                    case R.id.re_tag:
                        // The "area/country" name is set before the branch; only the deselect case
                        // clears it again.
                        searchManager.setOneLeveName(entities.get(position).getArea() + "/" + entities.get(position).getCountry());
                        if (endYuanyouLastChoice == -1) {
                            searchManager.setTwoLeveName(entities.get(position).getName());
                            entities.get(position).setCheck(true);
                            youPingAdapter.notifyItemChanged(position);
                            searchManager.setLast(true);
                            endYuanyouLastChoice = position;
                            searchManager.setCompariTagEntity(entities.get(position));
                            searchManager.getParams().setCategoryId(entities.get(position).getId());
                        } else if (endYuanyouLastChoice == position) { // 当前选中的再次点击，恢复到没有选中
                            entities.get(position).setCheck(false);
                            searchManager.setOneLeveName(null);
                            endYuanyouLastChoice = -1;
                            youPingAdapter.notifyItemChanged(position);
                            searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryId());
                            searchManager.setCompariTagEntity(null);
                            searchManager.setLast(false);
                            searchManager.setTwoLeveName(null);
                        } else {
                            searchManager.setLast(true);
                            entities.get(endYuanyouLastChoice).setCheck(false);
                            youPingAdapter.notifyItemChanged(endYuanyouLastChoice);
                            searchManager.setTwoLeveName(entities.get(position).getName());
                            entities.get(position).setCheck(true);
                            youPingAdapter.notifyItemChanged(position);
                            endYuanyouLastChoice = position;
                            searchManager.setCompariTagEntity(entities.get(position));
                            searchManager.getParams().setCategoryId(entities.get(position).getId());
                        }
                        break;
                }
            }
        });
        // 对港口进行设置
        String gkjson = SPUtils.getInstance().getString("gangkou");
        gangkoudatas = new ArrayList<>();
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
                // Only the first arrived-port id is matched. Entities are added in the same order
                // as the parsed ports, so i is also the entity's index in gangkoudatas.
                if (portids.size() > 0 && gangkouEntity.getId() == portids.get(0).intValue()) {
                    compariTagEntity.setCheck(true);
                    gangkoulastchoice = i;
                }
            }
        }
        gangkouAdapter = new YouPingAdapter(gangkoudatas);
        rvCategoryGangkou.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvCategoryGangkou.setAdapter(gangkouAdapter);


        /*
         * 港口的选择点击事件
         * */
        gangkouAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The port id list is cleared on every click, so a deselect leaves no port set and
                // a select leaves only the one passed to setArrivedport.
                searchManager.getParams().getArrivedPortIds().clear();
                if (gangkoulastchoice == -1) { // 当前没有选中
                    gangkoudatas.get(position).setCheck(true);
                    searchManager.setArrivedport(gangkoudatas.get(position).getId());
                    gangkoulastchoice = position;
                } else if (gangkoulastchoice == position) { //取消选中
                    gangkoudatas.get(position).setCheck(false);
                    gangkoulastchoice = -1;
                } else {
                    gangkoudatas.get(gangkoulastchoice).setCheck(false);
                    gangkoudatas.get(position).setCheck(true);
                    searchManager.setArrivedport(gangkoudatas.get(position).getId());
                    gangkoulastchoice = position;
                }
                gangkouAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Index of the checked port in gangkoudatas, or -1; reset sets it back to -1.
     */
    int gangkoulastchoice = -1;

    /*
     * 初始化非原油的分类
     * */
    private void initOtherType() {
        // 这里要初始化所有的城市数据，用于提货地的城市选择
        initAddressJson();
        searchManager.resetChoice();
        // 有偿 担保的设置
        if (searchManager.getIsDingJIn() != -1) {
            if (searchManager.getIsDingJIn() == 0) {
                ShoppingCarBiz.checkDjing(true, tvDjWu);
            } else {
                ShoppingCarBiz.checkDjing(true, tvDjYou);
            }
        }
        mDataDanbao = new ArrayList<>();
        fenleiDatas = new ArrayList<>();
        leixinDatas = new ArrayList<>();
        // Exactly two fixed entries; matching is by name, so getDanbao must hold one of these
        // names for a preselection to show.
        CompariTagEntity cT1 = new CompariTagEntity();
        cT1.setName("非担保支付");
        CompariTagEntity cT2 = new CompariTagEntity();
        cT2.setName("担保支付");
        mDataDanbao.add(cT1);
        mDataDanbao.add(cT2);
        // 分类为4时隐藏类型的布局
        if (searchManager.getOriganid() == 4)
            mLinLeixin.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(searchManager.getDanbao())) {
            for (int i = 0; i < mDataDanbao.size(); i++) {
                if (mDataDanbao.get(i).getName().equals(searchManager.getDanbao())) { // 所有和选中的进行比较
                    mDataDanbao.get(i).setCheck(true);
                }

            }
        }
        mdanbaoAdapter = new JijiaKindAdapter(mDataDanbao);
        rcType.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcType.setLayoutManager(layoutManager);
        rcType.setAdapter(mdanbaoAdapter);
        // A click on an unchecked entry makes it the only checked one and saves its name; a click
        // on the checked entry does nothing, so this list cannot be cleared by tapping.
        mdanbaoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        if (!mDataDanbao.get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(mDataDanbao);
                            mDataDanbao.get(position).setCheck(true);
                            mdanbaoAdapter.notifyDataSetChanged();
                            searchManager.setDanbao(mDataDanbao.get(position).getName());
                        }
                        break;
                }
            }
        });
        // 设置两个数据
        searchManager.initFenLiesAndLeixins(); // 初始化分类和种类
        fenleiDatas = searchManager.getFenleiDatas();
        leixinDatas = searchManager.getLeixindatas();

        fenleiAdapter = new YouPingAdapter(fenleiDatas);
        fenleiAdapter.setVisibleEnglishNage(false); // 不展示英文
        rcFenlei.setHasFixedSize(true);
        rcFenlei.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcFenlei.setAdapter(fenleiAdapter);
        fenleiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The fenlei handler calls leixinAdapter, which is created further down in this
                // method, so it must exist before any fenlei click. A click on the checked entry
                // clears both indices and names and rebuilds; any other click selects it and
                // clears the leixin choice.
                searchManager.setOneLeveName(searchManager.getFenleiDatas().get(position).getName());
                // 判断是否是已经选中的直接在原有的数据上设置，把leixin的数据也都清除
                if (searchManager.getChoiceFenleiIndex() == position) { // 当前选中的是自己，取消选中
                    searchManager.setLast(false);
                    searchManager.setChoiceFenleiIndex(-1);
                    searchManager.setOneLeveName(null);
                    searchManager.setChoiceLixinIndex(-1);
                    searchManager.setTwoLeveName(null);
                    searchManager.initFenLiesAndLeixins();
                    fenleiDatas = searchManager.getFenleiDatas();
                    leixinDatas = searchManager.getLeixindatas();
                    searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryId());
                    fenleiAdapter.setNewData(searchManager.getFenleiDatas());
                    fenleiAdapter.notifyDataSetChanged();
                    leixinAdapter.setNewData(searchManager.getLeixindatas());
                    leixinAdapter.notifyDataSetChanged();
                } else {
                    searchManager.setChoiceFenleiIndex(position);
                    searchManager.setChoiceLixinIndex(-1);
                    searchManager.setTwoLeveName(null); // 二级的要清除掉
                    searchManager.initFenLiesAndLeixins();  // 初始化当前
                    fenleiAdapter.setNewData(searchManager.getFenleiDatas());
                    fenleiAdapter.notifyDataSetChanged();
                    leixinAdapter.setNewData(searchManager.getLeixindatas());
                    leixinAdapter.notifyDataSetChanged();
                    // categoryId is read before it is overwritten. For example, with categoryId 4
                    // a click on entry 2 sets last to true and categoryId to entry 2's id; the
                    // next click on another entry sees that id, so unless it is also 4, last
                    // becomes false.
                    if (searchManager.getParams().getCategoryId() == 4) {
                        searchManager.getParams().setCategoryId(searchManager.getFenleiDatas().get(position).getId()); // 设置这个分类id
                        searchManager.setLast(true);
                    } else {
                        searchManager.setLast(false);
                        searchManager.getParams().setCategoryId(searchManager.getFenleiDatas().get(position).getId()); // 设置这个分类id
                    }
                }
            }
        });
        leixinAdapter = new YouPingAdapter(leixinDatas);
        leixinAdapter.setVisibleEnglishNage(false); // 不展示英文
        rcLeixin.setHasFixedSize(true);
        rcLeixin.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcLeixin.setAdapter(leixinAdapter);

        leixinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry's name and id are written before the branch. None checked:
                // check it. Same entry: uncheck it and clear the index and name. Other entry:
                // uncheck the old index and check this one. For example, index 1 checked and a
                // click on 3 unchecks 1 and checks 3.
                searchManager.setTwoLeveName(searchManager.getLeixindatas().get(position).getName());
                CompariTagEntity ct = searchManager.getLeixindatas().get(position);
                searchManager.getParams().setCategoryId(ct.getId()); // 设置这个分类id
                if (searchManager.getChoiceLixinIndex() == -1) {
                    ct.setCheck(true);
                    searchManager.setLast(true);
                    searchManager.setChoiceLixinIndex(position);
                } else if (searchManager.getChoiceLixinIndex() == position) { // 当前点击的就是选中的，取消选中
                    // In this case categoryId keeps the id written above for the clicked entry.
                    ct.setCheck(false);
                    searchManager.setLast(false);
                    searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryId());
                    searchManager.setChoiceLixinIndex(-1);
                    searchManager.setTwoLeveName(null);
                } else {
                    searchManager.setLast(true);
                    searchManager.getLeixindatas().get(searchManager.getChoiceLixinIndex()).setCheck(false);
                    ct.setCheck(true);
                    searchManager.setChoiceLixinIndex(position);
                }
                leixinAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载地址数据
     */
    private void loadArea() {
        Observable<String> observable = EasyHttp.post("/category/areasTree")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheKey("/category/areasTree")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Shows the error text only when it is non-empty; the country picker is then never
                // built.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // Rebuilds both parallel lists from the response. For example, two areas with 3
                // and 1 countries give options2Items [[c1,c2,c3],[c4]]. The picker is built only
                // after both lists are full, and a null parse result leaves the old lists and
                // picker in place.
                List<AreaBean> areaBeans = JSON.parseObject(str, new TypeReference<List<AreaBean>>() {
                });
                if (areaBeans != null) {
                    options1Items.clear();
                    options2Items.clear();
                    for (int i = 0; i < areaBeans.size(); i++) {
                        ArrayList<String> cbs = new ArrayList<>();
                        List<AreaBean.CountrysBean> countrysBean = areaBeans.get(i).getCountrys();
                        for (AreaBean.CountrysBean bean : countrysBean) {
                            cbs.add(bean.getArea());
                        }
                        options2Items.add(cbs);
                    }
                    options1Items.addAll(areaBeans);
                    initCountryArea();
                }
            }
        }));

    }

    /**
     * Slides the root view from the right to its place over 300 ms. The start offset is screen
     * width minus 100dp; for example a 1080 px screen at density 3 starts at 1080 - 300 = 780 px.
     */
    private void animatorStyleTwo() {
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

    /**
     * The working manager; every click handler writes into it, submit serializes it, and reset
     * replaces it.
     */
    BiJiaSearchManager searchManager;
    BiJiaSearchManager searchManagerold;
    private String searchManagerstr;
    /**
     * The isMore flags are true while the matching grid is visible; each title click flips one.
     */
    private boolean isMoreYouping = true;
    private boolean isMoreFenLei = true;
    private boolean isMoreLeixin = true;
    private boolean isFrisloadLine = true;
    /**
     * 0 selects the first EventBus event code on submit, any other value the second.
     */
    private int frompage = 0;

    /**
     * Handles every clickable control of the panel: section toggles, payment options, pickers,
     * reset, submit and tapping outside.
     */
    @OnClick({R.id.lin_filter_send_address, R.id.lin_youping_title, R.id.lin_fenlei_title, R.id.lin_filter_choice_data, R.id.tv_reset, R.id.lin_filter_choice_address, R.id.tv_submit, R.id.lin_leixin_title, R.id.lin_root, R.id.view, R.id.tv_dj_wu, R.id.tv_dj_you, R.id.lin_filter_pingpai, R.id.iv_check_state1, R.id.iv_check_state2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each toggle hides or shows its grid, turns its arrow to match, and flips its flag.
            case R.id.lin_fenlei_title:
                if (isMoreFenLei) {
                    rcFenlei.setVisibility(View.GONE);
                    ivFenlei.setRotation(0);
                } else {
                    rcFenlei.setVisibility(View.VISIBLE);
                    ivFenlei.setRotation(180);
                }
                isMoreFenLei = !isMoreFenLei;
                break;
            case R.id.lin_leixin_title:
                if (isMoreLeixin) {
                    rcLeixin.setVisibility(View.GONE);
                    ivLeixin.setRotation(0);
                } else {
                    rcLeixin.setVisibility(View.VISIBLE);
                    ivLeixin.setRotation(180);
                }
                isMoreLeixin = !isMoreLeixin;
                break;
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

            // Fills the deposit and percentage ranges from isDingJIn. 1 gives "1" to "30" and 0
            // gives "0" to "0", both with depositPercentage "nothing"; -1 clears all six range
            // fields and sets "have".
            case R.id.tv_submit:
                searchManager.clearTeampData();
                if (searchManager.getIsDingJIn() != -1) {
                    searchManager.getParams().setDepositPercentageStart(searchManager.getIsDingJIn() == 1 ? String.valueOf(1) : "0");
                    searchManager.getParams().setDepositPercentageEnd(searchManager.getIsDingJIn() == 1 ? String.valueOf(30) : "0");
                    searchManager.getParams().setPercentageStart(searchManager.getIsDingJIn() == 1 ? String.valueOf(1) : "0");
                    searchManager.getParams().setPercentageEnd(searchManager.getIsDingJIn() == 1 ? String.valueOf(30) : "0");
                    searchManager.getParams().setDepositPercentage("nothing");
                } else {
                    searchManager.getParams().setDepositPercentageStart("");
                    searchManager.getParams().setDepositPercentageEnd("");
                    searchManager.getParams().setPercentageStart("");
                    searchManager.getParams().setPercentageEnd("");
                    searchManager.getParams().setDepositRefundPercentStart("");
                    searchManager.getParams().setDepositRefundPercentEnd("");
                    searchManager.getParams().setDepositPercentage("have");
                }
                // WriteMapNullValue keeps null fields in the JSON, so the receiver sees cleared
                // values as null instead of missing keys.
                searchManager.qureSumbit();
                if (this.frompage == 0) {
                    EventBus.getDefault().post(new EventCenter<>(20200524, JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue)));
                } else {
                    EventBus.getDefault().post(new EventCenter<>(20210524, JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue)));
                }
                finish();
                break;
            // The other option is always unmarked first. From -1 or 1 a click sets 0 and marks
            // this view; from 0 it goes back to -1 and unmarks it. tv_dj_you mirrors this with 1.
            case R.id.tv_dj_wu:
                ShoppingCarBiz.checkDjing(false, tvDjYou);
                if (searchManager.getIsDingJIn() == -1) {
                    searchManager.setIsDingJIn(0);
                    ShoppingCarBiz.checkDjing(true, tvDjWu);
                } else {
                    if (searchManager.getIsDingJIn() == 0) {
                        searchManager.setIsDingJIn(-1);
                        ShoppingCarBiz.checkDjing(false, tvDjWu);
                    } else {
                        searchManager.setIsDingJIn(0);
                        ShoppingCarBiz.checkDjing(true, tvDjWu);
                    }
                }
                break;
            case R.id.tv_dj_you:
                ShoppingCarBiz.checkDjing(false, tvDjWu);
                if (searchManager.getIsDingJIn() == -1) {
                    searchManager.setIsDingJIn(1);
                    ShoppingCarBiz.checkDjing(true, tvDjYou);
                } else {
                    if (searchManager.getIsDingJIn() == 1) {
                        searchManager.setIsDingJIn(-1);
                        ShoppingCarBiz.checkDjing(false, tvDjYou);
                    } else {
                        searchManager.setIsDingJIn(1);
                        ShoppingCarBiz.checkDjing(true, tvDjYou);
                    }
                }
                break;
            case R.id.view:
            // Tapping outside the panel closes it without posting anything, so edits made here are
            // not sent.
            case R.id.lin_root:
                finish();
                break;
            case R.id.tv_reset:
                // A fresh manager keeps only the tree name, province, city and coordinates; sort
                // name is emptied and priceType is null. searchManagerold is left as it was.
                BiJiaSearchManager rsearchManager = new BiJiaSearchManager();
                rsearchManager.setTreeName(searchManager.getTreeName());
                rsearchManager.clearAddConditions();
                rsearchManager.getParams().setCommonSortName("");
                rsearchManager.getParams().setPriceType(null);
                rsearchManager.getParams().setProvince(searchManager.getParams().getProvince());
                rsearchManager.getParams().setCity(searchManager.getParams().getCity());
                rsearchManager.getParams().setLatitude(searchManager.getParams().getLatitude());
                rsearchManager.getParams().setLongitude(searchManager.getParams().getLongitude());
                searchManager = rsearchManager;
                searchManager.setIsDingJIn(-1);
                ShoppingCarBiz.checkDjing(false, tvDjWu);
                ShoppingCarBiz.checkDjing(false, tvDjYou);
                // Indices and texts are cleared before initDate rebuilds the lists, so no stale
                // index reaches the new adapters.
                reSetCategoryDate();
                initDate();
                break;
            case R.id.lin_filter_send_address: // 提货地的选择地址

                // Builds a new address picker on each click from whatever lists the background
                // parse has stored so far.
                showCityAreayOptions();
                break;
            case R.id.lin_filter_choice_address:
                // 国内产地的选择
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.lin_filter_choice_data: // 期货的时间
                // The time picker is built only in branch 1.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.lin_filter_pingpai:
                initPingPai();
                break;
        }
    }

    /**
     * Requests the name list on every click and opens a single-column picker with it; an error
     * shows its message and opens no picker.
     */
    private void initPingPai() {

        Observable<String> observable = EasyHttp.post("/product/common/realUserNameList")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"shareBuy\":false}}")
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
                Log.e("initPingPai", str);
                // The body is parsed as a JSON array of strings and passed to showOptions as is.
                List<String> strings = JSON.parseArray(str, String.class);
                showOptions(strings);
            }
        }));

    }

    /**
     * Builds the two-column country picker from options1Items and options2Items, starting at the
     * saved area and country positions.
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
                    // 点击之后重新取数据，进行更新
                    youPingAdapter.setNewData(searchManager.getAllAddressOils(country));
                    youPingAdapter.notifyDataSetChanged();
                    CompariTagEntity compariTagEntity = searchManager.getCompariTagEntity();
                    if (compariTagEntity != null) {
                        compariTagEntity.setCheck(false);
                        searchManager.setCompariTagEntity(null);
                        searchManager.setLast(false);
                    }
                    searchManager.setChoiceAreaPosition(options1);
                    searchManager.setChoiceCountryPosition(options2);
                    searchManager.setOneLeveName(tx);
                    searchManager.setTwoLeveName(null);
                    endYuanyouLastChoice = -1; // 清空
                }
            }
        })
                .setTitleText("选择国家")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(searchManager.getChoiceAreaPosition(), searchManager.getChoiceCountryPosition())  // 这里也要根据中间储存的数据进行设置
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
     * Restores the saved month text, then builds a year-and-month picker whose range starts two
     * months from now and ends at 2099-03-28 (Calendar months start at 0, so 2 is March).
     */
    private void initTimerPicker() {
        if (!TextUtils.isEmpty(searchManager.getHeyueMonth()))
            tvCategoryTime.setText(searchManager.getHeyueMonth());
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, 2);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 28);
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  // 选中事件回调
                // The same "yyyy-MM" string goes to the label and to the manager.
                tvCategoryTime.setText(CommonUtil.getFormatDate(date, "yyyy-MM"));
                searchManager.setHeyueMonth(CommonUtil.getFormatDate(date, "yyyy-MM"));
            }
        })
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    // Custom layout buttons: finish calls returnData, which runs onTimeSelect with
                    // the shown date, then closes; cancel only closes, so nothing is saved.
                    @Override
                    public void customLayout(View v) {
// 完成按钮
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
// 取消按钮
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
// 完成事件
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
// 取消事件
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

    /**
     * 提货地选择地址
     */
    private void initAddressJson() {
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception { // 在后台线程解析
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
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };

        // The observer is kept in a field so onDestroy can dispose it if parsing is still running.
        observable.subscribeOn(Schedulers.io()) //指定事件发射线程
                .observeOn(AndroidSchedulers.mainThread()) //指定事件执行线程
                .subscribe(disposableObserver);
    }

    private DisposableObserver<Integer> disposableObserver;

    /**
     * Turns the map's "data" value into the province list and a parallel list of city names. A
     * province without children gets an empty list, which the address picker treats as province
     * only. Both fields are assigned at the end, after the whole list is built.
     */
    private void handleraddressJson(Map<String, String> map) {
        try {
            if (map != null && !"".equals(map)) {
                String list = map.get("data");
                List<ChinaAddress> provinces = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
                });
                ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
                for (int i = 0; i < provinces.size(); i++) {
                    ArrayList<String> CityList = new ArrayList<>();
                    if (provinces == null) {
                        return;
                    }
                    if (provinces.get(i).getChildren() != null && provinces.get(i).getChildren().size() > 0) {
                        for (int c = 0; c < provinces.get(i).getChildren().size(); c++) {
                            String CityName = provinces.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);
                        }
                    }
                    cityLists.add(CityList);
                }
                options1ItemsP = provinces;
                options2ItemsP = cityLists;

            } else {
                ToastUtils.showShort("解析错误");
            }
        } catch (Exception e) {
            // Any parse failure goes to ExceptionUtil.handle, and the lists keep their previous
            // contents.
            ExceptionUtil.handle(e);
        }

    }

    /**
     * 提货地的选择
     */
    private void showCityAreayOptions() {
        // The chosen indices go into getTiHuoDi, so the next picker opens at them; the text is
        // province and city joined with no separator, or the province alone.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                searchManager.getTiHuoDi()[0] = options1;
                searchManager.getTiHuoDi()[1] = options2;
                String address;
                // When no city lists exist, or the province has no cities, only the province name
                // is used and cityId and countryId go back to "0".
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityId = "0";
                    countryId = "0";
                    address = options1ItemsP.get(options1).getPickerViewText();
                } else {
                    String privcenc = options1ItemsP.get(options1).getPickerViewText();
                    String cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                    address = privcenc + cityp;
                }
                tvSeadArea.setText(address);
                searchManager.setTihuodiString(address);

            }
        })
                .setTitleText("选择")//设置标题
                .setDividerColor(Color.BLACK)// 线的颜色
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTitleColor(Color.BLACK)//设置标题栏文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕外侧是否取消弹窗
                .build();
        // The initial selection comes from the indices saved by the previous choice.
        pvOptions.setSelectOptions(searchManager.getTiHuoDi()[0], searchManager.getTiHuoDi()[1]);
        pvOptions.setPicker(options1ItemsP, options2ItemsP);
        pvOptions.show();
    }

    /**
     * Single-column picker over the fetched names; a choice sets the label and realUserName to the
     * same string.
     */
    private void showOptions(final List<String> data) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String s = data.get(options1);
                tvPingpai.setText(s);
                searchManager.getParams().setRealUserName(s);

            }
        })
                .setTitleText("选择")//设置标题
                .setDividerColor(Color.BLACK)// 线的颜色
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTitleColor(Color.BLACK)//设置标题栏文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕外侧是否取消弹窗
                .build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops the background parse from calling back into a
        // destroyed activity.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
