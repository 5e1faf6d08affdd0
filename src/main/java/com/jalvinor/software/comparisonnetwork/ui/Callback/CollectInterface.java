package com.jalvinor.software.comparisonnetwork.ui.Callback;

/**
 * What a collection page offers its host: switch edit mode, and cancel the checked entries.
 */
public interface CollectInterface {
    void setEdit(boolean isEdit);

    void cancleClick();
}
