/*
 * Adds or edits one escort record on a screen that reuses the driver layout with its own labels.
 * If the launching bundle carries a JSON string under "driverinfor", the screen switches to edit
 * mode and prefills the three fields from it. Tapping submit validates the inputs and wraps them
 * in a token/device/params envelope. It then posts to the update or insert endpoint, chosen by
 * isEdit, and on success broadcasts event code 1111 on EventBus and closes the screen.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class AddYaActivity extends BaseActivity {
    @BindView(R.id.et_dr_name)
    EditText etDrName;
    @BindView(R.id.et_dr_code)
    EditText etDrCode;
    @BindView(R.id.et_dr_phone)
    EditText etDrPhone;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Parsed from the incoming bundle and set only in edit mode; its id is the record the update
     * request targets.
     */
    private YaEntity mYaEntity;
    /**
     * Set once in initViewsAndEvents and read by addSaveInFor, which uses it to pick the endpoint
     * and to decide whether the id is sent.
     */
    private boolean isEdit = false;//是否是编辑状态

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_driver;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("添加押运员");
        tvBarTitle.setText("押运员信息");
        tvTypeName.setText("押运员姓名：");
        // An empty or absent string keeps the screen in add mode with blank fields and the default
        // title.
        String str = MySutls.getBundleStr(this, "driverinfor");
        if (!TextUtils.isEmpty(str)) {
            isEdit = true;
            mYaEntity = JSON.parseObject(str, YaEntity.class);
            tvTitle.setText("编辑押运员");
            etDrPhone.setText(mYaEntity.getSupercargoPhone());
            etDrName.setText(mYaEntity.getSupercargoName());
            etDrCode.setText(mYaEntity.getSupercargoNumber());
        }
    }

    @OnClick({R.id.tv_submit})
    public void ClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                addSaveInFor();
                break;
        }
    }

    private void addSaveInFor() {
        final String drName = etDrName.getText().toString();
        final  String drCode = etDrCode.getText().toString();
        final  String drPhone = etDrPhone.getText().toString();
        // Checks run in the order name, ID number, phone and stop at the first empty one, so only
        // one toast appears; whitespace-only input passes because TextUtils.isEmpty tests only
        // null and zero length.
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

        // Handed to ProgressSubscriber, which shows this non-cancelable dialog while the request
        // runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog xLoadingDialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000"))
                        .setMessageColor(Color.WHITE)
                        .setMessage("正在加载")
                        .setCanceled(false);
                return xLoadingDialog;
            }
        };

        // The body nests params inside an outer map, giving {token, device:"android",
        // params:{supercargoName, supercargoNumber, supercargoPhone, and id when editing}}.
        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("supercargoName", drName);
        params.put("supercargoNumber", drCode);
        params.put("supercargoPhone", drPhone);

        if (isEdit) {
            // mYaEntity is non-null here because isEdit becomes true only in the branch that
            // parses it.
            params.put("id", mYaEntity.getId());
        }

        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        PostRequest post = EasyHttp.post(isEdit ? "/supercargo/updateBySupercargo" : "/supercargo/insertBySupercargo");
        // The reply is read as a raw String and its content is never inspected, so any successful
        // response is treated as saved.
        Observable<String> execute = post.upJson(JSON.toJSONString(maps)).execute(String.class);
        execute.subscribe(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                // The parent handler runs first; the server message is toasted afterwards only
                // when it is non-empty.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String result) {
                // Notifies EventBus subscribers of code 1111 that the save succeeded, then closes
                // this screen.
                EventBus.getDefault().post(new EventCenter(1111));
                finish();
            }
        });
    }
}
