/*
 * Stands in for OnGetSuggestionResultListener of the Baidu search SDK (com.baidu.mapapi.search),
 * which no registry here serves. Receives the stand-in suggestion search's results on the main
 * thread.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
