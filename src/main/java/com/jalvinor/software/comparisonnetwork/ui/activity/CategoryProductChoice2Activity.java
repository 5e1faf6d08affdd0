/*
 * A slide-in filter panel that edits a SuoJiaManager of search criteria and, on submit, posts it
 * as JSON through EventBus and closes. The starting criteria come from a JSON "suojiamanager"
 * string in the "initValues" bundle extra. A "frompage" of "bidding" hides the brand, pay-state
 * and shipping sections and shows quantity-range and deadline controls instead. initViewsAndEvents
 * plays the slide animation, builds the fixed top-level category grid, then lets initDate fill the
 * dynamic sections; changing the top-level category or pressing reset replaces suoJiaManager,
 * clears activity state with reSetDate and reruns initDate. List click handlers write into
 * suoJiaManager or its params, the state every section reads, while province and city data is
 * parsed off the main thread and feeds the shipping-address picker.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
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
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OtherAttributeBen;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.JijiaKindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YouPingAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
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
 * Implements View.OnClickListener for the deadline chips, the only views registered here with
 * setOnClickListener(this); the other clickable views go through the ButterKnife onViewClicked
 * method.
 */
public class CategoryProductChoice2Activity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.rc_catetory_class)
    RecyclerView rClass;
    @BindView(R.id.rc_catetory_youping)
    RecyclerView rcYouPin;
    @BindView(R.id.rc_category_other)
     RecyclerView rvCategoryOther;
    @BindView(R.id.rc_catetory_type)
     RecyclerView rcType;
    @BindView(R.id.rc_catetory_state)
    RecyclerView rcState;
    @BindView(R.id.rc_catetory_fenlei)
    RecyclerView rcFenlei;
    @BindView(R.id.rc_catetory_leixin)
    RecyclerView rcLeixin;
    @BindView(R.id.rc_catetory_pingpai)
    RecyclerView rcPingpai;
    @BindView(R.id.lin_class)
    LinearLayout linclass;
    @BindView(R.id.lin_category_root)
    LinearLayout lincategoryRoot;
    @BindView(R.id.lin_youping)
    LinearLayout linYouping;
    @BindView(R.id.img_youping)
    ImageView ivYouping;
    @BindView(R.id.tv_sean_area)
    TextView tvSeadArea;
    @BindView(R.id.tv_choice_area)
    TextView tvChoiceArea;
    @BindView(R.id.tv_category_time)
    TextView tvCategoryTime;
    @BindView(R.id.lin_ping_pai)
    LinearLayout linPinPai;
    @BindView(R.id.lin_other_qg)
    LinearLayout linQiuGou;

    //需求信息
    @BindView(R.id.et_start_number)
    EditText etStartNumber;
    @BindView(R.id.et_end_number)
    EditText etEndNumber;

    @BindView(R.id.img_fenlei)
    ImageView ivFenlei;
    @BindView(R.id.rc_category_gangkou)
    RecyclerView rvCategoryGangkou;
    @BindView(R.id.lin_send_address_mokuai)
    LinearLayout linSendMokuai;
    @BindView(R.id.img_pingpai)
    ImageView ivPingPai;
    @BindView(R.id.lin_pay_start)
    LinearLayout linPayState;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.img_leixin)
    ImageView ivLeixin;
    @BindView(R.id.lin_leixin_title)
    LinearLayout mLinLeixin;

    //数量类型变量
    @BindView(R.id.lin_qiugou_show)
    LinearLayout mLinBuyNum;
    @BindView(R.id.img_qiugou)
    ImageView mImageNum;
    //截止时间
    @BindView(R.id.img_jiezhi)
    ImageView mimageTime;
    @BindView(R.id.lin_jiezhi_time)
    LinearLayout linJieZhiTime;

    @BindView(R.id.lin_other_category)
    LinearLayout mlinotherCategor;

    /**
     * Adapters are recreated whenever initDate or initPingPaiData runs, so they hold whichever
     * lists those methods built last.
     */
    YouPingAdapter gangkouAdapter;
    YouPingAdapter classAdapter;
    YouPingAdapter fenleiAdapter;
    YouPingAdapter leixinAdapter;
    YouPingAdapter youPingAdapter;
    JijiaKindAdapter payStateAdapter;
    YouPingAdapter pindanStateAdapter;


    //链表大数据
    List<CompariTagEntity> youpinKinds;

    List<CompariTagEntity> gangkoudatas;
    List<CompariTagEntity> classDates;

    List<CompariTagEntity> fenleiDatas;
    List<CompariTagEntity> leixinDatas;

    List<CompariTagEntity> paipaiDatas;

    /**
     * Two fixed entries built by initOtherType, whose English names "0" and "1" are the values
     * written to shareBuyStatus.
     */
    private List<CompariTagEntity> mData;//支付方式数据

    private TimePickerView pvCustomTime;

    private  List<OtherAttributeBen> attributeBens;



    /**
     * Declares the opening transition as FADE; finish below applies the fade resources when
     * closing.
     */
    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.FADE;
    }

    @Override
    public void finish() {
        // overridePendingTransition must come right after super.finish() so the fade animations
        // replace the default exit animation.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Creates empty managers; initViewsAndEvents replaces both when the bundle carries a non-empty
     * suojiamanager string, and keeps suoJiaManager as a fresh instance when there is no bundle.
     */
    @Override
    protected void initPresenter() {
        suoJiaManager=new SuoJiaManager();
        suoJiaManagerold=new SuoJiaManager();
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_catetory_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status and navigation bars, which are made transparent
        // below, so the panel draws edge to edge.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Snapshot of the incoming criteria, parsed from the same JSON as suoJiaManager but as a
     * separate object, so edits to the working copy do not reach it.
     */
    SuoJiaManager suoJiaManagerold;
    /**
     * 初始化数据和控件
     */
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
         // All starting values travel in one Bundle stored under "initValues" rather than as
         // separate extras.
         Bundle bundle = intent.getBundleExtra("initValues");
        if (bundle!=null&&bundle.containsKey("suojiamanager")) {
            suoJiaManagerStr = bundle.getString("suojiamanager");
            if (!TextUtils.isEmpty(suoJiaManagerStr)){
                // Parsing the string twice gives two independent objects; ss.getParams() must be
                // non-null or reading typeId throws.
                SuoJiaManager ss=JSON.parseObject(suoJiaManagerStr, SuoJiaManager.class);
                suoJiaManagerold =JSON.parseObject(suoJiaManagerStr, SuoJiaManager.class);
                typeId=ss.getParams().getTypeId();
                suoJiaManager=ss;
            }
            // frompage is only read inside this branch, so without a bundle it stays null, every
            // "bidding".equals check fails and the non-bidding layout is used.
            frompage = bundle.getString("frompage");
            if ("bidding".equals(frompage)){
                linPayState.setVisibility(View.GONE);
                linPinPai.setVisibility(View.GONE);
                linSendMokuai.setVisibility(View.GONE);

            }else {
                // paipaiDatas is created on this branch and on the no-bundle path, and
                // initPingPaiData, which uses it, runs only when frompage is not "bidding".
                paipaiDatas = new ArrayList<>();
                linPayState.setVisibility(View.VISIBLE);
                linPinPai.setVisibility(View.VISIBLE);
                linSendMokuai.setVisibility(View.VISIBLE);
            }

        }else{
            // Without a bundle the criteria start empty and initperpareDate picks the first
            // top-level category as the default.
            suoJiaManager=new SuoJiaManager();
            paipaiDatas = new ArrayList<>();

        }
        // Clicks on the view bound as R.id.view close the screen, through OnClickFastListener's
        // onFastClick callback.
        view.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });

        // initperpareDate must run before initDate: when no tree name was passed in, it sets the
        // default one and calls reasetDate, and initDate then reads the params this leaves behind.
        animatorStyleTwo();
        initperpareDate();
        initDate();
    }




    /**
     * 初始化给tag赋值
     */
    private void initJieZhiTime() {
        // Each child of linJieZhiTime is cast to TextView, so the layout must hold only TextViews;
        // a child's index becomes its tag, which onClick reads back as the chip position.
        int count=linJieZhiTime.getChildCount();

        // Cleared first because initDate runs again after a reset or category change; without it
        // the chips would be appended to tvChilds a second time.
        tvChilds.clear();
        for (int i =0;i<count;i++){
            TextView tvNumber= (TextView) linJieZhiTime.getChildAt(i);
            tvChilds.add(tvNumber);
            tvNumber.setTag(i);
            tvNumber.setOnClickListener(this);
            tvNumber.setBackgroundResource(R.drawable.bg_f8_15dp);
             tvNumber.setTextColor(mContext.getResources().getColor(R.color.gray_4));
            // Only the chip whose index equals the stored choice is highlighted; a choice of -1
            // leaves every chip grey.
            if (i==suoJiaManager.getJiezhiTimeChoice()){
                tvNumber.setBackgroundResource(R.drawable.bg_1aff6f00_15dp);
                 tvNumber.setTextColor(mContext.getResources().getColor(R.color.red_2));
            }
        }

    }
    /**
     * The deadline chips in layout order, so tvChilds.get(i) is the chip tagged i.
     */
    List<TextView> tvChilds=new ArrayList<>();
    @Override
    public void onClick(View v) {
        int postion=(int)v.getTag();

        for (TextView tvChild:tvChilds){
            tvChild.setBackgroundResource(R.drawable.bg_f8_15dp);
            tvChild.setTextColor(mContext.getResources().getColor(R.color.gray_4));
        }

        if (suoJiaManager.getJiezhiTimeChoice()!=postion){
            tvChilds.get(postion).setBackgroundResource(R.drawable.bg_1aff6f00_15dp);
            tvChilds.get(postion).setTextColor(mContext.getResources().getColor(R.color.red_2));
            suoJiaManager.setJiezhiTimeChoice(postion);
        }else {
            suoJiaManager.setJiezhiTimeChoice(-1);
            suoJiaManager.getParams().setDeadlineDaysStart(null);
            suoJiaManager.getParams().setDeadlineDaysEnd(null);
            return;
        }

        // Each position maps to its own pair of deadline day bounds, with null for an open end; a
        // position above 2 is still stored as the choice but leaves both bounds as they were.
        switch (postion){
            case 0:
                suoJiaManager.getParams().setDeadlineDaysStart(null);
                suoJiaManager.getParams().setDeadlineDaysEnd("3");

                break;
            case 1:
                suoJiaManager.getParams().setDeadlineDaysStart("7");
                suoJiaManager.getParams().setDeadlineDaysEnd("3");

                break;
            case 2:
                suoJiaManager.getParams().setDeadlineDaysStart("10");
                suoJiaManager.getParams().setDeadlineDaysEnd(null);
                break;
        }
    }

    /**
     * 初始化不变的多选按钮
     */

    private  String [] tagNames={"成品油","中间产品","新能源","化工品"};
    /**
     * 第一次加载？
     */
    private boolean isFristLoad=true;
    /**
     * Builds the fixed top-level category grid from tagNames. With a stored tree name, the
     * matching entry is checked and an unmatched name checks none. With no name, the else branch
     * runs only on the first pass: it checks entry 0 and stores that name, so the remaining passes
     * take the matching branch, which leaves entry 0 as the only checked entry.
     */
    private void initperpareDate() {
        classDates = new ArrayList<>();
        for (String tagName : tagNames) {
            CompariTagEntity compariTagEntity = new CompariTagEntity();
            compariTagEntity.setName(tagName);
            classDates.add(compariTagEntity);
            if (!TextUtils.isEmpty(suoJiaManager.getTreeName())){
                if (suoJiaManager.getTreeName().equals(tagName)){
                    compariTagEntity.setCheck(true);
                }
            }else{
              classDates.get(0).setCheck(true);
              suoJiaManager.setTreeName(classDates.get(0).getName());
                suoJiaManager.reasetDate();
            }

        }
        classAdapter = new YouPingAdapter(classDates);
        // Three columns, so the four names fill one full row and one item on a second row.
        rClass.setLayoutManager(new GridLayoutManager(mContext, 3));
        rClass.setAdapter(classAdapter);
        classAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a click on an unchecked category does anything beyond a redraw. The old
                // manager is cleared, then replaced by a new one holding only the new tree name,
                // so quantity, deadline, address and sub-category choices are all dropped;
                // reSetDate clears the activity-level ids and labels before initDate rebuilds the
                // sections from the new manager.
                if (!classDates.get(position).isCheck()){
                    ComPairManager.setAllNoCheck(classDates);
                    classDates.get(position).setCheck(true);
                    classAdapter.notifyDataSetChanged();
                    suoJiaManager.reasetDate();//分级数据全部清空{最后和选择是哪一个分类}
                    suoJiaManager=new SuoJiaManager();
                    suoJiaManager.setTreeName(classDates.get(position).getName());
                    suoJiaManager.reasetDate();
                    CategoryProductChoice2Activity.this.reSetDate();//重置数据
                   initDate();
                }
                classAdapter.notifyDataSetChanged();


            }
        });


    }

    /**
     * 初始化动态数据
     */
    private void initDate() {

        // The quantity fields are only overwritten when the stored bounds are non-empty, so a
        // reset must clear the fields itself, as the tv_reset case does.
        if ("bidding".equals(frompage)){
            linQiuGou.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(suoJiaManager.getParams().getQtyStart())){
                etStartNumber.setText(suoJiaManager.getParams().getQtyStart());
            }
            if (!TextUtils.isEmpty(suoJiaManager.getParams().getQtyEnd())){
                etEndNumber.setText(suoJiaManager.getParams().getQtyEnd());
            }
            initJieZhiTime();
        }

        linclass.setVisibility(View.VISIBLE);

        // 180 degrees is the rotation the toggle handlers give an expanded section, matching the
        // isMore flags that start true.
        ivFenlei.setRotation(180);
        ivLeixin.setRotation(180);
        ivYouping.setRotation(180);

        mlinotherCategor.setVisibility(View.VISIBLE);
        // The linYouping section is hidden on every initDate run, whatever the chosen category.
        linYouping.setVisibility(View.GONE);//有油品与没有的现实

        // Shows the first stored shipping origin only when the list is non-empty and its first
        // entry is not empty; otherwise the label keeps its current text. getStoreProvinceCitys
        // must not return null.
        if (suoJiaManager.getParams().getStoreProvinceCitys().size()>0&&!StringUtils.isEmpty(suoJiaManager.getParams().getStoreProvinceCitys().get(0))){
            tvSeadArea.setText(suoJiaManager.getParams().getStoreProvinceCitys().get(0));
        }



        // The brand list is only built outside bidding mode, the same condition under which
        // paipaiDatas is created.
        if (!"bidding".equals(frompage)){
            initPingPaiData();
        }
        initOtherType();

    }




    /**
     * 初始化品牌数
     */

    private void initPingPaiData() {
        // Empties paipaiDatas and binds a fresh adapter on each call, then fills the list from the
        // "PINGPAI" preference. That value must be a JSON array of strings; when it is missing or
        // empty the brand grid stays empty.
        ivPingPai.setRotation(180);
        paipaiDatas.clear();
        pindanStateAdapter = new YouPingAdapter(paipaiDatas);
        pindanStateAdapter.setVisibleEnglishNage(false);
        rcPingpai.setHasFixedSize(false);
        rcPingpai.setLayoutManager(new GridLayoutManager(mContext,2));
        rcPingpai.setAdapter(pindanStateAdapter);
        pindanStateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every brand is unchecked before the clicked one is checked,
                // and clicking the checked brand again keeps it selected.
                ComPairManager.setAllNoCheck(paipaiDatas);
                paipaiDatas.get(position).setCheck(true);
                pindanStateAdapter.notifyDataSetChanged();
                // The chosen brand name is stored as realUserName in the params.
                suoJiaManager.getParams().setRealUserName(paipaiDatas.get(position).getName());

            }
        });
        //品牌数据
        String strpingpai = SPUtils.getInstance().getString("PINGPAI");
        if (!TextUtils.isEmpty(strpingpai)) {
            List<String> pingpais = JSON.parseArray(strpingpai, String.class);
            for (int i = 0; i <pingpais .size(); i++) {
              CompariTagEntity compariTagEntity=new CompariTagEntity();
                compariTagEntity.setName(pingpais.get(i));
                paipaiDatas.add(compariTagEntity);

            }
            pindanStateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 还原默认值
     */
    private void reSetDate() {
        // Returns the activity-level picker state to its defaults: choice markers -1, picker
        // indices 0 and area ids "0". mData, fenleiDatas and leixinDatas are nulled here and
        // rebuilt by initOtherType on the next initDate, and the three labels go back to their
        // prompt texts unless initDate overwrites the shipping label from stored data.
        gangkoulastchoice=-1;
        lastChoice=-1;
        typeId=null;
        temoptions1=0;
        temoptions2=0;
        temoptions3=0;
        provinceId="0";
        cityId="0";
        countryId="0";
        choicePosition = 0;
         youpinKinds = null;
         mData = null;
         fenleiDatas = null;
         leixinDatas = null;
        tvSeadArea.setText("请选择发货地");
        tvChoiceArea.setText("请选择国家");
        tvCategoryTime.setText("请选择合约月");

    }

    /**
     * 初始化拼单状态、分类与类型列表
     */
    private void initOtherType() {

        // Starts the background parse of the province and city asset each time the dynamic
        // sections are rebuilt.
        initAddressJson();

        mData = new ArrayList<>();
        fenleiDatas = new ArrayList<>();
        leixinDatas = new ArrayList<>();
        CompariTagEntity cT1 = new CompariTagEntity();
        cT1.setName("未开始");
        cT1.setEnglishName("0");

        CompariTagEntity cT2 = new CompariTagEntity();
        cT2.setName("已开始");
        cT2.setEnglishName("1");


        mData.add(cT1);
        mData.add(cT2);

        // A stored status of "1" checks the second entry, any other non-empty value checks the
        // first, and an empty value leaves both unchecked.
        if (!TextUtils.isEmpty(suoJiaManager.getParams().getShareBuyStatus())){

            if (suoJiaManager.getParams().getShareBuyStatus().equals("1")){
                cT2.setCheck(true);
            }else {
                cT1.setCheck(true);
            }
        }
        payStateAdapter = new JijiaKindAdapter(mData);

        rcState.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcState.setLayoutManager(layoutManager);
        rcState.setAdapter(payStateAdapter);
        payStateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.re_tag:
                        // Clicking the entry that is already checked does nothing, so once a
                        // status is chosen it stays set until a reset or category change.
                        if (!mData.get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(mData);
                            mData.get(position).setCheck(true);
                            payStateAdapter.notifyDataSetChanged();
                            suoJiaManager.getParams().setShareBuyStatus(mData.get(position).getEnglishName());
                        }

                        break;

                }
            }
        });

        mLinLeixin.setVisibility(View.VISIBLE);
        // getCategoryTreeId must not return null here; a tree id of "4" hides the type section's
        // title row.
        if (suoJiaManager.getParams().getCategoryTreeId().equals("4")){
            //已经不需要分类信息
            mLinLeixin.setVisibility(View.GONE);
        }

        // Starts from the first sub-category with no type chosen. The manager then builds both
        // lists, and the adapters below use those same list objects.
        suoJiaManager.setChoiceFenLis(0);
        suoJiaManager.setChoiceLixins(-1);

        suoJiaManager.initFenLiesAndLeixins();
        fenleiDatas=suoJiaManager.getFenleiDatas();
        leixinDatas=suoJiaManager.getLeixindatas();




        fenleiAdapter = new YouPingAdapter(fenleiDatas);
        fenleiAdapter.setVisibleEnglishNage(false);
        rcFenlei.setHasFixedSize(true);
        rcFenlei.setLayoutManager(new GridLayoutManager(mContext,3));
        rcFenlei.setAdapter(fenleiAdapter);
        fenleiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The sub-category name and typeId are written on every click, even when the
                // current sub-category is clicked again. Only a different position clears the type
                // choice, rebuilds both lists and sets categoryId: under tree "4" it becomes the
                // clicked sub-category's id, under any other tree the tree id itself. Example:
                // tree "2", click position 1: categoryId is "2" and the type row shows that
                // sub-category's types with none selected.
                suoJiaManager.setOneLeveName(suoJiaManager.getFenleiDatas().get(position).getName());
                suoJiaManager.getParams().setTypeId(String.valueOf((suoJiaManager.getFenleiDatas().get(position)).getId() ));
              if (suoJiaManager.getChoiceFenLis()!=position){
                  suoJiaManager.setChoiceFenLis(position);
                  suoJiaManager.setChoiceLixins(-1);
                  suoJiaManager.setTwoLeveName(null);
                  suoJiaManager.initFenLiesAndLeixins();//更换的数据
                  // setNewData swaps in the lists the manager has just rebuilt, so both grids show
                  // the data for the newly chosen sub-category.
                  fenleiAdapter.setNewData(suoJiaManager.getFenleiDatas());
                  fenleiAdapter.notifyDataSetChanged();//分类刷新
                  leixinAdapter.setNewData(suoJiaManager.getLeixindatas());
                  leixinAdapter.notifyDataSetChanged();//类型刷新
                  if (suoJiaManager.getParams().getCategoryTreeId().equals("4")){
                      //已经不需要分类信息
                      suoJiaManager.getParams().setCategoryId(String.valueOf(suoJiaManager.getFenleiDatas().get(position).getId()));
                  }else {
                      suoJiaManager.getParams().setCategoryId(suoJiaManager.getParams().getCategoryTreeId());
                  }

              }

            }
        });


        leixinAdapter = new YouPingAdapter(leixinDatas);
        leixinAdapter.setVisibleEnglishNage(false);
        rcLeixin.setHasFixedSize(true);
        rcLeixin.setLayoutManager(new GridLayoutManager(mContext,3));
        rcLeixin.setAdapter(leixinAdapter);
        leixinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // categoryId is first set to the clicked type's id. Three cases follow: with no
                // type chosen, the clicked one is checked and stored; clicking the chosen type
                // again unchecks it and puts categoryId back to the tree id; clicking another type
                // moves the check to it. Example: choice -1, click 1, choice 1; click 1 again,
                // choice -1; click 2 while 1 is chosen, then 1 is unchecked and 2 is checked.
                suoJiaManager.setTwoLeveName(suoJiaManager.getLeixindatas().get(position).getName());
                 CompariTagEntity ct=suoJiaManager.getLeixindatas().get(position);
                 suoJiaManager.getParams().setCategoryId(String.valueOf(ct.getId()));
                if (suoJiaManager.getChoiceLixins()==-1){
                    ct.setCheck(true);
                    suoJiaManager.setChoiceLixins(position);
                    //既是选中了，有是第一次点击

                }else if (suoJiaManager.getChoiceLixins()==position){
                    ct.setCheck(false);
                    suoJiaManager.getParams().setCategoryId(suoJiaManager.getParams().getCategoryTreeId());
                    suoJiaManager.setChoiceLixins(-1);
                    suoJiaManager.setTwoLeveName(null);
                    //重复点击
                }else {
                    suoJiaManager.getLeixindatas().get(suoJiaManager.getChoiceLixins()).setCheck(false);
                    ct.setCheck(true);
                    suoJiaManager.setChoiceLixins(position);
                }
                leixinAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Parallel lists for the country picker: options2Items.get(i) holds the country names under
     * options1Items.get(i).
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private void loadArea() {
        // Posts a fixed request body to the areas-tree endpoint, using cache mode FIRSTREMOTE
        // under a cache key equal to the path.
        Observable<String> observable = EasyHttp.post("/category/areasTree")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/category/areasTree")
                .execute(String.class);        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
         @Override
         public void onStart() {
             super.onStart();


         }

         @Override
         public void onError(ApiException e) {
             // Only a non-empty error message is shown as a toast.
             super.onError(e);
             if (!StringUtils.isEmpty(e.getMessage())) {
                 ToastUtils.showShort(e.getMessage());
             }
         }

         @Override
         public void onNext(String str) {
             // The response must be a JSON array of areas, each with a countrys list; a null
             // countrys list would throw in the loop below.
             List<AreaBean> areaBeans = JSON.parseObject(str, new TypeReference<List<AreaBean>>() {
             });

             // With a null or empty result nothing is added and pvOptions is never built, so the
             // country picker click finds pvOptions null and does nothing.
             if (areaBeans != null && areaBeans.size() != 0) {
                 for (int i = 0; i < areaBeans.size(); i++) {
                     ArrayList<String> cbs = new ArrayList<>();
                     List<AreaBean.CountrysBean> countrysBean = areaBeans.get(i).getCountrys();
                     for (AreaBean.CountrysBean countrysBean1 : countrysBean) {
                         cbs.add(countrysBean1.getArea());

                     }
                     options2Items.add(cbs);
                 }
                 // Areas are appended only after each one's country list is added, keeping both
                 // lists index-aligned before initCountryArea builds the picker from them.
                 options1Items.addAll(areaBeans);
                 initCountryArea();

             }
         }

     }));

    }
    private void animatorStyleTwo() {
        // The root starts shifted right by the screen width minus 100dp and slides to 0 over
        // 300ms. Example: a 1080px-wide screen at density 3 starts at 1080 - 300 = 780px.
        float yx=ScreenUtils.getScreenWidth()-SizeUtils.dp2px(100);
        PropertyValuesHolder translateYAnimaotr =
                PropertyValuesHolder.ofFloat("translationX", yx, 0);

        ObjectAnimator objectAnimator =
                ObjectAnimator.ofPropertyValuesHolder(lincategoryRoot, translateYAnimaotr);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {



            }
        });
        objectAnimator.start();
    }

    /**
     * Built only by initCountryArea after the areas load; until then it is null and the matching
     * click is ignored.
     */
    private OptionsPickerView pvOptions;

    /**
     * 各折叠区域是否展开
     */
    private boolean isMoreYouping=true;
    private boolean isMorePingPai=true;
    private boolean isMoreFenLei=true;
    private boolean isMoreLeixin=true;
    private boolean isMoreNum=true;

    private boolean isMoreTime=true;
    /**
     * ButterKnife routes clicks on the listed view ids here; each case is matched by view id.
     */
    @OnClick({R.id.lin_root, R.id.lin_fenlei_title,R.id.lin_qiugou_click,R.id.lin_leixin_title,R.id.tv_submit,R.id.lin_youping_title,R.id.tv_reset,R.id.lin_ping_title,R.id.lin_filter_send_address,R.id.lin_filter_choice_address,R.id.lin_filter_choice_data,R.id.lin_jiezhi_click})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.lin_root:
                finish();
                break;
            case R.id.lin_youping_title:
                if (isMoreYouping ){
                    rcYouPin.setVisibility(View.GONE);
                    ivYouping.setRotation(0);
                }else{
                    rcYouPin.setVisibility(View.VISIBLE);
                    ivYouping.setRotation(180);
                }
                isMoreYouping =!isMoreYouping;
                break;
            case R.id.lin_jiezhi_click:
                if (isMoreTime  ){
                    linJieZhiTime.setVisibility(View.GONE);
                    mimageTime.setRotation(0);
                }else{
                    linJieZhiTime.setVisibility(View.VISIBLE);
                    mimageTime.setRotation(180);
                }
                isMoreTime =!isMoreTime;
                break;
            case R.id.lin_qiugou_click:
                if (isMoreNum   ){
                    mLinBuyNum.setVisibility(View.GONE);
                    mImageNum.setRotation(0);
                }else{
                    mLinBuyNum.setVisibility(View.VISIBLE);
                    mImageNum.setRotation(180);
                }
                isMoreNum =!isMoreNum;
                break;
            case R.id.lin_ping_title:
                if (isMorePingPai ){
                    rcPingpai.setVisibility(View.GONE);
                    ivPingPai.setRotation(0);
                }else{
                    rcPingpai.setVisibility(View.VISIBLE);
                    ivPingPai.setRotation(180);
                }
                isMorePingPai= ! isMorePingPai;


                break;
            case R.id.lin_fenlei_title:
                if (isMoreFenLei ){
                    rcFenlei.setVisibility(View.GONE);
                    ivFenlei.setRotation(0);
                }else{
                    rcFenlei.setVisibility(View.VISIBLE);
                    ivFenlei.setRotation(180);
                }
                isMoreFenLei= ! isMoreFenLei;


                break;
            case R.id.lin_leixin_title:
                if (isMoreLeixin ){
                    rcLeixin.setVisibility(View.GONE);
                    ivLeixin.setRotation(0);
                }else{
                    rcLeixin.setVisibility(View.VISIBLE);
                    ivLeixin.setRotation(180);
                }
                isMoreLeixin= ! isMoreLeixin;


                break;
            case R.id.tv_submit:
                // In bidding mode the typed quantities are copied into params first, empty strings
                // included, before any reordering.
                if ("bidding".equals(frompage)){
                    String startn=etStartNumber.getText().toString();
                    String endn=etEndNumber.getText().toString();

                    suoJiaManager.getParams().setQtyStart(startn);
                    suoJiaManager.getParams().setQtyEnd(endn);

                    if (!TextUtils.isEmpty(startn)&&!TextUtils.isEmpty(endn)){

                        // Text that Double.valueOf cannot parse leaves the range as typed. A
                        // reversed range is swapped in both the fields and the params,
                        // e.g. start 50 and end 20 become start 20 and end 50.
                        try {
                        if (Double.valueOf(endn)<Double.valueOf(startn)){
                            etStartNumber.setText(endn);
                            etEndNumber.setText(startn);

                            suoJiaManager.getParams().setQtyStart(endn);
                            suoJiaManager.getParams().setQtyEnd(startn);
                        }
                        } catch (NumberFormatException e) {
                            ExceptionUtil.handle(e);
                        }
                    }

                }

                // clearTeampData runs before serialising, so the posted JSON is the manager after
                // that clean-up. WriteMapNullValue keeps null fields in the JSON instead of
                // dropping them. The event code 20201103 is the only thing that ties this post to
                // its receiver, so both sides must use the same value.
                suoJiaManager.clearTeampData();
                EventBus.getDefault().post(new EventCenter<>(20201103,
                        JSON.toJSONString(suoJiaManager, SerializerFeature.WriteMapNullValue) ));
                   finish();

                break;

            case R.id.tv_reset:
                // The quantity fields are cleared here because initDate leaves them untouched when
                // the new manager holds no quantities.
                etEndNumber.setText("");
                etStartNumber.setText("");
                suoJiaManager.setJiezhiTimeChoice(-1);//全部换为-1
                // The new manager keeps only the tree name, typeId and the province, city and
                // address fields; every other choice on the old manager is dropped when it is
                // replaced.
                SuoJiaManager rsearchManager=new SuoJiaManager();
                rsearchManager.setTreeName(suoJiaManager.getTreeName());
                rsearchManager.reasetDate();
                rsearchManager.getParams().setTypeId(suoJiaManager.getParams().getTypeId());
                rsearchManager.getParams().setProvince(suoJiaManager.getParams().getProvince());
                rsearchManager.getParams().setCity(suoJiaManager.getParams().getCity());
                rsearchManager.getParams().setAddress(suoJiaManager.getParams().getAddress());
                suoJiaManager=rsearchManager;
                // reSetDate runs before initDate, so the lists it clears are rebuilt and the area,
                // country and month labels start from their placeholder texts.
                reSetDate();
                initDate();

                break;
            case R.id.lin_filter_choice_address:
                // The country and month pickers open only once they have been built; until then
                // these clicks do nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.lin_filter_choice_data:
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            case R.id.lin_filter_send_address:
                // The shipping-address picker does nothing while the address data is still being
                // parsed.
                showCityAreayOptions();

                break;


        }
    }
    @BindView(R.id.tv_jijia_name)
    TextView tvjijiaName;

    /**
     * Province and city indices last chosen in the shipping picker, used to preselect it next
     * time; reSetDate puts them back to 0.
     */
    int temoptions1=0;
    int temoptions2=0;
    int temoptions3=0;
    /***港口选择与  lastChoice=-1
     * 多选按钮选择的东西
     */

    int lastChoice=-1;

    /**
     * Area ids that reSetDate and the shipping picker set back to "0".
     */
    String provinceId="0";
    String cityId="0";
    String countryId="0";
    private String frompage;
    private String suoJiaManagerStr;
    private String typeId;

    /**
     * Selection markers that reSetDate puts back to their defaults.
     */
    private int choicePosition=0;
    int gangkoulastchoice=-1;

    /**
     * Parallel lists for the shipping picker: options2ItemsP.get(i) holds the city names of
     * options1ItemsP.get(i), and both are replaced together when a parse succeeds.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();

    /**
     * Kept so onDestroy can dispose the address parse; each new parse replaces this reference.
     */
    private   DisposableObserver<Integer> disposableObserver;
    /**
     * 排队中 加载界面
     * */
    private boolean isLoaded = false;

    //初始化解析城市json字符串
    private void initAddressJson() {
        // isLoaded stays true while the parse runs, so showCityAreayOptions returns early. The
        // asset is read and turned into a map on the calling thread; only the conversion into
        // picker lists runs on an io thread, and completion is delivered on the main thread.
        isLoaded = true;
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        final Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // The observable emits no items, only completion, so onNext is never called.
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
                // Clears the loading flag on the main thread once the background conversion has
                // finished.
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);

    }

    /**
     * Reads the "data" entry, which must hold a JSON array of provinces, and builds one list of
     * city names per province in the same order. A province with no children gets an empty list,
     * so options2ItemsP.get(i) exists for each province. Example: a province with children A and B
     * gives ["A", "B"], one without children gives [].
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
                // Both fields are assigned together at the end, after the whole list has been
                // built.
                options1ItemsP = provinces;
                options2ItemsP = cityLists;
                isLoaded = false;


            } else {
                ToastUtils.showShort("解析错误");
            }
        } catch (Exception e) {
            // A parse failure is passed to ExceptionUtil and not rethrown, so the province and
            // city lists keep their previous contents.
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Builds the two-level area/country picker, preselecting the stored area and country
     * positions. A selection only acts when either index differs from the stored one.
     */
    private void initCountryArea() {

        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                if (suoJiaManager.getChoiceAreaPosition()!=options1||suoJiaManager.getChoiceCountryPosition()!=options2){
                    // The label is the area and country joined with "/"; the same text becomes the
                    // first-level name, and the second-level name and lastChoice are cleared.
                    String area=options1Items.get(options1).getPickerViewText();
                    String country=options2Items.get(options1).get(options2);
                    String tx = area + "/" + country;
                    tvChoiceArea.setText(tx);
                    // The youping list is refilled with the entries the manager returns for the
                    // chosen country.
                    youPingAdapter.setNewData(suoJiaManager.getAllAddressOils(country));

                    youPingAdapter.notifyDataSetChanged();
                    // The manager's current entity, when there is one, also gets the new area and
                    // country.
                    CompariTagEntity compariTagEntity=suoJiaManager.getCompariTagEntity();
                    if(compariTagEntity!=null){
                        compariTagEntity.setArea(area);
                        compariTagEntity.setCountry(country);
                    }
                    suoJiaManager.setChoiceAreaPosition(options1);
                    suoJiaManager.setChoiceCountryPosition(options2);
                    suoJiaManager.setOneLeveName(tx);
                    suoJiaManager.setTwoLeveName(null);
                    lastChoice=-1;

                }

            }
        })
                .setTitleText("选择国家")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(suoJiaManager.getChoiceAreaPosition(),suoJiaManager.getChoiceCountryPosition())
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTextColorOut(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.fill_Color))
                .setSubmitColor(getResources().getColor(R.color.fill_Color))
                .setTextColorCenter(getResources().getColor(R.color.fill_Color))
                .isCenterLabel(false)
                .build();
        // Two-level picker: the second column lists options2Items for the area chosen in the
        // first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
    }
    /**
     * Builds a new picker on each open, preselecting the last chosen indices; the picker data is
     * the province and city lists from the latest finished parse.
     */
    private void showCityAreayOptions() {
        if (isLoaded) {
            return;
        }

        OptionsPickerView pvOptionsSend = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String address;
                // Indices are saved before the address is built, so the next open starts at this
                // choice.
                temoptions1=options1;
                temoptions2=options2;
                // Without city data, or with no cities for the province, the address is the
                // province name alone and the city and country ids go back to "0". Otherwise the
                // province and city names are joined with no separator.
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityId = "0";
                    countryId = "0";
                    address =options1ItemsP.get(options1).getPickerViewText();

                } else {
                    String privcenc =options1ItemsP.get(options1).getPickerViewText() ;
                    String cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                    address = privcenc + cityp;

                }
                tvSeadArea.setText(address);
                // The label and the manager receive the same address text.
                suoJiaManager.setStorePorvince(address);


            }
        }).setTitleText("选择").setDividerColor(Color.BLACK)

                .setTextColorCenter(Color.BLACK)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)

                .setOutSideCancelable(false)
                .build();
        pvOptionsSend.setSelectOptions(temoptions1,temoptions2);
        pvOptionsSend.setPicker(options1ItemsP, options2ItemsP);
        pvOptionsSend.show();


    }

    /**
     * The working criteria. Handlers read this field at click time, so they follow it when a
     * category change or reset replaces the object.
     */
    SuoJiaManager suoJiaManager;

    /**
     * Shows the stored contract month, if any, and builds a year-and-month picker. The earliest
     * selectable month is two months after now, and the latest is the fixed date set on endDate. A
     * selection is formatted as "yyyy-MM" and written to both the label and the manager.
     */
    private void initTimerPicker() {//Dialog 模式下，在底部弹出

        if (!TextUtils.isEmpty(suoJiaManager.getHeyueMonth())){
            tvCategoryTime.setText(suoJiaManager.getHeyueMonth());
        }
        //控制起始时间
        Calendar selectedDate = Calendar.getInstance();

        //startTime
        Calendar startDate = Calendar.getInstance();
        // Calendar.add rolls the year over when needed, so two months past a year's last month
        // lands in the following year.
        startDate.add(Calendar.MONTH,2);
        //Endtime
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 28);
        pvCustomTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                tvCategoryTime.setText(CommonUtil.getFormatDate(date,"yyyy-MM"));
                suoJiaManager.setHeyueMonth(CommonUtil.getFormatDate(date,"yyyy-MM"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which delivers the picked date to onTimeSelect, then dismisses; cancel
                        // only dismisses, so nothing is saved.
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

    @Override
    protected void onDestroy() {
        // Disposing stops delivery of the address-parse completion to this activity once it is
        // being destroyed.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }
}
