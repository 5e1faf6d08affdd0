/*
 * Small action screen without the default title bar, offering a close icon and two entries. The
 * "caigou" entry only posts an EventCenter with code 18927 and "hl" on EventBus, leaving any
 * reaction to subscribers, and this screen stays open. The "sell" entry first goes through
 * tologin. Only after login succeeds does it clear WebView storage and open WebViewActivity on an
 * auction page whose URL carries the current token.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;

import de.greenrobot.event.EventBus;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CaiGouActivity extends BaseActivity {

    /**
     * Returning false turns off the base class title bar, so tvClose is the only way provided to
     * leave the screen.
     */
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_caigou;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
      tvClose.setOnClickListener(new OnClickFastListener() {
          @Override
          public void onFastClick(View v) {
           finish();
          }
      });

        linMeCaigou.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // This does not finish the screen; anything that should happen next depends on an
                // EventBus subscriber for code 18927.
                EventBus.getDefault().post(new EventCenter<>(18927,"hl"));
            }
        });
        linMeSell.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Everything inside loginsuccess runs only after tologin reports a successful
                // login, so Constants.token is read after login and not at click time.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        Bundle bundle = new Bundle();
                        // Deletes the stored web data for all origins before the page loads, so
                        // the auction page does not start with data saved by an earlier session.
                        WebStorage.getInstance().deleteAllData();
                        bundle.putString("webUrl", "https://www.market.example/h5/#/auctionActivity?token=" + Constants.token);
                        readyGo(WebViewActivity.class,bundle);
                    }
                });
            }
        });
    }

    @BindView(R.id.tv_close)
    ImageView tvClose;

    @BindView(R.id.lin_me_caigou)
    LinearLayout linMeCaigou;

    @BindView(R.id.lin_me_sell)
    LinearLayout linMeSell;

}
