/*
 * Replacement for the status bar light mode library (spa.lyh.cn.statusbarlightmode), which no
 * registry here serves. Written from this project's callers: only what they use.
 */
package spa.lyh.cn.statusbarlightmode;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Once initialised with a configuration, colours the status bar of every activity the
 * application creates from then on, with dark icons when the colour is light.
 */
public final class ImmersionMode {

    private static final ImmersionMode INSTANCE = new ImmersionMode();

    private ImmersionConfiguration configuration;
    private boolean registered;

    private ImmersionMode() {
    }

    public static ImmersionMode getInstance() {
        return INSTANCE;
    }

    public void init(ImmersionConfiguration configuration) {
        this.configuration = configuration;
        if (registered || !(configuration.context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) configuration.context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        apply(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    private void apply(Activity activity) {
        if (configuration == null || !configuration.enabled) {
            return;
        }
        int color = configuration.statusBarColor;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(luminance > 0.5 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
