/*
 * Shows a comparison screen whose filter arrives as a JSON string, parsed into a SubCompairEntity.
 * The same string is passed to a CompairbijiaFragment placed in the container. The launch bundle's
 * "search" and "type" values decide which header controls are visible and which contract month the
 * three date tags start from. Changes come from three places: the year-month picker, the three
 * date tags, and EventBus events 117/118 that carry a new filter string. Each date change goes
 * through getUpdateTitle, which relabels the tags and posts event 250 with the chosen "yyyy-MM"
 * text.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CompairbijiaFragment;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BijiaActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_date_one)
    TextView tvDateOne;
    @BindView(R.id.tv_date_two)
    TextView tvDateTwo;
    @BindView(R.id.tv_date_three)
    TextView tvDateThree;
    Bundle bundle;
    private String[] mTitles = {"平均贴水10", "平均贴水10", "平均贴水10"};
    private List<String> mDataList = Arrays.asList(mTitles);
    private TimePickerView pvCustomTime;
    private int[] checkYearAndMonth=new int[3];
    @BindView(R.id.iv_shuaixuan)
    ImageView ivShuaixuan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_sx)
    ImageView ivSX;
    /**
     * choicecategory is the filter in JSON form. The picker callback re-serialises
     * subCompairEntity into it, and events 117/118 replace both. The filter buttons pass it on to
     * CategoryActivity.
     */
    private String choicecategory, type;
    private SubCompairEntity subCompairEntity;
    @BindView(R.id.lin_top)
    LinearLayout lintop;
    public String choiceData;

    /**
     * loadDefaultConfiginfor must run before initFragment, because the fragment's bundle reads
     * choicecategory. Without a "search" extra, both choicecategory and subCompairEntity stay
     * null.
     */
    @Override
    protected void initPresenter() {
        changeStatusBarColor(R.color.top_red);
        bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("search")) {
            loadDefaultConfiginfor();
        }
        initFragment();
        initCustomTimePicker();
        addtagLisener();
    }

    private void loadDefaultConfiginfor() {
        // The publish button shows for custom type 1, for type 2 with the publish permission, or
        // when nobody is logged in. In every other case it is hidden.
        if ((DemoHelper.getInstance().getCoustomType() == 2 && DemoHelper.getInstance().isHasPublishPM()) || DemoHelper.getInstance().getCoustomType() == 1 || !DemoHelper.getInstance().isLogin()) {
            tvPublish.setVisibility(View.VISIBLE);
        } else
            tvPublish.setVisibility(View.GONE);
        choicecategory = bundle.getString("search");
        type = bundle.getString("type");
        subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
        // When the entity type is 1 and the launch type is "two", the check above is overridden:
        // publish and the top row are hidden, and the alternate filter icon ivSX is shown.
        if (subCompairEntity.getType() == 1&&type.equals("two")){
            tvPublish.setVisibility(View.GONE);
            ivSX.setVisibility(View.VISIBLE);
            lintop.setVisibility(View.GONE);
        }
        // The contract date in the filter params sets the first tag labels. Through getUpdateTitle
        // it is also broadcast as event 250.
        String data = subCompairEntity.getParams().getContractDate();

        getUpdateTitle(data);
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bijia;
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
                pvCustomTime.show();
            }
        });
        // ivShuaixuan and ivSX open CategoryActivity with the same two extras. Only their
        // visibility differs, depending on the selected category.
        ivShuaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", choicecategory);
                bundle.putString("type", type);
                BijiaActivity.this.readyGo(CategoryActivity.class, bundle);
            }
        });
        ivSX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("allcategory", choicecategory);
                bundle.putString("type", type);
                BijiaActivity.this.readyGo(CategoryActivity.class, bundle);
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish action only runs once login succeeds. Custom type 0 gets the upgrade
                // prompt instead, and any other type/permission mix does nothing.
                tologin(new BaseActivity.LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            goUpgrade();
                        } else if (DemoHelper.getInstance().getCoustomType() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "招标信息");
                            // The current Constants.token is appended to the page address, so the
                            // page receives the session value at click time.
                            bundle.putString("webUrl", "https://www.tender.example/h5/#/releasemark?id=manys&token=" + Constants.token);

                            readyGo(WebViewActivity.class, bundle);
                        } else if (DemoHelper.getInstance().getCoustomType() == 2 && DemoHelper.getInstance().isHasPublishPM()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "招标信息");
                            bundle.putString("webUrl", "https://www.tender.example/h5/#/releasemark?id=manys&token=" + Constants.token);
                            readyGo(WebViewActivity.class, bundle);
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only events 117 and 118 are handled. Their payload must be a JSON string of a
        // SubCompairEntity, because it is cast and parsed without checks.
        if (eventCenter.getEventCode() == 117 || eventCenter.getEventCode() == 118) {
            choicecategory = (String) eventCenter.getData();
            subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
            // Only the first checked comp decides the layout. If its name is neither "WTI" nor
            // "布伦特", the layout used for type 1 with "two" is applied; otherwise publish and the
            // top row return.
            for (int i = 0; i < subCompairEntity.getComps().size(); i++) {
                String name=subCompairEntity.getComps().get(i).getName();
                boolean ischeck=subCompairEntity.getComps().get(i).isCheck();
                if (ischeck){
                    if (!name.equals("WTI")&&!name.equals("布伦特")) {
                        tvPublish.setVisibility(View.GONE);
                        ivSX.setVisibility(View.VISIBLE);
                        lintop.setVisibility(View.GONE);

                    } else {
                        tvPublish.setVisibility(View.VISIBLE);
                        ivSX.setVisibility(View.GONE);
                        lintop.setVisibility(View.VISIBLE);
                    }
                    // Returning after the first checked comp ignores later ones. If no comp is
                    // checked, visibility is left as it was.
                    return;
                }
            }

        }

    }

    private CommonDialog upgradeDialog;

    @Override
    public void goUpgrade() {
        // Confirming opens UpdateQiYeBuyAccount, and declining dismisses the dialog. The builder
        // is cancelable, so back or an outside tap also closes it.
        upgradeDialog = DialogUtil.getDialogBuilder(mContext).setTitle("提示").setMessage("您还没有权限,请升级为企业买家，去升级吗?").setCancelable(true).setPositiveButton("去升级").setNegativeButton("再想想").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
            @Override
            public void onDialogButClick(boolean isConfirm) {

                if (isConfirm) {
                    readyGo(UpdateQiYeBuyAccount.class);
                } else {
                    upgradeDialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Replacing, rather than adding, keeps a single CompairbijiaFragment in the container. The
     * fragment always gets "datatype" "one" and whatever choicecategory holds at that moment,
     * which may be null.
     */
    public void initFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("search", choicecategory);
        bundle.putString("datatype","one");
        // commitAllowingStateLoss avoids the exception thrown when committing after state has been
        // saved. The transaction may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CompairbijiaFragment.newInstance(bundle)).commitAllowingStateLoss();
        changeStatusBarColor(R.color.top_red);
    }

    private void initCustomTimePicker() {

        // The picker opens on today, but only allows months from two months ahead up to a fixed
        // far end date. The setType flags show the year and month wheels only.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, 2);

        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 2 here means the third month.
        endDate.set(2099, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(mContext, myonTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit =  v.findViewById(R.id.tv_finish);
                        TextView tvCancel =  v.findViewById(R.id.tv_cancel);
                        // returnData makes the picker invoke myonTimeSelectListener with the wheel
                        // value before dismiss closes it. Cancel closes it without a callback.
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

    /**
     * Needs subCompairEntity to be non-null, which only holds after a "search" extra or an event
     * 117/118.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {//选中事件回调
            subCompairEntity.getParams().setContractDate(MySutls.getDate(date, "yyyy-MM"));
            // Re-serialising keeps choicecategory in step with the new contract date, so later
            // CategoryActivity launches carry the picked month.
            choicecategory = JSON.toJSONString(subCompairEntity);

            String datastr=MySutls.getDate(date,"yyyy-MM");
            getUpdateTitle(datastr);
        }
    };
    /**
     * The three tags share one handler; the tapped view's own text is the date source.
     */
    public void addtagLisener(){
        tvDateOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    changeTagstate(v);
            }
        });
        tvDateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTagstate(v);
            }
        });
        tvDateThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTagstate(v);
            }
        });
    }
    /**
     * Text in "yyyy年MM月" form is rewritten as "yyyy-MM" and sent to getUpdateTitle. Empty text is
     * skipped. Unlike the picker, this path does not write the month back into subCompairEntity or
     * choicecategory.
     */
    public void changeTagstate(View v) {
        try{
            String time=((TextView)v).getText().toString();
            if (!StringUtils.isEmpty(time)){
                String choiceData=MySutls.changeDatastr(time,"yyyy年MM月","yyyy-MM");
                getUpdateTitle(choiceData);
            }
        }catch (Exception e){
            // Any failure, such as text that does not match the pattern, is handed to
            // ExceptionUtil instead of propagating out of the click.
            ExceptionUtil.handle(e);
        }
    }
    /**
     * isCompairDateEqual picks between the first-time and regular tag relabelling helpers. In both
     * cases the same three TextViews are rewritten from data.
     */
    public void getUpdateTitle(String data) {

        if (StringUtils.isCompairDateEqual(data)) {
            MySutls.setFirstTimer(true, data, tvDateOne, tvDateTwo, tvDateThree);
        } else {
            MySutls.setTimer(data, tvDateOne, tvDateTwo, tvDateThree);
        }
        // Event 250 is posted after every date change, including the initial one from
        // loadDefaultConfiginfor, with the "yyyy-MM" string as payload.
        EventBus.getDefault().post(new EventCenter<>(250,data));
    }

}
