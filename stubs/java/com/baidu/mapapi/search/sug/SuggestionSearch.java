/*
 * Stands in for SuggestionSearch of the Baidu search SDK (com.baidu.mapapi.search), which no
 * registry here serves and which asks Baidu's servers. This one answers from the stand-in
 * gazetteer: a place matches when its name, or its city, district and street, contain the keyword,
 * or the keyword contains its name or its district and street. Places of the option's city come
 * first. The answer comes later on the main thread, as from the service.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /** False, with no answer, for an empty keyword or after destroy. */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim();
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        for (Gazetteer.Place p : Gazetteer.PLACES) {
            String address = p.city + p.district + p.street;
            if (p.name.contains(keyword) || address.contains(keyword) || keyword.contains(p.name)
                    || keyword.contains(p.district + p.street)) {
                SuggestionResult.SuggestionInfo info =
                        new SuggestionResult.SuggestionInfo(p.name, p.city, p.district, p.location);
                if (option.city != null && p.city.startsWith(option.city)) {
                    inCity.add(info);
                } else {
                    elsewhere.add(info);
                }
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = new SuggestionResult(inCity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
