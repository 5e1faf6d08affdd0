package com.jalvinor.software.comparisonnetwork.ui.Callback;

/**
 * A search request from a search box, with the text typed.
 */
public interface ICallBack {
    void SearchAciton(String string);
}
