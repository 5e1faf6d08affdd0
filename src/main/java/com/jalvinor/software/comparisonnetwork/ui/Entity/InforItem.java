/*
 * Holds one article or video entry as an int id and five strings, with plain getters and setters
 * and nothing validated or derived.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A news article or video of the information pages.
 */
public class InforItem {
    private int id;
    private String articleTitle;
    /**
     * HTML text.
     */
    private String articleContent;
    /**
     * Kept apart from sourceUrl; both are passed through as stored, null included.
     */
    private String articleCoverUrl;
    private String sourceUrl;
    /**
     * A time stamp of at least 11 characters; the lists show its first 11.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getArticleCoverUrl() {
        return articleCoverUrl;
    }

    public void setArticleCoverUrl(String articleCoverUrl) {
        this.articleCoverUrl = articleCoverUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Returns the full text; the 11-character cut belongs to the caller, and a shorter value is
     * not padded here, so a caller that takes substring(0, 11) would throw on it.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
