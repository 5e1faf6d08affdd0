/*
 * Stands in for SuggestionSearchOption of the Baidu search SDK (com.baidu.mapapi.search), which no
 * registry here serves. The typed keyword and the city whose places come first.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

    String city;
    String keyword;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
