/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.manager.QuickAppManager;
import la.xiong.androidquick.ui.permission.EasyPermissions;

import static la.xiong.androidquick.constant.Constant.START_ACTIVITY_PUTEXTRA;

/**
 * Template of every screen: the subclass names its layout and fills the hooks; this class sets the
 * layout (under a default title bar when asked), binds the views, hands over the intent's extras,
 * registers for {@link EventCenter} events and plays the chosen transition.
 */
public abstract class QuickActivity extends AppCompatActivity {

    /** Animation played when a screen opens and closes. */
    public enum TransitionMode {
        FADE, RIGHT
    }

    /** What a screen hears back from {@link #performCodeWithPermission}. */
    public interface PermissionCallback {
        /** Every asked permission is granted. */
        void hasPermission(List<String> allPerms);

        /** Some were denied; hasPermanentlyDenied when the system will not ask for one of them again. */
        void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied);

        /** The screen shows its own dialog of this type; callback.onGranted() goes on. */
        void showDialog(int dialogType, EasyPermissions.DialogCallback callback);
    }

    protected Context mContext;
    /** The default title bar (null unless isLoadDefaultTitleBar()). */
    protected Toolbar toolbar;
    protected TextView tvTitle;
    /** The title bar's right-hand action ("添加"); it shows once a screen gives it a click listener. */
    protected TextView tvRight;
    protected ActionBar defalutActionbar;

    private Unbinder mUnbinder;
    private final SparseArray<PermissionCallback> mPermissionCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (toggleOverridePendingTransition()) {
            playTransition(true);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        QuickAppManager.getInstance().addActivity(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        // The title bar is this class's own toolbar, never the window's.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isApplySystemBarTint()) {
            setSystemBarTint(themeColor(android.support.v7.appcompat.R.attr.colorPrimary));
        }

        int layoutId = getContentViewLayoutID();
        if (layoutId != 0) {
            if (isLoadDefaultTitleBar()) {
                setContentView(withTitleBar(layoutId));
            } else {
                setContentView(layoutId);
            }
        }
        mUnbinder = ButterKnife.bind(this);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            defalutActionbar = getSupportActionBar();
            initToolBarSet(defalutActionbar);
        }
        initMVC(savedInstanceState);
    }

    /** A vertical column: the toolbar with a centred title, then the screen's layout. */
    private View withTitleBar(int layoutId) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(Color.WHITE);
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        Toolbar.LayoutParams titleParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(tvTitle, titleParams);
        tvRight = new TextView(this) {
            @Override
            public void setOnClickListener(View.OnClickListener l) {
                super.setOnClickListener(l);
                setVisibility(l != null ? View.VISIBLE : View.GONE);
            }
        };
        tvRight.setText("添加");
        tvRight.setTextColor(Color.BLACK);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvRight.setGravity(Gravity.CENTER);
        int side = (int) (16 * getResources().getDisplayMetrics().density);
        tvRight.setPadding(side, 0, side, 0);
        tvRight.setVisibility(View.GONE);
        toolbar.addView(tvRight, new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        TypedValue barSize = new TypedValue();
        int barHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, barSize, true)) {
            barHeight = TypedValue.complexToDimensionPixelSize(barSize.data, getResources().getDisplayMetrics());
        }
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutId, content, true);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Default set-up of the title bar: title in tvTitle, a back arrow that closes the screen. */
    protected void initToolBarSet(ActionBar actionBar) {
        if (actionBar == null) {
            return;
        }
        defalutActionbar = actionBar;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private int themeColor(int attr) {
        TypedArray a = obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }
    }

    private void setSystemBarTint(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Lets the layout run under a transparent status bar (the screen draws its own top). */
    protected void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** A short toast; an empty text shows nothing. */
    public void showToast(String msg) {
        if (msg != null && msg.length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Colours the status bar with the colour resource colorResId. */
    public void changeStatusBarColor(int colorResId) {
        setSystemBarTint(ContextCompat.getColor(this, colorResId));
    }

    @Override
    public void finish() {
        super.finish();
        if (toggleOverridePendingTransition()) {
            playTransition(false);
        }
    }

    private void playTransition(boolean opening) {
        TransitionMode mode = getOverridePendingTransitionMode();
        if (mode == null) {
            return;
        }
        switch (mode) {
            case RIGHT:
                // The framework's slide pair; played backwards on closing.
                if (opening) {
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
                } else {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                }
                break;
            case FADE:
            default:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        QuickAppManager.getInstance().removeActivity(this);
    }

    /** EventBus delivers every posted EventCenter here, on the main thread. */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComing(eventCenter);
        }
    }

    /** The intent for opening clazz; subclasses route some classes elsewhere. */
    protected Intent getGoIntent(Class<?> clazz) {
        return new Intent(this, clazz);
    }

    /** Intent for clazz carrying bundle under "initValues". */
    Intent buildGoIntent(Class<?> clazz, Bundle bundle) {
        Intent intent = getGoIntent(clazz);
        if (bundle != null) {
            intent.putExtra(START_ACTIVITY_PUTEXTRA, bundle);
        }
        return intent;
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        startActivity(buildGoIntent(clazz, bundle));
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        startActivityForResult(buildGoIntent(clazz, bundle), requestCode);
    }

    /** True while the screen is neither finishing nor destroyed. */
    public boolean isAlive() {
        return !isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /** Runs action on the main thread: at once when already there, else posted. */
    public void runUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            runOnUiThread(action);
        }
    }

    /**
     * Runs callback.hasPermission when every perm is granted; otherwise asks the system, after the
     * screen's dialog of type dialogType when the system advises explaining first.
     */
    protected void performCodeWithPermission(int dialogType, int requestCode, String[] perms, PermissionCallback callback) {
        mPermissionCallbacks.put(requestCode, callback);
        EasyPermissions.requestPermissions(this, dialogType, requestCode, perms, callback);
    }

    /** The callback given with requestCode, or null. */
    public PermissionCallback getPermissionCallback(int requestCode) {
        return mPermissionCallbacks.get(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = mPermissionCallbacks.get(requestCode);
        if (callback != null) {
            EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults, callback);
        }
    }

    /** Whether this screen hears EventCenter events; every screen of the app does. */
    protected boolean isBindEventBusHere() {
        return true;
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initMVC(Bundle savedInstanceState);

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected abstract void onEventComing(EventCenter eventCenter);

    protected abstract View getLoadingTargetView();

    protected abstract boolean isLoadDefaultTitleBar();

    protected abstract boolean isApplySystemBarTint();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
