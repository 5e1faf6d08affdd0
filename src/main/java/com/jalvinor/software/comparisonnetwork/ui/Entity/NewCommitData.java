/*
 * Holds one order for checkout and order listings: identifiers, status codes with their display
 * text, money amounts, coupon and deposit figures, payment flags and a list of product lines. The
 * outer object and each ListBean are Java-serializable. Java serialization throws
 * NotSerializableException if any non-transient field holds an object that is not serializable, so
 * every list and map placed here must be serializable at runtime. Everything else is plain state
 * behind getters and setters.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An order: the checkout preview, and the rows of the order and review lists. Serializable
 * because the lists hand an order to the review screen in a Bundle.
 */
public class NewCommitData implements Serializable {
    /**
     * Ids are strings here, while OrderInfor uses int ids, so values cannot move between the two
     * types without conversion.
     */
    private String id;
    private String orderNo;
    private String orderStatus;
    private String orderStatusCN;
    private String traffickerId;
    private String traffickerName;
    private String realPrice;
    /**
     * Boxed Double, unlike downPayment, so it is null when never set; unboxing it into a double
     * while null throws NullPointerException.
     */
    private Double couponAmount;
    /**
     * Same boxed type and null rule as couponAmount.
     */
    private Double dpCouponAmount;
    /**
     * Plain ints default to 0, so an unset count reads the same as a count of zero.
     */
    private int couponNumber;
    private int couponDpNumber;
    private int detailQty;
    /**
     * An int, so a fractional percentage cannot be stored; it defaults to 0.
     */
    private int depositPercentage;
    /**
     * Primitive double: an unset value reads as 0.0 and cannot be told apart from a real zero.
     */
    private double downPayment;
    /**
     * These money values are strings, so comparing or summing them needs parsing first; for
     * example, "100.5" sorts before "99" as text although it is larger as a number.
     */
    private String freightCharge;
    private String buyerYingFu;
    private String totalPrice;
    private String payMethod;
    private String depositPayStatus;
    private boolean evaluation;
    /**
     * Accessors are isIsPartialPay and setIsPartialPay because the field name already starts with
     * is; renaming the field changes the name under which any field-based mapper reads it.
     */
    private boolean isPartialPay;
    private boolean cnys;
    private String bidPriceType;
    /**
     * A string rather than a boolean, so callers compare its text; it is null when unset.
     */
    private String canAddPlan;
    /**
     * Null until set; nothing here substitutes an empty list.
     */
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusCN() {
        return orderStatusCN;
    }

    public void setOrderStatusCN(String orderStatusCN) {
        this.orderStatusCN = orderStatusCN;
    }

    public String getTraffickerId() {
        return traffickerId;
    }

    public void setTraffickerId(String traffickerId) {
        this.traffickerId = traffickerId;
    }

    public String getTraffickerName() {
        return traffickerName;
    }

    public void setTraffickerName(String traffickerName) {
        this.traffickerName = traffickerName;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public Double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(Double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Double getDpCouponAmount() {
        return dpCouponAmount;
    }

    public void setDpCouponAmount(Double dpCouponAmount) {
        this.dpCouponAmount = dpCouponAmount;
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public void setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
    }

    public int getCouponDpNumber() {
        return couponDpNumber;
    }

    public void setCouponDpNumber(int couponDpNumber) {
        this.couponDpNumber = couponDpNumber;
    }

    public int getDetailQty() {
        return detailQty;
    }

    public void setDetailQty(int detailQty) {
        this.detailQty = detailQty;
    }

    public int getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(int depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public double getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(double downPayment) {
        this.downPayment = downPayment;
    }

    public String getFreightCharge() {
        return freightCharge;
    }

    public void setFreightCharge(String freightCharge) {
        this.freightCharge = freightCharge;
    }

    public String getBuyerYingFu() {
        return buyerYingFu;
    }

    public void setBuyerYingFu(String buyerYingFu) {
        this.buyerYingFu = buyerYingFu;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getDepositPayStatus() {
        return depositPayStatus;
    }

    public void setDepositPayStatus(String depositPayStatus) {
        this.depositPayStatus = depositPayStatus;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public boolean isIsPartialPay() {
        return isPartialPay;
    }

    public void setIsPartialPay(boolean isPartialPay) {
        this.isPartialPay = isPartialPay;
    }

    public boolean isCnys() {
        return cnys;
    }

    public void setCnys(boolean cnys) {
        this.cnys = cnys;
    }

    public String getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(String bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public String getCanAddPlan() {
        return canAddPlan;
    }

    public void setCanAddPlan(String canAddPlan) {
        this.canAddPlan = canAddPlan;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this order.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One product line of the order.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String indentId;
        private String productId;
        private String productName;
        /**
         * Quantity and price are text like the outer totals, so a line amount needs conversion
         * first: qty "2" and price "3.5" give 7.0 only after both are parsed.
         */
        private String qty;
        private String price;
        private String unitIdCN;
        /**
         * An int, unlike the string logos in MoreItem and SearchItemTwo; it defaults to 0 when
         * unset.
         */
        private int logo;
        private String addressPre;
        private String storeAddress;
        /**
         * Product specification, name to value.
         */
        private Map<String, String> remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndentId() {
            return indentId;
        }

        public void setIndentId(String indentId) {
            this.indentId = indentId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnitIdCN() {
            return unitIdCN;
        }

        public void setUnitIdCN(String unitIdCN) {
            this.unitIdCN = unitIdCN;
        }

        public int getLogo() {
            return logo;
        }

        public void setLogo(int logo) {
            this.logo = logo;
        }

        public String getAddressPre() {
            return addressPre;
        }

        public void setAddressPre(String addressPre) {
            this.addressPre = addressPre;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        /**
         * Returns the map instance itself; it may be null when no specification was set, and for
         * the order to serialize it must be a serializable Map such as HashMap.
         */
        public Map<String, String> getRemark() {
            return remark;
        }

        public void setRemark(Map<String, String> remark) {
            this.remark = remark;
        }
    }
}
