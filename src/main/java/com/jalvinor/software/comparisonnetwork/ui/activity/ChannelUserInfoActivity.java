/*
 * Shows the account's basic details. getData posts the stored "token" to
 * "/promoter/account/details" and reads each field out of the raw response string. onNext then
 * fills the bound views and loads three images, which are the ID card front, ID card back and
 * business licence. Last, the "type" field picks which labels are shown and which of view1 to
 * view4 are visible. ChannelUserInfoActivity_ViewBinding assigns the view fields; they must be set
 * before the response arrives, because onNext writes to them directly.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.Glid.GlidUtils;


public class ChannelUserInfoActivity extends BaseActivity {

    /**
     * Fields named tv* are labels that the type branches rename. The ed* fields show response
     * values, though not always the value their name suggests (see onNext).
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ed_name)
    TextView edName;
    @BindView(R.id.tv_idCardNo)
    TextView tvIdCardNo;
    @BindView(R.id.ed_idCardNo)
    TextView edIdCardNo;
    @BindView(R.id.ed_contactName)
    TextView edCName;
    @BindView(R.id.ed_companyName)
    TextView edCompanyName;
    @BindView(R.id.ed_platformName)
    TextView edPlatformName;
    /**
     * view3 is hidden for "company" and shown for "platform". The "personal" branch leaves it as
     * the layout defines it.
     */
    @BindView(R.id.view_3)
    LinearLayout view3;
    @BindView(R.id.ed_platformWebsite)
    TextView edPlatformWebsite;
    @BindView(R.id.ed_businessLicense)
    TextView edBusinessLicense;
    /**
     * view1 and view2 are hidden for "personal" and shown for "company" and "platform".
     */
    @BindView(R.id.view_1)
    LinearLayout view1;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ed_address)
    TextView edAddress;

    @BindView(R.id.img_idCardFront)
    ImageView imgIdFront;
    @BindView(R.id.img_idCardBack)
    ImageView imgIdBack;
    @BindView(R.id.img_business)
    ImageView imgBusiness;
    @BindView(R.id.view_2)
    LinearLayout view2;
    @BindView(R.id.tv_idCardFront)
    TextView tvIdCardFront;
    @BindView(R.id.tv_idCardBack)
    TextView tvIdCardBack;
    /**
     * view4 follows the same rule as view3.
     */
    @BindView(R.id.view_4)
    LinearLayout view4;

    @Override
    protected void initPresenter() {
        // Starts the request while the presenter is set up. The result arrives later and is
        // applied in onNext.
        getData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cuser_info;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        tvTitle.setText("基本信息");


    }

    /**
     * 获取渠道商基本信息
     */
    public void getData() {

        // Builds the body {"token":"<saved token>","device":"device_android","params":{}} by
        // joining strings, so the token text goes in exactly as saved.
        String postStr = "{" +
                "\"token\":" + "\"" + SPUtils.getInstance().getString("token") + "\"" + "," +
                "\"device\":" + "\"device_android\"" + "," +
                "\"params\":{}" +
                "}";

        // execute(String.class) hands back the raw response body as a String. Nothing is sent
        // until the Observable is subscribed.
        Observable<String> normal = EasyHttp.post("/promoter/account/details")
                .upJson(postStr)
                .execute(String.class);

        // Subscribing here sends the request. ProgressSubscriber is tied to this activity as its
        // context.
        normal.subscribe(new ProgressSubscriber<String>(ChannelUserInfoActivity.this, null) {
            @Override
            public void onError(ApiException e) {
                // The subscriber's own error handling runs first. The message is then toasted only
                // when it is non-empty.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                // All fifteen values are read by key from the same raw response string.
                String type = MySutls.getJsonKeyStr(response, "type");
                String name = MySutls.getJsonKeyStr(response, "name");
                String contactName = MySutls.getJsonKeyStr(response, "contactName");
                String idCardNo = MySutls.getJsonKeyStr(response, "idCardNo");
                String province = MySutls.getJsonKeyStr(response, "province");
                String city = MySutls.getJsonKeyStr(response, "city");
                String county = MySutls.getJsonKeyStr(response, "county");
                String address = MySutls.getJsonKeyStr(response, "address");
                String companyName = MySutls.getJsonKeyStr(response, "companyName");
                String businessLicense = MySutls.getJsonKeyStr(response, "businessLicense");
                String platformName = MySutls.getJsonKeyStr(response, "platformName");
                String platformWebsite = MySutls.getJsonKeyStr(response, "platformWebsite");
                String imgIdCardFront = MySutls.getJsonKeyStr(response, "imgIdCardFront");
                String imgIdCardBack = MySutls.getJsonKeyStr(response, "imgIdCardBack");
                String imgBusinessLicense = MySutls.getJsonKeyStr(response, "imgBusinessLicense");


                // By default edName shows contactName and edCName shows name. The "personal"
                // branch below overwrites edName with name.
                edName.setText(contactName);
                edCName.setText(name);
                // Province, city and county are joined with no separator. For example, "A", "B"
                // and "C" show as "ABC".
                tvCity.setText(province + "" + city + "" + county);
                edIdCardNo.setText(idCardNo);
                edAddress.setText(address);
                edCompanyName.setText(companyName);
                edBusinessLicense.setText(businessLicense);
                edPlatformName.setText(platformName);
                edPlatformWebsite.setText(platformWebsite);
                // Each image URL is the fixed base path plus the file name from the response.
                // Colour color_f7 is passed for use while the image loads.
                GlidUtils.loadImageNormal(mContext, "https://www.images.example:9999/view/" + imgIdCardFront, imgIdFront, getResources().getColor(R.color.color_f7));
                GlidUtils.loadImageNormal(mContext, "https://www.images.example:9999/view/" + imgIdCardBack, imgIdBack, getResources().getColor(R.color.color_f7));
                GlidUtils.loadImageNormal(mContext, "https://www.images.example:9999/view/" + imgBusinessLicense, imgBusiness, getResources().getColor(R.color.color_f7));

                // The branches run only after the defaults above are set. Any other type keeps
                // those defaults and the layout's own labels and visibility.
                if (type.equals("personal")) {
                    edName.setText(name);
                    edCName.setText(name);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);

                    tvName.setText("姓名");
                    tvIdCardNo.setText("身份证号码");
                    tvIdCardFront.setText("身份证正面");
                    tvIdCardBack.setText("身份证背面");


                } else if (type.equals("company")) {

                    // The company layout shows view1 and view2, hides view3 and view4, and
                    // relabels the name and ID fields as the contact person's.
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view4.setVisibility(View.GONE);

                    tvName.setText("联系人");
                    tvIdCardNo.setText("联系人身份证");
                    tvIdCardFront.setText("联系人身份证正面");
                    tvIdCardBack.setText("联系人身份证背面");

                } else if (type.equals("platform")) {
                    // The platform layout shows all four sections. It uses the same contact-person
                    // labels as "company".
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.VISIBLE);
                    view4.setVisibility(View.VISIBLE);

                    tvName.setText("联系人");
                    tvIdCardNo.setText("联系人身份证");
                    tvIdCardFront.setText("联系人身份证正面");
                    tvIdCardBack.setText("联系人身份证背面");
                }

            }
        });
    }
}
