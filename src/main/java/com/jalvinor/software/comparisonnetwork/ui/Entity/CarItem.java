/*
 * Models a grouped cart payload as three nested mutable beans. A CarItem group carries a total, a
 * user name, an int traffickerId and a list of ListBean entries. Each ListBean carries its own
 * line values plus one ProductBean, and each ProductBean carries product, price, stock, payment,
 * sharing and store location fields. Every method is a plain getter or setter for one field, so
 * nothing is computed, validated or kept in sync between the levels, and the graph is filled and
 * read through setters and getters in any order. Object fields stay null and primitive fields stay
 * zero or false until set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * Top level of the nesting: one instance holds a list of ListBean entries next to group-wide
 * values, with no check that the entries' own traffickerId strings or userName-related data match
 * the values stored here.
 */
public class CarItem {

    /**
     * 是否编辑
     */
    private boolean edite=true;
    /**
     * Group-level selection flag, false on construction; setCheck changes only this field, so
     * checking or unchecking a group does not touch the isCheck flags of its ListBean entries or
     * their products, and callers must update those themselves if they are meant to follow the
     * group.
     */
    private boolean isCheck = false;
    /**
     * Stored exactly as given; nothing in this class recomputes it from list, so it can differ
     * from list.size() or from any sum over the entries unless whoever fills the object keeps them
     * consistent.
     */
    private int total;
    private String userName;
    /**
     * An int here while ListBean.traffickerId is a String, so matching a group to its entries
     * needs a conversion such as String.valueOf(getTraffickerId()) compared with the entry's
     * string; it reads 0 until set.
     */
    private int traffickerId;
    /**
     * Null until setList is called, so code iterating getList() must check for null first or it
     * throws NullPointerException.
     */
    private List<ListBean> list;

    /**
     * Returns true on a freshly constructed instance because the field is initialised to true, and
     * keeps returning true until setEdite(false) is called.
     */
    public boolean isEdite() {
        return edite;
    }

    public void setEdite(boolean edite) {
        this.edite = edite;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTraffickerId() {
        return traffickerId;
    }

    public void setTraffickerId(int traffickerId) {
        this.traffickerId = traffickerId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding, removing or reordering entries
     * through the returned reference changes this group directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getList().
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of a group: its own id, productId, qty, price and dates sit beside a nested
     * ProductBean, and no method copies values between the two, so this entry's price and
     * product.getPrice() are independent and may disagree.
     */
    public static class ListBean {
/**
 * Entry-level selection flag, false by default and independent of both CarItem.isCheck and
 * ProductBean.isCheck; the accessor names isCheck/setCheck follow the bean convention where the
 * property check maps onto this field.
 */
private boolean isCheck=false;
        private int id;
        private int productId;
        private String productName;
        /**
         * Quantity held as text, while ProductBean.qty is an int; arithmetic needs a parse first,
         * and Integer.parseInt throws NumberFormatException for null, an empty string or a value
         * like "1.5".
         */
        private String qty;
        private String customerId;
        /**
         * A primitive int, so it reads 0 when unset, whereas ProductBean.price is a boxed Double
         * that reads null when unset; comparing the two needs an explicit conversion and a null
         * check.
         */
        private int price;
        /**
         * A String here but an int on CarItem, so the two identifiers are compared only after
         * converting one to the other's type.
         */
        private String traffickerId;
        private String createDate;
        private String productAgio;
        /**
         * Null until setProduct is called, so a chain such as getProduct().getName() throws
         * NullPointerException on an entry built without a product.
         */
        private ProductBean product;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
        /**
         * Defaults to false and is declared between methods, which Java allows for instance
         * fields; nothing in this class ties it to any of the selection flags.
         */
        private boolean collect;

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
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

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getTraffickerId() {
            return traffickerId;
        }

        public void setTraffickerId(String traffickerId) {
            this.traffickerId = traffickerId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        /**
         * Returns the stored ProductBean itself, so setter calls made on the returned object
         * change this entry's product.
         */
        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        /**
         * ProductBean also has a productAgio field; the two are stored separately and no accessor
         * reads or writes one through the other.
         */
        public String getProductAgio() {
            return productAgio;
        }

        public void setProductAgio(String productAgio) {
            this.productAgio = productAgio;
        }


        /**
         * Full product record nested in each entry; many numeric-looking values such as maxBuyQty,
         * remainQty, partialNum, bidPrice and shareBuyTotalQty are Strings, while qty, lockQty,
         * minBuyQty, sales and cycle are ints, so comparisons across these groups need parsing
         * first.
         */
        public static class ProductBean {
            /**
             * Reached through isPriceExpired and setPriceExpired, which follow the bean convention
             * of naming the property priceExpired while the field keeps the is prefix.
             */
            private boolean isPriceExpired;
            private boolean isPartialPay;
            /**
             * Product-level selection flag, false by default and independent of the ListBean and
             * CarItem flags.
             */
            private boolean isCheck;
            private String crudeOil;
            private String intCrudeOil;
            private String categoryIdTree;
            private String portInSys;
            private String realUserName;
            private String realUserInSys;
            private String storeProvince;
            private String storeCity;
            /**
             * An int that reads 0 until set, which cannot be told apart from a real count of zero.
             */
            private int sales;
            private String exDate;
            /**
             * Both depositRefundPercent and depositPercentage are ints that default to 0 and are
             * stored without any range check, so values below 0 or above 100 are kept as given.
             */
            private int depositRefundPercent;
            private String bidPrice;
            private int cycle;
            private String shareStatus;//分享购买状态
            private String payWay;
            /**
             * Each CN field is stored separately from its base field (payWay and payWayCN, status
             * and statusCN, entryMode and entryModeCN, priceType and priceTypeCN, unitId and
             * unitIdCN, categoryId and categoryIdCN, shareStatus and shareStatusCN), and setting
             * one never updates its partner.
             */
            private String payWayCN;
            private int depositPercentage;
            private String entryMode;
            private int id;
            private String priceType;
            /**
             * Boxed Double so it can be null; assigning getPrice() to a primitive, as in double p
             * = product.getPrice(), throws NullPointerException when no price was set.
             */
            private Double price;
            private int qty;
            private int lockQty;
            /**
             * Text, while minBuyQty is an int, so comparing the two needs
             * Integer.parseInt(getMaxBuyQty()) first, which throws NumberFormatException when
             * maxBuyQty is null or not a whole number.
             */
            private String maxBuyQty;
            private int minBuyQty;
            private int arrivedPort;
            private String arrivedDate;
            private String attachIds;
            private String attachNames;
            private String status;
            private String createDate;
            private String desc;
            private String docId;
            /**
             * isPartial is a String kept apart from the boolean isPartialPay; neither setter
             * changes the other field.
             */
            private String isPartial;
            private String partialNum;
            /**
             * A primitive boolean here, whereas CollageItem keeps a same-named shareBuy value as a
             * String, so copying between the two needs a conversion.
             */
            private boolean shareBuy;
            private String unitId;
            /**
             * An int here while CollageItem.logo is a String, so values moved between the two
             * classes need conversion.
             */
            private int logo;
            private String portName;
            private int userId;
            private String priceTypeCN;
            private String agio;
            private String statusCN;
            private String entryModeCN;
            private String productAgio;
            private String addressPre;

            private int realUserId;
            private String userName;
            private String fileKey;
            private String categoryName;
            private String name;
            private String priceCN;
            private String englistName;
            private String categoryId;
            private String categoryIdCN;
            private String shortName;
            private String contractDate;
            private String unitIdCN;
             /**
              * Null until setParams is called; getParams returns this same list reference, so
              * edits made through it change this product.
              */
             private List<OilBeanParams> params;

            private String createBy;
            private String updateBy;
            private String updateDate;
            private String publicity;
            private String releaseDate;
            private String remainQty;
            private String shareBegin;
            private String shareEnd;
            private String shareBuyTotalQty;
            private String storeAddress;
            private String shareStatusCN;
            /**
             * Primitive doubles, so an unset location reads as 0.0 for both coordinates rather
             * than null and cannot be told apart from a location actually stored as 0.0.
             */
            private double storeLatitude;
            private double storeLongitude;
public boolean isPriceExpired() {
                return isPriceExpired;
            }
    public void setPriceExpired(boolean priceExpired) {
                isPriceExpired = priceExpired;
            }
public boolean isPartialPay() {
                return isPartialPay;
            }
    public void setPartialPay(boolean partialPay) {
                isPartialPay = partialPay;
            }
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
public String getCrudeOil() {
                return crudeOil;
            }

            public void setCrudeOil(String crudeOil) {
                this.crudeOil = crudeOil;
            }

            public String getIntCrudeOil() {
                return intCrudeOil;
            }

            public void setIntCrudeOil(String intCrudeOil) {
                this.intCrudeOil = intCrudeOil;
            }

            public String getCategoryIdTree() {
                return categoryIdTree;
            }

            public void setCategoryIdTree(String categoryIdTree) {
                this.categoryIdTree = categoryIdTree;
            }

            public String getPortInSys() {
                return portInSys;
            }

            public void setPortInSys(String portInSys) {
                this.portInSys = portInSys;
            }

            public String getRealUserName() {
                return realUserName;
            }

            public void setRealUserName(String realUserName) {
                this.realUserName = realUserName;
            }

            public String getRealUserInSys() {
                return realUserInSys;
            }

            public void setRealUserInSys(String realUserInSys) {
                this.realUserInSys = realUserInSys;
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

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            public String getExDate() {
                return exDate;
            }

            public void setExDate(String exDate) {
                this.exDate = exDate;
            }

            public int getDepositRefundPercent() {
                return depositRefundPercent;
            }

            public void setDepositRefundPercent(int depositRefundPercent) {
                this.depositRefundPercent = depositRefundPercent;
            }

            public String getBidPrice() {
                return bidPrice;
            }

            public void setBidPrice(String bidPrice) {
                this.bidPrice = bidPrice;
            }

            /**
             * Reads the same isPartialPay field as isPartialPay(), and setIsPartialPay writes the
             * field that setPartialPay writes, so a value stored through either accessor pair is
             * seen through both.
             */
            public boolean isIsPartialPay() {
                return isPartialPay;
            }

            public void setIsPartialPay(boolean isPartialPay) {
                this.isPartialPay = isPartialPay;
            }

            public int getCycle() {
                return cycle;
            }

            public void setCycle(int cycle) {
                this.cycle = cycle;
            }

            public String getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(String shareStatus) {
                this.shareStatus = shareStatus;
            }

            public String getPayWay() {
                return payWay;
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public String getPayWayCN() {
                return payWayCN;
            }

            public void setPayWayCN(String payWayCN) {
                this.payWayCN = payWayCN;
            }

            public int getDepositPercentage() {
                return depositPercentage;
            }

            public void setDepositPercentage(int depositPercentage) {
                this.depositPercentage = depositPercentage;
            }

            public String getEntryMode() {
                return entryMode;
            }

            public void setEntryMode(String entryMode) {
                this.entryMode = entryMode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPriceType() {
                return priceType;
            }

            public void setPriceType(String priceType) {
                this.priceType = priceType;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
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

            public String getMaxBuyQty() {
                return maxBuyQty;
            }

            public void setMaxBuyQty(String maxBuyQty) {
                this.maxBuyQty = maxBuyQty;
            }

            public int getMinBuyQty() {
                return minBuyQty;
            }

            public void setMinBuyQty(int minBuyQty) {
                this.minBuyQty = minBuyQty;
            }

            public int getArrivedPort() {
                return arrivedPort;
            }

            public void setArrivedPort(int arrivedPort) {
                this.arrivedPort = arrivedPort;
            }

            public String getArrivedDate() {
                return arrivedDate;
            }

            public void setArrivedDate(String arrivedDate) {
                this.arrivedDate = arrivedDate;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public String getIsPartial() {
                return isPartial;
            }

            public void setIsPartial(String isPartial) {
                this.isPartial = isPartial;
            }

            public String getPartialNum() {
                return partialNum;
            }

            public void setPartialNum(String partialNum) {
                this.partialNum = partialNum;
            }

            public boolean isShareBuy() {
                return shareBuy;
            }

            public void setShareBuy(boolean shareBuy) {
                this.shareBuy = shareBuy;
            }

            public String getUnitId() {
                return unitId;
            }

            public void setUnitId(String unitId) {
                this.unitId = unitId;
            }

            public int getLogo() {
                return logo;
            }

            public void setLogo(int logo) {
                this.logo = logo;
            }

            public String getPortName() {
                return portName;
            }

            public void setPortName(String portName) {
                this.portName = portName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getPriceTypeCN() {
                return priceTypeCN;
            }

            public void setPriceTypeCN(String priceTypeCN) {
                this.priceTypeCN = priceTypeCN;
            }

            public String getAgio() {
                return agio;
            }

            public void setAgio(String agio) {
                this.agio = agio;
            }

            public String getStatusCN() {
                return statusCN;
            }

            public void setStatusCN(String statusCN) {
                this.statusCN = statusCN;
            }

            public String getEntryModeCN() {
                return entryModeCN;
            }

            public void setEntryModeCN(String entryModeCN) {
                this.entryModeCN = entryModeCN;
            }

            public String getProductAgio() {
                return productAgio;
            }

            public void setProductAgio(String productAgio) {
                this.productAgio = productAgio;
            }

            public String getAddressPre() {
                return addressPre;
            }

            public void setAddressPre(String addressPre) {
                this.addressPre = addressPre;
            }

            public int getRealUserId() {
                return realUserId;
            }

            public void setRealUserId(int realUserId) {
                this.realUserId = realUserId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getFileKey() {
                return fileKey;
            }

            public void setFileKey(String fileKey) {
                this.fileKey = fileKey;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPriceCN() {
                return priceCN;
            }

            public void setPriceCN(String priceCN) {
                this.priceCN = priceCN;
            }

            public String getEnglistName() {
                return englistName;
            }

            public void setEnglistName(String englistName) {
                this.englistName = englistName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryIdCN() {
                return categoryIdCN;
            }

            public void setCategoryIdCN(String categoryIdCN) {
                this.categoryIdCN = categoryIdCN;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getContractDate() {
                return contractDate;
            }

            public void setContractDate(String contractDate) {
                this.contractDate = contractDate;
            }

            public String getUnitIdCN() {
                return unitIdCN;
            }

            public void setUnitIdCN(String unitIdCN) {
                this.unitIdCN = unitIdCN;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getPublicity() {
                return publicity;
            }

            public void setPublicity(String publicity) {
                this.publicity = publicity;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public void setReleaseDate(String releaseDate) {
                this.releaseDate = releaseDate;
            }

            public String getRemainQty() {
                return remainQty;
            }

            public void setRemainQty(String remainQty) {
                this.remainQty = remainQty;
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

            public String getShareBuyTotalQty() {
                return shareBuyTotalQty;
            }

            public void setShareBuyTotalQty(String shareBuyTotalQty) {
                this.shareBuyTotalQty = shareBuyTotalQty;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getShareStatusCN() {
                return shareStatusCN;
            }

            public void setShareStatusCN(String shareStatusCN) {
                this.shareStatusCN = shareStatusCN;
            }

            public double getStoreLatitude() {
                return storeLatitude;
            }

            public void setStoreLatitude(double storeLatitude) {
                this.storeLatitude = storeLatitude;
            }

            public double getStoreLongitude() {
                return storeLongitude;
            }

            public void setStoreLongitude(double storeLongitude) {
                this.storeLongitude = storeLongitude;
            }



            /**
             * Returns the stored list itself, not a copy, so changes made through it change this
             * product's params.
             */
            public List<OilBeanParams> getParams() {
                return params;
            }

            public void setParams(List<OilBeanParams> params) {
                this.params = params;
            }
        }
    }
}
