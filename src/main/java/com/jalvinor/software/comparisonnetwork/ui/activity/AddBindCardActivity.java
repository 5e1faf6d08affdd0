/*
 * Collects bank card details for a payee and posts them to the payeeBankCard add endpoint. The
 * payee arrives as a JSON string under the "paccount" extra. It is parsed into mPAccount, which
 * supplies both the displayed name and the payeeId that is sent later. Tapping submit runs
 * submitButton, which checks the five inputs, builds a JSON body of token plus params and
 * subscribes to the request. On success the screen closes; on failure the server's message is
 * shown as a toast.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AddBindCardActivity extends BaseActivity {

    @BindView(R.id.tv_add_card_name)
    TextView tvAddCardName;
    @BindView(R.id.et_add_card_phone)
    EditText etAddCardPhone;
    @BindView(R.id.et_add_card_bank)
    EditText etAddCardBank;
    @BindView(R.id.et_add_card_bank_number)
    EditText etAddCardBankNumber;
    @BindView(R.id.et_add_card_bank_name)
    EditText etAddCardBankName;
    @BindView(R.id.et_add_card_bank_code)
    EditText etAddCardBankCode;
    @BindView(R.id.but_submit)
    Button butSubmit;

    /**
     * Parsed in initViewsAndEvents and read again in submitButton for payeeId.
     */
    private PAccount mPAccount;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        String bundleStr = MySutls.getBundleStr(AddBindCardActivity.this, "paccount");
        mPAccount = JSON.parseObject(bundleStr, PAccount.class);
        tvAddCardName.setText(mPAccount.getName());
        tvTitle.setText("添加银行卡");
        butSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitButton();
            }
        });
    }

    private void submitButton() {
        String eadcPhone = etAddCardPhone.getText().toString();
        String eadcBank = etAddCardBank.getText().toString();
        String eadcBankNumber = etAddCardBankNumber.getText().toString();
        String eadcBankName = etAddCardBankName.getText().toString();
        String eadcBankCode = etAddCardBankCode.getText().toString();
        // The checks run in field order and stop at the first empty input with a toast, so no
        // request is sent until all five fields have text. TextUtils.isEmpty treats
        // whitespace-only text as filled.
        if (TextUtils.isEmpty(eadcPhone)) {
            ToastUtils.showShort("请输入银行预留手机号");
            return;
        }
        if (TextUtils.isEmpty(eadcBank)) {
            ToastUtils.showShort("请输入所属银行");
            return;
        }
        if (TextUtils.isEmpty(eadcBankNumber)) {
            ToastUtils.showShort("请输入支付行号");
            return;
        }
        if (TextUtils.isEmpty(eadcBankName)) {
            ToastUtils.showShort("请输入支付名称");
            return;
        }
        if (TextUtils.isEmpty(eadcBankCode)) {
            ToastUtils.showShort("请输入银行账号");
            return;
        }
        // The body nests the fields under params next to the token: {"token":...,
        // "params":{"phone","bankName","cardNo","unionBank","bankBranchName","payeeId"}}. cardNo
        // takes the bank-code field, unionBank the bank-number field and bankBranchName the
        // bank-name field.
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("phone", eadcPhone);
        params.put("bankName", eadcBank);
        params.put("cardNo", eadcBankCode);
        params.put("unionBank", eadcBankNumber);
        params.put("bankBranchName", eadcBankName);
        params.put("phone", eadcPhone);
        params.put("payeeId", mPAccount.getId());
        json.put("token", Constants.token);
        json.put("params", params);
        // NO_CACHE makes every submit go to the network instead of reusing an earlier reply.
        Observable<String> observable = EasyHttp.post("/payeeBankCard/customer/add")
                .upJson(JSON.toJSONString(json))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(mContext,null) {
            @Override
            public void onNext(String s) {
                // Any reply string counts as success, and the screen then closes.
                ToastUtils.showShort("添加成功");
                finish();
            }

            @Override
            public void onError(ApiException e) {
                // The base handler runs first. The toast is added only when the exception carries
                // non-empty message text.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }
        });
    }
}
