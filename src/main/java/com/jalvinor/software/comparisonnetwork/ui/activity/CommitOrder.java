/*
 * Runs the order-confirmation screen. It loads a delivery address, asks the server for a priced
 * preview of the order, and lets the buyer change the quantity and pick platform and shop coupons
 * and a payment method. It then creates the order and opens the contract-signing page. Each change
 * to address, quantity, coupon or payment method ends in preview(), which posts the current
 * selection and rebuilds the single NewCommitData row shown by the adapter; the first preview also
 * starts loadDetail and the two coupon-list requests. Fields such as qty, subaddressitem, the
 * coupon ids and indexes, and paymentMethod carry state between these asynchronous callbacks.
 * Submission runs setTipWare, then commitOrder, addOrder and subAccoundRegist, and each step after
 * the confirm dialog starts only from the previous request's success callback.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.utils.CommonUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubmitOrderEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CommitCarItemAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CommitCouponItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.DecimalUtil;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.CouponDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.PayTypeDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * Holds all selection state for one order. The adapter list holds at most one NewCommitData,
 * because preview clears it before adding, so the code below always reads index 0.
 */
public class CommitOrder extends BaseActivity {
    public static final String TAG = CommitOrder.class.getSimpleName();


    @BindView(R.id.lin_address)
    LinearLayout linAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.box_agree)
    CheckBox box_agree;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;


    /**
     * Built in commitOrder and shown by addOrder. The error and success callbacks of addOrder and
     * subAccoundRegist dismiss it, so they rely on commitOrder having built it first.
     */
    private XLoadingDialog dialog;
    /**
     * Created on every launch in initPresenter. Only its ids and address id are filled here; the
     * preview and order requests below build their own parameter maps.
     */
    private SubmitOrderEntity submitOrderEntity;
    private String addressid;
    CommitCarItemAdapter commitCarItemAdapter;
    /**
     * Backing list of commitCarItemAdapter. Each successful preview replaces its only element with
     * a freshly parsed object, so coupon counts and detailQty set on the old element are lost and
     * must be set again.
     */
    List<NewCommitData> mNewCommitData;
    /**
     * Must be non-null before preview or commitOrder runs, because both read its name, phone,
     * address and coordinates.
     */
    private AddressItem subaddressitem;
    private NewCommitData newCommitData;
    private CouponDialog mCouponDialog;
    private CouponDialog mCouponDpDialog;
    private PayTypeDialog mPayDialog;
    /**
     * Filled by loadDetail. The payment dialog reads its flags, so that dialog can only be built
     * after the first detail response has arrived.
     */
    private NewGoodDetail newGoodDetail;

    /**
     * Platform and shop coupon lists from getCanUseCoupon. Each stays null until its first
     * response, and chectCoupoinIndex and chectCoupoinDpIndex index into them.
     */
    List<CouponData> couponDatas;
    List<CouponData> couponDataDps;

    /**
     * Order or cart id taken from the launch bundle or from the "infor" JSON. It is sent as "id"
     * to preview and order creation and as the cart item id to editQty.
     */
    private String id = null;
    private String traffickerId = null;
    private String subjectId = null;

    /**
     * 0 makes initViewsAndEvents fetch the default address. Any other value means the address
     * arrived inside "infor" and was already previewed.
     */
    private int fromPage = 0;
    /**
     * Quantity sent with preview and order creation, and only when non-empty. changeCarItem
     * replaces it after a successful quantity edit.
     */
    private String qty = null;
    /**
     * Set from the launch bundle, then overwritten in subAccoundRegist with "quota_pay" or
     * "common" before the signing page opens.
     */
    private String type = "common";
    /**
     * Committed coupon ids that preview and commitOrder send; null means no coupon. They change
     * only when a coupon dialog is submitted.
     */
    private String myCouponId = null;
    private String myCounponDpId = null;
    /**
     * Row selected in each coupon dialog, or -1 for none. These follow every tap at once, unlike
     * the committed ids above.
     */
    private int chectCoupoinIndex = -1;
    private int chectCoupoinDpIndex = -1;
    /**
     * While true, the next successful preview also fetches both coupon lists. changeCarItem sets
     * it back to true because the usable coupons depend on quantity and amount.
     */
    private boolean isFristPreview = true;
    /**
     * Tells which coupon dialog was opened last, so preview knows which branch to use when it
     * recounts coupons.
     */
    private boolean isshowplant = true;
    /**
     * Switches both the preview and the add request to their bid endpoints.
     */
    private boolean isBid = false;


    /**
     * Check icons for the four payment rows: img1 ordinary, img2 cash on delivery, img3 quota cash
     * on delivery, img4 quota partial payment. They are set only once the payment dialog view
     * exists.
     */
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    // 支付方式
    LinearLayout llCommon;
    LinearLayout llIsQuotaCodPay;
    LinearLayout llIsQuotaPartialPay;
    LinearLayout llPaymentMethod;

    /**
     * Rows that show the deposit ratio and remaining quota. Each is made visible when its quota
     * option is chosen.
     */
    LinearLayout ll_isQuotaCodPay_money;
    LinearLayout ll_isQuotaPartialPay_money;

    TextView tv_depositPercentage1;
    TextView tv_depositPercentage2;
    TextView tv_depositPercentage3;
    TextView tv_depositPercentage4;
    TextView tv_price3;
    TextView tv_price4;

    /**
     * paymentMethod is the server code that is sent. paymentMethodString is the label picked in
     * the dialog; it drives all branching and is mapped to a code on submit.
     */
    private String paymentMethod = "common";
    private String paymentMethodString = "普通";
    /**
     * Sent with preview and order creation. This class only ever assigns it false.
     */
    private boolean isLockPrice = false;


    /**
     * Copied from the product detail and sent to product(). They stay null or 0 until loadDetail
     * returns.
     */
    private String capitalUserId;// 资金卖家id
    private int categoryId;// 分类id
    private int userId;// 用户id
    /**
     * Text listing the buyer business types allowed to use cash on delivery. It is tested with
     * contains() against the user's business type.
     */
    private String codBuyerType;
    private int detailQty;
    // 额度支付(货到付款)
    private void llIsQuotaCodPayOnClick() {
        paymentMethodString = "额度支付(货到付款)";
        img3.setImageResource(R.drawable.icon_wallet_agree);
        img2.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        img1.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        img4.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        // 查询订金比例和剩余额度
        product("arrival", tv_depositPercentage3, tv_price3);
        ll_isQuotaCodPay_money.setVisibility(View.VISIBLE);

    }

    //额度支付(分批付款)
    private void llIsQuotaPartialPayOnClick() {
        paymentMethodString = "额度支付(分批付款)";
        img4.setImageResource(R.drawable.icon_wallet_agree);
        img2.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        img3.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        img1.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
        product("batches", tv_depositPercentage4, tv_price4);
        ll_isQuotaPartialPay_money.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initPresenter() {
        Bundle bundle = getIntent().getBundleExtra("initValues");
        submitOrderEntity = new SubmitOrderEntity();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
                qty = bundle.getString("qty");
                isBid = bundle.getBoolean("bid", false);

                // The request params object exists only when "id" was passed.
                // requestDefalutAddress calls getParams(), so it relies on this branch having
                // run.
                submitOrderEntity.setToken(Constants.token);
                submitOrderEntity.setDevice("android");
                submitOrderEntity.setParams(new SubmitOrderEntity.ParamsBean());
                submitOrderEntity.getParams().setIds(id);
            }
            if (bundle.containsKey("frompage")) {
                fromPage = bundle.getInt("frompage", 0);
                tackinfor = bundle.getString("infor");
                String address = MySutls.getJsonKeyStr(tackinfor, "address");
                LogUtils.iTag("address", "address===" + address);
                id = MySutls.getJsonKeyStr(tackinfor, "id");
                subjectId = MySutls.getJsonKeyStr(tackinfor, "subjectId");
                traffickerId = MySutls.getJsonKeyStr(tackinfor, "traffickerId");
                subaddressitem = JSON.parseObject(address, AddressItem.class);
                tvName.setText(subaddressitem.getName());
                tvPhone.setText(subaddressitem.getTel());
                tvAddress.setText(subaddressitem.getAddressPre() + subaddressitem.getAddressDetail());
                addressid = subaddressitem.getId() + "";
                // true lets stock and listing errors close the screen, since this is the first
                // load.
                preview(true);

            }
            if (bundle.containsKey("type")) {
                type = bundle.getString("type", "common");
            }
        }

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == 111436) {
            if (MySutls.toString(eventCenter.getData()).equals("success")) {
                this.finish();
            }
        } else if (eventCenter.getEventCode() == 111437) {
            this.finish();
        } else if (eventCenter.getEventCode() == 20191231) {
            finish();
        }
        super.onEventComing(eventCenter);
    }

    /**
     * Asks for the signing result of the given ids. A "reason" of "true" opens MyOderActivity on
     * page 0 and closes this screen; any other value shows a signing-failed toast.
     */
    public void qianshuResulte(String ids) {

        // ids is placed between quotes as is, so it must not contain characters that need JSON
        // escaping.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"ids\":\"" + ids + "\"}}";
        Observable<String> observable = EasyHttp.post("/sign/resultDetail").upJson(json).execute(String.class);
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
                String url = MySutls.getJsonKeyStr(str, "reason");
                if ("true".equals(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", 0);
                    readyGo(MyOderActivity.class, bundle);
                    finish();
                } else {
                    ToastUtils.showShort("签署失败");
                }
            }
        }));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        changeStatusBarColor(R.color.white);
        tvTitle.setText("确认订单");
        mNewCommitData = new ArrayList<>();
        commitCarItemAdapter = new CommitCarItemAdapter(mNewCommitData);
        // Only stores the typed quantity. Nothing is sent until the soft keyboard hides, so a
        // single edit makes one request instead of one per keystroke.
        commitCarItemAdapter.setNumberChangeLisener(new CommitCarItemAdapter.NumberChangeLisener() {
            @Override
            public void changeNumber(String nubmer, NewCommitData.ListBean bean) {
                LogUtils.iTag("changenumber", "nubmer" + nubmer + "\nbean" + JSON.toJSONString(bean));
                mCurrentNumber = nubmer;


            }


        });


        SoftKeyBroadManager softKeyBroadManager = new SoftKeyBroadManager(this);
        softKeyBroadManager.setOnSoftKeyBoardChangeListener(new SoftKeyBroadManager.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // Sends the stored quantity once the keyboard closes. Empty text and a lone "." are
            // skipped, and a trailing dot is completed, so "3." is sent as "3.00". The field is
            // then cleared so the next hide does not send it again.
            @Override
            public void keyBoardHide(int height) {
                if (!TextUtils.isEmpty(mCurrentNumber)&&!mCurrentNumber.equals(".")) {
                    String substring = "";
                    try {
                        // Takes the last character. The string was already checked to be
                        // non-empty, so this does not go out of range.
                        substring = mCurrentNumber.substring(mCurrentNumber.length() - 1, mCurrentNumber.length());
                    } catch (Exception e) {

                    }
                    if (substring.equals(".")) {
                        changeCarItem(id, mCurrentNumber+"00");
                    } else {
                        changeCarItem(id, mCurrentNumber);
                    }
                    mCurrentNumber = "";
                }

            }


        });


        // Row children open the platform coupon dialog, the shop coupon dialog or the payment
        // dialog.
        commitCarItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lin_coupon:
                        isshowplant = true;
                        showPlantCoupon();
                        break;
                    case R.id.lin_coupon_dp:
                        // 有可用的店铺优惠券时才弹出
                        if (mNewCommitData.get(0).getCouponDpNumber() > 0) {
                            isshowplant = false;
                            showShopCoupon();
                        }
                        break;
                    case R.id.ll_pay_type:
                        showPayDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        commitCarItemAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(commitCarItemAdapter);
        // Binding the adapter to the RecyclerView lets getViewByPosition in commitOrder find the
        // row's message box.
        commitCarItemAdapter.bindToRecyclerView(rvList);


        // Opens the address manager with request code 22. The chosen address comes back through
        // onActivityResult.
        linAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("frompage", 1);
                readyGoForResult(ManageAddress.class, 22, bundle);
            }
        });

        // The submit button starts grey and its clickable state follows the agreement box.
        tvSubmit.setBackgroundResource(R.color.text_gray);
        tvSubmit.setClickable(box_agree.isChecked());
        box_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (box_agree.isChecked()) {
                    tvSubmit.setBackgroundResource(R.color.top_red);
                } else {
                    tvSubmit.setBackgroundResource(R.color.text_gray);
                }
                tvSubmit.setClickable(box_agree.isChecked());
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener makes a view clickable again, which undoes the setClickable
                // call above. The box is therefore checked again here before anything is
                // submitted.
                if (box_agree.isChecked()) {
                    setTipWare();
                }
            }
        });

        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "比价网平台交易规则");
                bundle.putString("webUrl", "https://www.comparison-platform.example/h5/#/protocol/transaction_rules");

                readyGo(WebViewActivity.class, bundle);
            }
        });

        // A launch without "frompage" has no address yet, so the default one is fetched, and its
        // success handler runs the first preview.
        if (fromPage == 0) {//正常加载

            requestDefalutAddress();
        }

    }

    /**
     * Opens a new platform coupon dialog only when the list is non-empty, dismissing any earlier
     * one first. A tap moves chectCoupoinIndex at once, but myCouponId and the preview change only
     * on submit.
     */
    private void showPlantCoupon() {
        if (couponDatas != null && couponDatas.size() > 0) {
            if (mCouponDialog != null) {
                mCouponDialog.dismiss();
                mCouponDialog = null;
            }
            mCouponDialog = CouponDialog.create(getSupportFragmentManager(), new CouponDialog.CouponLisener() {
                @Override
                public void initAdapterView(View view) {
                    TextView tvCouponMoney = view.findViewById(R.id.tv_couponmoney);
                    LinearLayout linCoupon = view.findViewById(R.id.lin_coupon);
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                    CommitCouponItemAdapter couponAdapter = new CommitCouponItemAdapter(couponDatas);
                    // Restores the earlier selection and its discount amount when the dialog is
                    // opened again.
                    if (chectCoupoinIndex != -1) {
                        couponAdapter.setCheckStatePostion(chectCoupoinIndex);
                        tvCouponMoney.setVisibility(View.VISIBLE);
                        tvCouponMoney.setText(" ¥" + couponDatas.get(chectCoupoinIndex).getDiscountMoney());
                        linCoupon.setVisibility(View.VISIBLE);
                    } else {
                        linCoupon.setVisibility(View.GONE);
                    }

                    couponAdapter.openLoadAnimation(3);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(couponAdapter);
                    couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Tapping the selected row clears the selection and myCouponId. Any
                            // other row becomes the new selection.
                            if (position == chectCoupoinIndex) {
                                couponAdapter.setCheckStatePostion(-1);
                                chectCoupoinIndex = -1;
                                myCouponId = null;
                                linCoupon.setVisibility(View.GONE);
                            } else {
                                chectCoupoinIndex = position;
                                linCoupon.setVisibility(View.VISIBLE);
                                couponAdapter.setCheckStatePostion(chectCoupoinIndex);
                                tvCouponMoney.setText(" ¥" + couponDatas.get(chectCoupoinIndex).getDiscountMoney());
                            }
                        }
                    });
                }

                @Override
                public void submit() {
                    if (chectCoupoinIndex == -1) {
                        myCouponId = null;
                        preview(false);
                    } else {
                        myCouponId = couponDatas.get(chectCoupoinIndex).getId();
                        CouponData couponData = couponDatas.get(chectCoupoinIndex);

                        mNewCommitData.get(0).setCouponNumber(couponDatas.size());
                        // 该平台券不能与店铺券叠加时，清除已选的店铺券
                        if (MySutls.getJsonKeyStr(couponData.getCoupon(), "canUseShopCoupon").equals("false")) {
                            myCounponDpId = null;
                        }

                        preview(false);
                    }


                }
            });

            mCouponDialog.showCoupon();
        }
    }

    /**
     * Shop-coupon version of showPlantCoupon. It uses the shop list, its own index and the
     * myCounponDpId field, and marks the adapter as a shop adapter.
     */
    private void showShopCoupon() {
        if (couponDataDps != null && couponDataDps.size() > 0) {
            if (mCouponDpDialog != null) {
                mCouponDpDialog.dismiss();
                mCouponDpDialog = null;
            }
            mCouponDpDialog = CouponDialog.create(getSupportFragmentManager(), new CouponDialog.CouponLisener() {
                @Override
                public void initAdapterView(View view) {
                    TextView tvCouponMoney = view.findViewById(R.id.tv_couponmoney);
                    LinearLayout linCoupon = view.findViewById(R.id.lin_coupon);
                    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                    CommitCouponItemAdapter adapterdp = new CommitCouponItemAdapter(couponDataDps);
                    adapterdp.setDianPu(true);
                    if (chectCoupoinDpIndex != -1) {
                        adapterdp.setCheckStatePostion(chectCoupoinDpIndex);
                        tvCouponMoney.setVisibility(View.VISIBLE);
                        tvCouponMoney.setText(" ¥" + couponDataDps.get(chectCoupoinDpIndex).getDiscountMoney());
                        linCoupon.setVisibility(View.VISIBLE);
                    } else {
                        linCoupon.setVisibility(View.GONE);
                    }


                    adapterdp.openLoadAnimation(3);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapterdp);
                    adapterdp.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (position == chectCoupoinDpIndex) {
                                adapterdp.setCheckStatePostion(-1);
                                chectCoupoinDpIndex = -1;
                                myCounponDpId = null;
                                linCoupon.setVisibility(View.GONE);
                            } else {
                                chectCoupoinDpIndex = position;
                                linCoupon.setVisibility(View.VISIBLE);
                                adapterdp.setCheckStatePostion(chectCoupoinDpIndex);
                                tvCouponMoney.setText(" ¥" + couponDataDps.get(chectCoupoinDpIndex).getDiscountMoney());
                            }
                        }
                    });
                }

                @Override
                public void submit() {
                    // Commits the chosen shop coupon, or clears it when nothing is selected, and
                    // previews again.
                    if (chectCoupoinDpIndex == -1) {
                        myCounponDpId = null;
                        preview(false);
                    } else {
                        myCounponDpId = couponDataDps.get(chectCoupoinDpIndex).getId();
                        preview(false);
                    }


                }
            });

            mCouponDpDialog.showCoupon();
        }
    }

    /**
     * Builds the payment dialog only once; later calls reopen the same dialog, which keeps the
     * current choice. On the first build the choice is reset to ordinary payment before showing.
     * initAdapterView needs newGoodDetail, codBuyerType and newCommitData from earlier responses.
     */
    private void showPayDialog() {

        if (mPayDialog == null) {
            mPayDialog = PayTypeDialog.create(getSupportFragmentManager(), new PayTypeDialog.CouponLisener() {
                @Override
                public void initAdapterView(View view) {
                    llCommon = view.findViewById(R.id.ll_common);

                    llIsQuotaCodPay = view.findViewById(R.id.ll_isQuotaCodPay);

                    llIsQuotaPartialPay = view.findViewById(R.id.ll_isQuotaPartialPay);
                    llPaymentMethod = view.findViewById(R.id.ll_paymentMethod);

                    ll_isQuotaCodPay_money = view.findViewById(R.id.ll_isQuotaCodPay_money);
                    ll_isQuotaPartialPay_money = view.findViewById(R.id.ll_isQuotaPartialPay_money);


                    tv_depositPercentage1 = view.findViewById(R.id.tv_depositPercentage1);
                    tv_depositPercentage2 = view.findViewById(R.id.tv_depositPercentage2);
                    tv_depositPercentage3 = view.findViewById(R.id.tv_depositPercentage3);
                    tv_depositPercentage4 = view.findViewById(R.id.tv_depositPercentage4);
                    tv_price4 = view.findViewById(R.id.tv_price4);
                    tv_price3 = view.findViewById(R.id.tv_price3);


                    img1 = view.findViewById(R.id.img1);
                    img2 = view.findViewById(R.id.img2);
                    img3 = view.findViewById(R.id.img3);
                    img4 = view.findViewById(R.id.img4);

                    // All optional payment rows start hidden. Each is shown below only when the
                    // product allows it and the user's business type matches.
                    llIsQuotaCodPay.setVisibility(View.GONE);
                    llIsQuotaPartialPay.setVisibility(View.GONE);
                    llPaymentMethod.setVisibility(View.GONE);
                    ll_isQuotaPartialPay_money.setVisibility(View.GONE);
                    ll_isQuotaCodPay_money.setVisibility(View.GONE);


                    // 普通支付  默认选择
                    llCommon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentMethodString = "普通";
                            img1.setImageResource(R.drawable.icon_wallet_agree);
                            img2.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
                            img3.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
                            img4.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
                        }
                    });
                    // 额度支付(货到付款)
                    llIsQuotaCodPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llIsQuotaCodPayOnClick();
                        }
                    });

                    //额度支付(分批付款)
                    llIsQuotaPartialPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llIsQuotaPartialPayOnClick();
                        }
                    });
                    llPaymentMethod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentMethodString = "货到付款";
                            img2.setImageResource(R.drawable.icon_wallet_agree);
                            img1.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
                            img3.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
                            img4.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);

                        }
                    });

                    // The match is by substring. A business type such as "oil_station" would also
                    // contain "oil" and show this row.
                    boolean quotaCodPay = newGoodDetail.isQuotaCodPay();
                    if (quotaCodPay) {
                        String businessType = UserUtils.getBusinessType();
                        if (businessType.contains("oil") || businessType.contains("wu_liu_che_dui") || businessType.contains("gong_cheng_gong_di")) {
                            llIsQuotaCodPay.setVisibility(View.VISIBLE);
                        }
                    }

                    boolean quotaPartialPay = newGoodDetail.isQuotaPartialPay();
                    if (quotaPartialPay) {
                        String businessType = UserUtils.getBusinessType();
                        if (businessType.contains("you_ku") || businessType.contains("mao_yi_shang")) {
                            llIsQuotaPartialPay.setVisibility(View.VISIBLE);
                        }
                    }


                    // 货到付款只对 codBuyerType 中包含的买家分类开放
                    String paymentMethod = newGoodDetail.getPaymentMethod();
                    if ("cod".equals(paymentMethod)) {
                        String businessType = UserUtils.getBusinessType();
                        if (codBuyerType.contains(businessType)) {
                            llPaymentMethod.setVisibility(View.VISIBLE);
                        }
                    }


                    // Both ordinary rows show the deposit percentage from the latest preview row.
                    int depositPercentage = newCommitData.getDepositPercentage();
                    tv_depositPercentage1.setText("订金比例：" + depositPercentage + "%");
                    tv_depositPercentage2.setText("订金比例：" + depositPercentage + "%");

                    // Re-applies the current label so the icons and quota texts match the choice
                    // made before the dialog was reopened.
                    dialogInit();
                }

                @Override
                public void submit() {

                    if (paymentMethodString.equals("普通")) {

                        commitCarItemAdapter.lin_coupon.setVisibility(View.VISIBLE);
                        commitCarItemAdapter.lin_coupon_dp.setVisibility(View.VISIBLE);
                        paymentMethod = "common";
                        isLockPrice = false;
                    } else if (paymentMethodString.equals("货到付款")) {

                        commitCarItemAdapter.lin_coupon.setVisibility(View.VISIBLE);
                        commitCarItemAdapter.lin_coupon_dp.setVisibility(View.VISIBLE);
                        paymentMethod = "common_cod";
                        isLockPrice = false;
                    } else if (paymentMethodString.equals("额度支付(分批付款)")) {

                        commitCarItemAdapter.lin_coupon.setVisibility(View.GONE);
                        commitCarItemAdapter.lin_coupon_dp.setVisibility(View.GONE);
                        paymentMethod = "quota_partial_payment";
                    } else if (paymentMethodString.equals("额度支付(货到付款)")) {

                        commitCarItemAdapter.lin_coupon.setVisibility(View.GONE);
                        commitCarItemAdapter.lin_coupon_dp.setVisibility(View.GONE);
                        paymentMethod = "quota_cod";
                    }
                    // setTipWare reads this text to decide whether a payment method has been
                    // chosen.
                    commitCarItemAdapter.tv_pay_type.setText(paymentMethodString);
                    preview(false);
                }
            });
            // These run after the dialog is created and before it first shows, so the first choice
            // always starts as ordinary payment.
            paymentMethod = "common";
            paymentMethodString = "普通";
            isLockPrice = false;
            mPayDialog.showCoupon();
        } else {
            mPayDialog.showCoupon();
        }

    }

    /**
     * Restores the check icons and coupon-row visibility for the current paymentMethodString. For
     * the quota options it calls their click helpers, which query the deposit ratio and limit
     * again.
     */
    public void dialogInit() {
        if (paymentMethodString.equals("普通")) {

            commitCarItemAdapter.lin_coupon.setVisibility(View.VISIBLE);
            commitCarItemAdapter.lin_coupon_dp.setVisibility(View.VISIBLE);
            paymentMethod = "common";
            isLockPrice = false;
            paymentMethodString = "普通";

            img1.setImageResource(R.drawable.icon_wallet_agree);
            img2.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
            img3.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
            img4.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);

        } else if (paymentMethodString.equals("货到付款")) {

            commitCarItemAdapter.lin_coupon.setVisibility(View.VISIBLE);
            commitCarItemAdapter.lin_coupon_dp.setVisibility(View.VISIBLE);
            paymentMethod = "common_cod";
            isLockPrice = false;

            paymentMethodString = "货到付款";
            img2.setImageResource(R.drawable.icon_wallet_agree);
            img1.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
            img3.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);
            img4.setImageResource(R.drawable.icon_shoppingtrolley_unchecked3x);

        } else if (paymentMethodString.equals("额度支付(分批付款)")) {

            commitCarItemAdapter.lin_coupon.setVisibility(View.GONE);
            commitCarItemAdapter.lin_coupon_dp.setVisibility(View.GONE);
            paymentMethod = "quota_partial_payment";

            llIsQuotaPartialPayOnClick();

        } else if (paymentMethodString.equals("额度支付(货到付款)")) {

            commitCarItemAdapter.lin_coupon.setVisibility(View.GONE);
            commitCarItemAdapter.lin_coupon_dp.setVisibility(View.GONE);
            paymentMethod = "quota_cod";


            llIsQuotaCodPayOnClick();
        }

    }


    /**
     * Fetches the product detail that the payment dialog and later previews depend on. Its success
     * copies the vendor ids, category, seller and stock quantity into fields.
     */
    public void loadDetail(String id) {

        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":\"" + id + "\"}}";
        Observable<NewGoodDetail> observable = EasyHttp.post("/product/common/details").upJson(json).execute(NewGoodDetail.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<NewGoodDetail>(mContext, null) {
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
            public void onNext(NewGoodDetail nd) {
                codBuyerType = nd.getCodBuyerType();
                capitalUserId = nd.getCapitalUserId();
                categoryId = nd.getCategoryId();
                userId = nd.getUserId();
                newGoodDetail = nd;
                detailQty = nd.getQty();
                // Copies the stock quantity onto the current row. A later preview replaces the row
                // and copies detailQty across again.
                mNewCommitData.get(0).setDetailQty(detailQty);
            }
        }));
    }

    /**
     * Queries the deposit ratio and remaining quota for a quota type ("arrival" or "batches") and
     * writes them into the two given text views. categoryId and userId are sent as quoted strings.
     */
    public void product(String type, TextView tvDepositRatio, TextView tvPrice) {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"type\":\"" + type + "\",\"capitalUserId\":\"" + capitalUserId + "\",\"categoryId\":\"" + categoryId + "\",\"userId\":\"" + userId + "\"}}";
        Observable<String> observable = EasyHttp.post("/capital/vendorConfig/product").upJson(json).execute(String.class);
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
            public void onNext(String st) {
                JSONObject jsonObject = JSON.parseObject(st);
                String depositRatio = jsonObject.getString("depositRatio");
                jsonObject.getString("price");
                String leftLimit = jsonObject.getString("leftLimit");
                boolean ifConfig = jsonObject.getBoolean("ifConfig");
                tvDepositRatio.setText("订金比例：" + depositRatio + "%");

                // When no quota is configured for this buyer, the limit is shown as 0 and the user
                // is asked to apply for a quota first.
                if (!ifConfig) {
                    leftLimit = "0";
                    ToastUtils.showShort("请先申请额度");
                }
                tvPrice.setText("剩余额度：" + leftLimit);
            }

        }));
    }


    /**
     * Fetches the usable platform coupons, or shop coupons when isDianpu is true, for the given
     * product, quantity, amount and unit price. shopId is sent only for shop coupons, and
     * isPartialPay is always "false".
     */
    private void getCanUseCoupon(String shopid, String productid, String qty, String amount, String price, boolean isDianpu) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("couponSource", isDianpu ? "shop" : "platform");
        params.put("productId", productid);
        params.put("qty", qty);
        params.put("amount", amount);
        if (isDianpu) {
            params.put("shopId", shopid);
        }
        params.put("price", price);
        params.put("isPartialPay", "false");
        param.put("token", Constants.token);
        param.put("device", "android");
        param.put("params", params);
        Observable<String> observable = EasyHttp.post("/myCoupon/customer/productCanUsedCoupon").upJson(JSON.toJSONString(param)).execute(String.class);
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
                // The list is replaced on every response, but the row count is updated only when
                // the list is non-empty. An empty result leaves the row's earlier count in place.
                if (!isDianpu) {
                    couponDatas = JSON.parseObject(str, new TypeReference<List<CouponData>>() {
                    });
                    if (couponDatas != null && couponDatas.size() > 0) {
                        mNewCommitData.get(0).setCouponNumber(couponDatas.size());
                    }
                } else {
                    couponDataDps = JSON.parseObject(str, new TypeReference<List<CouponData>>() {
                    });
                    if (couponDataDps != null && couponDataDps.size() > 0)
                        mNewCommitData.get(0).setCouponDpNumber(couponDataDps.size());
                }

                commitCarItemAdapter.notifyDataSetChanged();
                // The submit button becomes visible after the first coupon response of either
                // kind.
                tvSubmit.setVisibility(View.VISIBLE);


            }
        }));
    }


    /**
     * Quantity typed in the row, kept until the keyboard hides. An empty string means nothing is
     * waiting to be sent.
     */
    String mCurrentNumber = "";

    /**
     * Customers of type 1 must have set a corporate account and then a secure phone before
     * ordering; otherwise a tip is shown and nothing is sent. The order body repeats the preview
     * parameters and adds the buyer's message, and addOrder sends it.
     */
    private void commitOrder() {
        if ((UserUtils.getCoustomType() == 1)) {//判断用户分类
            if (!UserUtils.isSetttedPublicAccount()) {//判断是否设置了对公账户
                showTipone();
                return;
            } else {
                if (!UserUtils.isSettedSaftePhone()) {//判断是否有安全手机号
                    showTiptwo();
                    return;
                }
            }
        }
        // Reads the message box from row 0 of the list. This needs that row to be bound when the
        // order is submitted.
        EditText et_msg = (EditText) commitCarItemAdapter.getViewByPosition(0, R.id.et_msg);
        String msg = et_msg.getText().toString();
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("address", subaddressitem.getAddressPre());
        params.put("name", subaddressitem.getName());
        params.put("tel", subaddressitem.getTel());
        params.put("msg", msg);
        params.put("longitude", subaddressitem.getLongitude());
        params.put("latitude", subaddressitem.getLatitude());
        params.put("myCouponId", myCouponId);
        params.put("myDpCouponId", myCounponDpId);
        params.put("paymentMethod", paymentMethod);
        params.put("isLockPrice", isLockPrice);
        if (!TextUtils.isEmpty(qty)) {
            params.put("qty", qty);
        }
        params.put("id", id);
        param.put("token", Constants.token);
        param.put("device", "android");
        param.put("params", params);
        // Builds a loading dialog that cannot be cancelled. addOrder shows it, so the user cannot
        // submit twice while the order and signing requests run.
        dialog = XLoadingDialog.with(mContext)
                .setBackgroundColor(Color.parseColor("#aa000000"))
                .setMessageColor(Color.WHITE)
                .setMessage("进入审核环节中...")
                .setCanceled(false);
        addOrder(JSON.toJSONString(param));

    }

    /**
     * Refuses to go on while the payment text still reads "请选择" (please choose). It then shows a
     * confirmation that cannot be cancelled; quota payments get a longer text about signing with
     * the fund supervisor. Only the confirm button calls commitOrder.
     */
    private void setTipWare() {
        if (commitCarItemAdapter.tv_pay_type.getText().toString().equals("请选择")) {
            ToastUtil.showToast("请选择支付方式");
            return;
        }
        String Message = "";

        if (paymentMethodString.equals("额度支付(分批付款)") || paymentMethodString.equals("额度支付(货到付款)")) {
            Message = "由于您使用平台的“额度支付”功能，你需要与平台的资金监管户“某某资金监管方”签署合同，为了保证您的权益，请您在签署合同签前认真阅读合同内容。";
        } else {
            Message = "为了保证您的权益,请您在签署合同前认真阅读合同内容";
        }

        DialogUtil.getDialogBuilder(mContext)
                .setTitle(getString(R.string.app_name))
                .setMessage(Message)
                .setPositiveButton("确认")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            commitOrder();
                        }
                    }
                })
                .show().setCancelable(false);
    }


    /**
     * Loads the buyer's default address, shows it and previews with isFlish true, so stock or
     * listing errors close the screen.
     */
    public void requestDefalutAddress() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<AddressItem> observable = EasyHttp.post("/address/selectDefaultAddress").upJson(json).execute(AddressItem.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<AddressItem>(mContext, null) {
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
            public void onNext(AddressItem str) {
                subaddressitem = str;
                tvName.setText(str.getName());
                tvPhone.setText(str.getTel());
                tvAddress.setText(str.getAddressPre() + str.getAddressDetail());
                addressid = str.getId() + "";
                submitOrderEntity.getParams().setAddressId(addressid);
                preview(true);
            }
        }));
    }

    /**
     * Requests the signing URL for the created order and opens it in WebViewActivity. The page
     * type is "quota_pay" for the two quota options and "common" otherwise. This screen then
     * finishes.
     */
    public void subAccoundRegist(String ids) {//获取合同签署链接并跳转
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"ids\":\"" + ids + "\"}}";
        Observable<String> observable = EasyHttp.post("/sign/handSign").upJson(json).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    dialog.dismiss();
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                dialog.dismiss();
                String url = MySutls.getJsonKeyStr(str, "signUrl");
                Bundle bundle = new Bundle();
                bundle.putString("title", "身份认证");
                bundle.putString("webUrl", url);
                if (paymentMethodString.equals("额度支付(分批付款)") || paymentMethodString.equals("额度支付(货到付款)")) {
                    type = "quota_pay";
                } else {
                    type = "common";
                }
                bundle.putString("type", type);
                readyGo(WebViewActivity.class, bundle);
                finish();
            }
        }));
    }


    /**
     * Sends a new quantity for the cart item, with one trailing dot removed first, so "12." is
     * sent as 12. number must be non-empty, and both id and qty are written into the JSON
     * unquoted, so they must be numeric text.
     */
    public void changeCarItem(String id, final String number) {//产品数量改变
        String substring = number.substring(number.length() - 1, number.length());
        String numText = number;
        if (substring.equals(".")) {
            numText = number.substring(0, number.length() - 1);
        }
        Observable<String> observable = EasyHttp.post("/shopcarAPI/editQty").upJson("  {\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + ",\"qty\":" + numText + "}}").execute(String.class);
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
                // Stores the number as given, so "5.00" from the keyboard path stays "5.00". Both
                // coupon selections are dropped and the coupon lists are fetched again, because
                // they depend on the quantity.
                qty = String.valueOf(number);
                isFristPreview = true;
                chectCoupoinIndex = -1;
                chectCoupoinDpIndex = -1;
                myCouponId = null;
                myCounponDpId = null;
                preview(false);
            }
        }));
    }

    /**
     * Posts the current address, coupons, payment method, quantity and id to get a priced preview.
     * isFlish is true only for address-driven loads, and only then do stock or listing errors
     * close the screen.
     */
    public void preview(final boolean isFlish) {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("address", subaddressitem.getAddressPre());
        params.put("name", subaddressitem.getName());
        params.put("tel", subaddressitem.getTel());
        params.put("longitude", subaddressitem.getLongitude());
        params.put("latitude", subaddressitem.getLatitude());
        params.put("myCouponId", myCouponId);
        params.put("myDpCouponId", myCounponDpId);
        params.put("paymentMethod", paymentMethod);
        params.put("isLockPrice", isLockPrice);
        if (!TextUtils.isEmpty(qty)) {
            params.put("qty", qty);
        }
        params.put("id", id);
        param.put("token", Constants.token);
        param.put("device", "android");
        param.put("params", params);
        Observable<String> observable = EasyHttp.post(isBid ? "/indentAPI/bid/preview" : "/indentAPI/preview")
                .upJson(JSON.toJSONString(param)).execute(String.class);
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
                    // "库存不足" (out of stock), "未上架" (not listed) and "已下架" (taken down) close the
                    // screen only on address-driven loads; later previews just show the toast.
                    if (e.getMessage().contains("库存不足") && isFlish) {
                        finish();
                    }
                    if (e.getMessage().contains("未上架") && isFlish) {
                        finish();
                    }
                    if (e.getMessage().contains("已下架") && isFlish) {
                        finish();
                    }
                    // For a "最小购买数量" (minimum purchase quantity) error, the number is taken from
                    // the message and sent through changeCarItem. That request's success runs
                    // preview again with the new quantity.
                    if (e.getMessage().contains("最小购买数量")) {

                        try {
                            String number = CommonUtil.getNumeric(e.getMessage());
                            changeCarItem(id, number);
                        } catch (Exception ex) {
                            ExceptionUtil.handle(e);
                        }

                    }

                }
            }

            @Override
            public void onNext(String str) {
                // Clears the list before adding, so the adapter always shows exactly one row after
                // a successful preview.
                if (mNewCommitData != null && mNewCommitData.size() > 0) {
                    mNewCommitData.clear();
                }
                newCommitData = JSON.parseObject(str, NewCommitData.class);

                // loadDetail is asynchronous. detailQty on the next line is therefore the value
                // from the previous detail response, or 0 on the first preview, until loadDetail's
                // own callback overwrites it.
                loadDetail(newCommitData.getList().get(0).getProductId());


                mNewCommitData.add(newCommitData);
                mNewCommitData.get(0).setDetailQty(detailQty);

                commitCarItemAdapter.notifyDataSetChanged();
                String oneEndMoney = DecimalUtil.subtract(newCommitData.getRealPrice(), newCommitData.getCouponAmount() + "");
                DecimalUtil.subtract(oneEndMoney, newCommitData.getDpCouponAmount() + "");
                // The total shown is the server's buyer payable amount, so the coupon subtraction
                // above does not affect what is displayed.
                tvAllMoney.setText("¥ " + newCommitData.getBuyerYingFu());
                //获取优惠券列表
                if (isFristPreview) {
                    isFristPreview = false;
                    // The platform and shop lists are fetched with the same product, quantity,
                    // amount and unit price. The preview's trafficker id serves as the shop id,
                    // and the isDianpu flag alone chooses which list is filled.
                    getCanUseCoupon(newCommitData.getTraffickerId(), newCommitData.getList().get(0).getProductId(), newCommitData.getList().get(0).getQty(), newCommitData.getRealPrice(), newCommitData.getList().get(0).getPrice(), false);
                    getCanUseCoupon(newCommitData.getTraffickerId(), newCommitData.getList().get(0).getProductId(), newCommitData.getList().get(0).getQty(), newCommitData.getRealPrice(), newCommitData.getList().get(0).getPrice(), true);
                } else {
                    // The new row has lost the old coupon counts, so they are set again. The
                    // platform branch runs only when platform coupons exist, and the shop branch
                    // only when shop coupons exist.
                    if (isshowplant) {
                        if (couponDatas != null && couponDatas.size() > 0) {
                            if (chectCoupoinIndex == -1) {
                                mNewCommitData.get(0).setCouponNumber(couponDatas.size());
                                // The shop list may still be missing while the platform list is
                                // non-empty.
                                if (couponDataDps != null) {
                                    mNewCommitData.get(0).setCouponDpNumber(couponDataDps.size());
                                }
                            } else {
                                CouponData couponData = couponDatas.get(chectCoupoinIndex);
                                mNewCommitData.get(0).setCouponNumber(couponDatas.size());
                                // A selected platform coupon that cannot be combined with a shop
                                // coupon hides the shop count and clears the shop selection index.
                                if (MySutls.getJsonKeyStr(couponData.getCoupon(), "canUseShopCoupon").equals("false")) {


                                    mNewCommitData.get(0).setCouponDpNumber(0);
                                    chectCoupoinDpIndex = -1;
                                } else if (couponDataDps != null) {
                                    mNewCommitData.get(0).setCouponDpNumber(couponDataDps.size());
                                }

                            }
                        }
                    } else {
                        if (couponDataDps != null && couponDataDps.size() > 0) {
                            if (couponDatas != null) {
                                mNewCommitData.get(0).setCouponNumber(couponDatas.size());
                            }
                            mNewCommitData.get(0).setCouponDpNumber(couponDataDps.size());
                        }
                    }
                    commitCarItemAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    /**
     * JSON text passed as "infor" in the launch bundle. initPresenter reads the address, id,
     * subjectId and traffickerId from it.
     */
    String tackinfor;

    /**
     * Shows the loading dialog and creates the order at the bid or regular endpoint. On success
     * the new order id goes to subAccoundRegist, which starts contract signing.
     */
    public void addOrder(String json) {
        dialog.show();
        Observable<String> observable = EasyHttp.post(isBid ? "/indentAPI/bid/add" : "/indentAPI/add")
                .upJson(json).execute(String.class);//创建订单
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    dialog.dismiss();
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // This local variable hides the field of the same name, so creating the order
                // leaves the previewed row unchanged.
                NewCommitData newCommitData = JSON.parseObject(str, NewCommitData.class);
                subAccoundRegist(newCommitData.getId());//进入合同签署
            }
        }));
    }

    /**
     * Accepts a returned address from any request code as long as the result carries an
     * "initValues" bundle with "address". The params object exists only for launches with an "id",
     * hence the check. A new preview with isFlish true follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getBundleExtra("initValues");
            if (bundle != null) {
                if (bundle.containsKey("address")) {
                    AddressItem addressItem = (AddressItem) bundle.getSerializable("address");
                    subaddressitem = addressItem;
                    tvName.setText(addressItem.getName());
                    tvPhone.setText(addressItem.getTel());
                    tvAddress.setText(addressItem.getAddressDetail());
                    addressid = addressItem.getId() + "";
                    if (submitOrderEntity.getParams() != null) {
                        submitOrderEntity.getParams().setAddressId(addressid);
                    }
                    preview(true);
                }
            }
        }

    }
}
