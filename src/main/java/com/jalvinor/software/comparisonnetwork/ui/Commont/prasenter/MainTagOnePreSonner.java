/*
 * Posts JSON bodies to several backend endpoints through EasyHttp and hands each response to the
 * view held in mView. Most bodies share one envelope: a null token, the device tag device_android
 * and a params object. getKData uses a callback kept in mRequestManage. The other methods turn the
 * request into an RxJava Observable and subscribe a ProgressSubscriber passed through
 * progressSbManager.add. Responses reach the view as raw JSON strings, with two exceptions: the
 * exchange rate is parsed into USD_CNY, and the city list is grouped into five area lists first.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.MainTagOneContract;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaEntyty;
import com.jalvinor.software.comparisonnetwork.ui.Entity.USD_CNY;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainTagOnePreSonner extends MainTagOneContract.Presenter {
    /**
     * Log tag used by haoshi.
     */
    public static final String TAG = "MainTagOnePreSonner";
    /**
     * Posts a product list query. A non-empty argument is sent as is, so it must already be a
     * complete request body. The cache key is the url alone, so every body shares one cached
     * entry.
     */
    @Override
    public void getKData(String Json) {
        String url = "/device/product/list";
        // An empty Json argument is replaced by the default body: page 1, 10 items,
        // hot=1, type=1.
        if (StringUtils.isEmpty(Json))
        Json = "{\"pageSize\":10,\"pageNumber\":1,\"param\":{\"orderField\":\"\",\"orderRule\":\"\",\"kindId\":\"\",\"name\":\"\",\"boutique\":\"\",\"hot\":1,\"type\":1}}";
        // The call returned by execute is added to mRequestManage.
        mRequestManage.add(  EasyHttp.post(url)
                .upJson(Json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)       .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator shown here is stopped in onCompleted.
                        mView.showLoading("正在加载中");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.stopLoading();
                    }
                    @Override
                    public void onError(ApiException e) {
                        mView.showErrorTip(e.getMessage());
                    }
                    @Override
                    public void onSuccess(String response) {
                        // The response is only written to the log under the kankan tag.
                        Log.i("kankan","请求结果"+response);
                    }

                }));

    }

    /**
     * Fetches the latest prices for one area. The area name goes verbatim into params.name, and
     * the cache key appends it to the endpoint, so each area keeps its own cached response.
     */
    @Override
    public void getTopList(String areaName) {
        String requet="/areaPriceRecordAPI/latestPrice";
        String Json = "{\"token\":null,\"device\":\"device_android\",\"params\":{\"name\":\"" + areaName + "\"}}";
        Observable<String> observable = EasyHttp.post(requet)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(requet+areaName)
                .upJson(Json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
                // Loading is stopped in onNext, just before the string is handed to showTopList.
                mView.showLoading("正在加载中....");
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // StringUtils.isEmpty treats null and "" alike, so a toast appears only for a real
                // message. The view's error tip is still shown with whatever message there is.
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
                mView.showErrorTip(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                mView.stopLoading();
                mView.showTopList(s);
            }
        }));

    }

    /**
     * Fetches a record using an empty params object. No loading indicator is shown, and errors
     * appear only as a toast, not in the view.
     */
    @Override
    public void getBottomList() {
        String  requet="/areaPriceRecordAPI/brentandwti/get";
        String  Json="{\"token\":null,\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable =
                EasyHttp.post(requet).upJson(Json).cacheMode(CacheMode.FIRSTREMOTE).cacheKey(requet).execute(String.class);
         observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
             @Override
             public void onStart() {
                 super.onStart();
             }

             @Override
             public void onError(ApiException e) {
                 super.onError(e);
                 if (!StringUtils.isEmpty(e.getMessage()))
                     ToastUtils.showShort(e.getMessage());
             }

             @Override
             public void onNext(String s) {
                 mView.showBottomList(s);
             }
         }));
    }

    /**
     * Fetches the exchange rate. Unlike the other requests it sets no cache mode or key.
     * execute(USD_CNY.class) has EasyHttp parse the response into that type before onNext.
     */
    @Override
    public void getMeddle() {
        String  requet="/areaPriceRecordAPI/exchangeRate/get";
        String  Json="{\"token\":null,\"device\":\"device_android\",\"params\":{}}";
        Observable<USD_CNY> observable =
                EasyHttp.post(requet).upJson(Json).execute(USD_CNY.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<USD_CNY>(mContext,null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(USD_CNY usd_cny) {
                mView.showMeddle(usd_cny);
            }
        }));
    }

    /**
     * Fetches all cities and groups them by area inside map, so the view receives the five grouped
     * lists rather than the raw JSON.
     */
    @Override
    public void getCityList() {
        String  requet="/areaPriceRecordAPI/cityList";
        String  Json="{\"token\":null,\"device\":\"device_android\",\"params\":{}}";
        Observable<List<List<AreaEntyty>>> observable = EasyHttp.post(requet)
                .upJson(Json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(requet)
                .execute(String.class)
                .map( new Function<String,List<List<AreaEntyty>>>() {
                    @Override
                    public List<List<AreaEntyty>> apply(String response) throws Exception {
                        // Only the string that MySutls.getJsonKeyStr returns for the key list is
                        // parsed, as a flat list of AreaEntyty. An exception thrown inside map is
                        // delivered as an error to the subscriber below.
                        List<AreaEntyty> lists = JSON.parseObject(MySutls.getJsonKeyStr(response,"list"), new TypeReference<List<AreaEntyty>>() {});
                        List<List<AreaEntyty>> aLL=new ArrayList<>();
                        List<AreaEntyty> dong=new ArrayList<>();
                        List<AreaEntyty> bei=new ArrayList<>();
                        List<AreaEntyty> zhong=new ArrayList<>();
                        List<AreaEntyty> xi=new ArrayList<>();
                        List<AreaEntyty> nan=new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            // Groups by exact area name into five buckets. The outer list always
                            // has five entries, in the order 华东, 华中, 华北, 华西, 华南 (the order of
                            // the area tabs), even when a bucket is empty. Any other name is dropped.
                            // For example, areas [华北, 华东, 华北, 其他] give [[华东], [], [华北, 华北], [], []].
                            if(lists.get(i).getAreaName().equals("华东")){
                                dong.add(lists.get(i));
                            }else if(lists.get(i).getAreaName().equals("华北")){
                                bei.add(lists.get(i));
                            }else if(lists.get(i).getAreaName().equals("华中")){
                                zhong.add(lists.get(i));
                            }else if(lists.get(i).getAreaName().equals("华西")){
                                xi.add(lists.get(i));
                            }else if(lists.get(i).getAreaName().equals("华南")){
                                nan.add(lists.get(i));
                            }
                        }
                        // The order of these adds, not the order of the if chain above, fixes the
                        // tab order.
                        aLL.add(dong);
                        aLL.add(zhong);
                        aLL.add(bei);
                        aLL.add(xi);
                        aLL.add(nan);
                        return aLL;
                    }
                })
                ;
       observable.subscribe(progressSbManager.add(new ProgressSubscriber<List<List<AreaEntyty>>>(mContext,null) {
           @Override
           public void onStart() {
               super.onStart();
           }

           @Override
           public void onError(ApiException e) {
               super.onError(e);
               if (!StringUtils.isEmpty(e.getMessage()))
                   ToastUtils.showShort(e.getMessage());
           }

           @Override
           public void onNext(List<List<AreaEntyty>> lists) {
               // Logs the grouped lists as JSON under the areacode tag before handing them to the
               // view.
               LogUtils.iTag("areacode",JSON.toJSONString(lists));
               mView.showCityList(lists);
           }
       }));
    }
      /**
       * Fetches the price trend for one product in an area and an optional city, with categoryName
       * always sent empty. A null city becomes an empty string, so the body carries "city":"" and
       * not the text null. The cache key joins product, area and city with no separator, e.g.
       * product A, area 华东, city 上海 gives /areaPriceRecordAPI/priceTrendA华东上海.
       */
      @Override
    public void getAreaBottoList(String poductName, String areaName, String cityName) {
        if(cityName==null)cityName="";
        String  requet="/areaPriceRecordAPI/priceTrend";
        String  Json="{\"token\":null,\"device\":\"device_android\",\"params\":{\"name\":\""+poductName+"\",\"categoryName\":\"\",\"areaName\":\""+areaName+"\",\"city\":\""+cityName+"\"}}";
        Observable<String> observable =
                EasyHttp.post(requet)
                .upJson(Json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(requet+poductName+areaName+cityName)
                .execute(String.class);
          observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
              @Override
              public void onStart() {
                  super.onStart();
              }

              @Override
              public void onError(ApiException e) {
                  super.onError(e);
                  if (!StringUtils.isEmpty(e.getMessage()))
                      ToastUtils.showShort(e.getMessage());
              }

              @Override
              public void onNext(String s) {
                  // The raw JSON string goes to showAreaBottomList unparsed.
                  mView.showAreaBottomList(s);
              }
          }));

    }
              /**
               * Runs a trivial step off the main thread and logs the time and thread name at each
               * stage. onStart logs when subscribing, the flatMap step logs and returns 2, and
               * onNext logs the end time.
               */
              public void haoshi(){
                  Observable.just(1).flatMap(new Function<Integer, ObservableSource<?>>() {
                      @Override
                      public ObservableSource<?> apply(Integer integer) throws Exception {
                          LogUtils.iTag(TAG,"处理线程"+TimeUtils.getNowString()+ Thread.currentThread().getName());
                          return Observable.just(2);
                      }
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .subscribe(progressSbManager.add(new ProgressSubscriber<Object>(mContext, null) {
                              @Override
                              public void onStart() {
                                  super.onStart();
                                  LogUtils.iTag(TAG,"延迟开始"+TimeUtils.getNowString());

                              }
                              @Override
                              public void onError(ApiException e) {
                                  super.onError(e);
                                  if (!StringUtils.isEmpty(e.getMessage()))
                                      ToastUtils.showShort(e.getMessage());
                              }

                              @Override
                              public void onNext(Object o) {
                                  super.onNext(o);
                                  LogUtils.iTag(TAG,"延迟结束===="+TimeUtils.getNowString()+ Thread.currentThread().getName());
                              }
                          }));
         }
}
