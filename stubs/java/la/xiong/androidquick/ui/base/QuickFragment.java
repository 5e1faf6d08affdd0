/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import static la.xiong.androidquick.constant.Constant.START_ACTIVITY_PUTEXTRA;

/**
 * Template of every fragment: inflates the subclass's layout, binds its views, runs initMVC, hears
 * EventCenter events, and tells the subclass when it becomes visible to the user (first time, again,
 * or hidden) whether it sits in a pager or is shown and hidden by a transaction.
 */
public abstract class QuickFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;

    private Unbinder mUnbinder;
    private boolean mViewReady;
    private boolean mVisibleOnce;
    private boolean mVisibleNow;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getContentViewLayoutID();
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initMVC();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = true;
        if (getUserVisibleHint() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!mViewReady) {
            return;
        }
        if (isVisibleToUser) {
            becameVisible();
        } else {
            becameInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!mViewReady) {
            return;
        }
        if (hidden) {
            becameInvisible();
        } else {
            becameVisible();
        }
    }

    private void becameVisible() {
        if (mVisibleNow) {
            return;
        }
        mVisibleNow = true;
        if (!mVisibleOnce) {
            mVisibleOnce = true;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    private void becameInvisible() {
        if (!mVisibleNow) {
            return;
        }
        mVisibleNow = false;
        onUserInvisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewReady = false;
        mVisibleNow = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** EventBus delivers every posted EventCenter here, on the main thread. */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    /** This fragment's own manager, for the fragments it shows inside its layout. */
    protected FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /** A short toast; an empty text shows nothing. */
    protected void showToast(String msg) {
        if (msg != null && msg.length() > 0 && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The host screen decides where clazz opens (a fragment class opens inside its frame screen). */
    private Intent goIntent(Class<?> clazz, Bundle bundle) {
        FragmentActivity host = getActivity();
        Intent intent;
        if (host instanceof QuickActivity) {
            return ((QuickActivity) host).buildGoIntent(clazz, bundle);
        }
        intent = new Intent(host, clazz);
        if (bundle != null) {
            intent.putExtra(START_ACTIVITY_PUTEXTRA, bundle);
        }
        return intent;
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        startActivity(goIntent(clazz, bundle));
    }

    /** Whether this fragment hears EventCenter events; every fragment of the app does. */
    protected boolean isBindEventBusHere() {
        return true;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initMVC();

    protected abstract void initViewsAndEvents();

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void onEventComing(EventCenter eventCenter);
}
