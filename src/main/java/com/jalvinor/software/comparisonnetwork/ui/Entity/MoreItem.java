/*
 * Models one row of a seller list that a multi-type RecyclerView adapter can draw in more than one
 * layout, chosen by the value getItemType returns. Apart from that type, every field is display
 * data: a numeric id and a set of strings.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A seller offer in the more-sellers list.
 */
public class MoreItem implements MultiItemEntity {
    private int id;
    private String name;
    private String userName;
    /**
     * Price and freight are kept as preformatted text, and no arithmetic is done on them here;
     * parse them first if a sum or comparison is needed.
     */
    private String priceCN;
    private String priceType;
    private String freight;
    private String logo;
    /**
     * 1 is the seller price row, 2 the row with category name and logo.
     */
    private int itemType = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPriceCN() {
        return priceCN;
    }

    public void setPriceCN(String priceCN) {
        this.priceCN = priceCN;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Until this is called the item reports type 1, the price row, because of the field's initial
     * value.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
