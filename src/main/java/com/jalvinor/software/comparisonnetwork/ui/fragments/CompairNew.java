/*
 * Hosts five category child fragments in one container and switches among them by the tag chosen
 * in a ParityTagView; each child is created on its first selection and then reused. Every switch
 * goes through SwitchTo, which posts a "release" event on EventBus when the target is not index 1,
 * delegates the swap to FragmentUtils.switchContent, and stores the index in selectIndex. The
 * fragment registers with DemoHelper as a location listener during setup and removes itself in
 * onDestroy, and each location update re-runs SwitchTo with the stored index. Event code 121213
 * forces index 0, and the address row opens a map address chooser.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.ChengPingYouFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CommentYouFragment;
import com.jalvinor.software.comparisonnetwork.utils.FragmentUtils;
import com.jalvinor.software.comparisonnetwork.widget.ParityTagView;

import de.greenrobot.event.EventBus;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairNew extends BaseFragment implements DemoHelper.locationCangeLisener {

    @BindView(R.id.comment_tag)
    ParityTagView commentTag;
    @BindView(R.id.Container)
    FrameLayout layout_content;
    YuanYouParent yuanYouParent;
    ChengPingYouFragment chengPingYouFragment;
    CommentYouFragment ModdleOilFragment, YeHuaQiFragment, HuaGongFragment,WuziFragment;
    /**
     * Holds the fragment currently in the container; it is passed to switchContent and replaced by
     * its return value, so the next switch knows which fragment is current.
     */
    private Fragment mCurrentFragment;
    private FragmentManager fragmentManager;

    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;

    /**
     * Starts at 1, the index of "成品油", matching the initial setCurrentTab(1).
     */
    private int selectIndex = 1;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * The order matches the indices that CheTag passes to SwitchTo, 0 to 4.
     */
    public static String[] tagNames = new String[]{"原油", "成品油", "中间产品", "新能源", "化工品"};

    @Override
    public void onDestroy() {
        // Unregisters before super so DemoHelper keeps no reference to this fragment once it is
        // destroyed.
        DemoHelper.getInstance().removeSyncLocationListListener(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_new;
    }

    @Override
    protected void initViewsAndEvents() {

        // Uses the child manager so the hosted fragments are tied to this fragment rather than to
        // the activity.
        fragmentManager = getChildFragmentManager();

        commentTag.setOnTabSelectListener(new ParityTagView.TagChangeLisener() {
            @Override
            public void CheTag(String tag) {
                // These strings must match the tag view's labels exactly; a label that matches
                // none of them changes nothing.
                switch (tag) {
                    case "原油":
                        SwitchTo(0);
                        break;
                    case "成品油":
                        SwitchTo(1);
                        break;
                    case "中间产品":
                        SwitchTo(2);
                        break;
                    case "新能源":
                        SwitchTo(3);
                        break;
                    case "化工品":
                        SwitchTo(4);
                        break;
                }

            }
        });

        // The tab highlight and the shown fragment are set in two separate calls, and both use
        // index 1.
        commentTag.setCurrentTab(1);
        SwitchTo(selectIndex);
        DemoHelper.getInstance().addSyncLocationListListener(this);

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Another component posting code 121213 switches the container straight to index 0, "原油".
        if (eventCenter.getEventCode() == 121213) {
            SwitchTo(0);
        }
    }

    @OnClick({R.id.lin_choice_address})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.lin_choice_address:
                readyGo(GaoDeMapChoiceAddressActivity.class);
                break;
        }

    }

    private void SwitchTo(int position) {
        // Code 111434 with "release" is posted for every target other than 1, including a repeat
        // switch to the index already shown.
        if (position != 1) {
            EventBus.getDefault().post(new EventCenter<>(111434, "release"));
        }

        switch (position) {
            case 0:
                if (yuanYouParent == null) {
                    yuanYouParent = new YuanYouParent();
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, yuanYouParent,
                        layout_content.getId(), position, false);
                break;
            case 1:
                if (chengPingYouFragment == null) {
                    chengPingYouFragment= ChengPingYouFragment.newInstance();
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment,
                        chengPingYouFragment,
                        layout_content.getId(), position, false);
                break;
            case 2:
                if (ModdleOilFragment == null) {
                    ModdleOilFragment = CommentYouFragment.newInstance("中间产品");
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, ModdleOilFragment,
                        layout_content.getId(), position, false);
                break;
            case 3:
                if (YeHuaQiFragment == null) {
                    YeHuaQiFragment = CommentYouFragment.newInstance("新能源");
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, YeHuaQiFragment
                        , layout_content.getId(), position, false);
                break;
            case 4:
                if (HuaGongFragment == null) {
                    HuaGongFragment = CommentYouFragment.newInstance("化工品");
                }
                mCurrentFragment = FragmentUtils.switchContent(fragmentManager, mCurrentFragment, HuaGongFragment
                        , layout_content.getId(), position, false);
                break;
        }
        // selectIndex is stored even for a position outside 0..4, although no switch case handles
        // such a value.
        this.selectIndex = position;
    }


    @Override
    public void location(BDLocation location) {
        LogUtils.iTag("bdlocaiton", JSON.toJSONString(location));
        // Reapplies the current selection on every location update; for any index other than 1,
        // this also posts the release event.
        SwitchTo(selectIndex);
    }
}
