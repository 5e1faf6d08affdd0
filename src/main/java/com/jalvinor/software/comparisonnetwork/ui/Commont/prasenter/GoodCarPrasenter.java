/*
 * Shopping-cart presenter that loads the cart list, edits a line's quantity, removes lines and
 * runs a checkout check. Each is a POST of JSON carrying Constants.token through EasyHttp. The
 * checkout check runs in two steps: when checkAddress finds a default address it calls the view's
 * checkeStorage, and checkStorage reports a passed stock check through checkeSuccess. A missing
 * address instead offers to open the address editor. Removing lines posts an EventBus event and
 * reloads the list, while a quantity edit reports only failures.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.GoodCarContract;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.AddressEditActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class GoodCarPrasenter extends GoodCarContract.Presenter {
    /**
     * The add-address prompt, kept in a field so that its own cancel callback can dismiss it.
     */
    private CommonDialog commonDialog;
    /**
     * Receiver for checkItem; it must be set through setcanAddLisener before checkItem is called.
     */
    private CanAddLisener canAddLisener;

    @Override
    public void getGoodLists(int page) {
        // FIRSTREMOTE tries the network first and falls back to the copy cached under the same
        // key.
        Observable<String> observable = EasyHttp.post("/shopcarAPI/list")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/shopcarAPI/list")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator shown here ends through stopLoading on success; on failure
                // showErrorTip receives the message instead.
                mView.showLoading("正在加载中....");
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                mView.showErrorTip(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                mView.stopLoading();
                mView.showGoodLists(str);
            }

        }));
    }

    @Override
    public void changeCarItem(String id, String number) {
        // id and number are spliced in unquoted, so both must be numeric text for the body to be
        // valid JSON. For example, id 12 and number 3 send "params":{"id":12,"qty":3}.
        Observable<String> observable = EasyHttp.post("/shopcarAPI/editQty")
                .upJson("  {\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + ",\"qty\":" + number + "}}")
                .execute(String.class);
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

            // A successful edit triggers nothing; a failed one shows the server's message.
            @Override
            public void onNext(String str) {

            }

        }));
    }

    @Override
    public void deleteCarItem(String ids) {
        // ids goes in as one quoted string value, so several ids travel inside a single string.
        Observable<String> observable = EasyHttp.post("/shopcarAPI/remove")
                .upJson("  {\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"ids\":\"" + ids + "\"}}")
                .execute(String.class);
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
            public void onNext(String str) {
                // Posts an EventCenter with code 202005241 to the default EventBus, then reloads
                // the cart so the view shows the list without the removed lines.
                EventBus.getDefault().post(new EventCenter<>(202005241));
                getGoodLists(0);
            }

        }));
    }

    @Override
    public void checkAddress() {
        String json="{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<AddressItem> observable = EasyHttp.post("/address/selectDefaultAddress")
                .upJson(json)
                .execute(AddressItem.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<AddressItem>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    // A message containing "Null" is read as no default address, and the user is
                    // asked to add one. Confirming opens AddressEditActivity, which needs mContext
                    // to be a BaseActivity. Any other message is toasted.
                    if (e.getMessage().contains("Null")) {
                        commonDialog = DialogUtil.getDialogBuilder(mContext).setTitle("您还没有收货地址，赶紧去添加吧!")
                                .setMessage(null).setCancelable(true).setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                    @Override
                                    public void onDialogButClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            BaseActivity baseActivity = (BaseActivity) mContext;
                                            baseActivity.readyGo(AddressEditActivity.class);
                                        } else {
                                            commonDialog.dismiss();
                                        }
                                    }
                                }).show();
                    }else {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(AddressItem str) {
                // A default address exists; the stock of the chosen items is checked next.
                mView.checkeStorage();
            }

        }));
    }

    @Override
    public void checkStorage(String params) {
        // params is inserted as raw JSON members inside the braces of the params object, so it
        // must be well-formed and unbraced. For example, "id":5 yields "params":{"id":5}.
        String json="{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{"+params+"}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/checkQty")
                .upJson(json)
                .execute(String.class);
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
            public void onNext(String str) {
                mView.checkeSuccess();
            }

        }));
    }

    /**
     * Reports true to the listener; without an earlier setcanAddLisener call this throws
     * NullPointerException.
     */
    public void checkItem(String s) {
        canAddLisener.addnumber(true);
    }

    /**
     * Callback through which checkItem tells the caller whether a number may be added.
     */
    public static interface CanAddLisener{
        void addnumber(boolean can);
    }

    public void setcanAddLisener(CanAddLisener canAddLisener) {
        this.canAddLisener=canAddLisener;
    }

}
