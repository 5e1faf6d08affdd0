/*
 * Connects ChannelUserInfoActivity's twenty view fields to views found by id under a source view,
 * and clears them all again in unbind. The constructor and unbind must be paired: each binding
 * instance can be unbound only once.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinor.software.comparisonnetwork.R;

public class ChannelUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks this binding as already cleared.
   */
  private ChannelUserInfoActivity target;

  @UiThread
  public ChannelUserInfoActivity_ViewBinding(ChannelUserInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelUserInfoActivity_ViewBinding(ChannelUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field description appears in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", TextView.class);
    target.tvIdCardNo = Utils.findRequiredViewAsType(source, R.id.tv_idCardNo, "field 'tvIdCardNo'", TextView.class);
    target.edIdCardNo = Utils.findRequiredViewAsType(source, R.id.ed_idCardNo, "field 'edIdCardNo'", TextView.class);
    target.edCName = Utils.findRequiredViewAsType(source, R.id.ed_contactName, "field 'edCName'", TextView.class);
    target.edCompanyName = Utils.findRequiredViewAsType(source, R.id.ed_companyName, "field 'edCompanyName'", TextView.class);
    target.edPlatformName = Utils.findRequiredViewAsType(source, R.id.ed_platformName, "field 'edPlatformName'", TextView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view_3, "field 'view3'", LinearLayout.class);
    target.edPlatformWebsite = Utils.findRequiredViewAsType(source, R.id.ed_platformWebsite, "field 'edPlatformWebsite'", TextView.class);
    target.edBusinessLicense = Utils.findRequiredViewAsType(source, R.id.ed_businessLicense, "field 'edBusinessLicense'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view1'", LinearLayout.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'edAddress'", TextView.class);
    target.imgIdFront = Utils.findRequiredViewAsType(source, R.id.img_idCardFront, "field 'imgIdFront'", ImageView.class);
    target.imgIdBack = Utils.findRequiredViewAsType(source, R.id.img_idCardBack, "field 'imgIdBack'", ImageView.class);
    target.imgBusiness = Utils.findRequiredViewAsType(source, R.id.img_business, "field 'imgBusiness'", ImageView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view_2, "field 'view2'", LinearLayout.class);
    target.tvIdCardFront = Utils.findRequiredViewAsType(source, R.id.tv_idCardFront, "field 'tvIdCardFront'", TextView.class);
    target.tvIdCardBack = Utils.findRequiredViewAsType(source, R.id.tv_idCardBack, "field 'tvIdCardBack'", TextView.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view_4, "field 'view4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelUserInfoActivity target = this.target;
    // A second unbind fails here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call reaches the check above.
    this.target = null;

    // Every field is set to null so the activity no longer refers to views from the layout.
    target.tvName = null;
    target.edName = null;
    target.tvIdCardNo = null;
    target.edIdCardNo = null;
    target.edCName = null;
    target.edCompanyName = null;
    target.edPlatformName = null;
    target.view3 = null;
    target.edPlatformWebsite = null;
    target.edBusinessLicense = null;
    target.view1 = null;
    target.tvCity = null;
    target.edAddress = null;
    target.imgIdFront = null;
    target.imgIdBack = null;
    target.imgBusiness = null;
    target.view2 = null;
    target.tvIdCardFront = null;
    target.tvIdCardBack = null;
    target.view4 = null;
  }
}
