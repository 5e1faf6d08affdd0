/*
 * Holds the details of one listed good as a mutable bean: private fields, each read and written
 * through public get/is and set methods, plus a static key/value type for attachment entries.
 * Every method reads or writes exactly one field and nothing else, so the class computes, checks
 * and converts nothing; a caller fills it and reads it back. Unset fields keep Java defaults: 0
 * for ints, false for booleans, null for strings and the attachment list. There is only the
 * implicit no-arg constructor, and equals is not overridden, so two instances with equal field
 * values still compare unequal.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * 新商品详情实体类
 */
public class NewGoodDetail {

    /**
     * The int id and the String docId are separate fields and neither is derived from the other.
     * An unset id reads as 0, so a caller cannot tell "never set" from an id of 0.
     */
    private int id;
    private int logo;
    private int categoryId;
    private String docId;
    /**
     * qty, lockQty, minBuyQty and the later stock and sales fields are independent ints with no
     * relation enforced. For example, lockQty 7 with qty 5, or a negative minBuyQty, is stored as
     * given, so any quantity check has to be made by the caller.
     */
    private int qty;
    private int lockQty;
    private int minBuyQty;
    /**
     * Both percentage fields are plain ints with no range check, so 150 or -5 is kept unchanged.
     * Only whole numbers fit, because a fractional value cannot be held in an int.
     */
    private int depositPercentage;
    private int depositRefundPercent;
    /**
     * userId is an int, while realUserId, realUserName and realUserInSys are set on their own.
     * Nothing here links the user fields to the "real user" fields.
     */
    private int userId;
    private String realUserId;
    private String userName;
    private int cycle;
    /**
     * Price and agio are kept as text, not numbers. A value such as "12.50" stays a String, so
     * arithmetic needs the caller to parse it and to handle null or non-numeric text.
     */
    private String price;
    private String agio;
    private String contractDate;
    private String portName;
    private String arrivedPort;
    private String arrivedDate;
    private String storeProvince;
    private String storeCity;
    /**
     * Coordinates are Strings, and so is the later distance field. Nothing here computes distance
     * from longitude and latitude; each is set independently.
     */
    private String storeLongitude;
    private String storeLatitude;
    private String storeAddress;
    private String addressPre;
    private String releaseDate;
    /**
     * The shareBuy flag and the share fields below (total quantity, statuses, begin and end) are
     * not tied together. The flag can be false while those fields hold values, and the reverse.
     */
    private boolean shareBuy;
    /**
     * Two accessor pairs read and write this one field: isPartialPay/setPartialPay and
     * isIsPartialPay/setIsPartialPay. A write through either pair is seen by both getters.
     */
    private boolean isPartialPay;
    private String freightAmount;
    /**
     * Code fields (entryMode, payWay and the later status, unitId, priceType and shareStatus) each
     * have a matching "CN" display field that is set separately. Changing a code leaves its
     * display text as it was.
     */
    private String entryMode;
    private String payWay;
    private String statusCN;
    private String payWayCN;
    private String entryModeCN;
    private int sales;
    private String distance;
    private String fileKey;
    private String desc;
    private String shareBuyTotalQty;  //总量
    private String shareBuyStatus;
    private String shareBegin;
    private String shareEnd;
    private String shareStatusCN;
    private String shareStatus;
    /**
     * Holds whatever List reference was last passed to setAttachs. It is null until set.
     */
    private List<AttachsBean> attachs;
    private String categoryName;   //商品类目
    private boolean collectFlag;     //是否已经收藏的标记
    /**
     * These comma-free plain Strings are separate from the attachs list; setting one does not
     * update the others, so they can disagree in count or content.
     */
    private String attachIds;
    private String attachNames;
    private int stock;
    private String params;   //商品参数

    /**
     * Unlike the int categoryId, topCategoryId and categoryIdTree are Strings. No conversion or
     * consistency between the three is done here.
     */
    private String topCategoryId;

    private boolean realUserInSys;
    private String realUserName;
    private boolean portInSys;


    private String categoryIdTree;// 类目


    /**
     * intCrudeOil and crudeOil are separate flags, so both can be true or both false at once.
     */
    private boolean intCrudeOil;

    private boolean crudeOil;

    private String businessTypeCN;

    private String contactPhone;

    private String contactName;

    private String paymentMethod;

    /**
     * Each quota/payment flag is a plain boolean independent of paymentMethod and
     * paymentMethodsCN. Any combination, such as all three quota flags true, is accepted.
     */
    private boolean isQuotaPartialPay;

    private boolean isQuotaCodPay;

    private String capitalUserId;

    private String unitId;

    private String priceType;

    private boolean isQuotaPay;

    private String codBuyerType;

    private String paymentMethodsCN;

    /**
     * The field name carries the "is" prefix, but its accessors are
     * isPriceExpired/setPriceExpired. Under JavaBeans naming those form the property
     * "priceExpired", so tools reading fields and tools reading accessors see different names.
     */
    private boolean isPriceExpired;


    /**
     * Returns false unless setPriceExpired(true) was called, because booleans default to false.
     */
    public boolean isPriceExpired() {
        return isPriceExpired;
    }

    public void setPriceExpired(boolean priceExpired) {
        isPriceExpired = priceExpired;
    }

    public boolean isQuotaPay() {
        return isQuotaPay;
    }

    public void setQuotaPay(boolean quotaPay) {
        isQuotaPay = quotaPay;
    }

    public String getPaymentMethodsCN() {
        return paymentMethodsCN;
    }

    public void setPaymentMethodsCN(String paymentMethodsCN) {
        this.paymentMethodsCN = paymentMethodsCN;
    }

    public String getCapitalUserId() {
        return capitalUserId;
    }

    public void setCapitalUserId(String capitalUserId) {
        this.capitalUserId = capitalUserId;
    }

    public boolean isQuotaCodPay() {
        return isQuotaCodPay;
    }

    public void setQuotaCodPay(boolean quotaCodPay) {
        isQuotaCodPay = quotaCodPay;
    }

    public boolean isQuotaPartialPay() {
        return isQuotaPartialPay;
    }

    public void setQuotaPartialPay(boolean quotaPartialPay) {
        isQuotaPartialPay = quotaPartialPay;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCodBuyerType() {
        return codBuyerType;
    }

    public void setCodBuyerType(String codBuyerType) {
        this.codBuyerType = codBuyerType;
    }

    public String getBusinessTypeCN() {
        return businessTypeCN;
    }

    public void setBusinessTypeCN(String businessTypeCN) {
        this.businessTypeCN = businessTypeCN;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    /**
     * This pair and isIsPartialPay/setIsPartialPay share the isPartialPay field. Under JavaBeans
     * naming this pair is the property "partialPay" and the other is "isPartialPay".
     */
    public boolean isPartialPay() {
        return isPartialPay;
    }

    public void setPartialPay(boolean partialPay) {
        isPartialPay = partialPay;
    }

    public boolean isCrudeOil() {
        return crudeOil;
    }

    public void setCrudeOil(boolean crudeOil) {
        this.crudeOil = crudeOil;
    }

    public boolean isIntCrudeOil() {
        return intCrudeOil;
    }

    public void setIntCrudeOil(boolean intCrudeOil) {
        this.intCrudeOil = intCrudeOil;
    }

    public String getCategoryIdTree() {
        return categoryIdTree;
    }

    public void setCategoryIdTree(String categoryIdTree) {
        this.categoryIdTree = categoryIdTree;
    }

    public boolean isPortInSys() {
        return portInSys;
    }

    public void setPortInSys(boolean portInSys) {
        this.portInSys = portInSys;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public boolean isRealUserInSys() {
        return realUserInSys;
    }

    public void setRealUserInSys(boolean realUserInSys) {
        this.realUserInSys = realUserInSys;
    }

    public String getTopCategoryId() {
        return topCategoryId;
    }

    public void setTopCategoryId(String topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    /**
     * Returns the stored stock as is. It is not computed from qty, lockQty or sales.
     */
    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getAttachIds() {
        return attachIds;
    }

    public void setAttachIds(String attachIds) {
        this.attachIds = attachIds;
    }

    public String getAttachNames() {
        return attachNames;
    }

    public void setAttachNames(String attachNames) {
        this.attachNames = attachNames;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareBuyTotalQty() {
        return shareBuyTotalQty;
    }

    public void setShareBuyTotalQty(String shareBuyTotalQty) {
        this.shareBuyTotalQty = shareBuyTotalQty;
    }

    public String getShareBegin() {
        return shareBegin;
    }

    public void setShareBegin(String shareBegin) {
        this.shareBegin = shareBegin;
    }

    public String getShareEnd() {
        return shareEnd;
    }

    public void setShareEnd(String shareEnd) {
        this.shareEnd = shareEnd;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getLockQty() {
        return lockQty;
    }

    public void setLockQty(int lockQty) {
        this.lockQty = lockQty;
    }

    public int getMinBuyQty() {
        return minBuyQty;
    }

    public void setMinBuyQty(int minBuyQty) {
        this.minBuyQty = minBuyQty;
    }

    public int getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(int depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public int getDepositRefundPercent() {
        return depositRefundPercent;
    }

    public void setDepositRefundPercent(int depositRefundPercent) {
        this.depositRefundPercent = depositRefundPercent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealUserId() {
        return realUserId;
    }

    public void setRealUserId(String realUserId) {
        this.realUserId = realUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getArrivedPort() {
        return arrivedPort;
    }

    public void setArrivedPort(String arrivedPort) {
        this.arrivedPort = arrivedPort;
    }

    public String getArrivedDate() {
        return arrivedDate;
    }

    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }

    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public String getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(String storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public String getStoreLatitude() {
        return storeLatitude;
    }

    public void setStoreLatitude(String storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public boolean isShareBuy() {
        return shareBuy;
    }

    public void setShareBuy(boolean shareBuy) {
        this.shareBuy = shareBuy;
    }

    /**
     * Reads the same field as isPartialPay(), so both always return the same value.
     */
    public boolean isIsPartialPay() {
        return isPartialPay;
    }

    public void setIsPartialPay(boolean isPartialPay) {
        this.isPartialPay = isPartialPay;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Returns the status field declared further down. Declaration order does not affect field
     * access in Java.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Raw status value. The display text statusCN is kept in a separate field and is not refreshed
     * when this changes.
     */
    private String status;

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public String getPayWayCN() {
        return payWayCN;
    }

    public void setPayWayCN(String payWayCN) {
        this.payWayCN = payWayCN;
    }

    public String getEntryModeCN() {
        return entryModeCN;
    }

    public void setEntryModeCN(String entryModeCN) {
        this.entryModeCN = entryModeCN;
    }

    public String getShareStatusCN() {
        return shareStatusCN;
    }

    public void setShareStatusCN(String shareStatusCN) {
        this.shareStatusCN = shareStatusCN;
    }

    public String getShareBuyStatus() {
        return shareBuyStatus;
    }

    public void setShareBuyStatus(String shareBuyStatus) {
        this.shareBuyStatus = shareBuyStatus;
    }

    /**
     * Display partners for unitId and priceType. Like the other "CN" fields, they are only changed
     * through their own setters.
     */
    private String unitIdCN;
    private String priceTypeCN;

    public String getUnitIdCN() {
        return unitIdCN;
    }

    public void setUnitIdCN(String unitIdCN) {
        this.unitIdCN = unitIdCN;
    }

    public String getPriceTypeCN() {
        return priceTypeCN;
    }

    public void setPriceTypeCN(String priceTypeCN) {
        this.priceTypeCN = priceTypeCN;
    }

    /**
     * Key/value pair for one attachment entry. Being static, it holds no reference to a
     * NewGoodDetail and can be created on its own; both parts are null until set.
     */
    public static class AttachsBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this object's attachments, and it returns null if setAttachs was never called.
     */
    public List<AttachsBean> getAttachs() {
        return attachs;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show up here. Passing null clears the attachments.
     */
    public void setAttachs(List<AttachsBean> attachs) {
        this.attachs = attachs;
    }


    /**
     * Returns the parameter text exactly as set; it is not split or parsed into name/value
     * entries.
     */
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
