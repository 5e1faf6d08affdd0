/*
 * Shows a filter panel that slides in from the right over a tappable backdrop. It edits a
 * SearchTodayParamsBean passed in as JSON and returns it over EventBus. For category 1 it shows a
 * three-column grid of ports read from the saved "gangkou" JSON. For other categories it shows a
 * province and city picker, whose lists are built from the alladdress.json asset on an io thread.
 * A port tap or a picker confirmation calls submit, which posts code 20201015 with the bean as
 * JSON and finishes the activity; tapping the backdrop finishes without posting.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchTodayParamsBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YouPingAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/*
* 今日价格条件筛选弹出 *
* */

public class TodayPriceChoicepopActivity extends BaseActivity {
    @BindView(R.id.lin_show_sendaddress)
    LinearLayout linShowSendAddress;
    @BindView(R.id.tv_sean_area)
    TextView tvSeadArea;
    @BindView(R.id.lin_gangkou_show)
    LinearLayout linShowgangkou;
    @BindView(R.id.rc_category_gangkou)
    RecyclerView rvCategoryGangkou;
    @BindView(R.id.lin_category_root)
    LinearLayout lincategoryRoot;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;

    //gangkoufilter
    List<CompariTagEntity> gangkoudatas;
    YouPingAdapter gangkouAdapter;
    SearchTodayParamsBean searchToday;


    private ArrayList<AreaBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Provinces for the picker. options2ItemsP holds that province's city names at the same index,
     * and the picker relies on the two lists being aligned.
     */
    private List<ChinaAddress> options1ItemsP = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsP = new ArrayList<>();
    /**
     * Last confirmed province and city indices, used to preselect them when the picker opens
     * again.
     */
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;
    String provinceId = "0", cityId = "0", countryId = "0";

    /**
     * Index of the checked port in gangkoudatas, or -1 while none is checked. The click handler
     * uses it to uncheck the previous port, so at most one port stays checked.
     */
    int gangkoulastchoice = -1;
    private DisposableObserver<Integer> disposableObserver;
    /**
     * True while the address lists are being built. It is written on both the io thread and the
     * main thread, hence volatile, and while it is true showCityAreayOptions does nothing.
     */
    private volatile boolean isLoaded = false;


    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.FADE;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.pop_today_choice_product;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTransparent();
        // The caller puts the current filter as JSON under "searchtoday" in the "initValues"
        // bundle. initDate reads searchToday, so this must run first.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("searchtoday")) {
                String searchTodaystr = bundle.getString("searchtoday");
                LogUtils.iTag("searchmanagerstr", searchTodaystr);
                if (!TextUtils.isEmpty(searchTodaystr)) {
                    searchToday = JSON.parseObject(searchTodaystr, SearchTodayParamsBean.class);
                }

            }
        }
        animatorStyleTwo();
        initDate();

    }

    private void initDate() {
        gangkoudatas = new ArrayList<>();
        // categoryId 1 selects the port filter; any other value selects the address filter.
        if (searchToday.getCategoryId() == 1) {
            //港口
            linShowgangkou.setVisibility(View.VISIBLE);
            String prot = searchToday.getPort();
            String gkjson = SPUtils.getInstance().getString("gangkou");
            if (MySutls.isNotEmpty(gkjson, false)) {
                // Saved ports become tag entities in list order. The one whose id equals the
                // current port string parsed as an int is prechecked and its index stored; for
                // example, port "12" checks the entity with id 12.
                List<GangkouEntity> ganggkous = JSON.parseObject(gkjson, new TypeReference<List<GangkouEntity>>() {
                });
                for (int i = 0; i < ganggkous.size(); i++) {
                    GangkouEntity gangkouEntity = ganggkous.get(i);
                    CompariTagEntity compariTagEntity = new CompariTagEntity();
                    compariTagEntity.setName(gangkouEntity.getName());
                    compariTagEntity.setId(gangkouEntity.getId());
                    gangkoudatas.add(compariTagEntity);
                    if (!TextUtils.isEmpty(prot) && gangkouEntity.getId() == Integer.valueOf(prot).intValue()) {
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
                    // There are three cases. If nothing is checked, the tapped port is checked. If
                    // the checked port is tapped again, the port is cleared to null and portcn
                    // gets the fixed all label. If another port is tapped, the check moves to it.
                    // Each case ends by submitting at once, which closes the panel.
                    if (gangkoulastchoice == -1) {
                        gangkoudatas.get(position).setCheck(true);
                        searchToday.setPort(String.valueOf(gangkoudatas.get(position).getId()));
                        searchToday.setPortcn(gangkoudatas.get(position).getName());
                        gangkoulastchoice = position;
                    } else {
                        if (gangkoulastchoice == position) {
                            gangkoudatas.get(position).setCheck(false);
                            gangkoulastchoice = -1;
                            searchToday.setPort(null);
                            searchToday.setPortcn("全部");
                        } else {
                            gangkoudatas.get(gangkoulastchoice).setCheck(false);
                            gangkoudatas.get(position).setCheck(true);
                            searchToday.setPortcn(gangkoudatas.get(position).getName());
                            searchToday.setPort(String.valueOf(gangkoudatas.get(position).getId()));
                            gangkoulastchoice = position;
                        }

                    }
                    gangkouAdapter.notifyDataSetChanged();
                    linShowgangkou.setVisibility(View.GONE);
                    submit();
                }
            });
        } else {
            // Shows the previous province and city when a province is already set; otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(searchToday.getProvince())) {
                tvSeadArea.setText(searchToday.getProvince() + searchToday.getCity());
            }
            linShowSendAddress.setVisibility(View.VISIBLE);
            initAddressJson();
        }
    }

    @OnClick({R.id.lin_filter_send_address, R.id.lin_root})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.lin_filter_send_address:
                //发运地址选择
                showCityAreayOptions();
                break;
            case R.id.lin_root:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Slides lincategoryRoot from a translationX of screen width minus 100 dp back to 0 over 300
     * ms. For example, on a 1080 px wide screen at density 3, 100 dp is 300 px, so the panel
     * starts 780 px to the right.
     */
    private void animatorStyleTwo() {
        float yx = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
        PropertyValuesHolder translateYAnimaotr = PropertyValuesHolder.ofFloat("translationX", yx, 0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(lincategoryRoot, translateYAnimaotr);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    private void initAddressJson() {
        // Set before the work starts, so a picker tap during loading is ignored.
        isLoaded = true;
        // Reading the asset and parsing the outer map happen on the calling thread; only
        // handleraddressJson runs on the io scheduler.
        String jsonstr = CommonUtil.getJson(mContext, "alladdress.json");
        final Map<String, String> maps = JSON.parseObject(jsonstr, new TypeReference<Map<String, String>>() {
        });
        // The source emits no values, only completion after the lists are built, so onNext never
        // runs. Exceptions from the list parsing are caught inside handleraddressJson.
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
                // Cleared again on the main thread once the io work completes.
                isLoaded = false;
                LogUtils.iTag("BackgroundActivity", "onComplete");
            }
        };
        // The work runs on an io thread and the callbacks come back on the main thread. onDestroy
        // disposes the observer.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);

    }

    private void handleraddressJson(Map<String, String> map) {
        try {
            if (map != null && !"".equals(map)) {
                // The "data" value is itself a JSON array of ChinaAddress provinces, each with its
                // child cities.
                String list = map.get("data");
                options1ItemsP = JSON.parseObject(list, new TypeReference<List<ChinaAddress>>() {
                });
                for (int i = 0; i < options1ItemsP.size(); i++) {
                    // A list is added for every province, empty when the province has no children,
                    // so options2ItemsP stays index-aligned with options1ItemsP.
                    ArrayList<String> CityList = new ArrayList<>();
                    if (options1ItemsP == null) {
                        return;
                    }
                    if (options1ItemsP.get(i).getChildren() != null && options1ItemsP.get(i).getChildren().size() > 0) {
                        for (int c = 0; c < options1ItemsP.get(i).getChildren().size(); c++) {
                            String CityName = options1ItemsP.get(i).getChildren().get(c).getName();
                            CityList.add(CityName);
                        }
                    }
                    options2ItemsP.add(CityList);
                }
                isLoaded = false;
            } else {
                ToastUtils.showShort("解析错误");
            }
        } catch (Exception e) {
            // Failures go to ExceptionUtil. The emitter still completes afterwards, so onComplete
            // still resets isLoaded.
            ExceptionUtil.handle(e);
        }
    }

    private void showCityAreayOptions() {
        // Leaves early while loading, so the picker never opens on half-built lists.
        if (isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(TodayPriceChoicepopActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                temoptions1 = options1;
                temoptions2 = options2;
                String address;
                // While options2ItemsP or the chosen province's city list is empty, only the
                // province is taken: the city is cleared, and the city and county ids are reset
                // to "0".
                if (options2ItemsP.size() == 0 || options2ItemsP.get(options1).isEmpty()) {
                    cityId = "0";
                    countryId = "0";
                    address = options1ItemsP.get(options1).getPickerViewText();
                    searchToday.setCity("");
                    searchToday.setProvince(address);
                } else {
                    // The province and city names are joined for the label. For example, options1
                    // 0 with options2 2 gives the first province's name followed by its third
                    // city's name.
                    String privcenc = options1ItemsP.get(options1).getPickerViewText();
                    String cityp = options1ItemsP.get(options1).getChildren().get(options2).getName();
                    address = privcenc + cityp;
                    searchToday.setCity(cityp);
                    searchToday.setProvince(privcenc);
                }
                tvSeadArea.setText(address);
                submit();
            }
        })
                .setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // Reopens at the last confirmed province and city.
        pvOptions.setSelectOptions(temoptions1, temoptions2);
        //二级选择器
        pvOptions.setPicker(options1ItemsP, options2ItemsP);
        // Only two lists are passed, so the listener's options3 is not used.
        pvOptions.show();
    }

    private void submit() {
        // WriteMapNullValue keeps null fields, such as a cleared port, as explicit nulls in the
        // JSON text. Finishing right after posting closes the panel.
        EventBus.getDefault().post(new EventCenter<>(20201015, JSON.toJSONString(searchToday, SerializerFeature.WriteMapNullValue)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops callbacks from being delivered once the activity is destroyed.
        if (disposableObserver != null && !disposableObserver.isDisposed()) {
            disposableObserver.dispose();
        }
        super.onDestroy();
    }


}
