package com.jalvinor.software.comparisonnetwork.ui.Entity;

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

    /** The same search params as SubCompairEntity's. */
    public static class ParamsBeanX extends SubCompairEntity.ParamsBeanX {
    }
}
