/*
 * Holds one certificate's upload state and validity window as a flag and six strings, with plain
 * accessors and no validation.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * One certificate of a company account (business licence and the like) with its validity.
 */
public class LicensesData {
    /**
     * Whether the certificate must be uploaded.
     */
    private boolean need;
    private String title1;
    private String title2;
    /**
     * startTime and endTime are plain strings; nothing here checks that the start comes before the
     * end or that either parses as a date.
     */
    private String startTime;
    private String endTime;
    /**
     * The id of the uploaded image.
     */
    private String imgid;
    /**
     * Kept beside imgid; the bean does not tie a local path to the uploaded id, so either can be
     * set alone.
     */
    private String filePath;

    /**
     * Reads false on a new instance until setNeed is called.
     */
    public boolean getNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
