/*
 * Holds a category's summary values together with the product entries under it, as plain mutable
 * fields read and written through getters and setters. The outer bean carries category-level
 * values such as a minimum price, an average agio, a city, a total and two value-and-name pairs.
 * The nested ProductsBean holds per-entry values such as price, quantities, stock, payment and
 * deposit settings, store location, port and date strings, and sharing flags. No method computes
 * anything: each getter returns its field as stored and each setter overwrites it. The only field
 * given a starting value is isCheck, which starts false for every new instance.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

public class OilBean {

    /**
     * categoryName and categoryId are set separately, so nothing keeps the name matching the id;
     * categoryId is a primitive int and reads 0 until set.
     */
    private String categoryName;
    private int categoryId;
    /**
     * minPrice and avgAgio are kept as strings, so the bean neither parses nor validates them. A
     * caller comparing or adding prices must convert them itself, and a null stays null.
     */
    private String minPrice;
    private String avgAgio;
    /**
     * sinopec/sinopecName and cnpc/cnpcName form two value-and-name pairs. Each of the four fields
     * has its own setter and nothing links a value to its name, so updating one leaves the other
     * unchanged.
     */
    private String sinopec;
    private String sinopecName;
    private String city;
    /**
     * A primitive int that reads 0 when never set, so a total of 0 cannot tell an unset bean from
     * one set to zero.
     */
    private int total;
    private String cnpc;
    private String cnpcName;
    /**
     * Stays null until setProducts is called, so code iterating getProducts() on a fresh bean must
     * check for null first.
     */
    private List<ProductsBean> products;
    private boolean isCheck=false;    //是否被选中
    public String getCnpc() {
        return cnpc;
    }

    public void setCnpc(String cnpc) {
        this.cnpc = cnpc;
    }

    public String getCnpcName() {
        return cnpcName;
    }

    public void setCnpcName(String cnpcName) {
        this.cnpcName = cnpcName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
    public String getSinopecName() {
        return sinopecName;
    }

    public void setSinopecName(String sinopecName) {
        this.sinopecName = sinopecName;
    }
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getAvgAgio() {
        return avgAgio;
    }

    public void setAvgAgio(String avgAgio) {
        this.avgAgio = avgAgio;
    }

    public String getSinopec() {
        return sinopec;
    }

    public void setSinopec(String sinopec) {
        this.sinopec = sinopec;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }




    /**
     * Returns the stored list object itself, not a copy, so adding to or removing from the result
     * changes this bean's products.
     */
    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up through getProducts, and passing null puts the field back to null.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Under JavaBeans naming, isCheck() and setCheck() expose a boolean property called check,
     * while the field itself is named isCheck. The setter can assign without this. because its
     * parameter name differs from the field name.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * One product entry inside a category. Every field is independent: the class derives no value
     * from another and checks no range, and every field is read and written only through the
     * accessors below.
     */
    public static class ProductsBean {

        private int id;
        private int logo;
        /**
         * The only boxed numeric field in ProductsBean, so it can hold null, which is also its
         * value until one of the two setters runs.
         */
        private Double freightAmount;
        private String docId;
        private int userId;
        private String userName;
        private int categoryId;
        /**
         * qty, lockQty, sales and stock are four separate ints; the bean neither derives one from
         * another nor checks that lockQty stays within qty or stock.
         */
        private int qty;
        private int lockQty;
        private int sales;
        private int stock;
        /**
         * Stored as a string like the other price-like fields, so arithmetic needs parsing first
         * and an unset price reads null.
         */
        private String price;       //油价
        /**
         * status, priceType, payWay, entryMode and unitId each have a companion field ending in
         * CN. They are set independently, so changing a code leaves its companion holding the old
         * text.
         */
        private String status;
        private String statusCN;
        private String priceType;
        private String priceTypeCN;
        private String payWay;
        private String payWayCN;
        /**
         * depositPercentage and depositRefundPercent are plain ints; no range such as 0 to 100 is
         * enforced here, and both read 0 until set.
         */
        private int depositPercentage;
        private int depositRefundPercent;
        private int minBuyQty;
        private String entryMode;
        private String entryModeCN;
        private String platformCoupon;
        private String shopCoupon;
        private int cycle;
        private String addressPre;
        private String storeProvince;
        private String storeCity;
        /**
         * Longitude and latitude are strings, so any distance math must parse them; the separate
         * distance int is stored, not computed from them.
         */
        private String storeLongitude;
        private String storeLatitude;
        private int distance;
        private boolean crudeOil;
        private boolean intCrudeOil;
        private String agio;
        private String categoryName;
        private String categoryIdTree;
        private String contractDate;
        private String portName;
        /**
         * arrivedPort and the other Object-typed fields accept any value; their getters hand it
         * back uncast, so a caller must check the runtime type before casting.
         */
        private Object arrivedPort;
        private String arrivedDate;
        private String releaseDate;
        /**
         * Read and written by two accessor pairs, isPartialPay/setPartialPay and
         * isIsPartialPay/setIsPartialPay, so a value set through either pair is returned by both.
         */
        private boolean isPartialPay;
        private String unitId;
        private Object topCategoryId;
        private String fileKey;
        private Object desc;
        private String storeAddress;
        private Object attachIds;
        private Object attachNames;
        private Object attachs;
        private Object collectFlag;
        private String shareStatus;
        private Object shareBuyTotalQty;
        private Object shareBegin;
        private Object shareEnd;
        private boolean shareBuy;
        private Object shareBuyStatus;
        private Object shareStatusCN;
        private Object realUserId;
        private boolean realUserInSys;
        private boolean portInSys;
        private String realUserName;
        private String unitIdCN;
        private String params;

        /**
         * Boxed overload, the one that can store null. A call with a plain double argument such as
         * 12.5 resolves to the primitive overload instead, and a call with null resolves here.
         */
        public void setFreightAmount(Double freightAmount) {
            this.freightAmount = freightAmount;
        }
        /**
         * Under JavaBeans naming this pair exposes a property named partialPay, while the second
         * pair over the same field exposes one named isPartialPay.
         */
        public boolean isPartialPay() {
            return isPartialPay;
        }

        public void setPartialPay(boolean partialPay) {
            isPartialPay = partialPay;
        }
        public String getPlatformCoupon() {
            return platformCoupon;
        }

        public void setPlatformCoupon(String platformCoupon) {
            this.platformCoupon = platformCoupon;
        }

        public String getShopCoupon() {
            return shopCoupon;
        }

        public void setShopCoupon(String shopCoupon) {
            this.shopCoupon = shopCoupon;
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

        /**
         * Typed as Object, so the getter returns whatever was stored, with no conversion to a
         * number.
         */
        public Object getTopCategoryId() {
            return topCategoryId;
        }

        public void setTopCategoryId(Object topCategoryId) {
            this.topCategoryId = topCategoryId;
        }

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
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
         * Plain stored value; selling or locking stock elsewhere does not change it unless
         * setStock is called.
         */
        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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

        public Object getAttachs() {
            return attachs;
        }

        public void setAttachs(Object attachs) {
            this.attachs = attachs;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public Object getCollectFlag() {
            return collectFlag;
        }

        public void setCollectFlag(Object collectFlag) {
            this.collectFlag = collectFlag;
        }

        public String getShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(String shareStatus) {
            this.shareStatus = shareStatus;
        }

        public Object getShareBuyTotalQty() {
            return shareBuyTotalQty;
        }

        public void setShareBuyTotalQty(Object shareBuyTotalQty) {
            this.shareBuyTotalQty = shareBuyTotalQty;
        }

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

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * May return null when nothing set the field or the boxed overload stored null; assigning
         * that result to a double unboxes it and throws NullPointerException.
         */
        public Double getFreightAmount() {
            return freightAmount;
        }

        /**
         * Primitive overload: the value is autoboxed into the Double field, so after
         * setFreightAmount(12.5) the getter returns a Double holding 12.5 and never null.
         */
        public void setFreightAmount(double freightAmount) {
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

        /**
         * Kept as stored; the bean does not compare it with qty or stock, so a minimum larger than
         * the available quantity is accepted.
         */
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

        /**
         * Object-typed, unlike the int userId, so the two ids cannot be compared without first
         * checking the runtime type of this one.
         */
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

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        /**
         * Returns the raw price string, possibly null; callers must parse it before any numeric
         * comparison.
         */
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

        public Object getArrivedPort() {
            return arrivedPort;
        }

        public void setArrivedPort(Object arrivedPort) {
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
         * Second accessor pair over the same field as isPartialPay/setPartialPay, e.g.
         * setPartialPay(true) followed by isIsPartialPay() returns true.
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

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

        /**
         * Returns only the stored companion text; it is not looked up from status, so it may not
         * match the current status after setStatus.
         */
        public String getStatusCN() {
            return statusCN;
        }

        public void setStatusCN(String statusCN) {
            this.statusCN = statusCN;
        }

        public Object getShareBuyStatus() {
            return shareBuyStatus;
        }

        public void setShareBuyStatus(Object shareBuyStatus) {
            this.shareBuyStatus = shareBuyStatus;
        }

        public Object getShareStatusCN() {
            return shareStatusCN;
        }

        public void setShareStatusCN(Object shareStatusCN) {
            this.shareStatusCN = shareStatusCN;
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
         * Free-form string, stored and returned as given; the bean does not parse or split it.
         */
        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
