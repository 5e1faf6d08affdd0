/*
 * Edits an existing delivery address or creates a new one. initPresenter reads an id from the
 * "initValues" bundle. initViewsAndEvents then either fetches that address from /address/get or
 * starts with an empty AddressItem, and save later copies the form into that item and posts it to
 * /address/modify or /address/add. Picking a location passes through a permission check before the
 * map picker opens. The picked place comes back as event 1110 and fills the map address,
 * coordinates, city and province. A successful save posts event 1111 with "update" and finishes.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ChinaAddress;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.LogUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.permission.EasyPermissions;

/**
 * 地址列表修改
 */
public class AddressEditActivity extends BaseActivity {

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.et_input_receive_name)
    EditText etInputReceiveName;
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.tv_detail_address)
    EditText tvDetailAddress;
    @BindView(R.id.v_switch)
    Switch vSwitch;
    @BindView(R.id.lin_choice_address)
    LinearLayout linchoiceAddress;
    @BindView(R.id.tv_map_address)
    TextView tvMapAddress;

    /**
     * The object sent as params on save: the fetch result in edit mode or a fresh instance in add
     * mode. It stays null in edit mode until the fetch returns, which save checks for.
     */
    private AddressItem deAddressItem;
    /**
     * -1 means add mode; any other value means fetch the address first and save through the modify
     * endpoint.
     */
    private int id = -1;//修改内容的id
    /**
     * Readable name of the permanently denied permission, built in noPermission and substituted
     * into the type 2 settings dialog.
     */
    private String deniedPermsString;

    /**
     * Last known coordinates, 0 until a fetched address or a map pick sets them; they are passed
     * to the map picker in its bundle.
     */
    private double longitude = 0;
    private double latitude = 0;

    private List<ChinaAddress> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    int temoptions1 = 0;
    int temoptions2 = 0;
    int temoptions3 = 0;

    @Override
    protected void initPresenter() {
        // A missing bundle or key leaves id at -1, which puts the screen in add mode.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id", -1);
                LogUtils.iTag("address","id==="+id);
            }
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // In edit mode the fields are filled asynchronously by getAddress, so deAddressItem is
        // still null when this method returns.
        if (id != -1) {
            getAddress(id);
            tvSave.setText("确定");
            tvTitle.setText("编辑地址");
        } else {
            //初始化内容，防止报错
            deAddressItem = new AddressItem();
            tvSave.setText("保存");
            tvTitle.setText("新增地址");
        }

        linchoiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsCheck();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only code 1110 is handled, and its data is cast to PoiInfo, so that code must always
        // carry a PoiInfo payload.
        if (eventCenter.getEventCode() == 1110) {
            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            LogUtils.iTag("收到poiinfors", JSON.toJSONString(poiInfos));
            tvMapAddress.setText(poiInfos.getAddress());
            this.longitude = poiInfos.getLocation().longitude;
            this.latitude = poiInfos.getLocation().latitude;
            // If a pick arrives before an edit fetch has returned, the item is still null and only
            // the label and coordinates change. The fetch result then overwrites both.
            if (deAddressItem != null) {
                deAddressItem.setAddressDetail(poiInfos.getAddress());
                deAddressItem.setLatitude(poiInfos.getLocation().latitude);
                deAddressItem.setLongitude(poiInfos.getLocation().longitude);
                deAddressItem.setCity(poiInfos.getCity());
                deAddressItem.setProvince(poiInfos.getProvince());
            }
        }
    }

    private void permissionsCheck() {
        // Phone-state and coarse-location permissions are requested together; on success
        // hasPermission opens the picker with the current coordinates.
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
        performCodeWithPermission(1,
                1001, perms, new QuickActivity.PermissionCallback() {
                    @Override
                    public void hasPermission(List<String> allPerms) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("latitude",latitude);
                        bundle.putDouble("longitude",longitude);
                        readyGo(GaoDeMapChoiceAddressActivity.class,bundle);
                    }

                    @Override
                    public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                        // Only a permanent denial is acted on. It names one missing permission,
                        // with phone state taking precedence over location, then opens settings
                        // with request code 1000, which onActivityResult uses to run this check
                        // again.
                        if (hasPermanentlyDenied) {
                            StringBuilder perms = new StringBuilder();
                            if (deniedPerms.contains(Manifest.permission.READ_PHONE_STATE))
                                perms.append("电话信息");
                            else if (deniedPerms.contains(Manifest.permission.ACCESS_COARSE_LOCATION))
                                perms.append("定位");
                            deniedPermsString = perms.toString();
                            EasyPermissions.goSettingsPermissions(AddressEditActivity.this,
                                    2,
                                    1001, 1000);
                        }
                    }

                    @Override
                    public void showDialog(final int dialogType, final EasyPermissions.DialogCallback callback) {
                        // Type 1 explains the phone permission and type 2 asks to open settings,
                        // showing deniedPermsString. Neither dialog can be cancelled, and each
                        // continues through callback.onGranted only when confirmed.
                        switch (dialogType) {
                            case 1:
                                DialogUtil.getDialogBuilder(mContext).setTitle(getString(R.string.app_name))
                                        .setMessage(getString((R.string.dialog_phone_permission)))
                                        .setPositiveButton("确定")
                                        .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                            @Override
                                            public void onDialogButClick(boolean isConfirm) {
                                                if (isConfirm)
                                                    callback.onGranted();
                                            }
                                        })
                                        .show()
                                        .setCancelable(false);
                                break;
                            case 2:
                                DialogUtil.getDialogBuilder(mContext).setTitle("比价网")
                                        .setMessage(getString(R.string.dialog_rationale_ask_again,
                                                deniedPermsString))
                                        .setPositiveButton("设置")
                                        .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                            @Override
                                            public void onDialogButClick(boolean isConfirm) {
                                                if (isConfirm)
                                                    callback.onGranted();
                                            }
                                        })
                                        .show()
                                        .setCancelable(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    /**
     * 获取收获地址
     */
    public void getAddress(int id) {
        // Built by string concatenation; for id 7 the params part becomes {"id":7}. This request's
        // device value is "device_android" rather than the "android" that save sends.
        String jsonstr = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + "}}";
        PostRequest post = EasyHttp.post("/address/get");
        Observable<AddressItem> execute = post.upJson(jsonstr).execute(AddressItem.class);
        execute.subscribe(new ProgressSubscriber<AddressItem>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(AddressItem addressItem) {
                // The fetched item replaces the placeholder and is the object save later edits and
                // sends, so it keeps its id and any fields the form doesn't show.
                deAddressItem = addressItem;
                etInputReceiveName.setText(addressItem.getName());
                // Moves the cursor to the end of the name; this line relies on the server
                // returning a non-null name.
                etInputReceiveName.setSelection(addressItem.getName().length());
                etInputPhone.setText(addressItem.getTel());
                tvMapAddress.setText(addressItem.getAddressPre());
                tvDetailAddress.setText(addressItem.getAddressDetail());
                // Coordinates are copied so that a later picker launch starts from the saved
                // location.
                vSwitch.setChecked(addressItem.isDefaultAddress());
                latitude = addressItem.getLatitude();
                longitude = addressItem.getLongitude();
            }
        });
    }

    public void save() {
        String name = etInputReceiveName.getText().toString();
        String phone = etInputPhone.getText().toString();
        String addresspro = tvMapAddress.getText().toString();
        String addressdetail = tvDetailAddress.getText().toString();
        boolean isdefault = vSwitch.isChecked();
        // Checks stop at the first empty field, in the order receiver name, phone, map address,
        // detailed address.
        if (MySutls.isEmpty(name)) {
            ToastUtils.showShort("收货人不能为空！");
            return;
        }
        if (MySutls.isEmpty(phone)) {
            ToastUtils.showShort("手机号不能为空！");
            return;
        }
        if (MySutls.isEmpty(addresspro)) {
            ToastUtils.showShort("地址不能为空！");
            return;
        }
        if (MySutls.isEmpty(addressdetail)) {
            ToastUtils.showShort("详细地址不能为空！");
            return;
        }
        // Covers edit mode when the fetch has not returned yet or has failed, so a save cannot
        // proceed without the loaded item.
        if (deAddressItem == null) {
            ToastUtils.showShort("地址信息未加载，请稍后重试！");
            return;
        }
        // Form values overwrite the item's fields, while coordinates, city and province stay as
        // set by the fetch or the last map pick.
        deAddressItem.setName(name);
        deAddressItem.setTel(phone);
        deAddressItem.setAddressPre(addresspro);
        deAddressItem.setAddressDetail(addressdetail);
        deAddressItem.setDefaultAddress(isdefault);

        Map<String, Object> maps = new HashMap<>();
        maps.put("token", Constants.token);
        maps.put("device", "android");
        // The whole AddressItem is serialized as params, so every field it holds goes to the
        // server, including the id in edit mode.
        maps.put("params", deAddressItem);
        LogUtils.iTag("jsontostr","json===="+JSON.toJSONString(deAddressItem));

        // id alone selects the endpoint; both branches send the same body and, on success, post
        // event 1111 with "update" and finish.
        if (id != -1) {


            LogUtils.iTag("jsontostr","json===="+JSON.toJSONString(deAddressItem));

            PostRequest post = EasyHttp.post("/address/modify");
            Observable<String> execute = post.upJson(
                    JSON.toJSONString(maps)).execute(String.class);
            execute.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage()))
                        ToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onNext(String registerListData) {
                    EventBus.getDefault().post(new EventCenter(1111, "update"));
                    finish();
                }
            });
        } else {
            PostRequest post = EasyHttp.post("/address/add");
            Observable<String> execute = post.upJson(
                    JSON.toJSONString(maps)).execute(String.class);
            execute.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Besides the usual toast, a failed add also notifies DemoHelper's listener
                    // with false.
                    DemoHelper.getInstance().notifyBlackListSyncListener(false);
                    if (!StringUtils.isEmpty(e.getMessage()))
                        ToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onNext(String registerListData) {
                    EventBus.getDefault().post(new EventCenter(1111, "update"));
                    finish();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode:" + requestCode);
        // 1000 is the request code passed to goSettingsPermissions, so returning from the settings
        // screen runs the permission check again.
        if (requestCode == 1000) {
            permissionsCheck();
        }
    }



}
