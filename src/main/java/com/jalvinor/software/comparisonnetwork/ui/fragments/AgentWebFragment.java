/*
 * Hosts an AgentWeb view inside lin_web. initViewsAndEvents reads the arguments and builds the web
 * view with a progress indicator, an error page and strict security, then starts loading as the
 * class comment describes. onPause, onResume and onDestroyView pass the lifecycle on to the web
 * view while it exists.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.just.agentweb.AgentWeb;

/**
 * A web page in an AgentWeb: the page at the "url_key" argument, or, when a "content" argument
 * (an article's HTML) is given, that HTML with the URL as its base.
 */
public class AgentWebFragment extends BaseFragment {

    public static final String URL_KEY = "url_key";

    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    private AgentWeb mAgentWeb;

    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_agent_web;
    }

    @Override
    protected void initViewsAndEvents() {
        // Missing arguments become an empty Bundle, so url and content come out null instead of
        // failing here.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        String url = bundle.getString(URL_KEY);
        String content = bundle.getString("content");
        boolean hasContent = !TextUtils.isEmpty(content);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.top_red), SizeUtils.dp2px(2))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(hasContent ? null : url);
        // go gets null when content is given, so the URL itself is not fetched; the HTML is loaded
        // here instead, with the URL as the base for its relative links.
        if (hasContent) {
            mAgentWeb.getWebCreator().getWebView().loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
        }
    }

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
            // Cleared after destroy so the pause and resume guards skip a web view that is already
            // destroyed.
            mAgentWeb = null;
        }
        super.onDestroyView();
    }
}
