/*
 * Shows grouped search results for one comparison query, with a grid of category tags that narrows
 * the query. initDate reads the query JSON passed in the arguments under "search", parses it into
 * subCompairEntity, starts the first search and builds the tag grid from the query's kinds. Each
 * tag toggle, and each popup reset or confirm, writes the checked kinds back into the query's
 * params and sends the whole query again as JSON. The presenter answers through ShowSearchList,
 * which turns the response into two-level expandable items. The all-categories popup edits clones
 * held in listkindstag, and the main grid changes only when confirm copies their flags back.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MoreShoperListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CompairCategoryTopAllAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ExpandableItemHgongAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's view side: the presenter calls back into ShowSearchList, readgoBuy and
 * showMore.
 */
public class CompairHuagongFragment extends BaseFragment<CompairPreSenter> implements CompairActivityContract.View {


  @BindView(R.id.rc_compair_buttom)
  RecyclerView rcCompairButtom;
  @BindView(R.id.loadingtip)
  LoadingTip loadingTip;
  @BindView(R.id.scrollView)
  JudgeNestedScrollView scrollView;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.lin_compair_root)
  LinearLayout linCompairroot;
  private ButtomDialog buttomDialog;
  @BindView(R.id.rc_category)
  RecyclerView rcCategory;

  Unbinder unbinder;
  ExpandableItemHgongAdapter adapter;
  /**
   * Backing list handed to the adapter at creation; later results replace it through setNewData.
   */
  ArrayList<MultiItemEntity> list;
  private List<String> mData;
  private CompairCategoryTopAdapter compairCategoryTopAdapter;
  private CompairCategoryTopAllAdapter compairCategoryTopAllAdapter;
  /**
   * Clones of the query's kinds, rebuilt each time the popup opens, so popup toggles stay separate
   * from the main grid.
   */
  private List<CompariTagEntity> listkindstag;

  @Override
  protected void initViewsAndEvents() {
    // Registers this fragment with the presenter before initDate starts the first search.
    mPresenter.setVM(this);
    initDate();
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
  }


  @Override
  protected int getContentViewLayoutID() {
    return R.layout.compair_huagong_fragment;
  }


  private String choicecategory;
  /**
   * Parsed query that tag clicks mutate; it is serialized again for every follow-up search.
   */
  private SubCompairEntity subCompairEntity;

  public void initDate() {
    list = new ArrayList<>();
    listkindstag = new ArrayList<>();
    adapter = new ExpandableItemHgongAdapter(list, mPresenter);
    rcCompairButtom.setLayoutManager(new LinearLayoutManager(mContext));
    rcCompairButtom.setAdapter(adapter);
    Bundle bundle = getArguments();

    if (bundle != null) {
      // The raw JSON string is sent unchanged for the first search, while the parsed copy is kept
      // for later edits.
      if (bundle.containsKey("search")) {
        choicecategory = bundle.getString("search");
        subCompairEntity = JSON.parseObject(choicecategory, SubCompairEntity.class);
        mPresenter.getSearchList(choicecategory);
        // Stays in the loading state until ShowSearchList switches it to empty or finish.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
      }
      // Only the presence of "type" is checked, not its value; when present, the tag grid is
      // hidden.
      if (bundle.containsKey("type")) {
        rcCategory.setVisibility(View.GONE);
      } else {
        rcCategory.setVisibility(View.VISIBLE);
      }


    }

    // The adapter shows the query's own kinds list, so flipping a kind's check flag and calling
    // notifyDataSetChanged is enough to redraw it.
    compairCategoryTopAdapter = new CompairCategoryTopAdapter(subCompairEntity.getKinds());
    rcCategory.setHasFixedSize(true);
    rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
    rcCategory.setAdapter(compairCategoryTopAdapter);

    compairCategoryTopAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.re_tag:
            // the tile at position 7 opens the popup with all categories
            if (position == 7) {
              showAllCategory();
            } else {
              // Toggles the shared kind entity, for example checked to unchecked, which changes
              // both the grid and the next query.
              CompariTagEntity compariTagEntity = subCompairEntity.getKinds().get(position);
              if (compariTagEntity.isCheck()) {
                compariTagEntity.setCheck(false);
              } else {
                compariTagEntity.setCheck(true);
              }


            }
            // Runs after either branch, so opening the popup also re-sends the current query.
            compairCategoryTopAdapter.notifyDataSetChanged();
            // Replaces the params' types with whatever ComPairManager.getListType returns for the
            // current kinds.
            subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
            mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
            break;
          default:
            break;
        }
      }
    });

  }


  /**
   * Left empty; loading state is shown through loadingTip instead.
   */
  @Override
  public void showLoading(String title) {

  }

  @Override
  public void stopLoading() {

  }

  @Override
  public void showErrorTip(String msg) {

  }

  /**
   * Opens the product detail screen with the chosen product id under the key "id".
   */
  @Override
  public void readgoBuy(int id) {
    Bundle bundle = new Bundle();
    bundle.putInt("id", id);
    readyGo(ProductDetailActivity.class, bundle);
  }

  @Override
  public void showMore(String params, String name) {
    Bundle bundle = new Bundle();
    bundle.putString("searchparams", params);
    bundle.putString("name", name);
    readyGo(MoreShoperListActivity.class, bundle);
  }

  @Override
  public void ShowTopList(String str) {

  }

  @Override
  public void ShowRate(NowPriceItem uc) {

  }

  @Override
  public void ShowSearchList(String string) {
    LogUtils.iTag(TAG, "列表数据" + string);
    List<SearchItemTwo> searchItemLists = JSON.parseObject(MySutls.getJsonKeyStr(string, "list"), new TypeReference<List<SearchItemTwo>>() {
    });
    if (MySutls.getJsonKeyStr(string, "total").equals("0")) {
      loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
      adapter.setNewData(null);

    } else {
      loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
      adapter.setNewData(generateData(searchItemLists));
    }


  }

  /**
   * Returns null for a null or empty input; otherwise each SearchItemTwo becomes a top-level entry
   * with its products attached as sub-items. Example: groups with 3 and 1 products give positions
   * (0,0), (0,1), (0,2) with the last flag on (0,2), and (1,0) flagged last as well. Each product
   * also receives its group's total and group value.
   */
  private List<MultiItemEntity> generateData(List<SearchItemTwo> list) {
    List<MultiItemEntity> res = null;
    if (list != null && list.size() > 0) {
      res = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        SearchItemTwo lv0 = list.get(i);
        lv0.setPosition(i);
        // The city is copied from the query only when one was parsed from the arguments.
        if (subCompairEntity != null) {
          lv0.setCity(subCompairEntity.getCity());
        }


        List<SearchItemTwo.ProductsBean> lev1 = lv0.getProducts();
        for (int j = 0; j < lev1.size(); j++) {
          lev1.get(j).setFristLevePostion(i);
          lev1.get(j).setSelfLevePostion(j);
          lev1.get(j).setTotalNumber(list.get(i).getTotal());
          lev1.get(j).setGroup(list.get(i).getGroup());
          // Only the final product of each group gets the flag; the others keep their existing
          // value.
          if (j == lev1.size() - 1) {
            lev1.get(j).setIslastItem(true);
          }
          lv0.addSubItem(lev1.get(j));
        }

        res.add(lv0);
      }
    }
    return res;
  }


  /**
   * Clones every kind in order before opening the popup, so index i in listkindstag matches index
   * i in the query's kinds.
   */
  public void showAllCategory() {
    listkindstag.clear();
    List<CompariTagEntity> tags = subCompairEntity.getKinds();
    for (int i = 0; i < tags.size(); i++) {
      listkindstag.add(tags.get(i).clone());
    }

    // The popup is anchored on the root layout, and only the single-argument handView callback is
    // filled in.
    PopUtils.ShowCompairCategory(mContext, linCompairroot, new PopUtils.HandleViewCallBack() {
      @Override
      public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {

      }

      @Override
      public void handView(View view) {

        // This local shadows the rcCategory field and refers to the grid inside the popup's view.
        RecyclerView rcCategory = view.findViewById(R.id.rc_category);
        TextView tvResat = view.findViewById(R.id.tv_resat);
        TextView tvSure = view.findViewById(R.id.tv_sure);

        compairCategoryTopAllAdapter = new CompairCategoryTopAllAdapter(listkindstag);
        rcCategory.setHasFixedSize(true);
        rcCategory.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcCategory.setAdapter(compairCategoryTopAllAdapter);

        compairCategoryTopAllAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View views, int position) {
            switch (views.getId()) {
              case R.id.re_tag:
                // Toggles only the clone; the query is untouched until confirm.
                CompariTagEntity compariTagEntity = listkindstag.get(position);
                if (compariTagEntity.isCheck()) {
                  compariTagEntity.setCheck(false);
                } else {
                  compariTagEntity.setCheck(true);
                }
                compairCategoryTopAllAdapter.notifyDataSetChanged();
                break;
              default:
                break;
            }
          }
        });

        // Reset unchecks the query's real kinds rather than the clones, re-sends the query at
        // once, and then closes the popup through PopUtils.dismissLoadingDialog.
        tvResat.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            for (int i = 0; i < subCompairEntity.getKinds().size(); i++) {
              subCompairEntity.getKinds().get(i).setCheck(false);
            }
            compairCategoryTopAdapter.notifyDataSetChanged();
            subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
            mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
            PopUtils.dismissLoadingDialog(mContext);
          }
        });

        // Confirm copies each clone's flag to the kind at the same index. For example, if clone 2
        // is checked, kinds[2] becomes checked; if clone 3 is not, kinds[3] becomes unchecked. It
        // then sends the query again.
        tvSure.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // With no clones, the loop is skipped and the query is sent with its kinds unchanged.
            if (listkindstag.size() != 0) {
              for (int i = 0; i < listkindstag.size(); i++) {
                CompariTagEntity compariTagEntity = listkindstag.get(i);
                if (compariTagEntity.isCheck()) {
                  subCompairEntity.getKinds().get(i).setCheck(true);
                } else {
                  subCompairEntity.getKinds().get(i).setCheck(false);
                }
              }
            }
            compairCategoryTopAdapter.notifyDataSetChanged();
            subCompairEntity.getParams().setTypes(ComPairManager.getListType(subCompairEntity.getKinds()));
            mPresenter.getSearchList(JSON.toJSONString(subCompairEntity));
            PopUtils.dismissLoadingDialog(mContext);


          }
        });

      }
    });


  }


}
