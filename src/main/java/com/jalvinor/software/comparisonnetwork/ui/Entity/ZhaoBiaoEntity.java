/*
 * A plain data holder for one tender: text fields plus two nested lists, kpiCN of key and value
 * pairs and participants with a user name and exeDate. Every field, even quantity, deposit and the
 * dates, is kept as a String with no parsing or checks. Each accessor only stores or returns the
 * reference, so the lists are shared with whoever passed them in and stay null until set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * A tender with its quality indicators and the companies taking part.
 */
public class ZhaoBiaoEntity {
    private String title;
    private String realName;
    /**
     * Dates are kept as the text given; no format is checked or converted here.
     */
    private String createDate;
    private String headImg;
    /**
     * imgs is one String, not a list; nothing here splits it into separate addresses.
     */
    private String imgs;
    /**
     * Quantity and deposit are strings, so a caller that needs numbers must parse them itself and
     * deal with null or non-numeric text.
     */
    private String qty;
    private String deposit;
    private String priceType;
    private String expirationDate;
    private String contactName;
    private String contactTel;
    private String addressPre;
    private String addressDetail;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show here, and
     * getKpiCN returns null until it is set.
     */
    private List<KpiCNBean> kpiCN;
    private List<ParticipantsBean> participants;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public List<KpiCNBean> getKpiCN() {
        return kpiCN;
    }

    public void setKpiCN(List<KpiCNBean> kpiCN) {
        this.kpiCN = kpiCN;
    }

    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    /**
     * One indicator as a key and value pair of strings, both null until set.
     */
    public static class KpiCNBean {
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
     * One participant: userName and exeDate as plain strings, both null until set.
     */
    public static class ParticipantsBean {
        private String userName;
        private String exeDate;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getExeDate() {
            return exeDate;
        }

        public void setExeDate(String exeDate) {
            this.exeDate = exeDate;
        }
    }
}
