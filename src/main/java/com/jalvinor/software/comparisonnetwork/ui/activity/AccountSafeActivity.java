/*
 * Shows the account-security screen: it displays the bound safety phone number with its middle
 * digits masked and sends taps on the change-phone, change-password and bind-email rows to their
 * own screens. UserUtils.getSafeTel() is used both to show the number and to block the
 * change-phone screen when no number is bound. The email row is hidden when
 * UserUtils.isQudaoShang() is true.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;

import la.xiong.androidquick.tool.ExceptionUtil;

public class AccountSafeActivity extends BaseActivity {
    public static final String TAG = "SettingActivity";
    @BindView(R.id.lin_bind_email)
    LinearLayout linBindEamil;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String safeTel = UserUtils.getSafeTel();
        // The number is read again on every resume, so coming back from another screen shows the
        // current value. An empty or null value leaves tvBindPhone with the text it already has.
        // For example, 12345678901 becomes 123****8901, and a string of fewer than 11 digits has
        // no match and is shown unchanged.
        if (!TextUtils.isEmpty(safeTel)) {
            // mask the middle four digits of the phone number
            tvBindPhone.setText(safeTel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        try {
            tvTitle.setText("账号安全");
            if (UserUtils.isQudaoShang()){
                // GONE takes the row out of the layout, so its bind-email click case cannot be
                // reached.
                linBindEamil.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @OnClick({R.id.lin_change_phone, R.id.lin_change_password, R.id.lin_bind_email})
    public void ViewClick(View view) {
        switch (view.getId()) {
            case R.id.lin_change_phone:
                String safeTel = UserUtils.getSafeTel();
                // The change-phone screen opens only when a safety number is bound; otherwise a
                // short toast is shown and nothing opens.
                if (TextUtils.isEmpty(safeTel)) {
                    ToastUtils.showShort("暂未绑定安全手机");
                    return;
                }
                readyGo(ChangeBindPhoneActivity.class);
                break;
            case R.id.lin_change_password:
                readyGo(ChangePasswordActivity.class);
                break;
            case R.id.lin_bind_email:
                readyGo(BindEmailCheckPhoneActivity.class);
                break;
        }
    }
}
