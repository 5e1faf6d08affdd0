/*
 * Inflates fragment_video_list and binds its ListView but fills nothing in; setIndex stores an
 * index and returns this so it can be chained after construction.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.widget.ListView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

public class VideosFragment extends BaseFragment {
    int index;
    public VideosFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    @BindView(R.id.list_video)
    ListView listVideo;


    @Override
    protected void initViewsAndEvents() {

    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_video_list;
    }

}
