/*
 * Models one expandable group for a second style of comparison results, laid out like SearchItem.
 * The group reports type 0 and each nested ProductsBean reports type 1, and children carry copies
 * of the group name and hierarchy plus their two indices. Beyond what SearchItem holds, the group
 * adds the searched city and two pairs of reference strings, and each child adds a name, logo and
 * freight. All values are plain fields with no derivation, so the group and its children agree
 * only if whoever fills them keeps them in step.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A group of the comparison results (refined oil, chemicals, LNG, materials), with the
 * reference prices of the two state companies in the city searched.
 */
public class SearchItemTwo extends AbstractExpandableItem<SearchItemTwo.ProductsBean> implements MultiItemEntity {
    private String group;
    /**
     * hierarchy exists on the group and on each child, and the class does not propagate it, so
     * changing the group's value leaves the children's copies as they were.
     */
    private String hierarchy;
    private String userName;
    private String average;
    private String minPrice;
    /**
     * city is text only; nothing here ties it to the products' own data.
     */
    private String city;
    private String cnpc;
    /**
     * cnpc and cnpcName are independent strings set separately, as are sinopec and sinopecName;
     * either member of a pair may be null while the other is set.
     */
    private String cnpcName;
    private String sinopec;
    private String sinopecName;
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

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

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

    public String getSinopec() {
        return sinopec;
    }

    public void setSinopec(String sinopec) {
        this.sinopec = sinopec;
    }

    public String getSinopecName() {
        return sinopecName;
    }

    public void setSinopecName(String sinopecName) {
        this.sinopecName = sinopecName;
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
        private int id;
        private String name;
        /**
         * logo here is a String, unlike the int logo of NewCommitData.ListBean.
         */
        private String logo;
        /**
         * freight is text, so combining it with priceCN requires parsing both: "5000" and "120"
         * give 5120 as numbers but "5000120" if concatenated.
         */
        private String freight;
        private String userName;
        private String priceCN;
        private String priceType;
        /**
         * An int, the same type as MoreEntity's categoryId, so it can go into that request
         * directly.
         */
        private int categoryId;
        private String contractDate;
        /**
         * The group name, copied from the group when the list is built.
         */
        private String group;
        /**
         * The child's own copy of hierarchy, kept beside group, so code holding only a child can
         * read both values without its parent.
         */
        private String hierarchy;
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
         * Defaults to false and is not derived from selfLevePostion or the group size, so it is
         * true only when a caller sets it.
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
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

        public String getHierarchy() {
            return hierarchy;
        }

        public void setHierarchy(String hierarchy) {
            this.hierarchy = hierarchy;
        }

        /**
         * Example: for the first group, at index 0, with two children, each child holds 0 here and
         * 0 or 1 in selfLevePostion.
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
