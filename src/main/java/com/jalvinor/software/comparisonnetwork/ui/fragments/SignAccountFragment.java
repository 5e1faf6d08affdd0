package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SignWebInterface;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddCoundActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.just.agentweb.AgentWeb;

/**
 * Step 2 of the account flow: the e-signing page. The server's answer to the sign-contract request
 * holds the page in signUrl; once signed, the signing service sends the page to the jumpUrl that
 * AddCoundActivity gave it, and the flow moves on to its finish step.
 */
public class SignAccountFragment extends BaseFragment {

    /** The host of the jumpUrl AddCoundActivity sends with the sign-contract request. */
    private static final String JUMP_HOST = "www.app.example";

    @BindView(R.id.linearLayout)
    LinearLayout linWeb;

    private AgentWeb mAgentWeb;

    public static SignAccountFragment getInstance(String result) {
        SignAccountFragment fragment = new SignAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_sign_account;
    }

    @Override
    protected void initViewsAndEvents() {
        String signUrl = MySutls.getJsonKeyStr(getArguments().getString("result"), "signUrl");
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.top_red), SizeUtils.dp2px(2))
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(signUrl);
        // The signing page talks to the app under the JS name "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new SignWebInterface());
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (JUMP_HOST.equals(request.getUrl().getHost())) {
                if (getActivity() instanceof AddCoundActivity) {
                    ((AddCoundActivity) getActivity()).switchStep(3, null);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb = null;
        }
        super.onDestroyView();
    }
}
