/*
 * Screen that adds a sub-account or, when the bundle's frompage is 1, edits an existing one's
 * selection of list entries and its enabled state. In add mode it loads the selectable list from
 * getCustomerPermissionList. It then checks the typed phone, name, ID number and passwords, and
 * posts them with the checked ids to createChildAccount. In edit mode it hides the password rows,
 * locks the identity fields and loads details first, then the list, pre-checking ids the account
 * already holds; saving posts the checked ids to authorization, and the state icon toggles the
 * account through updateState. Both saves broadcast an EventCenter with code 1111 over EventBus
 * and close the screen.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Quanxian;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCountInforStata;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SubAccountAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.ui.eventbus.EventCenter;

//子账号管理 中 添加/编辑子账号
public class SubAccountAddOrEditActivity extends BaseActivity {


    @BindView(R.id.et_input_receive_phone)
    EditText etInputReceivePhone;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_input_sure_password)
    EditText etInputSurePassword;
    @BindView(R.id.lin_password)
    LinearLayout password;
    @BindView(R.id.lin_password_again)
    LinearLayout passwordAgain;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.s_state)
    ImageView sState;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.et_input_name)
    EditText etInputName;
    @BindView(R.id.et_input_userid)
    EditText etinputUserID;
    @BindView(R.id.rc_qx)
    RecyclerView rcQx;

    /**
     * Rows shown by the horizontal list; each entry's isIscheck flag is the selection that save
     * and saveChange turn into comma-joined ids. It is cleared and refilled on every successful
     * list load, and after changing it the activity calls notifyDataSetChanged.
     */
    private List<Quanxian> quanxians;

    SubAccountAdapter subAccountAdapter;

    private int id = -1;//客户Id
    private double longitude = 0;//经度
    private double latitude = 0;//纬度
    private AddressItem deAddressItem;//地址信息 所有
    /**
     * Ids already held by the edited account, parsed from the details response's
     * customerPermissionList. They must be set before getQuanXian runs in edit mode, which is why
     * that mode calls it only from getInforDetial's success path.
     */
    private List<Quanxian> oldquanxian;
    private int frompage = 0;//0 添加子账号 1 编辑子账号

    @Override
    protected void initPresenter() {
        // Both values are read from the launching bundle before views are set up;
        // initViewsAndEvents branches on frompage and the details and authorization requests send
        // id.
        frompage = MySutls.getBundleInt(SubAccountAddOrEditActivity.this, "frompage");
        id = MySutls.getBundleInt(SubAccountAddOrEditActivity.this, "id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_subaccount_edit;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("添加子账号");
        quanxians = new ArrayList<>();
        subAccountAdapter = new SubAccountAdapter(quanxians);
        rcQx.setHasFixedSize(true);
        rcQx.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcQx.setAdapter(subAccountAdapter);
        // Edit mode: the account's identity can't be changed here, so the password and ll_user
        // rows are hidden, the name, ID and phone inputs are disabled and tv_1 to tv_6 are hidden.
        // Loading starts with details, which then chains to the list load.
        if (this.frompage == 1) {
            password.setVisibility(View.GONE);
            llUser.setVisibility(View.GONE);
            passwordAgain.setVisibility(View.GONE);
            etInputName.setEnabled(false);
            etinputUserID.setEnabled(false);
            etInputReceivePhone.setEnabled(false);
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
            getInforDetial();
        } else {
            // Add mode has no existing account to read, so it fetches the list directly and hides
            // the enable/disable state row.
            getQuanXian();
            llState.setVisibility(View.GONE);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            tv5.setVisibility(View.VISIBLE);
            tv6.setVisibility(View.VISIBLE);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button saves either a new account or the edited selection, chosen by
                // the mode read at start-up.
                if (SubAccountAddOrEditActivity.this.frompage==1){
                    saveChange();
                }else{
                    save();
                }
            }
        });

        subAccountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.re_tag:
                        // Tapping a row's re_tag view flips its check flag in place; the flag is
                        // what save and saveChange later read.
                        if (SubAccountAddOrEditActivity.this.quanxians.get(position).isIscheck()) {
                            SubAccountAddOrEditActivity.this.quanxians.get(position).setIscheck(false);
                        } else {
                            SubAccountAddOrEditActivity.this.quanxians.get(position).setIscheck(true);
                        }
                        subAccountAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    /**
     * Sends the wanted enable state for item's id to updateState; open is the new state, not the
     * current one. On success it toasts that the named account was enabled or disabled and reloads
     * details. That repaints the icon, rebinds its click handler with the fresh state and reloads
     * the list, so check changes not yet saved are replaced by the server's set.
     */
    public void reApplyQx(final SubCountInforStata item, final boolean open) {
        // The body is built by concatenation: open prints unquoted as true or false and the id as
        // a bare value.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"customerId\":" + item.getId() + ",\"state\":" + open + "}}";
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/updateState").upJson(json).
                execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                if (open) {
                    ToastUtils.showShort("账号" + item.getCustomerName() + "已启用");
                } else {
                    ToastUtils.showShort("账号" + item.getCustomerName() + "被禁用");

                }
                getInforDetial();
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }

    public void getInforDetial() {
        // Here the id is quoted, e.g. id 42 is sent as "id":"42".
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + id + "\"}}";
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/details").upJson(json).
                execute(String.class);
        // Supplies a ProgressDialog with the layer_list indeterminate drawable and a wait message
        // for ProgressSubscriber to show while the request runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog mPDialog = new ProgressDialog(SubAccountAddOrEditActivity.this.mContext);
                mPDialog.setIndeterminateDrawable(SubAccountAddOrEditActivity.this.getResources().getDrawable(R.drawable.layer_list));
                mPDialog.setMessage("请稍后...");
                return mPDialog;
            }
        };
        observable.subscribe(this.progressSbManager.add(new ProgressSubscriber<String>(this.mContext, mProgressDialog) {
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            public void onNext(final String result) {
                // loginCounter fills the phone field; when it is empty the form and list are left
                // untouched, so in that case the list is not loaded in edit mode.
                final String nickname = MySutls.getJsonKeyStr(result, "loginCounter");
                String state = MySutls.getJsonKeyStr(result, "state");
                // The string "false" means disabled and shows ic_nor_red; any other value shows
                // ic_sel_red.
                if (state.equals("false")) {
                    sState.setBackgroundResource(R.drawable.ic_nor_red);
                } else {
                    sState.setBackgroundResource(R.drawable.ic_sel_red);
                }
                final String finalState = state;
                // finalState freezes the state from this response and a click asks for the
                // opposite, e.g. "false" leads to reApplyQx(item, true). The whole details JSON is
                // parsed into SubCountInforStata at click time to supply the id and name.
                sState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubCountInforStata item = JSON.parseObject(result, SubCountInforStata.class);
                        if (finalState.equals("false")) {
                            reApplyQx(item, true);
                        } else {
                            reApplyQx(item, false);
                        }
                    }
                });
                if (MySutls.isNotEmpty(nickname)) {
                    etInputName.setText(MySutls.getJsonKeyStr(result, "customerName"));
                    etInputReceivePhone.setText(nickname);
                    String userid = MySutls.getJsonKeyStr(result, "idNo");
                    // Masks the ID number: the first three digits stay, the next twelve digits
                    // become twelve asterisks and the last three characters stay, so an
                    // 18-character number shows as 3 + 12 stars + 3. A value that doesn't match
                    // the pattern is shown unchanged.
                    etinputUserID.setText(userid.replaceAll("(\\d{3})\\d{12}(\\w{3})", "$1************$2"));
                    // Stored for getQuanXian, called right after, so the list is built against the
                    // account's current selection.
                    oldquanxian= JSON.parseObject(MySutls.getJsonKeyStr(result, "customerPermissionList"),new TypeReference<List<Quanxian>>() {});
                    getQuanXian();
                }

            }
        }));

    }

    public void getQuanXian() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/getCustomerPermissionList").upJson(json).
                execute(String.class);
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog mPDialog = new ProgressDialog(SubAccountAddOrEditActivity.this.mContext);
                mPDialog.setIndeterminateDrawable(SubAccountAddOrEditActivity.this.getResources().getDrawable(R.drawable.layer_list));
                mPDialog.setMessage("请稍后...");
                return mPDialog;
            }
        };
        observable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {

                // Clearing first makes repeated loads, such as the one after a state toggle,
                // replace rows rather than append them.
                if (quanxians != null && quanxians.size() > 0) {
                    quanxians.clear();
                }
                // When total is 0 nothing is added, so the list keeps no rows from a previous
                // load.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(result, "total"));
                if (total > 0) {
                    List<Quanxian> Rqxs= JSON.parseObject(MySutls.getJsonKeyStr(result, "list"), new TypeReference<List<Quanxian>>() {});
                    if (SubAccountAddOrEditActivity.this.frompage==1){
                        // 已有的权限默认选中
                        for (int i=0;i<Rqxs.size();i++){
                            for (int j=0;j<oldquanxian.size();j++){
                                // A list row is checked when any held entry has its id; e.g. held
                                // ids 2 and 5 check those two rows of a list 1, 2, 5 and leave 1
                                // unchecked.
                                if (Rqxs.get(i).getId()==oldquanxian.get(j).getId()){
                                    Rqxs.get(i).setIscheck(true);
                                }
                            }
                        }
                        quanxians.addAll(Rqxs);
                    }else{
                        quanxians.addAll(Rqxs);
                    }
                    subAccountAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Checks the add form in a fixed order and stops at the first failure with a toast: phone
     * present and a mobile number, name present, ID present and in 18-character format, then
     * password and confirmation each present and accepted by RegexUtils.isUsername, then equal.
     * Only after all pass is the request built.
     */
    public void save() {
        String etPhone = etInputReceivePhone.getText().toString();
        String etPass = etInputPassword.getText().toString();
        String etSPass = etInputSurePassword.getText().toString();
        String etName = etInputName.getText().toString();
        String etuserid = etinputUserID.getText().toString();
        String quanxs = null;
        if (MySutls.isEmpty(etPhone)) {
            ToastUtils.showShort("账号不能为空！");
            return;
        } else if (!CommonUtil.isMobileExact(etPhone)) {
            ToastUtils.showShort("请填写正确的手机号");
            return;
        } else if (MySutls.isEmpty(etName)) {
            ToastUtils.showShort("用户名不能为空！");
            return;
        } else if (MySutls.isEmpty(etuserid)) {
            ToastUtils.showShort("用户身份证不能为空！");
            return;
        } else if (!RegexUtils.isIDCard18(etuserid)) {
            ToastUtils.showShort("用户身份证格式有误！");
            return;
        } else if (MySutls.isEmpty(etPass)) {
            ToastUtils.showShort("请输入密码");
            return;
        } else if (!RegexUtils.isUsername(etPass)) {
            ToastUtils.showShort("请输入6-20位密码");
            return;
        } else if (MySutls.isEmpty(etSPass)) {
            ToastUtils.showShort("请输入确认密码");
            return;
        } else if (!RegexUtils.isUsername(etSPass)) {
            ToastUtils.showShort("请输入6-20位确认密码");
            return;
        } else if (!etPass.equals(etSPass)) {
            ToastUtils.showShort("两次输入密码不一致");
            // On a mismatch only the confirmation is cleared, so the user retypes just that field.
            etInputSurePassword.setText("");
            return;
        }
        // Gathers each checked id followed by a comma; quanxs stays null when the list has no
        // rows.
        if (quanxians.size() > 0) {
            StringBuffer strb = new StringBuffer();
            for (int i = 0; i < quanxians.size(); i++) {
                if (quanxians.get(i).isIscheck()) {
                    strb.append(quanxians.get(i).getId());
                    strb.append(",");
                }
            }
            quanxs = strb.toString();
        }
        Map<String, Object> maps = new HashMap<String, Object>();

        maps.put("token", Constants.token);
        maps.put("device", "android");
        Map<String, Object> params = new HashMap<>();
        params.put("loginCounter", etPhone);
        params.put("idNo", etuserid);
        params.put("name", etName);
        params.put("pwd", etPass);
        params.put("confirmPwd", etSPass);
        // Null or empty (nothing checked) sends an empty string; otherwise the trailing comma is
        // cut, e.g. "3,7," becomes "3,7".
        if (MySutls.isEmpty(quanxs)) {
            params.put("permissionIds", "");
        } else {
            params.put("permissionIds", quanxs.substring(0, quanxs.length() - 1));
        }
        maps.put("params", params);
        // The body is the maps structure of token, device and params, serialized by fastjson's
        // JSON.toJSONString.
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/createChildAccount").upJson(JSON.toJSONString(maps)).
                execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // Broadcasts code 1111 with "update" so other subscribers can refresh, then closes
                // the screen. This runs only on success; on error the form stays open with the
                // message toasted.
                EventBus.getDefault().post(new EventCenter<String>(1111, "update"));
                finish();
            }
        });
    }

    /**
     * Edit-mode save: sends the edited account's id and the checked ids to authorization. No field
     * checks run, and an empty selection sends an empty string.
     */
    public void saveChange() {

        String quanxs = "";
        if (quanxians.size() > 0) {
            StringBuffer strb = new StringBuffer();
            for (int i = 0; i < quanxians.size(); i++) {
                if (quanxians.get(i).isIscheck()) {
                    strb.append(quanxians.get(i).getId());
                    strb.append(",");
                }
            }
            quanxs = strb.toString();
        }
        // The ids string is embedded as built, e.g. checked ids 3 and 7 give
        // "permissionIds":"3,7,".
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"customerId\":\""
                + id + "\",\"permissionIds\":\"" + quanxs+ "\"}}";
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/authorization").upJson(json).
                execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                ToastUtils.showShort("修改成功");
                // The same 1111 broadcast as save, after a success toast, so listeners refresh in
                // both modes.
                EventBus.getDefault().post(new EventCenter<String>(1111, "update"));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views; the lookups find them only if a
        // content view has been set by this point.
        ButterKnife.bind(this);
    }
}
