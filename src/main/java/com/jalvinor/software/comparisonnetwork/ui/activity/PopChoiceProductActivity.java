/*
 * Shows a full-screen pop-up list of five fixed product categories. When one is tapped, it sends
 * the updated search filter back through EventBus and closes. The incoming filter arrives as a
 * JSON string under the key "searchManager" inside the "initValues" bundle and is parsed into
 * searchManager. The adapter reads searchManager and choicePosition to decide which row is red,
 * and the click handler writes the chosen category into that same object before serializing it
 * again. The other listed clicks close the screen with a fade.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 删选产品类型
 */

public class PopChoiceProductActivity extends BaseActivity {
    /**
     * Asks the base activity for a fade transition; finish() below applies the matching fade
     * animations when the screen closes.
     */
    @Override
    protected QuickActivity.TransitionMode getOverridePendingTransitionMode() {
        return QuickActivity.TransitionMode.FADE;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so these fade animations replace the default exit
        // animation of this finishing activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void initPresenter() {
     // Default filter, kept when initViewsAndEvents finds no non-empty "searchManager" string to
     // parse.
     searchManager=new SearchManager();
        }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    /**
     * Fixed category labels in display order; a tapped adapter position indexes straight back into
     * this array to get the tree name.
     */
    private String[] tagNames={"原油","成品油","中间产品","新能源","化工品"};

    @BindView(R.id.re_type)
    RecyclerView rcType;
    @BindView(R.id.img_price_up)
    ImageView ivPriveUp;
    @BindView(R.id.img_price_down)
    ImageView ivPriveDown;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_sales_up)
    ImageView ivSaleUP;
    @BindView(R.id.img_sales_down)
    ImageView ivSaleDwon;
    @BindView(R.id.tv_sales)
    TextView tvSales;

    private String params,searchManagerstr,defaulName;
    /**
     * Shared by the adapter, the click handler and saleOrPriceStateChanged; it is changed in place
     * and then posted as JSON.
     */
    SearchManager searchManager;//选择后返回的值
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_product_pop_type;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The filter travels as a JSON string nested in the "initValues" bundle; a missing bundle,
        // a missing key or an empty string leaves the default searchManager in place.
        Bundle params=getIntent().getBundleExtra("initValues");
        if(params!=null&&params.containsKey("searchManager")){
            searchManagerstr=params.getString("searchManager");
            LogUtils.iTag("searchmanagerstr",searchManagerstr);
            if(!TextUtils.isEmpty(searchManagerstr)){
                // parseObject builds a new SearchManager, so changes made on tap affect only this
                // screen's object until it is posted back as JSON.
                SearchManager searchManager= JSON.parseObject(searchManagerstr,SearchManager.class);
                this.searchManager=searchManager;
            }
        }
        changeStatusBarColor(R.color.white);
        rcType.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter baseadapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_oil_type, Arrays.asList(tagNames)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_type_name, item);
                // Reset to gray first because RecyclerView reuses row views; without this a
                // recycled row that was red could stay red.
                helper.setTextColor(R.id.tv_type_name,getResources().getColor(R.color.gray_4));
                // A row turns red if it matches the tree name already in the filter or if it is
                // the row tapped here; while choicePosition is -1 only the first test can match.
                if(item.equals(searchManager.getTreeName())){
                    helper.setTextColor(R.id.tv_type_name,getResources().getColor(R.color.red_2));
                }
                if(helper.getAdapterPosition()==choicePosition)
                helper.setTextColor(R.id.tv_type_name,getResources().getColor(R.color.red_2));

            }
        };
        baseadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Example: tapping the second row gives position 1, so choicePosition becomes 1
                // and the tree name becomes tagNames[1].
                choicePosition=position;
                baseadapter.notifyDataSetChanged();
                searchManager.setTreeName(tagNames[position]);
                // Changing the category also resets other parts of the filter: reasetDate is
                // called and the store province/city list is replaced by an empty list, so the
                // receiver gets those defaults.
                searchManager.reasetDate();
                searchManager.getParams().setStoreProvinceCitys(new ArrayList<>());
                // WriteMapNullValue writes null fields into the JSON instead of dropping them, so
                // the receiver sees every field of the filter; listeners must match the event code
                // 20201015.
                EventBus.getDefault().post(new EventCenter<>(20201015, JSON.toJSONString(PopChoiceProductActivity.this.searchManager,SerializerFeature.WriteMapNullValue)));
                PopChoiceProductActivity.this.finish();
            }
        });
        rcType.setAdapter(baseadapter);
    }

    /**
     * Adapter position of the row tapped on this screen; -1 means none yet, and no adapter
     * position equals it.
     */
    private int choicePosition=-1;

    @OnClick({R.id.iv_back, R.id.tv_price, R.id.tv_sales,R.id.lin_cancel,R.id.tv_search,R.id.lin_root})
    public void onViewClicked(View view) {
        // Every listed view, including the root layout, ends in finish(), so tapping anywhere on
        // those views closes the screen.
        switch (view.getId()) {
            case R.id.lin_root:
            case R.id.lin_cancel:
            case R.id.tv_search:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_price:
            case R.id.tv_sales:
                finish();
                break;
        }
    }


    /**
     * Redraws the price and sales sort indicators from searchManager. A value of -1 shows gray
     * text and both black arrows. A value of 1 shows red text with the upper arrow swapped for the
     * red bottom icon turned 180 degrees. Any other value keeps the upper arrow black and makes
     * the lower arrow red.
     */
    private void saleOrPriceStateChanged(){
        //价格
        if(searchManager.getPrice()==-1){
            ivPriveUp.setImageResource(R.drawable.ic_black_top);
            ivPriveUp.setRotation(0);
            ivSaleDwon.setRotation(0);

            ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            tvPrice.setTextColor(getResources().getColor(R.color.gray_4));
            //不排序
        }else {
            tvPrice.setTextColor(getResources().getColor(R.color.red_2));

            if(searchManager.getPrice()==1){//降序
                //底部排序图标
                ivPriveUp.setImageResource(R.drawable.ic_red_bom);
                // Rotating by 180 makes the red bottom icon stand in the upper slot; the other
                // branches set rotation back to 0 so an earlier flip does not persist.
                ivPriveUp.setRotation(180);
                ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            }else{
                ivPriveUp.setImageResource(R.drawable.ic_black_top);
                ivPriveUp.setRotation(0);
                ivPriveDown.setImageResource(R.drawable.ic_red_bom);
                ivPriveDown.setRotation(0);
            }

        }
        //销量
        if(searchManager.getSale()==-1){
            ivSaleUP.setRotation(0);
            ivSaleDwon.setRotation(0);
            ivSaleUP.setImageResource(R.drawable.ic_black_top);
            ivSaleDwon.setImageResource(R.drawable.ic_black_bom);
            tvSales.setTextColor(getResources().getColor(R.color.gray_4));
        }else {
            tvSales.setTextColor(getResources().getColor(R.color.red_2));
            if(searchManager.getSale()==1){
                ivSaleUP.setImageResource(R.drawable.ic_red_bom);
                ivSaleUP.setRotation(180);
                ivSaleDwon.setImageResource(R.drawable.ic_black_bom);
            }else{
                ivSaleUP.setImageResource(R.drawable.ic_black_top);
                ivSaleUP.setRotation(0);
                ivSaleDwon.setImageResource(R.drawable.ic_red_bom);

                ivSaleDwon.setRotation(0);
            }
        }

    }
}
