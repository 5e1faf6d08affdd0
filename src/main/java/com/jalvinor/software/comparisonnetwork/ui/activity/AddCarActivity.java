/*
 * Lets the user create a vehicle record or, when started with a "carinfor" JSON string in its
 * bundle, edit an existing one in one of three modes chosen by the parsed entity's flags: linked
 * drivers, linked Ya entries, or the basic plate, trailer, capacity and compartment fields. Each
 * server call posts a JSON body of token, device and params through EasyHttp and handles the
 * String reply in a ProgressSubscriber. Driver and Ya lists are picked on separate screens, which
 * get the current list as JSON; the answers arrive as EventBus events that onEventComing applies.
 * In create mode the lists stay local until submit, while in edit mode each addition or removal is
 * sent to the server at once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommonlyCarEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.DriverListAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YaListAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * <pre>
 *     desc   : 添加车辆，修改车辆信息
 * </pre>
 */
public class AddCarActivity extends BaseActivity {
    /**
     * Compartment count: filled from warehouseNumber when editing, sent as warehouseNumber, and
     * required on submit.
     */
    @BindView(R.id.et_car_cangnumber)
    EditText etCarCangnumber;
    /**
     * The 31 one-character plate prefixes that make up the picker's first column; the chosen index
     * selects the prefix.
     */
    private static final String[] ABBREVIATIONS = {"京", "津", "冀", "晋", "蒙", "辽",
            "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂",
            "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘",
            "青", "宁", "新"};
    /**
     * Holds the prefix plus letter chosen in the picker, or shortenedForm plus codeNumber when
     * editing; on submit it is put in front of the number field to build vehicleNumber.
     */
    @BindView(R.id.tv_car_qu)
    TextView tvCarQu;
    /**
     * Rest of the plate; filled from cableMarker when editing and required on submit.
     */
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    /**
     * Tank capacity, required on submit.
     */
    @BindView(R.id.et_car_rongji)
    EditText etCarRongji;
    /**
     * Opens the driver selection screen with the current list.
     */
    @BindView(R.id.tv_add_siji)
    TextView tvAddSiji;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Trailer field, the only optional input on submit; when editing it is set only if the server
     * value is non-empty.
     */
    @BindView(R.id.et_car_guache)
    EditText etGuache;
    /**
     * Hidden in the driver and Ya link modes, where changes are sent per row instead.
     */
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Basic-info section; in edit mode it is shown only when neither link flag is set.
     */
    @BindView(R.id.lin_header)
    LinearLayout mLinHeader;
    /**
     * Driver section; in edit mode it is shown only when isEditDriver is true.
     */
    @BindView(R.id.lin_link_driver)
    LinearLayout mLinkDriver;
    @BindView(R.id.tv_add_ya)
    TextView tvAddYa;
    /**
     * Shows mYaEntities; a tap on a row's child view removes that entry.
     */
    YaListAdpater mYaListAdapter;
    @BindView(R.id.rv_list_ya)
    RecyclerView rvListYa;
    /**
     * Ya section; in edit mode it is shown only when isEditYa is true and isEditDriver is false.
     */
    @BindView(R.id.lin_link_ya)
    LinearLayout mLinkYa;
    /**
     * Second picker column, the 26 letters A to Z, set in initViewsAndEvents.
     */
    private List<String> ABCs;
    /**
     * List view of ABBREVIATIONS used as the first picker column.
     */
    private List<String> CONTRYs;
    /**
     * Rebuilt each time the prefix field is tapped.
     */
    private OptionsPickerView pvNoLinkOptions;
    DriverListAdpater mDriverAdapter;
    /**
     * Drivers shown in rvList; in create mode this is where submit takes the driver ids, in edit
     * mode it mirrors the server's links. Each change is followed by notifyDataSetChanged.
     */
    private List<DriverEntity> choiceDrivers;
    /**
     * Ya entries shown in rvListYa, kept in the same way as choiceDrivers.
     */
    private List<YaEntity> mYaEntities;
    /**
     * True only when the bundle held a non-empty "carinfor" string; it turns list changes into
     * server calls and submit into an update.
     */
    private boolean isEdit = false;
    /**
     * First parsed from the bundle, giving the id and mode flags, then replaced by the server
     * reply in getEditCarInfor.
     */
    private CommonlyCarEntity mCommonlyCarEntity;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_car;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Default title for create mode; edit mode overwrites it below.
        tvTitle.setText("添加车辆信息");

        // An absent or empty string leaves the screen in create mode.
        String str = MySutls.getBundleStr(this, "carinfor");
        if (!TextUtils.isEmpty(str)) {
            isEdit = true;
            mCommonlyCarEntity = JSON.parseObject(str, CommonlyCarEntity.class);
            // All three sections are hidden first and then one is shown again; isEditDriver is
            // checked before isEditYa, so if both are set the driver mode wins.
            mLinHeader.setVisibility(View.GONE);//基本信息
            mLinkDriver.setVisibility(View.GONE);//关联司机
            mLinkYa.setVisibility(View.GONE);//关联押运
            if (mCommonlyCarEntity.isEditDriver()) {
                tvTitle.setText("关联司机");
                mLinkDriver.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
            } else if (mCommonlyCarEntity.isEditYa()) {
                tvTitle.setText("关联押运员");
                mLinkYa.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
            } else {
                tvTitle.setText("编辑车辆信息");
                mLinHeader.setVisibility(View.VISIBLE);
            }
        }
        String[] strABC = new String[]{"A", "B",
                "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
                "Y", "Z"};
        ABCs = Arrays.asList(strABC);
        CONTRYs = Arrays.asList(ABBREVIATIONS);
        // The lists are created before the adapters that display them.
        choiceDrivers = new ArrayList<>();
        mYaEntities = new ArrayList<>();
        mDriverAdapter = new DriverListAdpater(choiceDrivers);
        mDriverAdapter.openLoadAnimation(3);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mDriverAdapter);
        mDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a removal waits for the server and uses the entry's id; in create
                // mode the row is dropped locally at once.
                if (isEdit) {
                    reMoveDrivers(choiceDrivers.get(position).getId(), position);
                } else {
                    choiceDrivers.remove(position);
                    mDriverAdapter.notifyDataSetChanged();
                }
            }
        });
        mYaListAdapter = new YaListAdpater(mYaEntities);
        mYaListAdapter.openLoadAnimation(3);
        rvListYa.setHasFixedSize(true);
        rvListYa.setLayoutManager(new LinearLayoutManager(mContext));
        rvListYa.setAdapter(mYaListAdapter);
        mYaListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rule as for drivers: server removal in edit mode, local removal otherwise.
                if (isEdit) {
                    reMoveYa(mYaEntities.get(position).getId(), position);
                } else {
                    mYaEntities.remove(position);
                    mYaListAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCarQu.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Closes the keyboard from a text field before the picker opens.
                KeyboardUtils.hideSoftInput(AddCarActivity.this);
                initNoLinkOptionsPicker();
            }
        });
        tvAddSiji.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The current list goes out as JSON under "choicedata"; onEventComing handles the
                // driver list that comes back under code 200428.
                Bundle bundle = new Bundle();
                bundle.putString("choicedata", JSON.toJSONString(choiceDrivers));
                readyGo(ChoiceDriverActivity.class, bundle);
            }
        });
        tvAddYa.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Bundle bundle = new Bundle();
                // Same hand-off for Ya entries, which come back under code 200429.
                bundle.putString("choicedata", JSON.toJSONString(mYaEntities));
                readyGo(ChoiceYaActivity.class, bundle);
            }
        });
        tvSubmit.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                addSaveInFor();

            }
        });
        // Edit mode always loads the car fields, even in the link modes where the header stays
        // hidden, and then loads only the list for the active link mode.
        if (isEdit) {
            getEditCarInfor();
            if (mCommonlyCarEntity.isEditDriver()) {
                getDriverInfors();
            } else if (mCommonlyCarEntity.isEditYa()) {
                getYaYunPersons();
            }
        }
    }

    // 条件选择器
    private void initNoLinkOptionsPicker() {

        // Each pick joins the first column's prefix and the second column's letter, e.g. options1
        // 0 and options2 1 give "京B".
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str = CONTRYs.get(options1) + ABCs.get(options2);
                tvCarQu.setText(str);
            }
        })
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setTitleText("选择车牌")
                .build();
        // The third column is null, so the picker has two columns; the initial selection is always
        // the first prefix and "A", whatever the field already shows.
        pvNoLinkOptions.setNPicker(CONTRYs, ABCs, null);
        pvNoLinkOptions.setSelectOptions(0, 0);
        pvNoLinkOptions.show();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The base class handles the event first; only codes 200428 and 200429 are acted on here.
        super.onEventComing(eventCenter);
        //选择司机返回
        if (eventCenter.getEventCode() == 200428) {
            String strdrivers = (String) eventCenter.getData();
            // A null or empty payload gives no entries, handled by the checks below.
            List<DriverEntity> entities = JSON.parseArray(strdrivers, DriverEntity.class);
            if (isEdit) {
                if (entities != null && entities.size() > 0) {
                    // Ids are joined each with a trailing comma and sent as is, e.g. ids 7 and 9
                    // give "7,9,".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < entities.size(); i++) {
                        stringBuffer.append(entities.get(i).getId());
                        stringBuffer.append(",");
                    }
                    String driverids = stringBuffer.toString();
                    AddDrivers(driverids);
                    // Entries are added before the server answers; if AddDrivers fails, its
                    // onError reloads the list from the server, replacing them.
                    choiceDrivers.addAll(entities);
                    mDriverAdapter.notifyDataSetChanged();
                }
            } else {
                // Create mode: the selection replaces the whole list, and a null or empty
                // selection clears it.
                choiceDrivers.clear();
                if (entities != null && entities.size() > 0) {
                    choiceDrivers.addAll(entities);
                }
                mDriverAdapter.notifyDataSetChanged();
            }

        }
        //选择押运员返回
        if (eventCenter.getEventCode() == 200429) {
            String strdrivers = (String) eventCenter.getData();
            List<YaEntity> entities = JSON.parseArray(strdrivers, YaEntity.class);
            if (isEdit) {
                if (entities != null && entities.size() > 0) {
                    // Same id joining as for drivers, e.g. ids 3 and 4 give "3,4,".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < entities.size(); i++) {
                        stringBuffer.append(entities.get(i).getId());
                        stringBuffer.append(",");
                    }
                    String driverids = stringBuffer.toString();
                    AddYas(driverids);
                    // Added before the server answers; AddYas reloads the list if the request
                    // fails.
                    mYaEntities.addAll(entities);
                    mYaListAdapter.notifyDataSetChanged();
                }
            } else {
                // Create mode: the selection replaces the list, and a null or empty one clears it.
                mYaEntities.clear();
                if (entities != null && entities.size() > 0) {
                    mYaEntities.addAll(entities);
                }
                mYaListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 编辑车辆信息获取数据
     */
    private void getEditCarInfor() {
        // The body is {"token", "device", "params": {"id"}}; the same shape is used by every
        // request in this class.
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("id", mCommonlyCarEntity.getId());

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/vehicle/findByVehicleId";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                // The reply replaces the bundle entity, so later calls use the id the server
                // returned.
                mCommonlyCarEntity = JSON.parseObject(str, CommonlyCarEntity.class);
                // The plate is shown as prefix plus code; submit sends this text joined to the
                // number field.
                tvCarQu.setText(mCommonlyCarEntity.getShortenedForm() + mCommonlyCarEntity.getCodeNumber());
                if (!TextUtils.isEmpty(mCommonlyCarEntity.getVehicleTrailer())) {
                    etGuache.setText(mCommonlyCarEntity.getVehicleTrailer());
                }
                // The number field is filled from cableMarker, the compartment field from
                // warehouseNumber.
                etCarNumber.setText(mCommonlyCarEntity.getCableMarker());
                etCarRongji.setText(mCommonlyCarEntity.getTankCapacity());
                etCarCangnumber.setText(mCommonlyCarEntity.getWarehouseNumber());
            }
        });
    }

    /**
     * 推荐司机(添加关联司机接口)
     */
    private void AddDrivers(String driverIds) {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("id", mCommonlyCarEntity.getId());
        // Carries the comma-joined id string built in onEventComing.
        params.put("driverId", driverIds);

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/vehicle/addByRelevanceDriver";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure the driver list is reloaded from the server, so entries added before
                // the reply are dropped.
                getDriverInfors();
            }

            @Override
            public void onNext(String str) {
                // On success an event with code 1111 is posted on the default bus; every
                // successful change in this class posts the same code.
                EventBus.getDefault().post(new EventCenter(1111));
            }
        });
    }

    /**
     * 取消关联司机
     */
    private void reMoveDrivers(String driverId, final int position) {
        final DriverEntity removedDriver = choiceDrivers.get(position);
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("id", mCommonlyCarEntity.getId());
        // Sends only the single id of the tapped row.
        params.put("driverId", driverId);

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/vehicle/deleteByRelevanceDriver";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                // The row is removed only after the server confirms. The entry is the one
                // captured when the row was tapped.
                choiceDrivers.remove(removedDriver);
                mDriverAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventCenter(1111));
            }
        });
    }

    /**
     * 推荐押运员(添加关联押运员接口)
     */
    private void AddYas(String yaids) {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("id", mCommonlyCarEntity.getId());
        // Ya ids go under the key "supercargoIds" rather than "driverId".
        params.put("supercargoIds", yaids);

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/vehicle/addByRelevanceSupercargo";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure the Ya list is reloaded from the server, dropping the entries added
                // locally.
                getYaYunPersons();
            }

            @Override
            public void onNext(String str) {
                EventBus.getDefault().post(new EventCenter(1111));
            }
        });
    }

    /**
     * 取消押运员
     */
    private void reMoveYa(String driverId, final int position) {
        final YaEntity removedYa = mYaEntities.get(position);
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("id", mCommonlyCarEntity.getId());
        // Sends the tapped entry's single id under "supercargoIds".
        params.put("supercargoIds", driverId);

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        String usl = "/vehicle/deleteByRelevanceSupercargo";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                // The row is removed only on success, so a failed request leaves the list as it
                // was. The entry is the one captured when the row was tapped.
                mYaEntities.remove(removedYa);
                mYaListAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventCenter(1111));
            }
        });
    }

    /**
     * 获取关联司机数据
     */
    private void getDriverInfors() {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        // Only the first page of 20 is requested, so at most 20 linked drivers are shown.
        page.put("pageSize", 20);
        page.put("pageNum", 1);
        params.put("id", mCommonlyCarEntity.getId());

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        maps.put("page", page);

        String usl = "/vehicle/cancelRelevanceDriver";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                // The entries are read from the reply's "list" field.
                List<DriverEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                        new TypeReference<List<DriverEntity>>() {
                        });
                // The list is cleared and refilled, so the rows show only what the server
                // returned.
                if (choiceDrivers.size() > 0) {
                    choiceDrivers.clear();
                }
                choiceDrivers.addAll(commentlists);
                mDriverAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取押运员数据
     */
    private void getYaYunPersons() {
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        // As with drivers, only the first 20 linked Ya entries are fetched.
        page.put("pageSize", 20);
        page.put("pageNum", 1);
        params.put("id", mCommonlyCarEntity.getId());
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        maps.put("page", page);

        String usl = "/vehicle/cancelBySupercargoList";
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                // Entries come from the reply's "list" field and replace the whole list below.
                List<YaEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                        new TypeReference<List<YaEntity>>() {
                        });
                if (mYaEntities.size() > 0) {
                    mYaEntities.clear();
                }
                mYaEntities.addAll(commentlists);
                mYaListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加车辆
     */
    private void addSaveInFor() {
        // Read from the fields as they are, without trimming.
        String carQu = tvCarQu.getText().toString();
        String carnumber = etCarNumber.getText().toString();
        String cargua = etGuache.getText().toString();
        String carrongji = etCarRongji.getText().toString();
        String carcangku = etCarCangnumber.getText().toString();
        // Fields are checked in order (prefix, number, capacity, compartments) and only the first
        // empty one is reported; the trailer may be empty.
        if (TextUtils.isEmpty(carQu)) {
            ToastUtils.showShort("请选择车牌区号！");
        } else if (TextUtils.isEmpty(carnumber)) {
            ToastUtils.showShort("请输入车牌号码！");
        } else if (TextUtils.isEmpty(carrongji)) {
            ToastUtils.showShort("请输入罐体容积");
        } else if (TextUtils.isEmpty(carcangku)) {
            ToastUtils.showShort("请输入分仓数");
        } else {
            // Submit uses this non-cancelable loading dialog, while the other requests pass a null
            // dialog.
            IProgressDialog mProgressDialog = new IProgressDialog() {
                @Override
                public Dialog getDialog() {
                    com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog dialog
                            = com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog.with(mContext)
                            .setBackgroundColor(Color.parseColor("#aa000000"))
                            .setMessageColor(Color.WHITE)
                            .setMessage("正在加载")
                            .setCanceled(false);
                    return dialog;
                }
            };
            // Ids are joined in both modes, but only create mode sends them.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < choiceDrivers.size(); i++) {
                stringBuffer.append(choiceDrivers.get(i).getId());
                stringBuffer.append(",");
            }
            String driverids = stringBuffer.toString();
            // A new car needs at least one driver in the list, or nothing is sent. An update
            // sends no driver ids, so it needs none.
            if (!isEdit && TextUtils.isEmpty(driverids)) {
                ToastUtils.showShort("请选择司机!");
            } else {
                Map<String, Object> maps = new HashMap<>();
                Map<String, Object> params = new HashMap<>();

                // The full plate joins the picker text and the number, e.g. "京A" and "12345" give
                // "京A12345".
                params.put("vehicleNumber", carQu + carnumber);
                params.put("tankCapacity", carrongji);
                params.put("warehouseNumber", carcangku);
                params.put("vehicleTrailer", cargua);
                if (!isEdit) {
                    // The check above ensures the string is non-empty, so removing the last
                    // character is safe; for example, "7,9," becomes "7,9".
                    params.put("driverId", driverids.substring(0, driverids.length() - 1));
                } else {
                    // An update identifies the car by id and sends no driver ids.
                    params.put("id", mCommonlyCarEntity.getId());
                }
                maps.put("token", Constants.token);
                maps.put("device", "android");
                maps.put("params", params);
                String usl = "vehicle/insertByVehicle";
                // Create mode posts to the insert path and edit mode to the update path.
                if (isEdit) {
                    usl = "vehicle/updateByVehicle";
                }
                Observable<String> observable = EasyHttp.post(usl)
                        .upJson(JSON.toJSONString(maps)).execute(String.class);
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
                        // On success code 1111 is posted and the screen closes; on failure it
                        // stays open with the inputs kept.
                        EventBus.getDefault().post(new EventCenter(1111));
                        finish();
                    }
                });
            }

        }
    }
}
