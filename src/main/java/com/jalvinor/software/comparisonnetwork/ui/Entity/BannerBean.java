/*
 * Holds one banner record and the product it points to as plain mutable state, with no logic
 * beyond storing and returning values. Other code fills an instance through the setters and reads
 * it back through the getters, and nothing here validates, converts or copies a value. The outer
 * class reaches the nested product class through a single field. Both classes implement
 * Serializable, so a banner and its product can be written out and read back as one object graph.
 * No call order is required: any setter may run at any time, an unset reference field reads as
 * null, and an unset number reads as zero.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including the nested product. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field therefore changes that identifier, and streams written before the change can
 * no longer be read into the new class.
 */
public class BannerBean implements Serializable{

    /**
     * Null until setProduct is called, and a banner can exist with no product attached, so readers
     * must check for null before reaching into product fields.
     */
    private ProductBean product;
    private String type;
    /**
     * Declared as Object, so it accepts any value, and the getter hands back exactly what was
     * stored. A caller expecting a particular type must test it with instanceof before casting, or
     * risk a ClassCastException; seq below follows the same rule.
     */
    private Object location;
    /**
     * A primitive int, so a banner whose id was never set reads as 0 and cannot be told apart from
     * one whose id really is 0. It is independent of the nested product's own id.
     */
    private int id;
    private String title;
    private String content;
    /**
     * url, pcImgUrl and appImgUrl are kept exactly as given; nothing checks that they are well
     * formed, non-empty or present.
     */
    private String url;
    private String pcImgUrl;
    private String appImgUrl;
    /**
     * createTime, startTime and endTime stay raw strings and nothing here parses them. Any check
     * of whether a moment falls between startTime and endTime must parse them first, because
     * comparing the strings directly follows character order rather than time.
     */
    private String createTime;
    private String startTime;
    private String endTime;
    private Object seq;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by
     * every other holder of this banner.
     */
    public ProductBean getProduct() {
        return product;
    }

    /**
     * Replaces the reference without copying, and passing null detaches the product. If one
     * ProductBean is set on several banners, a change to it shows up in all of them.
     */
    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getLocation() {
        return location;
    }

    /**
     * Accepts any object, including null, with no type check, so the stored type is an agreement
     * between whoever sets it and whoever reads it.
     */
    public void setLocation(Object location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPcImgUrl() {
        return pcImgUrl;
    }

    public void setPcImgUrl(String pcImgUrl) {
        this.pcImgUrl = pcImgUrl;
    }

    public String getAppImgUrl() {
        return appImgUrl;
    }

    public void setAppImgUrl(String appImgUrl) {
        this.appImgUrl = appImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the string exactly as set, possibly null; no default value is substituted when it is
     * missing.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Like location, seq is untyped. If it holds a number, casting to Number and converting covers
     * whichever wrapper type was stored, while casting to one specific wrapper fails for the
     * others.
     */
    public Object getSeq() {
        return seq;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    /**
     * Declared static, so an instance holds no hidden reference to an enclosing BannerBean and can
     * be created, stored or serialized on its own. It must stay Serializable, because BannerBean
     * serializes its product field, and a non-serializable value there would make writing the
     * banner throw NotSerializableException.
     */
    public static class ProductBean implements Serializable {

        private Object addressPre;
        /**
         * The primitive doubles agio, price and qty default to 0.0 when never set, so a zero here
         * may mean either a real zero or a missing value.
         */
        private double agio;
        private Object arrivedDate;
        private Object arrivedPort;
        private Object attachIds;
        private Object attachNames;
        private Object bidPrice;
        private Object categoryId;
        private Object categoryIdCN;
        private String categoryName;
        private Object contractDate;
        private Object createBy;
        private Object createDate;
        private Object cycle;
        private Object depositPercentage;
        private Object depositRefundPercent;
        private Object desc;
        private Object docId;
        private Object englistName;
        private Object entryMode;
        private Object entryModeCN;
        private Object fileKey;
        /**
         * Separate from BannerBean.id, and likewise 0 when never set.
         */
        private int id;
        private Object isPartial;
        private Object isPartialPay;
        private Object lockQty;
        private Object logo;
        private Object maxBuyQty;
        private Object minBuyQty;
        private Object name;
        private Object partialNum;
        private Object payWay;
        private Object payWayCN;
        private Object portName;
        /**
         * Stored as binary floating point, so decimal amounts are only approximated; 0.1 + 0.2,
         * for example, evaluates to 0.30000000000000004. Sums and displayed totals therefore need
         * rounding or formatting rather than the raw double text.
         */
        private double price;
        /**
         * A String kept beside the numeric price. The two have separate setters and nothing here
         * keeps them in step, so updating one leaves the other as it was.
         */
        private String priceCN;
        /**
         * priceType and priceTypeCN, like unitId and unitIdCN, are independent fields; setting one
         * never changes its partner.
         */
        private String priceType;
        private String priceTypeCN;
        private Object productAgio;
        private Object publicity;
        /**
         * qty is a primitive double, while lockQty, remainQty, minBuyQty and maxBuyQty are
         * untyped. Arithmetic across them needs the untyped values checked and converted to
         * numbers first.
         */
        private double qty;
        private Object realUserId;
        private Object releaseDate;
        private Object remainQty;
        private Object shareBegin;
        /**
         * Defaults to false when never set. Its accessor is named isShareBuy rather than
         * getShareBuy, following the JavaBeans naming for boolean properties, so bean tools see
         * the property as shareBuy.
         */
        private boolean shareBuy;
        private Object shareBuyTotalQty;
        private Object shareEnd;
        private Object shareStatus;
        private Object shareStatusCN;
        private Object shortName;
        private Object status;
        private Object statusCN;
        private Object storeAddress;
        private Object storeLatitude;
        private Object storeLongitude;
        private String unitId;
        private String unitIdCN;
        private Object updateBy;
        private Object updateDate;
        /**
         * A primitive int that reads as 0 when never set, whereas userName below stays null in the
         * same case.
         */
        private int userId;
        private String userName;

        public Object getDepositRefundPercent() {
            return depositRefundPercent;
        }

        public void setDepositRefundPercent(Object depositRefundPercent) {
            this.depositRefundPercent = depositRefundPercent;
        }

        public Object getBidPrice() {
            return bidPrice;
        }

        public void setBidPrice(Object bidPrice) {
            this.bidPrice = bidPrice;
        }

        public Object getIsPartialPay() {
            return isPartialPay;
        }

        public void setIsPartialPay(Object isPartialPay) {
            this.isPartialPay = isPartialPay;
        }

        public Object getCycle() {
            return cycle;
        }

        public void setCycle(Object cycle) {
            this.cycle = cycle;
        }

        public Object getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(Object shareStatus) {
            this.shareStatus = shareStatus;
        }

        public Object getPayWay() {
            return payWay;
        }

        public void setPayWay(Object payWay) {
            this.payWay = payWay;
        }

        public Object getPayWayCN() {
            return payWayCN;
        }

        public void setPayWayCN(Object payWayCN) {
            this.payWayCN = payWayCN;
        }

        public Object getDepositPercentage() {
            return depositPercentage;
        }

        public void setDepositPercentage(Object depositPercentage) {
            this.depositPercentage = depositPercentage;
        }

        public Object getEntryMode() {
            return entryMode;
        }

        public void setEntryMode(Object entryMode) {
            this.entryMode = entryMode;
        }

        /**
         * Returns the product's own id, never null; an unset id reads as 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        /**
         * Being primitive, the result is never null; an unset quantity comes back as 0.0.
         */
        public double getQty() {
            return qty;
        }

        /**
         * Accepts any double, including negative values, NaN and infinity, with no range check.
         */
        public void setQty(double qty) {
            this.qty = qty;
        }

        public Object getPortName() {
            return portName;
        }

        public void setPortName(Object portName) {
            this.portName = portName;
        }

        public Object getLockQty() {
            return lockQty;
        }

        public void setLockQty(Object lockQty) {
            this.lockQty = lockQty;
        }

        public double getAgio() {
            return agio;
        }

        public void setAgio(double agio) {
            this.agio = agio;
        }

        public Object getShortName() {
            return shortName;
        }

        public void setShortName(Object shortName) {
            this.shortName = shortName;
        }

        public Object getContractDate() {
            return contractDate;
        }

        public void setContractDate(Object contractDate) {
            this.contractDate = contractDate;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getUnitIdCN() {
            return unitIdCN;
        }

        public void setUnitIdCN(String unitIdCN) {
            this.unitIdCN = unitIdCN;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Object getRealUserId() {
            return realUserId;
        }

        public void setRealUserId(Object realUserId) {
            this.realUserId = realUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public Object getAddressPre() {
            return addressPre;
        }

        public void setAddressPre(Object addressPre) {
            this.addressPre = addressPre;
        }

        public String getPriceTypeCN() {
            return priceTypeCN;
        }

        public void setPriceTypeCN(String priceTypeCN) {
            this.priceTypeCN = priceTypeCN;
        }

        public double getPrice() {
            return price;
        }

        /**
         * Stores the value as given with no range check, and does not touch priceCN.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public Object getArrivedPort() {
            return arrivedPort;
        }

        public void setArrivedPort(Object arrivedPort) {
            this.arrivedPort = arrivedPort;
        }

        public Object getArrivedDate() {
            return arrivedDate;
        }

        public void setArrivedDate(Object arrivedDate) {
            this.arrivedDate = arrivedDate;
        }

        public Object getAttachIds() {
            return attachIds;
        }

        public void setAttachIds(Object attachIds) {
            this.attachIds = attachIds;
        }

        public Object getAttachNames() {
            return attachNames;
        }

        public void setAttachNames(Object attachNames) {
            this.attachNames = attachNames;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getStatusCN() {
            return statusCN;
        }

        public void setStatusCN(Object statusCN) {
            this.statusCN = statusCN;
        }

        /**
         * Returns the untyped minimum as stored; nothing checks it against maxBuyQty or qty.
         */
        public Object getMinBuyQty() {
            return minBuyQty;
        }

        public void setMinBuyQty(Object minBuyQty) {
            this.minBuyQty = minBuyQty;
        }

        public Object getMaxBuyQty() {
            return maxBuyQty;
        }

        public void setMaxBuyQty(Object maxBuyQty) {
            this.maxBuyQty = maxBuyQty;
        }

        public Object getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(Object storeAddress) {
            this.storeAddress = storeAddress;
        }

        /**
         * Latitude and longitude are untyped and set separately, so one may be set while the other
         * is null; check both before treating them as a coordinate.
         */
        public Object getStoreLatitude() {
            return storeLatitude;
        }

        public void setStoreLatitude(Object storeLatitude) {
            this.storeLatitude = storeLatitude;
        }

        public Object getStoreLongitude() {
            return storeLongitude;
        }

        public void setStoreLongitude(Object storeLongitude) {
            this.storeLongitude = storeLongitude;
        }

        public Object getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(Object releaseDate) {
            this.releaseDate = releaseDate;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(Object updateBy) {
            this.updateBy = updateBy;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public Object getPublicity() {
            return publicity;
        }

        public void setPublicity(Object publicity) {
            this.publicity = publicity;
        }

        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        /**
         * Returns the text form exactly as set; it is not derived from the numeric price and may
         * disagree with it.
         */
        public String getPriceCN() {
            return priceCN;
        }

        public void setPriceCN(String priceCN) {
            this.priceCN = priceCN;
        }

        public Object getEnglistName() {
            return englistName;
        }

        public void setEnglistName(Object englistName) {
            this.englistName = englistName;
        }

        public Object getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Object categoryId) {
            this.categoryId = categoryId;
        }

        public Object getCategoryIdCN() {
            return categoryIdCN;
        }

        public void setCategoryIdCN(Object categoryIdCN) {
            this.categoryIdCN = categoryIdCN;
        }

        public Object getFileKey() {
            return fileKey;
        }

        public void setFileKey(Object fileKey) {
            this.fileKey = fileKey;
        }

        public Object getProductAgio() {
            return productAgio;
        }

        public void setProductAgio(Object productAgio) {
            this.productAgio = productAgio;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
            this.desc = desc;
        }

        public Object getDocId() {
            return docId;
        }

        public void setDocId(Object docId) {
            this.docId = docId;
        }

        public Object getIsPartial() {
            return isPartial;
        }

        public void setIsPartial(Object isPartial) {
            this.isPartial = isPartial;
        }

        public Object getPartialNum() {
            return partialNum;
        }

        public void setPartialNum(Object partialNum) {
            this.partialNum = partialNum;
        }

        /**
         * Reads the primitive flag, so it never returns null and reports false when the flag was
         * never set.
         */
        public boolean isShareBuy() {
            return shareBuy;
        }

        public void setShareBuy(boolean shareBuy) {
            this.shareBuy = shareBuy;
        }

        /**
         * Like the banner's start and end times, shareBegin and shareEnd are stored unchecked, and
         * nothing ensures that shareBegin comes before shareEnd.
         */
        public Object getShareBegin() {
            return shareBegin;
        }

        public void setShareBegin(Object shareBegin) {
            this.shareBegin = shareBegin;
        }

        public Object getShareEnd() {
            return shareEnd;
        }

        public void setShareEnd(Object shareEnd) {
            this.shareEnd = shareEnd;
        }

        public Object getShareBuyTotalQty() {
            return shareBuyTotalQty;
        }

        public void setShareBuyTotalQty(Object shareBuyTotalQty) {
            this.shareBuyTotalQty = shareBuyTotalQty;
        }

        /**
         * Stored independently, and not recalculated from qty or lockQty when either of them
         * changes.
         */
        public Object getRemainQty() {
            return remainQty;
        }

        public void setRemainQty(Object remainQty) {
            this.remainQty = remainQty;
        }

        /**
         * Has no link to shareStatus; each field is set on its own, so the pair can disagree.
         */
        public Object getShareStatusCN() {
            return shareStatusCN;
        }

        public void setShareStatusCN(Object shareStatusCN) {
            this.shareStatusCN = shareStatusCN;
        }

        public Object getEntryModeCN() {
            return entryModeCN;
        }

        /**
         * Stores the value with no check against entryMode, which has its own independent setter.
         */
        public void setEntryModeCN(Object entryModeCN) {
            this.entryModeCN = entryModeCN;
        }
    }
}
