/*
 * Runs a multi-step account setup inside one FrameLayout. Step 0 shows an information form, step 1
 * a phone-binding page, step 2 first requests a contract-signing URL from the server and then
 * shows a signing page with the result, and any other index shows a finish page. The starting step
 * comes from a PAccount parsed from the bundle string "paccount": no account gives 0, an account
 * without a safety phone gives 1, and one with a safety phone gives 2. Each page fragment is
 * created once and reused, and mCurrentFragment records what is on screen so
 * FragmentUtils.switchContent can swap from it. switchStep is public, so code outside this class
 * can move the flow on and hand over an updated account.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.ui.fragments.AddCountInfroMationFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BindFlishFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.BindPhoneFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.SignAccountFragment;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class AddCoundActivity extends BaseActivity {
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.tv_step1_infor1)
    TextView tvStep1Infor1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.tv_step1_infor2)
    TextView tvStep1Infor2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.iv_step3)
    ImageView ivStep3;
    @BindView(R.id.tv_step4)
    TextView tvStep4;
    @BindView(R.id.tv_step1_infor3)
    TextView tvStep1Infor3;
    @BindView(R.id.tv_step1_infor4)
    TextView tvStep1Infor4;
    @BindView(R.id.fm_content)
    FrameLayout flcontent;
    /**
     * Starting step; it stays 0 whenever no account could be parsed from the bundle.
     */
    private int indexstep = 0;
    private FragmentManager fManager;
    private Fragment mCurrentFragment;
    AddCountInfroMationFragment mAddCountInfroMationFragment;
    BindPhoneFragment mBindPhoneFragment;
    SignAccountFragment mSignAccountFragment;
    BindFlishFragment mBindFlishFragment;
    PAccount mPAccount;


    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_count;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mPAccount= JSON.parseObject(MySutls.getBundleStr(this,"paccount"),PAccount.class);
        fManager = getSupportFragmentManager();
        tvTitle.setText("添加账户");
        // Example: an account whose safety phone is empty starts at 1; one with a phone starts at
        // 2, which at once triggers the signing-URL request.
        if (mPAccount!=null)
        {
            if (TextUtils.isEmpty(mPAccount.getSafetyPhone()))
            {
                indexstep=1;
            }else {
                indexstep=2;
            }
        }
        switchStep(indexstep,mPAccount);
    }

    public void switchStep(int index,PAccount msPAccount) {
        // A null argument keeps the stored account, so a caller can change step without passing
        // the account again.
        if (msPAccount!=null)
        {
            mPAccount=msPAccount;
        }
        if (index == 0) {
            // Fragments are built only on first use; BindPhoneFragment and BindFlishFragment
            // receive the account as it is at that moment, and later account updates do not reach
            // an instance that already exists.
            if (mAddCountInfroMationFragment == null) {

                mAddCountInfroMationFragment = AddCountInfroMationFragment.getInstance();
            }
            mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mAddCountInfroMationFragment, flcontent.getId(), 1, false);
        } else if (index == 1) {
            if (mBindPhoneFragment == null) {
                mBindPhoneFragment = BindPhoneFragment.getInstance(mPAccount);
            }
            mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mBindPhoneFragment, flcontent.getId(), 1, true);
        } else if (index == 2) {
            // Step 2 switches no fragment here; the swap happens later in the request's onNext, so
            // the step indicator below updates before the signing page appears.
            getQianyueAddress();
        } else {
            if (mBindFlishFragment == null) {
                mBindFlishFragment = BindFlishFragment.getInstance(mPAccount);
            }
            mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mBindFlishFragment, flcontent.getId(), 1, true);
        }

        // All four step titles are reset to italic sans-serif before the current steps are
        // highlighted.
        tvStep1.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        tvStep2.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        tvStep3.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        tvStep4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        changeStepColor(index);

    }

    /**
     * Highlights the given step and every earlier one by falling through the cases. Example: index
     * 2 runs cases 2, 1 and 0, lighting the arrows, captions and titles of steps 3, 2 and 1 while
     * step 4 is left alone. Step 4 has no arrow view, so case 3 sets only its caption and title.
     * An index above 3 matches no case and highlights nothing, although switchStep still shows the
     * finish page for it.
     */
    private void changeStepColor(int index) {
        // Falls through so that every step up to the current one is highlighted
        switch (index) {
            case 3:
                DemoHelper.setStepStateInforTxt(true, tvStep1Infor4, this);
                DemoHelper.setStepStateTxt(true, tvStep4, this);
            case 2:
                DemoHelper.setStepStateArrow(true, ivStep3);
                DemoHelper.setStepStateInforTxt(true, tvStep1Infor3, this);
                DemoHelper.setStepStateTxt(true, tvStep3, this);
            case 1:
                DemoHelper.setStepStateArrow(true, ivStep2);
                DemoHelper.setStepStateInforTxt(true, tvStep1Infor2, this);
                DemoHelper.setStepStateTxt(true, tvStep2, this);
            case 0:
                DemoHelper.setStepStateArrow(true, ivStep1);
                DemoHelper.setStepStateInforTxt(true, tvStep1Infor1, this);
                DemoHelper.setStepStateTxt(true, tvStep1, this);
        }

    }
    /**
     * Posts a JSON body holding token, device and a params map with payeeId and jumpUrl, and shows
     * a loading dialog the user cannot cancel while the request runs. mPAccount must be non-null
     * here because its id is read.
     */
    private void getQianyueAddress() {
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 背景色
                        .setMessageColor(Color.WHITE)//字体颜色
                        .setMessage("正在进入电子签署协议...")
                        .setCanceled(false);
                return dialog;
            }
        };
        String usl="/payee/customer/getSignContractUrl";
        Map<String, Object> params = new HashMap<>();
        params.put("payeeId", mPAccount.getId());
        params.put("jumpUrl", "www.app.example");
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", Constants.token);
        maps.put("device", "android");
        maps.put("params", params);
        Observable<String> observable = EasyHttp.post(usl)
                .upJson(JSON.toJSONString(maps))
                .execute(String.class);

        // The subscriber is registered with the base activity's progressSbManager before it is
        // subscribed.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A toast appears only when the error carries a non-empty message.
                if (!StringUtils.isEmpty(e.getMessage()))
                {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // The signing fragment is built from the first successful result only; a later
                // result is not passed to the existing instance.
                if (mSignAccountFragment == null) {

                    mSignAccountFragment = SignAccountFragment.getInstance(result);
                }
                mCurrentFragment = FragmentUtils.switchContent(fManager, mCurrentFragment, mSignAccountFragment, flcontent.getId(), 1, true);


            }
        }));
    }
}
