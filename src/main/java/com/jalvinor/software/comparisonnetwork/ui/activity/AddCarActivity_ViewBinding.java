/*
 * Butter Knife view binding for AddCarActivity: the constructor looks up each required view under
 * a root view, casts it to the stated widget class and stores it on the activity's package-visible
 * fields, and unbind later clears those fields. The one-argument constructor roots the lookups at
 * the window's decor view, so the content view must already be set when it runs. The binding can
 * be unbound only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // Uses the decor view as the root so the lookups reach every view the activity's layout has
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is not of the given class; the quoted
    // field name appears in that error text.
    target.tvCarQu = Utils.findRequiredViewAsType(source, R.id.tv_car_qu, "field 'tvCarQu'", TextView.class);
    target.etGuache = Utils.findRequiredViewAsType(source, R.id.et_car_guache, "field 'etGuache'", EditText.class);
    target.etCarNumber = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'etCarNumber'", EditText.class);
    target.etCarRongji = Utils.findRequiredViewAsType(source, R.id.et_car_rongji, "field 'etCarRongji'", EditText.class);
    target.etCarCangnumber = Utils.findRequiredViewAsType(source, R.id.et_car_cangnumber, "field 'etCarCangnumber'", EditText.class);
    target.tvAddYa = Utils.findRequiredViewAsType(source, R.id.tv_add_ya, "field 'tvAddYa'", TextView.class);
    target.tvAddSiji = Utils.findRequiredViewAsType(source, R.id.tv_add_siji, "field 'tvAddSiji'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvListYa = Utils.findRequiredViewAsType(source, R.id.rv_list_ya, "field 'rvListYa'", RecyclerView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.mLinHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'mLinHeader'", LinearLayout.class);
    target.mLinkDriver = Utils.findRequiredViewAsType(source, R.id.lin_link_driver, "field 'mLinkDriver'", LinearLayout.class);
    target.mLinkYa = Utils.findRequiredViewAsType(source, R.id.lin_link_ya, "field 'mLinkYa'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot: a second call sees null here and
    // throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so no field keeps
    // pointing at a destroyed hierarchy.
    target.tvCarQu = null;
    target.etGuache = null;
    target.etCarNumber = null;
    target.etCarRongji = null;
    target.etCarCangnumber = null;
    target.tvAddYa = null;
    target.tvAddSiji = null;
    target.rvList = null;
    target.rvListYa = null;
    target.tvSubmit = null;
    target.mLinHeader = null;
    target.mLinkDriver = null;
    target.mLinkYa = null;
  }
}
