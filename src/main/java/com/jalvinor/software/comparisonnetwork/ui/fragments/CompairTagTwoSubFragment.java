/*
 * Shows a category comparison form and turns the user's choices into a request for a results page.
 * initDate parses a JSON category from the arguments and fills one or two three-column tag grids
 * from its children. It then loads a default location, and initViewsAndEvents fetches a banner
 * carousel after that. Location callbacks, map-pick events and reverse-geocode results all write
 * into the shared latitude, longitude and subCompairEntity fields, and startCompair reads these
 * fields later. The category named 成品油 gets two grids and opens CompairChengPinFragment; every
 * other name gets one grid and opens CompairHuagongFragment.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.GaoDeMapChoiceAddressActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.KindAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CompairChengPinFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.CompairHuagongFragment;
import com.jalvinor.software.comparisonnetwork.ui.manager.ComPairManager;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.ReverseGeoUtils;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class CompairTagTwoSubFragment extends BaseFragment implements
    DemoHelper.CompairDataSyncListener, DemoHelper.locationCangeLisener,
    ReverseGeoUtils.GeoSearChLisener {

  public static final String TAG = "CompairTagTwoSubFragment";

  @BindView(R.id.rc_type)
  RecyclerView rcType;
  @BindView(R.id.rc_kind)
  RecyclerView rcKind;
  @BindView(R.id.scrollView)
  JudgeNestedScrollView scrollView;
  @BindView(R.id.banner_home)
  Banner bannerHome;
  @BindView(R.id.iv_choice_address)
  ImageView ivChoiceAddress;
  @BindView(R.id.tv_choice_address)
  TextView tvChoiceAddress;
  @BindView(R.id.lin_address)
  LinearLayout linAddress;
  @BindView(R.id.lin_more_defalut)
  LinearLayout linMoreDefault;
  @BindView(R.id.lin_more)
  LinearLayout linMore;
  @BindView(R.id.tv_more_one)
  RichText tvMoreOne;
  @BindView(R.id.tv_more_two)
  RichText tvMoreTwo;
  @BindView(R.id.btn_start_compair)
  Button btnStartCompair;
  @BindView(R.id.et_key_word)
  EditText etKeyWord;
  /**
   * getBannerUrls replaces this list with only the banners that have an image. Its indexes then
   * match carousel positions.
   */
  private List<BannerBean> bannerlists;
  @BindView(R.id.lin_fb_xt)
  LinearLayout linFbXt;
  @BindView(R.id.lin_fb_hl)
  LinearLayout linFbHl;
  @BindView(R.id.lin_bottom)
  LinearLayout linBottom;
  @BindView(R.id.tv_name_one)
  TextView tvNameOne;

  List<String> dataLinktitle;
  /**
   * A link is added only when a banner's url is non-empty, so these indexes need not match
   * carousel positions. The click handler reads links from bannerlists instead.
   */
  List<String> dataLinklist;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.compair_two_sub_fragment;
  }

  /**
   * typedata must be a CompariTagEntity serialized as JSON. initDate parses it back from the
   * subcategory key.
   */
  public static CompairTagTwoSubFragment newInstance(String typedata) {
    CompairTagTwoSubFragment fragment = new CompairTagTwoSubFragment();
    Bundle bundle = new Bundle();
    bundle.putString("subcategory", typedata);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void onEventComing(EventCenter eventCenter) {
    super.onEventComing(eventCenter);
    // Code 1110 carries a PoiInfo. It is applied only while this fragment is visible to the user,
    // so a hidden instance keeps its own address.
    if (eventCenter.getEventCode() == 1110) {
      if (getUserVisibleHint()) {
        PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
        tvChoiceAddress.setText(poiInfos.getAddress());
        longitude = poiInfos.getLocation().longitude;
        latitude = poiInfos.getLocation().latitude;
        // The picked coordinates and address go into subCompairEntity directly as well as into the
        // fields. startCompair later copies the same field values over them again.
        subCompairEntity.getParams().setLatitude(latitude);
        subCompairEntity.getParams().setLongitude(longitude);
        subCompairEntity.getParams().setAddress(poiInfos.getAddress());
        subCompairEntity.setCity(poiInfos.city);
      }
    } else if (eventCenter.getEventCode() == 20191231) {
      // Code 20191231 re-runs the default address lookup.
      loadDefaulAddress();
    }
  }

  @Override
  protected void initViewsAndEvents() {
    dataLinklist = new ArrayList<>();
    dataLinktitle = new ArrayList<>();
    // initDate must run first. It creates subCompairEntity, which the location callbacks and
    // startCompair dereference.
    initDate();
    getBanner();

  }

  private CompariTagEntity compariTagEntity;
  private List<CompariTagEntity> mData;
  private List<CompariTagEntity> mData2;
  /**
   * Both stay zero until saved, company or picked coordinates are loaded. startCompair sends
   * whatever values are here at that moment.
   */
  private double longitude = 0;
  private double latitude = 0;

  public void initDate() {
    // The bottom bar is hidden only for a logged-in user whose customer type is 2 and who has not
    // published. With no token it is always shown.
    if (MySutls.isNotEmpty(Constants.token)) {
      if (2 == DemoHelper.getInstance().getCoustomType() &&
          !DemoHelper.getInstance().isHasPublishPM()) {
        linBottom.setVisibility(View.GONE);
      } else {
        linBottom.setVisibility(View.VISIBLE);
      }
    } else {
      linBottom.setVisibility(View.VISIBLE);
    }
    subCompairEntity = new SubCompairEntity();
    Bundle bundle = getArguments();
    if (bundle != null) {
      String type = bundle.getString("subcategory");
      LogUtils.iTag("twitag", "===" + type);
      compariTagEntity = JSON.parseObject(type, CompariTagEntity.class);
      // The params object is created only when arguments exist. getDefaultAddress, onEventComing
      // and startCompair all call getParams() on it.
      subCompairEntity.setParams(new SubCompairEntity.ParamsBeanX());
      subCompairEntity.getParams().setCategoryId(compariTagEntity.getId());
      subCompairEntity.setTypeName(compariTagEntity.getName());
    }
    //初始化默认定位城市数据
    loadDefaulAddress();
    mData = new ArrayList<>();
    mData2 = new ArrayList<>();
    // For 成品油, the children JSON is a list whose first two entries each hold their own children.
    // Entry 0 fills mData, shown in the first grid, and entry 1 fills mData2, shown in the second.
    // A list with fewer than two entries throws IndexOutOfBoundsException.
    if (compariTagEntity.getName().equals("成品油")) {
      String stringAllData = compariTagEntity.getChildren();
      List<CompariTagEntity> datalist = JSON.parseObject(stringAllData,
          new TypeReference<List<CompariTagEntity>>() {
          });
      //初始化成品油数据
      ComPairManager.initDefaultDate(mData, datalist.get(0).getChildren());
      ComPairManager.initDefaultDate(mData2, datalist.get(1).getChildren());
      subCompairEntity.setKinds(mData);
      subCompairEntity.setComps(mData2);
    } else {
      // Every other category hides the second grid and its toggle row, leaves mData2 empty and
      // fills only mData.
      linMore.setVisibility(View.GONE);
      rcKind.setVisibility(View.GONE);
      subCompairEntity.setKinds(mData);
      tvNameOne.setText("种类");
      ComPairManager.initDefaultHelfDate(mData, compariTagEntity.getChildren());
    }

    // setDefaultData runs after the lists are filled because the adapters wrap these same list
    // objects.
    setDefaultData();
  }


  private void loadDefaulAddress() {
    // Customer type 1 uses the stored company coordinates and reverse-geocodes them. Every other
    // type registers for location updates and reads the saved location instead.
    if (UserUtils.getCoustomType() == 1) {
      getQiyeAddress();
    } else {
      DemoHelper.getInstance().addSyncLocationListListener(this);
      getDefaultAddress();
    }
  }

  private void getQiyeAddress() {
    try {
      // The stored pair is read as index 0 for latitude and index 1 for longitude. If either value
      // is not numeric, the exception is handled and the reverse geocode is skipped. Any value
      // parsed before the failure stays set.
      longitude = Double.valueOf(UserUtils.getQiyeLocation()[1]);
      latitude = Double.valueOf(UserUtils.getQiyeLocation()[0]);
      // The result arrives in searchResult, which fills in the address text and city.
      ReverseGeoUtils.getInstance().setmSearch(latitude, longitude, this);
    } catch (NumberFormatException e) {
      ExceptionUtil.handle(e);
    }
  }

  KindAdapter kindAdapter;
  KindAdapter kindAdapter2;

  public void setDefaultData() {
    // Each adapter holds the same list object as the fragment and gets one RichText view. Flipping
    // isCheck on a list element and then calling notifyDataSetChanged is enough to redraw the
    // grid.
    kindAdapter = new KindAdapter(mData, tvMoreOne);
    kindAdapter2 = new KindAdapter(mData2, tvMoreTwo);
    rcType.setHasFixedSize(true);
    rcType.setLayoutManager(new GridLayoutManager(mContext, 3));
    rcType.setAdapter(kindAdapter);
    rcKind.setHasFixedSize(true);
    rcKind.setLayoutManager(new GridLayoutManager(mContext, 3));
    rcKind.setAdapter(kindAdapter2);
    // linMoreDefault flips the first adapter's ismore flag through setIsMore. linMore below does
    // the same for the second adapter.
    linMoreDefault.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (kindAdapter.ismore) {
          kindAdapter.setIsMore(false);
        } else {
          kindAdapter.setIsMore(true);
        }
      }
    });
    linMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (kindAdapter2.ismore) {
          kindAdapter2.setIsMore(false);
        } else {
          kindAdapter2.setIsMore(true);
        }
      }
    });
    kindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.re_tag:
            // A tap on the re_tag child toggles that item's check state. startCompair later passes
            // the whole list to ComPairManager.setListType.
            if (mData.get(position).isCheck()) {
              mData.get(position).setCheck(false);
            } else {
              mData.get(position).setCheck(true);
            }
            kindAdapter.notifyDataSetChanged();
            break;
        }
      }
    });
    kindAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.re_tag:
            if (mData2.get(position).isCheck()) {
              mData2.get(position).setCheck(false);
            } else {
              mData2.get(position).setCheck(true);
            }
            kindAdapter2.notifyDataSetChanged();
            break;
        }
      }
    });
    btnStartCompair.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startCompair();
      }
    });
    ivChoiceAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        readyGo(GaoDeMapChoiceAddressActivity.class);
      }
    });
    linFbXt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtils.iTag("kzzz", "xt");
        // Posts code 18928 with payload xt on the default EventBus. The next handler posts 18927
        // with payload hl.
        EventBus.getDefault().post(new EventCenter(18928, "xt"));
      }
    });
    linFbHl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtils.iTag("kzzz", "hl");
        EventBus.getDefault().post(new EventCenter(18927, "hl"));
      }
    });
    // The whole address row opens the same map picker activity as the pin icon.
    linAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        readyGo(GaoDeMapChoiceAddressActivity.class);
      }
    });
  }

  private SubCompairEntity subCompairEntity;

  /**
   * Builds the request in place on the one subCompairEntity. On a second tap, the keyword,
   * coordinates, type list, qty and nested params are replaced again rather than added to.
   */
  protected void startCompair() {
    subCompairEntity.setDevice("android");
    subCompairEntity.getParams().setKeyword(etKeyWord.getText().toString().trim());
    subCompairEntity.getParams().setLatitude(latitude);
    subCompairEntity.getParams().setLongitude(longitude);
    // This is a second reference to the same object, not a snapshot, so it sees every change made
    // below.
    SubCompairEntity tempCompair = subCompairEntity;
    List<Integer> listtype = new ArrayList<>();
    // Type ids come from kinds first. Only for 成品油 are ids from comps appended to the same list.
    ComPairManager.setListType(subCompairEntity.getKinds(), listtype);
    if (subCompairEntity.getTypeName().equals("成品油")) {
      ComPairManager.setListType(subCompairEntity.getComps(), listtype);
    }
    subCompairEntity.getParams().setTypes(listtype);
    subCompairEntity.getParams().setQty(null);
    // A single nested entry with null start, null end and param API replaces any earlier list.
    SubCompairEntity.ParamsBeanX.ParamsBean otherBean = new SubCompairEntity.ParamsBeanX.ParamsBean();
    otherBean.setStart(null);
    otherBean.setEnd(null);
    otherBean.setParam("API");
    List<SubCompairEntity.ParamsBeanX.ParamsBean> obr = new ArrayList<>();
    obr.add(otherBean);
    subCompairEntity.getParams().setParams(obr);

    // The whole entity goes to the next page as a JSON string under search, together with the
    // changebar value red.
    String str = JSON.toJSONString(subCompairEntity);
    Bundle bundle = new Bundle();
    bundle.putString("search", str);
    bundle.putString("changebar", "red");
    if (tempCompair.getTypeName().equals("成品油")) {
      enterPage(CompairChengPinFragment.class, bundle);
    } else {
      enterPage(CompairHuagongFragment.class, bundle);
    }

  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onSyncComplete(boolean success) {
  }

  @Override
  public void location(BDLocation location) {
    //监听到定位成功了
    getDefaultAddress();
  }

  public void getDefaultAddress() {
    String city = SPUtils.getInstance().getString("city");
    String provence = SPUtils.getInstance().getString("province");
    String Googlelatitude = SPUtils.getInstance().getString("latitude");
    String Googlelongitude = SPUtils.getInstance().getString("longitude");
    // Coordinates change only when both stored strings are non-empty. Otherwise the earlier values
    // stay.
    if (!StringUtils.isEmpty(Googlelatitude) && !StringUtils.isEmpty(Googlelongitude)) {
      longitude = Double.valueOf(Googlelongitude);
      latitude = Double.valueOf(Googlelatitude);
      subCompairEntity.getParams().setLatitude(
          latitude);
      subCompairEntity.getParams().setLongitude(longitude);
    }
    if (MySutls.isNotEmpty(provence, false) &&
        MySutls.isNotEmpty(city, false)) {
      // Province and city are joined with no separator; for example, province P and city C display
      // as PC. The same joined text becomes the params address, and the city alone becomes the
      // entity's city.
      tvChoiceAddress.setText(provence + city);
      subCompairEntity.getParams().setAddress(provence + city);
      subCompairEntity.setCity(city);
    } else {
      DemoHelper.getInstance().startLocation();
    }
  }

  @Override
  public void onDestroy() {
    // Both singletons drop this fragment here, so they no longer call back into it after it is
    // destroyed.
    ReverseGeoUtils.getInstance().removeGeoListener(this);
    DemoHelper.getInstance().removeSyncLocationListListener(this);
    super.onDestroy();
  }

  private void getBanner() {
    String url = "/adEntity/findAllFront";
    // Sends a fixed JSON body with an empty token that asks for one banner position. The cache key
    // is the path, and FIRSTREMOTE tries the network before any cached copy.
    PostRequest postRequest = EasyHttp.post(url).upJson(
        "{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}");
    postRequest.cacheMode(CacheMode.FIRSTREMOTE).cacheKey(url);
    Observable<String> observable = postRequest.execute(String.class);
    // The subscriber is registered with progressSbManager. An error that has a message is shown as
    // a short toast.
    observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
      @Override
      public void onStart() {
        super.onStart();
      }

      @Override
      public void onError(ApiException e) {
        super.onError(e);
        if (!StringUtils.isEmpty(e.getMessage())) {
          ToastUtils.showShort(e.getMessage());
        }
      }

      @Override
      public void onNext(String s) {
        LogUtils.iTag("bottomlist", s);
        // The reply must be a JSON array of BannerBean. The parsed list is passed to getBannerUrls
        // before the carousel starts.
        bannerlists = JSON.parseObject(s,
            new TypeReference<List<BannerBean>>() {
            });
        List<String> datalist;
        datalist = getBannerUrls(bannerlists);
        showBanner(datalist);
      }
    }));
  }

  /**
   * Click positions index bannerlists and dataLinktitle directly. Banners without an image are
   * dropped from bannerlists and every shown banner adds one title, so both stay in line.
   */
  private List<String> getBannerUrls(List<BannerBean> bannerlists) {
    List<String> datalist = new ArrayList<>();
    List<BannerBean> shownBanners = new ArrayList<>();
    for (BannerBean bannerlist : bannerlists) {
      if (StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
        continue;
      }
      shownBanners.add(bannerlist);
      // Each image path is appended to a fixed host prefix. A banner that has an image but no link
      // still adds a title here, so dataLinklist can be shorter than the carousel.
      datalist.add("https://www.shop.example:9999/view/" + bannerlist.getAppImgUrl());
      if (!StringUtils.isEmpty(bannerlist.getUrl())) {
        dataLinklist.add(bannerlist.getUrl());
      }
      dataLinktitle.add(bannerlist.getTitle());
    }
    // The parameter shadows the field, so this.bannerlists is needed to store the filtered list.
    this.bannerlists = shownBanners;
    return datalist;
  }

  private void showBanner(List<String> imgs) {
    // Rounds the banner's corners with radius 15 before the images are set and the carousel
    // starts.
    setClipViewCornerRadius(bannerHome, 15);
    bannerHome.setImages(imgs)
        .setImageLoader(new GlideImageLoaders()).setOnBannerListener(
        new OnBannerListener() {
          @Override
          public void OnBannerClick(int position) {
            BannerBean bean = bannerlists.get(position);
            // A shop banner opens a web share-buy page when its product is share-buy. That page's
            // address has url as a path segment and the current token appended. A non-share-buy
            // product opens the native product page, where url must parse as an integer id; a
            // non-numeric url throws NumberFormatException. Every other banner type opens url
            // itself in the web view.
            if (bean.getType().equals("shop")) {
              if (bean.getProduct().isShareBuy()) {
                Bundle bundle = new Bundle();
                bundle.putString("title", dataLinktitle.get(position));
                bundle.putString(
                    "webUrl",
                    "https://www.shop.example/h5/#/spellorderdetail/" + bean.getUrl() + "?token=" + Constants.token);
                readyGo(WebViewActivity.class, bundle);
              } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", Integer.valueOf(bean.getUrl()));
                readyGo(ProductDetailActivity.class, bundle);
              }
            } else {
              Bundle bundle = new Bundle();
              bundle.putString("title", dataLinktitle.get(position));
              bundle.putString("webUrl", bean.getUrl());
              readyGo(WebViewActivity.class, bundle);
            }
          }
        }).start();
  }

  @Override
  public void searchResult(String province, String city) {
    // Reverse-geocode callback. The address is left unchanged if province or city is empty, and
    // the update is skipped when tvChoiceAddress is null.
    if (MySutls.isNotEmpty(province, false) &&
        MySutls.isNotEmpty(city, false) &&
        tvChoiceAddress != null) {
      tvChoiceAddress.setText(province + city);
      subCompairEntity.getParams().setAddress(province + city);
      subCompairEntity.setCity(city);
    }
  }
}
