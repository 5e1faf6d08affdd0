/*
 * A form to add a new driver or edit an existing one. When the bundle string "driverinfor" is
 * non-empty, the activity goes into edit mode, parses it as a DriverEntity and prefills the name,
 * ID number and phone fields. On submit it checks all three fields, sends them as JSON to either
 * the update or the insert endpoint, and on success posts an EventCenter with code 1111 on the
 * default EventBus and closes itself.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class AddDriverActivity extends BaseActivity {
    @BindView(R.id.et_dr_code)
    EditText etDrCode;
    @BindView(R.id.et_dr_name)
    EditText etDrName;
    @BindView(R.id.et_dr_phone)
    EditText etDrPhone;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    /**
     * True only after driver JSON was received; it chooses the endpoint and whether the record id
     * is sent.
     */
    private boolean isEdit = false;
    private DriverEntity mDriverEntity;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_driver;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("添加司机");
        tvTypeName.setText("司机姓名: ");
        String str = MySutls.getBundleStr(this, "driverinfor");
        // A missing or empty bundle string leaves the screen in add mode with empty fields.
        if (!TextUtils.isEmpty(str)) {
            tvTitle.setText("编辑司机");
            isEdit = true;
            mDriverEntity = JSON.parseObject(str, DriverEntity.class);
            etDrPhone.setText(mDriverEntity.getDriverPhone());
            etDrName.setText(mDriverEntity.getDriverName());
            etDrCode.setText(mDriverEntity.getDriverNumber());
        }

    }

    /**
     * Only the submit button is routed here; the switch ignores any other id.
     */
    @OnClick({R.id.tv_submit})
    public void ClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                addSaveInFor();
                break;
        }
    }

    private void addSaveInFor() {
        String drName = etDrName.getText().toString();
        String drCode = etDrCode.getText().toString();
        String drPhone = etDrPhone.getText().toString();
        // Fields are checked in the order name, ID number, phone; the first empty one shows a
        // toast and stops before any request is built. TextUtils.isEmpty tests only for zero
        // length, so text made only of spaces passes.
        if (TextUtils.isEmpty(drName)) {
            ToastUtils.showShort("请输入人员姓名");
            return;
        }
        if (TextUtils.isEmpty(drCode)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(drPhone)) {
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 背景色
                        .setMessageColor(Color.WHITE)//字体颜色
                        .setMessage("正在加载")
                        .setCanceled(false);
                return dialog;
            }
        };
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("driverName", drName);
        params.put("driverNumber", drCode);
        params.put("driverPhone", drPhone);
        // mDriverEntity is always set when isEdit is true, so its id is available here to name the
        // record being updated.
        if (isEdit) {
            params.put("id", mDriverEntity.getId());
        }
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        // Example: in edit mode the body goes to /driver/updateByDriver with params holding id
        // plus the three fields; otherwise it goes to /driver/insertByDriver without an id.
        Observable<String> observable = EasyHttp.post(isEdit ? "/driver/updateByDriver" : "/driver/insertByDriver")
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A toast appears only when the error has a message; the dialog handling is left
                // to the superclass call.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // The event is posted before finish, so subscribers on the default bus receive
                // code 1111 while this screen is closing.
                EventBus.getDefault().post(new EventCenter<>(1111));
                finish();
            }
        });
    }
}
