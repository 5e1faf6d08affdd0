/*
 * Models one expandable group of comparison results for a two-level list built with
 * BaseRecyclerViewAdapterHelper: the group reports item type 0 and each nested ProductsBean
 * reports type 1. The group holds its label, the seller user name, average and minimum price
 * strings, its list index and a total, plus its products. Each product also holds its own copy of
 * the group name and both indices, so a child row can be traced back to its group. Those copies
 * and indices are plain fields that hold whatever was last set, so whoever builds the list must
 * keep them consistent.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A group of the comparison results (crude oil): the offers of one seller line with their average
 * and lowest price. position is its index in the list.
 */
public class SearchItem extends AbstractExpandableItem<SearchItem.ProductsBean> implements MultiItemEntity {
    private String group;
    private String userName;
    /**
     * average and minPrice are strings taken as given; the class does not compute them from
     * products, so they can disagree with the listed products.
     */
    private String average;
    private String minPrice;
    /**
     * Plain int defaulting to 0; it stays correct only if it is set again after rows are inserted
     * or removed before this group.
     */
    private int position;
    /**
     * total is independent of products.size(); for example, a group could report total 12 while
     * holding only the 3 products loaded so far.
     */
    private int total;
    /**
     * Separate from the sub-item list inherited from AbstractExpandableItem. The class never
     * copies products into it, so setting this list alone gives the expandable row no children.
     */
    private List<ProductsBean> products;

    @Override
    public int getItemType() {
        // The adapters register the group layout under type 0 and the product layout under 1.
        return 0;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself; changes through it alter this group but not the inherited
     * sub-items.
     */
    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the group, shown as its child row.
     */
    public static class ProductsBean implements MultiItemEntity {
        /**
         * categoryId is an int and contractDate a string, the same types MoreEntity uses, so both
         * can be passed into that request without conversion.
         */
        private int id;
        private String userName;
        private String priceCN;
        private String priceType;
        /**
         * agio is a string passed through as given; nothing here computes it from priceCN.
         */
        private String agio;
        private int categoryId;
        private String contractDate;
        /**
         * The group name, copied from the group when the list is built.
         */
        private String group;
        /**
         * Index of the group in the list.
         */
        private int fristLevePostion;
        /**
         * Index inside the group.
         */
        private int selfLevePostion;
        /**
         * The number of products the group has on the server.
         */
        private int totalNumber;
        /**
         * Defaults to false, and nothing in the class compares selfLevePostion with the group
         * size, so it is true only when a caller sets it, as it would be for the child at
         * selfLevePostion 2 in a group of 3.
         */
        private boolean islastItem;

        /**
         * A constant, so every child reports the same type whatever its fields hold; a different
         * child layout would need a different return value here.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getAgio() {
            return agio;
        }

        public void setAgio(String agio) {
            this.agio = agio;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getContractDate() {
            return contractDate;
        }

        public void setContractDate(String contractDate) {
            this.contractDate = contractDate;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        /**
         * Example: for the third group, at index 2, with three children, each child holds 2 here
         * and 0, 1 or 2 in selfLevePostion.
         */
        public int getFristLevePostion() {
            return fristLevePostion;
        }

        public void setFristLevePostion(int fristLevePostion) {
            this.fristLevePostion = fristLevePostion;
        }

        public int getSelfLevePostion() {
            return selfLevePostion;
        }

        public void setSelfLevePostion(int selfLevePostion) {
            this.selfLevePostion = selfLevePostion;
        }

        /**
         * totalNumber may exceed the number of children loaded; it is never recomputed here.
         */
        public int getTotalNumber() {
            return totalNumber;
        }

        public void setTotalNumber(int totalNumber) {
            this.totalNumber = totalNumber;
        }

        public boolean isIslastItem() {
            return islastItem;
        }

        public void setIslastItem(boolean islastItem) {
            this.islastItem = islastItem;
        }
    }
}
