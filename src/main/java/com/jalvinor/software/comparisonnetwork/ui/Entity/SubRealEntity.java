package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * The body of /product/search, read from the JSON of a SubCompairEntity: only the envelope,
 * the page and the params are kept.
 */
public class SubRealEntity {
    private String token;
    private String device;
    private PageBean page;
    private ParamsBeanX params;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public ParamsBeanX getParams() {
        return params;
    }

    public void setParams(ParamsBeanX params) {
        this.params = params;
    }

    public static class PageBean {
        private int pageNum;
        private int pageSize;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /**
     * The same search params as SubCompairEntity.ParamsBeanX.
     */
    public static class ParamsBeanX {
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
        private double latitude;
        private double longitude;
        private String address;
        private boolean deviceFlag;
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

        public static class ParamsBean {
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
