/*
 * Holds one message as three text fields (title, body and sender date), each read and written
 * through a plain getter and setter pair with no checks or formatting.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A system or bidding message.
 */
public class MessageItem {
    private String title;
    private String content;
    /**
     * The date stays a string exactly as given; nothing here parses or validates it.
     */
    private String senderDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSenderDate() {
        return senderDate;
    }

    public void setSenderDate(String senderDate) {
        this.senderDate = senderDate;
    }
}
