/*
 * Shows and edits the promoter's single settlement bank card: account type, card number, bank and
 * branch. initPresenter calls getData, which posts to the list endpoint and fills the fields from
 * the first card, or opens an editable form through gotoEdit when there is none. The submit
 * button's label acts as state. "审核中" does nothing, "修改" re-enters edit mode only when checkStatus
 * is "pass", and any other label submits through update. The type field is shared by getData,
 * gotoEdit and update, and decides whether the account-type picker is offered.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity {


    @BindView(R.id.tv_typeCN)
    TextView tvTypeCN;
    @BindView(R.id.tv_bankCardNo_name)
    TextView tvBankCardNoName;
    @BindView(R.id.tv_bankCardNo)
    EditText tvBankCardNo;
    @BindView(R.id.tv_bankName)
    EditText tvBankName;
    @BindView(R.id.tv_subbranchBankName)
    EditText tvSubbranchBankName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String bankNamebankName;
    private String bankCardNo;
    private String subbranchBankName;
    private String bankName;
    /**
     * Server review status. It is null until getData reads a card, which is why the check in
     * onViewClicked is written as "pass".equals(checkStatus).
     */
    private String checkStatus;
    /**
     * Card id from the server. It stays null when there is no card, and update then sends it as a
     * JSON null.
     */
    private String id;
    /**
     * Defaults to "company" so that, with no card on the server, gotoEdit offers the type picker.
     * getData overwrites it with the server's value.
     */
    private String type = "company";
    private Drawable drawableRight;
    /**
     * Picker rows. The index chosen in showOptions maps back to these labels, and update compares
     * the shown label with "公户" to choose the type.
     */
    private List<String> options1ItemsP = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account;
    }

    @Override
    protected void initPresenter() {
        getData();
        drawableRight = getResources().getDrawable(R.drawable.arrow_bottom3x);

        options1ItemsP.add("私户");
        options1ItemsP.add("公户");

        tvTypeCN.setText("公户");

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("账户信息");
    }

    public void getData() {
        // Requests page 1 with a page size of 5, using the token stored in SPUtils under "token".
        String params = "{\"token\":\"" + SPUtils.getInstance().getString("token") + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + 1 + ",\"pageSize\":5},\"params\":{}}";

        Observable<String> observable = EasyHttp.post("/promoter/bankcard/list").upJson(params).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                tvBankCardNoName.setText("个人账户");
                // An empty body or an empty JSON array means no card is bound yet, so the form
                // opens in edit mode.
                if (TextUtils.isEmpty(str) || str.equals("[]")) {
                    gotoEdit();
                } else {
                    // Only the first card is used. It is re-serialized to a string so that
                    // individual keys can be read from it.
                    String string = JSON.toJSONString(JSON.parseArray(str).get(0));
                    String typeCN = MySutls.getJsonKeyStr(string, "typeCN");
                    bankName = MySutls.getJsonKeyStr(string, "bankName");
                    subbranchBankName = MySutls.getJsonKeyStr(string, "subbranchBankName");
                    checkStatus = MySutls.getJsonKeyStr(string, "checkStatus");
                    id = MySutls.getJsonKeyStr(string, "id");
                    bankNamebankName = MySutls.getJsonKeyStr(string, "bankNamebankName");
                    bankCardNo = MySutls.getJsonKeyStr(string, "bankCardNo");
                    type = MySutls.getJsonKeyStr(string, "type");
                    // Only "company" switches the label to "企业对公账户"; any other type keeps "个人账户",
                    // which was set above.
                    if (type.equals("company")) {
                        tvBankCardNoName.setText("企业对公账户");
                    }
                    tvTypeCN.setText(typeCN);
                    tvBankCardNo.setText(bankCardNo);
                    tvBankName.setText(bankName);
                    tvSubbranchBankName.setText(subbranchBankName);
                    // "un_check" sets the label to "审核中", which makes the submit button do
                    // nothing. Any other status leaves the label as it is.
                    if (checkStatus.equals("un_check")) {
                        tvSubmit.setText("审核中");
                    }
                }
            }
        });
    }

    /**
     * Enables the three inputs and sets the label to "保存", so the next click calls update. The
     * type picker is attached only when type is "company"; for example, a card loaded with type
     * "personal" becomes editable but its type stays fixed.
     */
    public void gotoEdit() {
        tvSubmit.setText("保存");
        tvBankCardNo.setEnabled(true);
        tvBankName.setEnabled(true);
        tvSubbranchBankName.setEnabled(true);
        if (type.equals("company")) {
            tvBankCardNoName.setText("企业对公账户");
            tvTypeCN.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            tvTypeCN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptions();
                }
            });

        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The branch taken depends on the button's current text, so these literals must match the
        // ones set in getData, gotoEdit and update.
        if (tvSubmit.getText().toString().equals("审核中")) {
            // 审核中不做任何操作
        } else if (tvSubmit.getText().toString().equals("修改")) {
            // After a successful update, checkStatus is "un_check", so clicking "修改" right away
            // shows this toast until getData loads a "pass" status.
            if (!"pass".equals(checkStatus)) {
                ToastUtils.showShort("审核中无法修改");
            } else {
                gotoEdit();
            }
        } else {
            // The label flips to "修改" and the picker is detached once the request succeeds.
            update();
        }
    }

    public void update() {
        // These locals shadow the fields of the same name, so update sends what is currently typed
        // and leaves the fields loaded by getData unchanged.
        String bankCardNo = tvBankCardNo.getText().toString();
        String bankName = tvBankName.getText().toString();
        String subbranchBankName = tvSubbranchBankName.getText().toString();
        // The type comes from the label the picker wrote: "公户" maps to "company", and anything
        // else, including "私户", maps to "personal".
        if (tvTypeCN.getText().toString().equals("公户")) {
            type = "company";
        } else {
            type = "personal";
        }

        // 用户输入经 JSON 转义后拼接; with no card yet, id goes out as null
        String params = "{\"token\":\"" + SPUtils.getInstance().getString("token") +
                "\",\"device\":\"device_android\",\"params\":{\"id\":" + JSON.toJSONString(id) +
                ",\"bankName\":" + JSON.toJSONString(bankName) + ",\"subbranchBankName\":" +
                JSON.toJSONString(subbranchBankName) + ",\"bankCardNo\":" + JSON.toJSONString(bankCardNo) + ",\"type\":\"" + type + "\"}}";

        Observable<String> observable = EasyHttp.post("/promoter/bankcard/update").upJson(params).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                ToastUtils.showShort("已提交审核");
                checkStatus = "un_check";
                tvSubmit.setText("修改");
                tvTypeCN.setOnClickListener(null);
                tvBankCardNo.setEnabled(false);
                tvBankName.setEnabled(false);
                tvSubbranchBankName.setEnabled(false);
            }
        });
    }

    /**
     * Builds a one-column picker that cannot be dismissed by tapping outside. Picking index 1
     * ("公户") sets tvTypeCN to "公户" and the name label to "企业对公账户"; index 0 sets "私户" and "个人账户".
     */
    private void showOptions() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tvTypeCN.setText(options1ItemsP.get(options1));
                tvBankCardNoName.setText("个人账户");
                if ((options1ItemsP.get(options1)).equals("公户")) {
                    tvBankCardNoName.setText("企业对公账户");
                }
            }
        }).setTitleText("选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1ItemsP);
        pvOptions.show();
    }
}
