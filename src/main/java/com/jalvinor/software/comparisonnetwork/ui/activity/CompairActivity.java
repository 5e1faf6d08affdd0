/*
 * Shows three month pages of comparison data in a ViewPager, one CompairOnlyOneFragment per page,
 * all driven by a SubCompairEntity that arrives as JSON in the launching intent. initPresenter
 * parses that JSON, fills the three month labels, builds the fragments and adapter, and picks the
 * first page, so its calls must keep that order. choicecategory holds the current JSON and is
 * shared by the fragments, the filter buttons and the month picker; picking a month rewrites it
 * and rebuilds every fragment. Each page change runs changeTextColor, which highlights the
 * matching label and posts the month on the EventBus.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.TimeUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairOnlyOneFragment;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompairActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_sx)
    ImageView ivSX;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_date_one)
    TextView tvDateOne;
    @BindView(R.id.tv_date_two)
    TextView tvDateTwo;
    @BindView(R.id.tv_date_three)
    TextView tvDateThree;
    @BindView(R.id.iv_shuaixuan)
    ImageView ivShuaixuan;
    @BindView(R.id.lin_top)
    LinearLayout lintop;
    /**
     * Three identical tab titles; only their count and text reach the indicator, through
     * mDataList.
     */
    private String[] mTitles = new String[]{"平均贴水10", "平均贴水10", "平均贴水10"};
    /**
     * Arrays.asList wraps mTitles, so the list is fixed-size and follows changes to the array.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    /**
     * Holds three CompairOnlyOneFragment instances for datatypes "one", "two" and "three", in page
     * order; initFragment replaces the whole list.
     */
    private List<Fragment> fragments;
    private TimePickerView pvCustomTime;
    /**
     * Parsed form of choicecategory; each place that assigns one of the two also assigns the
     * other.
     */
    private SubCompairEntity subCompairEntity;
    Bundle bundle;
    CommonDialog upgradeDialog;
    /**
     * choicecategory is the SubCompairEntity JSON handed to the fragments and to CategoryActivity;
     * type is the value of the "type" extra and is passed on unchanged.
     */
    private String choicecategory, type;
    private int curretnPage = 0;
    private int[] checkYearAndMonth = new int[3];

    /**
     * Page to open first. It is 0 when the contract month is two months ahead of now and 1
     * otherwise, and it stays 1 when no "search" extra was given.
     */
    private int fristindexpager = 1;

    /**
     * Last highlighted month in "yyyy-MM" form, set by changeTextColor.
     */
    public String choiceData;

    @Override
    protected void initPresenter() {
        changeStatusBarColor(R.color.top_red);
        // The "initValues" bundle may be absent. Then loadDefaultConfiginfor is skipped,
        // choicecategory stays null, and the fragments get a null search value.
        bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("search")) {
            loadDefaultConfiginfor();
        }

        // Must run after loadDefaultConfiginfor, because it copies choicecategory into each
        // fragment's arguments.
        initFragment();
        initCustomTimePicker();
        addtagLisener();
        initMagicIndicatorTitle();
        // Runs last because it needs the fragments, fristindexpager and the filled date labels,
        // and changeTextColor reads those labels.
        FristInitAdapter();
    }

    private void loadDefaultConfiginfor() {
        //权限判断
        if (DemoHelper.getInstance().getCoustomType() == 2 && DemoHelper.getInstance().isHasPublishPM() || DemoHelper.getInstance().getCoustomType() == 1 || !DemoHelper.getInstance().isLogin()) {
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            tvPublish.setVisibility(View.GONE);
        }

        choicecategory = bundle.getString("search");
        //接受是哪个界面跳转过来的，保证筛选器的不同显示
        type = bundle.getString("type");
        // Precondition: "search" holds SubCompairEntity JSON with params set, since getParams() is
        // dereferenced below.
        subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
        // type is dereferenced only when the entity type is 1, so a null "type" extra is tolerated
        // otherwise. This case shows the filter icon in place of publish and the top date bar.
        if (subCompairEntity.getType() == 1 && type.equals("two")) {
            tvPublish.setVisibility(View.GONE);
            ivSX.setVisibility(View.VISIBLE);
            lintop.setVisibility(View.GONE);
        }

        String data = subCompairEntity.getParams().getContractDate();
        Calendar nowData = Calendar.getInstance();
        // Example: if the current month is M, nowTimeStr is month M+2 as "yyyy-MM". Only an exact
        // string match with the contract date selects setTimer2 and page 0.
        nowData.add(Calendar.MONTH, 2);
        String nowTimeStr = TimeUtils.millis2String(nowData.getTimeInMillis(), new SimpleDateFormat("yyyy-MM"));
        if (nowTimeStr.equals(data)) {
            MySutls.setTimer2(data, tvDateOne, tvDateTwo, tvDateThree);
            fristindexpager = 0;
        } else {
            MySutls.setTimer(data, tvDateOne, tvDateTwo, tvDateThree);
            fristindexpager = 1;
        }
    }

    public void FristInitAdapter() {
        // The page count is fixed at 3, matching the three fragments and the three date labels.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getSupportFragmentManager(), 3, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // A limit of 2 keeps both other pages alive from any position, so all three fragments stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(fristindexpager);
        // Called directly because setCurrentItem to the page already shown does not fire
        // onPageSelected; this call also posts the first month event.
        changeTextColor(fristindexpager);
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_compair;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvCustomTime is built in initPresenter, before this click can fire.
                pvCustomTime.show();
            }
        });

        // Both filter icons open CategoryActivity with the current JSON and type.
        // loadDefaultConfiginfor and onEventComing switch which of the two is visible.
        ivShuaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", choicecategory);
                bundle.putString("type", type);
                readyGo(CategoryActivity.class, bundle);
            }
        });

        ivSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", choicecategory);
                bundle.putString("type", type);
                readyGo(CategoryActivity.class, bundle);
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tologin runs the callback once login succeeds, and the customer type then picks
                // the action. Type 0 asks to upgrade; type 1, or type 2 with publish permission,
                // opens the web form. Any other case does nothing.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            goUpgrade();
                        } else if (DemoHelper.getInstance().getCoustomType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "招标信息");
                            // Constants.token is read at click time, after login, so the URL
                            // carries its current value.
                            bundle.putString("webUrl", "https://www.app.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                            readyGo(WebViewActivity.class, bundle);
                        } else if (DemoHelper.getInstance().getCoustomType() == 2 && DemoHelper.getInstance().isHasPublishPM()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "招标信息");
                            bundle.putString("webUrl", "https://www.app.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Codes 117 and 118 are handled the same way: adopt the new JSON and re-pick the toolbar
        // controls. The fragments are not rebuilt here.
        if (eventCenter.getEventCode() == 117) {
            choicecategory = (String) eventCenter.getData();
            subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
            // Only the first checked comp decides, because both branches break. If none is
            // checked, visibility stays as it was. Example: a first checked name of "WTI" shows
            // publish and the date bar and hides ivSX.
            for (int i = 0; i < subCompairEntity.getComps().size(); i++) {
                String name = subCompairEntity.getComps().get(i).getName();
                boolean ischeck = subCompairEntity.getComps().get(i).isCheck();
                if (ischeck) {
                    if (name.equals("WTI") || name.equals("布伦特")) {
                        tvPublish.setVisibility(View.VISIBLE);
                        ivSX.setVisibility(View.GONE);
                        lintop.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        tvPublish.setVisibility(View.GONE);
                        ivSX.setVisibility(View.VISIBLE);
                        lintop.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } else if (eventCenter.getEventCode() == 118) {
            choicecategory = (String) eventCenter.getData();
            subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
            for (int i = 0; i < subCompairEntity.getComps().size(); i++) {
                String name = subCompairEntity.getComps().get(i).getName();
                boolean ischeck = subCompairEntity.getComps().get(i).isCheck();
                if (ischeck) {
                    if (name.equals("WTI") || name.equals("布伦特")) {
                        tvPublish.setVisibility(View.VISIBLE);
                        ivSX.setVisibility(View.GONE);
                        lintop.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        tvPublish.setVisibility(View.GONE);
                        ivSX.setVisibility(View.VISIBLE);
                        lintop.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }

    }


    @Override
    public void goUpgrade() {
        // The dialog is kept in upgradeDialog so the button callback can dismiss it on the
        // negative choice.
        upgradeDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage("您还没有权限,请升级为企业买家，去升级吗?")
                .setCancelable(true)
                .setPositiveButton("去升级")
                .setNegativeButton("再想想")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            //去升级为企业买家
                            readyGo(UpdateQiYeBuyAccount.class);
                        } else {
                            upgradeDialog.dismiss();
                        }
                    }
                }).show();
    }


    public void initFragment() {
        // Creates a new list and three new fragments on each call, so the adapter must be handed
        // this list again, as onTimeSelect does.
        fragments = new ArrayList<>();
        if (fragments.size() > 0) {
            fragments.clear();
        }
        // Every fragment gets the same search JSON. Only "datatype" tells them apart, and its
        // order matches the date labels one, two, three.
        Bundle bundle1 = new Bundle();
        bundle1.putString("search", choicecategory);
        bundle1.putString("datatype", "one");
        fragments.add(CompairOnlyOneFragment.newInstance(bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putString("search", choicecategory);
        bundle2.putString("datatype", "two");
        fragments.add(CompairOnlyOneFragment.newInstance(bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putString("search", choicecategory);
        bundle3.putString("datatype", "three");
        fragments.add(CompairOnlyOneFragment.newInstance(bundle3));

    }

    /**
     * Runs when the picker returns a month. It stores the month as the contract date,
     * re-serialises choicecategory, then rebuilds the pages.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {

            subCompairEntity.getParams().setContractDate(MySutls.getDate(date, "yyyy-MM"));
            choicecategory = JSON.toJSONString(subCompairEntity);

            // Same two-months-ahead test as loadDefaultConfiginfor. The picker's earliest month is
            // exactly that month, so picking the first allowed month opens page 0.
            Calendar nowData = Calendar.getInstance();
            nowData.add(Calendar.MONTH, 2);
            String nowTimeStr = TimeUtils.millis2String(nowData.getTimeInMillis(), new SimpleDateFormat("yyyy-MM"));
            String datastr = MySutls.getDate(date, "yyyy-MM");

            //选中的月份等于当前月份+2时定位到第一页
            if (nowTimeStr.equals(datastr)) {
                MySutls.setTimer2(datastr, tvDateOne, tvDateTwo, tvDateThree);
                fristindexpager = 0;
            } else {
                fristindexpager = 1;
                MySutls.setTimer(datastr, tvDateOne, tvDateTwo, tvDateThree);
            }
            // Must follow the choicecategory update above so the new fragments receive the new
            // contract date.
            initFragment();
            mBaseMainFragmentAdapter.setFragments(fragments);
            viewPager.setCurrentItem(fristindexpager);
            // Needed even when the page did not change, since onPageSelected would not fire. It
            // also repaints the labels and posts the new month.
            changeTextColor(fristindexpager);

        }
    };

    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable month is two months after now, matching the page-0 test in
        // onTimeSelect.
        startDate.add(Calendar.MONTH, 2);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 2 is the third month.
        endDate.set(2099, 2, 28);

        pvCustomTime = new TimePickerView.Builder(mContext, myonTimeSelectListener)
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
                                // returnData passes the wheels' value to myonTimeSelectListener,
                                // and dismiss then closes the picker.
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


    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the three titles evenly across the indicator width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorline));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title taps jump without animation, unlike the date-label taps in
                        // addtagLisener.
                        viewPager.setCurrentItem(index, false);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.white));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        // Forwards scrolling to the indicator so it follows swipes. On each selected page it also
        // calls changeTextColor.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicatorTitle.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicatorTitle.onPageSelected(position);
                changeTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicatorTitle.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * Resets all three labels to the normal color at 14sp, then makes the label for tag white at
     * 16sp and reads its text. That text goes from "yyyy年MM月" to "yyyy-MM" and is posted with code
     * tag + 1000, so page 2 posts 1002. For a tag outside 0 to 2, no label is highlighted and
     * choiceData keeps its previous value going into the conversion.
     */
    public void changeTextColor(int tag) {

        // Records the page last passed to this method.
        curretnPage = tag;
        tvDateOne.setTextColor(getResources().getColor(R.color.colorline));
        tvDateTwo.setTextColor(getResources().getColor(R.color.colorline));
        tvDateThree.setTextColor(getResources().getColor(R.color.colorline));
        tvDateOne.setTextSize(14);
        tvDateTwo.setTextSize(14);
        tvDateThree.setTextSize(14);

        switch (tag) {
            case 0:
                choiceData = tvDateOne.getText().toString();
                tvDateOne.setTextColor(getResources().getColor(R.color.white));
                tvDateOne.setTextSize(16);
                break;
            case 1:
                choiceData = tvDateTwo.getText().toString();
                tvDateTwo.setTextColor(getResources().getColor(R.color.white));
                tvDateTwo.setTextSize(16);
                break;
            case 2:
                choiceData = tvDateThree.getText().toString();
                tvDateThree.setTextSize(16);
                tvDateThree.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        choiceData = MySutls.changeDatastr(choiceData, "yyyy年MM月", "yyyy-MM");
        //区分交易日期的时候发的事件
        EventBus.getDefault().post(new EventCenter<>(tag + 1000, choiceData));

    }

    //添加点击监听，切换日期
    public void addtagLisener() {
        // Label taps animate to their page, and onPageSelected then runs changeTextColor for it.
        tvDateOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });
        tvDateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });
        tvDateThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2, true);

            }
        });
    }

}
