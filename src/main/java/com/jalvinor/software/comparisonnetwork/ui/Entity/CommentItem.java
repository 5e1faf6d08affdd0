/*
 * Carries one article comment as plain fields with matching accessors; nothing is validated or
 * derived, and nothing here enforces the 11-character minimum on createTime.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A comment under a news article. createTime holds at least 11 characters (the list cuts it
 * there).
 */
public class CommentItem {
    private int id;
    private String shortName;
    private String headImgUrl;
    private String createTime;
    private String articleCommentContent;
    /**
     * An int like id, so a missing value reads as 0 rather than null.
     */
    private int articleCommentUserId;
    /**
     * May be null; as a String it has no default, unlike the two int fields, which start at 0.
     */
    private String replyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Returns the stored text whole; any cutting to 11 characters is left to the caller, and a
     * shorter or null value is not guarded here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getArticleCommentContent() {
        return articleCommentContent;
    }

    public void setArticleCommentContent(String articleCommentContent) {
        this.articleCommentContent = articleCommentContent;
    }

    public int getArticleCommentUserId() {
        return articleCommentUserId;
    }

    public void setArticleCommentUserId(int articleCommentUserId) {
        this.articleCommentUserId = articleCommentUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
