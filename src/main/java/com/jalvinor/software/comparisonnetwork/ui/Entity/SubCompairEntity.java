/*
 * Keeps the state of one comparison search screen in a single object: the category type and name,
 * the device, the city, the chosen port, the tag lists offered, the chosen filters as text and as
 * a list, and the nested search params. Of these, only device and params have counterparts in
 * SubRealEntity. Its ParamsBeanX extends the nested ParamsBeanX here, so adding or renaming a
 * field in the nested params also changes what SubRealEntity carries. The getters return the
 * stored lists themselves, so editing a returned list edits this object.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a comparison search screen: the tags offered and chosen, and the request
 * params. Screens pass it on as JSON; the presenters turn that JSON into a SubRealEntity.
 */
public class SubCompairEntity {
    /**
     * type is an int, so an entity never given a type reads as 0.
     */
    private int type;
    private String typeName;
    private String device;
    private String city;
    /**
     * The name of the port shown as chosen.
     */
    private String defalutGk;
    /**
     * The chosen filters as one line of text.
     */
    private String searparams;
    /**
     * Both flags start false and have no logic of their own; they are only stored and returned.
     */
    private boolean twoFlagMore;
    private boolean threeFlagMore;
    /**
     * Price kinds.
     */
    private List<CompariTagEntity> comps;
    /**
     * kinds, like comps, listparams and params, stays null until set, so reading through it needs
     * a null check first.
     */
    private List<CompariTagEntity> kinds;
    /**
     * gangkous is the only list created up front, so getGangkous returns an empty list rather than
     * null until a list or null is set.
     */
    private List<GangkouEntity> gangkous = new ArrayList<>();
    /**
     * listparams and searparams are set separately, and nothing here keeps them in step.
     */
    private List<String> listparams;
    private ParamsBeanX params;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDefalutGk() {
        return defalutGk;
    }

    public void setDefalutGk(String defalutGk) {
        this.defalutGk = defalutGk;
    }

    public String getSearparams() {
        return searparams;
    }

    public void setSearparams(String searparams) {
        this.searparams = searparams;
    }

    public boolean isTwoFlagMore() {
        return twoFlagMore;
    }

    public void setTwoFlagMore(boolean twoFlagMore) {
        this.twoFlagMore = twoFlagMore;
    }

    public boolean isThreeFlagMore() {
        return threeFlagMore;
    }

    public void setThreeFlagMore(boolean threeFlagMore) {
        this.threeFlagMore = threeFlagMore;
    }

    public List<CompariTagEntity> getComps() {
        return comps;
    }

    public void setComps(List<CompariTagEntity> comps) {
        this.comps = comps;
    }

    public List<CompariTagEntity> getKinds() {
        return kinds;
    }

    public void setKinds(List<CompariTagEntity> kinds) {
        this.kinds = kinds;
    }

    public List<GangkouEntity> getGangkous() {
        return gangkous;
    }

    /**
     * Replaces the list reference, so a later getGangkous returns the caller's list, not a copy.
     */
    public void setGangkous(List<GangkouEntity> gangkous) {
        this.gangkous = gangkous;
    }

    public List<String> getListparams() {
        return listparams;
    }

    public void setListparams(List<String> listparams) {
        this.listparams = listparams;
    }

    /**
     * Returns null until setParams runs, so a caller building the request must set a ParamsBeanX
     * first.
     */
    public ParamsBeanX getParams() {
        return params;
    }

    public void setParams(ParamsBeanX params) {
        this.params = params;
    }

    /**
     * The search params of /product/search.
     */
    public static class ParamsBeanX {
        /**
         * Because ParamsBeanX is static, it can be built and filled without a SubCompairEntity;
         * categoryId reads 0 when never set.
         */
        private int categoryId;
        /**
         * Ids of the checked kinds.
         */
        private List<Integer> types;
        private String priceType;
        private String arrivedPort;
        /**
         * yyyy-MM.
         */
        private String contractDate;
        private String keyword;
        private String qty;
        /**
         * latitude, longitude and deviceFlag are primitives, so an unset position reads 0.0, 0.0
         * and an unset flag reads false; none of them can be null.
         */
        private double latitude;
        private double longitude;
        private String address;
        private boolean deviceFlag;
        /**
         * params holds one ParamsBean per parameter range and is null until set.
         */
        private List<ParamsBean> params;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public List<Integer> getTypes() {
            return types;
        }

        public void setTypes(List<Integer> types) {
            this.types = types;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public String getArrivedPort() {
            return arrivedPort;
        }

        public void setArrivedPort(String arrivedPort) {
            this.arrivedPort = arrivedPort;
        }

        public String getContractDate() {
            return contractDate;
        }

        public void setContractDate(String contractDate) {
            this.contractDate = contractDate;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isDeviceFlag() {
            return deviceFlag;
        }

        public void setDeviceFlag(boolean deviceFlag) {
            this.deviceFlag = deviceFlag;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public void setParams(List<ParamsBean> params) {
            this.params = params;
        }

        /**
         * A parameter range: name, from, to.
         */
        public static class ParamsBean {
            /**
             * start and end are text, so a bound can be null or empty, and any numeric check is
             * left to whoever reads them.
             */
            private String param;
            private String start;
            private String end;

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }
        }
    }
}
