/*
 * Binds each @BindView field of AccounDetailActivity to its view, found by id in a root view, and
 * clears those fields again in unbind. The one-argument constructor uses the activity's window
 * decor view as the root.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

public class AccounDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  private AccounDetailActivity target;

  @UiThread
  public AccounDetailActivity_ViewBinding(AccounDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccounDetailActivity_ViewBinding(AccounDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name is what appears in that error, so each layout id
    // listed here must exist in the content layout.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.loadingTip = Utils.findRequiredViewAsType(source, R.id.loadingtip, "field 'loadingTip'", LoadingTip.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAcountSfName = Utils.findRequiredViewAsType(source, R.id.tv_acount_sf_name, "field 'tvAcountSfName'", TextView.class);
    target.tvAcountSfIdn = Utils.findRequiredViewAsType(source, R.id.tv_acount_sf_idn, "field 'tvAcountSfIdn'", TextView.class);
    target.tvAcountSfPhone = Utils.findRequiredViewAsType(source, R.id.tv_acount_sf_phone, "field 'tvAcountSfPhone'", TextView.class);
    target.tvAcountSfDianzi = Utils.findRequiredViewAsType(source, R.id.tv_acount_sf_dianzi, "field 'tvAcountSfDianzi'", TextView.class);
    target.tvJiebang = Utils.findRequiredViewAsType(source, R.id.tv_jiebang, "field 'tvJiebang'", TextView.class);
    target.tvAddCard = Utils.findRequiredViewAsType(source, R.id.tv_add_card, "field 'tvAddCard'", TextView.class);
    target.tvFristid = Utils.findRequiredViewAsType(source, R.id.tv_first_id, "field 'tvFristid'", TextView.class);
    target.tvFristName = Utils.findRequiredViewAsType(source, R.id.tv_frist_name, "field 'tvFristName'", TextView.class);
    target.tvAccounSfNuber = Utils.findRequiredViewAsType(source, R.id.tv_acount_sf_nuber, "field 'tvAccounSfNuber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccounDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing, because target has already
    // been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views from the activity. Code that runs after unbind must
    // not touch these fields.
    target.rvList = null;
    target.mRefreshLayout = null;
    target.loadingTip = null;
    target.tvAccountType = null;
    target.tvAccountName = null;
    target.tvAcountSfName = null;
    target.tvAcountSfIdn = null;
    target.tvAcountSfPhone = null;
    target.tvAcountSfDianzi = null;
    target.tvJiebang = null;
    target.tvAddCard = null;
    target.tvFristid = null;
    target.tvFristName = null;
    target.tvAccounSfNuber = null;
  }
}
