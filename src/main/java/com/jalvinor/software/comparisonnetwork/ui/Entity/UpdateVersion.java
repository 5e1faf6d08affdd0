/*
 * Holds the newest app version: its code number, whether the update is forced, the message and the
 * download URL. All four fields are primitives or Strings, so default Java serialization can write
 * the whole object when it is passed as an Intent extra.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.io.Serializable;

/**
 * The newest app version. Serializable because it goes to the download service as an Intent
 * extra.
 */
public class UpdateVersion implements Serializable {
    /**
     * versionCode is an int, so an unset code reads as 0.
     */
    private int versionCode;
    /**
     * forceUpdate reads false unless it is set.
     */
    private boolean forceUpdate;
    /**
     * HTML text.
     */
    private String updateMessage;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
