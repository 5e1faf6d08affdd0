package com.jalvinor.software.comparisonnetwork.ui.Callback;

/**
 * What a search box reports: a search with the text typed, and the back control.
 */
public interface ICallBack {
    void SearchAciton(String string);

    void comeBack();
}
