/*
 * Holds one listing record as a flat mutable bean in which every field, including numeric-looking
 * ones such as price, qty, stock, lockQty, storeLatitude and distance, is a String. Each method
 * only reads or writes its one field, so no parsing, validation or derived value happens here, and
 * a field that was never set stays null. Callers that do arithmetic or comparisons must parse the
 * text themselves and handle null or non-numeric values.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * Unlike CarItem.ListBean.ProductBean, which keeps many of the same names as ints, doubles or
 * booleans, this class keeps them all as text, so values copied between the two need conversion.
 */
public class CollageItem {

    private String id;
    private String status; //	状态
    private String statusCN; //	状态中文
    private String userId; //	卖家user的id
    private String userName; //	卖家姓名
    private String categoryId; //	分类
    private String categoryName; //	分类
    private String minBuyQty; //	最小购买数量
    private String stock; //	实际库存
    private String sales;
    private String lockQty; //	锁定数量
    private String realUserId; //	实际主体ID
    private String unitId; //	单位
    private String unitIdCN; //	单位中文
    private String logo; //	商品图片
    private String fileKey; //	附件图片组
    private String qty; //	发布数量
    /**
     * Stored as text rather than boolean, so a test like Boolean.parseBoolean(getShareBuy()) gives
     * true only for the text true in any letter case, and false for null or anything else.
     */
    private String shareBuy; //	分享买卖
    private String shareBegin; //	分享开始时间
    private String shareEnd; //	分享结束时间
    private String shareStatus; //	分享状态
    /**
     * shareBuyStatus is kept apart from shareStatus; neither setter touches the other field.
     */
    private String shareBuyStatus;

    private String priceType; //	价格类型
    private String priceTypeCN; //	价格类型中文
    /**
     * Price as text: Double.parseDouble(getPrice()) throws NullPointerException on null and
     * NumberFormatException on non-numeric text, so guard before converting.
     */
    private String price;	//商品价格
    private String cycle; //	入库周期
    private String payWay; //	付款方式
    private String payWayCN; //	付款方式中文
    /**
     * Percentages are text too; for example a depositPercentage of "30" on a price of "1000" must
     * first be parsed to 30 and 1000 before a deposit of 300 can be worked out, which this class
     * does not do.
     */
    private String depositPercentage; //	定金百分比
    private String depositRefundPercent; //	定金退款百分比
    private String addressPre;  //	商品地址
    private String storeProvince; //所属省份
    private String storeAddress; //	仓库所在地
    private String storeCity; //	仓库所在地
    /**
     * storeLatitude and storeLongitude are Strings, so Double.parseDouble is needed before any
     * distance calculation, and it throws NullPointerException when a field is null.
     */
    private String storeLatitude; //	仓库所在地
    private String storeLongitude; //	仓库所在地
    private String releaseDate; //	商品发布日期
    private String entryMode; //	入库方式
    private String entryModeCN; //	入库方式中文
    private String desc; //	商品描述
    private String docId; //	档案ID
    /**
     * A String here, unlike the boolean isPartialPay on ProductBean, and
     * getIsPartialPay/setIsPartialPay are its only accessors.
     */
    private String isPartialPay;	 // 是否允许尾款

    /**
     * Stored as text and not added to price anywhere in this class.
     */
    private String freightAmount;// 运费

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getRealUserId() {
        return realUserId;
    }

    public void setRealUserId(String realUserId) {
        this.realUserId = realUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUnitIdCN() {
        return unitIdCN;
    }

    public void setUnitIdCN(String unitIdCN) {
        this.unitIdCN = unitIdCN;
    }

    public String getPayWayCN() {
        return payWayCN;
    }

    public void setPayWayCN(String payWayCN) {
        this.payWayCN = payWayCN;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareEnd() {
        return shareEnd;
    }

    public void setShareEnd(String shareEnd) {
        this.shareEnd = shareEnd;
    }

    public String getShareBegin() {
        return shareBegin;
    }

    public void setShareBegin(String shareBegin) {
        this.shareBegin = shareBegin;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(String storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    /**
     * Reads realUserName, which is declared further down; Java instance fields are visible to
     * every method regardless of declaration order.
     */
    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getMinBuyQty() {
        return minBuyQty;
    }

    public void setMinBuyQty(String minBuyQty) {
        this.minBuyQty = minBuyQty;
    }

    public String getPriceTypeCN() {
        return priceTypeCN;
    }

    public void setPriceTypeCN(String priceTypeCN) {
        this.priceTypeCN = priceTypeCN;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsPartialPay() {
        return isPartialPay;
    }

    public void setIsPartialPay(String isPartialPay) {
        this.isPartialPay = isPartialPay;
    }

    public String getEntryModeCN() {
        return entryModeCN;
    }

    public void setEntryModeCN(String entryModeCN) {
        this.entryModeCN = entryModeCN;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(String depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public String getShareBuy() {
        return shareBuy;
    }

    public void setShareBuy(String shareBuy) {
        this.shareBuy = shareBuy;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Like every field here it is only stored, not computed from storeLatitude and storeLongitude,
     * so it stays null unless setDistance is called.
     */
    private String distance;


    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * shareBuyTotalQty is declared below this pair and is independent of qty and sales; no method
     * sums or checks them against each other.
     */
    public String getShareBuyTotalQty() {
        return shareBuyTotalQty;
    }

    public void setShareBuyTotalQty(String shareBuyTotalQty) {
        this.shareBuyTotalQty = shareBuyTotalQty;
    }

    private String shareBuyTotalQty; //分享购买总数量
    private String realUserName; //	运营组名称

    public String getDepositRefundPercent() {
        return depositRefundPercent;
    }

    public void setDepositRefundPercent(String depositRefundPercent) {
        this.depositRefundPercent = depositRefundPercent;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    public String getShareBuyStatus() {
        return shareBuyStatus;
    }

    public void setShareBuyStatus(String shareBuyStatus) {
        this.shareBuyStatus = shareBuyStatus;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getLockQty() {
        return lockQty;
    }

    public void setLockQty(String lockQty) {
        this.lockQty = lockQty;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public String getStoreLatitude() {
        return storeLatitude;
    }

    public void setStoreLatitude(String storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
