/*
 * Lets the user edit one set of comparison search filters that arrives as JSON, then sends the
 * edited set back over EventBus. initDate parses the "allcategory" string from the "initValues"
 * bundle into subCompairEntity and uses category_type to pick which sections to show.
 * initViewsAndEvents wraps the entity's lists in four adapters, so each tap changes the entity in
 * place and the adapters only redraw it. Confirm folds the typed ranges, checked kinds, price type
 * and port into the entity's params, serializes the whole entity, posts it and closes the screen.
 * Reset clears the current mode's choices and posts the result without closing.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.GangKouAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.KindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ParamsAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CategoryActivity extends BaseActivity {
    public static final String TAG = "CategoryActivity";

    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.rc_params)
    RecyclerView rcParams;//规格参数
    @BindView(R.id.lin_more)
    LinearLayout linMore;//更多
    @BindView(R.id.lin_gong_view)
    LinearLayout linGongView;//港口
    @BindView(R.id.lin_params_view)
    LinearLayout linParamsView;//规格参数
    @BindView(R.id.lin_top_view)
    LinearLayout lintopView;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    @BindView(R.id.lin_gang_more)
    LinearLayout linGangMore;//提货港
    @BindView(R.id.rc_gang)
    RecyclerView rcGang;//提货港

    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.tv_two_more)
    RichText tvTwoMore;
    @BindView(R.id.tv_three_more)
    RichText tvThreeMore;
    @BindView(R.id.tv_sure)
    TextView tvsure;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    KindAdapter kindAdapter;
    KindAdapter kindAdapter2;
    GangKouAdapter gangKouAdapter;
    ParamsAdapter paramsAdapter;
    Bundle bundle;
    /**
     * 0 shows all three sections, and it is also the value when the bundle gives none; 1 shows
     * only the port section and 2 only the parameter section. Confirm and reset branch on the same
     * values.
     */
    private int category_type = 0;
    /**
     * Shared by every listener and adapter. It stays null until initDate parses it, and it is the
     * object serialized on confirm and on reset.
     */
    private SubCompairEntity subCompairEntity;
    private String typestr;

    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.RIGHT;
    }
    @Override
    protected void initPresenter() {

    }
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_choice_category;
    }
    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Must run before the adapters are built, because they take their lists straight from
        // subCompairEntity; the bundle must therefore carry "allcategory".
        initDate();
        kindAdapter = new KindAdapter(subCompairEntity.getComps());
        kindAdapter2 = new KindAdapter(subCompairEntity.getKinds(), tvTwoMore, subCompairEntity.isTwoFlagMore());
        kindAdapter2.setVisibleEnglishNage(true);
        gangKouAdapter = new GangKouAdapter(subCompairEntity.getGangkous());
        paramsAdapter = new ParamsAdapter(subCompairEntity.getParams().getParams());
        bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("type")) {
            typestr = bundle.getString("type");
        }

        //固定价时隐藏提货港
        CompariTagEntity ctagone = subCompairEntity.getComps().get(0);
        // Only the first comps entry is tested, which needs the comps list to be non-empty.
        // Confirm applies the same test when it decides whether to send an arrived port.
        if (ctagone.isCheck() && ctagone.getName().equals("固定价")) {
            rcGang.setVisibility(View.GONE);
            linGangMore.setVisibility(View.GONE);
        }
        rcType.setHasFixedSize(true);
        rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcType.setAdapter(kindAdapter);
        rcKind.setHasFixedSize(true);
        rcKind.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcKind.setAdapter(kindAdapter2);
        rcGang.setHasFixedSize(true);
        rcGang.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcGang.setAdapter(gangKouAdapter);
        rcParams.setHasFixedSize(true);
        rcParams.setLayoutManager(new LinearLayoutManager(mContext));
        rcParams.setAdapter(paramsAdapter);
        // Binding the adapter to rcParams is what lets saveParams reach each row's EditTexts
        // through getViewByPosition.
        paramsAdapter.bindToRecyclerView(rcParams);
        linMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the adapter's ismore and copies the same value into twoFlagMore, so the
                // expanded state travels with the serialized entity.
                if (kindAdapter2.ismore) {
                    kindAdapter2.setIsMore(false);
                    subCompairEntity.setTwoFlagMore(false);
                } else {
                    kindAdapter2.setIsMore(true);
                    subCompairEntity.setTwoFlagMore(true);
                }
            }
        });
        linGangMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Single choice: tapping an unchecked tag clears every comps entry and then checks that
        // one. Tapping the tag that is already checked is ignored, so the choice cannot be cleared
        // from here.
        kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag://点击
                        if (!subCompairEntity.getComps().get(position).isCheck()) {
                            ComPairManager.setAllNoCheck(subCompairEntity.getComps());
                            subCompairEntity.getComps().get(position).setCheck(true);
                            kindAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        // Kinds toggle one by one. Checking a kind also wipes every parameter range and sets
        // searparams to null, so a kind choice and typed ranges never stay active together.
        kindAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag://点击
                        if (subCompairEntity.getKinds().get(position).isCheck()) {
                            subCompairEntity.getKinds().get(position).setCheck(false);
                        } else {
                            ComPairManager.setClearParams(subCompairEntity.getParams().getParams());
                            subCompairEntity.setSearparams(null);
                            paramsAdapter.notifyDataSetChanged();
                            subCompairEntity.getKinds().get(position).setCheck(true);
                        }
                        kindAdapter2.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The reverse rule of the kind listener: any typed change in a parameter row unchecks
        // every kind.
        paramsAdapter.setTextChangeLisener(new ParamsAdapter.TextChangeLisener() {
            @Override
            public void textchange() {
                ComPairManager.setAllNoCheck(subCompairEntity.getKinds());
                kindAdapter2.notifyDataSetChanged();
            }
        });
        // Single choice that can also be cleared. Unchecking stores "" as the default port, while
        // checking clears all ports first and then stores the tapped port's name.
        gangKouAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag://点击
                        if (subCompairEntity.getGangkous().get(position).isChecked()) {
                            subCompairEntity.getGangkous().get(position).setChecked(false);
                            subCompairEntity.setDefalutGk("");
                        } else {
                            ComPairManager.setAllGKNoCheck(subCompairEntity.getGangkous());
                            subCompairEntity.getGangkous().get(position).setChecked(true);
                            subCompairEntity.setDefalutGk(subCompairEntity.getGangkous().get(position).getName());
                        }
                        gangKouAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every mode that shows the parameter section reads the typed values; in the port
                // mode the ranges already in the entity are sent as they are.
                if (category_type != 1) {
                    saveParams();
                }
                // saveParams runs first because it can uncheck every kind. The type list is only
                // collected after that, so kinds cleared by a typed range are not sent.
                List<Integer> listtype = new ArrayList<>();
                ComPairManager.setListType(subCompairEntity.getKinds(), listtype);
                subCompairEntity.getParams().setTypes(listtype);
                // The price type is worked out from the comps tags, which the single-choice
                // listener above keeps to at most one checked.
                String pariceType = ComPairManager.getPriceType(subCompairEntity.getComps());


                subCompairEntity.getParams().setPriceType(pariceType);
                CompariTagEntity ctag = subCompairEntity.getComps().get(0);
                // With the first comps tag "固定价" checked, the arrived port is sent as null, even
                // if a port is still checked in the hidden port grid.
                if ("固定价".equals(ctag.getName()) && ctag.isCheck()) {
                    subCompairEntity.getParams().setArrivedPort(null);
                } else {
                    String arrivedPort = ComPairManager.getarrivedPort(subCompairEntity.getGangkous());
                    subCompairEntity.getParams().setArrivedPort(arrivedPort);
                }

                // The whole entity is serialized, UI flags included. The type field picks the
                // event code: 0 posts 117, and any other value posts 118.
                String jsonstr = JSON.toJSONString(subCompairEntity);
                if (subCompairEntity.getType() == 0) {
                    EventBus.getDefault().post(new EventCenter<String>(117, jsonstr));
                } else {
                    EventBus.getDefault().post(new EventCenter<String>(118, jsonstr));
                }
                // Closes only after the post, so the new filters are sent before the screen goes
                // away.
                finish();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset follows the mode: mode 1 unchecks all ports and stores "全部", mode 2 clears
                // the ranges and sets searparams to "", and any other mode hands the whole entity
                // to resetDate.
                if (category_type == 1) {
                    ComPairManager.setAllGKNoCheck(subCompairEntity.getGangkous());
                    subCompairEntity.setDefalutGk("全部");
                } else if (category_type == 2) {
                    ComPairManager.setClearParams(subCompairEntity.getParams().getParams());
                    subCompairEntity.setSearparams("");
                } else {
                    ComPairManager.resetDate(subCompairEntity);
                }
                // Sets the adapter field directly, so twoFlagMore in the entity is not changed
                // here. All four adapters are redrawn whatever the mode.
                kindAdapter2.ismore = false;
                kindAdapter.notifyDataSetChanged();
                kindAdapter2.notifyDataSetChanged();
                gangKouAdapter.notifyDataSetChanged();
                paramsAdapter.notifyDataSetChanged();

                // Posts the reset state under the same 117/118 rule as confirm, but the screen
                // stays open.
                String jsonstr = JSON.toJSONString(subCompairEntity);
                if (subCompairEntity.getType() == 0) {
                    EventBus.getDefault().post(new EventCenter<String>(117, jsonstr));
                } else {
                    EventBus.getDefault().post(new EventCenter<String>(118, jsonstr));
                }
            }
        });
    }

    /**
     * Reads a second copy of the "initValues" bundle. Without it, or without "allcategory",
     * nothing is parsed and no section is made visible here.
     */
    public void initDate() {
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("allcategory")) {
            String allcategory = bundle.getString("allcategory");
            subCompairEntity = JSON.parseObject(allcategory, SubCompairEntity.class);
            // An optional "data" string replaces the contract date that the parsed JSON carried.
            if (bundle.containsKey("data")) {
                subCompairEntity.getParams().setContractDate(bundle.getString("data"));
            }
            category_type = bundle.getInt("category_type", 0);
            // Sets the title and shows the sections for the chosen mode; confirm and reset later
            // rely on the same mode value.
            if (category_type == 1) {
                linGongView.setVisibility(View.VISIBLE);
                tvTitle.setText("提货港");
            } else if (category_type == 2) {
                tvTitle.setText("材质搜索");
                linParamsView.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setText("搜索条件");
                lintopView.setVisibility(View.VISIBLE);
                linGongView.setVisibility(View.VISIBLE);
                linParamsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies each parameter row's typed range into the entity and builds one search-text part per
     * row. Example for name N: start "30", end "10" are swapped to start 10, end 30 and give
     * "10<N<30,"; start "5" only gives "5<N,"; end "8" only gives "N<8,".
     */
    public void saveParams() {
        boolean isparams = false;
        List<SubCompairEntity.ParamsBeanX.ParamsBean> paramsBeans = subCompairEntity.getParams().getParams();
        // A null list returns before anything is touched, so the kinds and search params keep
        // their current state.
        if (paramsBeans == null) {
            return;
        }
        List<String> totalstr = new ArrayList<>();
        for (int i = 0; i < paramsBeans.size(); i++) {
            // Row views are looked up by adapter position, and the typed text is read from those
            // views rather than from the beans.
            EditText etStart = (EditText) paramsAdapter.getViewByPosition(i, R.id.et_params_start);
            EditText etEnd = (EditText) paramsAdapter.getViewByPosition(i, R.id.et_params_end);
            TextView tvName = (TextView) paramsAdapter.getViewByPosition(i, R.id.tv_params_name);
            StringBuffer buffer = new StringBuffer();
            String start = etStart.getText().toString();
            String end = etEnd.getText().toString();
            String attrname = tvName.getText().toString();
            if (MySutls.isNotEmpty(start) && MySutls.isNotEmpty(end)) {
                boolean swap;
                try {
                    // Input that does not parse as a number, such as "abc", keeps the typed order
                    // and is stored as it stands.
                    swap = Double.valueOf(start) > Double.valueOf(end);
                } catch (NumberFormatException e) {
                    swap = false;
                }
                if (swap) {//大小比较
                    paramsBeans.get(i).setStart(end);
                    paramsBeans.get(i).setEnd(start);
                    buffer.append(end + "<" + attrname + "<" + start + ",");
                } else {
                    paramsBeans.get(i).setStart(start);
                    paramsBeans.get(i).setEnd(end);
                    buffer.append(start + "<" + attrname + "<" + end + ",");
                }
                isparams = true;
            } else if (MySutls.isNotEmpty(start) && MySutls.isEmpty(end)) {
                //只有开始值
                paramsBeans.get(i).setStart(start);
                paramsBeans.get(i).setEnd(null);
                buffer.append(start + "<" + attrname + ",");
                isparams = true;
            } else if (MySutls.isEmpty(start) && MySutls.isNotEmpty(end)) {
                paramsBeans.get(i).setStart(null);
                paramsBeans.get(i).setEnd(end);
                buffer.append(attrname + "<" + end + ",");
                isparams = true;
            } else {
                // Both fields empty: the row's range is cleared and the loop adds an empty part
                // for it.
                paramsBeans.get(i).setStart(null);
                paramsBeans.get(i).setEnd(null);

            }
            // totalstr gets exactly one entry per row, so its order matches the params list, and
            // rows with no range give "".
            totalstr.add(buffer.toString());
        }
        // Only runs when at least one row had a value. In that case all kinds are unchecked, the
        // second kind list is marked collapsed, and the joined parts become the search params. If
        // every row is empty, the earlier search params are left as they were.
        if (isparams) {
            ComPairManager.setAllNoCheck(subCompairEntity.getKinds());//品类全部去掉选中状态
            subCompairEntity.setTwoFlagMore(false);
            ComPairManager.setSearchParams(subCompairEntity, totalstr);//搜索关键字
        }

    }
}
