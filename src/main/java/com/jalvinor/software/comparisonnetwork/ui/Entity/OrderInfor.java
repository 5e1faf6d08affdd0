/*
 * Represents a fetched order detail. It has header fields for the order number, creation time,
 * traffickerName, receiver contact, payment and order status text, price strings and freight. A
 * list of product lines sits in the nested ListBean. All values are plain fields behind getters
 * and setters with no derived logic, so any totals or formatting come from whatever filled them.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * An order as /indentAPI/detail returns it. totalPrice is a decimal string.
 */
public class OrderInfor {
    /**
     * An int here, unlike the String id of NewCommitData, so moving between the two order shapes
     * needs Integer.parseInt or String.valueOf.
     */
    private int id;
    private String orderNo;
    private String createDate;
    private String traffickerName;
    private String receiveName;
    private String receiveTel;
    private String receiveAddress;
    private String payStatusCN;
    private String orderStatusCN;
    /**
     * totalPrice and totalPriceCN are separate fields; nothing here derives one from the other, so
     * updating one leaves the other unchanged.
     */
    private String totalPrice;
    private String totalPriceCN;
    /**
     * Freight is text as well. To combine it with totalPrice, parse both first: "100.00" plus
     * "12.50" gives 112.5 as doubles, while string concatenation would give "100.0012.50".
     */
    private String freightCharge;
    private String realPriceCN;
    /**
     * Null until set, so callers that loop over it must check for null.
     */
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTraffickerName() {
        return traffickerName;
    }

    public void setTraffickerName(String traffickerName) {
        this.traffickerName = traffickerName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public void setReceiveTel(String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getPayStatusCN() {
        return payStatusCN;
    }

    public void setPayStatusCN(String payStatusCN) {
        this.payStatusCN = payStatusCN;
    }

    public String getOrderStatusCN() {
        return orderStatusCN;
    }

    public void setOrderStatusCN(String orderStatusCN) {
        this.orderStatusCN = orderStatusCN;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceCN() {
        return totalPriceCN;
    }

    public void setTotalPriceCN(String totalPriceCN) {
        this.totalPriceCN = totalPriceCN;
    }

    public String getFreightCharge() {
        return freightCharge;
    }

    public void setFreightCharge(String freightCharge) {
        this.freightCharge = freightCharge;
    }

    public String getRealPriceCN() {
        return realPriceCN;
    }

    public void setRealPriceCN(String realPriceCN) {
        this.realPriceCN = realPriceCN;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One product line of the order detail. Unlike NewCommitData.ListBean it is not Serializable,
     * so it cannot travel in a Bundle as a serializable extra.
     */
    public static class ListBean {
        private int id;
        /**
         * indentId is an int, the same type as the outer id, so the two compare directly.
         */
        private int indentId;
        private String productName;
        private String priceCN;
        /**
         * Quantity is text, unlike the int ids beside it.
         */
        private String qty;
        private String unitIdCN;
        /**
         * docUrl and docId are independent strings; either may be null when never set.
         */
        private String docUrl;
        private String docId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIndentId() {
            return indentId;
        }

        public void setIndentId(int indentId) {
            this.indentId = indentId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPriceCN() {
            return priceCN;
        }

        public void setPriceCN(String priceCN) {
            this.priceCN = priceCN;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getUnitIdCN() {
            return unitIdCN;
        }

        public void setUnitIdCN(String unitIdCN) {
            this.unitIdCN = unitIdCN;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public String getDocId() {
            return docId;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }
    }
}
